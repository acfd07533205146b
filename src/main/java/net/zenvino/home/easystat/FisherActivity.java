/*
 * Runs a Fisher's exact test on a 2x2 table of counts typed as two lines of two numbers, and adds
 * chi-square values for reference. The calc handler parses and checks the input, prints a report
 * into the output view, then writes the input, the rendered report and a timestamp to three
 * private files. onCreate reads those files back, so the last session reappears. A calcPending
 * flag links the buttons: Calc clears it only after a full report, Clear and Example set it again,
 * and Share refuses to send while it is set.
 */
package net.zenvino.home.easystat;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Every button handler looks up views in the layout that onCreate sets, so each one depends on
 * onCreate having run first.
 */
public class FisherActivity extends AppCompatActivity {

  /**
   * Built from the default locale, but the calc handler forces the decimal separator to '.' before
   * each use, so p-values print the same on every device.
   */
  DecimalFormatSymbols decimalSeparator = new DecimalFormatSymbols(Locale.getDefault());
   	// Do not use ",", as it is used as a delimiter in this app.

	String testTitle, shortTitle;

    /**
     * Width in inches is the pixel width of the default display divided by its dots per inch. For
     * example, 1080 px at 480 dpi gives 2.25.
     */
    private float getScreenWidthInches() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x / (float) getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Set again at the start of every calc and by Clear and Example. Only a calc that reaches the
     * end of its report sets it false. Its initial true also blocks Share after a restart, even
     * though an old report is restored.
     */
    boolean calcPending = true; // If true, show a Toast to suggest to tap [Calc] prior to [Share].
	String newline = String.valueOf('\n');
	/**
	 * Set by each calc, read back from the _DT file in onCreate, and used in the report header and
	 * the Share subject.
	 */
	String dateAndTime;
    /**
     * Shows a centered toast with a white background. Any TextView directly inside the toast's
     * view gets blue 18 sp text.
     */
    private void showToast(String msg) {
        Toast toast = Toast.makeText(FisherActivity.this, msg,Toast.LENGTH_SHORT);
        View toastView = toast.getView();
        toast.setGravity(Gravity.CENTER, 0, -10);
        toastView.setBackgroundColor(Color.WHITE);

        if (toastView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) toastView;
            for (int i = 0; i < group.getChildCount(); i++){
                View v = group.getChildAt(i);
                if(v instanceof TextView){
                    ((TextView) v).setTextColor(Color.BLUE);
                    ((TextView) v).setTextSize(18);
                }
            }
        }
        toast.show();
    }

    /**
     * Hides the soft keyboard only when some view has focus, since the window token comes from the
     * focused view.
     */
    private void hideKeyboard(){
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

	// Platform-independent coding for HTML superscripts and subscripts.
	boolean isPreNougat;
	String currentLabel; 
	/**
	 * Renders a small HTML snippet into the output view. Before Android N the one-argument
	 * fromHtml is used, because the overload with flags does not exist there.
	 */
	private void appendHtmlOutput(String str){
		TextView edTxt_OUTPUT = (TextView) findViewById(R.id.edTxt_OUTPUT);
		if(isPreNougat)
			edTxt_OUTPUT.append(Html.fromHtml(str));
		else
			edTxt_OUTPUT.append(Html.fromHtml(str,Html.FROM_HTML_MODE_LEGACY));
	}



    /**
     * Scales the button and text sizes by screen width. s is 1 on a 2.25-inch-wide screen, so a
     * 4.5-inch screen doubles each base size; Calc goes from 24 to 48. defaultMult stays 1 and
     * leaves the base sizes unchanged.
     */
    private void updateTextSizes(){
        float s = getScreenWidthInches()/2.25f;
        float defaultMult = 1;

        ((TextView) findViewById(R.id.btn_HELP)).setTextSize(17*defaultMult*s);
            if(Locale.getDefault().equals(Locale.JAPAN)) { // Show "Help, ヘルプ" in case of Japan.
               ((TextView) findViewById(R.id.btn_HELP)).setText("Help, ヘルプ");
            }
        ((TextView) findViewById(R.id.btn_EXAMPLE)).setTextSize(15*defaultMult*s);

        ((TextView) findViewById(R.id.btn_CALC)).setTextSize(24*defaultMult*s);
        ((TextView) findViewById(R.id.btn_CLEAR)).setTextSize(20*defaultMult*s);
        ((TextView) findViewById(R.id.btn_COPY)).setTextSize(14*defaultMult*s);
        ((TextView) findViewById(R.id.btn_GRAPH)).setTextSize(14*defaultMult*s);
        ((TextView) findViewById(R.id.btn_SHARE)).setTextSize(15*defaultMult*s);

        ((TextView) findViewById(R.id.txView_INPUT)).setTextSize(17*defaultMult*s);
        ((TextView) findViewById(R.id.edTxt_INPUT)).setTextSize(17*defaultMult*s);
        ((TextView) findViewById(R.id.txView_OUTPUT)).setTextSize(17*defaultMult*s);
        ((TextView) findViewById(R.id.edTxt_OUTPUT)).setTextSize(17*defaultMult*s);
    }

    /**
     * Approximates the normal tail probability of z counted on both sides, using a sixth-degree
     * polynomial raised to the power -16. At z = 0 the polynomial is 1, so p = 1, and p falls
     * toward 0 as z grows. The calc handler passes the square root of a one-degree-of-freedom
     * chi-square, so the result serves as that chi-square's p-value.
     */
    double tailProbability(double z) {
        // Coefficients of the polynomial approximation
        final double a1 = 0.049867347d;
        final double a2 = 0.0211410061d;
        final double a3 = 0.0032776263d;
        final double a4 = 0.0000380036d;
        final double a5 = 0.0000488906d;
        final double a6 = 0.000005381d;
        // Horner form: evaluates 1 + a1 z + a2 z^2 + ... + a6 z^6 with six multiplications.
        double p = (((((a6 * z + a5) * z + a4) * z + a3) * z + a2) * z + a1) * z + 1;
        // Raises p to the power -16 through the logarithm. For positive p this equals Math.pow(p,
        // -16).
        p = Math.exp(Math.log(p) * -16);

        // This happens only when the polynomial is below 1, which needs a negative z.
        if(p>1) p=0; // A value above 1 is returned as 0.

        return p;
    }

    /**
     * Validates the input, computes both tests and writes the report. Each input error writes a
     * red message and returns before any file is written, so a rejected input leaves the saved
     * files as they were.
     */
    public void btn_CALC_onClick(View view) {
        String decimalPattern = "0.000000";
        decimalSeparator.setDecimalSeparator('.');
        DecimalFormat decimalForm = new DecimalFormat(decimalPattern,decimalSeparator);

        final int[] firstCounts  = new int[3];
        final int[] secondCounts = new int[3];
        final String delimiter = ",";

        // The timestamp is taken before validation, so even a rejected input replaces the
        // in-memory dateAndTime.
        dateAndTime = _OtherMethod.currentDateTime();
        hideKeyboard();
        // Marks the report as stale until this run reaches its end.
        calcPending = true;

        TextView edTxt_INPUT = (TextView) findViewById(R.id.edTxt_INPUT);
        // Because commas become spaces, '35,15' parses the same as '35 15', and the saved _inp
        // file holds no commas.
        String titleInput = ((EditText)findViewById(R.id.edTxt_INPUT))
                    .getText().toString().replaceAll(delimiter," "); // Exchange "," into " ".

        TextView edTxt_OUTPUT = (TextView) findViewById(R.id.edTxt_OUTPUT);

        // Items for data loops --------
        final String[] lines = new String[6];
        // index is kept as a String and converted with Integer.valueOf at each use. It runs from 1
        // to nLines, so slot 0 of lines and of both count arrays is never used.
        String index = " ";
        String item = "t1";
        int nLines = 0;
        // ---------- Items for data loops end

        // Lines check.
        StringTokenizer dataRows = new StringTokenizer(titleInput, "\n\r");
        while (dataRows.hasMoreTokens()) {
            nLines = nLines + 1;
            // This check runs before the third line is stored, so only slots 1 and 2 of lines are
            // ever filled.
            if (nLines > 2) { // If the count of data lines is over the limit.
                edTxt_OUTPUT.setText("Too many lines." + newline);
                edTxt_OUTPUT.setTextColor(Color.RED);
                return;
            }
            item = dataRows.nextToken();
            lines[nLines] = item;
        }

        // Data separation of each line and the following tests.
        for (index = "1";
             Integer.valueOf(index)<=nLines;
             index = String.valueOf(Integer.valueOf(index)+1)) {
            item = lines[Integer.valueOf(index)];

            // Row check.
            StringTokenizer columns = new StringTokenizer(item," \t");
            int dataCount = 0;
            while (columns.hasMoreTokens()) {
                dataCount = dataCount + 1;
                item = columns.nextToken();
                // Integer.valueOf accepts a sign, so '-3' parses and is then rejected by the
                // negative check below. '3.5' or 'x' throws NumberFormatException instead.
                if (dataCount == 1) {
                    try {
                        firstCounts[Integer.valueOf(index)] =
                                Integer.valueOf(item);
                        if(firstCounts[Integer.valueOf(index)] < 0) {
                            // Can not enter negatives.
                            edTxt_OUTPUT.setText("Can not enter  '" + item + "'");
                            edTxt_OUTPUT.setTextColor(Color.RED);
                            return;
                        }
                        else if(firstCounts[Integer.valueOf(index)] > 1000000) {
                            // If the frequency is over the limit.
                            edTxt_OUTPUT.setText(
                                    "Can not enter  >1,000,000." + newline);
                            edTxt_OUTPUT.setTextColor(Color.RED);
                            return;
                        }
                    } catch (NumberFormatException e) {
                        // Invalid entry
                        edTxt_OUTPUT.setText("Can not enter  '" + item + "'.");
                        edTxt_OUTPUT.setTextColor(Color.RED);
                        return;
                    }
                }
                // The second column gets the same range and parse checks as the first.
                if (dataCount == 2) {
                    try {
                        secondCounts[Integer.valueOf(index)] =
                                Integer.valueOf(item);
                        if(secondCounts[Integer.valueOf(index)] < 0) {
                            // Can not enter negatives.
                            edTxt_OUTPUT.setText("Can not enter  '" + item + "'.");
                            edTxt_OUTPUT.setTextColor(Color.RED);
                            return;
                        }
                        else if(secondCounts[Integer.valueOf(index)] > 1000000) {
                            // If the frequency is over the limit.
                            edTxt_OUTPUT.setText(
                                    "Can not enter  >1,000,000." + newline);
                            edTxt_OUTPUT.setTextColor(Color.RED);
                            return;
                        }
                    } catch (NumberFormatException e) {
                        // Invalid entry
                        edTxt_OUTPUT.setText("Can not enter  '" + item + "'.");
                        edTxt_OUTPUT.setTextColor(Color.RED);
                        return;
                    }
                }
                // A line is rejected as soon as a third token appears, without parsing that token.
                if (dataCount == 3) {
                    edTxt_OUTPUT.setText("Too many data on one line.");
                    edTxt_OUTPUT.setTextColor(Color.RED);
                    return;
                }
            }
            // After the column loop, a line passes only when dataCount is 2.
            if (dataCount == 1) {
                edTxt_OUTPUT.setText("2 data are needed on one line.");
                edTxt_OUTPUT.setTextColor(Color.RED);
                return;
            }
            // A line made only of spaces or tabs survives the line split but yields no columns.
            if (dataCount == 0) {
                edTxt_OUTPUT.setText("SPACE(\" \") found on the 1st line." + newline);
                edTxt_OUTPUT.setTextColor(Color.RED);
                return;
            }
        }

        //-------------------------------------------------
        if(nLines == 0) {
            edTxt_OUTPUT.setText("No Data." + newline);
            edTxt_OUTPUT.setTextColor(Color.RED);
            return;
        }
        else if(nLines == 1) {
            edTxt_OUTPUT.setText("2 lines are needed." + newline);
            edTxt_OUTPUT.setTextColor(Color.RED);
            return;
        }
        else { // (nLines == 2) {

            // Reached only with exactly two lines of two counts each, all within 0..1,000,000.
            double a,b,c,d;
            double  r1, r2, c1, c2, R, delta, deltaYates, delta2_CHI2, delta2_YATS;
            double P_CHI2, P_CHI2_YATS, x_CHI2, x_YATS;
            double p_F, p0_F, p_OBS, p1, p;
            int a_0, b_0, c_0, d_0;
            int r1_F, r2_F, c1_F, c2_F, N_F;

            a=firstCounts[1]; b=secondCounts[1];
            c=firstCounts[2]; d=secondCounts[2];
            // Row totals r1, r2 and column totals c1, c2 of the table a b / c d.
            r1 = a+b; r2 = c+d; c1 = a+c; c2 = b+d;
            R = r1+r2;

            // R is 0 only when all four counts are 0. Other zero margins still reach the divisions
            // below and are dealt with when the output is written.
            if (R == 0) { // Avoid zero division.
                edTxt_OUTPUT.setText("All values are 0.");
                edTxt_OUTPUT.setTextColor(Color.RED);
                return;
            }
            delta = Math.abs(a*d-b*c);
            // Uncorrected chi-square is (ad - bc)^2 * N / (r1 r2 c1 c2). With the Example data 35
            // 15 / 76 55, delta = 1925 - 1140 = 785, and 785^2 * 181 / (50*131*111*70) is about
            // 2.19.
            delta2_CHI2 = delta * delta / r1 / r2 * R / c1 / c2;
            // Yates's continuity correction
            deltaYates = (delta>R/2.0d)? delta-R/2.0d : 0d;
            delta2_YATS = deltaYates * deltaYates / r1 / r2 * R / c1 / c2;

            // A one-degree-of-freedom chi-square is the square of a standard normal deviate, so
            // its square root is what goes to tailProbability.
            x_CHI2 = Math.sqrt(delta2_CHI2);
            x_YATS = Math.sqrt(delta2_YATS);
            P_CHI2 = tailProbability(x_CHI2);
            P_CHI2_YATS = tailProbability(x_YATS);

            // Fisher's exact test
            a_0 = firstCounts[1];
            b_0 = secondCounts[1];
            c_0 = firstCounts[2];
            d_0 = secondCounts[2];

            r1_F = a_0+b_0;
            r2_F = c_0+d_0;
            c1_F = a_0+c_0;
            c2_F = b_0+d_0;
            N_F = r1_F+c_0+d_0; // the total of the observed 2x2 table

            // Pre-calculate the log-factorial table: f[i] = ln(i!)
            final double[] f = new double[1+N_F];
            f[0] = 0;
            for (int i = 1; i <= N_F; i++) { // This loop is never executed if N_F == 0.
                f[i] = f[i-1] + Math.log(i);
            }

            // The probability of the observed table
            p_F = f[r1_F] + f[r2_F] + f[c1_F] + f[c2_F] - f[N_F];
            // Subtracting ln(a! b! c! d!) gives the hypergeometric log-probability of the observed
            // table.
            p0_F = p_F - f[a_0] - f[b_0] - f[c_0] - f[d_0];
            p_OBS = Math.exp(p0_F);

            // Sum the probabilities of all tables that are not more probable than the observed one
            int A = Math.min(r1_F, c1_F); // the largest possible value in cell a
            // a must leave b = r1 - a no larger than c2, so the lower bound is max(0, r1 - c2).
            // For 1 0 / 0 1 this lets a run from 0 to 1.
            int B = r1_F - Math.min(r1_F, c2_F); // the smallest possible value in cell a
            p1 = 0;
            int r1ma;
            // Each a1 fixes the whole table through the margins: b = r1 - a1, c = c1 - a1 and d =
            // c2 - b. For 1 0 / 0 1 both tables have probability 1/2, both are kept, and p1 = 1.
            for (int a1 = B; a1 <= A; a1++) {
                r1ma = r1_F - a1;
                p0_F = p_F - f[a1] - f[r1ma] - f[c1_F - a1] - f[c2_F - r1ma];
                p = Math.exp(p0_F);
                // At a1 == a_0 this expression matches the observed-table one term for term, so p
                // equals p_OBS exactly and the observed table is always counted. p1 is therefore
                // never below p_OBS. The relative margin of 1e-7 keeps a table exactly as likely as
                // the observed one, whose log terms round differently.
                if (p <= p_OBS * (1 + 1e-7)) {
                    p1 = p1 + p;
                }
            }

            // The header uses the title read in onCreate and this run's timestamp.
            edTxt_OUTPUT.setText("## " + testTitle + " ## (" + dateAndTime + ")"
                            + newline + newline);
            // Error paths leave the text red, so the color goes back to black once the report
            // starts.
            edTxt_OUTPUT.setTextColor(Color.BLACK); // Reset the text color.

            // Start output section.

            edTxt_OUTPUT.append("Frequency data = " + newline);
            // Counts are held as doubles, and Math.round prints them without a trailing '.0'.
            edTxt_OUTPUT.append("     " + Math.round(a));
            edTxt_OUTPUT.append("     " + Math.round(b));
            edTxt_OUTPUT.append("     |    " + Math.round(r1));
            edTxt_OUTPUT.append(newline);
            edTxt_OUTPUT.append("     " + Math.round(c));
            edTxt_OUTPUT.append("     " + Math.round(d));
            edTxt_OUTPUT.append("     |    " + Math.round(r2));
            edTxt_OUTPUT.append(newline);
            edTxt_OUTPUT.append("  --------------------------------------" + newline);
            edTxt_OUTPUT.append("   " + Math.round(c1) + "     " + Math.round(c2)
                    + "         " + Math.round(R));
            edTxt_OUTPUT.append(newline);
            edTxt_OUTPUT.append(newline);

            edTxt_OUTPUT.append("[### Fisher's exact test ###]" + newline
                    + newline);

            decimalSeparator.setDecimalSeparator('.');
            // Uses the same 0.000000 pattern, so p always shows six decimals; 1 prints as
            // 1.000000.
            DecimalFormat df = new DecimalFormat(decimalPattern, decimalSeparator);

            edTxt_OUTPUT.append("   Ho (Null hypothesis) : There is no\n" +
                    "      association between two classification\n" +
                    "      of the rows and columns.\n");
            edTxt_OUTPUT.append("   Ha (Alternative hypo) : There is an\n" +
                    "      association between two classification\n" +
                    "      of the rows and columns.\n");
            edTxt_OUTPUT.append(newline);

            edTxt_OUTPUT.append("        p = " + df.format(p1));
            // Appends the mark that _OtherMethod.significanceStars returns for p1 with the "2
            // tails" label, then the conclusion text for p1.
            edTxt_OUTPUT.append(_OtherMethod.significanceStars(p1, "2 tails") + newline);

            edTxt_OUTPUT.append(_OtherMethod.hypothesisConclusion(p1));

            // With a row or column total of 0 the chi-square has no value, so the reference lines
            // are left out; the exact p above still holds.
            if (r1 > 0 && r2 > 0 && c1 > 0 && c2 > 0) {
                edTxt_OUTPUT.append("(Reference: Chi square test)" + newline
                        + "   ");

                // Platform-independent coding for superscripts and subscripts --------
                currentLabel="X<sup><small>2</sup></small>"; appendHtmlOutput(currentLabel);
                edTxt_OUTPUT.append("   = " + (float) delta2_CHI2);
                edTxt_OUTPUT.append("   (p = " + df.format(P_CHI2) + ")" + newline + "   ");

                currentLabel="X<sup><small>2</sup></small><sub><small>Y</sub></small>"; appendHtmlOutput(currentLabel);
                edTxt_OUTPUT.append(" = " + (float) delta2_YATS);
                edTxt_OUTPUT.append("   (p = " + df.format(P_CHI2_YATS) + ")" + newline);

                edTxt_OUTPUT.append("                 (Adjusted by Yates Correction)"
                        + newline);
            }
            edTxt_OUTPUT.append(newline);
                    // * * * End of output section. * * *

            // Save locally input data and the calculated results. ----- Begin
            FileOutputStream outputStream;
            // All three file names share this prefix from a string resource, and onCreate builds
            // the same names to read them back.
            String Prefix_Ma=getString(net.zenvino.home.easystat.R.string.fisher_test_file);
            String fileName;
            String inputString, outputString;

            //  (1) Save the input data to your private local file.

            fileName = Prefix_Ma+"_inp.txt";

            // The input is saved after the comma swap, not as typed.
            inputString = titleInput;

            try {
                // MODE_PRIVATE replaces any earlier content of the file. A failed write is only
                // printed, and the next file is still attempted.
                outputStream = openFileOutput(fileName, Context.MODE_PRIVATE);
                try { outputStream.write(inputString.getBytes()); } finally { outputStream.close(); }
            }
            catch(FileNotFoundException e) { e.printStackTrace(); }
            catch(IOException e) {  e.printStackTrace(); }

            //  (2) Save the OUTPUT data to your private local file.

            fileName = Prefix_Ma+"_out.txt";
            // toString keeps the rendered characters but drops the HTML spans, so the superscript
            // label is saved as plain text.
            outputString = ((EditText) findViewById(net.zenvino.home.easystat.R.id.edTxt_OUTPUT)).getText().toString();

            try {
                outputStream = openFileOutput(fileName, Context.MODE_PRIVATE);
                try { outputStream.write(outputString.getBytes()); } finally { outputStream.close(); }
            }
            catch(FileNotFoundException e) { e.printStackTrace(); }
            catch(IOException e) {  e.printStackTrace(); }

            //  (3) Save the Date and Time data to your private local file.

            fileName = Prefix_Ma+"_DT.txt";
            outputString = dateAndTime;

            try {
                outputStream = openFileOutput(fileName, Context.MODE_PRIVATE);
                try { outputStream.write(outputString.getBytes()); } finally { outputStream.close(); }
            }
            catch(FileNotFoundException e) { e.printStackTrace(); }
            catch(IOException e) {  e.printStackTrace(); }

            calcPending = false; // [Share] is allowed after a calculation.
        }
    }

    /**
     * Empties both fields but leaves the saved files untouched, so the last report comes back on
     * the next onCreate.
     */
    public void btn_CLEAR_onClick(View view) {
        ((TextView) findViewById(R.id.edTxt_INPUT)).setText("");
        ((TextView) findViewById(R.id.edTxt_OUTPUT)).setText("");
        calcPending = true;
        hideKeyboard();
    }


    /**
     * Copies the output field's text to the clipboard as plain text, with the label text_data.
     */
    public void btn_COPY_onClick(View view) {
        EditText text = ((EditText)findViewById(R.id.edTxt_OUTPUT));
        ClipData.Item item = new ClipData.Item(text.getText());

        String[] mime = new String[1];
        mime[0] = ClipDescription.MIMETYPE_TEXT_PLAIN;
        ClipData clipData = new ClipData(new ClipDescription("text_data", mime), item);
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(clipData);

        showToast("Copied to Clipboard.");
    }

    /**
     * Loads the sample 2x2 table, sets the output to a single space, and blocks Share until Calc
     * runs.
     */
    public void btn_EXAMPLE_onClick(View view) {
        ((TextView) findViewById(R.id.edTxt_INPUT)).setText("35    15\n76    55\n");
        ((TextView) findViewById(R.id.edTxt_OUTPUT)).setText(" ");
        calcPending = true;
    }






    /**
     * Opens the help screen with request code 1000.
     */
    public void btn_HELP_onClick(View view) {
        startActivityForResult(new Intent(getApplication(), FisherHelpActivity.class), 1000);
    }

    /**
     * Sends the report text to any app that accepts plain text. The subject combines the short
     * title and the time of the calc.
     */
    public void btn_SHARE_onClick(View view) {
        if (calcPending) {
            showToast("Please tap [Calc] button first.");
        }
        else {
            String oup = ((EditText) findViewById(R.id.edTxt_OUTPUT))
                    .getText().toString();

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT,
                    "sT: " + shortTitle + " (" + dateAndTime + ")");
            intent.putExtra(Intent.EXTRA_TEXT, oup);
            startActivity(intent);
        }
    }

    /**
     * Order matters here. The layout must be set before any findViewById, the titles must be read
     * before a calc can print them, and text sizes are applied after the saved fields are
     * restored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fisher);
        Fabric.with(this,new Crashlytics());
        // isPreNougat is used to specify “int flags” in Html.fromHtml();
        isPreNougat = (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)? true : false;
        final FirebaseAnalytics firebaseAnalytics;

		// *** Hide Graph *** *** Hide Graph *** *** Hide Graph *** *** Hide Graph *** *** Hide Graph ***
		((Button) findViewById(R.id.btn_GRAPH)).setVisibility(View.INVISIBLE);
		// *** Hide Graph *** *** Hide Graph *** *** Hide Graph *** *** Hide Graph *** *** Hide Graph ***



        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Logs one analytics event each time the screen is created. The screen name parameter is
        // added only when the fb_opt resource reads exactly "true".
        String idString = getString(R.string.fb_fisher_test);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle(); // required in the 2nd argument of logEvent()
        if(getString(R.string.fb_opt).equals("true"))
            bundle.putString("screen name", "LoginActivity");
        firebaseAnalytics.logEvent(idString, bundle);

        // Change some settings of the ActionBar
        ActionBar actionBar = getSupportActionBar();
        // The Up arrow is handled in onOptionsItemSelected, which finishes the activity.
        actionBar.setDisplayHomeAsUpEnabled(true);
        testTitle = getString(R.string.fisher_test);
        setTitle(testTitle);

        shortTitle = getString(R.string.short_fisher_test);

        // Focus on the input field.
        ((TextView) findViewById(R.id.edTxt_INPUT)).requestFocus();


        // Restore locally saved INPUT data.
        FileInputStream inputStream;
        String Prefix_Ma=getString(R.string.fisher_test_file);
        String fileName;

        //  (1) Get the input data from your private local file.

        fileName = Prefix_Ma+"_inp.txt";

        SpannableStringBuilder sb = new SpannableStringBuilder();
        try { //  The first try within onCreate().
            // Reads the file from the private files of the named package. When that is this app's
            // package, it is the _inp file the calc handler writes.
            inputStream = createPackageContext("net.zenvino.home.easystat",0).openFileInput(fileName);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String receiveString,restoredText="";

            // readLine drops line ends, so each line is appended back with a newline. restoredText
            // collects the same lines without them.
            while ( (receiveString = bufferedReader.readLine()) != null ) {
                sb.append(receiveString + newline);
                restoredText += receiveString;
            }

            inputStream.close();
            TextView edTxt_INPUT = (TextView) findViewById(R.id.edTxt_INPUT);
            if(restoredText == "")
                edTxt_INPUT.setText(" ");
            else
                edTxt_INPUT.setText("");
            edTxt_INPUT.append(sb);
        }
        catch (FileNotFoundException e) { e.printStackTrace(); }
        catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); }
        catch (IOException e) { e.printStackTrace(); }


        //  (2) Restore the previous OUTPUT data.
        fileName = Prefix_Ma+"_out.txt";

        sb = new SpannableStringBuilder();

        // Input file.
        try { //  The second try within onCreate().
            // The saved report was stored as plain text, so it comes back without superscripts.
            inputStream = createPackageContext("net.zenvino.home.easystat",0).openFileInput(fileName);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String receiveString;

            while ( (receiveString = bufferedReader.readLine()) != null ) {
                sb.append(receiveString + "\n");
            }

            inputStream.close();
            ((TextView)findViewById(R.id.edTxt_OUTPUT)).setText(sb);
        }
        catch (FileNotFoundException e) { e.printStackTrace(); }
        catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); }
        catch (IOException e) { e.printStackTrace(); }


        //  (3) Get the previous Date and Time information.
        fileName=Prefix_Ma+"_DT.txt";

        // Input file.
        try { //  The third try within onCreate().
            // Only the first line is read. If the file is missing, dateAndTime keeps its earlier
            // value, which is null on a first start.
            inputStream = createPackageContext("net.zenvino.home.easystat",0).openFileInput(fileName);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            dateAndTime = bufferedReader.readLine();

            inputStream.close();
         }
        catch (FileNotFoundException e) { e.printStackTrace(); }
        catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); }
        catch (IOException e){ e.printStackTrace(); }

        // Runs after the restore, and also replaces the Help label when the locale is Japan.
        this.updateTextSizes();

        // Set EditText as numeric keyboard.
        ((EditText) findViewById(R.id.edTxt_INPUT)).setRawInputType(InputType.TYPE_CLASS_NUMBER);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow is handled, and super still runs for it after finish().
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
} // End of class FisherActivity

/*
 * Reads a paired 2×2 frequency table typed as two lines of two non-negative integers, runs the
 * McNemar test on it and writes a formatted report to the output box. btn_CALC_onClick parses and
 * validates the input, computes the chi-square with and without continuity correction, and turns
 * each into a p-value through zToPValue. It then saves the input, the report and a timestamp to
 * three app-private files, which onCreate reads back so the screen reappears as it was left. The
 * needsCalculation flag ties Calc, Clear, Example and Share together, so a report can only be
 * shared after a Calc that completed.
 */
package net.zenvino.home.easystat;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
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

public class McNemarActivity extends AppCompatActivity {

    /**
     * Set once in onCreate from the API level; appendHtmlText reads it to choose which
     * Html.fromHtml overload to call.
     */
    boolean    legacyHtml;
    /**
     * Holds only the HTML snippet most recently passed to appendHtmlText; each report line
     * overwrites it.
     */
    String     formula;
    /**
     * Starts true, so after onCreate restores a saved report the user must still tap Calc before
     * sharing. Clear, Example and the start of Calc set it back to true, and only the last line of
     * a successful Calc clears it.
     */
    boolean    needsCalculation = true;       // in-case the user push the [share] button before calculation.
    String     newline = String.valueOf('\n');

    /**
     * Stamped at each Calc, saved to the _DT file and restored in onCreate; stays null if no Calc
     * has run and no file exists.
     */
    String   dateTime;
    String   title;
    String   shortTitle;


    /**
     * Returns pixel width divided by dots per inch, so the value is in inches. For
     * example, 1080 px at 480 dpi gives 2.25.
     */
    private float getScreenWidthInches() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // size.x is cast to float first, so the fractional part of the quotient is kept.
        return (float) size.x / metrics.densityDpi;
    }

    // p-value from a polynomial approximation of the normal distribution.
    double zToPValue(double z) {
        // All coefficients are positive, so for z ≥ 0 the polynomial is at least 1 and its -16th
        // power, taken as exp(log × -16), lies in (0, 1], with 1 at z = 0. The value approximates
        // the two-sided normal tail, which for z = sqrt(X²) equals the chi-square upper tail with
        // df 1. For example, z ≈ 1.313 gives about 0.19.
        double p = Math.exp(Math.log((((((5.381e-06 * z + 4.88906e-05) * z + 3.80036e-05) * z + 0.0032776263) * z
                + 0.0211410061) * z + 0.049867347) * z + 1.0) * -16.0);
        return p > 1.0 ? 0.0 : p;
    }


    // Shows a message toast in the center of the screen.
    private void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        View toastView = toast.getView();
        // The toast is centred, then shifted 10 px upward.
        toast.setGravity(Gravity.CENTER, 0, -10);
        toastView.setBackgroundColor(Color.WHITE);
        // Colour and size go only to TextView children of the toast's default view; other children
        // keep their look.
        if (toastView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) toastView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View tempView = group.getChildAt(i);
                if (tempView instanceof TextView) {
                    ((TextView) tempView).setTextColor(Color.BLUE);
                    ((TextView) tempView).setTextSize(18);
                }
            }
        }
        toast.show();

    }


    // method to hide keyboard finally.
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs the window token of a focused view, so nothing is done
        // when no view has focus.
        if (this.getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
    }

    // Appends HTML text to the output view.
    private void appendHtmlText(String html){
        TextView txView_OUTPUT = (TextView)this.findViewById(R.id.edTxt_OUTPUT);
        // The two-argument Html.fromHtml exists only from API 24. Either way, the styled text is
        // appended to the same view as the plain appends, so the call order is the order shown in
        // the report.
        if (legacyHtml) {
            txView_OUTPUT.append(Html.fromHtml(html));
        } else {
            txView_OUTPUT.append(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        }
    }

    /**
     * Scales every button and text box in proportion to the screen width from getScreenWidthInches.
     */
    private void updateTextSizes(){
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        float screenWidthInches = getScreenWidthInches();
        // The factor is 1 on a 2.25-inch-wide screen and 2 on a 4.5-inch one. Each base size below
        // is multiplied by it, so Calc goes from 24 to 48 sp on the wider screen.
        float fSize = screenWidthInches/2.25f;      // base-line
        float size = 20.0f * fSize;
        // Only a default locale exactly equal to Locale.JAPAN gets the bilingual Help label.
        TextView txView_HELP = (TextView)this.findViewById(R.id.btn_HELP);       txView_HELP.setTextSize(17f * fSize); if (Locale.getDefault().equals(Locale.JAPAN)) { txView_HELP.setText("Help, ヘルプ"); };
        TextView txView_EXAMPLE = (TextView)this.findViewById(R.id.btn_EXAMPLE); txView_EXAMPLE.setTextSize(15f * fSize);
        TextView txView_CALC = (TextView)this.findViewById(R.id.btn_CALC);       txView_CALC.setTextSize(24f * fSize);
        TextView txView_CLEAR = (TextView)this.findViewById(R.id.btn_CLEAR);     txView_CLEAR.setTextSize(size);
        TextView txView_COPY = (TextView)this.findViewById(R.id.btn_COPY);       txView_COPY.setTextSize(14f * fSize);
        TextView txView_GRAPH = (TextView)this.findViewById(R.id.btn_GRAPH);     txView_GRAPH.setTextSize(14f * fSize);
        TextView txView_SHARE = (TextView)this.findViewById(R.id.btn_SHARE);     txView_SHARE.setTextSize(15f * fSize);

        TextView txView_INPUT = (TextView)this.findViewById(R.id.txView_INPUT);  txView_INPUT.setTextSize(17f * fSize);
        TextView edTxt_INPUT = (TextView)this.findViewById(R.id.edTxt_INPUT);    edTxt_INPUT.setTextSize(17f * fSize);


        TextView txView_OUTPUT = (TextView)this.findViewById(R.id.txView_OUTPUT);  txView_OUTPUT.setTextSize(17f * fSize);
        TextView edTxt_OUTPUT = (TextView)this.findViewById(R.id.edTxt_OUTPUT);    edTxt_OUTPUT.setTextSize(17f * fSize);

        return;
    }



    public void btn_HELP_onClick(View v) {
        // Opens the help screen with request code 1000.
        Intent it = new Intent(getApplication(), McNemarHelpActivity.class);
        startActivityForResult(it, 1000);
    }

    public void btn_CLEAR_onClick(View v) {
        TextView edTxt_INPUT = (TextView)this.findViewById(R.id.edTxt_INPUT);
        edTxt_INPUT.setText("");
        TextView edTxt_OUTPUT = (TextView)this.findViewById(R.id.edTxt_OUTPUT);
        edTxt_OUTPUT.setText("");
        // Clearing makes any earlier result stale, so Share is refused until the next Calc.
        needsCalculation = true;
        hideKeyboard();
    }


    /**
     * Each validation failure replaces the output with a red message and returns before any file
     * is written. The saved files therefore always hold the last run that completed.
     */
    public void btn_CALC_onClick(View v){

        // Locale symbols are used, but '.' is forced, and da prints every p-value with exactly six
        // decimals whatever the device language.
        DecimalFormatSymbols decsym = new DecimalFormatSymbols(Locale.getDefault());
        // Always use '.' as the decimal separator
        decsym.setDecimalSeparator('.');
        DecimalFormat da = new DecimalFormat("0.000000", decsym);


        // The timestamp is taken before validation, so a failed run still updates it in memory,
        // though not in the _DT file.
        dateTime = _OtherMethod.currentDateTime();

        hideKeyboard();
        // Setting the flag here means every early return below leaves Share blocked.
        needsCalculation = true;

        // The two input lines are stored at indexes 1 and 2, matching the loop index m used for
        // aCount and bCount.
        String [] readBuff = new String [6]; // Used to read data
        int [] aCount  = new int [3];  // first column (A, C) of the 2by2 table
        int [] bCount  = new int [3];  // second column (B, D) of the 2by2 table

        EditText edTxt_INPUT = (EditText)this.findViewById(R.id.edTxt_INPUT);

        String stringBuff = edTxt_INPUT.getText().toString();
        // "44,24" then splits like "44 24". Two adjacent commas become two spaces, which the
        // tokenizer treats as one gap.
        stringBuff = stringBuff.replaceAll(",", " ");   // Allow comma as a separator. "\t" is OK.
        TextView txView_OUTPUT = (TextView)this.findViewById(R.id.edTxt_OUTPUT);

        // StringTokenizer yields no empty tokens, so blank lines are skipped and do not count
        // toward the two-line limit.
        StringTokenizer st1 = new StringTokenizer(stringBuff, "\n\r");
        int tokenCounter = 0;
        while (st1.hasMoreTokens()) {
            tokenCounter = tokenCounter + 1;
            String token = st1.nextToken();
            // Only a line that is exactly one space is rejected here; other whitespace-only lines
            // get past this check.
            if (token.equals(" ")) {
                String errorMessage = "SPACE(\" \") found on the 1st line.\n";
                txView_OUTPUT.setText(errorMessage);
                txView_OUTPUT.setTextColor(Color.RED);
                return;
            }
            // A third non-blank line is rejected before any number is parsed.
            if (tokenCounter <= 2) {
                readBuff[tokenCounter] = token;
            } else {
                String errorMessage = "Too many lines.\n";
                txView_OUTPUT.setText(errorMessage);
                txView_OUTPUT.setTextColor(Color.RED);
                return;
            }
        }

        int maxData = tokenCounter;

        // In each line the first token goes to aCount[m], the left column, and the second to
        // bCount[m]; a third token is rejected as soon as it appears. Integer.valueOf throws
        // NumberFormatException for decimals, non-digits or values outside int range, and the
        // catch below reports it.
        for (int m = 1; m <= maxData; m++) {
            String stringToBeParsed2 = readBuff[m];
            StringTokenizer st2 = new StringTokenizer(stringToBeParsed2, " \t");
            int tokenCounter2 = 0;
            // We assume token is delimited by 'space(s), tab(s)' or coma, ignoring 2 adiacent commas
            // Also, allow to start line with 'space, tab'

            while (st2.hasMoreTokens()) {
                tokenCounter2 += 1;
                String token2 = st2.nextToken();
                try {
                    if (tokenCounter2 == 1) {
                        aCount[m] = Integer.valueOf(token2);
                        // Zero is accepted; only negative counts are rejected.
                        if (aCount[m] < 0) {    // first column data
                            String errorMessage = "Can not enter  '" + token2 + "'.";
                            txView_OUTPUT.setText(errorMessage);
                            txView_OUTPUT.setTextColor(Color.RED);
                            return;
                        }

                    }
                    if (tokenCounter2 == 2) {
                        bCount[m] = Integer.valueOf(token2);
                        if (bCount[m] < 0) {    // second column data
                            String errorMessage = "Can not enter  '" + token2 + "'.";
                            txView_OUTPUT.setText(errorMessage);
                            txView_OUTPUT.setTextColor(Color.RED);
                            return;
                        }

                    }
                    if (tokenCounter2 == 3) {
                        String errorMessage = "Too many data on one line.";
                        txView_OUTPUT.setText(errorMessage);
                        txView_OUTPUT.setTextColor(Color.RED);
                        return;
                    }


                } catch (NumberFormatException nfe) {
                    String errorMessage = "Can not enter  '" + token2 + "'.";
                    txView_OUTPUT.setText(errorMessage);
                    txView_OUTPUT.setTextColor(Color.RED);
                    return;
                }
            }
            // A count of 1 means a single number on the line. A line with no tokens leaves the
            // count at 0, passes this check, and its cells keep their initial 0.
            if (tokenCounter2 == 1) {
                String errorMessage = "2 data are needed on one line.";
                txView_OUTPUT.setText(errorMessage);
                txView_OUTPUT.setTextColor(Color.RED);
                return;
            }
        }

        // These checks follow the parse loop, which runs no iterations when no line was read.
        if (maxData == 0) {
            String errorMessage = "No Data." + newline;
            txView_OUTPUT.setText(errorMessage);
            txView_OUTPUT.setTextColor(Color.RED);
            return;
        }  else if (maxData == 1) {
            String errorMessage = "2 lines are needed." + newline;
            txView_OUTPUT.setText(errorMessage);
            txView_OUTPUT.setTextColor(Color.RED);
            return;
        }

        // We have complete data now
        double b =  aCount[1];
        double c =  bCount[1];

        double d =  aCount[2];
        double e =  bCount[2];

        double f = b + c;
        double g = d + e;
        double h = b + d;
        double m = c + e;
        double n = b + c + d + e;

        // Only a table that is all zeros is stopped here.
        if (n == 0) {
            String errorMessage = "All values are 0.";
            txView_OUTPUT.setText(errorMessage);
            txView_OUTPUT.setTextColor(Color.RED);
            return;
        }


        // Discordant cells: B (c) and C (d)
        double nom      = c - d;
        double temp1    = c + d;
        double Qck      = nom * nom / temp1;
        double temp3    = Math.abs(nom) - 1;
        double QckY     = temp3 * temp3 / temp1;

        // The square root of a chi-square with df 1 is |z|, so the normal tail gives its p-value.
        // The example gives z ≈ 1.313 and about 1.182, and p about 0.19 and 0.24.
        double zValue   = Math.sqrt(Qck);
        double zoValue  = Math.sqrt(QckY);

        double pValueN = zToPValue(zValue);
        double pValueY = zToPValue(zoValue);




        // setText replaces any earlier report or error text, and the colour is reset because error
        // paths set it to red.
        txView_OUTPUT.setText("## " +title + " ## " + "(" + dateTime + ")" + newline + newline);
        txView_OUTPUT.setTextColor(Color.BLACK);

        String message = getString(R.string.mc_nemar_comment) + newline;
        txView_OUTPUT.append(message);
        txView_OUTPUT.append(newline);
        txView_OUTPUT.append("### > See [Help] for this format\n");

        txView_OUTPUT.append("Frequency data = " + newline);
        txView_OUTPUT.append("---------------------------------------------------" + newline);
        txView_OUTPUT.append("              Yes         No\n");
        txView_OUTPUT.append("---------------------------------------------------" + newline);

        // Counts are held as doubles, so Math.round prints them without a decimal part.
        txView_OUTPUT.append("Yes |");
        txView_OUTPUT.append("     " + Math.round(b) + " (A)");
        txView_OUTPUT.append("     " + Math.round(c) + " (B)");
        txView_OUTPUT.append("     |    " + Math.round(f));
        txView_OUTPUT.append(newline);

        txView_OUTPUT.append("No  |");
        txView_OUTPUT.append("     " + Math.round(d) + " (C)");
        txView_OUTPUT.append("     " + Math.round(e) + " (D)");
        txView_OUTPUT.append("     |    " + Math.round(g));
        txView_OUTPUT.append(newline);

        txView_OUTPUT.append("---------------------------------------------------" + newline);

        txView_OUTPUT.append("                " + Math.round(h) + "          " + Math.round(m) + "         |    " + Math.round(n));
        txView_OUTPUT.append(newline);
        txView_OUTPUT.append(newline);


        txView_OUTPUT.append("[### McNemar test (paired case) ###]" + newline + newline);
        txView_OUTPUT.append("   Ho (Null hypothesis)  : ");
        // Formulas go through appendHtmlText so that italics and subscripts render; the
        // surrounding labels are plain appends.
        formula = "<i>p</i><sub><small>B</small></sub> = <i>p</i><sub><small>C</small></sub>";
        appendHtmlText(formula);
        txView_OUTPUT.append(newline);
        txView_OUTPUT.append("   Ha (Alternative hypo) : ");
        formula = "<i>p</i><sub><small>B</small></sub> ≠ <i>p</i><sub><small>C</small></sub>";
        appendHtmlText(formula);
        txView_OUTPUT.append(newline);
        txView_OUTPUT.append(newline);

        txView_OUTPUT.append("    ");
        formula = "<i>p</i><sub><small>B</small></sub>, <i>p</i><sub><small>C</small></sub>";
        appendHtmlText(formula);
        txView_OUTPUT.append(" = cell probability" + newline + newline);
        // temp1/2 < 5 is the same as B+C < 10; the example's 58 takes the "equal or larger"
        // branch.
        if ((temp1/2) < 5) {
            txView_OUTPUT.append("(B+C) is less than 10" + newline);
            txView_OUTPUT.append("   ---> Continuity corrected recommended" + newline);
        } else {
            txView_OUTPUT.append("(B+C) is equal or larger than 10" + newline);
            txView_OUTPUT.append("   ---> Continuity not corrected" + newline);
        }



        txView_OUTPUT.append(newline);
        txView_OUTPUT.append("--- Continuity not corrected ---" + newline);

        txView_OUTPUT.append("    McNemar ");
        formula = "X<sup><small>2</sup></small>";
        appendHtmlText(formula);
        // The cast to float prints the statistic with fewer digits than a double would.
        txView_OUTPUT.append(" = " + (float) Qck + newline);
        txView_OUTPUT.append("    df = 1" + newline);
        txView_OUTPUT.append("\n        p = " + da.format(pValueN));
        txView_OUTPUT.append(_OtherMethod.significanceStars(pValueN, "NO") + newline);
        txView_OUTPUT.append(_OtherMethod.hypothesisConclusion(pValueN));


        txView_OUTPUT.append("--- Continuity corrected ---" + newline);

        txView_OUTPUT.append("    McNemar ");
        formula = "X<sup><small>2</sup></small><sub><small>Y</sub></small>";
        appendHtmlText(formula);
        txView_OUTPUT.append(" = " + (float) QckY + newline);
        txView_OUTPUT.append("\n        p = " + da.format(pValueY));
        txView_OUTPUT.append(_OtherMethod.significanceStars(pValueY, "NO") + newline);
        txView_OUTPUT.append(_OtherMethod.hypothesisConclusion(pValueY));




        // All three files share the base name from the string resource and differ only by the
        // _inp, _out and _DT suffixes. MODE_PRIVATE overwrites each one, and onCreate reads them
        // back.
        String fileName = "";

        // ---- for INPUT
        fileName = getString(R.string.mc_nemar_test_file) + "_inp.txt";
        FileOutputStream outStream;
        try {
            outStream = openFileOutput(fileName, Context.MODE_PRIVATE);
            // What is written is the input after commas became spaces, so restored input shows
            // spaces. Bytes use the platform default charset, and the stream is closed in finally.
            // Write failures are only printed, and the run still completes.
            try { outStream.write(stringBuff.getBytes()); } finally { outStream.close(); }

        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // -- for Output
        fileName = getString(R.string.mc_nemar_test_file) + "_out.txt";
        EditText edTxt_OUTPUT = (EditText) findViewById(R.id.edTxt_OUTPUT);
        // The report is read back from the view as plain text, so the saved file keeps the
        // characters but none of the HTML styling.
        stringBuff = edTxt_OUTPUT.getText().toString();

        try {
            outStream = openFileOutput(fileName, Context.MODE_PRIVATE);
            try { outStream.write(stringBuff.getBytes()); } finally { outStream.close(); }

        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        fileName = getString(R.string.mc_nemar_test_file) + "_DT.txt";

        try {
            outStream = openFileOutput(fileName, Context.MODE_PRIVATE);
            try { outStream.write(dateTime.getBytes()); } finally { outStream.close(); }

        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Reached only after a full run. Every error path returns with the flag still set.
        needsCalculation = false;
        return;
    }


    public void btn_COPY_onClick(View v){
        android.content.ClipboardManager clipboardMgr = (android.content.ClipboardManager)this.getSystemService(CLIPBOARD_SERVICE);
        EditText txView_OUTPUT = (EditText)this.findViewById(R.id.edTxt_OUTPUT);
        // The item carries the output box's current text under the label "text_data" with MIME
        // type text/plain.
        ClipData.Item data = new ClipData.Item(txView_OUTPUT.getText());
        String[] mimeTypes = {"text/plain"};
        android.content.ClipData myClip = new ClipData(new ClipDescription("text_data", mimeTypes), data);

        clipboardMgr.setPrimaryClip(myClip);

        showToast("Copied to Clipboard.");
    }

    public void btn_EXAMPLE_onClick(View v) {

        TextView edTxt_INPUT = (TextView)this.findViewById(R.id.edTxt_INPUT);

        // In this example, Yes/Yes is 44, Yes/No 24, No/Yes 34 and No/No 49, so the discordant
        // pair is 24 and 34.
        String strBuff = "44    24" + newline;
        strBuff = strBuff + "34    49" + newline;

        edTxt_INPUT.setText((strBuff));

        TextView txView_OUTPUT = (TextView)this.findViewById(R.id.edTxt_OUTPUT);
        // The old report no longer matches the new input, so it is blanked and the flag is reset.
        txView_OUTPUT.setText(" ");
        needsCalculation = true;
    }


    public void btn_SHARE_onClick(View v) {
        // Sharing needs a calculation result first.
        if (needsCalculation) {
            String errorMessage = "Please tap [Calc] button first.";
            showToast(errorMessage);
            return;
        }


        EditText edTxt = (EditText)findViewById(R.id.edTxt_OUTPUT);
        String txtOUT = edTxt.getText().toString();


        // ACTION_SEND with text/plain lets the user pick any receiving app. The subject pairs the
        // short title with the timestamp of the last Calc.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "sT: " + shortTitle + " (" + dateTime + ")");

        intent.putExtra(Intent.EXTRA_TEXT, txtOUT);    // Add data to the intent, the receiving app will decide what to do with it.
        startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mc_nemar);

        Fabric.with(this, new Crashlytics());
        // Decided before any Calc can run, because appendHtmlText depends on it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            legacyHtml = true;
        } else {
            legacyHtml = false;
        }


        Button btn_GRAPH =(Button)findViewById(R.id.btn_GRAPH);
        // INVISIBLE keeps the button's space in the layout while hiding it.
        btn_GRAPH.setVisibility(View.INVISIBLE);     // For McNemar test, we don't use Graph function.

        // Obtain the FirebaseAnalytics instance.
        String fb_evn_name = getString(R.string.fb_mc_nemar_test);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle fb_param = new Bundle();

        // For Analytics Debug, fb_opt = "true"
        if (getString(R.string.fb_opt).equals("true")) {

            fb_param.putString("screen name", "LoginActivity");

        }
        mFirebaseAnalytics.logEvent(fb_evn_name, fb_param);




        // Hide the screen keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Set ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);





        title = getString(R.string.mc_nemar_test);
        setTitle(title);
        shortTitle = getString(R.string.short_mc_nemar_test);


        TextView txView_INPUT = (TextView)findViewById(R.id.edTxt_INPUT);
        txView_INPUT.requestFocus();

        // ---- for INPUT
        String fileName = getString(R.string.mc_nemar_test_file) + "_inp.txt";
        SpannableStringBuilder strInput = new SpannableStringBuilder();
        try {
            // A context for this package reads the same private directory that openFileOutput
            // writes to. When no file exists yet, the exception is printed and the box keeps its
            // layout content.
            FileInputStream inStream = createPackageContext("net.zenvino.home.easystat", Context.MODE_PRIVATE).openFileInput(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));

            String line;
            String strCheck = "";

            while ((line = reader.readLine()) != null) {
                strInput.append(line + newline);
                strCheck = strCheck + line;
            }
            inStream.close();
            TextView edTxt_INPUT = (TextView)findViewById(R.id.edTxt_INPUT);
            // strCheck is still the initial literal only when the file had no lines, so then the
            // box is seeded with one space before the append.
            if (strCheck == ""){
                edTxt_INPUT.setText(" ");
            } else {
                edTxt_INPUT.setText("");
            }
            edTxt_INPUT.append(strInput);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // -- for Output
        fileName = getString(R.string.mc_nemar_test_file) + "_out.txt";
        SpannableStringBuilder strOutput = new SpannableStringBuilder();

        try {
            FileInputStream inStream = createPackageContext("net.zenvino.home.easystat", Context.MODE_PRIVATE).openFileInput(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));

            String line;
            while ((line = reader.readLine()) != null) {
                strOutput.append(line + "\n");
            }
            inStream.close();

            TextView edTxt_OUTPUT = (TextView)findViewById(R.id.edTxt_OUTPUT);
            // The report is restored as plain text without HTML styling, in the layout's text
            // colour.
            edTxt_OUTPUT.setText(strOutput);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // -- for Date Time
        fileName = getString(R.string.mc_nemar_test_file) + "_DT.txt";
        SpannableStringBuilder strDateTime = new SpannableStringBuilder();

        try {
            FileInputStream inStream = createPackageContext("net.zenvino.home.easystat", Context.MODE_PRIVATE).openFileInput(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
            // Only the first line is read; if the file is absent, dateTime stays null.
            dateTime = reader.readLine();
            inStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }





        // Adjust the text sizes to the screen width.
        updateTextSizes();
        // The raw input type asks the keyboard for digit entry without changing how the typed text
        // is stored.
        EditText edTxt_INPUT = (EditText)this.findViewById(R.id.edTxt_INPUT);
        edTxt_INPUT.setRawInputType(InputType.TYPE_CLASS_NUMBER);




    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes this screen; the item is still passed on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }



}

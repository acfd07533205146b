/*
 * Reads one "observed expected" pair per line from the input box, checks every value and the
 * equality of the two sums, then computes the chi-square goodness-of-fit statistic, its degrees of
 * freedom and p, and writes a report to the output view. After a calculation passes every check,
 * the input, the report and the timestamp go to three private files, and onCreate reads them back
 * so the last session reappears on the next launch. The needsCalc flag is shared by Calc, Clear,
 * Example and Share: Share is refused until a calculation has passed every check. All text sizes
 * scale with the screen width in inches.
 */
package net.zenvino.home.easystat;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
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

// This app is to perform Chi-square test
// for goodness of fit.

public class X2test_goodnessFitActivity extends AppCompatActivity {

    /**
     * timestamp is set at the start of each calculation and restored from the _DT file in
     * onCreate. It appears in the report header and in the share subject.
     */
    String title, shortTitle, timestamp, newline = String.valueOf('\n');
    /**
     * Holds the HTML for the X² label, which goes through appendOutputHtml rather than plain
     * append.
     */
    String statLabel;
    /**
     * Kept as a field so that each error message can quote the exact token that was being parsed.
     */
    String lastToken;
    /**
     * Stays true until btn_CALC_onClick reaches its last line, so any early return leaves sharing
     * blocked.
     */
    boolean needsCalc = true;
    /**
     * Set once in onCreate. Below API level N, only the one-argument Html.fromHtml exists, so the
     * legacy call is used there.
     */
    boolean useLegacyHtml;
    /**
     * Arrays are sized maxCategory + 2 so that indices 1..maxCategory fit with index 0 unused; a
     * 101st line is rejected.
     */
    static final int maxCategory = 100;

    public X2test_goodnessFitActivity() {
        new DecimalFormatSymbols(Locale.getDefault());
    }

    private float getDpi() {
        return getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Pixels divided by dots per inch gives the approximate physical width. For example, 720 px at
     * 320 dpi is 2.25 inches.
     */
    private float getScreenWidthInches() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int wPixel = size.x;
        return  wPixel / getDpi();
    }

    /**
     * Shows a short centred toast with a white background and turns each direct TextView child of
     * the toast view blue at 18 sp.
     */
    private void showToast(String display) {
        Toast toast = Toast.makeText(this, display, Toast.LENGTH_SHORT);
        View toastView = toast.getView();
        toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, -10);
        toastView.setBackgroundColor(Color.WHITE);
        if (toastView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) toastView;
            TextView v;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof TextView) {
                    v = (TextView) child;
                    v.setTextColor(Color.BLUE);
                    v.setTextSize(18.0f);
                }
            }
        }
        toast.show();
    }

    /**
     * The window token comes from the focused view, so nothing is done when no view has focus.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @SuppressWarnings("deprecation")
    private void appendOutputHtml(String str)
    {
        // Appends rather than replaces, so the HTML fragment joins the plain text already in the
        // output, such as the indent written before X².
        TextView txt = (TextView) findViewById(R.id.edTxt_OUTPUT);
        if (useLegacyHtml) {
            txt.append(Html.fromHtml(str));
        } else {
            txt.append(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
        }
    }

    /**
     * Called at the end of onCreate, after the layout is set, so every findViewById here finds its
     * view.
     */
    private void applyTextSizes()
    {
        Configuration config = getResources().getConfiguration();
        TextView txt;

        // getScreenWidthInches returns the width in pixels divided by densityDpi. For example, 1080 px
        // at 480 dpi gives 2.25 and a scale of 1.0, and wider screens scale all text up in
        // proportion.
        float scale = getScreenWidthInches() / 2.25f;

        txt = (TextView) findViewById(R.id.btn_HELP);
        txt.setTextSize(17f * scale);
        Locale lc = Locale.getDefault();
        // Only the help button label changes in a Japanese locale; every other label comes from
        // the layout.
        if (lc.equals(Locale.JAPAN)) txt.setText("Help, ヘルプ");

        txt = (TextView) findViewById(R.id.btn_EXAMPLE);
        txt.setTextSize(15f * scale);

        txt = (TextView) findViewById(R.id.btn_CALC);
        txt.setTextSize(24f * scale);

        txt = (TextView) findViewById(R.id.btn_CLEAR);
        txt.setTextSize(20f * scale);

        txt = (TextView) findViewById(R.id.btn_COPY);
        txt.setTextSize(14f * scale);

        txt = (TextView) findViewById(R.id.btn_GRAPH);
        txt.setTextSize(14f * scale);

        txt = (TextView) findViewById(R.id.btn_SHARE);
        txt.setTextSize(15f * scale);

        txt = (TextView) findViewById(R.id.txView_INPUT);
        txt.setTextSize(17f * scale);

        txt = (TextView) findViewById(R.id.edTxt_INPUT);
        txt.setTextSize(17f * scale);

        txt = (TextView) findViewById(R.id.txView_OUTPUT);
        txt.setTextSize(17f * scale);

        txt = (TextView) findViewById(R.id.edTxt_OUTPUT);
        txt.setTextSize(17f * scale);
    }

    /**
     * Parses one category per line, "observed expected", separated by spaces, tabs or commas,
     * then runs the chi-square goodness of fit test.
     */
    public void btn_CALC_onClick(View view)
    {
        String input;

        // '.' is forced as the separator so p prints the same way in every locale.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        symbols.setDecimalSeparator('.');
        DecimalFormat fmt;
        String form = "0.000000";
        fmt = new DecimalFormat(form, symbols);

        timestamp = _OtherMethod.currentDateTime();

        hideKeyboard();
        // Reset before any parsing, so a failed run also disables Share even if an earlier run had
        // succeeded.
        needsCalc = true;

        int t, u;
        // Categories are indexed from 1. At most maxCategory lines are accepted.
        String[] line = new String[maxCategory + 2];
        int[] observed = new int[maxCategory + 2];
        double[] expected = new double[maxCategory + 2];
        double chiSqr;
        int df;
        double p;
        String out;

        TextView edTxt_OUTPUT = (TextView) findViewById(R.id.edTxt_OUTPUT);

        EditText edTxt_INPUT = (EditText) findViewById(R.id.edTxt_INPUT);
        input = ((SpannableStringBuilder) edTxt_INPUT.getText()).toString();

        // If comma(,) is used as delimeter then changed to space characters.
        input = input.replaceAll(",", " ");

        // first, we have to divide input data into each line
        // by using StringTokenizer
        StringTokenizer tokenLine = new StringTokenizer(input, "\n\r");
        // Consecutive delimiters merge in StringTokenizer, so blank lines are skipped and not
        // counted. "15 20\n\n20 20" gives 2 lines.
        int maxLineNum = 0;
        while (tokenLine.hasMoreTokens()) {
            maxLineNum ++;
            // The check comes before the store, so line[] is never written past index maxCategory.
            if (maxLineNum > maxCategory) {
                edTxt_OUTPUT.setText("Too many lines." + newline);
                edTxt_OUTPUT.setTextColor(Color.RED);
                return;
            }
            line[maxLineNum] = tokenLine.nextToken();
        }

        // Reached when the input is empty or holds only line breaks.
        if (maxLineNum == 0) {
            edTxt_OUTPUT.setText("No Data.");
            edTxt_OUTPUT.setTextColor(Color.RED);
            return;
        }

        for (t = 1; t <= maxLineNum; t++) {
            // Commas were already replaced by spaces, so "15,20.0" becomes "15 20.0" and yields
            // the tokens "15" and "20.0".
            StringTokenizer tokenInLineT = new StringTokenizer(line[t], " \t\n\r");
            u = 0;
            while (tokenInLineT.hasMoreTokens()) {
                u++;
                lastToken = tokenInLineT.nextToken();
                // A third token is rejected before anyone tries to parse it.
                if (u > 2) {
                    edTxt_OUTPUT.setText("Too many data at line " + t + "." + newline);
                    edTxt_OUTPUT.setTextColor(Color.RED);
                    return;
                }
                try {
                    // 1st number: observed frequency (integer, 0 .. 1,000,000),
                    // 2nd number: expected frequency (> 0, it is a divisor).
                    if (u == 1) {
                        // Integer.valueOf throws on decimals such as "15.0", and the catch below
                        // reports that token.
                        observed[t] = Integer.valueOf(lastToken);
                        if (observed[t] < 0) {
                            edTxt_OUTPUT.setText("Can not enter  '" + lastToken + "'.");
                            edTxt_OUTPUT.setTextColor(Color.RED);
                            return;
                        }
                        if (observed[t] > 1000000) {
                            edTxt_OUTPUT.setText("Can not enter  >1,000,000." + newline);
                            edTxt_OUTPUT.setTextColor(Color.RED);
                            return;
                        }
                    } else {
                        expected[t] = Double.valueOf(lastToken);
                        // Written as !(x > 0) so that a parsed "NaN" fails too, because any
                        // comparison with NaN is false. Zero and negatives are also rejected.
                        if (!(expected[t] > 0)) {
                            edTxt_OUTPUT.setText("Can not enter  '" + lastToken + "'.");
                            edTxt_OUTPUT.setTextColor(Color.RED);
                            return;
                        }
                    }
                } catch (NumberFormatException e) {
                    edTxt_OUTPUT.setText("Can not enter  '" + lastToken + "'.");
                    edTxt_OUTPUT.setTextColor(Color.RED);
                    return;
                }
            }
            // A line with only one number (or only spaces) lacks the expected frequency.
            if (u < 2) {
                // u is 0 for a line of only spaces or tabs and 1 for a line with a single number.
                edTxt_OUTPUT.setText("Lacking data at line " + t + "." + newline);
                edTxt_OUTPUT.setTextColor(Color.RED);
                return;
            }
        }

        // df = categories - 1 must be at least 1.
        if (maxLineNum < 2) {
            // By this point every line has held exactly two valid numbers.
            edTxt_OUTPUT.setText("At least 2 categories are needed." + newline);
            edTxt_OUTPUT.setTextColor(Color.RED);
            return;
        }

        // An int is enough: at most 100 categories of 1,000,000 each gives 100,000,000.
        int sumObserved = 0;
        double sumExpected = 0.0;
        for (t = 1; t <= maxLineNum; t++) {
            sumObserved += observed[t];
            sumExpected += expected[t];
        }

        // The two sums must be equal (see Help). A tiny rounding difference of the expected
        // frequencies (e.g. 33.3 + 33.3 + 33.4) is not counted as a difference.
        if (Math.abs(sumObserved - sumExpected) > 1.0e-6 * Math.max(1.0, sumExpected)) {
            edTxt_OUTPUT.setText("Sum of Observed Freq. (" + sumObserved + ") and" + newline
                    + "Sum of Expected Freq. (" + (float) sumExpected + ") are not equal." + newline);
            edTxt_OUTPUT.setTextColor(Color.RED);
            return;
        }

        // setText with the header replaces any earlier error message, and the colour is reset to
        // black just after.
        out = "## " + title + " ## (" + timestamp + ")" + newline + newline;

        edTxt_OUTPUT.setText(out);
        edTxt_OUTPUT.setTextColor(Color.BLACK);

        out = "Frequency data = " + newline;
        edTxt_OUTPUT.append(out);
        edTxt_OUTPUT.append("    Category: Observed, Expected" + newline);
        for (t = 1; t <= maxLineNum; t++) {
            // Expected frequencies print as doubles, so "20" in the input shows as 20.0.
            edTxt_OUTPUT.append("    " + t + ":    " + observed[t] + "    " + expected[t] + newline);
        }
        edTxt_OUTPUT.append(newline);

        out = "   Sum of Observed Freq. = " + sumObserved + newline;
        edTxt_OUTPUT.append(out);
        out = "   Sum of Expected Freq. = " + (float) sumExpected + newline + newline;
        edTxt_OUTPUT.append(out);

        // Sums (O − E)² / E over the categories. With the example data this is 25/20 + 0 + 100/20
        // + 25/20 = 7.5.
        chiSqr = 0.0;
        for (t = 1; t <= maxLineNum; t++) {
            chiSqr += ((double) observed[t] - expected[t]) * ((double) observed[t] - expected[t]) / expected[t];
        }

        out = "[### Chi-square goodness of fit test ###]" + newline + newline;
        edTxt_OUTPUT.append(out);

        // Degrees of freedom = number of categories - 1. The example with 4 categories gives 3.
        df = maxLineNum - 1;

        out = "   Ho (Null hypothesis) : The data agree" + newline +
                "      with the specified distribution.\n";
        edTxt_OUTPUT.append(out);
        out = "   Ha (Alternative hypo) : The data do not" + newline +
                "      agree with the specified distribution.\n";
        edTxt_OUTPUT.append(out);
        out = newline;
        edTxt_OUTPUT.append(out);

        // For the example, chiSquareProbability receives df = 3 and chiSqr = 7.5.
        p = _StatMethod.chiSquareProbability(df, chiSqr);

        out = "    ";
        edTxt_OUTPUT.append(out);
        // The superscript tags render the statistic's label as X²; the value is appended as plain
        // text after it.
        statLabel = "X<sup><small>2</sup></small>";
        appendOutputHtml(statLabel);
        out = " = " + (float) chiSqr + ",   df = " + df + newline;
        edTxt_OUTPUT.append(out);

        // The df line already ends with a newline, so the leading "\n" leaves a blank line before
        // p.
        out = "\n        p = " + fmt.format(p);
        edTxt_OUTPUT.append(out);
        // The stars are appended on the same line as p, followed by the conclusion text that
        // hypothesisConclusion builds from p.
        String stars = _OtherMethod.significanceStars(p, "NO");
        edTxt_OUTPUT.append(stars + newline);
        out = _OtherMethod.hypothesisConclusion(p);
        edTxt_OUTPUT.append(out);

        String fileName, message;
        FileOutputStream outputStream_inp, outputStream_out, outputStream_DT;

        // Save input data to internal directory
        fileName = getString(R.string.x2_test_fit_file) + "_inp.txt";
        // input here has commas already replaced by spaces, so the restored input shows spaces
        // where commas were typed.
        message = input;
        try {
            // MODE_PRIVATE overwrites the previous file. Each file has its own try block, so a
            // failure is only printed and the other two files are still written.
            outputStream_inp = openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                outputStream_inp.write(message.getBytes());
            } finally {
                outputStream_inp.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Save output data to internal directory
        fileName = getString(R.string.x2_test_fit_file) + "_out.txt";
        // toString drops spans, so the saved report keeps the text of X² as "X2" without the
        // superscript.
        SpannableStringBuilder outSSB_0 = (SpannableStringBuilder) edTxt_OUTPUT.getText();
        message = outSSB_0.toString();
        try {
            outputStream_out = openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                outputStream_out.write(message.getBytes());
            } finally {
                outputStream_out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Save time stamp to internal directory
        fileName = getString(R.string.x2_test_fit_file) + "_DT.txt";
        // Saving the timestamp lets a restored report keep the share subject of the run that
        // produced it.
        message = timestamp;
        try {
            outputStream_DT = openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                outputStream_DT.write(message.getBytes());
            } finally {
                outputStream_DT.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Sharing is allowed only from here on. Clear, Example and a new calculation set the flag
        // back to true.
        needsCalc = false;
    }

    /**
     * Only the views are cleared; the saved files remain, so onCreate still restores the last
     * calculation.
     */
    public void btn_CLEAR_onClick(View view)
    {
        TextView txt;
        txt = (TextView) findViewById(R.id.edTxt_INPUT);
        txt.setText("");
        txt = (TextView) findViewById(R.id.edTxt_OUTPUT);
        txt.setText("");
        needsCalc = true;
        hideKeyboard();
    }

    public void btn_COPY_onClick(View view)
    {
        EditText edTxt_OUTPUT = (EditText) findViewById(R.id.edTxt_OUTPUT);
        // The item takes the output text as it is shown, including the X² span.
        ClipData.Item item = new ClipData.Item(edTxt_OUTPUT.getText());
        String [] clip_descript = new String[1];
        clip_descript[0] = ClipDescription.MIMETYPE_TEXT_PLAIN;
        ClipData cd = new ClipData(new ClipDescription("text_data", clip_descript), item);
        ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(cd);
        String s = "Copied to Clipboard.";
        showToast(s);

    }

    /**
     * Loads the 4-category sample of the help: observed and expected frequency on each line.
     */
    public void btn_EXAMPLE_onClick(View view)
    {
        TextView txt;

        txt = (TextView) findViewById(R.id.edTxt_INPUT);
        // Both columns sum to 80, so the sample passes the sum-equality check and gives chi-square
        // 7.5 with df 3.
        txt.setText("15     20.0\n");
        txt.append("20     20.0\n");
        txt.append("30     20.0\n");
        txt.append("15     20.0\n");

        txt = (TextView) findViewById(R.id.edTxt_OUTPUT);
        // A single space, not an empty string, is written to the output.
        txt.setText(" ");

        needsCalc = true;
    }

    public void btn_HELP_onClick(View view)
    {
        Intent intent = new Intent(getApplication(), X2test_goodnessFitHelpActivity.class);
        // Opens the help screen with request code 1000.
        startActivityForResult(intent, 1000);
    }

    public void btn_SHARE_onClick(View view)
    {
        TextView txt;
        // Shares only after a calculation has passed every check since the last Clear, Example or
        // failed input.
        if (needsCalc == true) {
            showToast("Please tap [Calc] button first.");
            return;
        }
        txt = (TextView) findViewById(R.id.edTxt_OUTPUT);
        SpannableStringBuilder outSSB = (SpannableStringBuilder) txt.getText();
        String sTmsg = outSSB.toString();

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        String sub;
        // The subject combines the short title with the timestamp of the shared report.
        sub = "sT: " + shortTitle + " (" + timestamp + ")";
        intent.putExtra(Intent.EXTRA_SUBJECT, sub);
        intent.putExtra(Intent.EXTRA_TEXT, sTmsg);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // finish closes this screen; the item is still passed to the superclass afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.x2test_goodness_fit);
        Fabric.with(this, new Crashlytics());

        useLegacyHtml = (Build.VERSION.SDK_INT < Build.VERSION_CODES.N);

        Button btn_GRAPH = (Button) findViewById(R.id.btn_GRAPH);
        // This test has no chart screen, so the graph button stays in the layout but is hidden.
        btn_GRAPH.setVisibility(View.INVISIBLE);

        // The keyboard starts hidden, and when it opens the window pans instead of resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        EditText edTxt_Input = (EditText) findViewById(R.id.edTxt_INPUT);
        String fb_name;
        Bundle param;
        FirebaseAnalytics mFirebaseAnalytics;
        fb_name = this.getString(R.string.fb_x2_test_fit);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        param = new Bundle();
        // The fb_opt string resource decides whether the screen-name parameter is added; the event
        // is logged in both cases.
        if (getString(R.string.fb_opt).equals("true")) {
            param.putString("screen name", "LoginActivity");
        }
        mFirebaseAnalytics.logEvent(fb_name, param);

        EditText et = (EditText) findViewById(R.id.edTxt_INPUT);
        et.setHint(getString(R.string.Hint_x2_fit));

        android.support.v7.app.ActionBar supportABar = getSupportActionBar();
        supportABar.setDisplayHomeAsUpEnabled(true);
        title = getString(R.string.x2_test_fit);
        setTitle(title);
        shortTitle = getString(R.string.short_x2_test_fit);

        EditText edTxt_INPUT = (EditText)findViewById(R.id.edTxt_INPUT);
        edTxt_INPUT.requestFocus();

        String fileName;
        String readLine = "";
        FileInputStream inStream_inp, inStream_out, inStream_DT;
        BufferedReader reader;
        TextView txt;

        fileName = getString(R.string.x2_test_fit_file) + "_inp.txt";
        SpannableStringBuilder inSS = new SpannableStringBuilder("");
        try {
            // The three files are opened through the context of the named package. If that package
            // is not found, the input is left as is and the error is only printed.
            Context otherContext = createPackageContext("net.zenvino.home.easystat", 0);
            inStream_inp = otherContext.openFileInput(fileName);
            reader = new BufferedReader(new InputStreamReader(inStream_inp));
            readLine = "";
            String inBuff = "";
            // Each line gets its newline back, since readLine strips it.
            while (null != (readLine = reader.readLine())) {
                inSS.append(readLine + newline);
                inBuff = inBuff + readLine;
            }
            inStream_inp.close();
            txt = (TextView) findViewById(R.id.edTxt_INPUT);
            // inBuff is still the initial literal only when the file had no lines
            if (inBuff == "") txt.setText(" ");
            else txt.setText("");
            txt.append(inSS);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        fileName = getString(R.string.x2_test_fit_file) + "_out.txt";
        readLine = "";
        SpannableStringBuilder outSS = new SpannableStringBuilder("");
        try {
            Context otherContext = createPackageContext("net.zenvino.home.easystat", 0);
            inStream_out = otherContext.openFileInput(fileName);
            reader = new BufferedReader(new InputStreamReader(inStream_out));
            while (null != (readLine = reader.readLine())) {
                // Restores the report as plain text, in black, with the superscript already lost
                // when it was saved.
                outSS.append(readLine + "\n");
            }
            inStream_out.close();
            txt = (TextView) findViewById(R.id.edTxt_OUTPUT);
            txt.setText(outSS);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        fileName = getString(R.string.x2_test_fit_file) + "_DT.txt";
        readLine = "";
        SpannableStringBuilder dtSS = new SpannableStringBuilder("");
        try {
            Context otherContext = createPackageContext("net.zenvino.home.easystat", 0);
            inStream_DT = otherContext.openFileInput(fileName);
            reader = new BufferedReader(new InputStreamReader(inStream_DT));
            // Only the first line is read. If the file is missing, timestamp keeps its previous
            // value, which is null on a fresh start.
            timestamp = reader.readLine();
            inStream_DT.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs after the files are restored, so sizes apply to the loaded text as well.
        applyTextSizes();

        // setRawInputType changes only the keyboard offered; the text typed or pasted is still
        // checked by btn_CALC_onClick.
        edTxt_INPUT.setRawInputType(InputType.TYPE_CLASS_NUMBER) ;
    }
}

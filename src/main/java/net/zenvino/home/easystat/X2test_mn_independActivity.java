/*
 * Runs a Pearson chi-square test of independence on an m x n frequency table typed into a text
 * box, then prints a report with the table, its totals, the statistic, the degrees of freedom and
 * the p-value. btn_CALC_onClick parses and checks the input, computes the result with help from
 * _StatMethod and _OtherMethod, and saves the input, the report text and the timestamp to three
 * private files. onCreate reads those files back so the last session reappears. The needsCalc flag
 * links calculation to sharing: only a run that reaches the end of btn_CALC_onClick clears it, and
 * Clear, Example and the start of every run set it again.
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

// This app is to perform Pearson's Chi-square test
// for m x n contingency table.

public class X2test_mn_independActivity extends AppCompatActivity {

    /**
     * title is used in the report header and shortTitle in the share subject, both set in
     * onCreate. timestamp is set at each calculation or restored from file, and newline supplies
     * every line break in the report.
     */
    String title, shortTitle, timestamp, newline = String.valueOf('\n');
    String statLabel;
    /**
     * Holds the most recent token read, so that parse error messages can quote it.
     */
    String lastToken;
    /**
     * Starts true, so Share refuses to run until a calculation has completed.
     */
    boolean needsCalc = true;
    /**
     * Set in onCreate before any output is appended; it picks which Html.fromHtml overload
     * appendOutputHtml calls.
     */
    boolean useLegacyHtml;

    public X2test_mn_independActivity() {
        new DecimalFormatSymbols(Locale.getDefault());
    }

    /**
     * densityDpi is treated as pixels per inch when converting the screen width to inches.
     */
    private float getDpi() {
        return getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Width in pixels of the default display divided by the dpi; applyTextSizes uses the result
     * for its scale factor.
     */
    private float getScreenWidthInches() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int wPixel = size.x;
        return  wPixel / getDpi();
    }

    /**
     * Shows a short toast centred 10 px above the middle, on a white background, with each
     * TextView child drawn in blue at 18sp.
     */
    private void showToast(String display) {
        Toast toast = Toast.makeText(this, display, Toast.LENGTH_SHORT);
        View toastView = toast.getView();
        toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, -10);
        toastView.setBackgroundColor(Color.WHITE);
        // Text is recoloured only when the toast view is a ViewGroup; any other view is shown with
        // its default text styling.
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

    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs a window token, so the call is skipped when no view has
        // focus.
        if (getCurrentFocus() != null) inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Parses the HTML into styled text and appends it to the output view, which keeps the
     * superscript in the statistic label. API 24 and above use the two-argument overload in legacy
     * mode, and older versions use the one-argument form.
     */
    @SuppressWarnings("deprecation")
    private void appendOutputHtml(String str)
    {
        TextView txt = (TextView) findViewById(R.id.edTxt_OUTPUT);
        if (useLegacyHtml) {
            txt.append(Html.fromHtml(str));
        } else {
            txt.append(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
        }
    }

    /**
     * Called at the end of onCreate, after the layout is set. Each base size in sp is multiplied
     * by the width scale, so the Calc button is 24sp at scale 1.0 and 32sp on a 3.0-inch-wide
     * screen (scale 1.333).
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
        // Locale.equals needs both language and country to match, so only a ja_JP default locale
        // gets the two-language Help label.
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

    public void btn_CALC_onClick(View view)
    {
        String input;

        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        symbols.setDecimalSeparator('.');
        DecimalFormat fmt;
        String form = "0.000000";
        // Six decimals with a '.' separator whatever the locale, so a p of 0.0123 prints as
        // "0.012300".
        fmt = new DecimalFormat(form, symbols);

        timestamp = _OtherMethod.currentDateTime();

        hideKeyboard();
        // Reset at the start so that a run stopped by validation cannot be shared.
        needsCalc = true;

        int r, c;
        // Holds the size line at index 0 plus at most ten data lines; the line-count check below
        // stops before index 11 is stored.
        String[] line = new String[14];
        int[][] freqGiven = new int[15][15];
        // -1 marks a cell that was never given. Negative numbers are rejected while rows are
        // parsed, so after parsing -1 can only mean a missing value, and the lacking-data check
        // relies on that. Row 0 holds m and n in [0][1] and [0][2].
        for (r = 0; r <= 11; r++) {
            for (c = 0; c <= 11; c++) {
                freqGiven[r][c] = -1;
            }
        }
        // Indexed from 1, so the length of 11 covers m up to 10 and n up to 8.
        int[] rowTotal = new int[11];
        int[] colTotal = new int[11];
        int t, u;
        double[][] expected = new double[11][11];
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
        // Consecutive delimiters collapse in StringTokenizer, so blank lines are not counted.
        // maxLineNum ends as the index of the last non-empty line, or -1 for empty input.
        int maxLineNum = -1;
        try {
            while (tokenLine.hasMoreTokens()) {
                maxLineNum ++;
                // Allows at most 11 non-empty lines: the size line plus ten rows.
                if (maxLineNum > 10) {
                    edTxt_OUTPUT.setText("Too many lines." + newline);
                    edTxt_OUTPUT.setTextColor(Color.RED);
                    return;
                }
                line[maxLineNum] = tokenLine.nextToken();
                lastToken = line[maxLineNum];
            }

            String lineZero = line[0];
            StringTokenizer tokenInLine;
            u = 0;
            // The first two tokens become m and n. A third token is stored first and then rejected
            // by the u > 2 check.
            tokenInLine = new StringTokenizer(lineZero, " \t\n\r");
            while (tokenInLine.hasMoreTokens()) {
                u++;
                lastToken = tokenInLine.nextToken();
                try {
                    freqGiven[0][u] = Integer.valueOf(lastToken);
                } catch (NumberFormatException e) {
                    edTxt_OUTPUT.setText("Can not enter  '" + lastToken + "'.");
                    edTxt_OUTPUT.setTextColor(Color.RED);
                    return;
                }
                if (u > 2) {
                    edTxt_OUTPUT.setText("Size (m n) error at line 0.");
                    edTxt_OUTPUT.setTextColor(Color.RED);
                    return;
                }
            }
        } catch (NullPointerException e) {
            edTxt_OUTPUT.setText("Size (m n) error at line 0.");
            edTxt_OUTPUT.setTextColor(Color.RED);
            return;
        }

        int mm = freqGiven[0][1];
        int nn = freqGiven[0][2];
        boolean is2x2 = ((mm == 2) & (nn == 2));
        // The 2x2 case is tested first and shows an explanatory resource text in blue instead of
        // computing. Otherwise m must be 2 to 10 and n must be 2 to 8.
        if (is2x2) {
            edTxt_OUTPUT.setText(getString(R.string.x2_test_mn_about2x2));
            edTxt_OUTPUT.setTextColor(Color.BLUE);
            return;
        } else if (mm <= 1) {
            edTxt_OUTPUT.setText("Size (m n) error at line 0.");
            edTxt_OUTPUT.setTextColor(Color.RED);
            return;
        } else if (mm > 10) {
            edTxt_OUTPUT.setText("Max m(row) is 10.");
            edTxt_OUTPUT.setTextColor(Color.RED);
            return;
        } else if (nn <= 1) {
            edTxt_OUTPUT.setText("Size (m n) error at line 0.");
            edTxt_OUTPUT.setTextColor(Color.RED);
            return;
        } else if (nn > 8) {
            edTxt_OUTPUT.setText("Max n(column) is 8.");
            edTxt_OUTPUT.setTextColor(Color.RED);
            return;
        }

        for (t = 1; t <= maxLineNum; t++) {
            String lineT = line[t];
            StringTokenizer tokenInLineT = new StringTokenizer(lineT, " \t\n\r");
            u = 0;
            while (tokenInLineT.hasMoreTokens()) {
                u++;
                lastToken = tokenInLineT.nextToken();
                try {
                    freqGiven[t][u] = Integer.valueOf(lastToken);
                    if (freqGiven[t][u] < 0) {
                        edTxt_OUTPUT.setText("Can not enter  '" + lastToken + "'.");
                        edTxt_OUTPUT.setTextColor(Color.RED);
                        return;
                    }
                    if (freqGiven[t][u] > 1000000) {
                        edTxt_OUTPUT.setText("Can not enter  >1,000,000." + newline);
                        edTxt_OUTPUT.setTextColor(Color.RED);
                        return;
                    }
                    if (u > nn) {
                        edTxt_OUTPUT.setText("Too many data at line " + t + "." + newline);
                        edTxt_OUTPUT.setTextColor(Color.RED);
                        return;
                    }
                    // A row past m is rejected only if it holds at least one token. With the line
                    // cap of 11 and m at most 10, t never goes past 10.
                    if (t > mm) {
                        edTxt_OUTPUT.setText("Too many rows." + newline);
                        edTxt_OUTPUT.setTextColor(Color.RED);
                        return;
                    }
                } catch (NumberFormatException e) {
                    edTxt_OUTPUT.setText("Can not enter  '" + lastToken + "'.");
                    edTxt_OUTPUT.setTextColor(Color.RED);
                    return;
                }
            }
        }

        // A row with fewer than n numbers, or fewer than m data lines, leaves a -1 cell, and the
        // message names the first such row.
        for (t = 1; t <= mm; t++) {
            for (u = 1; u <= nn; u++) {
                if (freqGiven[t][u] == -1) {
                    edTxt_OUTPUT.setText("Lacking data at line " + t + "." + newline);
                    edTxt_OUTPUT.setTextColor(Color.RED);
                    return;
                }
            }
        }

        // setText replaces any earlier output; all later parts of the report are appended.
        out = "## " + title + " ## (" + timestamp + ")" + newline + newline;

        edTxt_OUTPUT.setText(out);
        edTxt_OUTPUT.setTextColor(Color.BLACK);
        out = "m (row) = " + mm + " ,  n (column) = " + nn + newline + newline;
        edTxt_OUTPUT.append(out);

        // Each cell is at most 1,000,000 and there are at most 80 cells, so every total stays
        // below 80,000,000, within int range.
        for (t = 1; t <= mm; t++) {
            rowTotal[t] = 0;
            for (u = 1; u <= nn; u++) {
                rowTotal[t] += freqGiven[t][u];
            }
        }

        for (u = 1; u <= nn; u++) {
            colTotal[u] = 0;
            for (t = 1; t <= mm; t++) {
                colTotal[u] += freqGiven[t][u];
            }
        }

        int grandTotal = 0;
        for (t = 1; t <= mm; t++) grandTotal += rowTotal[t];
        // A zero row or column total would make some expected counts zero and the chi-square
        // division undefined. The all-zero case is tested first so that it gets its own message.
        boolean zeroTotal = false;
        for (t = 1; t <= mm; t++) if (rowTotal[t] == 0) zeroTotal = true;
        for (u = 1; u <= nn; u++) if (colTotal[u] == 0) zeroTotal = true;

        if (grandTotal == 0) {
            edTxt_OUTPUT.setText("All values are 0.");
            edTxt_OUTPUT.setTextColor(Color.RED);
            return;
        } else if (zeroTotal) {
            edTxt_OUTPUT.setText("A row or column total is 0.");
            edTxt_OUTPUT.setTextColor(Color.RED);
            return;
        } else {
            out = "Frequency data = " + newline;
            edTxt_OUTPUT.append(out);
            for (t = 1; t <= mm; t++) {
                edTxt_OUTPUT.append(" ");
                for (int k = 1; k <= nn; k++) {
                    edTxt_OUTPUT.append(freqGiven[t][k] + "    ");
                }
                edTxt_OUTPUT.append("|    " + rowTotal[t] + newline);
            }

            out = "----------------------------------------" + newline;
            edTxt_OUTPUT.append(out);

            edTxt_OUTPUT.append(" ");
            for (t = 1; t <= nn; t++) {
                edTxt_OUTPUT.append(colTotal[t] + "   ");
            }
            out = " |    " + grandTotal + newline + newline;
            edTxt_OUTPUT.append(out);

            for (u = 1; u <= nn; u++) {
                for (t = 1; t <= mm; t++) {
                    // Expected count = row total × column total / grand total, computed in double.
                    // In the sample table, row 1 totals 97, column 1 totals 203 and the grand
                    // total is 457, giving 19691 / 457 ≈ 43.09.
                    expected[t][u] = (double)colTotal[u] * (double)rowTotal[t] / (double)grandTotal;
                }
            }

            // Sums (observed − expected)² / expected over every cell; the zero-total check above
            // guarantees every expected count is positive.
            chiSqr = 0.0;
            for (t = 1; t <= mm; t++) {
                for (u = 1; u <= nn; u++) {
                    chiSqr += ((double)freqGiven[t][u] - expected[t][u]) * ((double)freqGiven[t][u] - expected[t][u]) / expected[t][u];
                }
            }

            out = "[### Chi-square test for m x n table ###]" + newline + newline;
            edTxt_OUTPUT.append(out);

            // A 3 x 4 table gives df = 2 × 3 = 6.
            df = (mm - 1) * (nn - 1);

            out = "   Ho (Null hypothesis) : There is no" + newline +
                    "      association between two classification" + newline +
                    "      of rows and columns.\n";
            edTxt_OUTPUT.append(out);
            out = "   Ha (Alternative hypo) : There is an" + newline +
                    "      association between two classification" + newline +
                    "      of rows and columns.\n";
            edTxt_OUTPUT.append(out);
            out = newline;
            edTxt_OUTPUT.append(out);

            // The upper-tail probability comes from _StatMethod, given df and the statistic.
            p = _StatMethod.chiSquareProbability(df, chiSqr);

            out = "    ";
            edTxt_OUTPUT.append(out);
            // Only the label goes through appendOutputHtml so that its superscript is rendered;
            // the text around it is appended as plain text.
            statLabel = "X<sup><small>2</sup></small>";
            appendOutputHtml(statLabel);
            // The cast to float prints the statistic with fewer digits than a double would.
            out = " = " + (float) chiSqr + ",   df = " + df + newline;
            edTxt_OUTPUT.append(out);

            out = "\n        p = " + fmt.format(p);
            edTxt_OUTPUT.append(out);
            // The stars and the conclusion text both come from _OtherMethod, based on p; the "NO"
            // argument is passed through as is.
            String stars = _OtherMethod.significanceStars(p, "NO");
            edTxt_OUTPUT.append(stars + newline);
            out = _OtherMethod.hypothesisConclusion(p);
            edTxt_OUTPUT.append(out);
        }

        String fileName, message;
        FileOutputStream outputStream_inp, outputStream_out, outputStream_DT;

        // Save input data to internal directory
        fileName = getString(R.string.x2_test_mn_file) + "_inp.txt";
        message = input;
        try {
            outputStream_inp = openFileOutput(fileName, Context.MODE_PRIVATE);
            // getBytes uses the platform default charset, which is the same one the
            // InputStreamReader in onCreate decodes with.
            try { outputStream_inp.write(message.getBytes()); } finally { outputStream_inp.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Save output data to internal directory
        fileName = getString(R.string.x2_test_mn_file) + "_out.txt";
        SpannableStringBuilder outSSB_0 = (SpannableStringBuilder) edTxt_OUTPUT.getText();
        // toString keeps only the characters, so the superscript styling is not saved and the
        // restored report shows plain text.
        message = outSSB_0.toString();
        try {
            outputStream_out = openFileOutput(fileName, Context.MODE_PRIVATE);
            try { outputStream_out.write(message.getBytes()); } finally { outputStream_out.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Save time stamp to internal directory
        fileName = getString(R.string.x2_test_mn_file) + "_DT.txt";
        message = timestamp;
        try {
            outputStream_DT = openFileOutput(fileName, Context.MODE_PRIVATE);
            try { outputStream_DT.write(message.getBytes()); } finally { outputStream_DT.close(); }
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
     * Empties both views and blocks Share. The saved files are left untouched, so the last
     * completed run reappears when the screen is created again.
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

    /**
     * Puts the whole output text on the clipboard as a plain-text clip labelled "text_data", then
     * confirms with a toast.
     */
    public void btn_COPY_onClick(View view)
    {
        EditText edTxt_OUTPUT = (EditText) findViewById(R.id.edTxt_OUTPUT);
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
     * Loads a 3 x 4 sample table with row totals 97, 211 and 149 and a grand total of 457. It also
     * blanks the output to a single space and blocks Share until Calc runs.
     */
    public void btn_EXAMPLE_onClick(View view)
    {
        TextView txt;

        txt = (TextView) findViewById(R.id.edTxt_INPUT);
        txt.setText("3     4\n");
        txt.append("35    15     19    28\n");
        txt.append("99    55     23    34\n");
        txt.append("69    23     20    37\n");

        txt = (TextView) findViewById(R.id.edTxt_OUTPUT);
        txt.setText(" ");

        needsCalc = true;
    }

    public void btn_HELP_onClick(View view)
    {
        Intent intent = new Intent(getApplication(), X2test_mn_independHelpActivity.class);
        // Opens the help screen with request code 1000.
        startActivityForResult(intent, 1000);
    }

    /**
     * Sends the current report as plain text through ACTION_SEND, with the subject "sT: ", the
     * short title and the timestamp of the run.
     */
    public void btn_SHARE_onClick(View view)
    {
        TextView txt;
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
        sub = "sT: " + shortTitle + " (" + timestamp + ")";
        intent.putExtra(Intent.EXTRA_SUBJECT, sub);
        intent.putExtra(Intent.EXTRA_TEXT, sTmsg);
        startActivity(intent);
    }

    /**
     * The Up/Home button closes this screen, and the item is still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.x2test_mn_independ);
        // Crashlytics is started through Fabric right after the layout is set.
        Fabric.with(this, new Crashlytics());

        // The two-argument Html.fromHtml exists from API 24 (N) onward.
        useLegacyHtml = (Build.VERSION.SDK_INT < Build.VERSION_CODES.N);

        Button btn_GRAPH = (Button) findViewById(R.id.btn_GRAPH);
        // INVISIBLE hides the graph button but keeps its space in the layout.
        btn_GRAPH.setVisibility(View.INVISIBLE);

        // The keyboard starts hidden, and the window pans rather than resizes when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        EditText edTxt_Input = (EditText) findViewById(R.id.edTxt_INPUT);
        String fb_name;
        Bundle param;
        FirebaseAnalytics mFirebaseAnalytics;
        fb_name = this.getString(R.string.fb_x2_test_mn);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        param = new Bundle();
        // The parameter is added only when the fb_opt resource is "true"; the event is logged
        // either way, possibly with an empty bundle.
        if (getString(R.string.fb_opt).equals("true")) {
            param.putString("screen name", "LoginActivity");
        }
        mFirebaseAnalytics.logEvent(fb_name, param);

        EditText et = (EditText) findViewById(R.id.edTxt_INPUT);
        et.setHint(getString(R.string.Hint_x2_mn));

        android.support.v7.app.ActionBar supportABar = getSupportActionBar();
        supportABar.setDisplayHomeAsUpEnabled(true);
        title = getString(R.string.x2_test_mn);
        setTitle(title);
        shortTitle = getString(R.string.short_x2_test_mn);

        EditText edTxt_INPUT = (EditText)findViewById(R.id.edTxt_INPUT);
        edTxt_INPUT.requestFocus();

        String fileName;
        String readLine = "";
        FileInputStream inStream_inp, inStream_out, inStream_DT;
        BufferedReader reader;
        TextView txt;

        // Restores the input, then the report, then the timestamp, each in its own try block. A
        // missing file, as on the first launch, is caught and leaves that view or field unchanged.
        fileName = getString(R.string.x2_test_mn_file) + "_inp.txt";
        SpannableStringBuilder inSS = new SpannableStringBuilder("");
        try {
            // Files are opened through a context created for the package named here.
            Context otherContext = createPackageContext("net.zenvino.home.easystat", 0);
            inStream_inp = otherContext.openFileInput(fileName);
            reader = new BufferedReader(new InputStreamReader(inStream_inp));
            readLine = "";
            String inBuff = "";
            while (null != (readLine = reader.readLine())) {
                // Each line is added back with a newline. inBuff joins the lines without
                // separators and is used only for the emptiness test below.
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

        fileName = getString(R.string.x2_test_mn_file) + "_out.txt";
        readLine = "";
        SpannableStringBuilder outSS = new SpannableStringBuilder("");
        try {
            Context otherContext = createPackageContext("net.zenvino.home.easystat", 0);
            inStream_out = otherContext.openFileInput(fileName);
            reader = new BufferedReader(new InputStreamReader(inStream_out));
            while (null != (readLine = reader.readLine())) {
                outSS.append(readLine + "\n");
            }
            inStream_out.close();
            txt = (TextView) findViewById(R.id.edTxt_OUTPUT);
            // The saved report is shown as plain text.
            txt.setText(outSS);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        fileName = getString(R.string.x2_test_mn_file) + "_DT.txt";
        readLine = "";
        SpannableStringBuilder dtSS = new SpannableStringBuilder("");
        try {
            Context otherContext = createPackageContext("net.zenvino.home.easystat", 0);
            inStream_DT = otherContext.openFileInput(fileName);
            reader = new BufferedReader(new InputStreamReader(inStream_DT));
            // Only the first line is read; the timestamp was saved without a newline, so that line
            // is the whole value.
            timestamp = reader.readLine();
            inStream_DT.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Text sizes are applied after the restored text is in place.
        applyTextSizes();

        // Requests a numeric keyboard for the input box. setRawInputType changes only the type
        // reported to the input method, not how typed text is filtered.
        edTxt_INPUT.setRawInputType(InputType.TYPE_CLASS_NUMBER) ;
    }
}

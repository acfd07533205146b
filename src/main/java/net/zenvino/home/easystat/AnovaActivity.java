/*
 * Android screen that reads up to four groups of numbers (A to D), runs a one-way analysis of
 * variance on them and prints a data summary, the hypothesis test and an ANOVA table into an
 * output field. Tapping Calc resets the shared accumulators and calls loadGroup once per group in
 * order. loadGroup parses the text, fills that group's slot in the per-group arrays and adds to
 * running totals. btn_CALC_onClick then checks the group count and sizes before calculateAnova
 * turns those totals into sums of squares, F and p. Only a fully successful run clears
 * needsCalculation and saves the inputs, output and timestamp to private files, which onCreate
 * reads back so the last session reappears. Graph and Share refuse to run while needsCalculation
 * is true; Clear, long-press Clear and Example set it true again.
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
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
     * Class of statistic analysis.<br>
     * ANOVA;
     *
     * <ul><li>4 groups (A,B,C,D).(up to 100 samples)</li></ul>
     *
     */
public class AnovaActivity extends AppCompatActivity implements View.OnLongClickListener {
    /**
     * Indicates whether calculation is needed or not.
     *
     * <p>If "true", "Please calc" is displayed.
     */
    boolean needsCalculation = true;
    /**
     * Convert a char to a string.
     *
     */
    String newline = String.valueOf('\n');
    /** format of like 6 digits below point. */
    String pattern6Digits = "0.000000";
    /** format of like 3 digits below point. */
    String pattern3Digits = "0.000";
    /**  format of like 1 digit below point. */
    String pattern1Digit = "0.0";
    // Decimal
    /** decimal character. */
    DecimalFormatSymbols decimalSymbols =
            new DecimalFormatSymbols(Locale.getDefault());
    /**
     * Number of input fields read per Calc. Groups use indices 1 to 4, so each per-group array has
     * five slots and slot 0, paired with 'X' in groupLetters, is never filled.
     */
    int groupCount = 4;
    /**
     * Set by calculateAnova when the within-group mean square is zero. btn_CALC_onClick reads it
     * to stop before saving files, which leaves needsCalculation true.
     */
    boolean calcFailed = false;
    /* ---------------------- ANOVA ------------------------------------------------------*/
    char[] groupLetters = {'X','A','B','C','D'};
    // n_array
    int[] groupSizes = new int[5];
    // Data of Each  group.
    double[] dataValues = new double[101];
    // for ANOVA.
    /** Sum of each group (A,B,C,D). */
    double[] groupSums = new double[5];
    /**
     * Sum of each group's raw squared values, not of deviations; these are added into
     * totalSumSquares to get the total sum of squares.
     */
    double[] groupSumSquares = new double[5];
    /**
     * Mean of each group, shown in the summary table and passed to the graph screen.
     */
    double[] groupMeans = new double[5];
    /**
     * Standard error of each group's mean: sqrt(sum of squared deviations / n / (n - 1)).
     */
    double[] groupSems = new double[5];
    /** grand sum of Data. */
    double grandSum;
    /** Sum of squares of all data. */
    double totalSumSquares;
    /** Sum over groups of (group sum)^2 / n. */
    double sumOfGroupSquares;
    /** Degree of freedem of Between.*/
    int dfBetween;
    /** Degree of freedem of Within. */
    int dfWithin;
    /** Degree of freedem of Total. */
    int dfTotal;
    /** Total Count of N. */
    int totalCount;
    /**
     * Between-group sum of squares divided by dfBetween.
     */
    double meanSquareBetween;
    /**
     * Within-group sum of squares divided by dfWithin; a zero value aborts the calculation.
     */
    double meanSquareWithin;
    /**
     * p value of the last F test that got past the zero check, passed to the graph screen.
     */
    double pValue;
    /**
     * Count of groups whose field held at least one token, incremented in loadGroup. It also
     * serves as the highest group index that is checked and shown, so data must fill A, B, C, D in
     * order.
     */
    int loadedGroups = 0;
    /**
     * Set once a field with no tokens is met. Any later group with data is still counted, but its
     * values are not stored. So a gap such as A, empty B, C ends with "[B] No Data."
     */
    boolean emptyData = false;
    /**
     * Set when a field holds more than 100 tokens, which is the capacity of dataValues slots 1 to
     * 100.
     */
    boolean tooManyData = false;
    /**
     * Set when a token cannot be parsed as a double; btn_CALC_onClick then stops without
     * computing.
     */
    boolean invalidData = false;
    /** input data of A separated by space. */
    String inputTextA;
    /** input data of B separated by space. */
    String inputTextB;
    /** input data of C separated by space. */
    String inputTextC;
    /** input data of D separated by space. */
    String inputTextD;
    /** input data. */
    String rawInput;
    /** outputted data. */
    String outputText;
    /** date and time. */
    String dateText;
    /** Title of the statistic. */
    String title;
    /** Short title of the statistic. */
    String shortTitle;
    /** Last HTML text appended to the output. */
    String htmlLabel;
    /**
     * True below API 24, where only the one-argument Html.fromHtml exists. It is set in onCreate
     * and read by appendHtml.
     */
    boolean legacyHtml;

    /**
     * Perform one-way ANOVA on the loaded groups and write the result to the output.
     */
    private void calculateAnova() {

        // Forces '.' as the decimal separator so numbers print the same in every locale, e.g.
        // 0.050000 rather than 0,050000.
        DecimalFormatSymbols decimal1 = new DecimalFormatSymbols(Locale.getDefault());
        decimal1.setDecimalSeparator('.');
        DecimalFormat format10 = new DecimalFormat(pattern6Digits,decimal1);

        // All results are appended to this field below the header, data list and group summary
        // that btn_CALC_onClick has already written.
        TextView output = (TextView)findViewById(R.id.edTxt_OUTPUT);
// ANOVA -------------------------
        // SS
        double correctionTerm = this.grandSum * this.grandSum / this.totalCount;
        // The correction term is grandSum squared over N. With the example data (N = 17, grand sum
        // 195, raw squares 2319, sum of groupSum²/n 2303.3) it is 2236.76. That gives Total SS
        // 82.24, Between SS 66.54 and Within SS 15.70.
        double TotalSS = this.totalSumSquares - correctionTerm;
        double BetweenSS = this.sumOfGroupSquares - correctionTerm;
        // Within SS is taken as the remainder, so both sums above must come from the same set of
        // loaded groups.
        double WithinSS = TotalSS - BetweenSS;
        // df
        this.dfTotal = this.totalCount - 1;
        // dfBetween uses loadedGroups, not groupCount, so only groups with data count. In the
        // example dfTotal = 16, dfBetween = 3 and dfWithin = 13.
        this.dfBetween = loadedGroups - 1;
        this.dfWithin = this.dfTotal - this.dfBetween;
        // MS
        this.meanSquareBetween = BetweenSS / this.dfBetween;
        // With the example data, MS between = 66.54 / 3 = 22.18 and MS within = 15.70 / 13 =
        // 1.208.
        this.meanSquareWithin  = WithinSS / this.dfWithin;
        // A zero within mean square occurs when every value in each group equals its group mean,
        // and F would then divide by zero. The output is therefore replaced by an error,
        // calcFailed is set and nothing further is printed.
        if (this.meanSquareWithin  == 0) {
            output.setText("Error: Ve=0. Can not perform ANOVA." + this.newline);
            output.setTextColor(Color.RED);
            calcFailed = true;
            return;
        }
        // F cal
        double Fcal = this.meanSquareBetween / this.meanSquareWithin;
        // F Lower
        double FLower = _StatMethod.fCriticalValue(this.dfBetween, this.dfWithin, 0.05);
        // F Upper
        double FUpper = _StatMethod.fCriticalValue(this.dfBetween, this.dfWithin, 0.01);
        // Each critical value is compared with Fcal: the result is -1 when Fcal is larger than the
        // critical value, 0 when they are equal and 1 when Fcal is smaller.
        int resultF05 = FLower < Fcal ? -1 : (FLower == Fcal ? 0 : 1);
        int resultF01 = FUpper < Fcal ? -1 : (FUpper == Fcal ? 0 : 1);
        // ANOVA result
        double pValue1;
        // From here on the output only grows by append, so the header, data listing and group
        // table written earlier stay above the results.
        output.append("[### Analysis of variance ###]" + newline + newline);   // Analysis of variance
        output.append("  Ho(Null hypothesis):No difference\n");
        output.append("       in poplation means." + newline);
        output.append("      ");
        // Null hypothesis as equal means of the groups.
        this.htmlLabel = "(\u03bc<sub><small>A</sub></small> = \u03bc<sub><small>B</sub></small> ";
        // The hypothesis line is built from HTML so each μ gets a subscript. dfBetween (groups
        // minus one) decides how many means are listed: μC is added for three or more groups and
        // μD for four.
        appendHtml("(\u03bc<sub><small>A</sub></small> = \u03bc<sub><small>B</sub></small> ");
        if (dfBetween >= 2) {
            this.htmlLabel = "= \u03bc<sub><small>C</sub></small> ";
            appendHtml("= \u03bc<sub><small>C</sub></small> ");
        }
        if (dfBetween == 3) {
            this.htmlLabel = "= \u03bc<sub><small>D</sub></small>)";
            appendHtml("= \u03bc<sub><small>D</sub></small>)");
        }
        output.append(newline);
        //
        output.append("  Ha(Alternative hypo): At least \n");
        output.append("      one difference in poplation\n      means." + newline + newline);
        // With the example data Fcal is 22.18 / 1.208, about 18.36.
        output.append("  Fcal = " + (float) Fcal + newline);
        // The p value comes from _StatMethod.fTestPValue, given both degrees of freedom and Fcal.
        pValue1 = _StatMethod.fTestPValue(this.dfBetween, this.dfWithin, Fcal);
        output.append(newline);
          decimal1.setDecimalSeparator('.');
                // p is printed with exactly six decimals, so any value below 0.0000005 shows as
                // 0.000000.
                DecimalFormat formatAnovaP = new DecimalFormat(pattern6Digits, decimal1);        // display 6 digits
            // Stored for btn_GRAPH_onClick, which sends it to the graph screen.
            this.pValue = pValue1;
        output.append("      p = " + formatAnovaP.format(pValue1));
        // Significance marks come from _OtherMethod.significanceStars. The decision line below
        // uses a fixed 0.05 level, and p exactly 0.05 counts as not rejected.
        output.append(_OtherMethod.significanceStars(pValue1, "NO") + newline);
        if (pValue1 < 0.05){
                output.append("        --> Ho was rejected. ==> Ha");
        } else {
                output.append("        --> Ho was not rejected.");
        }
        output.append(newline);
        output.append(newline);
// ANOVA table
        output.append("==================================" + newline);
        output.append("[ANOVA table (detail)]" + newline);
        output.append(" SS (Sum of squares)" + newline);
        output.append("       Between = " + (float) BetweenSS + newline);
        output.append("       Within = " + (float) WithinSS + newline);
        output.append("       Total =  " + (float) TotalSS + newline);
        // df
        output.append(" df (Degree of freedom)" + newline);
        output.append("       Between = " + this.dfBetween + newline);
        output.append("       Within = " + this.dfWithin + newline);
        output.append("       Total = " + this.dfTotal + newline);
        // MS
        output.append(" MS (Mean Square)" + newline);
        output.append("       Between = " + (float) this.meanSquareBetween + newline);
        output.append("       Within = " + (float) this.meanSquareWithin + newline);
        // Fcal
        output.append(newline);
        output.append(" ");
        // htmlLabel holds the last HTML fragment passed to appendHtml; each fragment is assigned
        // just before it is appended.
        this.htmlLabel = "Fcal = MS<sub><small>(Between)</sub></small>/MS<sub><small>(Within)</sub></small>";
        appendHtml("Fcal = MS<sub><small>(Between)</sub></small>/MS<sub><small>(Within)</sub></small>");
        output.append(newline);
        output.append(" Fcal = " + (float) Fcal + newline);
        output.append(" p = " + formatAnovaP.format(pValue1) + newline);
        output.append(newline);
// ANOVA table 2
        output.append(newline);
        decimal1.setDecimalSeparator('.');
        // format3 gives three decimals for sums and mean squares and format1 one decimal for Fcal,
        // e.g. 66.535 and 18.4 with the example data.
        DecimalFormat format3 = new DecimalFormat(pattern3Digits,decimal1);
        DecimalFormat format1 = new DecimalFormat(pattern1Digit,decimal1);
        //
        output.append(" (ANOVA table)" + newline);
        output.append("----------------------------------" + newline);
        output.append(" Source   SS,   df,   MS,  Fcal" + newline);
        output.append("----------------------------------" + newline);
        // Rows are comma-separated: source, SS, df, MS and, on the Between row only, Fcal.
        output.append(" Between "
                + format3.format(BetweenSS) + ", "
                + dfBetween + ", "
                + format3.format(meanSquareBetween) + ", "
                + format1.format(Fcal) + newline);
        output.append(" Within  "
                + format3.format(WithinSS) + ", "
                + dfWithin + ", "
                + format3.format(meanSquareWithin) + newline);
        output.append("----------------------------------" + newline);
        // The Total row carries only SS and df, since only the between and within mean squares
        // enter the F ratio.
        output.append(" Total   "
                + format3.format(TotalSS) + ", "
                + dfTotal + newline
        );
        output.append("----------------------------------" + newline);
        output.append(newline);
        // go to top of data.
        TextView edTx_INPUT = (TextView) findViewById(R.id.edTxt_INPUT_A);
        edTx_INPUT.requestFocus();
// END of ANOVA ---------------
    }
    /**
     * Load data from a group.
     * @param i an index number indicating group.
     */
    private void loadGroup(int i){
        // loadGroup reads one group's field (i is 1 to 4 for A to D) into dataValues. When the
        // data pass every check, it fills that group's slot in the per-group arrays and adds to
        // the grand totals.
        TextView output = (TextView)findViewById(R.id.edTxt_OUTPUT);
        // Load data files
        if (i == 1) {
            EditText edTxt_01 = (EditText) findViewById(R.id.edTxt_INPUT_A);
            rawInput = edTxt_01.getText().toString();
            rawInput = rawInput.replaceAll(",", " ");       // Process "," "abc,def" -> "abc def"
            // The comma-free text is kept per group so saveFiles can write it out and onCreate can
            // restore it. It is set before any check, so all four are set after every Calc.
            this.inputTextA = rawInput;
        }
        if (i == 2) {
            EditText edTxt_02 = (EditText) findViewById(R.id.edTxt_INPUT_B);
            rawInput = edTxt_02.getText().toString();
            rawInput = rawInput.replaceAll(",", " ");       // Process "," "abc,def" -> "abc def"
            this.inputTextB = rawInput;
        }
        if (i == 3) {
            EditText edTxt_03 = (EditText) findViewById(R.id.edTxt_INPUT_C);
            rawInput = edTxt_03.getText().toString();
            rawInput = rawInput.replaceAll(",", " ");       // Process "," "abc,def" -> "abc def"
            this.inputTextC = rawInput;
        }
        if (i == 4) {
            EditText edTxt_04 = (EditText) findViewById(R.id.edTxt_INPUT_D);
            rawInput = edTxt_04.getText().toString();
            rawInput = rawInput.replaceAll(",", " ");       // Process "," "abc,def" -> "abc def"
            this.inputTextD = rawInput;
        }
        // Convert StringDate to DoubleData
        double tmpDouble;
        String tmpString;
        // indx counts tokens and is also the 1-based slot in dataValues, so a group's values sit
        // in slots 1..indx. Values left beyond indx from an earlier group are never read.
        int indx = 0;     // initialize
        // StringTokenizer with no delimiter argument splits on spaces, tabs and line breaks, so
        // one value per line or several per line both work.
        StringTokenizer st = new StringTokenizer(rawInput);
        String inValid = "Can not enter '";
        while (st.hasMoreTokens()) {
            indx++;     // indx = data count
            // The check runs before nextToken, so the 101st token is never read and dataValues,
            // sized 101, is written only at indices 1 to 100.
            if (indx > 100) {
                output.setText("[" + this.groupLetters[i] + "] Can not accept >100 data." + newline);
                output.setTextColor(Color.RED);
                this.tooManyData = true;
                break;
            } else {
                tmpString = st.nextToken();
                try {
                    // Any text Double.valueOf accepts is taken, such as "-2.5" or "1e3". Anything
                    // else stops the group and shows its letter and the rejected token in red.
                    tmpDouble = Double.valueOf(tmpString);     // Converting StringData to DoubleData
                    this.dataValues[indx] = tmpDouble;
                }
                catch (NumberFormatException e) {
                    output.setText("[" + this.groupLetters[i] + "] " + inValid + tmpString + "'." + newline);
                    output.setTextColor(Color.RED);
                    this.invalidData = true;
                    break;
                }
            }
        }
        // Both error flags end the group before any counting, so a rejected group never changes
        // loadedGroups or the totals.
        if (this.invalidData) {
                return;
        }
        if (this.tooManyData) {
                return;
        }
        // A field with no tokens sets emptyData and is not counted.
        if (indx == 0) {
            this.emptyData = true;
            return;
        }
        // The group is counted before the emptyData check, so a filled group after an empty one
        // raises loadedGroups but keeps groupSizes at 0. btn_CALC_onClick then reports "No Data"
        // for the empty slot.
        this.loadedGroups++;
        if (this.emptyData) {
            return;
        }
        // ANOVA data load
        this.groupSizes[i] = indx;
        // The per-group sums are zeroed here because the same slot is reused on every Calc.
        this.groupSums[i] = 0;
        this.groupSumSquares[i] = 0;
        output.append(" [" + this.groupLetters[i] + "] ");
        for (int j = 1; j <= indx; j++) {
            // sum = (A,B,C,D)
            this.groupSums[i] = this.groupSums[i] + this.dataValues[j];
        }
        // Lists the group's values after its letter, using the first groupSizes[i] entries of
        // dataValues.
        output.append(_OtherMethod.formatValues(this.groupSizes[i], this.dataValues));        // Data
        this.groupMeans[i] = this.groupSums[i]/indx;
        // squareSum collects squared deviations from the mean for the SEM, while groupSumSquares
        // collects raw squares for the ANOVA totals.
        double squareSum = 0;
        for (int k = 1; k <= indx; k++) {
            squareSum = squareSum
                    + (this.groupMeans[i] - this.dataValues[k]) * (this.groupMeans[i] - this.dataValues[k]);
            this.groupSumSquares[i] = this.groupSumSquares[i]
                    + this.dataValues[k] * this.dataValues[k];
        }
        // For group A (13, 12, 11, 11): the mean is 11.75, the squared deviations sum to 2.75,
        // 2.75 / 4 / 3 = 0.2292, and the SEM is about 0.479. A one-value group gives 0/0 here but
        // is rejected by btn_CALC_onClick before any result is printed.
        this.groupSems[i] = Math.sqrt(squareSum/indx/(indx-1));     // SEM
        // These running totals are reset only in btn_CALC_onClick, so loadGroup must run once per
        // group after that reset.
        this.totalCount = this.totalCount + this.groupSizes[i];
        this.grandSum = this.grandSum + this.groupSums[i];
        // Adds groupSum²/n, e.g. 47²/4 = 552.25 for group A. The total of these minus the
        // correction term gives Between SS.
        this.sumOfGroupSquares = this.sumOfGroupSquares
                + this.groupSums[i] * this.groupSums[i] / indx;
        this.totalSumSquares = this.totalSumSquares + this.groupSumSquares[i];
    }
    private void showToast(String strToast){
        int i2;
        // Shows a short toast centred 10 pixels above the middle of the screen, with a white
        // background and blue 18 sp text.
        Toast toast = Toast.makeText(this, strToast, Toast.LENGTH_SHORT);
        View vToast_of = toast.getView();
        // Display Toast at a desired location
        toast.setGravity(Gravity.CENTER, 0, -10);
        // Change backgroundcolor of Toast.
        vToast_of.setBackgroundColor(Color.WHITE);
        // Text styling is applied only when the toast's view is a ViewGroup, and then to each
        // direct child that is a TextView.
        if (vToast_of instanceof ViewGroup) {
            for (i2 = 0; i2 < ((ViewGroup) vToast_of).getChildCount(); i2++) {
                View v = ((ViewGroup) vToast_of).getChildAt(i2);
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(Color.BLUE);     // color of text
                    ((TextView) v).setTextSize(18);              // size of text
                }
            }
        }
        toast.show();
    }
    private void hideKeyboard(){
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the focused view's window token; with no focused view,
        // nothing is done.
        if (getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
    /**
     * Append a string including HTML(HyperText Markup Language) to the output for better displaying.
     * @param html an HTML-formatted String input.
     */
    private void appendHtml(String html) {
        TextView output = (TextView)findViewById(R.id.edTxt_OUTPUT);
        Spanned result;
        // The one-argument Html.fromHtml is used below API 24 because the overload taking a mode
        // flag exists only from API 24. FROM_HTML_MODE_LEGACY selects the older parsing behaviour
        // there.
        if (legacyHtml) {
            result = Html.fromHtml(html);
        } else {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        // Appending the Spanned keeps the subscript and small-text styling in the output field.
        output.append(result);
    }
    /**
     * Save input data, output and date/time to private files.<br>
     * program='getString(R.string.anova_file)'<br>
     * Files are named "'program'_???.txt".<br>
      * ??? can be "DT" (date and time), "out" (Output of analysis),
      *  and "inp" (Input data). Input data are separated into
      *  each group as "A" etc.
      */
    private void saveFiles(){
        String saveFile;
        // Input A -----
        saveFile = getString(R.string.anova_file) + "_inpA"+".txt";
        try {
            FileOutputStream fos = openFileOutput(saveFile, MODE_PRIVATE);
            // The inner try/finally closes the stream even when write throws; the IOException then
            // reaches the outer catch.
            try { fos.write(this.inputTextA.getBytes()); } finally { fos.close(); }  // input data from A
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Input B ---
        saveFile = getString(R.string.anova_file) + "_inpB"+".txt";
        try {
            FileOutputStream fos = openFileOutput(saveFile, MODE_PRIVATE);
            try { fos.write(this.inputTextB.getBytes()); } finally { fos.close(); }  // input data from B
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Input C ---
        saveFile = getString(R.string.anova_file) + "_inpC"+".txt";
        try {
            FileOutputStream fos = openFileOutput(saveFile, MODE_PRIVATE);
            try { fos.write(this.inputTextC.getBytes()); } finally { fos.close(); }  // input data from C
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Input D ---
        saveFile = getString(R.string.anova_file) + "_inpD"+".txt";
        try {
            FileOutputStream fos = openFileOutput(saveFile, MODE_PRIVATE);
            try { fos.write(this.inputTextD.getBytes()); } finally { fos.close(); }  // input data from D
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // output
        saveFile = getString(R.string.anova_file) + "_out" + ".txt";
        TextView output = (TextView)findViewById(R.id.edTxt_OUTPUT);
        // toString keeps only the characters, so the saved output has no subscript styling and is
        // restored as plain text.
        this.outputText = output.getText().toString();
        try {
            FileOutputStream fos = openFileOutput(saveFile, MODE_PRIVATE);
            try { fos.write(this.outputText.getBytes()); } finally { fos.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // DT
        saveFile = getString(R.string.anova_file) + "_DT"+".txt";
        try {
            FileOutputStream fos = openFileOutput(saveFile, MODE_PRIVATE);
            // dateText was set at the start of this Calc, so it matches the timestamp in the saved
            // output's header line.
            try { fos.write(this.dateText.getBytes()); } finally { fos.close(); }  // Date
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    // ########### START Activity ###########
    /**
     * Calculate when [Calc] is tapped.
     * @param view the calling view object.
     */
    public void btn_CALC_onClick(View view){
        hideKeyboard();

        TextView output = (TextView)findViewById(R.id.edTxt_OUTPUT);
        // The timestamp is taken once and used in the output header, the saved date file and the
        // Share subject.
        this.dateText = _OtherMethod.currentDateTime();
        // Reset counters and flags.
        this.loadedGroups = 0;
        // Every flag and accumulator is reset before the loop because loadGroup only adds to them.
        // needsCalculation stays true until the whole run succeeds.
        this.emptyData = false;
        this.tooManyData = false;
        this.invalidData = false;
        this.calcFailed = false;
        this.needsCalculation = true;
        // ANOVA variables
        this.totalCount = 0;
        this.grandSum = 0;
        this.sumOfGroupSquares = 0;
        this.totalSumSquares = 0;
        // setText replaces any earlier result and resets the colour from a red error message;
        // later steps append.
        output.setText("## "+this.title+" ## (" + this.dateText +")"+this.newline + newline);
        output.setTextColor(Color.BLACK);
        output.append("[Data]"+this.newline);

        // read data from each Group  1:A, 2:B, 3:C, 4:D
        for (int i = 1; i <= this.groupCount; i++) {
            // Each slot's size is zeroed before loading so a group that fails or is empty does not
            // keep the size from the last run.
            this.groupSizes[i] = 0;
            loadGroup(i);
        }
        // Stop on invalid data or too many data.
        if (this.tooManyData) {
            // loadGroup has already written its red message; returning here keeps needsCalculation
            // true.
            return;
        }
        if (this.invalidData) {
            return;
        }
        // Only slots 1..loadedGroups are checked. A one-value group is rejected because its SEM
        // and the within df need n - 1 > 0, and a zero size there means a gap in the A-to-D order.
        for (int to = 1; to <= this.loadedGroups; to++) {
            if (this.groupSizes[to] == 1) {
                output.setText("[" + this.groupLetters[to] + "] At least 2 data are needed.");
                output.setTextColor(Color.RED);
                return;
            }
            if (this.groupSizes[to] == 0) {
                output.setText("[" + this.groupLetters[to] + "] No Data.");
                output.setTextColor(Color.RED);
                return;
            }
        }
        // No data, or a single group, leaves no between-group comparison, since dfBetween would be
        // -1 or 0.
        if(this.loadedGroups == 0){
            output.setText("No data." + newline);
            output.setTextColor(Color.RED);
            return;
        }
        if(this.loadedGroups == 1){
            output.setText("At least 2 groups are needed." + newline);
            output.setTextColor(Color.RED);
            return;
        }
        // Show mean, sem and n of each group.
        output.append(newline);
        output.append("[Group]  mean,  sem,   n" + newline);
        output.append(" --------------------------------" + newline);
        // Each row shows mean, SEM and n, e.g. "[A]  11.75, 0.4787..., 4" for the example data.
        for (int l = 1; l <= this.loadedGroups; l++) {
            output.append(" [" + groupLetters[l] + "]  " + (float) this.groupMeans[l] + ", " + (float) this.groupSems[l] + ", " + this.groupSizes[l] + newline);
        }
        output.append(newline);

        //------------------------------------ calculate ------------------------------------------
        calculateAnova();
        // After a zero within mean square the error text stays and saving is skipped, so the files
        // still hold the previous successful run.
        if (this.calcFailed){
            return;
        }
        // Save files
        saveFiles();
        // Change a flag
        this.needsCalculation = false;
    }
    /**
     * Clear the focused input and the output.
     *
     * @param view the calling view object.
     */
    public void btn_CLEAR_onClick(View view){
        TextView tv1 = (TextView)findViewById(R.id.edTxt_INPUT_A);
        TextView tv2 = (TextView)findViewById(R.id.edTxt_INPUT_B);
        TextView tv3 = (TextView)findViewById(R.id.edTxt_INPUT_C);
        TextView tv4 = (TextView)findViewById(R.id.edTxt_INPUT_D);
        // Only the focused input field is emptied. The output is always cleared and the result
        // marked stale, so Graph and Share ask for Calc first.
        if (tv1.isFocused()){
            tv1.setText("");
        }else if (tv2.isFocused()){
            tv2.setText("");
        }else if (tv3.isFocused()){
            tv3.setText("");
        }else if (tv4.isFocused()){
            tv4.setText("");
        }
        TextView output = (TextView)findViewById(R.id.edTxt_OUTPUT);
        output.setText("");
        this.needsCalculation = true;
        hideKeyboard();     // Close the software keyboard just after tapping this.
    }
    /**
     * Copy the output to the Clipboard.
     *
     * @param view the calling view object.
     */
    public void btn_COPY_onClick(View view){
        EditText editOutput = (EditText) findViewById(R.id.edTxt_OUTPUT);
        // The output text is wrapped in a plain-text clip labelled "text_data" and set as the
        // primary clip, replacing whatever was there.
        ClipData.Item item = new ClipData.Item(editOutput.getText());
        String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        ClipData dataClip = new ClipData(new ClipDescription("text_data", mimeTypes),item);
        // Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(dataClip);
        // show Toast.
        String strToast ="Copied to Clipboard.";
        showToast(strToast);
    }

    /**
     * Insert example data.
     *
     * @param view the calling view object.
     */
    public void btn_EXAMPLE_onClick(View view){
        TextView edTxtA = (TextView) findViewById(R.id.edTxt_INPUT_A);
        // Four example groups of sizes 4, 5, 4 and 4, one value per line; Calc on them gives F of
        // about 18.36 with df 3 and 13.
        edTxtA.setText("13\n12\n11\n11");
        TextView edTxtB = (TextView) findViewById(R.id.edTxt_INPUT_B);
        edTxtB.setText("9\n8\n9\n7\n10");
        TextView edTxtC = (TextView) findViewById(R.id.edTxt_INPUT_C);
        edTxtC.setText("12\n14\n11\n13");
        TextView edTxtD = (TextView) findViewById(R.id.edTxt_INPUT_D);
        edTxtD.setText("13\n14\n13\n15");

        TextView output = (TextView)findViewById(R.id.edTxt_OUTPUT);
        // The output is replaced by a single space and the result marked stale, since the fields
        // no longer match any shown result.
        output.setText(" ");
        this.needsCalculation = true;
    }

    /**
     * Display graph.
     *
     * @param view the calling view object.
     */
    public void btn_GRAPH_onClick(View view){
        // Graph data exist only after a successful Calc. Clear and Example set needsCalculation
        // true again, so arrays from an earlier run are not graphed against new input.
        if (this.needsCalculation){
            String strToast ="Please tap [Calc] button first.";
            showToast(strToast);
            return;
        }
        Intent intent = new Intent(getApplication(), AnovaGraphActivity.class);
        // The arrays are sent whole, slot 0 included, and "g" tells the graph how many slots from
        // 1 onward hold groups.
        intent.putExtra("n", this.groupSizes);
        intent.putExtra("mean", this.groupMeans);
        intent.putExtra("sem", this.groupSems);
        intent.putExtra("g", this.loadedGroups);
        intent.putExtra("p", this.pValue);
        startActivityForResult(intent, 1000);
    }
    /**
     * Display help information.
     *
     * @param view the calling view object.
     */
    public void btn_HELP_onClick(View view){
        // Opens the help screen; no data from this screen is passed.
        Intent intent = new Intent(getApplication(), AnovaHelpActivity.class);
        startActivityForResult(intent,1000);
    }

    /**
     * Share the output text.
     */
    public void btn_SHARE_onClick(View view){
        // Same guard as Graph: sharing needs a completed Calc.
        if (this.needsCalculation){
            String strToast ="Please tap [Calc] button first.";
            showToast(strToast);
            return;
        }
        EditText edOutPut = (EditText)findViewById(R.id.edTxt_OUTPUT);
        String mailTxt = edOutPut.getText().toString();
        // Sends the output as plain text through ACTION_SEND, with the short title and this run's
        // timestamp in the subject.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "sT: " + this.shortTitle +
                                                " (" + this.dateText + ")");
        intent.putExtra(Intent.EXTRA_TEXT,mailTxt);
        startActivity(intent);
    }
    // ########### START Activity ###########
    // onCreate ==============================================================
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anova);

        // Starts Crashlytics crash reporting through Fabric.
        Fabric.with(this, new Crashlytics());

        // Decided once here so appendHtml need not check the SDK level on every call.
        legacyHtml = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
        decimalSymbols.setDecimalSeparator('.');

        // Close software keyboard until a user tap the EditText.
        // The software keyboard scrolls the data
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);    // Scroll data.
        // FirebaseAnalytics.
        String eventName = getString(R.string.fb_anova);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        String fb_opt = getString(R.string.fb_opt);
        // The screen-name parameter is added only when the fb_opt string resource equals "true";
        // the event itself is logged in both cases.
        if (fb_opt.equals("true")){
            bundle.putString("screen name", "LoginActivity");       //send the data LoginActivity
        }
        mFirebaseAnalytics.logEvent(eventName, bundle);
        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // long click --> clear
        Button btn = (Button)findViewById(R.id.btn_CLEAR);
        // A long press on Clear goes to onLongClick, which empties all four input fields.
        btn.setOnLongClickListener(this);
        //title
        title = getString(R.string.anova);
        shortTitle = getString(R.string.short_anova);
        this.setTitle(title);
        TextView edTxt_01 = (TextView) findViewById(R.id.edTxt_INPUT_A);
        edTxt_01.requestFocus();
        // Load input data
        String loadFile;
        // input A ----
        loadFile = getString(R.string.anova_file) + "_inpA"+".txt";
        SpannableStringBuilder inpT1 = new SpannableStringBuilder();
        try {
            Context myContext;
            // Files are opened through a context for this app's own package, so they are the ones
            // saveFiles wrote with openFileOutput. When a file does not exist yet, the exception
            // is printed and the field keeps its layout text.
            myContext = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream fis1 = myContext.openFileInput(loadFile);
            BufferedReader reader1 = new BufferedReader(new InputStreamReader(fis1));
            String line1="";
            String text0 = "";
            // readLine drops line breaks, so each line is re-added with "\n" to the builder. text0
            // collects the same characters without breaks and is used only to test whether the
            // file had any content.
            while ((line1 = reader1.readLine())!= null){
                inpT1.append(line1 + "\n");     //SpannableStringBuilder
                text0 += line1;                 //String
            }
            fis1.close();
            TextView edTx_1 = (TextView)findViewById(R.id.edTxt_INPUT_A);
            // An empty file puts one space in the field before appending. Otherwise the field is
            // emptied and the saved lines replace its text.
            if (text0.equals("")){
                edTx_1.setText(" ");
            }else {
                edTx_1.setText("");
            }
            edTx_1.append(inpT1);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Input B  -------
        loadFile = getString(R.string.anova_file) + "_inpB"+".txt";
        SpannableStringBuilder inpT2 = new SpannableStringBuilder();
        try {
            Context myContext;
            myContext = createPackageContext("net.zenvino.home.easystat", 0);
            // Same restore as for group A, into the B field.
            FileInputStream fis2 = myContext.openFileInput(loadFile);
            BufferedReader reader2 = new BufferedReader(new InputStreamReader(fis2));
            String line2="";
            String text1 = "";
            while ((line2 = reader2.readLine())!= null){
                inpT2.append(line2 + "\n");
                text1 += line2;
            }
            fis2.close();
            TextView edTx_2 = (TextView)findViewById(R.id.edTxt_INPUT_B);
            if (text1.equals("")){
                edTx_2.setText(" ");
            }else {
                edTx_2.setText("");
            }
            edTx_2.append(inpT2);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }  catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //---- Input C -----
        loadFile = getString(R.string.anova_file) + "_inpC"+".txt";
        SpannableStringBuilder inpT3 = new SpannableStringBuilder();
        try {
            Context myContext;
            myContext = createPackageContext("net.zenvino.home.easystat", 0);
            // Same restore as for group A, into the C field.
            FileInputStream fis3 = myContext.openFileInput(loadFile);
            BufferedReader reader3 = new BufferedReader(new InputStreamReader(fis3));
            String line3="";
            String text2 = "";
            while ((line3 = reader3.readLine())!= null){
                inpT3.append(line3 + "\n");
                text2 += line3;
            }
            fis3.close();
            TextView edTx_3 = (TextView)findViewById(R.id.edTxt_INPUT_C);
            if (text2.equals("")){
                edTx_3.setText(" ");
            }else {
                edTx_3.setText("");
            }
            edTx_3.append(inpT3);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }  catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // --- Input D  ------
        loadFile = getString(R.string.anova_file) + "_inpD"+".txt";
        SpannableStringBuilder inpT4 = new SpannableStringBuilder();
        try {
            Context myContext;
            myContext = createPackageContext("net.zenvino.home.easystat", 0);
            // Same restore as for group A, into the D field.
            FileInputStream fis4 = myContext.openFileInput(loadFile);
            BufferedReader reader4 = new BufferedReader(new InputStreamReader(fis4));
            String line4="";
            String text3 = "";
            while ((line4 = reader4.readLine())!= null){
                inpT4.append(line4 + "\n");
                text3 += line4;
            }
            fis4.close();
            TextView edTx_4 = (TextView)findViewById(R.id.edTxt_INPUT_D);
            if (text3.equals("")){
                edTx_4.setText(" ");
            }else {
                edTx_4.setText("");
            }
            edTx_4.append(inpT4);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }  catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // ---- Output -----
        loadFile = getString(R.string.anova_file) + "_out"+".txt";
        SpannableStringBuilder outT = new SpannableStringBuilder();
        try {
            Context myContext;
            myContext = createPackageContext("net.zenvino.home.easystat", Context.MODE_PRIVATE);
            FileInputStream fis5 = myContext.openFileInput(loadFile);
            BufferedReader reader5 = new BufferedReader(new InputStreamReader(fis5));
            String line5;
            while ((line5 = reader5.readLine())!= null){
                // The output is rebuilt line by line as plain text, each line ending with a
                // newline.
                outT.append(line5 + this.newline);
            }
            fis5.close();
            TextView edTxt_out = (TextView)findViewById(R.id.edTxt_OUTPUT);
            edTxt_out.setText(outT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // -----  Read Date  ----
        loadFile = getString(R.string.anova_file) + "_DT"+".txt";
        SpannableStringBuilder dateT = new SpannableStringBuilder();
        try {
            Context myContext;
            myContext = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream fis6 = myContext.openFileInput(loadFile);
            BufferedReader reader6 = new BufferedReader(new InputStreamReader(fis6));
            // Only the first line of the date file is read. It restores dateText for the Share
            // subject before any new Calc; if the file is missing, dateText keeps its previous
            // value.
            String line6 = reader6.readLine();
            this.dateText = line6;
            fis6.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // setInput Type (numbers).
        EditText editT_A = (EditText)findViewById(R.id.edTxt_INPUT_A);
        // setRawInputType changes only the requested keyboard type to numbers; typed spaces,
        // commas and line breaks still separate values as loadGroup expects.
        editT_A.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        EditText editT_B = (EditText)findViewById(R.id.edTxt_INPUT_B);
        editT_B.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        EditText editT_C = (EditText)findViewById(R.id.edTxt_INPUT_C);
        editT_C.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        EditText editT_D = (EditText)findViewById(R.id.edTxt_INPUT_D);
        editT_D.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Font Size, scaled to the screen width.
        Display disp = getWindowManager().getDefaultDisplay();
        Point sizePoint = new Point();
        disp.getSize(sizePoint);
        // rate is the screen width in inches divided by 2.25. For example, 1080 px at 480 dpi is
        // 2.25 inches, so rate is 1, medium text is 17 and Calc is 24; wider screens scale up in
        // proportion.
        float rate = (float)sizePoint.x / (float)getResources().getDisplayMetrics().densityDpi/2.25f;
        float largeSize  = 20f * rate;
        float mediumSize = 17f * rate;
        float smallSize  = 15f * rate;
        float tinySize   = 14f * rate;
        TextView tView = (TextView)findViewById(R.id.btn_HELP);
        tView.setTextSize(mediumSize);
        // In a Japanese locale the Help button shows both English and Japanese labels.
        if (Locale.getDefault().equals(Locale.JAPAN)) {
            tView.setText("Help, \u30D8\u30EB\u30D7");
        }

        tView = (TextView)findViewById(R.id.btn_EXAMPLE);
        tView.setTextSize(smallSize);
        tView = (TextView)findViewById(R.id.btn_CALC);
        tView.setTextSize(24f * rate);
        tView = (TextView)findViewById(R.id.btn_CLEAR);
        tView.setTextSize(largeSize);
        tView = (TextView)findViewById(R.id.btn_COPY);
        tView.setTextSize(tinySize);
        tView = (TextView)findViewById(R.id.btn_GRAPH);
        tView.setTextSize(tinySize);
        tView = (TextView)findViewById(R.id.btn_SHARE);
        tView.setTextSize(smallSize);
        tView = (TextView)findViewById(R.id.txView_INPUT_A);
        tView.setTextSize(mediumSize);
        tView = (TextView)findViewById(R.id.txView_INPUT_B);
        tView.setTextSize(mediumSize);
        tView = (TextView)findViewById(R.id.txView_INPUT_C);
        tView.setTextSize(mediumSize);
        tView = (TextView)findViewById(R.id.txView_INPUT_D);
        tView.setTextSize(mediumSize);
        tView = (TextView)findViewById(R.id.edTxt_INPUT_A);
        // Input and output fields use 93 % of the medium size.
        tView.setTextSize(0.93f * mediumSize);
        tView = (TextView)findViewById(R.id.edTxt_INPUT_B);
        tView.setTextSize(0.93f * mediumSize);
        tView = (TextView)findViewById(R.id.edTxt_INPUT_C);
        tView.setTextSize(0.93f * mediumSize);
        tView = (TextView)findViewById(R.id.edTxt_INPUT_D);
        tView.setTextSize(0.93f * mediumSize);
        tView = (TextView)findViewById(R.id.txView_OUTPUT);
        tView.setTextSize(mediumSize);
        tView = (TextView)findViewById(R.id.edTxt_OUTPUT);
        tView.setTextSize(0.93f * mediumSize);
    }
    // ############ END Activity ##################################
    /**
     * Clear data when long-tapping [Clear].
     *
     * @param view the calling view object.
     * @return Whether the callback consumed the long click or not.
     */
    @Override                                   // implements OnLongClickListener
    public boolean onLongClick(View view) {
        // All four inputs and the output are cleared regardless of focus. Returning true consumes
        // the long press, so the normal Clear click does not also fire.
        TextView tv1 = (TextView)findViewById(R.id.edTxt_INPUT_A);
        tv1.setText("");
        TextView tv2 = (TextView)findViewById(R.id.edTxt_INPUT_B);
        tv2.setText("");
        TextView tv3 = (TextView)findViewById(R.id.edTxt_INPUT_C);
        tv3.setText("");
        TextView tv4 = (TextView)findViewById(R.id.edTxt_INPUT_D);
        tv4.setText("");
        TextView output = (TextView)findViewById(R.id.edTxt_OUTPUT);
        output.setText("");
        this.needsCalculation = true;
        hideKeyboard();     // Close the software keyboard just after tapping this.
        return true;    // Whether the callback consumed the long click or not
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow (android.R.id.home) closes this screen; other items go to the superclass.
        switch (item.getItemId()) {
            // home ---------------------------------------------------------
            case android.R.id.home:
                this.finish();
                return super.onOptionsItemSelected(item);
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

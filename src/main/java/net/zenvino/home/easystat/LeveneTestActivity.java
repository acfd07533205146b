/*
 * Runs a test of equal variances for up to four groups of numbers typed into text fields A to D.
 * btn_CALC_onClick resets the shared running totals and calls loadGroup once per group. loadGroup
 * parses the group, computes its statistics and its absolute deviations Z from the group mean, and
 * adds to the class-wide sums. computeAnova turns those sums into an F statistic and p-value, and
 * saveFiles then writes the inputs, report and timestamp to private files, which onCreate reads
 * back on the next launch. The calcPending flag keeps the graph and share buttons off until a
 * calculation has finished.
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
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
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
import java.text.NumberFormat;
import java.util.Locale;
import java.util.StringTokenizer;

public class LeveneTestActivity extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * Count of non-empty groups, raised in loadGroup and reset to 0 at the start of each
     * calculation; it becomes the ANOVA group count and the graph's "g" extra.
     */
    int validGroups;
    /**
     * Per-group data counts at indexes 1 to 4 (index 0 is not written by the shown loops); sent to
     * the graph screen as "n".
     */
    int[] counts = new int[5];
    int dfBetween;
    int dfWithin;
    int dfTotal;
    int totalCount;
    double msBetween;
    double errorVariance;
    double pValue;
    /**
     * Set by computeAnova when the within-group mean square is 0, so btn_CALC_onClick stops before
     * saving.
     */
    boolean varianceZero;
    /**
     * Once a group comes back empty, each later non-empty group still raises validGroups but
     * returns before its statistics are stored.
     */
    boolean emptyData;
    /**
     * Running sums over all groups of Z: the total ΣZ, the sum of (group ΣZ)²/n, and ΣZ²;
     * computeAnova needs all three.
     */
    double sumOfValues;
    double sumSquaredGroupSums;
    double sumSquaredDev;
    String rawInput;
    /**
     * Comma-to-space versions of the four inputs, kept so saveFiles can write them after a
     * successful calculation.
     */
    String inputA;
    String inputB;
    String inputC;
    String inputD;
    String outputText;
    String timestamp;
    boolean dataOverflow;
    int groupCount = 4;
    boolean parseError;
    String title;
    String shortTitle;
    double[] means = new double[5];
    double[] sems = new double[5];
    double[] sds = new double[5];
    String newline = String.valueOf('\n');
    /**
     * True until a calculation completes; example, clear and long-click set it back so graph and
     * share refuse stale output.
     */
    boolean calcPending = true;
    /**
     * 1-based scratch buffers reused for each group: slots 1 to 100 hold the parsed data and its
     * absolute deviations, matching the 100-value limit in loadGroup.
     */
    double[] values = new double[101];
    double[] absDeviations = new double[101];
    /**
     * Per-group Z statistics, indexed 1 to 4: sum of Z, mean of Z, sqrt(Σ(Z−mean)²/n/(n−1)), and
     * ΣZ².
     */
    double[] sumAbsDev = new double[5];
    double[] meanAbsDev = new double[5];
    double[] sdAbsDev = new double[5];
    double[] sumSqDev = new double[5];
    /**
     * Labels indexed by group number, so group 1 prints as "A"; the loops shown start at 1.
     */
    char[] groupLabels = { 'X', 'A', 'B', 'C', 'D' };
    /**
     * One "V, SD, n" row per group, built in loadGroup and printed in the group table by
     * btn_CALC_onClick.
     */
    String[] summaries = new String[5];

    /**
     * Reads input field g (1 to 4), turns commas into spaces and splits on whitespace, so "1,2 3"
     * gives values[1..3] = 1, 2, 3. It then stores the group's statistics, appends its data to the
     * output and adds its Z sums to the shared totals.
     */
    private void loadGroup(int g) {
        TextView txtOutput =  (TextView)findViewById(R.id.edTxt_OUTPUT);
        if (g == 1) {
            EditText edTxtA =(EditText)findViewById(R.id.edTxt_INPUT_A);
            SpannableStringBuilder sp = (SpannableStringBuilder) edTxtA.getText();
            rawInput = sp.toString();
            inputA = rawInput = rawInput.replaceAll(",", " ");
        }
        if (g == 2) {
            EditText edTxtB =(EditText)findViewById(R.id.edTxt_INPUT_B);
            SpannableStringBuilder sp = (SpannableStringBuilder) edTxtB.getText();
            rawInput = sp.toString();
            inputB = rawInput = rawInput.replaceAll(",", " ");
        }
        if (g == 3) {
            EditText edTxtC =(EditText)findViewById(R.id.edTxt_INPUT_C);
            SpannableStringBuilder sp = (SpannableStringBuilder) edTxtC.getText();
            rawInput = sp.toString();
            inputC = rawInput = rawInput.replaceAll(",", " ");
        }
        if (g == 4) {
            EditText edTxtD =(EditText)findViewById(R.id.edTxt_INPUT_D);
            SpannableStringBuilder sp = (SpannableStringBuilder) edTxtD.getText();
            rawInput = sp.toString();
            inputD = rawInput = rawInput.replaceAll(",", " ");
        }
        StringTokenizer st = new StringTokenizer(rawInput);
        int nGroup = 0;
        String token;
        while (st.hasMoreTokens()) {
            nGroup += 1;
            // The 101st token takes the else branch, so a group can hold at most 100 values.
            if (nGroup <= 100) {
                token = st.nextToken();
                try {
                    values[nGroup] = Double.valueOf(token);
                } catch (NumberFormatException e) {
                    // setText replaces the whole report, header included, so the red error message
                    // is the only text shown.
                    txtOutput.setText("[" + groupLabels[g] + "] Can not enter '" + token + "'." + newline);
                    txtOutput.setTextColor(Color.RED);
                    parseError = true;
                    break;
                }
            } else {
                txtOutput.setText("[" + groupLabels[g] + "] Can not accept >100 data." + newline);
                txtOutput.setTextColor(Color.RED);
                dataOverflow = true;
                break;
            }
        }
        // These flags are class-wide, so after one group fails, later calls still tokenize but
        // return here before touching any totals.
        if (parseError) {
            return;
        }
        if (dataOverflow) {
            return;
        }
        // An empty group is not counted in validGroups and leaves counts[g] at the 0 set by
        // btn_CALC_onClick.
        if (nGroup == 0) {
            emptyData = true;
            return;
        } else {
            // Example: A, C and D filled with B empty gives validGroups 3 but counts[3] and
            // counts[4] stay 0, so the check in btn_CALC_onClick reports "[B] No Data."
            validGroups += 1;
            if (emptyData) {
                return;
            }
        }
        counts[g] = nGroup;
        sumAbsDev[g] = 0;
        sumSqDev[g] = 0;
        double v;
        // The data sits at values[1..nGroup]; leftovers from earlier groups beyond nGroup are
        // passed along too, so these helpers rely on the count.
        double meanValue = _StatMethod.mean(nGroup, values);
        v = _StatMethod.unbiasedVariance(nGroup, values);
        double sd = _StatMethod.sdSample(nGroup, values);
        means[g] = meanValue;
        // Standard error = sd / √n; for example sd 2 with n 4 gives 1.
        sems[g] = sd / Math.sqrt(nGroup);
        sds[g] = sd;
        // Uses the same mean call as meanValue, so the deviations are taken from the group mean.
        // Example data A = 13, 12, 11, 11 has mean 11.75 and Z = 1.25, 0.25, 0.75, 0.75.
        double medianV = _StatMethod.mean(nGroup, values);
        for (int i=1; i<=nGroup; i++){
            absDeviations[i] = Math.abs(values[i] - medianV);
        }
        txtOutput.append(" [" + groupLabels[g] + "] ");
        for (int i=1; i<=nGroup; i++){
            sumAbsDev[g] += absDeviations[i];
        }
        txtOutput.append(_OtherMethod.formatValues(counts[g], values));
        summaries[g] = " [" + groupLabels[g] + "]  " + (float)v + ",  " + (float)sd + ",  " + nGroup;
        // For group A above, ΣZ = 3.0 and the mean of Z is 0.75.
        meanAbsDev[g] = sumAbsDev[g]/nGroup;
        double sum1 = 0;
        // sum1 is the squared spread of Z around its mean (0.25+0.25+0+0 = 0.5 for A) and sumSqDev
        // adds Z² (1.5625+0.0625+0.5625+0.5625 = 2.75).
        for (int i=1; i<=nGroup; i++){
            sum1 += (meanAbsDev[g] - absDeviations[i]) * (meanAbsDev[g] - absDeviations[i]);
            sumSqDev[g] += absDeviations[i] * absDeviations[i];
        }
        // With nGroup 1 this divides 0 by 0 and gives NaN; btn_CALC_onClick rejects single-value
        // groups after all groups are loaded.
        sdAbsDev[g] = Math.sqrt(sum1/nGroup/(nGroup-1));
        totalCount += nGroup;
        sumOfValues += sumAbsDev[g];
        // Adds (group ΣZ)²/n, for A 3.0²/4 = 2.25, which computeAnova uses for the between-group
        // sum of squares.
        sumSquaredGroupSums += sumAbsDev[g] * sumAbsDev[g]/nGroup;
        sumSquaredDev += sumSqDev[g];
    }

    /**
     * Shows a short toast centered slightly above the middle, on a white background, with 18-size
     * blue text in each direct TextView child of the toast view.
     */
    private void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        View view = toast.getView();
        toast.setGravity(Gravity.CENTER, 0, -10);
        view.setBackgroundColor(Color.WHITE);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, len = group.getChildCount(); i < len; i++) {
                View v =  group.getChildAt(i);
                if (v instanceof TextView) {
                    ((TextView)v).setTextColor(Color.BLUE);
                    ((TextView)v).setTextSize(18);
                }
            }
        }
        toast.show();
    }

    /**
     * Sets up the screen, starts crash reporting and logs an analytics event. It then restores
     * inputs A to D, the report and the timestamp from the private files that saveFiles writes,
     * and scales the text sizes to the display width.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.levene_test);

        //Crash
        Fabric.with(this, new Crashlytics());

        //Keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //Firebase
        String event = getString(R.string.fb_levene_test);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        String fb_opt = getString(R.string.fb_opt);
        // The screen-name parameter is added only when the fb_opt string resource is exactly
        // "true".
        if (fb_opt.equals("true")) {
            bundle.putString("screen name", "LoginActivity");
        }
        mFirebaseAnalytics.logEvent(event, bundle);

        //ActionBar
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        //Long Click
        Button btn_CLEAR = (Button)findViewById(R.id.btn_CLEAR);
        btn_CLEAR.setOnLongClickListener(this);

        //Title
        title = getString(R.string.levene_test);
        setTitle(title);
        shortTitle = getString(R.string.short_levene_test);

        EditText edTxtA =(EditText)findViewById(R.id.edTxt_INPUT_A);
        edTxtA.requestFocus();

        //Load
        String in = "";
        // File names are the levene_test_file resource plus a suffix; they must match the names
        // built in saveFiles or nothing is restored.
        String fileNameA = getString(R.string.levene_test_file) + "_inpA.txt";
        FileInputStream fileInputStreamA = null;
        SpannableStringBuilder sp = new SpannableStringBuilder();
        try {
            Context context = createPackageContext( "net.zenvino.home.easystat",
                    Context.MODE_PRIVATE );
            fileInputStreamA = context.openFileInput(fileNameA);
            BufferedReader br = new BufferedReader(new InputStreamReader(fileInputStreamA));
            String str;
            // Lines are rebuilt into sp with newlines, while in joins them without separators.
            while ((str = br.readLine()) != null) {
                sp.append(str+"\n");
                in = in + str;
            }
            fileInputStreamA.close();
            TextView edTxtA1 = (TextView)findViewById(R.id.edTxt_INPUT_A);
            if (in == "") {
                edTxtA1.setText(" ");
            } else {
                edTxtA1.setText("");
            }
            edTxtA1.append(sp);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        in = "";
        String fileNameB = getString(R.string.levene_test_file) + "_inpB.txt";
        FileInputStream fileInputStreamB = null;
        sp = new SpannableStringBuilder();
        try {
            Context context = createPackageContext( "net.zenvino.home.easystat",
                    Context.MODE_PRIVATE );
            fileInputStreamB = context.openFileInput(fileNameB);
            BufferedReader br = new BufferedReader(new InputStreamReader(fileInputStreamB));
            String str;
            while ((str = br.readLine()) != null) {
                sp.append(str+"\n");
                in = in + str;
            }
            fileInputStreamB.close();
            TextView edTxtB1 = (TextView)findViewById(R.id.edTxt_INPUT_B);
            if (in == "") {
                edTxtB1.setText(" ");
            } else {
                edTxtB1.setText("");
            }
            edTxtB1.append(sp);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        in = "";
        String fileNameC = getString(R.string.levene_test_file) + "_inpC.txt";
        FileInputStream fileInputStreamC = null;
        sp = new SpannableStringBuilder();
        try {
            Context context = createPackageContext( "net.zenvino.home.easystat",
                    Context.MODE_PRIVATE );
            fileInputStreamC = context.openFileInput(fileNameC);
            BufferedReader br = new BufferedReader(new InputStreamReader(fileInputStreamC));
            String str;
            while ((str = br.readLine()) != null) {
                sp.append(str+"\n");
                in = in + str;
            }
            fileInputStreamC.close();
            TextView edTxtC1 = (TextView)findViewById(R.id.edTxt_INPUT_C);
            if (in == "") {
                edTxtC1.setText(" ");
            } else {
                edTxtC1.setText("");
            }
            edTxtC1.append(sp);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        in = "";
        String fileNameD = getString(R.string.levene_test_file) + "_inpD.txt";
        FileInputStream fileInputStreamD = null;
        sp = new SpannableStringBuilder();
        try {
            Context context = createPackageContext( "net.zenvino.home.easystat",
                    Context.MODE_PRIVATE );
            fileInputStreamD = context.openFileInput(fileNameD);
            BufferedReader br = new BufferedReader(new InputStreamReader(fileInputStreamD));
            String str;
            while ((str = br.readLine()) != null) {
                sp.append(str+"\n");
                in = in + str;
            }
            fileInputStreamD.close();
            TextView edTxtD1 = (TextView)findViewById(R.id.edTxt_INPUT_D);
            if (in == "") {
                edTxtD1.setText(" ");
            } else {
                edTxtD1.setText("");
            }
            edTxtD1.append(sp);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String fileNameOut = getString(R.string.levene_test_file) + "_out.txt";
        FileInputStream fileInputStreamOut = null;
        sp = new SpannableStringBuilder();
        try {
            Context context = createPackageContext( "net.zenvino.home.easystat",
                    Context.MODE_PRIVATE );
            fileInputStreamOut = context.openFileInput(fileNameOut);
            BufferedReader br = new BufferedReader(new InputStreamReader(fileInputStreamOut));
            String str;
            while ((str = br.readLine()) != null) {
                sp.append(str+"\n");
            }
            fileInputStreamOut.close();
            TextView edTxtOut = (TextView)findViewById(R.id.edTxt_OUTPUT);
            edTxtOut.setText(sp);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // load date/time
        String fileNameTS = getString(R.string.levene_test_file) + "_DT.txt";
        FileInputStream fileInputStreamTS = null;
        sp = new SpannableStringBuilder();
        try {
            Context context = createPackageContext( "net.zenvino.home.easystat",
                    Context.MODE_PRIVATE );
            fileInputStreamTS = context.openFileInput(fileNameTS);
            BufferedReader br = new BufferedReader(new InputStreamReader(fileInputStreamTS));
            // Only the first line is read, which matches the single timestamp string that
            // saveFiles writes.
            timestamp = br.readLine();
            fileInputStreamTS.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        EditText editTextA = (EditText)findViewById(R.id.edTxt_INPUT_A);
        // Sets the keyboard type to numeric without replacing the key listener.
        editTextA.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        EditText editTextB = (EditText)findViewById(R.id.edTxt_INPUT_B);
        editTextB.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        EditText editTextC = (EditText)findViewById(R.id.edTxt_INPUT_C);
        editTextC.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        EditText editTextD = (EditText)findViewById(R.id.edTxt_INPUT_D);
        editTextD.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Screen width in pixels divided by dpi gives width in inches, scaled so 2.25 inches maps
        // to 1; for example 1080 px at 480 dpi gives sc = 1.0 and the help button text size 17.
        float sc = (float) size.x / (float) getResources().getDisplayMetrics().densityDpi / 2.25f;

        TextView helpButton = (TextView)findViewById(R.id.btn_HELP);
        helpButton.setTextSize(17f*sc);
        if (Locale.getDefault().equals(Locale.JAPAN)) {
            helpButton.setText("Help, \u30d8\u30eb\u30d7");
        }

        TextView exampleButton = (TextView)findViewById(R.id.btn_EXAMPLE);
        exampleButton.setTextSize(15f*sc);

        TextView btn_CALC = (TextView)findViewById(R.id.btn_CALC);
        btn_CALC.setTextSize(24f*sc);

        TextView clearButton = (TextView)findViewById(R.id.btn_CLEAR);
        clearButton.setTextSize(20f*sc);

        TextView btn_COPY = (TextView)findViewById(R.id.btn_COPY);
        btn_COPY.setTextSize(14f*sc);

        TextView btn_GRAPH = (TextView)findViewById(R.id.btn_GRAPH);
        btn_GRAPH.setTextSize(14f*sc);

        TextView btn_SHARE = (TextView)findViewById(R.id.btn_SHARE);
        btn_SHARE.setTextSize(15f*sc);

        TextView txView_INPUT_A = (TextView)findViewById(R.id.txView_INPUT_A);
        txView_INPUT_A.setTextSize(17f*sc);

        TextView txView_INPUT_B = (TextView)findViewById(R.id.txView_INPUT_B);
        txView_INPUT_B.setTextSize(17f*sc);

        TextView txView_INPUT_C = (TextView)findViewById(R.id.txView_INPUT_C);
        txView_INPUT_C.setTextSize(17f*sc);

        TextView txView_INPUT_D = (TextView)findViewById(R.id.txView_INPUT_D);
        txView_INPUT_D.setTextSize(17f*sc);

        TextView edTxt_INPUT_A = (TextView)findViewById(R.id.edTxt_INPUT_A);
        // Input and output boxes use 93% of their label size.
        edTxt_INPUT_A.setTextSize(17f*sc*0.93f);

        TextView edTxt_INPUT_B = (TextView)findViewById(R.id.edTxt_INPUT_B);
        edTxt_INPUT_B.setTextSize(17f*sc*0.93f);

        TextView edTxt_INPUT_C = (TextView)findViewById(R.id.edTxt_INPUT_C);
        edTxt_INPUT_C.setTextSize(17f*sc*0.93f);

        TextView edTxt_INPUT_D = (TextView)findViewById(R.id.edTxt_INPUT_D);
        edTxt_INPUT_D.setTextSize(17f*sc*0.93f);

        TextView txView_OUTPUT = (TextView)findViewById(R.id.txView_OUTPUT);
        txView_OUTPUT.setTextSize(17f*sc);

        EditText edTxt_OUTPUT = (EditText)findViewById(R.id.edTxt_OUTPUT);
        edTxt_OUTPUT.setTextSize(17f*sc*0.93f);
    }

    /**
     * Computes the one-way ANOVA on the Z totals gathered by loadGroup and appends the hypotheses,
     * F, both degrees of freedom, the p-value and the 0.05 decision to the report. It must run
     * after every loadGroup call of the current calculation.
     */
    private void computeAnova(){
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
        // Forces '.' as the decimal point so the p-value prints as, for example, 0.012345 in every
        // locale.
        dfs.setDecimalSeparator('.');
        NumberFormat nf = new DecimalFormat("0.000000", dfs);
        TextView txtOutput =  (TextView)findViewById(R.id.edTxt_OUTPUT);

        // The statistic is a one-way ANOVA on the absolute deviations Z from loadGroup, and this
        // term is (ΣZ)²/N. After subtracting it, ssTotal holds the total sum of squares of Z and
        // ssBetween the between-group part. Their difference, ssTotal − ssBetween, is the within-group
        // part, so msBetween and errorVariance are the between and within mean squares.
        double ssCorrection = sumOfValues*sumOfValues/totalCount;
        double ssTotal = sumSquaredDev - ssCorrection;
        double ssBetween = sumSquaredGroupSums - ssCorrection;
        // With the example data (4, 5, 4 and 4 values in four groups), N = 17 gives dfTotal 16,
        // dfBetween 3 and dfWithin 13.
        dfTotal = totalCount -1;
        dfBetween = validGroups - 1;
        dfWithin = dfTotal - dfBetween;

        msBetween = ssBetween / (double)dfBetween;
        errorVariance = (ssTotal - ssBetween) / (double)dfWithin;

        // This happens when each group's Z values are all equal; the flag stops btn_CALC_onClick
        // before it saves files or clears calcPending.
        if (errorVariance == 0) {
            txtOutput.setText("Error: Ve=0. Can not perform ANOVA." + newline);
            txtOutput.setTextColor(Color.RED);
            varianceZero = true;
            return;
        }

        double fValue = msBetween / errorVariance;

        pValue = _StatMethod.fTestPValue(dfBetween, dfWithin, fValue);

        txtOutput.append("[### Levene test ###]" + newline + newline);
        txtOutput.append("  Ho(Null hypothesis): Variances(V)" + newline);
        txtOutput.append("    are equal across all groups." + newline);
        txtOutput.append("  Ha(Alternative hypo): Variances(V)" + newline);
        txtOutput.append("    are not equal for at least" + newline);
        txtOutput.append("    one pair."+ newline);
        txtOutput.append(newline);

        txtOutput.append("  F-value = " + (float)(fValue) + newline);
        txtOutput.append("  " + "df1 = " + dfBetween + newline);
        txtOutput.append("  " + "df2 = " + dfWithin + newline + newline);

        txtOutput.append("    p = " + nf.format(pValue));
        txtOutput.append(_OtherMethod.significanceStars(pValue, "2 tails") + newline);
        // The result line compares p with a fixed 0.05 level.
        if (pValue < 0.05) {
            txtOutput.append("        --> Ho was rejected. ==> Ha");
        } else {
            txtOutput.append("        --> Ho was not rejected.");
        }
        txtOutput.append(newline + newline);

        EditText edTxtA = (EditText) findViewById(R.id.edTxt_INPUT_A);
        edTxtA.requestFocus();
    }

    /**
     * Hides the soft keyboard, but only while some view has focus, because the window token comes
     * from that view.
     */
    private void hideKeyboard(){
        InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (this.getCurrentFocus() != null){
            im.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Runs one whole calculation: reset state, load and check every group, print the group table,
     * run computeAnova, then save and enable graph and share. Each failure path returns with
     * calcPending still true.
     */
    public void btn_CALC_onClick(View view) {
        hideKeyboard();

        TextView txtOutput =  (TextView)findViewById(R.id.edTxt_OUTPUT);
        // Taken once per calculation and reused in the header, the share subject and the saved
        // timestamp file.
        timestamp = _OtherMethod.currentDateTime();

        // loadGroup only adds to these totals and flags, so they must be cleared before the group
        // loop or earlier runs would leak into the result.
        validGroups = 0;
        emptyData = false;
        dataOverflow = false;
        parseError = false;
        varianceZero = false;
        calcPending = true;
        totalCount = 0;
        sumOfValues = 0;
        sumSquaredGroupSums = 0;
        sumSquaredDev = 0;

        txtOutput.setText("## " + title + " ## (" + timestamp + ")" + newline + newline);
        txtOutput.setTextColor(Color.BLACK);
        txtOutput.append("[Data]" + newline);
        for (int g = 1; g <= groupCount; g++) {
            counts[g] = 0;
            loadGroup(g);
        }
        // loadGroup has already written the red message, so the only thing left is to stop.
        if (dataOverflow) {
           return;
        }
        if (parseError) {
            return;
        }

        // Only indexes 1 to validGroups are checked, so a gap left by an empty group shows up as
        // counts 0 at a lower index, while an empty group at the end just leaves fewer groups.
        for (int g = 1; g <= validGroups; g++) {
            if (counts[g] == 1) {
                txtOutput.setText("[" + groupLabels[g] + "] At least 2 data are needed.");
                txtOutput.setTextColor(Color.RED);
                return;
            }
            if (counts[g] == 0) {
                txtOutput.setText("[" + groupLabels[g] + "] No Data.");
                txtOutput.setTextColor(Color.RED);
                return;
            }
        }

        // The test needs at least 3 non-empty groups; 1 or 2 are rejected here.
        if (validGroups == 0) {
            txtOutput.setText("No data." + newline);
            txtOutput.setTextColor(Color.RED);
            return;

        } else if (validGroups <= 2) {
            txtOutput.setText("3 or 4 groups are needed." +newline);
            txtOutput.setTextColor(Color.RED);
            return;
        }

        txtOutput.append(newline);
        txtOutput.append("[Group]  V,    SD(n-1),  \u3000\u3000n" + newline);
        txtOutput.append(" --------------------------------" + newline);
        for (int g=1; g<=validGroups; g++) {
            txtOutput.append(summaries[g] + newline);
        }
        txtOutput.append(newline);

        // varianceZero is read right after computeAnova because that method can only signal
        // failure through the field.
        computeAnova();

        if (varianceZero) {
            return;
        }

        saveFiles();

        // Cleared only after a successful save, so graph and share use this run's arrays and
        // report.
        calcPending = false;
    }

    /**
     * Writes the four comma-stripped inputs, the current report text and the timestamp to private
     * files named as in onCreate. Each write is closed in finally and any I/O error is only
     * printed.
     */
    public void saveFiles(){
        String fileNameA = getString(R.string.levene_test_file) + "_inpA.txt";
        FileOutputStream fileOutputStreamA;
        try {
            fileOutputStreamA = openFileOutput(fileNameA, Context.MODE_PRIVATE);
            try { fileOutputStreamA.write(inputA.getBytes()); } finally { fileOutputStreamA.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String fileNameB = getString(R.string.levene_test_file) + "_inpB.txt";
        FileOutputStream fileOutputStreamB;
        try {
            fileOutputStreamB = openFileOutput(fileNameB, Context.MODE_PRIVATE);
            try { fileOutputStreamB.write(inputB.getBytes()); } finally { fileOutputStreamB.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String fileNameC = getString(R.string.levene_test_file) + "_inpC.txt";
        FileOutputStream fileOutputStreamC;
        try {
            fileOutputStreamC = openFileOutput(fileNameC, Context.MODE_PRIVATE);
            try { fileOutputStreamC.write(inputC.getBytes()); } finally { fileOutputStreamC.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String fileNameD = getString(R.string.levene_test_file) + "_inpD.txt";
        FileOutputStream fileOutputStreamD;
        try {
            fileOutputStreamD = openFileOutput(fileNameD, Context.MODE_PRIVATE);
            try { fileOutputStreamD.write(inputD.getBytes()); } finally { fileOutputStreamD.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String fileNameOut = getString(R.string.levene_test_file) + "_out.txt";
        FileOutputStream fileOutputStreamOut;
        // The report is read from the output box at save time, so it includes everything appended
        // during this calculation.
        EditText edTxt =(EditText)findViewById(R.id.edTxt_OUTPUT);
        SpannableStringBuilder sp = (SpannableStringBuilder)edTxt.getText();
        outputText = sp.toString();
        try {
            fileOutputStreamOut = openFileOutput(fileNameOut,
                    Context.MODE_PRIVATE);
            try { fileOutputStreamOut.write(outputText.getBytes()); } finally { fileOutputStreamOut.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // save timestamp
        String fileNameTS = getString(R.string.levene_test_file) + "_DT.txt";
        FileOutputStream fileOutputStreamTS;
        try {
            fileOutputStreamTS = openFileOutput(fileNameTS, Context.MODE_PRIVATE);
            try { fileOutputStreamTS.write(timestamp.getBytes()); } finally { fileOutputStreamTS.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads four sample groups of 4, 5, 4 and 4 values and blanks the report. calcPending is set
     * because the shown output no longer matches the inputs.
     */
    public void btn_EXAMPLE_onClick(View view) {

        EditText editTextA = (EditText) findViewById(R.id.edTxt_INPUT_A);
        EditText editTextB = (EditText) findViewById(R.id.edTxt_INPUT_B);
        EditText editTextC = (EditText) findViewById(R.id.edTxt_INPUT_C);
        EditText editTextD = (EditText) findViewById(R.id.edTxt_INPUT_D);
        editTextA.setText("13\n12\n11\n11");
        editTextB.setText("9\n8\n9\n7\n10");
        editTextC.setText("12\n14\n11\n13");
        editTextD.setText("13\n14\n13\n15");
        EditText editTextOUT = (EditText) findViewById(R.id.edTxt_OUTPUT);
        editTextOUT.setText(" ");
        calcPending = true;
    }

    /**
     * Clears only the input that has focus, but always clears the report; if no input has focus,
     * just the report is emptied.
     */
    public void btn_CLEAR_onClick(View view) {
        EditText editTextA = (EditText) findViewById(R.id.edTxt_INPUT_A);
        EditText editTextB = (EditText) findViewById(R.id.edTxt_INPUT_B);
        EditText editTextC = (EditText) findViewById(R.id.edTxt_INPUT_C);
        EditText editTextD = (EditText) findViewById(R.id.edTxt_INPUT_D);
        if (editTextA.isFocused()) {
            editTextA.setText("");
        } else if (editTextB.isFocused()) {
            editTextB.setText("");
        } else if (editTextC.isFocused()) {
            editTextC.setText("");
        } else if (editTextD.isFocused()) {
            editTextD.setText("");
        }
        EditText editTextOUT = (EditText) findViewById(R.id.edTxt_OUTPUT);
        editTextOUT.setText("");
        calcPending = true;

        hideKeyboard();
    }

    /**
     * The action-bar home button closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onLongClick(View v){
        EditText editTextA = (EditText)findViewById(R.id.edTxt_INPUT_A);
        EditText editTextB = (EditText)findViewById(R.id.edTxt_INPUT_B);
        EditText editTextC = (EditText)findViewById(R.id.edTxt_INPUT_C);
        EditText editTextD = (EditText)findViewById(R.id.edTxt_INPUT_D);
        editTextA.setText("");
        editTextB.setText("");
        editTextC.setText("");
        editTextD.setText("");
        EditText editTextOUT = (EditText) findViewById(R.id.edTxt_OUTPUT);
        editTextOUT.setText("");
        calcPending = true;
        hideKeyboard();
        return true;   // true:長押し処理実行、false:通常のクリック処理実行
    }

    /**
     * Copies the report as a plain-text clip labelled "text_data" and shows a confirmation toast.
     */
    public void btn_COPY_onClick(View view) {
        EditText edTxt = (EditText) findViewById(R.id.edTxt_OUTPUT);
        ClipData.Item item = new ClipData.Item(edTxt.getText());
        String[] mimeTypes = new String[1];
        mimeTypes[0] = ClipDescription.MIMETYPE_TEXT_PLAIN;
        ClipData cd = new ClipData(new ClipDescription("text_data", mimeTypes), item);
        ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(cd);

        showToast("Copied to Clipboard.");
    }

        /**
         * Passes the per-group arrays (indexes 1 to 4), the group count and p to the graph screen,
         * only after a finished calculation.
         */
        public void btn_GRAPH_onClick(View v) {
        if (calcPending) {
            showToast("Please tap [Calc] button first.");
        }else {
            Intent i = new Intent(getApplication(), LeveneTestGraphActivity.class);
            i.putExtra("n", counts);
            i.putExtra("mean", means);
            i.putExtra("sem", sems);
            i.putExtra("SD", sds);
            i.putExtra("g", validGroups);
            i.putExtra("p", pValue);
            startActivityForResult(i, 1000);
        }
    }

    public void btn_HELP_onClick(View v) {
        Intent i = new Intent(getApplication(), LeveneTestHelpActivity.class);
        startActivityForResult(i, 1000);
    }

    /**
     * Sends the report through a plain-text share intent whose subject carries the short title and
     * the calculation timestamp.
     */
    public void btn_SHARE_onClick(View v) {
        if (calcPending) {
            showToast("Please tap [Calc] button first.");
        }else {
            EditText edTxtOUT = (EditText) findViewById(R.id.edTxt_OUTPUT);
            SpannableStringBuilder sp = (SpannableStringBuilder) edTxtOUT.getText();
            String result = sp.toString();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "sT: " + shortTitle + " (" + timestamp + ")");
            intent.putExtra(Intent.EXTRA_TEXT, result);
            startActivity(intent);
        }
    }
}

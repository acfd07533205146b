/*
 * Runs a Mann-Whitney U test on two groups of numbers typed into two input fields and writes a
 * plain-text report into an output field. onCreate restores the last inputs, report and timestamp
 * from private files. btn_CALC_onClick parses both groups, prints per-group summaries, ranks the
 * pooled data with tie averaging, and reports a table-lookup verdict for small groups plus
 * normal-approximation p-values; it then saves the inputs, report and timestamp back to those
 * files. The calcPending flag is cleared only when a calculation runs to its end, and it gates the
 * graph and share buttons, which read the sizes, means, SEMs, medians and p-value that the
 * calculation left in fields. The clear, long-press clear and example actions set the flag again.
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
import android.text.Editable;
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

public class UtestActivity extends AppCompatActivity implements View.OnLongClickListener {
    String newline = String.valueOf('\n');
    String title;
    String shortTitle;
    String dateTime;
    /**
     * Set once in onCreate. It is true below API 24 (N), where appendHtml must use the
     * one-argument Html.fromHtml because the overload taking flags does not exist there.
     */
    boolean legacyHtml;
    /**
     * Holds each HTML fragment just before it goes to appendHtml. It is reset to empty at the
     * start of every calculation.
     */
    String htmlOutput;
    String pattern = "0.00000";
    /**
     * Group sizes, means, SEMs and medians are written by btn_CALC_onClick and read by
     * btn_GRAPH_onClick. That method refuses to run while calcPending is true, so values
     * half-written by a calculation that returned early are not sent.
     */
    int sizeA, sizeB;
    double meanA, meanB;
    double semA, semB;
    double medianA, medianB;
    /**
     * Shared by the DecimalFormat objects built in btn_CALC_onClick. That method forces the
     * decimal separator to '.', so z and p print with a point even in locales that use a comma.
     */
    DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
    boolean tabOrCalc;
    /**
     * Holds the continuity-corrected two-tailed p-value from the normal approximation of the last
     * finished calculation. It is passed to the graph screen.
     */
    double calcP;
    /**
     * True until btn_CALC_onClick reaches its end. The start of a calculation, both clear actions
     * and the example button set it back to true, and while it is set GRAPH and SHARE only show a
     * toast.
     */
    boolean calcPending = true;

    //****************************
    //   onCREATE
    //****************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.utest);
        Fabric.with(this, new Crashlytics());
        legacyHtml = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

        //** input mode **
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN// hide keyboard
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);// to show whole layout

        //---Firebase Analytics---
        String event = getString(R.string.fb_u_test);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle b = new Bundle();
        String fb_opt = getString(R.string.fb_opt);
        // The screen-name parameter is added only when the fb_opt string resource reads exactly
        // "true". The event is logged either way, with an empty bundle otherwise.
        if (fb_opt.equals("true")) { b.putString("screen name","LoginActivity"); }
        firebaseAnalytics.logEvent(event, b);
        //---\Firebase Analytics---

        //** back button in toolbar **
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        //** LongClick for CLEAR button, CLEAR **
        Button clearButton = (Button) findViewById(R.id.btn_CLEAR);
        // A long press on CLEAR is routed to this activity's onLongClick, which empties both
        // inputs and the output rather than just the focused field.
        clearButton.setOnLongClickListener(this);


        //---INPUT_A---
        title = getString(R.string.u_test);
        setTitle(title);
        shortTitle = getString(R.string.short_u_test);
        TextView inView = (TextView) findViewById(R.id.edTxt_INPUT_A);
        inView.requestFocus();
        // Restores group A from the file written by the last finished calculation. That file holds
        // the typed text with commas already turned into spaces, so restored input shows spaces
        // where commas were typed.
        String filename = getString(R.string.u_test_file) + "_inpA.txt";
        SpannableStringBuilder inStrAll = new SpannableStringBuilder();
        String inStr = "", inStrTot = "";
        FileInputStream inputStream;
        try {
            // A context for this app's own package reads from the same private file directory that
            // openFileOutput writes to in btn_CALC_onClick.
            Context otherAppContext = createPackageContext("net.zenvino.home.easystat", MODE_PRIVATE);
            inputStream = otherAppContext.openFileInput(filename);
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            while ((inStr = br.readLine()) != null) {
                inStrAll.append(inStr + newline);
                inStrTot += inStr;
            }
            inputStream.close();
            inView = (TextView) findViewById(R.id.edTxt_INPUT_A);
            // inStrTot keeps the initial empty literal only when the loop read no line at all, and
            // the field then gets a single space. Otherwise the field is emptied before the
            // restored lines are appended.
            if (inStrTot == "") {inView.setText(" ");}
            else {
                inView.setText("");
            }
            inView.append(inStrAll);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //---\INPUT_A---

        //---INPUT_B---
        filename = getString(R.string.u_test_file) + "_inpB.txt";
        SpannableStringBuilder inStrAll_b = new SpannableStringBuilder();
        inStr = "";
        inStrTot = "";
        try {
            Context otherAppContext = createPackageContext("net.zenvino.home.easystat", MODE_PRIVATE);
            inputStream = otherAppContext.openFileInput(filename);
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            while ((inStr = br.readLine()) != null) {
                inStrAll_b.append(inStr + newline);
                inStrTot += inStr;
            }
            inputStream.close();
            inView = (TextView) findViewById(R.id.edTxt_INPUT_B);
            if (inStrTot == "") {inView.setText(" ");}
            else {
                inView.setText("");
            }
            inView.append(inStrAll_b);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //---\INPUT_B---

        //---OUTPUT---
        filename = getString(R.string.u_test_file) + "_out.txt";
        SpannableStringBuilder outStrAll = new SpannableStringBuilder();
        String outStr = "";
        try {
            Context otherAppContext = createPackageContext("net.zenvino.home.easystat", MODE_PRIVATE);
            inputStream = otherAppContext.openFileInput(filename);
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            while ((outStr = br.readLine()) != null) {
                outStrAll.append(outStr + "\n");
            }
            inputStream.close();
            TextView outView = (TextView) findViewById(R.id.edTxt_OUTPUT);
            outView.setText(outStrAll);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //---\OUTPUT---

        //---dateTime---
        filename = getString(R.string.u_test_file) + "_DT.txt";
        SpannableStringBuilder dateTime_inStrAll = new SpannableStringBuilder();
        outStr = "";
        try {
            Context otherAppContext = createPackageContext("net.zenvino.home.easystat", MODE_PRIVATE);
            inputStream = otherAppContext.openFileInput(filename);
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            dateTime = br.readLine();
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //---\dateTime---

        EditText inputText = (EditText) findViewById(R.id.edTxt_INPUT_A);
        // setRawInputType asks for a numeric keyboard but leaves the field's key listener as it
        // is, so restored spaces, commas and newlines are kept.
        inputText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        inputText = (EditText) findViewById(R.id.edTxt_INPUT_B);
        inputText.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        //** Sizing **
        Display display = getWindowManager().getDefaultDisplay();
        Point disp = new Point();
        display.getSize(disp);
        // Screen width in pixels divided by dpi gives the width in inches, and the ratio scales
        // every font against a 2.25-inch-wide screen. EXAMPLE: 1440 px at 480 dpi is 3 inches,
        // giving ratio 1.333, so the 17 sp labels become about 22.7 sp.
        float a = (float) disp.x / getResources().getDisplayMetrics().densityDpi;
        float ratio = a / 2.25f;

        TextView tv = (TextView) findViewById(R.id.btn_HELP);
        final float help_fontSize = 17f * ratio;
        tv.setTextSize(help_fontSize);
        Locale def = Locale.getDefault();
        // Only the exact Japanese locale gets the bilingual help label. Other locales keep the
        // layout's text.
        if (def.equals(Locale.JAPAN)) {
            tv.setText("Help, ヘルプ");
        }

        tv = (TextView) findViewById(R.id.btn_EXAMPLE);
        tv.setTextSize(15f * ratio);

        tv = (TextView) findViewById(R.id.btn_CALC);
        tv.setTextSize(24f * ratio);

        tv = (TextView) findViewById(R.id.btn_CLEAR);
        tv.setTextSize(20f * ratio);

        tv = (TextView) findViewById(R.id.btn_COPY);
        tv.setTextSize(14f * ratio);

        tv = (TextView) findViewById(R.id.btn_GRAPH);
        tv.setTextSize(14f * ratio);

        tv = (TextView) findViewById(R.id.btn_SHARE);
        tv.setTextSize(15f * ratio);

        tv = (TextView) findViewById(R.id.txView_INPUT_A);
        // One size is shared by both input labels, both input fields, the output label and the
        // output field.
        final float fontSize = 17f * ratio;
        tv.setTextSize(fontSize);

        tv = (TextView) findViewById(R.id.txView_INPUT_B);
        tv.setTextSize(fontSize);

        tv = (TextView) findViewById(R.id.edTxt_INPUT_A);
        tv.setTextSize(fontSize);

        tv = (TextView) findViewById(R.id.edTxt_INPUT_B);
        tv.setTextSize(fontSize);

        tv = (TextView) findViewById(R.id.txView_OUTPUT);
        tv.setTextSize(fontSize);

        tv = (TextView) findViewById(R.id.edTxt_OUTPUT);
        tv.setTextSize(fontSize);
    }
    //****************************
    //   \onCREATE
    //****************************


    //****************************
    //   Button <CLEAR>
    //****************************
    public void btn_CLEAR_onClick( View v ) {
        TextView tvInA = (TextView) findViewById(R.id.edTxt_INPUT_A);
        TextView tvInB = (TextView) findViewById(R.id.edTxt_INPUT_B);
        // Only the input that holds focus is cleared. When neither holds it, both inputs keep
        // their text, but the output is still emptied.
        if (tvInA.isFocused()) {tvInA.setText("");
        } else if (tvInB.isFocused()) {tvInB.setText("");
        }
        TextView tvOut = (TextView) findViewById(R.id.edTxt_OUTPUT);
        tvOut.setText("");
        calcPending = true;
        hideKeyboard();
    }
    //****************************
    //   \Button <CLEAR>
    //****************************



    //****************************
    //   Button <CALC>
    //****************************
    public void btn_CALC_onClick( View v ) {
        // Mutating the shared symbols field here also affects any later formatter built from it.
        symbols.setDecimalSeparator('.');
        DecimalFormat df = new DecimalFormat(pattern, symbols);
        DecimalFormat df_u = new DecimalFormat("0.000000", symbols);
        // The arrays are 1-based and index 0 is never used. group_pP holds A at 1..sizeA with B
        // right after it, up to 200 values, and later becomes the sorted pooled data. group_sP
        // holds a copy of B alone at 1..sizeB. group_type labels each pooled value 1 for A or 2
        // for B, and rank receives its rank.
        double group_pP[] = new double[202];
        double group_sP[] = new double[102];                                        // n <= 100
        double rank[] = new double[202];
        int group_type[] = new int[202];
        double meanU, varU, math_a, math_b, U, U_prim, rankSum1, rankSum2, tieSum;

        double z, z_cc, z_adj, Pvalue, Pvalue_cc, Pvalue_adj;
        String inStr, inStr_b;
        String u_test_com = "";
        htmlOutput = "";
        // calcPending goes true before any validation. Each early return below therefore leaves
        // GRAPH and SHARE blocked and skips the file saving at the end.
        calcPending = true;
        hideKeyboard();

        //---OUTPUT View---
        TextView outView = (TextView) findViewById(R.id.edTxt_OUTPUT);

        dateTime = _OtherMethod.currentDateTime();

        //---INPUT_A---
        inStr = "";
        String inString;
        TextView inView = (TextView) findViewById(R.id.edTxt_INPUT_A);
        EditText editText = (EditText)  findViewById(R.id.edTxt_INPUT_A);
        Editable editableText = editText.getText();
        inString = editableText.toString();
        // Once commas become spaces, StringTokenizer splits on its default whitespace delimiters.
        // For example, "6, 7" followed by a newline and "8" yields three tokens.
        inString = inString.replaceAll(",", " ");   // remove , as a delimiter

        StringTokenizer tokenizer = new StringTokenizer(inString);
        int A_n = 0;          // number of data
        int A_m = 0;       // dummy index
        while(tokenizer.hasMoreTokens()){
            A_n++;
            A_m++;
            // The limit is checked on the 101st token before that token is parsed, so at most 100
            // values are stored. A_n and A_m always advance together.
            if (A_m > 100) {
                outView.setText("A: Can not accept >100 data." + newline);
                outView.setTextColor(Color.RED);
                return;
            } else {
                inStr = tokenizer.nextToken();
                try {
                    // Double.valueOf decides what counts as a number. Any token it rejects stops
                    // the calculation, and the bad token is shown in red.
                    group_pP[A_n] = Double.valueOf(inStr).doubleValue();
                } catch (NumberFormatException e) {
                    outView.setText("A: Can not enter  '" + inStr + "'.");
                    outView.setTextColor(Color.RED);
                    return;
                }
            }
        }
        sizeA = A_n;
        // Each group needs at least two values because the sample variance below divides by n-1.
        if (sizeA == 0) {
            outView.setText("A: No Data.");
            outView.setTextColor(Color.RED);
            return;
        }
        if (sizeA == 1) {
            outView.setText("A: n must be >=2.");
            outView.setTextColor(Color.RED);
            return;
        }
        // EXAMPLE with the example data A = 6,7,8,8,9: the sum is 38 and the mean 7.6. The squared
        // deviations total 5.2, so var = 1.3, SD = 1.1402 and SEM = 1.1402/√5 = 0.5099. The
        // n-divisor SD shown is √1.04 = 1.0198.
        double sum = 0, sq_sum = 0, dev = 0, dev_sq = 0, var = 0, varn = 0;
        for (int p_local = 1; p_local <= sizeA; p_local++) {   // for group A
            sum = sum + group_pP[p_local];
        }
        meanA = sum / sizeA;
        for (int p_local = 1; p_local <= sizeA; p_local++) {
            dev = group_pP[p_local] - meanA;
            dev_sq = dev * dev;
            sq_sum = sq_sum + dev_sq;
        }
        var = sq_sum / (sizeA - 1);
        varn = sq_sum / sizeA;
        double sdA = Math.sqrt(var);
        double sdA_n = Math.sqrt(varn);
        semA = sdA / (Math.sqrt(sizeA));
        //---
        double[] summaryA = _StatMethod.quartiles(sizeA, group_pP);
        medianA = summaryA[2];
        //---

        outView.setText("## " + title + " ## (" + dateTime + ")"+ newline);
        outView.setTextColor(Color.BLACK);
        outView.append(newline);
        outView.append("[Group A]" + newline + "   Data = ");
        String formatValuesOut = _OtherMethod.formatValues(sizeA, group_pP) ;
        outView.append(formatValuesOut);
        // The float casts shorten the printed digits of the summaries. The stored fields keep
        // double precision.
        outView.append("   Mean = " + (float) meanA   + newline);
        outView.append("   SEM = " + (float) semA   + newline);

        htmlOutput = "SD<sub><small>(n)</sub></small> = " + (float) sdA_n   + "<BR>";
        outView.append("   ");
        appendHtml(htmlOutput);

        outView.append("   Median = " + (float) medianA   + newline);
        outView.append("   n = " + sizeA   + newline);
        outView.append(newline);
        //---\INPUT_A---

        //---INPUT_B---
        inStr_b = "";
        editText = (EditText)  findViewById(R.id.edTxt_INPUT_B);
        editableText = editText.getText();
        String inString_b = editableText.toString();
        inString_b = inString_b.replaceAll(",", " ");   // remove , as a delimiter
        tokenizer = new StringTokenizer(inString_b);
        int B_m = 0;          // dummy index
        // B continues in group_pP right after A, so the pooled array is ready for ranking without
        // any copying.
        int A_B_index = sizeA;   // index into group_pP (A+B)
        while(tokenizer.hasMoreTokens()){
            A_B_index++;
            B_m++;
            if (B_m > 100) {
                outView.setText("B: Can not accept >100 data." + newline);
                outView.setTextColor(Color.RED);
                return;
            } else {
                inStr_b = tokenizer.nextToken();
                try {
                    group_pP[A_B_index] = Double.valueOf(inStr_b).doubleValue();
                } catch (NumberFormatException e) {
                    outView.setText("B: Can not enter  '" + inStr_b + "'.");
                    outView.setTextColor(Color.RED);
                    return;
                }
            }
        }
        // The index ended at sizeA plus the number of B tokens, so subtracting sizeA leaves B's
        // count.
        sizeB = A_B_index - sizeA;
        if (sizeB == 0) {
            outView.setText("B No Data.");
            outView.setTextColor(Color.RED);
            return;
        }
        if (sizeB == 1) {
            outView.setText("B: n must be >=2.");
            outView.setTextColor(Color.RED);
            return;
        }
        sum = 0; sq_sum = 0; dev = 0; dev_sq = 0; var = 0; varn = 0;
        for (int p_local = 1+sizeA; p_local <= sizeA + sizeB; p_local++) {   // for group B
            sum = sum + group_pP[p_local];
            // The copy shifts B to start at index 1, matching the 1-based layout used for group
            // A's formatValues and quartiles calls.
            group_sP[p_local-sizeA] = group_pP[p_local];
        }
        meanB = sum / sizeB;
        for (int p_local = 1+sizeA; p_local <= sizeA + sizeB; p_local++) {
            dev = group_pP[p_local] - meanB;
            dev_sq = dev * dev;
            sq_sum = sq_sum + dev_sq;
        }
        var = sq_sum / (sizeB - 1);
        varn = sq_sum / sizeB;
        double sdB = Math.sqrt(var);
        double sdB_n = Math.sqrt(varn);
        semB = sdB / (Math.sqrt(sizeB));

        outView.append("[Group B]" + newline + "   Data = ");
        formatValuesOut = _OtherMethod.formatValues(sizeB, group_sP) ;
        outView.append(formatValuesOut);

        //---
        double[] summaryB = _StatMethod.quartiles(sizeB, group_sP);
        medianB = summaryB[2];
        //---

        outView.append("   Mean = " + (float) meanB   + newline);
        outView.append("   SEM = " + (float) semB   + newline);

        htmlOutput = "SD<sub><small>(n)</sub></small> = " + (float) sdB_n   + "<BR>";
        outView.append("   ");
        appendHtml(htmlOutput);

        outView.append("   Median = " + (float) medianB   + newline);
        outView.append("   n = " + sizeB   + newline);
        outView.append(newline);
        //---\INPUT_B---

        //** assign group **
        for (int index = 1; index <= sizeA; index++) {   // from group A
            group_type[index] = 1;
        }
        for (int index = 1 + sizeA; index <= sizeA + sizeB; index++) {   // from group B
            group_type[index] = 2;
        }

        //** sorting (A&B)
        int A_B_n = sizeA + sizeB;
        double temp;
        int int_temp;
        // Bubble sort puts the pooled values 1..N into ascending order, swapping group_type in
        // step so each value keeps its group label. Each pass j carries the largest remaining
        // value to position j+1. The strict > leaves equal values in input order, which does not
        // matter because tied values get the same averaged rank.
        for (int j = A_B_n - 1; j > 0; j--) {
            for (int i = 1; i < j+1; i++) {
                if (group_pP[i] > group_pP[i+1]) {
                    temp = group_pP[i];
                    group_pP[i] = group_pP[i+1];
                    group_pP[i+1] = temp;

                    //--
                    int_temp = group_type[i];
                    group_type[i] = group_type[i+1];
                    group_type[i+1] = int_temp;
                }
            }
        }

        //** assign rank **
        int tieCount = 0;
        // Ranks start as plain positions in the sorted order. The tie pass below overwrites them
        // only for runs of equal values.
        for (int index = 1; index <= sizeA + sizeB; index++) {   // initialize rank
            rank[index] = index;
        }
        tieSum = 0;
        int tie_i = 0;
        double sum_tie_res = 0;
        // This walks the sorted values once. While the next value equals the current one, tieCount
        // counts the extra copies and i moves on, and the i < N test keeps i+1 inside the filled
        // range. When a run ends at i, it spans i-tieCount..i, which is tieCount+1 entries.
        for (int i = 1; ;) {    // i=1 ~ A+B
            if (i < sizeA + sizeB && group_pP[i] == group_pP[i+1]) {   // if tie
                tieCount++;
                i++;
                continue;
            }
            // tie_i counts tie groups and later chooses which variance formula to use. tieSum adds
            // t³ - t for each tied group of size t.
            if (tieCount >= 1) {
                tie_i++;
                // start rank adjustment
                sum_tie_res = 0;
                // The ranks of the whole run are summed before tieCount is bumped to the run
                // length t, and that length is then the divisor for the average.
                for (int j = i; j >= i-tieCount; j--) {
                    sum_tie_res = sum_tie_res + rank[j];
                }
                tieCount++;
                // EXAMPLE: the example data sorts to 6,7,8,8,9,9,10,12,13,17,18. The 8s sit at
                // positions 3 and 4 and both get 3.5, and the 9s at 5 and 6 both get 5.5. Each
                // pair adds 2³-2 = 6, so tieSum = 12.
                double ave_rank_tie = sum_tie_res / (double) tieCount;
                for (int j = i; j >= i-tieCount+1; j--) {
                    rank[j] = ave_rank_tie;
                }
                tieSum = tieSum + (tieCount*tieCount*tieCount)-tieCount;   // collect adjustment for varU
                // end rank adjustment
            }
            // tieCount is reset after every position, so a run's count never leaks into the next
            // value.
            tieCount = 0;
            i = i+1;
            if (i > sizeA + sizeB) {
                break;
            }
        }

        // EXAMPLE: A gets 1+2+3.5+3.5+5.5 = 15.5 and B gets 5.5+7+8+9+10+11 = 50.5. Together they
        // make 66 = 11·12/2, because averaging keeps the rank total unchanged.
        rankSum1 = 0;
        rankSum2 = 0;
        for (int p_local = 1; p_local <= sizeA + sizeB; p_local++) {
            if (group_type[p_local] == 1) {
                rankSum1 = rankSum1 + rank[p_local];
            } else {
                rankSum2 = rankSum2 + rank[p_local];
            }
        }

        // U = n1·n2 + n1(n1+1)/2 - R1, and U' is the same with group B's size and rank sum. The
        // double casts keep the halves exact. EXAMPLE: U = 30 + 15 - 15.5 = 29.5 and U' = 30 + 21
        // - 50.5 = 0.5. The two always add up to n1·n2, since R1 + R2 = N(N+1)/2.
        U = ((double) sizeA*sizeB) + ((double)(sizeA+1)*sizeA/2) - rankSum1;
        U_prim = ((double) sizeA*sizeB) + ((double) sizeB*(sizeB+1)/2) - rankSum2;
        // The mean of U under the null hypothesis is n1·n2/2, which is 15 for the example.
        meanU = ((double) sizeA*sizeB)/2;
        // Uo is the smaller of U and U'. Since the pair sums to n1·n2, Uo never exceeds meanU. In
        // the example Uo = 0.5.
        double U_0 = U;
        if (U > U_prim) {U_0 = U_prim;}

        //-----U_test_comment---------------------------------------------------------------
        u_test_com = u_test_com + "[### Mann-Whitney U-test ###]" + newline + newline;
        u_test_com = u_test_com + "   Ho (Null hypothesis) : Two groups were\n     sampled from the population with the\n     same ranks.\n";
        u_test_com = u_test_com + "   Ha (Alternative hypo) : Two groups were\n     sampled from the population with the\n     different ranks.\n";
        u_test_com = u_test_com + newline;

        outView.append(u_test_com);
        outView.append("   ");
        htmlOutput = "n<sub><small>1</sub></small> = " + sizeA;
        appendHtml(htmlOutput);
        outView.append(",   ");
        htmlOutput = "n<sub><small>2</sub></small> = " + sizeB;
        appendHtml(htmlOutput);
        outView.append("\n");

        outView.append("   Rank sum:  ");
        htmlOutput = "R<sub><small>1</sub></small> = " + rankSum1;
        appendHtml(htmlOutput);
        outView.append(",   ");
        htmlOutput = "R<sub><small>2</sub></small> = " + rankSum2 + "<BR>";
        appendHtml(htmlOutput);
        outView.append("   U = " + U + ",   U' = " + U_prim);
        outView.append("   -->  Uo = " + U_0 + "\n\n");


        //======= 1. Using Mann-Whitney's U table =================
        int U_cr = -1, U_cr_01 = -1;  // default = out of the lower limit
        if ((sizeA <= 20) && (sizeB <= 20)) {
            U_cr = _StatMethod.uCritical05(sizeA,sizeB);
            U_cr_01 = _StatMethod.uCritical01(sizeA,sizeB);

            //*** View A ***
            outView.append("== 1. Using Mann-Whitney's U table ==\n\n");
            outView.append("   Method = Table lookup"   + "\n\n");
            outView.append("                ");
            htmlOutput = "(n<sub><small>1</sub></small>" ;
            appendHtml(htmlOutput);
            outView.append("<=20 AND ");
            htmlOutput = "n<sub><small>2</sub></small>" ;
            appendHtml(htmlOutput);
            outView.append("<=20)" + "\n");

            outView.append(" **This method is more accurate than following [Normal approximation] when ");
            htmlOutput = "n<sub><small>1</sub></small> and n<sub><small>2</sub></small> are small.<BR><BR>" ;
            appendHtml(htmlOutput);
            outView.append("   ");
            htmlOutput = "n<sub><small>1</sub></small> = " + sizeA;
            appendHtml(htmlOutput);
            outView.append(",   ");
            htmlOutput = "n<sub><small>2</sub></small> = " + sizeB;
            appendHtml(htmlOutput);
            outView.append(",    Uo = " + U_0 + "\n");
            outView.append("   Table:" + newline);
            if (U_cr >= 0) {
                outView.append("       U(0.05) = " + U_cr + "\n");
            } else {
                outView.append("       U(0.05) = Out of the lower limit" + "\n");
            }
            if (U_cr_01 >= 0) {
                outView.append("       U(0.01) = " + U_cr_01 + "\n");
            } else {
                outView.append("       U(0.01) = Out of the lower limit" + "\n");
            }
            // The 1% bound is tested first so that the stronger claim wins, and a negative
            // critical value never counts as a hit. When the 1% value is missing but the 5% one
            // exists, the 5% test still runs. The sample is called too small only when the 5%
            // value is missing and no 1% hit came first.
            if ((U_0 <= U_cr_01) && (U_cr_01 >= 0)){
                outView.append("   Uo <= U(0.01)" + "\n\n        p < 0.01 ** (2 tails)" + "\n             --> Ho was rejected. ==> Ha" + "\n");
            } else if ((U_0 <= U_cr) && (U_cr >= 0)){
                outView.append("   Uo <= U(0.05)" + "\n\n        p < 0.05 * (2 tails)" + "\n             --> Ho was rejected. ==> Ha" + "\n");
            } else if (U_cr < 0) {
                outView.append(" ## Can not perform U-test(n is too small)." + "\n");
            } else {
                outView.append("    Uo > U(0.05)" + "\n\n        p >= 0.05 NS (2 tails)" + "\n             --> Ho was not rejected." + "\n");
            }
            outView.append(newline);
        }

        //======= 2. Normal approximation ===========================
        outView.append("== 2. Normal approximation ==\n\n");
        outView.append("    Method: Z approximation"   + newline);

        // tied ranks being adjusted

        z_adj = 0; Pvalue_adj = 0;
        double math_a2 = 0;
        // Any tie group switches to the tie-corrected variance. Without ties, the plain variance
        // in the else branch is used.
        if ( tie_i > 0 ) {      // tied rank exists
            outView.append("\n" + "   **Tied data found in these samples" + "\n              -->   p-Values adjusted" + "\n\n");

            // Tie-corrected variance of U: n1*n2 / (12*N(N-1)) * (N^3 - N - tieSum), with N =
            // n1+n2. math_b is N(N-1). varU holds this variance, and its square root is taken at
            // the z step. EXAMPLE: N=11 and tieSum=12 (the 8s and the 9s), giving 2.5/110*1308 =
            // 29.727, against 30 with no ties.
            math_a = sizeB*sizeA;        math_a2 = math_a/12;
            math_b = (sizeA+sizeB)*(sizeA+sizeB) - (sizeA+sizeB);
            varU = (math_a2/math_b) * ((sizeA+sizeB)*(sizeA+sizeB)*(sizeA+sizeB) - (sizeA+sizeB) - tieSum);

            // EXAMPLE: z = |0.5 - 15| / √29.727 = 14.5 / 5.452 = 2.659.
            z_adj = (Math.abs(U_0-meanU) ) / Math.sqrt(varU);
            // Doubling the upper-tail probability of |z| gives the two-tailed p-value.
            Pvalue_adj = 2 * (_StatMethod.normalUpperTailProbability(z_adj));
            outView.append(" --- Continuity not corrected ---" + newline);
            outView.append("     z = "   + df_u.format(z_adj) + "\n\n");
            outView.append("        p = "  +  df_u.format(Pvalue_adj));
            outView.append (_OtherMethod.significanceStars(Pvalue_adj, "2 tails") + newline);
            outView.append (_OtherMethod.hypothesisConclusion(Pvalue_adj));

            // continuity corrected
            z_adj = (Math.abs(U_0-(meanU-0.5)) ) / Math.sqrt(varU);
            Pvalue_adj = 2 * (_StatMethod.normalUpperTailProbability(z_adj));

            outView.append(" --- Continuity corrected  ---" + newline);
            outView.append("     z = "    + df_u.format(z_adj) + "\n\n");
            outView.append("        p = "   +  df_u.format(Pvalue_adj));
            outView.append (_OtherMethod.significanceStars(Pvalue_adj, "2 tails") + newline);
            outView.append (_OtherMethod.hypothesisConclusion(Pvalue_adj));

            if ((sizeA <= 20) && (sizeB <= 20)) {
                outView.append("## n1 and n2 are small --> Compare to the result from [1. Using U-table]" + "\n\n");
            }
            // Only the continuity-corrected p is kept for the graph screen.
            calcP = Pvalue_adj;
        } else {     // without tied rank
            outView.append("\n" + "   **Tied data not found in these data" + "\n              -->   p-Values not adjusted" + "\n");
            // No-tie variance is n1*n2*(N+1)/12. The int product is at most 100*100*201 =
            // 2,010,000, so it fits. The division by 12 happens in double because varU is double.
            // EXAMPLE without ties: 5*6*12/12 = 30.
            varU = sizeA * sizeB * (sizeA+sizeB+1);
            varU = varU / 12;
            z = (Math.abs(U_0-meanU) ) / Math.sqrt(varU);
            Pvalue = 2 * (_StatMethod.normalUpperTailProbability(z));
            outView.append("\n" + " --- Continuity not corrected ---" + newline);
            outView.append("     z = "   + df_u.format(z) + "\n\n");
            outView.append("        p = "  +  df_u.format(Pvalue));
            outView.append (_OtherMethod.significanceStars(Pvalue, "2 tails") + newline);
            outView.append (_OtherMethod.hypothesisConclusion(Pvalue));
            // continuity corrected
            z_cc = (Math.abs(U_0-(meanU-0.5)) ) / Math.sqrt(varU);
            Pvalue_cc = 2 * (_StatMethod.normalUpperTailProbability(z_cc));

            outView.append(" --- Continuity corrected  ---" + newline);
            outView.append("     z = "    + df_u.format(z_cc) + "\n\n");
            outView.append("        p = "   +  df_u.format(Pvalue_cc));
            outView.append (_OtherMethod.significanceStars(Pvalue_cc, "2 tails") + newline);
            outView.append (_OtherMethod.hypothesisConclusion(Pvalue_cc));
            if ((sizeA <= 20) && (sizeB <= 20)) {
                outView.append("## n1 and n2 are small --> Compare to the result from [1. Using U-table]" + "\n\n");
            }
            // The no-tie branch likewise hands the corrected p to the graph screen.
            calcP = Pvalue_cc;
        }
        // Focus goes back to input A, so a following CLEAR tap empties group A.
        inView.requestFocus();

        //======================

        //---INPUT_A---
        String filename = getString(R.string.u_test_file) + "_inpA.txt";   // -->  fileName + _inpA.txt
        // What gets saved is the text after commas became spaces, not the exact text typed.
        // onCreate restores this file into input A.
        String fileContents = inString;
        FileOutputStream outputStream;
        try {
            // MODE_PRIVATE replaces any earlier file. getBytes here and the InputStreamReader in
            // onCreate both use the platform default charset, so the round trip matches.
            outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
            try { outputStream.write(fileContents.getBytes()); } finally { outputStream.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //---\INPUT_A---

        //---INPUT_B---
        filename = getString(R.string.u_test_file) + "_inpB.txt";   // -->  fileName + _inpB.txt
        fileContents = inString_b;
        try {
            outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
            try { outputStream.write(fileContents.getBytes()); } finally { outputStream.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //---\INPUT_B---

        //---OUTPUT---
        filename = getString(R.string.u_test_file) + "_out.txt";   // -->  fileName + _out.txt
        // The report is saved as plain text. The toString of the Editable drops the subscript
        // spans, leaving only their characters.
        String outString="";
        editText = (EditText)  findViewById(R.id.edTxt_OUTPUT);
        editableText = editText.getText();
        outString = editableText.toString();
        fileContents = outString;
        try {
            outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
            try { outputStream.write(fileContents.getBytes()); } finally { outputStream.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //---\OUTPUT---

        //---dateTime---
        filename = getString(R.string.u_test_file) + "_DT.txt";   // -->  fileName + _DT.txt
        // The timestamp is saved without a newline, and onCreate reads it back with a single
        // readLine.
        fileContents = dateTime;
        try {
            outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
            try { outputStream.write(fileContents.getBytes()); } finally { outputStream.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //---\dateTime---
        calcPending = false;
        return;
    }   // end of <CALC>
    //****************************
    //   Button <\CALC>
    //****************************



    //****************************
    //   Button <HELP>
    //****************************
    public void btn_HELP_onClick( View v ) {
        // Opens the help screen. Nothing from this screen's state is passed to it.
        Intent i = new Intent( getApplication(), UtestHelpActivity.class );
        startActivityForResult( i, 1000 );
    }
    //****************************
    //   Button <\HELP>
    //****************************


    //****************************
    //   Button <EXAMPLE>
    //****************************
    public void btn_EXAMPLE_onClick( View v ) {
        TextView tv = (TextView) findViewById(R.id.edTxt_INPUT_A);
        // Five values for A and six for B, with one tie inside A (8, 8) and one tie across the
        // groups (9, 9), so the example runs the tie-averaging and tie-corrected variance path.
        tv.setText("6\n7\n8\n8\n9");
        tv = (TextView) findViewById(R.id.edTxt_INPUT_B);
        tv.setText("9\n10\n12\n13\n17\n18");
        tv = (TextView) findViewById(R.id.edTxt_OUTPUT);
        tv.setText(" ");
        calcPending = true;
    }
    //****************************
    //   \Button <EXAMPLE>
    //****************************



    //****************************
    //   Button <GRAPH>
    //****************************
    public void btn_GRAPH_onClick(View v) {
        // Blocks the graph until a calculation has finished since the last clear, example or
        // failed run.
        if (calcPending == true) {
            showToast("Please tap [Calc] button first.");
            return;
        }
        Intent i = new Intent(getApplication(), UtestGraphActivity.class);

        // The graph screen reads these keys. The medians go under the names median1 and median2,
        // not medianA and medianB.
        i.putExtra("nA", sizeA);
        i.putExtra("nB", sizeB);
        i.putExtra("meanA", meanA);
        i.putExtra("meanB", meanB);
        i.putExtra("semA", semA);
        i.putExtra("semB", semB);
        i.putExtra("median1", medianA);
        i.putExtra("median2", medianB);
        i.putExtra("tab_or_calc", tabOrCalc);
        i.putExtra("calc_p", calcP);

        startActivityForResult(i, 1000);
    }
    //****************************
    //   \Button <GRAPH>
    //****************************



    //****************************
    //   Button <SHARE>
    //****************************
    public void btn_SHARE_onClick( View v ) {
        // Sharing needs a finished calculation, so the shared text is a complete report rather
        // than a restored one or an error message.
        if (calcPending == true) {
            showToast("Please tap [Calc] button first.");
            return;
        }
        String inString = "";
        EditText editText = (EditText)  findViewById(R.id.edTxt_OUTPUT);
        Editable editableText = editText.getText();
        inString = editableText.toString();

        if (calcPending == true) {
            showToast("Please tap [Calc] button first.");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject combines the short title with the timestamp of the calculation whose report
        // is being shared.
        intent.putExtra(Intent.EXTRA_SUBJECT, "sT: " + shortTitle + " (" + dateTime + ")");
        intent.putExtra(Intent.EXTRA_TEXT, inString);
        startActivity(intent);
        return;
    }
    //****************************
    //   Button <\SHARE>
    //****************************






    //****************************
    //   Button <COPY>
    //****************************
    public void btn_COPY_onClick( View v ) {
        // Copies the output as shown, without checking calcPending, so a restored report or an
        // error message can also be copied.
        EditText inText = (EditText) findViewById(R.id.edTxt_OUTPUT);
        Editable copyText = inText.getText();
        ClipData.Item item = new ClipData.Item( copyText );
        String[] mimeType = new String[ 1 ];
        mimeType[ 0 ] = ClipDescription.MIMETYPE_TEXT_PLAIN;
        ClipData cd = new ClipData( new ClipDescription( "text_data", mimeType), item );
        ClipboardManager cm = ( ClipboardManager ) getSystemService( CLIPBOARD_SERVICE );
        cm.setPrimaryClip( cd );
        showToast("Copied to Clipboard.");
    }
    //****************************
    //   Button <\COPY>
    //****************************



    //****************************
    //   Button <CLEAR>  LongClick
    //****************************
    @Override
    public boolean onLongClick(View v) {
        ( ( TextView ) findViewById( R.id.edTxt_INPUT_A )).setText( "" );
        ( ( TextView ) findViewById( R.id.edTxt_INPUT_B )).setText( "" );
        ( ( TextView ) findViewById( R.id.edTxt_OUTPUT )).setText( "" );
        // Unlike a short tap, a long press clears both inputs whatever holds focus.
        hideKeyboard();
        calcPending = true;
        // Returning true consumes the long press, so the normal click handler of CLEAR does not
        // also run.
        return true;
    }
    //****************************
    //   \Button <CLEAR>
    //****************************



    //****************************
    //   hideKeyboard
    //****************************
    private void hideKeyboard() {
        InputMethodManager inputManager = ( InputMethodManager ) getSystemService( INPUT_METHOD_SERVICE );
        // When no view holds focus, there is no window token to hide the keyboard from, so nothing
        // is done.
        if (getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow( getCurrentFocus().getWindowToken(), 0 );
        }
    }
    //****************************
    //   \hideKeyboard
    //****************************



    //====================================
    //    showToast
    //====================================
    private void showToast( String message ) {
        // Could be set to Toast.LENGTH_LONG
        Toast toastItem = Toast.makeText( this, message, Toast.LENGTH_SHORT );
        // Restyles the default toast: a white background, and every direct TextView child of its
        // view in blue at 18 sp.
        View toast = toastItem.getView();
        // Centres the toast on screen, shifted 10 pixels upward.
        toastItem.setGravity( Gravity.CENTER, 0, -10);
        int bg_color = Color.WHITE;
        toast.setBackgroundColor( bg_color );
        if (toast instanceof ViewGroup) {     // for text color
            ViewGroup vG = ( ViewGroup ) toast;
            for (int i = 0; i < vG.getChildCount(); i++) {
                View child = vG.getChildAt(i);
                if (child instanceof TextView) {
                    ( ( TextView ) child ).setTextColor(Color.BLUE );
                    ( ( TextView ) child).setTextSize(18);  // for text size
                }
            }
        }
        toastItem.show();
    }
    //====================================
    //    \showToast
    //====================================



    //* back button in toolbar *
    @Override
    public boolean onOptionsItemSelected( MenuItem it ) {
        // The toolbar's up arrow closes this screen. With no break, the call still reaches the
        // superclass, whose result is returned for every item.
        switch (it.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(it);
    }
    //* \back button in toolbar *



    private void appendHtml(String s) {
        // The choice rests on legacyHtml, set in onCreate, so this must not run before onCreate
        // has set it.
        if (legacyHtml) {
            ((TextView) findViewById(R.id.edTxt_OUTPUT)).append(Html.fromHtml(s));
        } else {
            ((TextView) findViewById(R.id.edTxt_OUTPUT)).append(Html.fromHtml(s, 0));
        }
    }

}

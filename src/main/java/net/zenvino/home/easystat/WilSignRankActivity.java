/*
 * Runs a Wilcoxon signed-rank test on paired samples typed one pair per line, and manages the
 * screen around it. CALC parses and validates the input, ranks the nonzero differences by absolute
 * size with ties averaged, sums the positive and negative ranks, compares the smaller sum with
 * table critical values, and writes a text report. Each CALC stores the input, report and
 * timestamp in private files, which onCreate reads back. The noResult flag links CALC to the GRAPH
 * and SHARE buttons: CALC must succeed before they act, and CLEAR and EXAMPLE reset it.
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
import android.text.Editable;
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
import java.util.Locale;
import java.util.StringTokenizer;

public class WilSignRankActivity extends AppCompatActivity {

    /**
     * testTitle and shortTitle come from string resources in onCreate; dateTime is set by CALC or
     * read back from the saved timestamp file.
     */
    String testTitle, shortTitle, dateTime;
    /**
     * Starts true, so GRAPH and SHARE refuse to act until a CALC in this activity instance has
     * produced a test result.
     */
    boolean noResult = true;

    /**
     * The data arrays are indexed from 1 to max_N, which is why they have max_N + 1 slots; index 0
     * is never written.
     */
    static final int max_N = 100;
    double [] x1Data = new double[max_N + 1];
    double [] x2Data = new double[max_N + 1];
    /**
     * Set only when a test actually runs, and then sent to the graph screen.
     */
    int pairCount, nonZeroPairs;
    String significanceText;

    String  newline = String.valueOf('\n');

    DecimalFormat fm = new DecimalFormat("0.000000");

    /**
     * Shared loop index for several loops in btn_CALC_onClick; other methods declare their own
     * local i, which hides this field.
     */
    int i;

    // キーボードを隠す
    private void hideKeyboard() {
        // キーボードを隠す
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Hides the keyboard only when some view has focus, because the window token comes from
        // that focused view.
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    // トーストを画面中央に表示
    private void showToast(String text) {
        Toast toast = Toast.makeText(WilSignRankActivity.this, text, Toast.LENGTH_SHORT);
        View layout = toast.getView();
        // Centers the toast slightly above the middle, then recolors any TextView inside its
        // layout.
        toast.setGravity(Gravity.CENTER, 0, -10);
        layout.setBackgroundColor(Color.WHITE);
        if (layout instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) layout;

            for(int i=0;i < group.getChildCount();i++){
                View view = group.getChildAt(i);

                if (view instanceof TextView) {
                    // 文字色変更
                    ((TextView) view).setTextColor(Color.BLUE);
                    ((TextView) view).setTextSize(18);
                }
            }
        }
        toast.show();
    }


    //Calc ボタン押下時の動き
    public void btn_CALC_onClick(View v) {

        hideKeyboard();

        // Scratch arrays are rebuilt on every press, so values from an earlier run never leak into
        // dXj, Xj or rXi.
        String [] inLineToken = new String[max_N + 1];
        String  token, str1, inputText;
        double  xValue, BD_sum, mean, rootBV;
        double  [] dXj = new double[max_N + 2];
        double  [] rXi = new double[max_N + 1];
        double  [] Xj = new double[max_N + 2];
        int     count, dataCount;
        int     sameCount, m;
        double  R_plus, R_minus, Ro;
        int     ros05, ros01;

        TextView tView = (TextView) findViewById(R.id.edTxt_OUTPUT);
        tView.setText(" ");
        // Reset first so that any early validation return leaves GRAPH and SHARE blocked.
        noResult = true;

        // save date and time
        dateTime = _OtherMethod.currentDateTime();

        newline = String.valueOf('\n');

        // 行変換をseparator文字として指定する
        String  separator = newline;

        // テキストデータを取得
        EditText edTxt = (EditText) findViewById(R.id.edTxt_INPUT);
        Editable ed = edTxt.getText();
        // Commas become spaces, so "18,15" parses the same as "18 15"; the saved input file keeps
        // the spaces.
        inputText = ed.toString().replaceAll(",", " ");

        // StringTokenizer merges consecutive newlines, so blank lines are skipped and never
        // counted as pairs.
        StringTokenizer st = new StringTokenizer(inputText, separator);
        count = 0;
        // 入力値を inLineToken[i] に入れて、ついでに行数をカウントする
        while (st.hasMoreTokens()) {
            count++;
            // A 101st line stops the run before anything is parsed or saved.
            if (count <= max_N) {
                inLineToken [count] = st.nextToken();
            } else {
                tView.setText("Can not accept >" + max_N + " pairs." + newline);
                tView.setTextColor(Color.RED);
                return;
            }
        }

        xValue = 0;
        for (int i = 1; i <= count; i++) {
            // Each line is split on spaces and tabs; the first token is x1 and the second is x2.
            st = new StringTokenizer(inLineToken[i], " \t");
            dataCount = 0;
            while (st.hasMoreTokens()) {
                dataCount++;
                token = st.nextToken();
                if (dataCount == 1) {
                    try {
                        xValue = Double.valueOf(token);
                        x1Data[i] = xValue;
                    } catch (NumberFormatException e) {
                        tView.setText("Can not enter  " + "'" + token + "'.");
                        tView.setTextColor(Color.RED);
                        return;
                    }
                }
                if (dataCount == 2) {
                    try {
                        xValue = Double.valueOf(token);
                        x2Data[i] = xValue;
                        // The difference is second minus first, e.g. "18 15" gives -3.
                        dXj[i] = (xValue - x1Data[i]);
                    } catch (NumberFormatException e) {
                        tView.setText("Can not enter  " + "'" + token + "'.");
                        tView.setTextColor(Color.RED);
                        return;
                    }
                }
                if (dataCount == 3) {
                    tView.setText("Too many samples on one line  " + "'" + token + "'.");
                    tView.setTextColor(Color.RED);
                    return;
                }
            }
            // A line with only spaces or tabs yields no tokens and stops the run.
            if (dataCount == 0) {
                tView.setText("SPACE(\" \") found on the 1st line." + newline);
                tView.setTextColor(Color.RED);
                return;
            }
            if (dataCount == 1) {
                tView.setText("2 samples are needed on one line  " + "'" + inLineToken[i] + "'.");
                tView.setTextColor(Color.RED);
                return;
            }
        }
        // These checks run after parsing. With no lines the loop above never runs; a single pair
        // is rejected.
        if (count <= 0 ) {
            tView.setText("No Data." + newline);
            tView.setTextColor(Color.RED);
            return;
        }
        if (count == 1 ) {
            tView.setText("n must be >=2." + newline);
            tView.setTextColor(Color.RED);
            return;
        }

        // Xj receives the differences for sorting while dXj keeps input order for the data
        // listing; zero differences stay 0 because the new array starts zeroed.
        for (i = 1; i <= count; i++) {
            str1 = String.valueOf(dXj[i]);
            if (dXj[i] != 0) {
                Xj[i] = dXj[i];
            }
        }

        // The mean of the differences from _StatMethod is printed in the report and feeds the
        // squared-deviation sum below.
        mean = _StatMethod.mean(count, dXj);

        BD_sum = 0;
        for (i = 1; i <= count; i++) {
            BD_sum = BD_sum + (dXj[i] - mean) * (dXj[i] - mean);
        }

        rootBV = Math.sqrt(BD_sum / (double)(count -1));

        // Setting black here replaces the red color that an earlier error message may have left.
        tView.setText("## " + testTitle + " ## " + "(" + dateTime + ")" + newline + newline);
        tView.setTextColor(Color.BLACK);
        tView.append("[Data: pairs & (difference)]" + newline);
        for (int k = 1; k <= count; k++) {
            tView.append("   " + x1Data[k] + "   " + x2Data[k] + "   ( " + (float)dXj[k] + " )" + newline);
        }
        tView.append(newline);

        // sort (差の絶対値の小さい順)
        for (int k = 1; k <= count; k++) {
            // Bubble sort by absolute value. The strict < leaves equal magnitudes in input order,
            // and zeros rise to the front.
            for (int j = count; j > k; j--) {
                if (Math.abs(Xj[j]) < Math.abs(Xj[j - 1])) {
                    XY_swap(Xj, j);
                }
            }
        }

        // Zeros get rank 0 and the others are numbered after the zeros. Sorted differences 0, 0.5,
        // -1, -1 give ranks 0, 1, 2, 3.
        int zero_count = 0;
        for (i = 1; i <= count; i++) {
            if (Xj[i] == 0) {
                rXi[i] = 0.0;
                zero_count++;
            }
            if (Xj[i] != 0) {
                rXi[i] = i - zero_count;
            }
        }

        // 同じ順位を平均する
        int j, l, tie_count;
        double sum;

        // Each run of equal magnitudes gets the average of its ranks: two -1 values at ranks 2 and
        // 3 both become 2.5.
        i = 1;
        do {
            tie_count = 0;
            // The i < count guard keeps Xj[i+1] inside the filled range; when the loop ends, i
            // points at the last member of the run.
            while (i < count && Math.abs(Xj[i]) == Math.abs(Xj[i+1])) {
                tie_count++;
                i++;
            }

            if (tie_count >= 1) {       // same rank
                sum = 0;
                // The run covers indexes i - tie_count through i, which is tie_count + 1 entries,
                // the divisor used below.
                for (j = i; j >= i - tie_count; j--) {
                    sum = sum + rXi[j];
                }
                for (l = i; l >= i - tie_count; l--) {
                    rXi[l] = sum / (tie_count + 1);
                }
            }
            i++;
        } while (i <= count);

        tView.append("[Sorted Rank & (Difference)]" + newline);
        i = 1;
        while (i <= count) {
            tView.append("   Rank " + (float) rXi[i] + "   ( " + (float) Xj[i] + " )" + newline);
            i++;
        }

        tView.append(newline);

        // get rank sum
        i = 1;
        sameCount = 0;
        R_plus = 0;
        R_minus = 0;
        // Negative differences add to R-, positive ones to R+, and zero differences are only
        // counted, so sameCount includes every zero.
        while (i <= count) {
            if (Xj[i] < 0) {
                R_minus = R_minus + rXi[i];
            } else {
                if (Xj[i] > 0) {
                    R_plus = R_plus + rXi[i];
                } else {
                    if (Xj[i] == 0) {
                        sameCount++;
                    }
                }
            }
            i++;
        }

        // When every difference is zero, no test is run and pairCount, nonZeroPairs and
        // significanceText keep their previous values, so noResult is set again below.
        if (sameCount == count) {
            tView.append(" ## Can not perform test(All diff of pair is 0)." + newline);
        } else {

            // m counts the nonzero pairs and Ro is the smaller rank sum. For the example data: R+
            // = 1, R- = 35, m = 8, Ro = 1, and R+ + R- equals m(m+1)/2 = 36.
            m = count - sameCount;
            nonZeroPairs = m;
            if (R_minus <= R_plus) {
                Ro = R_minus;
            } else {
                Ro = R_plus;
            }

            tView.append("[Mean of Difference]" + newline);
            tView.append("   Mean = " + (float) mean + newline);
            tView.append("   n (Num of all pairs) = " + count + newline);
            tView.append("   Num of the same pairs = " + sameCount + newline + newline);


            tView.append("[### Wilcoxon Signed-Rank test ###]" + newline + newline);
            tView.append("   Method = Table lookup" + "\n\n");
            tView.append("   Ho (Null hypothesis): The distribution" + "\n" + "       of the rank of paired data (Yi - Xi)" + "\n" + "       is symmetric about zero." + "\n");
            tView.append("   Ha (Alternative hypo): The distribution" + "\n" + "       of the rank of paired data (Yi - Xi)" + "\n" + "       is not symmetric about zero." + "\n");
            tView.append(newline);

            tView.append("   R+ = " + (float) R_plus + " , R- = " + (float) R_minus);
            tView.append("      -->  Ro = " + (float) Ro + newline);
            // Critical values come from _StatMethod for m; a negative return means the table has
            // no entry and is printed as out of the lower limit.
            ros05 = _StatMethod.critical05(m);
            ros01 = _StatMethod.critical01(m);
            tView.append("   m = (n - Num of the same pair) = " + m + newline);
            tView.append("   Table:" + newline);
            if (ros05 >=0) {
                tView.append("     --> R(0.05, m) = " + ros05 + "\n");
            } else {
                tView.append("     --> R(0.05, m) = Out of the lower limit" + "\n");
            }
            if (ros01 >=0) {
                tView.append("     --> R(0.01,m) = " + ros01 + "\n");
            } else {
                tView.append("     --> R(0.01,m) = Out of the lower limit" + "\n");
            }

            // Set when even the 0.05 value is missing, so the test is reported as impossible
            // rather than not significant.
            boolean ErrorFlag = false;
            if (ros05 < 0) {
                ErrorFlag = true;
            }

            // HTML-escaped summary passed to the graph screen. When ErrorFlag is set, this default
            // not-significant text is the one that is kept.
            String sigText = "U<sub><small>0</sub></small> &gt; U(0.05) &nbsp;&nbsp;  --&gt;  p &gt;= 0.05 NS (2 tails)";
            // The 0.01 bound is tested first because it is the stricter one; each branch also
            // requires its table value to exist.
            if ((Ro <= ros01) && ros01 >= 0)  {
                tView.append("   Ro <= R(0.01)" + "\n\n        p < 0.01 ** (2 tails)\n");
                tView.append("             --> Ho was rejected. ==> Ha"  + newline);
                sigText= "U<sub><small>0</sub></small> &lt;= U(0.01) &nbsp;&nbsp;  --&gt;   p &lt; 0.01 ** (2 tails)";
            } else if ((Ro <= ros05)&& ros05 >= 0)  {
                tView.append("   Ro <= R(0.05)" + "\n\n        p < 0.05 * (2 tails)\n");
                tView.append("             --> Ho was rejected. ==> Ha"  + newline);
                sigText= "U<sub><small>0</sub></small> &lt;= U(0.05) &nbsp;&nbsp;    --&gt;   p &lt; 0.05 * (2 tails)";
            } else  {
                if ((ErrorFlag)) {
                    tView.append(" ## Can not perform R-test(m is too small)." + newline);
                } else {
                    tView.append("    Ro > R(0.05)" + "\n\n        p >= 0.05 NS (2 tails)\n");
                    tView.append("             --> Ho was not rejected."  + newline);
                }
            }
            tView.append(newline);

            // Only a run that reaches this point updates the values sent by GRAPH.
            pairCount = count;
            significanceText = sigText;
        }
        // inputDataの情報をファイルに保存
        FileOutputStream fileOutput;
        String filename;
        // The files are named after a string resource and live in app-private storage.
        // MODE_PRIVATE replaces any earlier content, and failures are only logged. onCreate reads
        // all three back.
        filename = getString(R.string.wil_sign_rank_test_file) + "_inp.txt";
        try {
            fileOutput = openFileOutput(filename, MODE_PRIVATE);
            // The finally block closes the stream even when the write throws.
            try { fileOutput.write(inputText.getBytes()); } finally { fileOutput.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // outputデータの情報をファイルに保存
        String outputText;
        filename = getString(R.string.wil_sign_rank_test_file) + "_out.txt";
        // The report is read back from the view after all appends, so the file holds the full
        // text, including the all-zero message.
        EditText outText = (EditText) findViewById(R.id.edTxt_OUTPUT);
        ed = outText.getText();
        outputText = ed.toString();
        try {
            fileOutput = openFileOutput(filename, MODE_PRIVATE);
            try { fileOutput.write(outputText.getBytes()); } finally { fileOutput.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // save date and time data
        filename = getString(R.string.wil_sign_rank_test_file) + "_DT.txt";
        try {
            fileOutput = openFileOutput(filename, MODE_PRIVATE);
            // The timestamp is stored on its own so that onCreate can rebuild dateTime for the
            // SHARE subject.
            try { fileOutput.write(dateTime.getBytes()); } finally { fileOutput.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Clearing this flag enables GRAPH and SHARE; it stays set when no test was run. The
        // validation errors above return before reaching this line.
        noResult = sameCount == count;

    }

    //Clear ボタン押下時の動き
    public void btn_CLEAR_onClick(View v) {

        //EditTextのテキストをクリアにする
        TextView tView1 = (TextView) findViewById(R.id.edTxt_INPUT);
        // Only the views and flag are cleared; the saved files remain, so the last CALC result
        // reappears the next time the screen is created.
        tView1.setText("");
        TextView tView2 = (TextView) findViewById(R.id.edTxt_OUTPUT);
        tView2.setText("");

        noResult = true;

        // キーボードを隠す
        hideKeyboard();
    }


    // COPY ボタンを押した時の処理
    public void btn_COPY_onClick(View v) {

        EditText edTxt2 = (EditText) findViewById(R.id.edTxt_OUTPUT);
        // Copies the report as a plain-text clip, with "text_data" as the clipboard label.
        final ClipData.Item item = new ClipData.Item(edTxt2.getText());
        final String[] mimeType = new String[1];
        mimeType[0] = "text/plain";
        final ClipData tData = new ClipData(new ClipDescription("text_data", mimeType), item);
        //クリップボードに格納する
        ClipboardManager tCB = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        tCB.setPrimaryClip(tData);

        showToast("Copied to Clipboard.");

    }
 

    // EXAMPLE ボタン押下時の動き
    public void btn_EXAMPLE_onClick(View v) {

        // Example data
        String[] Data = new String[12];

        // Nine pairs fill Data[0..8]. CALC on them gives one zero pair, m = 8, R+ = 1, R- = 35 and
        // Ro = 1.
        Data[0] = "18  15";
        Data[1] = "13  11";
        Data[2] = "10  10.5";
        Data[3] = "19  19";
        Data[4] = "18  16.5";
        Data[5] = "20  19";
        Data[6] = "18  17";
        Data[7] = "20  18";
        Data[8] = "19  16";

        TextView tView1 = (TextView) findViewById(R.id.edTxt_INPUT);
        TextView tView2 = (TextView) findViewById(R.id.edTxt_OUTPUT);
        tView1.setText(Data[0] + "\n" + Data[1] + "\n" + Data[2] + "\n" + Data[3] + "\n" + Data[4] + "\n"
                + Data[5] + "\n" + Data[6] + "\n" + Data[7] + "\n" + Data[8]);
        tView2.setText(" ");

        // The old report is cleared to " ", so the flag blocks GRAPH and SHARE until CALC runs on
        // the new input.
        noResult = true;

    }


    // GRAPH ボタン押下時の動き
    public void btn_GRAPH_onClick(View v) {

        // Without a finished test, pairCount, nonZeroPairs and significanceText could be stale or
        // unset.
        if (noResult) {
            showToast("Please tap [Calc] button first.");
            return;
        }

        Intent it = new Intent(getApplication(), WilSignRankGraphActivity.class);
        // n is the pair count and m is the number of nonzero pairs from the last successful test.
        it.putExtra("n", pairCount);
        it.putExtra("m", nonZeroPairs);
        it.putExtra("sig", significanceText);
        // The whole arrays are sent; only indexes 1 to n were filled by the last CALC.
        it.putExtra("x1data", x1Data);
        it.putExtra("x2data", x2Data);

        // Graph and help both use request code 1000.
        startActivityForResult(it, 1000);
    }

    // HELP ボタン押下時の動き
    public void btn_HELP_onClick(View v) {

        Intent it = new Intent(getApplication(), WilSignRankHelpActivity.class);
        startActivityForResult(it, 1000);
    }


    // SHARE ボタン押下時の動き
    public void btn_SHARE_onClick(View v) {

        // Sharing needs a finished calculation, because the subject uses dateTime.
        if (noResult) {
            showToast("Please tap [Calc] button first.");
            return;
        }

        String outputText;
        EditText edStr = (EditText) findViewById(R.id.edTxt_OUTPUT);
        Editable ed = edStr.getText();
        outputText = ed.toString();

        // Sends the report as plain text through whichever app the user picks.
        Intent mIntent = new Intent(Intent.ACTION_SEND);
        mIntent.setType("text/plain");
        mIntent.putExtra(Intent.EXTRA_SUBJECT, "sT: " + shortTitle + " (" + dateTime + ")");
        mIntent.putExtra(Intent.EXTRA_TEXT, outputText);
        startActivity(mIntent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wil_sign_rank);

        // Initializes Crashlytics crash reporting before the rest of the setup.
        Fabric.with(this, new Crashlytics());

        int apiLevel = Build.VERSION.SDK_INT;

        // キーボード隠す
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // User property
        String eventName = getString(R.string.fb_wil_sign_rank_test);
        // Logs one analytics event each time the screen is created, using an event name from
        // resources.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // The event gets the "screen name" parameter only when the fb_opt resource reads "true";
        // otherwise it is sent with an empty bundle.
        if (getString(R.string.fb_opt).equals("true")) {
            bundle.putString("screen name", "LoginActivity");
        }
        mFirebaseAnalytics.logEvent(eventName, bundle);

        // 戻るボタン
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // タイトル
        testTitle = getString(R.string.wil_sign_rank_test);
        setTitle(testTitle);
        shortTitle = getString(R.string.short_wil_sign_rank_test);

        EditText edText = (EditText) findViewById(R.id.edTxt_INPUT);
        edText.requestFocus();

        String filename;

        // inputデータをファイルから読み込み
        filename = getString(R.string.wil_sign_rank_test_file) + "_inp.txt";
        // Refills the input box from the file saved by the last CALC. A missing file is only
        // logged, and the box keeps its layout default.
        SpannableStringBuilder inputData = new SpannableStringBuilder();
        try {
            // Opens a context for this app's own package name; the resulting NameNotFoundException
            // is caught with the file errors.
            Context context = this.createPackageContext("net.zenvino.home.easystat", Context.MODE_PRIVATE);
            String outText = "";

            FileInputStream fileInput = context.openFileInput(filename);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fileInput));

            String textLine;
            // readLine drops line terminators, so each line gets newline added back to keep one
            // pair per line.
            while ((textLine = reader.readLine()) != null) {
                inputData.append(textLine + newline);
                outText += textLine;
            }

            fileInput.close();
            TextView tView1 = (TextView) findViewById(R.id.edTxt_INPUT);
            if (outText == "") {
                tView1.setText(" ");
            } else {
                tView1.setText("");
            }
            tView1.append(inputData);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // outputデータをファイルから読み込み
        filename = getString(R.string.wil_sign_rank_test_file) + "_out.txt";
        // Restores the last saved report into the output box.
        SpannableStringBuilder outputData = new SpannableStringBuilder();
        try {
            Context context = this.createPackageContext("net.zenvino.home.easystat", Context.MODE_PRIVATE);
            FileInputStream fileInput = context.openFileInput(filename);

            BufferedReader reader = new BufferedReader(new InputStreamReader(fileInput));

            String textLine2;
            while ((textLine2 = reader.readLine()) != null) {
                outputData.append(textLine2 + "\n");
            }
            fileInput.close();
            // The restored report is only text: noResult stays true and the data arrays stay
            // empty, so GRAPH and SHARE still need a new CALC.
            TextView tView2 = (TextView) findViewById(R.id.edTxt_OUTPUT);
            tView2.setText(outputData);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 日時データをファイルから読み込み
        filename = getString(R.string.wil_sign_rank_test_file) + "_DT.txt";
        SpannableStringBuilder timeData = new SpannableStringBuilder();
        try {
            Context context = this.createPackageContext("net.zenvino.home.easystat", Context.MODE_PRIVATE);
            // Only the first line of the timestamp file is read.
            FileInputStream fileInput = context.openFileInput(filename);

            BufferedReader reader = new BufferedReader(new InputStreamReader(fileInput));

            // Only the first line is kept. If the file is missing, dateTime stays null until CALC
            // sets it.
            dateTime = reader.readLine();
            fileInput.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        EditText tInput = (EditText) findViewById(R.id.edTxt_INPUT);
        // setRawInputType changes only the content type, so the keyboard opens in number mode
        // while the field's other settings stay as they are.
        tInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        // 端末の画面サイズを得る
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // displayMetricsクラスを取得
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();

        float densityDpi = metrics.densityDpi * 1f;

        //画面Widthを densityDpi で割る
        float rate = size.x / densityDpi / 2.25f;

        // rate is the screen width in inches divided by 2.25. A 1080-pixel-wide screen at 480 dpi
        // is 2.25 inches, so rate is 1.0: CALC text is 24 and HELP text is 17, in sp.
        float h = rate * 20; // CLEARボタン文字汎用サイズ
        // This local i hides the field i within onCreate.
        float i = rate * 17; // HELPボタン文字汎用サイズ
        float k = rate * 15; // EXAMPLEボタン文字汎用サイズ
        float l = rate * 24; // CALCボタン文字汎用サイズ
        float m = rate * 14; // 汎用サイズ

        // HELPボタンのテキストのサイズを設定
        TextView button_0 = (TextView) findViewById(R.id.btn_HELP);
        button_0.setTextSize(i);
        // Locale.JAPAN is the exact ja_JP locale, so only that default gets the bilingual label.
        if (Locale.getDefault().equals(Locale.JAPAN)) {
            button_0.setText("Help, ヘルプ");
        }

        // Exampleボタンのテキストのサイズを設定
        TextView button_1 = (TextView) findViewById(R.id.btn_EXAMPLE);
        button_1.setTextSize(k);

        // Calcボタンのテキストのサイズを設定
        TextView button_2 = (TextView) findViewById(R.id.btn_CALC);
        button_2.setTextSize(l);

        // Clearボタンのテキストのサイズを設定
        TextView button_7 = (TextView) findViewById(R.id.btn_CLEAR);
        button_7.setTextSize(h);

        TextView button_8 = (TextView) findViewById(R.id.btn_COPY);
        button_8.setTextSize(m);

        TextView button_9 = (TextView) findViewById(R.id.btn_GRAPH);
        button_9.setTextSize(m);

        // Shareボタンのテキストのサイズを設定
        TextView button_10 = (TextView) findViewById(R.id.btn_SHARE);
        button_10.setTextSize(k);

        // TextViewのテキストのサイズを設定
        TextView tex_DataInStat = (TextView) findViewById(R.id.txView_INPUT);
        tex_DataInStat.setTextSize(i);

        // edTxt_DataInStat　(入力欄)のテキストのサイズを設定
        TextView tex_dataInPut = (TextView) findViewById(R.id.edTxt_INPUT);
        tex_dataInPut.setTextSize(i);

        // TextViewのテキストのサイズを設定
        TextView tex_DataInStat2 = (TextView) findViewById(R.id.txView_OUTPUT);
        tex_DataInStat2.setTextSize(i);

        // edTxt_DataInStat　(出力欄)のテキストのサイズを設定
        TextView tex_dataInPut2 = (TextView) findViewById(R.id.edTxt_OUTPUT);
        tex_dataInPut2.setTextSize(i);

    }


    /**
     * Swaps an element with the one before it, so position must be at least 1; the sort above
     * always passes j > k ≥ 1.
     */
    void XY_swap(double array[], int position) {
        double temp;

        temp = array[position];
        array[position] = array[position - 1];
        array[position - 1] = temp;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up button finishes the activity. The case has no break, and the item is then passed
        // on to the superclass in every case.
        switch (id) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);

    }


}

/*
 * Runs a Kruskal–Wallis rank test on up to four groups of numbers typed into fields A to D. It
 * follows with Bonferroni-adjusted pairwise rank comparisons and writes all results as text into
 * the output field. btn_CALC_onClick resets the shared counters and calls readGroupInput once per
 * group, which fills the 1-based arrays values, groupIndex and ranks. computeKruskalWallis then
 * sorts and ranks the data and sets rankMeans and tieCorrection, which appendBonferroniResults and
 * appendComparisons read, and saveResults stores inputs, output and timestamp. onCreate restores
 * those files, and noResults keeps Share and Graph disabled until a calculation succeeds.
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

public class KruskalWallisActivity extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * Starts true and becomes false only at the end of a successful Calc; Example, Clear and
     * long-press Clear set it back to true, and Share and Graph refuse to run while it is true.
     */
    boolean noResults = true;

    //初期設定
    String newline = String.valueOf('\n');
    String title, shortTitle;
    boolean useLegacyHtml;

    //計算用変数（クラスフィールドで定義）
    String dateTime;
    String groupText;
    int groupCount = 0;
    /**
     * Shared 1-based buffers; readGroupInput stores at most 100 values per group, so positions
     * 1..400 are the most ever written and slot 0 stays unused.
     */
    int[] groupIndex = new int[402];//各データのgroup index
    double[] values = new double[402];
    /**
     * Filled with each value's position and never swapped by the sort, so after sorting ranks[i]
     * still equals i until tied runs are averaged.
     */
    float[] ranks = new float[402];
    /**
     * Per-group arrays indexed 1..4 to match groupLabels, whose index 0 entry is never printed.
     */
    double[] rankSums = new double[5];
    double[] rankMeans = new double[5];
    int[] groupSizes = new int[5];
    /**
     * Counts groups with at least one value; readGroupInput raises it under the same condition as
     * groupCount, so both end equal after a full read.
     */
    int validGroups;//有効グループ数（n>0）
    int dataCount;
    int maxGroups = 4;
    int totalN = 0;
    char[] groupLabels = {'X', 'A', 'B', 'C', 'D'};
    /**
     * c = 1 - Σ(t³ - t)/(N³ - N) over tied runs of length t; it divides H and scales the
     * comparison standard errors.
     */
    double tieCorrection;
    double pValue;
    String chiSquareLabel;
    String inputA, inputB, inputC, inputD, outputText;
    boolean invalidInput;
    boolean overLimit;
    double[] groupMeans = new double[5];
    double[] groupSem = new double[5];

    /**
     * The Up arrow in the action bar closes this screen; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Sets up the screen, restores the inputs, output and timestamp of the last successful Calc
     * from app-private files, and scales text to the screen width.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kruskal_wallis);

        //Crashlytics
        Fabric.with(this, new Crashlytics());

        // The two-argument Html.fromHtml exists only from API N, so appendHtml picks the
        // one-argument form below it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            useLegacyHtml = true;
        } else {
            useLegacyHtml = false;
        }

        // Keeps the soft keyboard hidden when the screen opens and pans the window instead of
        // resizing it when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //Firebase Analytics
        String name = getString(R.string.fb_kruskal_wallis);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle data = new Bundle();
        String fb_opt = getString(R.string.fb_opt);
        // The event is logged either way; the screen name parameter is added only when this
        // resource string is exactly "true".
        if (fb_opt.equals("true")) {
            data.putString("screen name", "LoginActivity");
        }
        mFirebaseAnalytics.logEvent(name, data);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //long tap listener
        Button button = findViewById(R.id.btn_CLEAR);
        // A long press clears all four inputs and the output through onLongClick, while a short
        // tap clears only the focused field.
        button.setOnLongClickListener(this);
        title = getString(R.string.kruskal_wallis);
        setTitle(title);
        shortTitle = getString(R.string.short_kruskal_wallis);

        TextView inputTxView = findViewById(R.id.edTxt_INPUT_A);//初期カーソル位置
        inputTxView.requestFocus();//最初からinput Field Aに着く
        // Each input field is refilled from its file line by line, re-adding the newline that
        // readLine strips; if the file does not exist yet the exception is only logged and the
        // field keeps its layout text.
        String inputFileNameA = getString(R.string.kruskal_file) + "_inpA.txt";//アプリ内ファイル名
        SpannableStringBuilder sbA = new SpannableStringBuilder();
        try {
            FileInputStream fis = createPackageContext("net.zenvino.home.easystat", 0).openFileInput(inputFileNameA);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            String str2 = "";
            String line;
            while ((line = reader.readLine()) != null) {
                sbA.append(line + '\n');//データを読み込んで表示用に改行を追加
                str2 = str2 + line;//データの存在の有無を調べる用
            }
            fis.close();
            TextView textView = findViewById(R.id.edTxt_INPUT_A);
            if (str2 == "") {
                textView.setText(" ");
            } else {
                textView.setText("");
            }
            textView.append(sbA);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String inputFileNameB = getString(R.string.kruskal_file) + "_inpB.txt";
        SpannableStringBuilder sbB = new SpannableStringBuilder();
        try {
            FileInputStream fis = createPackageContext("net.zenvino.home.easystat", 0).openFileInput(inputFileNameB);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            String str2 = "";
            String line;
            while ((line = reader.readLine()) != null) {
                sbB.append(line + '\n');//データを読み込んで表示用に改行を追加
                str2 = str2 + line;//データの存在の有無を調べる用
            }
            fis.close();
            TextView textView = findViewById(R.id.edTxt_INPUT_B);
            if (str2 == "") {
                textView.setText(" ");
            } else {
                textView.setText("");
            }
            textView.append(sbB);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String inputFileNameC = getString(R.string.kruskal_file) + "_inpC.txt";
        SpannableStringBuilder sbC = new SpannableStringBuilder();
        try {
            FileInputStream fis = createPackageContext("net.zenvino.home.easystat", 0).openFileInput(inputFileNameC);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            String str2 = "";
            String line;
            while ((line = reader.readLine()) != null) {
                sbC.append(line + '\n');//データを読み込んで表示用に改行を追加
                str2 = str2 + line;//データの存在の有無を調べる用
            }
            fis.close();
            TextView textView = findViewById(R.id.edTxt_INPUT_C);
            if (str2 == "") {
                textView.setText(" ");
            } else {
                textView.setText("");
            }
            textView.append(sbC);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String inputFileNameD = getString(R.string.kruskal_file) + "_inpD.txt";
        SpannableStringBuilder sbD = new SpannableStringBuilder();
        try {
            FileInputStream fis = createPackageContext("net.zenvino.home.easystat", 0).openFileInput(inputFileNameD);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            String str2 = "";
            String line;
            while ((line = reader.readLine()) != null) {
                sbD.append(line + '\n');//データを読み込んで表示用に改行を追加
                str2 = str2 + line;//データの存在の有無を調べる用
            }
            fis.close();
            TextView textView = findViewById(R.id.edTxt_INPUT_D);
            if (str2 == "") {
                textView.setText(" ");
            } else {
                textView.setText("");
            }
            textView.append(sbD);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The previous result text is shown again, but noResults stays true, so Share and Graph
        // still need a new Calc.
        String outputFileName = getString(R.string.kruskal_file) + "_out.txt";//アプリ内ファイル名
        SpannableStringBuilder sbOut = new SpannableStringBuilder();
        try {
            FileInputStream fis = createPackageContext("net.zenvino.home.easystat", 0).openFileInput(outputFileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            String line;
            while ((line = reader.readLine()) != null) {
                sbOut.append(line + '\n');
            }
            fis.close();
            TextView textView = findViewById(R.id.edTxt_OUTPUT);
            textView.setText(sbOut);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only the first line is read, which matches saveResults writing the timestamp with no
        // newline; without the file dateTime stays null.
        String dateTimeFileName = getString(R.string.kruskal_file) + "_DT.txt";
        SpannableStringBuilder sb = new SpannableStringBuilder();
        try {
            FileInputStream fis = createPackageContext("net.zenvino.home.easystat", 0).openFileInput(dateTimeFileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            String line;
            line = reader.readLine();
            dateTime = line;
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        EditText edTxtA = findViewById(R.id.edTxt_INPUT_A);
        // Asks for a number keypad but does not filter the text; readGroupInput rejects tokens
        // that are not numbers.
        edTxtA.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        EditText edTxtB = findViewById(R.id.edTxt_INPUT_B);
        edTxtB.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        EditText edTxtC = findViewById(R.id.edTxt_INPUT_C);
        edTxtC.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        EditText edTxtD = findViewById(R.id.edTxt_INPUT_D);
        edTxtD.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        WindowManager wm = getWindowManager();
        Display disp = wm.getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);
        // Screen width in inches is pixels divided by dpi; scale is relative to 2.25 inches. For
        // example, 1080 px at 480 dpi gives 2.25 in and scale 1.0, so Calc is 24sp, while 1440 px
        // at 480 dpi gives 3.0 in, scale 1.333 and a 32sp Calc button.
        float s = (float) size.x / getResources().getDisplayMetrics().densityDpi;//横幅(inch)
        float scale = s / 2.25F;

        TextView txView = findViewById(R.id.btn_HELP);
        txView.setTextSize(17F * scale);
        Locale current = Locale.getDefault();
        // Locale.equals matches only exactly Japanese in Japan, so other Japanese locales keep the
        // layout label.
        if (current.equals(Locale.JAPAN)) {
            txView.setText("Help, ヘルプ");
        }

        txView = findViewById(R.id.btn_EXAMPLE);
        txView.setTextSize(15F * scale);
        txView = findViewById(R.id.btn_CALC);
        txView.setTextSize(24F * scale);
        txView = findViewById(R.id.btn_CLEAR);
        txView.setTextSize(20F * scale);
        txView = findViewById(R.id.btn_COPY);
        txView.setTextSize(14F * scale);
        txView = findViewById(R.id.btn_GRAPH);
        txView.setTextSize(14F * scale);
        txView = findViewById(R.id.btn_SHARE);
        txView.setTextSize(15F * scale);
        txView = findViewById(R.id.txView_INPUT_A);
        txView.setTextSize(17F * scale);
        txView = findViewById(R.id.txView_INPUT_B);
        txView.setTextSize(17F * scale);
        txView = findViewById(R.id.txView_INPUT_C);
        txView.setTextSize(17F * scale);
        txView = findViewById(R.id.txView_INPUT_D);
        txView.setTextSize(17F * scale);
        txView = findViewById(R.id.edTxt_INPUT_A);
        // Entry and output fields use 93% of the label size.
        txView.setTextSize(0.93F * (17F * scale));
        txView = findViewById(R.id.edTxt_INPUT_B);
        txView.setTextSize(0.93F * (17F * scale));
        txView = findViewById(R.id.edTxt_INPUT_C);
        txView.setTextSize(0.93F * (17F * scale));
        txView = findViewById(R.id.edTxt_INPUT_D);
        txView.setTextSize(0.93F * (17F * scale));
        txView = findViewById(R.id.txView_OUTPUT);
        txView.setTextSize(17F * scale);
        txView = findViewById(R.id.edTxt_OUTPUT);
        txView.setTextSize(0.93F * (17F * scale));
    }

    /**
     * Loads 17 sample values (4, 5, 4 and 4 per group) and clears the old result, so a Calc tap is
     * still needed before Share or Graph.
     */
    public void btn_EXAMPLE_onClick(View view) {
        TextView textview = findViewById(R.id.edTxt_INPUT_A);
        textview.setText("13\n12\n11\n11");
        textview = findViewById(R.id.edTxt_INPUT_B);
        textview.setText("9\n8\n9\n7\n10");
        textview = findViewById(R.id.edTxt_INPUT_C);
        textview.setText("12\n14\n11\n13");
        textview = findViewById(R.id.edTxt_INPUT_D);
        textview.setText("13\n14\n13\n15");

        textview = findViewById(R.id.edTxt_OUTPUT);
        textview.setText(" ");//clear result

        noResults = true;
    }

    /**
     * Clears only whichever input field has focus, or none if focus is elsewhere, but always
     * clears the output.
     */
    public void btn_CLEAR_onClick(View view) {
        TextView textviewA = findViewById(R.id.edTxt_INPUT_A);
        TextView textviewB = findViewById(R.id.edTxt_INPUT_B);
        TextView textviewC = findViewById(R.id.edTxt_INPUT_C);
        TextView textviewD = findViewById(R.id.edTxt_INPUT_D);
        if (textviewA.isFocused()) {
            textviewA.setText("");
        } else if (textviewB.isFocused()) {
            textviewB.setText("");
        } else if (textviewC.isFocused()) {
            textviewC.setText("");
        } else if (textviewD.isFocused()) {
            textviewD.setText("");
        }
        textviewA = findViewById(R.id.edTxt_OUTPUT);
        textviewA.setText("");//result clear
        noResults = true;
        hideKeyboard();
    }

    /**
     * Reads and validates all groups, prints each group's data, then runs the test, comparisons
     * and references and saves everything; any validation failure replaces the output with a red
     * message and returns early.
     */
    public void btn_CALC_onClick(View view) {
        hideKeyboard();
        TextView txview = findViewById(R.id.edTxt_OUTPUT);

        // One timestamp per Calc is used in the header, the share subject and the saved _DT file.
        dateTime = _OtherMethod.currentDateTime();
        // readGroupInput adds to these counters, so without this reset a second Calc would stack
        // its data after the previous run's data.
        noResults = true;
        groupCount = 0;
        overLimit = false;
        invalidInput = false;
        validGroups = 0;
        totalN = 0;
        dataCount = 0;
        txview.setText("## " + title + " ## (" + dateTime + ")" + newline + newline);
        txview.setTextColor(Color.BLACK);//Applied to all numeric outputs

        // Stops at the first group with more than 100 tokens or an unparsable token;
        // readGroupInput has already replaced the output with the error in red.
        for (int i = 1; i <= maxGroups; i++) {
            groupSizes[i] = 0;
            readGroupInput(i);
            if (overLimit) {
                return;
            }
            if (invalidInput) {
                return;
            }
        }
        // dataCount rose once per stored token across all four groups, so it equals the total
        // sample size N.
        totalN = dataCount;

        // Only groups 1..groupCount are checked, so filled groups must run from A without gaps:
        // with A empty and B, C, D filled, groupCount is 3 and groupSizes[1] is 0, so "[A] No
        // Data." is shown. A one-value group is rejected too.
        for (int j = 1; j <= groupCount; j++) {
            if (groupSizes[j] == 1) {
                txview.setText("[" + groupLabels[j] + "] At least 2 data are needed.");
                txview.setTextColor(Color.RED);
                return;
            } else if (groupSizes[j] == 0) {
                txview.setText("[" + groupLabels[j] + "] No Data.");
                txview.setTextColor(Color.RED);
                return;
            }
        }

        // With no values, or with only one or two non-empty groups, the test is not run.
        if (groupCount == 0) {
            txview.setText("No data." + newline);
            txview.setTextColor(Color.RED);
            return;
        } else if ((groupCount == 1) | (groupCount == 2)) {
            txview.setText("3 or 4 groups are needed." + newline);
            txview.setTextColor(Color.RED);
            return;
        } else if (groupCount == 1) {
            txview.setText("At least 2 groups are needed." + newline);
            txview.setTextColor(Color.RED);
            return;
        }

        // Scratch 1-based buffer reused for each group's values; 101 slots cover the 100-value
        // limit.
        double[] data_n = new double[101];
        txview.append("[Data]" + newline);//display data

        //display data
        dataCount = 1;
        // dataCount now serves as a cursor into values, which is still in input order with groups
        // stored back to back. For sizes 4 and 5, A reads slots 1..4 and B reads 5..9.
        for (int j = 1; j <= validGroups; j++) {
            txview.append(" [" + groupLabels[j] + "] ");
            for (int i = 1; i <= groupSizes[j]; i++) {
                data_n[i] = values[dataCount];
                dataCount = dataCount + 1;
            }
            int n = groupSizes[j];
            txview.append(_OtherMethod.formatValues(n, data_n));
            double mean = _StatMethod.mean(n, data_n);
            groupMeans[j] = mean;
            double var = _StatMethod.unbiasedVariance(n, data_n);
            double sd = Math.sqrt(var);
            // SEM = sd / √n; the means and SEMs are kept for the graph screen.
            double sem = sd / Math.sqrt(n);
            groupSem[j] = sem;
        }

        // Order matters: computeKruskalWallis sorts values and sets rankMeans and tieCorrection,
        // which the comparisons need, and saveResults runs last so the saved output holds the full
        // text.
        computeKruskalWallis();
        appendBonferroniResults();
        appendReferences();
        saveResults();

        this.noResults = false;
    }

    /**
     * Copies the whole output text as plain text, whether or not a calculation has run.
     */
    public void btn_COPY_onClick(View view) {
        EditText edTxt = findViewById(R.id.edTxt_OUTPUT);
        ClipData.Item item = new ClipData.Item(edTxt.getText());
        String[] mimeType = new String[1];
        mimeType[0] = "text/plain";
        ClipData clipData = new ClipData(new ClipDescription("text_data", mimeType), item);
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(clipData);
        showToast("Copied to Clipboard.");
    }

    /**
     * Sends the output text through the system share sheet, with the short title and the timestamp
     * of the last Calc as the subject.
     */
    public void btn_SHARE_onClick(View view) {
        if (noResults) {
            showToast("Please tap [Calc] button first.");
            return;
        }
        EditText edTxt = findViewById(R.id.edTxt_OUTPUT);
        SpannableStringBuilder sb = (SpannableStringBuilder) edTxt.getText();
        outputText = sb.toString();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                "sT: " + shortTitle + " (" + dateTime + ")");
        sendIntent.putExtra(Intent.EXTRA_TEXT, outputText);
        startActivity(sendIntent);
    }

    public void btn_HELP_onClick(View view) {
        Intent intent = new Intent(getApplication(), KruskalWallisHelpActivity.class);
        startActivityForResult(intent, 1000);
    }

    /**
     * Passes the per-group n, mean and SEM arrays (index 0 unused), the group count and the last
     * Kruskal–Wallis p-value to the graph screen.
     */
    public void btn_GRAPH_onClick(View view) {
        if (noResults) {
            showToast("Please tap [Calc] button first.");
            return;
        }
        Intent intent = new Intent(getApplication(), KruskalWallisGraphActivity.class);
        intent.putExtra("n", groupSizes);
        intent.putExtra("mean", groupMeans);
        intent.putExtra("sem", groupSem);
        intent.putExtra("g", groupCount);
        intent.putExtra("p", pValue);
        startActivityForResult(intent, 1000);
    }

    /**
     * Shows a short toast near the center with a white background and blue 18sp text on each
     * TextView child of the toast view.
     */
    private void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        View view = toast.getView();
        toast.setGravity(Gravity.CENTER, 0, -10);
        view.setBackgroundColor(Color.WHITE);//背景の色
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) (view);
            for (int i = 0; i < vg.getChildCount(); i++) {
                View tv = vg.getChildAt(i);
                if (tv instanceof TextView) {
                    ((TextView) tv).setTextColor(Color.BLUE);
                    ((TextView) tv).setTextSize(18);
                }
            }
        }
        toast.show();
    }

    /**
     * Clears all four inputs and the output, marks results as absent and returns true so the click
     * is consumed and the short-tap handler does not also run.
     */
    @Override
    public boolean onLongClick(View v) {
        TextView textview = findViewById(R.id.edTxt_INPUT_A);
        textview.setText("");
        textview = findViewById(R.id.edTxt_INPUT_B);
        textview.setText("");
        textview = findViewById(R.id.edTxt_INPUT_C);
        textview.setText("");
        textview = findViewById(R.id.edTxt_INPUT_D);
        textview.setText("");
        textview = findViewById(R.id.edTxt_OUTPUT);
        textview.setText("");
        noResults = true;
        hideKeyboard();
        return true;
    }

    /**
     * Parses one field (group 1..4 for A..D) into the shared arrays. Commas become spaces and the
     * text is split on whitespace, so "13\n12,11" yields 13, 12, 11. Each token takes the next
     * global slot dataCount, recording its group, its value and its position as its initial rank.
     * On success the group's size is stored, and the counters are raised if it is non-empty.
     */
    private void readGroupInput(int group) {
        TextView txView = findViewById(R.id.edTxt_OUTPUT);//異常値があった場合の表示エリア
        if (group == 1) {
            EditText edTxt = findViewById(R.id.edTxt_INPUT_A);
            SpannableStringBuilder sb = (SpannableStringBuilder) edTxt.getText();
            groupText = sb.toString();
            // The comma-replaced text is also what saveResults later writes, so saved inputs show
            // spaces where commas were typed.
            groupText = groupText.replaceAll(",", " ");//comma -> space
            inputA = groupText;
        }
        if (group == 2) {
            EditText edTxt = findViewById(R.id.edTxt_INPUT_B);
            SpannableStringBuilder sb = (SpannableStringBuilder) edTxt.getText();
            groupText = sb.toString();
            groupText = groupText.replaceAll(",", " ");
            inputB = groupText;
        }
        if (group == 3) {
            EditText edTxt = findViewById(R.id.edTxt_INPUT_C);
            SpannableStringBuilder sb = (SpannableStringBuilder) edTxt.getText();
            groupText = sb.toString();
            groupText = groupText.replaceAll(",", " ");
            inputC = groupText;
        }
        if (group == 4) {
            EditText edTxt = findViewById(R.id.edTxt_INPUT_D);
            SpannableStringBuilder sb = (SpannableStringBuilder) edTxt.getText();
            groupText = sb.toString();
            groupText = groupText.replaceAll(",", " ");
            inputD = groupText;
        }
        StringTokenizer st = new StringTokenizer(groupText);
        int counter = 0;
        while (st.hasMoreTokens()) {
            dataCount = dataCount + 1;
            // Checked before the token is stored, so the 101st token sets overLimit; dataCount has
            // already moved past it, but Calc returns immediately.
            if (counter >= 100) {
                txView.setText("[" + groupLabels[group] + "] Can not accept >100 data." + newline);
                txView.setTextColor(Color.RED);
                overLimit = true;
                break;
            }
            String token = st.nextToken();
            try {
                groupIndex[dataCount] = group;
                values[dataCount] = Double.valueOf(token);
                // The position is set as the initial rank; after sorting it becomes the sorted
                // position, because the sort never moves ranks.
                ranks[dataCount] = (float) dataCount;
            } catch (NumberFormatException e) {
                txView.setText("[" + groupLabels[group] + "] Can not enter '" + token + "'." + newline);
                txView.setTextColor(Color.RED);
                invalidInput = true;
                break;
            }
            counter = counter + 1;
        }
        if (invalidInput) {
            return;
        }//見つかったら、優先的にその警告を出し、onClickの処理は終了。
        if (overLimit) {
            return;
        }

        // On an error the method returns before this, leaving groupSizes[group] at the 0 set by
        // the caller.
        groupSizes[group] = counter;
        if (groupSizes[group] > 0) {
            validGroups = validGroups + 1;
        }
        if (counter == 0) {
            return;
        }

        // Reached only when counter > 0, so groupCount counts non-empty groups just as validGroups
        // does.
        groupCount = groupCount + 1;
    }

    /**
     * Hides the keyboard only when some view has focus, since the window token comes from that
     * view.
     */
    private void hideKeyboard() {// hide soft keyboard
        InputMethodManager inputMM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            inputMM.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Computes the Kruskal–Wallis H with tie correction and appends the rank table, H, c,
     * corrected H, the critical value and the p-value. With the example data (N = 17) the rank
     * sums are A 36, B 15, C 44.5 and D 57.5, which add up to N(N+1)/2 = 153.
     */
    private void computeKruskalWallis() {
        DecimalFormatSymbols dformat = new DecimalFormatSymbols(Locale.getDefault());
        dformat.setDecimalSeparator('.');//decimal separator = '.'
        DecimalFormat dec_f = new DecimalFormat("0.00000", dformat);
        int r;
        // tie_num[s] counts runs of s+1 equal values; index s up to 401 fits any run of the at
        // most 400 values.
        int[] tie_num = new int[402];
        TextView txView = findViewById(R.id.edTxt_OUTPUT);//結果の表示エリア

        //Sort values in ascending order
        for (int i = 1; i <= (totalN - 1); i++) {
            // Exchange sort over 1..totalN into ascending order, swapping values together with
            // groupIndex so each value keeps its group; ranks is left alone.
            for (int k = i + 1; k <= totalN; k++) {
                if (values[k] <= values[i]) {
                    double tmpValue = values[k];
                    int tmpIndex = groupIndex[k];
                    values[k] = values[i];
                    groupIndex[k] = groupIndex[i];
                    values[i] = tmpValue;
                    groupIndex[i] = tmpIndex;
                }
            }
        }

        //Assign ranks
        double rank;
        int kk, ll, k, same;
        k = 1;
        // Walks the sorted values; each run of equal values from kk to ll gets the mean of its
        // positions. In 7, 8, 9, 9, 10 the two 9s at positions 3 and 4 both get 3.5. A final
        // single value is never visited and keeps rank N.
        while (k <= (totalN - 1)) {
            same = 0;
            while (k < totalN && values[k] == values[k + 1]) {
                same = same + 1;
                k = k + 1;
            }
            kk = k - same;
            ll = k;
            // With the example data, the runs 9-9, 12-12 and 14-14 give tie_num[1] = 3, the run
            // 11-11-11 gives tie_num[2] = 1, and the four 13s give tie_num[3] = 1.
            tie_num[same] = tie_num[same] + 1;
            rank = 0.0;
            for (r = kk; r <= ll; r++) {
                rank = rank + ranks[r];
            }
            // A run of same+1 entries is averaged over same+1, so a singleton keeps its own
            // position.
            rank = rank / (same + 1);
            for (r = kk; r <= ll; r++) {
                ranks[r] = (float) rank;
            }
            k = k + 1;
        }

        //Rank sum
        for (int j = 1; j <= validGroups; j++) {
            // Rank sums come from scanning groupIndex over all sorted values, and the mean rank is
            // the sum over n; groupSizes is non-zero for every group here because Calc rejected
            // gaps and empty groups.
            rankSums[j] = 0;
            for (int i = 1; i <= totalN; i++) {
                if (j == groupIndex[i]) {
                    rankSums[j] = rankSums[j] + ranks[i];
                }
            }
            rankMeans[j] = rankSums[j] / groupSizes[j];
        }

        txView.append(newline);
        txView.append("[Group]  Rank(sum), Rank(mean), n" + newline);
        txView.append(" --------------------------------" + newline);
        for (int j = 1; j <= validGroups; j++) {
            txView.append(" [" + groupLabels[j] + "]     "
                    + rankSums[j] + ",   " + (float) rankMeans[j] + ",   " + groupSizes[j] + newline);
        }
        // fD = Σ R_j²/n_j. For the example, 36²/4 + 15²/5 + 44.5²/4 + 57.5²/4 = 324 + 45 +
        // 495.0625 + 826.5625 = 1690.625.
        double fD = 0;
        for (int j = 1; j <= validGroups; j++) {
            fD = fD + rankSums[j] * rankSums[j] / groupSizes[j];
        }
        // H = 12·fD/(N(N+1)) − 3(N+1); for the example 12·1690.625/306 − 54 ≈ 12.299. The int
        // products stay small because N is at most 400.
        double kH = (12 * fD / (totalN * (totalN + 1)) - 3 * (totalN + 1));

        //Correction for the same ranks
        double fC1 = 0;
        // Index 0 (singletons) is skipped; each run of length t = k+1 adds t³ − t. Example:
        // 3·(8−2) + (27−3) + (64−4) = 102.
        for (k = 1; k < tie_num.length; k++) {
            fC1 = fC1 + (tie_num[k] * ((k + 1) * (k + 1) * (k + 1) - (k + 1)));
        }
        // Example: c = 1 − 102/(4913 − 17) ≈ 0.97917, so the corrected H is about 12.299/0.97917 ≈
        // 12.56.
        double ke_c = 1.0F - (fC1 / ((totalN * totalN * totalN) - totalN));
        tieCorrection = ke_c;

        //Test statistic
        txView.append(newline);
        txView.append("[### Kruskal-Wallis test ###]" + newline);
        txView.append(" (So-called \"ANOVA by ranks\")" + newline + newline);
        txView.append("  Ho (Null hypothesis): All groups\n   were sampled from the population\n   with the same ranks.\n");
        txView.append("  Ha (Alternative hypo): At least\n   one group was sampled from the\n   population with the different\n   ranks.\n");
        txView.append(newline);
        txView.append("  Test statistic H = " + (float) kH + newline);
        txView.append("  Correction for the same rank: " + newline);
        txView.append("            c = " + (float) tieCorrection + newline);
        txView.append("  Corrected H = " + (float) (kH / tieCorrection) + newline);
        // Degrees of freedom are the number of groups minus one, so 2 or 3 here.
        double r_critical = chiSquareCritical(validGroups - 1);
        txView.append("  df = " + (validGroups - 1));
        txView.append(",  ");
        // Rendered through appendHtml so the X gets a superscript 2 in the output field.
        chiSquareLabel = "X<sup><small>2</sup></small>";
        appendHtml(chiSquareLabel);
        txView.append(" = " + (float) r_critical + " (α=0.05)" + "\n\n");

        //p-value
        double p = _StatMethod.chiSquareProbability(validGroups - 1, kH / tieCorrection);
        // The p-value comes from the corrected H and df, not from the uncorrected H, and it is
        // kept in pValue for the graph screen.
        pValue = p;
        txView.append("   p = " + dec_f.format(p));//p
        String report = _OtherMethod.significanceStars(p, "NO");
        txView.append(report + newline);//p
        // The reject message uses a fixed 0.05 threshold, matching the α printed with the critical
        // value.
        if (p < 0.05) {
            txView.append("      --> Ho was rejected. ==> Ha" + newline);
        } else {
            txView.append("      --> Ho was not rejected." + newline);
        }
        txView.append(newline);
        txView.append(" --------------------------------" + newline);
        txView.append("$$ You can proceed to the next multiple comparison without rejecting the null hypothesis. The above rank information is used for multiple comparison tests." + "\n");
        txView.append(" --------------------------------" + newline + newline);

    }//computeKruskalWallis

    private void appendHtml(String html) {
        TextView txView = findViewById(R.id.edTxt_OUTPUT);//結果の表示エリア
        if (useLegacyHtml) {
            //noinspection deprecation
            txView.append(Html.fromHtml(html));
        } else {
            txView.append(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        }
    }

    /**
     * Appends three comparison sections based on mean ranks from computeKruskalWallis: A against
     * each other group, all pairs, and worked examples for chosen pairs. It ends with a table of
     * unadjusted p-values for every pair.
     */
    private void appendBonferroniResults() {
        TextView txView = findViewById(R.id.edTxt_OUTPUT);//結果の表示エリア
        DecimalFormatSymbols dformat = new DecimalFormatSymbols(Locale.getDefault());
        dformat.setDecimalSeparator('.');
        DecimalFormat dec_f = new DecimalFormat("0.00000", dformat);

        txView.append("[### Multiple comparisons with Bonferroni correction] (2 tails) ###" + newline);
        txView.append("" + newline);
        txView.append("1) Comparisons between A and others" + newline + newline);
        // Comparing A with each other group gives g − 1 comparisons, for example 3 for four
        // groups; the same m is reused as the multiplier in section 3.
        int m = validGroups - 1;//number of comparisons
        // The critical z comes from a table indexed by the number of groups, and appendComparisons
        // prints it times each pair's standard error as the [limit].
        double t1rank = controlZCritical(validGroups);
        txView.append(" dif(mean Rank) [limit] adjusted p " + newline);
        txView.append(" --------------------------------" + newline);
        appendComparisons(2, t1rank, m);
        txView.append("   m = " + m + " (Number of comparison)" + newline);
        txView.append("   [limit]: α=0.05" + newline);
        txView.append(newline);

        // All pairs gives g(g−1)/2 comparisons: 3 for three groups and 6 for four.
        int n_sub = validGroups * (validGroups - 1) / 2;
        txView.append("2) Comparisons among all groups" + newline + newline);
        double t2rank = pairwiseZCritical(validGroups);
        txView.append(" dif(mean Rank) [limit] adjusted p " + newline);
        txView.append(" --------------------------------" + newline);
        appendComparisons(validGroups, t2rank, n_sub);
        txView.append("   m = " + n_sub + " (Number of comparison)" + newline);
        txView.append("   [limit]: α=0.05" + newline);
        txView.append(newline);

        txView.append("3) Comparisons between particular" + newline + "   pairs" + newline + newline);

        // The worked examples use 3 pairs with four groups and 2 pairs with three, which equals m
        // = g − 1 in both cases, so m is reused as the multiplier.
        if (validGroups == 4) {
            txView.append(" For example, when 3 comparisons (A:B, A:C and C:D) are needed, corrected p-values can be calculated by following equations." + newline);
            txView.append(newline);
            // The standard error √(N(N+1)/12 · (1/n_i + 1/n_j) · c) equals N(N+1)/12 −
            // Σ(t³−t)/(12(N−1)) inside the root once c is expanded. For the A:B example, 25.5 ·
            // 0.45 · 0.97917 ≈ 11.236 gives about 3.352, and with mean ranks 9 and 3, z ≈ 1.79.
            double sem = Math.sqrt((totalN * (totalN + 1.0)) / 12 * (1.0 / groupSizes[1] + 1.0 / groupSizes[2]) * tieCorrection);
            double abst = Math.abs(rankMeans[1] - rankMeans[2]);
            double t = abst / sem;
            // Two-tailed p is twice the upper-tail normal probability, multiplied by m as the
            // Bonferroni adjustment.
            double p = _StatMethod.normalUpperTailProbability(t) * 2.0 * m;
            txView.append(" p(A:B)=p(A:B)[no adjustment] x " + m + newline);
            txView.append("        = " + dec_f.format(p));
            // Here p is not capped; the raw product is printed first, then 1.00000 is appended
            // when it exceeds 1.
            if (p > 1.0) {
                txView.append("  --> p= 1.00000");
            }
            txView.append(newline);

            sem = Math.sqrt((totalN * (totalN + 1.0)) / 12 * (1.0 / groupSizes[1] + 1.0 / groupSizes[3]) * tieCorrection);
            abst = Math.abs(rankMeans[1] - rankMeans[3]);
            t = abst / sem;
            p = _StatMethod.normalUpperTailProbability(t) * 2.0 * m;
            txView.append(" p(A:C)=p(A:C)[no adjustment] x " + m + newline);
            txView.append("        = " + dec_f.format(p));
            if (p > 1.0) {
                txView.append("  --> p= 1.00000");
            }
            txView.append(newline);

            sem = Math.sqrt((totalN * (totalN + 1.0)) / 12 * (1.0 / groupSizes[3] + 1.0 / groupSizes[4]) * tieCorrection);
            abst = Math.abs(rankMeans[3] - rankMeans[4]);
            t = abst / sem;
            p = _StatMethod.normalUpperTailProbability(t) * 2.0 * m;
            txView.append(" p(C:D)=p(C:D)[no adjustment] x " + m + newline);
            txView.append("        = " + dec_f.format(p));
            if (p > 1.0) {
                txView.append("  --> p= 1.00000");
            }
            txView.append(newline);
            txView.append("   m = " + m + " (Number of comparison)" + newline);
        }
        // The three-group case uses the pairs A:B and B:C, so m = 2.
        if (validGroups == 3) {
            txView.append(" For example, when 2 comparisons (A:B and B:C) are needed, corrected p-values can be calculated by following equations." + newline);
            txView.append(newline);
            double sem = Math.sqrt((totalN * (totalN + 1.0)) / 12 * (1.0 / groupSizes[1] + 1.0 / groupSizes[2]) * tieCorrection);
            double abst = Math.abs(rankMeans[1] - rankMeans[2]);
            double t = abst / sem;
            double p = _StatMethod.normalUpperTailProbability(t) * 2.0 * m;
            txView.append(" p(A:B)=p(A:B)[no adjustment] x " + m + newline);
            txView.append("        = " + dec_f.format(p));
            if (p > 1.0) {
                txView.append("  --> p= 1.00000");
            }
            txView.append(newline);

            sem = Math.sqrt((totalN * (totalN + 1.0)) / 12 * (1.0 / groupSizes[2] + 1.0 / groupSizes[3]) * tieCorrection);
            abst = Math.abs(rankMeans[2] - rankMeans[3]);
            t = abst / sem;
            p = _StatMethod.normalUpperTailProbability(t) * 2.0 * m;
            txView.append(" p(B:C)=p(B:C)[no adjustment] x " + m + newline);
            txView.append("        = " + dec_f.format(p));
            if (p > 1.0) {
                txView.append("  --> p= 1.00000");
            }
            txView.append(newline);
            txView.append("   m = " + m + " (Number of comparison)" + newline);
        }

        // m = 1 means no adjustment; appendComparisons then prints no stars, and the limit uses
        // the single-comparison critical z.
        m = 1;
        txView.append(newline + newline);
        double t3rank = pairwiseZCritical(2);
        txView.append("p-values  (*: no adjustment)" + newline);
        txView.append("--------------------------------" + newline);
        txView.append("dif(mean Rank) [limit]  * p " + newline);
        txView.append("--------------------------------" + newline);
        appendComparisons(validGroups, t3rank, m);
        txView.append("   m = " + m + " (Number of comparison)" + newline);
        txView.append("   [limit]: α=0.05" + newline);
        txView.append(newline);
    }//appendBonferroniResults

    /**
     * Prints one line per pair from group i against each later group j: the absolute difference in
     * mean ranks, the limit (critical z times the pair's standard error) and p = 2·upper tail·m,
     * capped at 1. Stars are added only for adjusted tables (m ≠ 1): * below 0.05 and ** below
     * 0.01.
     */
    private void appendComparisons(int firstGroupLimit, double t1rank, int m) {
        TextView txView = findViewById(R.id.edTxt_OUTPUT);//結果の表示エリア
        DecimalFormatSymbols dformat = new DecimalFormatSymbols(Locale.getDefault());
        dformat.setDecimalSeparator('.');
        DecimalFormat dec_f = new DecimalFormat("0.00000", dformat);
        DecimalFormat dc_f = new DecimalFormat("0.00000", dformat);
        double t_rank;
        int k;

        // With firstGroupLimit 2 only i = 1 runs, so A is compared with each other group. With
        // firstGroupLimit = validGroups every pair i<j is compared.
        for (int i = 1; i <= firstGroupLimit - 1; i++) {
            k = i + 1;
            for (int j = k; j <= validGroups; j++) {
                // Uses tieCorrection and rankMeans from computeKruskalWallis, so it must run after
                // that method.
                double sem = Math.sqrt((totalN * (totalN + 1.0)) / 12 * (1.0 / groupSizes[i] + 1.0 / groupSizes[j]) * tieCorrection);
                t_rank = Math.abs(rankMeans[i] - rankMeans[j]) / sem;//Z
                txView.append("[" + groupLabels[i] + ":" + groupLabels[j] + "]");
                txView.append(" " + dec_f.format(Math.abs(rankMeans[i] - rankMeans[j])) + " ");//dif(mean Rank)
                // A difference in mean ranks above this limit corresponds to z above the critical
                // value at the stated α = 0.05.
                txView.append("[" + dec_f.format(t1rank * sem) + "] p=");//[limit]
                double p = _StatMethod.normalUpperTailProbability(t_rank) * 2.0 * m;
                if (p > 1.0) {
                    p = 1.0;
                }
                txView.append("" + dc_f.format(p));//[adjusted] p
                String sStr = "";
                // The 0.01 test runs after the 0.05 test, so a p below 0.01 ends with ** rather
                // than *.
                if (m != 1) {
                    if (p < 0.05) {
                        sStr = "*";
                    } else {
                        sStr = "";
                    }
                    if (p < 0.01) {
                        sStr = "**";
                    }
                }
                txView.append(" " + sStr + newline);
            }
        }
        // Each call moves focus back to input field A as a side effect.
        TextView inputTxView = findViewById(R.id.edTxt_INPUT_A);
        inputTxView.requestFocus();//input Field Aにフォーカスを戻す
    }

    /**
     * Appends a fixed list of two printed references for the method to the output.
     */
    private void appendReferences() {
        TextView txView = findViewById(R.id.edTxt_OUTPUT);//結果の表示エリア
        txView.append(newline);
        txView.append("References: " + newline);
        txView.append(" 1. Domino A, Nonparametric pairwise multiple comparisons in independent groups using Dunn's test, Stata Journal, 15:292-300(2015)" + newline);
        txView.append(" 2. Glantz SA, Primer of biostatistics, 7th ed, McGraw Hill, New York (2012)" + newline + newline);
    }

    /**
     * Overwrites one private file per input, plus one for the output and one for the timestamp, so
     * onCreate can restore them. inputA..inputD hold the text set by readGroupInput during this
     * Calc, and any write error is only logged.
     */
    private void saveResults() {
        String file_nm = getString(R.string.kruskal_file) + "_inpA.txt";
        try {
            FileOutputStream fos = openFileOutput(file_nm, Context.MODE_PRIVATE);
            try { fos.write(inputA.getBytes()); } finally { fos.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        file_nm = getString(R.string.kruskal_file) + "_inpB.txt";
        try {
            FileOutputStream fos = openFileOutput(file_nm, Context.MODE_PRIVATE);
            try { fos.write(inputB.getBytes()); } finally { fos.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        file_nm = getString(R.string.kruskal_file) + "_inpC.txt";
        try {
            FileOutputStream fos = openFileOutput(file_nm, Context.MODE_PRIVATE);
            try { fos.write(inputC.getBytes()); } finally { fos.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        file_nm = getString(R.string.kruskal_file) + "_inpD.txt";
        try {
            FileOutputStream fos = openFileOutput(file_nm, Context.MODE_PRIVATE);
            try { fos.write(inputD.getBytes()); } finally { fos.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The output is saved after all sections are appended, so the file holds the full result
        // text.
        file_nm = getString(R.string.kruskal_file) + "_out.txt";
        EditText edTxt = findViewById(R.id.edTxt_OUTPUT);
        SpannableStringBuilder sb = (SpannableStringBuilder) edTxt.getText();
        outputText = sb.toString();
        try {
            FileOutputStream fos = openFileOutput(file_nm, Context.MODE_PRIVATE);
            try { fos.write(outputText.getBytes()); } finally { fos.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        file_nm = getString(R.string.kruskal_file) + "_DT.txt";
        try {
            FileOutputStream fos = openFileOutput(file_nm, Context.MODE_PRIVATE);
            // Written without a trailing newline; onCreate reads back only the first line.
            try { fos.write(dateTime.getBytes()); } finally { fos.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }//save inout values, results, and datetime

    /**
     * Looks up the critical value by degrees of freedom (1..20); the output labels it α = 0.05,
     * and a df above 20 would be out of range. Callers here pass 2 or 3.
     */
    private double chiSquareCritical(int df) {
        double[] r = {9999.0, 3.841, 5.991, 7.815, 9.488, 11.070, 12.592, 14.067, 15.507, 16.919, 18.307, 19.675, 21.026, 22.362, 23.685, 24.996, 26.296, 27.587, 28.869, 30.144, 31.410};
        return r[df];
    }

    /**
     * Indexed by group count 2..6 for comparisons among all pairs; equal entries in the two z
     * tables line up where comparison counts match. For example, index 3 here (3 pairs) equals
     * controlZCritical(4) (3 comparisons with A).
     */
    private double pairwiseZCritical(int numCompGroupsPlus1) {
        double[] zr = {9999.0, 9999.0, 1.959961082, 2.393971954, 2.638262231, 2.807064448, 2.935266821};
        return zr[numCompGroupsPlus1];
    }

    /**
     * Indexed by group count 2..6 for comparisons of A with the others, which makes g − 1
     * comparisons; index 2 (one comparison) matches pairwiseZCritical(2).
     */
    private double controlZCritical(int numCompGroups) {
        double[] zr = {9999.0, 9999.0, 1.959961082, 2.241395123, 2.393971954, 2.497690730, 2.575834515};
        return zr[numCompGroups];
    }

}//KruskalWallisActivity.java

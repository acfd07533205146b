/*
 * Runs a sign test on paired samples typed one pair per line. CALC parses up to max_N lines into
 * x1Data and x2Data and takes second minus first for each pair. It counts plus, minus and zero
 * signs, gets an exact two-sided binomial p from BinomialTest_1Activity with 0.5, and writes the
 * report to the output box. A finished run saves the input, the report and dateTime to private
 * files, which onCreate reads back to restore the screen. The noResult flag is shared by CALC,
 * CLEAR, EXAMPLE and SHARE, and it lets SHARE run only after a completed calculation.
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

public class SignTestActivity extends AppCompatActivity {

    /**
     * testTitle and shortTitle are set in onCreate. dateTime is set by each CALC and restored from
     * the _DT file, and it appears in the report header and the share subject.
     */
    String testTitle, shortTitle, dateTime;
    /**
     * Starts true and nothing in onCreate clears it, so a result restored from files cannot be
     * shared until CALC runs again.
     */
    boolean noResult = true;

    static final int max_N = 100;
    /**
     * Pair values sit at indices 1..count. Each run overwrites only those slots, so entries past
     * count may keep earlier values, but nothing reads them.
     */
    double [] x1Data = new double[max_N + 1];
    double [] x2Data = new double[max_N + 1];

    /**
     * newline is used both as the line separator for parsing input and in the output text.
     */
    String  newline = String.valueOf('\n');

    // キーボードを隠す
    private void hideKeyboard() {
        // キーボードを隠す
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    // トーストを画面中央に表示
    private void showToast(String text) {
        // The default toast view is restyled: a white background and 18sp blue text on each
        // TextView child it holds.
        Toast toast = Toast.makeText(SignTestActivity.this, text, Toast.LENGTH_SHORT);
        View layout = toast.getView();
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

        // Arrays are indexed from 1, so one extra slot is allocated.
        String [] inLineToken = new String[max_N + 1];
        String  token, inputText;
        double  xValue;
        // Only indices 1..count are filled and read.
        double  [] dXj = new double[max_N + 2];
        int     count, dataCount;
        int     plusCount, minusCount, zeroCount, n;
        double  pValue;

        TextView tView = (TextView) findViewById(R.id.edTxt_OUTPUT);
        // The output and the flag are reset before validation, so every early return below leaves
        // an empty, unshareable result.
        tView.setText(" ");
        noResult = true;

        // save date and time
        dateTime = _OtherMethod.currentDateTime();

        newline = String.valueOf('\n');

        // 行変換をseparator文字として指定する
        String  separator = newline;

        // テキストデータを取得
        EditText edTxt = (EditText) findViewById(R.id.edTxt_INPUT);
        Editable ed = edTxt.getText();
        // Commas become spaces so that "1,0" parses the same way as "1 0".
        inputText = ed.toString().replaceAll(",", " ");

        // Each line is one pair, at most max_N lines.
        StringTokenizer st = new StringTokenizer(inputText, separator);
        // StringTokenizer merges consecutive line breaks, so blank lines are skipped and do not
        // count as pairs.
        count = 0;
        // 入力値を inLineToken[i] に入れて、ついでに行数をカウントする
        while (st.hasMoreTokens()) {
            count++;
            // Up to 100 lines are accepted. A 101st line stops the run with an error before any
            // value is parsed.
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
            // Values are split on spaces or tabs. Commas were already turned into spaces, so
            // "18,15" gives the two tokens 18 and 15.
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
                // Example: for "18  15", x1Data is 18 and x2Data is 15, so dXj is -3 and the sign
                // is minus.
                if (dataCount == 2) {
                    try {
                        xValue = Double.valueOf(token);
                        x2Data[i] = xValue;
                        // The difference is second minus first: "0, 1" gives the sign +.
                        dXj[i] = (xValue - x1Data[i]);
                    } catch (NumberFormatException e) {
                        tView.setText("Can not enter  " + "'" + token + "'.");
                        tView.setTextColor(Color.RED);
                        return;
                    }
                }
                // A third token on any line rejects the whole input.
                if (dataCount == 3) {
                    tView.setText("Too many samples on one line  " + "'" + token + "'.");
                    tView.setTextColor(Color.RED);
                    return;
                }
            }
            // A line holding only spaces or tabs gives no tokens and ends here, whichever line it
            // is.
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
        // Reached when the input is empty or holds only line breaks, because the parsing loop then
        // never ran.
        if (count <= 0 ) {
            tView.setText("No Data." + newline);
            tView.setTextColor(Color.RED);
            return;
        }
        // One pair is rejected outright, before any signs are counted.
        if (count == 1 ) {
            tView.setText("n must be >=2." + newline);
            tView.setTextColor(Color.RED);
            return;
        }

        tView.setText("## " + testTitle + " ## " + "(" + dateTime + ")" + newline + newline);
        tView.setTextColor(Color.BLACK);
        tView.append("[Data: pairs & (sign)]" + newline);
        plusCount = 0;
        minusCount = 0;
        zeroCount = 0;
        // An exact zero difference counts as a tie, so the pair "19 19" adds to zeroCount.
        for (int k = 1; k <= count; k++) {
            String sign;
            if (dXj[k] > 0) {
                sign = "+";
                plusCount++;
            } else if (dXj[k] < 0) {
                sign = "-";
                minusCount++;
            } else {
                sign = "0";
                zeroCount++;
            }
            // Values print through Java's default double formatting, so 18 shows as 18.0.
            tView.append("   " + x1Data[k] + "   " + x2Data[k] + "   (" + sign + ")" + newline);
        }
        tView.append("   Number of pairs = " + count + newline);
        tView.append(newline);

        // Pairs with no difference carry no sign and stay out of n (ver 4.0 fix).
        n = plusCount + minusCount;

        // n is 0 when every pair ties, for example "5 5" and "3 3". Then no p is printed, but the
        // files are still saved and the flag is still cleared below.
        if (n == 0) {
            tView.append(" ## Can not perform test(All diff of pair is 0)." + newline);
        } else {
            // The locale's symbols are kept, but the decimal separator is forced to '.' so p reads
            // the same in every locale.
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
            symbols.setDecimalSeparator('.');
            DecimalFormat df = new DecimalFormat("0.000000", symbols);

            // Exact two-sided binomial p with po = 0.5, the same as [Binomial test I].
            pValue = BinomialTest_1Activity.twoTailedBinomialP(plusCount, n, 0.5);

            tView.append("[### Sign test ###]" + newline + newline);
            tView.append("   Method = Exact calculation" + "\n\n");
            tView.append("   Ho (Null hypothesis): The numbers of + and -" + "\n" + "       signs in the paired samples are equal." + "\n");
            tView.append("   Ha (Alternative hypo): The numbers of + and -" + "\n" + "       signs in the paired samples are not equal." + "\n");
            tView.append(newline);

            tView.append("   plus = " + plusCount + newline);
            tView.append("   minus = " + minusCount + newline);
            tView.append("   zero = " + zeroCount + newline);
            tView.append("   n (plus + minus) = " + n + newline);
            tView.append("\n        p = " + df.format(pValue));
            // The stars are appended to the same line as p. The conclusion text goes after them.
            tView.append(_OtherMethod.significanceStars(pValue, "2 tails") + newline);
            tView.append(_OtherMethod.hypothesisConclusion(pValue));
        }

        // inputDataの情報をファイルに保存
        FileOutputStream fileOutput;
        String filename;
        // The input, output and date/time files are read back in onCreate to restore the screen.
        // Write failures are only logged.
        filename = getString(R.string.sign_test_file) + "_inp.txt";
        try {
            // MODE_PRIVATE replaces the earlier file each time. The inner finally closes the
            // stream even when the write throws.
            fileOutput = openFileOutput(filename, MODE_PRIVATE);
            try { fileOutput.write(inputText.getBytes()); } finally { fileOutput.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // outputデータの情報をファイルに保存
        String outputText;
        // The output is saved only after all result text has been appended, so this step must stay
        // after the test output.
        filename = getString(R.string.sign_test_file) + "_out.txt";
        // The report is read back from the view itself, so it is exactly the text shown.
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
        filename = getString(R.string.sign_test_file) + "_DT.txt";
        try {
            fileOutput = openFileOutput(filename, MODE_PRIVATE);
            try { fileOutput.write(dateTime.getBytes()); } finally { fileOutput.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Clearing this flag enables SHARE. The validation errors above return before reaching
        // this line.
        noResult = false;

    }

    //Clear ボタン押下時の動き
    public void btn_CLEAR_onClick(View v) {

        //EditTextのテキストをクリアにする
        TextView tView1 = (TextView) findViewById(R.id.edTxt_INPUT);
        // The saved files are left untouched, so a later onCreate still restores the last
        // calculated screen.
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
        // The clip is plain text labelled "text_data" and is copied even when the output is empty.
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

        // Worked run: the differences (second minus first) are -3, -2, 0.5, 0, -1.5, -1, -1, -2,
        // -3. That gives plus = 1, minus = 7 and zero = 1, so n = 8 and p = 2 * 9/256 = 0.0703.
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
        // Lines are joined with "\n", the separator CALC splits on.
        tView1.setText(Data[0] + "\n" + Data[1] + "\n" + Data[2] + "\n" + Data[3] + "\n" + Data[4] + "\n"
                + Data[5] + "\n" + Data[6] + "\n" + Data[7] + "\n" + Data[8]);
        tView2.setText(" ");

        // Loading the example invalidates any earlier result until CALC is tapped.
        noResult = true;

    }


    // HELP ボタン押下時の動き
    public void btn_HELP_onClick(View v) {

        Intent it = new Intent(getApplication(), SignTestHelpActivity.class);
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

        Intent mIntent = new Intent(Intent.ACTION_SEND);
        mIntent.setType("text/plain");
        // dateTime comes from the last CALC, which the noResult check above ensures has run.
        mIntent.putExtra(Intent.EXTRA_SUBJECT, "sT: " + shortTitle + " (" + dateTime + ")");
        mIntent.putExtra(Intent.EXTRA_TEXT, outputText);
        startActivity(mIntent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_test);

        // Crashlytics crash reporting is started before the rest of the screen is set up.
        Fabric.with(this, new Crashlytics());

        // No graph for the sign test.
        Button btn_GRAPH = (Button) findViewById(R.id.btn_GRAPH);
        // INVISIBLE still keeps the button's space in the layout. Its text size is set further
        // down anyway.
        btn_GRAPH.setVisibility(View.INVISIBLE);

        int apiLevel = Build.VERSION.SDK_INT;

        // キーボード隠す
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // User property
        String eventName = getString(R.string.fb_sign_test);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // Unless fb_opt is exactly "true", the event is logged with an empty bundle.
        if (getString(R.string.fb_opt).equals("true")) {
            bundle.putString("screen name", "LoginActivity");
        }
        mFirebaseAnalytics.logEvent(eventName, bundle);

        // 戻るボタン
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // タイトル
        testTitle = getString(R.string.sign_test);
        setTitle(testTitle);
        shortTitle = getString(R.string.short_sign_test);

        EditText edText = (EditText) findViewById(R.id.edTxt_INPUT);
        edText.requestFocus();

        String filename;

        // inputデータをファイルから読み込み
        filename = getString(R.string.sign_test_file) + "_inp.txt";
        SpannableStringBuilder inputData = new SpannableStringBuilder();
        try {
            // The files are opened through a context for the package named here. A
            // NameNotFoundException is caught with the other read errors and leaves the input box
            // as the layout has it.
            Context context = this.createPackageContext("net.zenvino.home.easystat", Context.MODE_PRIVATE);
            String outText = "";

            // On first launch no file exists yet. The FileNotFoundException is only printed and
            // the screen starts empty.
            FileInputStream fileInput = context.openFileInput(filename);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fileInput));

            String textLine;
            while ((textLine = reader.readLine()) != null) {
                // readLine strips line breaks, so one is appended to rebuild the original text.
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
        filename = getString(R.string.sign_test_file) + "_out.txt";
        SpannableStringBuilder outputData = new SpannableStringBuilder();
        try {
            Context context = this.createPackageContext("net.zenvino.home.easystat", Context.MODE_PRIVATE);
            FileInputStream fileInput = context.openFileInput(filename);

            BufferedReader reader = new BufferedReader(new InputStreamReader(fileInput));

            String textLine2;
            while ((textLine2 = reader.readLine()) != null) {
                // Each line gets a "\n" back, so the restored text ends with a newline even if the
                // saved text did not.
                outputData.append(textLine2 + "\n");
            }
            fileInput.close();
            TextView tView2 = (TextView) findViewById(R.id.edTxt_OUTPUT);
            // The restored report shows in black or whatever the layout sets. The red error colour
            // is not saved.
            tView2.setText(outputData);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 日時データをファイルから読み込み
        filename = getString(R.string.sign_test_file) + "_DT.txt";
        SpannableStringBuilder timeData = new SpannableStringBuilder();
        try {
            Context context = this.createPackageContext("net.zenvino.home.easystat", Context.MODE_PRIVATE);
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
        // This only selects a numeric keyboard; decimal points and spaces typed or pasted are
        // still accepted.
        tInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        // 端末の画面サイズを得る
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // displayMetricsクラスを取得
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();

        // Multiplying by 1f makes the dpi a float, so the division below is floating point.
        float densityDpi = metrics.densityDpi * 1f;

        //画面Widthを densityDpi で割る
        float rate = size.x / densityDpi / 2.25f;

        float h = rate * 20; // CLEARボタン文字汎用サイズ
        float i = rate * 17; // HELPボタン文字汎用サイズ
        float k = rate * 15; // EXAMPLEボタン文字汎用サイズ
        float l = rate * 24; // CALCボタン文字汎用サイズ
        float m = rate * 14; // 汎用サイズ

        // HELPボタンのテキストのサイズを設定
        TextView button_0 = (TextView) findViewById(R.id.btn_HELP);
        button_0.setTextSize(i);
        // Locale.JAPAN is exactly Japanese in Japan. Other Japanese locales keep the layout's
        // label.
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
        // The input and output labels and both text boxes all use the HELP size i.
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


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Any other item goes straight to the superclass.
        switch (id) {
            // The Up arrow closes this screen. Control still falls through to the superclass call.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);

    }


}

/*
 * Runs a two-sided test of whether two Pearson correlation coefficients differ, using Fisher's z
 * transformation. The user types n1, r1, n2, r2 into the input field. btn_CALC_onClick parses and
 * checks them, writes a report into the output field, and saves the input, the report and the run
 * time to three private files. onCreate reads those files back so the last run reappears on the
 * next launch, then scales the text of the buttons and fields to the screen width. The
 * resultMissing flag ties the buttons together: only a calculation that reaches its end sets it
 * false, and Share refuses to send until then.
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

import static android.text.InputType.TYPE_CLASS_NUMBER;

public class CorreTestTwoSampActivity extends AppCompatActivity
{
    DecimalFormat df5val = new DecimalFormat("0.00000");
    DecimalFormat df6val = new DecimalFormat("0.000000");
    DecimalFormat df4val = new DecimalFormat("0.0000");
    DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
    /**
     * Parsed tokens go in slots 1 to 4 in the order n1, r1, n2, r2. The calculation never writes
     * slot 0 or any slot above 4, because the count is raised before the store and a fifth token
     * aborts before it is stored.
     */
    double[] values = new double[10];
    String title;
    String shortTitle;
    String dateTime;
    /**
     * Stays true until a calculation finishes all its steps. Clear and Example set it back to
     * true, and Share checks it so a stale or empty report is not sent.
     */
    boolean resultMissing = true;
    String newline = String.valueOf('\n');


    /**
     * The toolbar's up arrow closes this screen, and the item is still passed to the superclass
     * afterwards.
     */
    @Override// Toolbarのメニュー選択時の処理
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // スクリーンの表示寸法（インチ）を取得する関数
    private float getScreenWidthInches(){
        // スクリーンの幅（インチ）の取得
        Display display = getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        // Width in pixels divided by dots per inch gives the width in inches, for example 1080 px
        // at 480 dpi is 2.25 in.
        return ((float) outPoint.x / (float) getResources().getDisplayMetrics().densityDpi);
    }

    // トーストを表示する関数
    private void showToast(String msg) {
        // create the Toast
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        // get the view
        View view = toast.getView();
        // 位置を調整
        toast.setGravity(Gravity.CENTER, 0, -10);
        view.setBackgroundColor(Color.WHITE);

        // 文字色を青に変更
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int ix = 0; ix < vg.getChildCount(); ix++) {
                View v = vg.getChildAt(ix);
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(Color.BLUE);
                    ((TextView) v).setTextSize(18);
                }
            }
        }
        // Show the Toast
        toast.show();
    }

    // キーボードを閉じる
    private void hideKeyboard(){
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when some view holds focus, since the window token comes from
        // the focused view.
        if (getCurrentFocus() != null){
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


/////////////////////////////////////////////////////////////////////////////////////////////////
////// フォントサイズ最適化
/////////////////////////////////////////////////////////////////////////////////////////////////
    private void applyTextSizes() {
        // フォントサイズ最適化サイズ
        float fontAdjustValue;

        Configuration conf = getResources().getConfiguration();
        // 画面幅（インチ）を 2.25 で割った値を倍率とする
        float baseWidthIn = getScreenWidthInches();
        float baseScreenSize = baseWidthIn;
        float resRatio = 2.25f;

        // Scale factor relative to a 2.25-inch-wide screen. A 3.0-inch width gives 3.0 / 2.25 =
        // 1.333, so the 24sp Calc button becomes 32sp, while a 2.25-inch width leaves every size
        // unchanged.
        fontAdjustValue = baseScreenSize / resRatio;

        //== 文字サイズをセット ==
        // btn_HELP 17sp
        TextView txv_HELP = (TextView) findViewById(net.zenvino.home.easystat.R.id.btn_HELP);
        txv_HELP.setTextSize(17.0f * fontAdjustValue);
        Locale localeJa = Locale.JAPAN;
        // Only the exact Japan locale (language ja with country JP) gets the bilingual Help label;
        // Japanese with any other country keeps the layout's text.
        if (Locale.getDefault().equals(localeJa)) {
            txv_HELP.setText("Help, ヘルプ");
        }

        //== 文字サイズをセット ==
        // btn_EXAMPLE 15sp
        TextView txv_EXAMPLE = (TextView) findViewById(net.zenvino.home.easystat.R.id.btn_EXAMPLE);
        txv_EXAMPLE.setTextSize(15.0f * fontAdjustValue);

        //== 文字サイズをセット ==
        TextView txv_CALC = (TextView) findViewById(net.zenvino.home.easystat.R.id.btn_CALC);
        txv_CALC.setTextSize(24.0f * fontAdjustValue);

        //== 文字サイズをセット ==
        TextView txv_CLEAR = (TextView) findViewById(net.zenvino.home.easystat.R.id.btn_CLEAR);
        txv_CLEAR.setTextSize(20.0f * fontAdjustValue);

        //== 文字サイズをセット ==
        TextView txv_COPY = (TextView) findViewById(net.zenvino.home.easystat.R.id.btn_COPY);
        txv_COPY.setTextSize(14.0f * fontAdjustValue);

        //== 文字サイズをセット ==
        TextView txv_GRAPH = (TextView) findViewById(net.zenvino.home.easystat.R.id.btn_GRAPH);
        txv_GRAPH.setTextSize(14.0f * fontAdjustValue);

        //== 文字サイズをセット ==
        TextView txv_SHARE = (TextView) findViewById(net.zenvino.home.easystat.R.id.btn_SHARE);
        txv_SHARE.setTextSize(15.0f * fontAdjustValue);

        //== TextView等の文字サイズをセット ==
        TextView txv_INPUT = (TextView) findViewById(net.zenvino.home.easystat.R.id.txView_INPUT);
        txv_INPUT.setTextSize(17.0f * fontAdjustValue);

        //== 文字サイズをセット ==
        TextView edTxt_INPUT = (TextView) findViewById(net.zenvino.home.easystat.R.id.edTxt_INPUT);
        edTxt_INPUT.setTextSize(17.0f * fontAdjustValue);

        //== 文字サイズをセット ==
        TextView txv_OUTPUT = (TextView) findViewById(net.zenvino.home.easystat.R.id.txView_OUTPUT);
        txv_OUTPUT.setTextSize(17.0f * fontAdjustValue);

        //== 文字サイズをセット ==
        TextView edTxt_OUTPUT = (TextView) findViewById(net.zenvino.home.easystat.R.id.edTxt_OUTPUT);
        edTxt_OUTPUT.setTextSize(17.0f * fontAdjustValue);
    }


/////////////////////////////////////////////////////////////////////////////////////////////////
////// リスナー
/////////////////////////////////////////////////////////////////////////////////////////////////

    public void btn_CALC_onClick(View view)
    {
        // Forcing '.' as the decimal separator keeps Z and p printed as 0.123456 even under
        // locales that use a comma.
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
        dfs.setDecimalSeparator('.');

        DecimalFormat df2 = new DecimalFormat("0.00000", dfs);
        DecimalFormat df3 = new DecimalFormat("0.000000", dfs);
        DecimalFormat df1 = new DecimalFormat("0.0000", dfs);
        // The timestamp is taken before any check, so the field changes even when the input is
        // rejected. It feeds the report header, the _DT file and the Share subject.
        dateTime = _OtherMethod.currentDateTime();
        // Reset first, so any early return below leaves Share blocked.
        resultMissing = true;
        hideKeyboard();
        double n1, n2;
        double r1, r2;
        double Z, p;

        String str_data;
        String data;
        String numStr;
        int TappedValues;
        TappedValues = 0;

        EditText in_EditText = (EditText) findViewById(net.zenvino.home.easystat.R.id.edTxt_INPUT);
        // Commas become spaces so values may be separated by commas, spaces or newlines.
        // StringTokenizer's default delimiters split on all whitespace, so the Example text with
        // one value per line yields four tokens.
        str_data = in_EditText.getText().toString().replaceAll(",", " ");

        TextView out_TextView = (TextView) findViewById(net.zenvino.home.easystat.R.id.edTxt_OUTPUT);
        StringTokenizer st = new StringTokenizer(str_data);

        // 入力データのフォーマットが不適切ではないかチェック
        // １、すべてのデータを数値に変換できるか
        // ２、データの数が4を越えないか
        while (st.hasMoreTokens()) {
            TappedValues++;
            // The count is raised before the check, so a fifth token is reported as too many
            // without being parsed or stored.
            if (TappedValues > 4) {
                out_TextView.setText("Too many data." + newline);
                out_TextView.setTextColor(Color.RED);
                return;
            }

            numStr = st.nextToken();
            try {
                // Double.valueOf also accepts forms such as 1e2 or -0.5. Any token it rejects
                // stops the calculation, and that token is shown in red.
                values[TappedValues] = Double.valueOf(numStr);
            } catch (NumberFormatException e) {
                out_TextView.setText("Can not enter  '" + numStr + "'.");
                out_TextView.setTextColor(Color.RED);
                return;
            }
        }

        if (TappedValues == 0) {
            out_TextView.setText("No Data.");
            out_TextView.setTextColor(Color.RED);
            return;
        }

        // One to three tokens get this message; zero tokens were handled just above.
        if (TappedValues < 4)
        {
            out_TextView.setText("4 data needed.");
            out_TextView.setTextColor(Color.RED);
            return;
        }

        //== 解析スタート
        n1 = values[1];
        // Each failed check below writes a red message into the output field and returns, leaving
        // resultMissing true and no files written.
        r1 = values[2];
        n2 = values[3];
        r2 = values[4];
        if (n1 < 0.0) {
            out_TextView.setText("n1 is smaller than 0.");
            out_TextView.setTextColor(Color.RED);
            return;
        }

        if (n2 < 0.0) {
            out_TextView.setText("n2 is smaller than 0.");
            out_TextView.setTextColor(Color.RED);
            return;
        }

        // The whole-number check compares the value with its floor, so 60.0 passes and 60.5 fails.
        if (n1 != Math.floor(n1)) {
            out_TextView.setText("n1 is not a whole number.");
            out_TextView.setTextColor(Color.RED);
            return;
        }
        if (n2 != Math.floor(n2)) {
            out_TextView.setText("n2 is not a whole number.");
            out_TextView.setTextColor(Color.RED);
            return;
        }
        // The range is inclusive: −1.0 and 1.0 pass here and are rejected below.
        if ((r1 < -1.0) || (1.0 < r1)) {
            out_TextView.setText("Expected \u03C1 (" + r1 + ") : Enter -1.0 ~ 1.0");
            out_TextView.setTextColor(Color.RED);
            return;
        }
        if ((r2 < -1.0) || (1.0 < r2)) {
            out_TextView.setText("Expected \u03C1 (" + r2 + ") : Enter -1.0 ~ 1.0");
            out_TextView.setTextColor(Color.RED);
            return;
        }

        // n - 3 is the denominator of each variance term in the Z formula. n = 3 would divide by
        // zero, so n1 and n2 must be at least 4.
        if ((n1 <= 3.0) || (n2 <= 3.0)) {
            out_TextView.setText("n1 and n2 must be larger than 3.");
            out_TextView.setTextColor(Color.RED);
            return;
        }
        // With |r| = 1 the Fisher transform divides by zero or takes the log of zero, giving an
        // infinite Z.
        if ((Math.abs(r1) == 1.0) || (Math.abs(r2) == 1.0)) {
            out_TextView.setText("Expected \u03C1 : Enter a value between -1.0 and 1.0 (not -1.0 or 1.0)");
            out_TextView.setTextColor(Color.RED);
            return;
        }

        // setText replaces any earlier error message, and black resets the red used by the checks.
        // Every later line of the report is appended.
        out_TextView.setText("## " + title + " ## (" + dateTime + ")" + newline + newline);
        out_TextView.setTextColor(Color.BLACK);
        out_TextView.append("[Input data]" + newline);
        out_TextView.append("   Correlation coefficient : " + "\n");
        // n1 and n2 were checked to be whole, so the int cast only drops the .0.
        out_TextView.append("      r1 = " + r1 + "      (n1 = " + (int) n1 + ")" + newline);
        out_TextView.append("      r2 = " + r2 + "      (n2 = " + (int) n2 + ")" + newline);
        out_TextView.append("\n");
        out_TextView.append("[### Test for difference between two-sample correlation coefficients ###]" + newline + newline);
        out_TextView.append("   Ho (Null hypothesis)  : " + "\u03C11 = \u03C12" + newline);
        out_TextView.append("   Ha (Alternative hypo) : " + "\u03C11 \u2260 \u03C12" + newline + newline);

        out_TextView.append("   r1 = " + (float)r1 + ",    r2 = " + (float)r2 + "     (\u03C1: rho)" + newline);

        // Fisher の z 変換による検定統計量
        Z = ((Math.log((1 + r1) / (1 - r1)) / 2) - (Math.log((1 + r2) / (1 - r2)) / 2)) / Math.sqrt(1 / (n1 - 3) + (1 / (n2 - 3)));

        // Z is the difference of the Fisher transforms 0.5*ln((1+r)/(1-r)), divided by
        // sqrt(1/(n1-3) + 1/(n2-3)). With the Example data (60, 0.35, 55, 0.65): 0.3654 - 0.7753 =
        // -0.4099, and sqrt(1/57 + 1/52) = 0.1918, so Z is about -2.137.
        out_TextView.append("   Z = " + df3.format(Z) + newline + newline);
        // The tail probability is taken at |Z| and doubled for the two-sided alternative ρ1 ≠ ρ2,
        // so the sign of Z does not change p.
        p = _StatMethod.normalUpperTailProbability(Math.abs(Z)) * 2;
        out_TextView.append("        p = " + df3.format(p));
        // 有意性の表示を追加（両側検定）
        out_TextView.append(_OtherMethod.significanceStars(p, "2 tails") + newline);
        // 仮説の結論を付記
        out_TextView.append(_OtherMethod.hypothesisConclusion(p));

        /**ここからファイルIO**/
        /**データをファイルに格納(inputデータ）**/
        //ファイル名
        String fileName = getString(R.string.corre_test_2_coef_file) + "_inp.txt";
        // The saved input is the comma-replaced text, so commas typed by the user come back as
        // spaces on the next launch.
        data = str_data;
        try {
            // MODE_PRIVATE overwrites the file from an earlier run. A failed write is only
            // printed, and the remaining steps still run.
            FileOutputStream file = openFileOutput(fileName, MODE_PRIVATE);
            try { file.write(data.getBytes()); } finally { file.close(); }
        } catch (FileNotFoundException e) {
            // 例外発生時の処理
            e.printStackTrace();
        } catch (IOException e) {
            // 例外発生時の処理
            e.printStackTrace();
        }

        /**データをファイルに格納(out putデータ）**/
        //ファイル名
        fileName = getString(R.string.corre_test_2_coef_file) + "_out.txt";
        // This is the same view as out_TextView. Its text now holds the whole report, which is
        // what gets saved and later restored by onCreate.
        EditText out_EditText = (EditText) findViewById(net.zenvino.home.easystat.R.id.edTxt_OUTPUT);
        data = out_EditText.getText().toString();
        try {
            FileOutputStream file = openFileOutput(fileName, MODE_PRIVATE);
            try { file.write(data.getBytes()); } finally { file.close(); }
        } catch (FileNotFoundException e) {
            // 例外発生時の処理
            e.printStackTrace();
        } catch (IOException e) {
            // 例外発生時の処理
            e.printStackTrace();
        }

        /**データをファイルに格納(計算実行の日時データ）**/
        //ファイル名
        fileName = getString(R.string.corre_test_2_coef_file) + "_DT.txt";
        try {
            FileOutputStream file = openFileOutput(fileName, MODE_PRIVATE);
            // The run time is kept in its own file so onCreate can restore dateTime.
            try { file.write(dateTime.getBytes()); } finally { file.close(); }
        } catch (FileNotFoundException e) {
            // 例外発生時の処理
            e.printStackTrace();
        } catch (IOException e) {
            // 例外発生時の処理
            e.printStackTrace();
        }

        // Reached only when every check passed and the report was written; file failures above do
        // not prevent it.
        resultMissing = false;
    }

    /**
     * Empties both fields and blocks Share. The saved files are left as they are, so the last run
     * still reappears on the next launch.
     */
    public void btn_CLEAR_onClick(View view)
    {
        EditText editText_INPUT = (EditText) findViewById(net.zenvino.home.easystat.R.id.edTxt_INPUT);
        editText_INPUT.setText("");
        EditText editText_OUTPUT = (EditText) findViewById(net.zenvino.home.easystat.R.id.edTxt_OUTPUT);
        editText_OUTPUT.setText("");
        resultMissing = true;
        hideKeyboard();
    }

    /**
     * Copies the output field as plain text with the label text_data, even when it is empty, then
     * confirms with a toast.
     */
    public void btn_COPY_onClick(View view)
    {
        EditText editText_OUTPUT = (EditText) findViewById(net.zenvino.home.easystat.R.id.edTxt_OUTPUT);
        ClipData.Item item = new ClipData.Item(editText_OUTPUT.getText());
        String[] mimeType = new String[1];
        mimeType[0] = ClipDescription.MIMETYPE_TEXT_PLAIN;
        ClipData cd = new ClipData(new ClipDescription("text_data", mimeType), item);
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(cd);
        showToast("Copied to Clipboard.");
    }

    /**
     * Fills in a ready-made input (n1 = 60, r1 = 0.35, n2 = 55, r2 = 0.65), sets the report to a
     * single space and blocks Share until Calc runs.
     */
    public void btn_EXAMPLE_onClick(View view)
    {
        TextView editText_INPUT = (TextView) findViewById(net.zenvino.home.easystat.R.id.edTxt_INPUT);
        editText_INPUT.setText("60\n0.35\n55\n0.65" + newline);
        TextView editText_OUTPUT = (TextView) findViewById(net.zenvino.home.easystat.R.id.edTxt_OUTPUT);
        editText_OUTPUT.setText(" ");
        resultMissing = true;
    }

    public void btn_HELP_onClick(View view)
    {
        // Opens the help screen, with request code 1000 tagging the request.
        Intent intent = new Intent(getApplication(), CorreTestTwoSampHelpActivity.class);
        int ReqestCode = 1000;
        startActivityForResult(intent, ReqestCode );
    }

    public void btn_SHARE_onClick(View view)
    {
        // resultMissing is also true on a fresh launch, even when a restored report is shown, so
        // Share needs a new calculation first.
        if (resultMissing) {
            showToast("Please tap [Calc] button first.");
            return;
        }
        EditText editText_OUTPUT = (EditText) findViewById(net.zenvino.home.easystat.R.id.edTxt_OUTPUT);
        String str_data = editText_OUTPUT.getText().toString();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject carries the short title and the time of the calculation whose report is
        // sent.
        intent.putExtra(Intent.EXTRA_SUBJECT, "sT: " + shortTitle + " (" + dateTime + ")");
        intent.putExtra(Intent.EXTRA_TEXT, str_data);
        startActivity(intent);
    }

/////////////////////////////////////////////////////////////////////////////////////////////////
////// onCreate
/////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Sets up the layout, crash reporting and an analytics event. It then restores the last
        // input, report and time from the private files before sizing the text.
        super.onCreate(savedInstanceState);

        //== タイトルバーを表示化 ==
        setContentView(net.zenvino.home.easystat.R.layout.corre_test_2_samp);

        // クラッシュ対策
        Fabric.with(this, new Crashlytics());
        // OSのバージョン
        int BUILD_VERSION = Build.VERSION.SDK_INT;

        // グラフボタンを非表示にする
        Button GraphBTN = (Button) findViewById(R.id.btn_GRAPH);
        // INVISIBLE hides the Graph button but keeps its space in the layout.
        GraphBTN.setVisibility(View.INVISIBLE);

        // キーボードを隠したままにする

        // ソフト・キーボード表示時は画面をパンする
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

//---- (ここから) ログ送信 ----
        String Analytics_event_name = getString(R.string.fb_corre_test_2_coef);

        // FirebaseAnalytics の送信準備
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // ログの送信
        Bundle params = new Bundle();
        // The screen-name parameter is added only when the fb_opt string resource reads true; the
        // event is logged either way.
        if (getString(R.string.fb_opt).equals("true")) {
            params.putString("screen name", "LoginActivity");

        }
        mFirebaseAnalytics.logEvent(Analytics_event_name, params);
//---- (ここまで) ログ送信 ----

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // title and shortTitle are needed later by the report header and the Share subject.
        title = getString(R.string.corre_test_2_coefficient);
        shortTitle = getString(R.string.short_corre_test_2_coef);
        setTitle(title);

        EditText in_EditText = (EditText) findViewById(net.zenvino.home.easystat.R.id.edTxt_INPUT);
        in_EditText.requestFocus();

        String str_data = "";
        SpannableStringBuilder string;

        /**前回実行値を取得（inputデータ）**/
        // ファイル名
        String fileName = getString(R.string.corre_test_2_coef_file) + "_inp.txt";
        String str = "";
        try {
            // A context for this app's own package opens the same private files that
            // btn_CALC_onClick writes. A missing file, as on the first launch, is caught and
            // leaves the field as the layout set it.
            Context myContext = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream file = myContext.openFileInput(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(file));
            string = new SpannableStringBuilder();
            while ((str = reader.readLine()) != null) {
                string.append(str + newline);
                str_data = str_data + str;
            }
            file.close();
            TextView inp_TextView = (TextView) findViewById(net.zenvino.home.easystat.R.id.edTxt_INPUT);
            // When the file had no lines, a single space is put in first. Otherwise the field is
            // emptied before the saved lines are appended, each ending with a newline.
            if (str_data == "") {
                inp_TextView.setText(" ");
            } else {
                inp_TextView.setText("");
            }
            inp_TextView.append(string);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // 例外発生時の処理
            e.printStackTrace();
        }

        /**前回実行値を取得（outputデータ）**/
        // ファイル名
        fileName = getString(R.string.corre_test_2_coef_file) + "_out.txt";
        str = "";
        string = new SpannableStringBuilder();
        try {
            Context myContext = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream file = myContext.openFileInput(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(file));
            while ((str = reader.readLine()) != null) {
                string.append(str + newline);
            }
            file.close();
            TextView out_TextView = (TextView) findViewById(net.zenvino.home.easystat.R.id.edTxt_OUTPUT);
            // setText replaces the whole output field with the restored report.
            out_TextView.setText(string);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // 例外発生時の処理
            e.printStackTrace();
        }

        /**前回の計算実行日時を取得**/
        // ファイル名
        fileName = getString(R.string.corre_test_2_coef_file) + "_DT.txt";
        string = new SpannableStringBuilder();
        try {
            Context myContext = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream file = myContext.openFileInput(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(file));
            // Only the first line is read. An empty file gives null, so dateTime stays null until
            // the next calculation.
            dateTime = reader.readLine();
            file.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // 例外発生時の処理
            e.printStackTrace();
        }

        /////////////////////////////////////////////////////////////////////////////////////////////////
        ////// フォントサイズ最適化
        /////////////////////////////////////////////////////////////////////////////////////////////////
        applyTextSizes();

        /////////////////////////////////////////////////////////////////////////////////////////////////
        ////// EditTextで数値入力する
        /////////////////////////////////////////////////////////////////////////////////////////////////

        EditText signedDecimal = (EditText) findViewById(net.zenvino.home.easystat.R.id.edTxt_INPUT);
        // 符号付き（-, +）10進表示（小数点含む）	TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_DECIMAL | TYPE_NUMBER_FLAG_SIGNED
        // 符号無し（0, 1, 2 ...)10進表示			TYPE_CLASS_NUMBER
        signedDecimal.setRawInputType(TYPE_CLASS_NUMBER);

    }
}

/*
 * Converts a summary of a sample, given as three typed lines (mean, a spread value and the sample
 * size n), into SD(n), SD(n-1) and SEM. The mode field says which of the three the typed spread
 * value is, and the toggle button cycles it. calculate reads the input field, checks it and
 * converts the value, then writes mean, result and n into three output views, or writes an error
 * in red to the first view and clears the other two. onCreate loads the layout, logs an analytics
 * event and scales text sizes to the screen width before any button handler runs.
 */
package net.zenvino.home.easystat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.StringTokenizer;

import io.fabric.sdk.android.Fabric;

public class SdSemConvActivity extends AppCompatActivity {

    String screenTitle;

    String modeLabel;
    String newline = String.valueOf('\n');

    private EditText inputEdit;

    /**
     * Meaning of the typed spread value: 1 is SD(n), 2 is SD(n-1), and anything else (3, or the 0
     * the toggle wraps to) is SEM, matching the else branch in calculate.
     */
    int mode = 1;

    DecimalFormat f4 = new DecimalFormat("0.0000");
    /**
     * Slots 1 to 3 hold mean, spread value and n, indexed by token count; slot 0 is not used.
     */
    double[] values = new double[10];

    private void calculate() {
        _OtherMethod.currentDateTime();

        TextView tv1 = findViewById(R.id.edTxt_OUTPUT1);
        TextView tv2 = findViewById(R.id.edTxt_OUTPUT2);
        TextView tv3 = findViewById(R.id.edTxt_OUTPUT3);
        // データ配列の初期化
        values[1] = 0;
        values[2] = 0;
        values[3] = 0;

        //キーボードに隠されないようにInputMethodManagerにIntent
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //隠す
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        }
        //テキスト
        EditText et_INPUT_A = findViewById(R.id.edTxt_INPUT_A);
        SpannableStringBuilder sb = (SpannableStringBuilder) et_INPUT_A.getText();
        String inputtext = sb.toString();

        //---------------    改行でトークン化
        StringTokenizer input_token;
        // StringTokenizer merges consecutive delimiters, so blank lines and a trailing newline are
        // skipped and do not count as data.
        input_token = new StringTokenizer(inputtext, "\n");

        String num_string;
        //-------------------------------  token No.をカウントする。3つでOKなので
        int token_cnt = 0;
        // The count is raised before the limit check, so the fourth non-empty line triggers the
        // error before it is parsed.
        while (input_token.hasMoreTokens()) {
            token_cnt++;
            //----------値を求める
            if (token_cnt > 3) {
                tv1.setText(
                        "Can not accept >3 data." + newline
                );
                tv1.setTextColor(Color.RED);
                tv2.setText("");
                tv3.setText("");
                return;
            } else //3つ以下の時
            {
                num_string = input_token.nextToken();
                //--------------------トークンを一つずつチェックして、Doubleにしてデータ配列にストア
                try {
                    // A line that is not a number stops the run at the first bad token and shows
                    // that token in the message.
                    values[token_cnt] = Double.valueOf(num_string);
                } catch (NumberFormatException e) {
                    tv1.setText(
                            "Can not enter  '" + num_string + "'."
                    );
                    tv1.setTextColor(Color.RED);
                    tv2.setText("");
                    tv3.setText("");
                    return;
                }
                //--------------------------------
            }
        }

        // 有効よチェック
        if (token_cnt == 0) {
            //トークンがないのは、データ0個の時だけ
            //"No Data"
            tv1.setText(
                    "No Data."
            );
            tv1.setTextColor(Color.RED);
            tv2.setText("");
            tv3.setText("");
            return;
        } else if (token_cnt == 1) {
            //"no SD"
            tv1.setText(
                    "No SD, etc." //SD(n), SD(n-1), SEM
            );
            tv1.setTextColor(Color.RED);
            tv2.setText("");
            tv3.setText("");
            return;
        } else //token_cnt > 1 大丈夫

        {
            double x1 = values[1];
            double x2 = values[2];
            double x3 = values[3];

            // Only a negative spread value is rejected; zero passes and gives zero for every
            // result.
            if (x2 < 0) {
                //"SD, etc < 0."
                tv1.setText("SD, etc < 0.");
                tv1.setTextColor(Color.RED);
                tv2.setText("");
                tv3.setText("");
                return;
            }
            // n must be above 1 because n-1 is used as a divisor under a square root; n = 1 would
            // divide by zero.
            if (x3 <= 1) {
                //"no n"
                tv1.setText(
                        "No n "
                                + newline + "  or "
                                + newline + "n <= 1"
                );
                tv1.setTextColor(Color.RED);
                tv2.setText("");
                tv3.setText("");
                return;
            }
            // Rejects a fractional n such as 15.5, since 15.5 - 15 = 0.5 > 0; whole values like
            // 15.0 pass.
            if (x3 - Math.floor(x3) > 0) {
                //"n not integer."
                tv1.setText(
                        "n" + newline + "not integer.");
                tv1.setTextColor(Color.RED);
                tv2.setText("");
                tv3.setText("");
                return;
            }
            // 計算
            // 変換
            // x4: SEM, x5: SD(n-1), x6: SD(n)
            double x4, x5, x6;
            // With the example input (mean 12.3, value 3.5, n 15) in mode 1, SD(n-1) = 3.5·√15/√14
            // ≈ 3.6228 and SEM = 3.5/√14 ≈ 0.9354.
            if (mode == 1) {
                x5 = x2 * Math.sqrt(x3) / Math.sqrt((x3 - 1));
                x4 = x2 / Math.sqrt(x3 - 1);
                x6 = x2;
            } else if (mode == 2) {
                x6 = x2 * Math.sqrt(x3 - 1) / Math.sqrt(x3);
                x4 = x2 / Math.sqrt(x3);
                x5 = x2;
            } else {
                x6 = x2 * Math.sqrt(x3 - 1);
                x5 = x2 * Math.sqrt(x3);
                x4 = x2;
            }

            // The colour is reset here because an earlier error may have left the first view red.
            tv1.setTextColor(Color.BLACK);
            {
                tv1.setText(" " + x1 + newline);
                // The first view shows SEM, the second SD(n) and the third SD(n-1); the float cast
                // shortens what is printed, and the int cast prints n without a decimal part.
                tv1.append(" " + (float) x4
                        + newline);
                tv1.append(" " + (int) x3
                        + newline);

                tv2.setText(" " + x1 + newline);
                tv2.append(" " + (float) x6
                        + newline);
                tv2.append(" " + (int) x3
                        + newline);

                // This looks up the same view as tv3 a second time.
                TextView tvOutput3 = findViewById(R.id.edTxt_OUTPUT3);
                tvOutput3.setText(" " + x1 + newline);
                tvOutput3.append(" " + (float) x5
                        + newline);
                tvOutput3.append(" " + (int) x3
                        + newline);


            }
        }

    }

    //--Calcボタンが押された時
    public void btn_CALC_onClick(View v) {
        calculate();
    }

    //--Clearボタンが押された時
    public void btn_CLEAR_onClick(View v) {


        // Clearing only empties the fields; mode and the mode label stay as they are.
        TextView et_INPUT_A = findViewById(R.id.edTxt_INPUT_A);
        et_INPUT_A.setText("");
        TextView et_INPUT_B = findViewById(R.id.edTxt_OUTPUT1);
        TextView et_INPUT_C = findViewById(R.id.edTxt_OUTPUT2);
        TextView et_INPUT_D = findViewById(R.id.edTxt_OUTPUT3);
        et_INPUT_B.setText(" ");
        et_INPUT_C.setText(" ");
        et_INPUT_D.setText(" ");

        //キーボードに隠されないようにInputMethodManagerにIntent
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //隠す
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        }

    }

    //--Exampleボタンが押された時
    public void btn_EXAMPLE_onClick(View v) {
        TextView et_INPUT_A = findViewById(R.id.edTxt_INPUT_A);
        // Fills in mean 12.3, spread value 3.5 and n 15, and blanks the outputs; nothing is
        // computed until Calc is pressed.
        et_INPUT_A.setText("12.3\n3.5\n15\n");
        TextView et_INPUT_B = findViewById(R.id.edTxt_OUTPUT1);
        TextView et_INPUT_C = findViewById(R.id.edTxt_OUTPUT2);
        TextView et_INPUT_D = findViewById(R.id.edTxt_OUTPUT3);
        et_INPUT_B.setText(" ");
        et_INPUT_C.setText(" ");
        et_INPUT_D.setText(" ");

    }

    //--helpボタンが押された時
    public void btn_HELP_onClick(View v) {
        Intent i = new Intent(getApplication(), SdSemConvHelpActivity.class);
        startActivityForResult(i, 1000);
    }

    //--toggleボタンが押された時
    public void btn_toggle_onClick(View v) {


        TextView tv10 = findViewById(R.id.textView10);
        TextView test1 = findViewById(R.id.edTxt_test1);

        // mode is increased before the labels are set, so from the starting value 1 the first
        // press shows SD (n-1).
        mode++;
        //toggle
        if (mode == 1) {
            modeLabel = "SD (n)";
            test1.setText("Mean  \n" + "SD(n) \n" + "n  ");
        }
        if (mode == 2) {
            modeLabel = "SD (n-1)";
            test1.setText("Mean  \n" + "SD(n-1) \n" + "n  ");
        }
        if (mode == 3) {//---------SEM
            modeLabel = "SEM";
            test1.setText("Mean  \n" + "SEM  \n" + "n  ");
        }
        tv10.setText(modeLabel);
        // After the SEM label is set, mode wraps to 0, which calculate still handles as SEM and
        // which the next press turns back into 1.
        if (mode == 3) mode = 0;
        //output_message
        TextView tv2 = findViewById(R.id.edTxt_OUTPUT1);
        TextView tv3 = findViewById(R.id.edTxt_OUTPUT2);
        TextView tv4 = findViewById(R.id.edTxt_OUTPUT3);
        tv2.setText("");
        tv3.setText("");
        tv4.setText("");

        // Recomputes right away so the outputs match the new mode, or show the input error if the
        // field is not valid.
        calculate();


    }

    private float getScreenWidthInches() {
        Display disp = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Divides pixels by dots per inch, so the result is the width in inches. For
        // example, 1080 px at 480 dpi gives 2.25.
        return size.x / ((float) metrics.densityDpi);
    }

    //画面の幅に合わせて文字サイズを変える
    private void applyTextSizes() {
        getResources().getConfiguration();
        float scrnwidth = getScreenWidthInches();
        // rate is the screen width over 2.25 inches, so on a 2.25-inch-wide screen every base size
        // is used unchanged; at 2.7 inches rate is 1.2 and the 20 title base becomes 24.
        float divdp = 2.250f;
        float basic_ttl = 20.0f;  //ベースは20
        float basic_dlg = 17.0f;  //ベースは17
        float basic_input = 24.0f;
        float rate = scrnwidth / divdp;
        float title_font = basic_ttl * rate;
        float button_font = basic_input * rate;
        float dialog_font = basic_dlg * rate;

        TextView tv0 = findViewById(R.id.btn_HELP);
        // The float passed to setTextSize is read in scaled pixels.
        tv0.setTextSize(dialog_font);
        // The help button text is replaced only when the default locale equals Japan; otherwise
        // the layout's text stays.
        if (Locale.getDefault().equals(Locale.JAPAN)) {
            tv0.setText("Help, ヘルプ");
        }

        TextView tv1 = findViewById(R.id.btn_EXAMPLE);
        tv1.setTextSize(15.0f * rate);
        TextView tv2 = findViewById(R.id.btn_CALC);
        tv2.setTextSize(button_font);
        TextView tv3 = findViewById(R.id.btn_CLEAR);
        tv3.setTextSize(title_font);

        TextView test;
        test = findViewById(R.id.edTxt_test1);
        test.setTextSize(dialog_font);
        test = findViewById(R.id.edTxt_test2);
        test.setTextSize(dialog_font);
        test = findViewById(R.id.edTxt_test5);
        test.setTextSize(dialog_font);
        test = findViewById(R.id.edTxt_test8);
        test.setTextSize(dialog_font);

        test = findViewById(R.id.edTxt_Label1);
        test.setTextSize(title_font);
        test = findViewById(R.id.edTxt_OUTPUT43);
        test.setTextSize(title_font);

        test = findViewById(R.id.edTxt_test61);
        test.setTextSize(title_font);
        test = findViewById(R.id.edTxt_test91);
        test.setTextSize(title_font);


        test = findViewById(R.id.edTxt_INPUT_A);
        test.setTextSize(dialog_font);
        test = findViewById(R.id.textView10);
        test.setTextSize(22.0f * rate);

        test = findViewById(R.id.edTxt_OUTPUT1);
        test.setTextSize(dialog_font);
        test = findViewById(R.id.edTxt_OUTPUT2);
        test.setTextSize(dialog_font);
        test = findViewById(R.id.edTxt_OUTPUT3);
        test.setTextSize(dialog_font);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because applyTextSizes and the input setup below look up
        // its views.
        setContentView(R.layout.sd_sem_conv);
        //for Crashlytics
        Fabric.with(this, new Crashlytics());
        //キーボードを隠す
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //announce this activity to FB
        String activity = getString(R.string.fb_SD_SEM);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(SdSemConvActivity.this);
        Bundle event = new Bundle();
        // The event is always logged under the name from the fb_SD_SEM string; the screen-name
        // parameter is added only when the fb_opt string is exactly "true".
        if (getString(R.string.fb_opt).equals("true")) {
            event.putString("screen name", "LoginActivity");
        }
        mFirebaseAnalytics.logEvent(activity, event);

        //戻る ボタンを表示する
        ActionBar actionBar = getSupportActionBar();
        // The up arrow this shows is handled in onOptionsItemSelected, which closes the activity.
        actionBar.setDisplayHomeAsUpEnabled(true);

        screenTitle = getString(R.string.sd_sem);
        setTitle(screenTitle);

        getString(R.string.short_sd_sem);
        //フォントサイズ変更
        applyTextSizes();

        //数字入力のキーボードにする
        inputEdit = findViewById(R.id.edTxt_INPUT_A);
        // setRawInputType changes only the requested keyboard type and leaves the field's other
        // state as it was, so text that is not a number can still be entered and is caught by
        // calculate.
        inputEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    }

    //ツールバーのaction処理------start
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home (up) item closes this screen; every item, this one included, is still passed on
        // to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    //ツールバーのaction処理------end
}

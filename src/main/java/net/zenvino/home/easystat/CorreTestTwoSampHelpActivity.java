/*
 * Shows the help text for the two-correlation test screen, in Japanese when the device locale is
 * exactly Japan and in English otherwise. onCreate sets the layout and scales the one TextView's
 * font to the screen width, then calls one of the two builders. Each builder replaces the
 * TextView's text with setText and adds the rest with append. The Japanese text also explains each
 * line of the result report and what the significance marks mean.
 */
package net.zenvino.home.easystat;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.MenuItem;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class CorreTestTwoSampHelpActivity extends AppCompatActivity {

    /**
     * The toolbar's up arrow closes this screen, and the item is still passed on to the
     * superclass.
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

    /**
     * Builds the English help: what the test compares, the four inputs and the symbols used in the
     * result.
     */
    private void showEnglishHelp() {
        final String newline = String.valueOf('\n');

        // ヘルプ表示用TextView
        TextView txtVw = (TextView) findViewById(R.id.textView);

        txtVw.setText("[" + getString(R.string.corre_test_2_coefficient) + "]" + "\n");
        txtVw.append("==================================\n");
        txtVw.append(
                "1. This app tests the difference between\n" +
                "     two Pearson correlation coefficient.\n"
        );
        txtVw.append("2. Input data:\n");
        txtVw.append("       n1 and r1 of group 1\n");
        txtVw.append("       n2 and r2 of group 2\n");
        txtVw.append("            n: sample size\n");
        txtVw.append("            r: sample correlation coefficient\n");
        txtVw.append(newline);
        txtVw.append("==================================\n");
        txtVw.append("Supplementary explanation of [Result]\n");
        txtVw.append("==================================\n\n");
        txtVw.append(" \u03C11, \u03C12" + " = Correlation coefficient of Population\n");
        txtVw.append(" r1,  r2" + " = Sample correlation coefficient\n");
        txtVw.append(" Z" + " = Test statistic\n\n");
    }


    /*=====
     [Help Window (表示：日本語説明書きあり)]
     =====*/
    private void showJapaneseHelp() {
        // Builds the Japanese help. Unlike the English one, it also shows the report layout, the
        // hypotheses and how * or ** versus NS decide between Ho and Ha.
        final String newline = String.valueOf('\n');

        // ヘルプ表示用TextView
        TextView txtVw = (TextView) findViewById(R.id.textView);

        txtVw.setText("[" + getString(R.string.corre_test_2_coefficient) + "] " + newline);
        txtVw.append("==================================" + newline);
        txtVw.append("1. 二つの相関係数の差を検定します。" + newline);
        txtVw.append("2. 入力データ:" + newline);
        txtVw.append("       1群の" + " n1 と r1" + newline);
        txtVw.append("       2群の" + " n2 と r2" + newline);
        txtVw.append("            n: サンプル数" + newline);
        txtVw.append("            r: サンプル群相関係数" + newline);
        txtVw.append(newline);
        txtVw.append("==================================" + newline);
        txtVw.append("以下は[Result Window]の日本語説明です。" + newline);
        txtVw.append("==================================" + newline + newline);
        txtVw.append("## " + getString(R.string.corre_test_2_coefficient) + " ##" + newline + newline);
        txtVw.append("[入力データ]" + newline);

        txtVw.append("  相関係数（Correlation coefficient）：" + newline);
        txtVw.append("     r1" + "  (n1)" + newline);
        txtVw.append("     r2" + "  (n2)" + newline + newline);

        txtVw.append("[### 二つの相関係数の差の検定 ###]" + newline + newline);
        txtVw.append("  Ho (帰無仮説): " + "\u03C11 = \u03C12" + "\u3000\u3000\u3000\u3000(\u03C1: rho)"  + newline);
        txtVw.append("  Ha (対立仮説): " + "\u03C11 \u2260 \u03C12" + newline + newline);
        txtVw.append("  \u03C11,  \u03C12 = 母相関係数" + newline);
        txtVw.append("  r1,   r2 = サンプル相関係数" + newline);
        txtVw.append("  Z = 検定統計量" + newline);
        txtVw.append(newline);
        txtVw.append("       p = p値 (両側検定)" + newline + newline);
        txtVw.append("          *, **   --> Ho は否定された ==> Ha" + newline);
        txtVw.append("          NS   --> Ho は否定されなかった" + newline);
        txtVw.append(newline);
    }


    /**
     * The layout must be set before any findViewById call below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // タイトルバーを表示化する
        setContentView(R.layout.corre_test_two_samp_help);

        // クラッシュ対策
        Fabric.with(this, new Crashlytics());
        // OSのバージョン
        int BUILD_VERSION = Build.VERSION.SDK_INT;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /////////////////////////////////////////////////////////////////////////////////////////////////
        ////// フォントサイズ最適化
        /////////////////////////////////////////////////////////////////////////////////////////////////

        // 画面幅サイズ（インチ）
        Display display = getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        // Same scaling as the calculator screen: width in inches over 2.25. A 2.25-inch-wide
        // screen keeps 17sp, and a 3.0-inch one gets about 22.7sp.
        float baseScreenSize = (float) outPoint.x / (float) getResources().getDisplayMetrics().densityDpi;
        float resRatio = 2.25f;
        float fontRatio = baseScreenSize / resRatio;
        float fontAdjustValue = fontRatio;

        TextView txtVw = (TextView) findViewById(R.id.textView);
        txtVw.setTextSize(17.0f * fontAdjustValue);

        Locale localeJa = Locale.JAPAN;

        // ActionBarのタイトル設定
        setTitle(getString(R.string.corre_test_2_coefficient));

        // Locale.JAPAN is ja_JP, and equals needs both language and country to match, so a device
        // set to Japanese with another or no country sees the English help.
        if(Locale.getDefault().equals(localeJa)){
            showJapaneseHelp();
        }
        else {
            showEnglishHelp();
        }
    }
}

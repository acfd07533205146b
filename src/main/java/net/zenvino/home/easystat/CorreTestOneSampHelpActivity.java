/*
 * Displays a static help page for the one-sample correlation test, with Japanese or English text
 * chosen by the device's default locale. onCreate sets the layout, scales the single text view's
 * font to the screen width, sets the title and then fills the view, so the page-building methods
 * run only after the view exists. The Up arrow finishes the screen.
 */
package net.zenvino.home.easystat;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class CorreTestOneSampHelpActivity extends AppCompatActivity {

    /**
     * Fills the text view with the English description of the inputs and result symbols; setText
     * on the first line replaces any earlier content, so the appends that follow build a fresh
     * page.
     */
    private void showEnglishHelp() {
        String newline = String.valueOf('\n');
        TextView textView = (TextView) findViewById(R.id.textView);
        textView.setText("[" + getString(R.string.corre_test_1_coefficient) + "] " + newline);
        textView.append("==================================" + "\n");
        textView.append("1. This app tests the difference between" + "\n");
        textView.append("     Pearson correlation coefficient and" + "\n");
        textView.append("     comparison value." + "\n");
        textView.append("2. Input data:" + "\n");
        textView.append("       c: Compared correlation coefficient" + "\n");
        textView.append("       n: sample size " + "\n");
        textView.append("       r: sample correlation coefficient" + "\n");
        textView.append(newline);
        textView.append("==================================" + "\n");
        textView.append("Supplementary explanation of [Result]" + "\n");
        textView.append("==================================" + "\n" + "\n");
        textView.append(" ρ = Correlation coefficient of Population" + "\n");
        textView.append(" c = Compared correlation coefficient" + "\n");
        textView.append(" r = Sample correlation coefficient" + "\n");
        textView.append(" Z = Test statistic" + "\n" + "\n");
        textView.append("Reference:\n" +
                "Zar JH, Biostatistical analysis, p 239 Prentice Hall (1974). \n\n");
    }

    /**
     * Japanese counterpart that also walks through the result window line by line and explains the
     * two-tailed p value with its star and NS conclusions.
     */
    private void showJapaneseHelp() {
        String newline = String.valueOf('\n');
        TextView textView = (TextView) findViewById(R.id.textView);
        textView.setText("[" + getString(R.string.corre_test_1_coefficient) + "] " + newline);
        textView.append("==================================" + newline + newline);
        textView.append("1. サンプル群のピアソン相関係数と基準の" + newline);
        textView.append("    相関係数の差の検定をおこないます。" + newline);
        textView.append("2. 入力データ:" + "\n");
        textView.append("       c: 比較する相関係数" + "\n");
        textView.append("       n: サンプル数 " + "\n");
        textView.append("       r: サンプル相関係数" + "\n");
        textView.append(newline);
        textView.append("==================================" + newline);
        textView.append("以下は[Result Window]の日本語説明です。" + newline);
        textView.append("==================================" + newline + newline);
        textView.append("## " + getString(R.string.corre_test_1_coefficient) + " ##" + newline + newline);
        textView.append("[入力データ]" + newline);
        textView.append("  Compared cor coeff(c) = 比較する相関係数" + newline);
        textView.append("  Sample size (n) = サンプル数" + newline);
        textView.append("  Sample cor.coeff (r) = サンプル相関係数" + newline + newline);
        textView.append("[### 一つの相関係数と比較値の差の検定 ###]" + newline + newline);
        textView.append("  Ho (帰無仮説) : ρ = c  (ρ: ロー)" + newline);
        textView.append("  Ha (対立仮説) : ρ ≠ c" + newline + newline);
        textView.append("  ρ = 母相関係数、c = 比較する相関係数\n");
        textView.append("  r = サンプル相関係数" + newline);
        textView.append("  Z = 検定統計量" + newline + newline);

        textView.append("       p = p値 (両側検定)" + newline + newline);
        textView.append("          *, **   --> Ho は否定された ==> Ha" + newline);
        textView.append("          NS   --> Ho は否定されなかった" + newline);
        textView.append(newline);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corre_test_one_samp_help);
        Fabric.with(this, new Crashlytics());
        if (Build.VERSION.SDK_INT >= 21) {

        }


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // *** Check display size, and set font size
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width in inches, e.g. 1080 px at 480 dpi gives 2.25, so the text gets the base size 17,
        // and wider screens scale it up in proportion.
        float sc_width = (float) size.x / (float) metrics.densityDpi;

        float sc_scale = sc_width / 2.25F;
        TextView txField;
        txField = (TextView) findViewById(R.id.textView);
        txField.setTextSize(17.0F * sc_scale);

        Locale locale = Locale.getDefault();
        String title = getString(R.string.corre_test_1_coefficient);

        // Only a locale equal to Locale.JAPAN gets the Japanese page; any other, including other
        // Japanese-language locales, falls back to English.
        if (locale.equals(Locale.JAPAN)) {
            setTitle(title);
            showJapaneseHelp();
        } else {
            setTitle(title);
            showEnglishHelp();
        }
    }

    /**
     * The Up arrow finishes this help screen, then the item is still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up button in the action bar closes this activity.
                this.finish();
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

}

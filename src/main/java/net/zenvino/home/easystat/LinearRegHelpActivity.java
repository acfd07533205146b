/*
 * Builds the help text for the linear regression screen in one TextView whose text size follows
 * the screen width. onCreate first sets legacyHtml and the text size, then picks the Japanese or
 * English text by the exact default locale. Both texts are built by plain appends plus one HTML
 * fragment for the R² formula, which goes through appendHtml so the matching Html.fromHtml
 * overload is used. Each help method starts with setText, so the view holds only one copy of the
 * text.
 */
package net.zenvino.home.easystat;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

/**
 * Help screen for the linear regression. Japanese text is shown only when the default locale
 * equals Locale.JAPAN (ja_JP). Other locales, including plain "ja", get English.
 */
public class LinearRegHelpActivity extends AppCompatActivity {

    /**
     * True below API 24, where only the one-argument Html.fromHtml is available.
     */
    boolean legacyHtml;

    /**
     * Parses html and appends the styled result to the same view the plain appends use, so the
     * fragment lands inline at the current end of the text. It reads legacyHtml, so it picks the
     * right overload only after onCreate has set that flag.
     */
    private void appendHtml(String html) {
        TextView textView = (TextView) findViewById(R.id.textView);
        textView.append(legacyHtml
                ? Html.fromHtml(html)
                : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Describes the input and the lines LinearRegActivity prints, in the order it prints them.
     */
    private void showEnglishHelp() {
        String newline = String.valueOf('\n');
        TextView textView = (TextView) findViewById(R.id.textView);
        textView.setText("[" + getString(R.string.linear_regression) + "] " + newline);
        textView.append("==================================" + "\n");
        textView.append("1. This app calculates the linear" + "\n");
        textView.append("     regression line (y = a + bx) and tests" + "\n");
        textView.append("     Pearson correlation coefficient." + "\n");
        textView.append("2. Input data : Paired raw data (X Y)" + "\n");
        textView.append("       One pair on one line, X and Y" + "\n");
        textView.append("       separated by space, tab or comma." + "\n");
        // The 100-pair limit and the n >= 3 rule are only stated here; this screen checks no data.
        textView.append("3. Maximal pair number : 100 " + "\n");
        textView.append("4. The test needs n >= 3 pairs." + "\n");
        textView.append(newline);
        textView.append("==================================" + "\n");
        textView.append("Supplementary explanation of [Result]" + "\n");
        textView.append("==================================" + "\n" + "\n");
        textView.append("[Data: pairs (X,Y)]" + "\n");
        textView.append(" n = Number of pairs" + "\n" + "\n");
        textView.append("[Correlation coefficient]" + "\n");
        textView.append(" r = Pearson correlation coefficient" + "\n" + "\n");
        textView.append("[Regression coefficient]" + "\n");
        textView.append(" y = a + bx : Regression line" + "\n");
        textView.append(" a = Intercept (y at x = 0)" + "\n");
        textView.append(" b = Slope (regression coefficient)" + "\n");
        textView.append(" Coefficient of determination : ");
        // The sup and small tags show both 2s as small superscripts. The two BR tags end the line
        // and add a blank one, as the plain appends do with two newlines.
        appendHtml("R<sup><small>2</sup></small> = r<sup><small>2</sup></small><BR><BR>");
        textView.append("[### Test for Correlation coefficient ###]" + "\n" + "\n");
        textView.append(" Ho : ρ (rho) = 0" + "\n");
        textView.append(" Ha : ρ ≠ 0" + "\n");
        textView.append(" ρ = Correlation coefficient of Population" + "\n");
        textView.append(" r = Sample correlation coefficient" + "\n");
        textView.append(" df = Degree of freedom (n - 2)" + "\n");
        textView.append(" to = Test statistic" + "\n");
        // The statistic is tested against a t distribution with df = n - 2. For example, r = 0.8
        // and n = 12 give df = 10 and to = √(0.64 × 10 / 0.36) ≈ 4.22.
        textView.append("      to = √(r² x df / (1 - r²))" + "\n");
        textView.append(" p = p-value (2 tails)" + "\n" + "\n");
        // Each quoted message is followed by the case it describes; r = 1 makes 1 - r² in the
        // formula above zero.
        textView.append(" \"All pairs(dots) are on a straight line.\"" + "\n");
        textView.append("      r = 1, and p = 0.0" + "\n");
        textView.append(" \"More pairs (n>=3) are needed.\"" + "\n");
        textView.append("      Only 2 pairs: the test is not done." + "\n");
        textView.append(" \"Cannot continue ...\"" + "\n");
        textView.append("      All pairs are the same, or the line" + "\n");
        textView.append("      is horizontal or vertical." + "\n" + "\n");
    }

    /**
     * Besides the input, this explains the result screen label by label, in the order
     * LinearRegActivity prints them.
     */
    private void showJapaneseHelp() {
        // Same order as the English text, plus a heading with the method name and a Japanese line
        // for each result label.
        String newline = String.valueOf('\n');
        TextView textView = (TextView) findViewById(R.id.textView);
        textView.setText("[" + getString(R.string.linear_regression) + "] " + newline);
        textView.append("==================================" + newline + newline);
        textView.append("1. 回帰直線 (y = a + bx) を求め、ピアソン" + newline);
        textView.append("    相関係数の検定をおこないます。" + newline);
        textView.append("2. 入力データ: 対応のある生データ (X Y)" + "\n");
        textView.append("       1行に1ペア、XとYはスペース、" + "\n");
        textView.append("       タブまたはカンマで区切ります。" + "\n");
        textView.append("3. 最大ペア数 : 100 " + "\n");
        textView.append("4. 検定には3ペア以上が必要です。" + "\n");
        textView.append(newline);
        textView.append("==================================" + newline);
        textView.append("以下は[Result Window]の日本語説明です。" + newline);
        textView.append("==================================" + newline + newline);
        textView.append("## " + getString(R.string.linear_regression) + " ##" + newline + newline);
        textView.append("[データ: ペア (X,Y)]" + newline);
        textView.append("  n = ペア数" + newline + newline);
        textView.append("[相関係数]" + newline);
        textView.append("  r = ピアソン相関係数" + newline + newline);
        textView.append("[回帰係数]" + newline);
        textView.append("  y = a + bx : 回帰直線" + newline);
        textView.append("  a = 切片、b = 傾き (回帰係数)" + newline);
        textView.append("  Coefficient of determination = 決定係数 ");
        // Same fragment as in the English text, so both languages show R² the same way.
        appendHtml("R<sup><small>2</sup></small> = r<sup><small>2</sup></small><BR><BR>");
        textView.append("[### 相関係数の検定 ###]" + newline + newline);
        textView.append("  Ho (帰無仮説) : ρ = 0  (ρ: ロー)" + newline);
        textView.append("  Ha (対立仮説) : ρ ≠ 0" + newline + newline);
        textView.append("  ρ = 母相関係数、r = サンプル相関係数\n");
        textView.append("  df = 自由度 (n - 2)" + newline);
        textView.append("  to = 検定統計量 √(r² x df / (1 - r²))" + newline + newline);

        textView.append("       p = p値 (両側検定)" + newline + newline);
        // These two lines give the meaning of the *, ** and NS marks, which the English text does
        // not explain.
        textView.append("          *, **   --> Ho は否定された ==> Ha" + newline);
        textView.append("          NS   --> Ho は否定されなかった" + newline + newline);
        textView.append("  All pairs(dots) are on a straight line." + newline);
        textView.append("       = 全ペアが一直線上にある (r = 1, p = 0.0)" + newline);
        textView.append("  More pairs (n>=3) are needed." + newline);
        textView.append("       = 検定には3ペア以上が必要" + newline);
        textView.append("  Cannot continue ... = 全ペアが同じ値、または" + newline);
        textView.append("       直線が水平か垂直のため計算できない" + newline);
        textView.append(newline);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linear_reg_help);
        Fabric.with(this, new Crashlytics());
        // Must be set before showJapaneseHelp or showEnglishHelp runs, because appendHtml reads
        // it; below API 24 the two-argument Html.fromHtml does not exist.
        legacyHtml = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // *** Check display size, and set font size
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Screen width in inches: pixels divided by dots per inch.
        float sc_width = (float) size.x / (float) metrics.densityDpi;

        // This is the ratio to a 2.25 inch reference width. For example, 1080 px at 480 dpi is
        // 2.25 inches, a ratio of 1, so the text gets 17 sp, while 1440 px at 480 dpi is 3 inches
        // and gives about 22.7 sp.
        float sc_scale = sc_width / 2.25F;
        TextView txField;
        txField = (TextView) findViewById(R.id.textView);
        txField.setTextSize(17.0F * sc_scale);

        Locale locale = Locale.getDefault();
        String title = getString(R.string.linear_regression);
        setTitle(title);

        // Locale.equals also compares variant and script, so ja_JP with a variant also takes the
        // English branch.
        if (locale.equals(Locale.JAPAN)) {
            showJapaneseHelp();
        } else {
            showEnglishHelp();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up button in the action bar closes this activity.
                this.finish();
                // The Up item is still passed to super after finish; any other item goes to super
                // below.
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

}

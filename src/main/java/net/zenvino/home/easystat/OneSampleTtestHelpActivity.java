/*
 * Shows the help text for the one-sample t-test, choosing Japanese or English from the default
 * locale. onCreate sizes the text from the display width and then calls one of two builders; each
 * builder resets the TextView with setText and then appends lines. The subscripted SD labels are
 * added through Html.fromHtml, with the overload picked by a platform-version flag set when the
 * activity is created. The Japanese text also covers hypotheses, significance marks and a 99% CI
 * section that the English text does not include.
 */
package net.zenvino.home.easystat;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Display;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.Locale;

public class OneSampleTtestHelpActivity extends AppCompatActivity {

    /**
     * Fixed when the activity is created. Devices before API 24 (N) use the one-argument fromHtml;
     * newer ones use the overload that takes a mode flag, which exists only from N onward.
     */
    boolean belowVersionN =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? true : false;

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.one_sample_t_test_help);

        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Display display = getWindowManager(). getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);


        int myWidth = size.x;
        int densityDpi =
                getResources().getDisplayMetrics().densityDpi;
        float resolution = (float)myWidth / (float)densityDpi;
        // Same width-based factor as the result screen: a 1080 px wide, 480 dpi display gives 1.0,
        // so the help text size is 17.
        float resize = resolution / (float)2.25;


        TextView tv = (TextView) findViewById(R.id.textView);

        tv.setTextSize((float)17.0* resize);

        Locale locale = Locale.getDefault();

        String title = getString(R.string.one_samp_t_test);

        // Locale.equals needs both language and country to match ja_JP, so a plain "ja" locale or
        // another Japanese region falls back to the English text.
        boolean jpJapan = locale.equals(Locale.JAPAN);

        setTitle(title);


        if(jpJapan == true) {
            showJapaneseHelp();
        }else{
            showEnglishHelp();
        }

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * setText clears any earlier content, so the appends that follow always start from an empty
     * view, even if this method runs again.
     */
    private void showEnglishHelp() {

        // A one-character newline string reused as the line terminator in the help text.
        String ln = String.valueOf('\n');
        TextView text = (TextView) findViewById(R.id.textView);
        text.setText("[" + getString(R.string.one_samp_t_test) + "] " + ln);

        text.append("==================================" + ln);
        text.append("1. This app performs One-sample t-test." + ln);
        text.append("2. Calculates Mean, SEM, SD and" + "\n    " +
                "confidence interval." + ln);
        text.append("3." + " Input data : " + "\n");
        text.append("         Compared mean (c) " + "\n");
        text.append("         Raw data" + "\n");
        text.append("4. Maximal data number : 100" + ln);
        text.append(ln);

        text.append("==================================" + ln);
        text.append("Supplementary explanation of [" +
                "Result]" + ln);

        text.append("==================================" +
                ln + ln);

        text.append("Compared mean = Referenced value" + ln);
        text.append("(Enter this value on the 1st line.)" + ln + ln);

        text.append("[Mean, SEM and SD]" + ln);

        text.append("   SEM = Standard Error of the Mean" + ln);
        text.append("   ");
        // Html.fromHtml turns the sub and small tags into a styled span, so SD(n) shows with a
        // subscript; the trailing BR supplies the line break.
        String html = "SD<sub><small>(n)</sub></small> = Standard Deviation, √(SS/n)<BR>";
        if(belowVersionN) {
            text.append(Html.fromHtml(html));
        }else{
            text.append(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        }

        text.append("   ");
        // The same pattern for the n - 1 (sample) form of the standard deviation.
        html = "SD<sub><small>(n-1)</sub></small> = Standard Deviation,√(SS/(n-1))<BR>";
        if(belowVersionN) {
            text.append(Html.fromHtml(html));
        }else{
            text.append(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        }

        text.append("   n = Number of data" + ln + ln);

        text.append("[### One-sample t-test ###]" + ln + ln);

        text.append("   " + "\u03BC" + " = Population mean" + ln);
        text.append("   c = Compared mean" + ln);
        text.append("   m = Sample mean" + ln);
        text.append("   df = Degree of freedom, "
                + "n-1" + ln);
        text.append("   to = Test statistic" + ln);
        text.append("\n");

        text.append("[Confidence Interval (CI)]" + ln);
        text.append("   95% CI (95% Confidence Interval)" +
                ln);
        text.append("            Lower Limit  ---  Upper Limit"
                + ln);
        text.append(ln);

    }


    /**
     * Follows the same order as the English builder: a title reset with setText, input rules, the
     * definitions for mean, SEM and SD, then the test and confidence interval sections.
     */
    private void showJapaneseHelp() {

        String ln = String.valueOf('\n');
        TextView text = (TextView) findViewById(R.id.textView);
        text.setText("[" + getString(R.string.one_samp_t_test) + "] " + ln);

        text.append("==================================" + ln);


        text.append("1. 1群データの平均値、標準誤" +
                "差、標準偏" + ln + "\u3000差、信頼区間を計算し、1標" +
                "本t-検定を" + ln + "\u3000行います。" + ln);

        text.append("2. 入力データ： " + ln);
        text.append("      1行目：比較する平均値 (c)" + ln);
        text.append("      2行目〜：生データ " +ln);
        text.append("3. 最大例数 : 100" + ln);
        text.append(ln);

        text.append("==================================" + ln);

        text.append("以下は[Result Window]の日本語説明です。" + ln);
        text.append("==================================" + ln);


        text.append(ln);


        text.append("## " + getString(R.string.short_one_samp) + " ##" +
                ln);
        text.append(ln);
        text.append("Compared mean = 比" +
                "較する平均値" + ln);
        text.append("(最初の行のデータ)" +
                ln);
        text.append(ln);
        text.append("Data = データ" + ln);
        text.append(ln);
        text.append("[平均、標準誤差、標" +
                "準偏差]" + ln);
        text.append("   Mean = 算術平均" + ln);
        text.append("   SEM = 標準誤差\n" +
                "           (Standard Error of the Mean)" +
                ln);

        text.append("   ");
        String html = "SD<sub><small>(n)</sub></small> = 標準偏差、√(SS/n)<BR>";
        if(belowVersionN) {
            text.append(Html.fromHtml(html));
        }else{
            text.append(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        }

        text.append("   ");
        html = "SD<sub><small>(n-1)</sub></small> = 標準偏差、√(SS/(n-1))<BR>";
        if(belowVersionN) {
            text.append(Html.fromHtml(html));
        }else{
            text.append(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        }

        text.append("   n = データ数" +
                ln);
        text.append(ln);

        text.append("[### 一標本t-検定 ###]" +
                ln + ln);
        // States the null hypothesis (the population mean equals c) and the two-sided alternative,
        // which matches the two-tailed p-value shown on the result screen.
        text.append("  Ho (帰無仮説): " +
                "" +
                "\u03BC (母平均) = c" + ln);

        text.append("  Ha (対立仮説): \u03BC (母平均)" +
                " ≠ c" +
                ln + ln);

        text.append("  c = 比較する平均値" + ln);
        text.append("  m = 標本の平均値" + ln);
        text.append("  df = 自由度 (n - 1)" + ln);
        text.append("  to = 検定統計量" + ln + ln);
        text.append("       p = p値 (両側検定)" + ln + ln);


        // Explains the result marks: * or ** mean Ho was rejected in favour of Ha, and NS means it
        // was not rejected.
        text.append("          *, **" +
                "   --> " +
                "Ho は否定された ==> Ha" + ln);
        text.append("          NS   --> " +
                "Ho は否定され" +
                "なかった" + ln);

        text.append(ln+ln);

        text.append("[信頼区間 (CI)]" + ln);

        text.append("   95% CI (95% " +
                "信頼区間)" +
                ln);
        text.append("                " +
                "下限の値  〜" +
                "  上限の値" + ln);

        // Describes the t value with n - 1 degrees of freedom at 0.05, which is used for the 95%
        // interval.
        text.append("     t( (" +
                "n-1), 0.05 ) =\n" +
                "            95%信頼区間を求めるための" +
                "t-値" +
                ln);

        // A 99% interval using t at 0.01, described only in the Japanese help.
        text.append("   99% CI (99% 信頼区間)" +
                ln);
        text.append("                " +
                "下限の値  〜" +
                "  上限の値" + ln);

        text.append("     t( (" +
                "n-1), 0.01 ) =\n            " +
                "99%信頼区間を求めるためのt-値" +
                ln);

        text.append(ln);


    }

}

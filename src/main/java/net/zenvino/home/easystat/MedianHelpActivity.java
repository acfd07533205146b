/*
 * Shows the help text for the median, range and quartile calculator. onCreate inflates the layout,
 * starts Crashlytics through Fabric, scales the text size to the physical screen width, and then
 * fills the one TextView with Japanese or English help chosen from the default locale. Each help
 * builder first resets the view with setText and then appends, so only one language is ever shown.
 * The toolbar's up arrow closes the activity.
 */
package net.zenvino.home.easystat;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.MenuItem;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class MedianHelpActivity extends AppCompatActivity {

    /**
     * Builds the English help by replacing the view's text with a header taken from the same
     * string resource as the activity title, then appending lines that each end in a line feed.
     */
    private void showEnglishHelp() {
        char LF = '\n';
        String LFS = String.valueOf(LF);

        final TextView textView = (TextView) findViewById(R.id.textView);
        textView.setText("[" + getString(R.string.median_range) +
                "] " + LFS);
        textView.append("==================================" + LF);

        textView.append("1. This app calculates Median, Range," + LF);
        textView.append("    Minimum, Maximum, Quartiles and" + LF);
        textView.append("    Quartile Deviation." + LFS);

        textView.append("2. As there are many quartile definitions," + LF);
        textView.append("    the results of this app may differ from" + LF);
        textView.append("    others. The calc results of this app are the" + LF);
        // As a worked check of this definition on (1,2,3,4,5), the quartile position is 1 + (n -
        // 1) * p. For p = 0.25 that is 1 + 4 * 0.25 = 2, giving value 2. For p = 0.75 it is 4,
        // giving value 4, which matches the text.
        textView.append("    same as the Quartile.inc function of Excel" + LF);
        textView.append("    and the quantile (type = 7: default)" + LF);
        textView.append("    function of R language. This app gives 2" + LF);
        textView.append("    for 1st quartile and 4 for 3rd quartile from" + LF);
        textView.append("    the example data (1,2,3,4,5). " + LF);

        textView.append("3. Input data : raw data" + LF);
        textView.append("4. Maximal data number : 100" + LF);

        textView.append(LFS);

        textView.append("==================================" + LF);
        textView.append("Supplementary explanation of [Result]" + LF);
        textView.append("==================================" + LF);

        textView.append(LFS + "Range = Maximum - Minimum" + LF);
        textView.append(LFS + "--- Quartiles (Q) ---" + LF);
        textView.append("  0th Q: Minimum (0th percentile)" + LF);
        textView.append("  1st Q: 1st Quartile (25th percentile)" +
                "" + LF);
        // The literal "\n" here is the same character as LF, so the output is unchanged.
        textView.append("  2nd Q: Median (50th percentile) \n");
        textView.append("  3rd Q: 3rd quartile (75th percentile)" + LF);
        textView.append("  4th Q: Maximum (100th percentile)" + LF);
        textView.append(LFS + "Quartile Deviation = " +
                "(3rd Q - 1st Q) / 2" + LF);
        textView.append(LFS);
    }

    /**
     * Japanese help with the same layout. Continuation lines start with a full-width space so
     * wrapped sentences line up under their item number.
     */
    private void showJapaneseHelp() {
        char LF = '\n';
        String LFS = String.valueOf(LF);
        final TextView textView = (TextView) findViewById(R.id.textView);
        textView.setText("[" + getString(R.string.median_range) + "] " + LFS);
        textView.append("==================================" + LF);
        textView.append("1. 1群のデータの中央値と範囲、最小値、" + LF +
                "　最大値、四分位数、四分位偏差を計算" + LF +
                "　します。" + LFS);
        textView.append("2. 四分位数の定義は非常に多いので、本ア" + LF +
                "　プリの四分位数が他のアプリの結果と異" + LF +
                "　なることがあります。");
        // The previous append ends without LF, so this sentence continues on the same line.
        textView.append("本アプリの結果は" + LF +
                "　エクセルのQuartile.inc関数、R言語の" + LF +
                "　quantile関数(type=7,既定)のものと同じ" + LF +
                "　で、");
        textView.append("[Example]データ(1,2,3,4,5)の第1四分" + LF +
                "　位数は2、第3四分位数は4となります。" + LF +
                "　それぞれが1.5および4.5となるアプリも" + LF +
                "　あります。" + LFS);

        textView.append("3. 入力データ： 生データ" + LF);
        textView.append("4. 最大例数 : 100 " + LF);
        textView.append(LFS);

        textView.append("==================================" + LF);
        textView.append("以下は[Result Window]の日本語説明です。" + LF);
        textView.append("==================================" + LFS);
        textView.append(LFS);

        textView.append("## " + getString(R.string.median_range) + " ##" + LFS);
        textView.append(LFS);
        textView.append("Data = データ" + LF);
        textView.append("Sorted Data = 整列ずみデータ" + LF);
        textView.append("n = データ数" + LFS);
        textView.append(LFS);

        textView.append("Median = 中央値" + LF);
        textView.append("Range = レンジ、範囲 (" +
                "最大値 - 最小値)" + LF);
        textView.append(LFS);

        textView.append("--- Quartiles (Q)、四分位数  ---" + LF);
        textView.append("  0th Q (Min) = 最小値" + LF);
        textView.append("  1st Q = 第1四分位数" + LF);
        textView.append("  2nd Q (Median) = 第2四分位数、中央値" + LF +
        "　　　　　[Arithmetic mean = 算術平均" + LF);

        textView.append("  3rd Q = 第3四分位数" + LF);
        textView.append("  4th Q (Max) = 第4四分位数、最大値" + LFS);
        textView.append(LFS);

        textView.append("Quartile Deviation = 四分位偏差" + LF);
        textView.append(" 　  (第3四分位数 -  第１四分位数) / 2" + LFS);
        textView.append(LFS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.median_help);
        Fabric.with(this, new Crashlytics());

        // Shows the up arrow, whose android.R.id.home click is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Dynamically changes text size depending on the device's screen size.
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int dpi = getResources().getDisplayMetrics().densityDpi;
        // Width in pixels divided by densityDpi gives the screen width in inches, and 2.25 inches
        // maps to a ratio of 1. For example, 1080 px at 480 dpi gives 2.25 in, a ratio of 1 and 17
        // text units. A 720 px screen at 240 dpi gives 3 in, a ratio of about 1.33 and about 22.7.
        float ratio = point.x / (float) dpi / 2.25f;
        TextView tv1 = (TextView) findViewById(R.id.textView);
        // The single-argument setTextSize treats the value as scaled pixels (sp).
        tv1.setTextSize(ratio * 17.0f);

        Locale locale = Locale.getDefault();
        String title = getString(R.string.median_range);
        // Locale.JAPAN is language ja with country JP, and equals needs both to match. So Japanese
        // without a country, or with another region, falls through to the English help.
        boolean isJapan = locale.equals(Locale.JAPAN);
        setTitle(title);

        if (isJapan) {
            showJapaneseHelp();
        } else {
            showEnglishHelp();
        }
    }

    // Toolbarでの処理
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For the up arrow the activity finishes and then still returns the superclass result.
        // Every other item goes straight to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }
}

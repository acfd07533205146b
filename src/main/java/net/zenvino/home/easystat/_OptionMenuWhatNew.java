/*
 * Builds a release-notes screen in a single TextView. onCreate inflates the layout, picks the Html
 * parsing mode for the running API level and scales the text size to the screen's physical width.
 * It then fills in Japanese text when the default locale is exactly Japan, and English text
 * otherwise. Both text builders mix appendHtml, which parses headings and underlined captions,
 * with plain TextView.append calls whose line breaks come from htmlbr. The htmlLegacy flag is
 * written in onCreate and read by appendHtml, so it must be set before either builder runs.
 */
package net.zenvino.home.easystat;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Display;
import android.view.MenuItem;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class _OptionMenuWhatNew extends AppCompatActivity {

    // for < Android N
    boolean htmlLegacy;
    /**
     * A plain newline rather than a br tag, because the strings it ends go to TextView.append
     * unparsed; inside strings passed to appendHtml, the br tag is used instead.
     */
    String htmlbr = String.valueOf('\n');

    /**
     * Appends in order a heading with the app name and installed version, then the notes for 4.0.1
     * and 4.0; every call adds to what the TextView already holds, so running it twice would
     * repeat the text.
     */
    private void showWhatsNewEnglish() {
        TextView textView = findViewById(R.id.textView);
        String appName = getString(R.string.app_name);

        // version name
        PackageInfo info = null;
        String version = "";
        PackageManager pm = getPackageManager();
        try {
            // Flags 0 asks only for basic package data, which is enough for versionName; on
            // NameNotFoundException the version stays empty and the heading shows the app name
            // followed by two spaces.
            info = pm.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Main-text
        appendHtml("<h3><em>" + appName + "  " + version + "</em></h3>");
        appendHtml("<h3>What's New</h3>");
        // Text passed to append directly is not parsed, so any HTML in it would show as literal
        // characters; only strings given to appendHtml are styled.
        textView.append("Version 4.0.1" + htmlbr + htmlbr);
        textView.append(    "Minor changes to major update version 4.0.\n" +
                            "1) Binomial test: Removed extra line breaks" + htmlbr +
                            "    in [Hint] display. Matched the input-data" + htmlbr +
                            "    name with the result display." + htmlbr +
                            "2) One-sample t-test: In the help menu," + htmlbr +
                            "    \"Population (Reference) mean\" was" + htmlbr +
                            "    changed to \"Compared mean (c)\"." + htmlbr + htmlbr);
        textView.append(    "Version 4.0" + htmlbr + htmlbr);
        // The trailing br is needed because the underline tag is inline, so without it the next
        // plain append would continue on the caption's line.
        appendHtml("<u>1. Bug fix</u><br>");
        textView.append(    "1) [Two-sample t-test] : The p-value display" + htmlbr +
                "    was correct, but the symbol of the" + htmlbr +
                "    significant difference was incorrect." + htmlbr +
                "2) [Sign test] : There was an error in the" + htmlbr +
                "    p-value when the paired data were equal." + htmlbr +
                "    The effect was seen when the number"+ htmlbr +
                "    of data was small." + htmlbr +htmlbr);
        appendHtml("<u>2. New tests</u><br>");
        textView.append(    "1) [Binomial test 1 (Exact method)]" + htmlbr +
                            "2) [Test for difference between one-sample" + htmlbr +
                            "    correlation coefficient and compared" + htmlbr +
                            "    value]" + htmlbr +
                            "3) [Test for difference between two-sample" + htmlbr +
                            "    correlation coefficients]" + htmlbr +
                            htmlbr);
        appendHtml("<u>3. Updates</u><br>");
        textView.append(    "1a) [One-sample proportion test] : The" + htmlbr +
                "    name was changed to [Binomial test" + htmlbr +
                "    2 (approx. method)] and the continuity" + htmlbr +
                "    correction was added. In the previous" + htmlbr +
                "    version, one-sided tests (left or right)" + htmlbr +
                "    were added to the test. However, display" + htmlbr +
                "    results became longer and very difficult" + htmlbr +
                "    to understand. So one-sided tests were" + htmlbr +
                "    abolished from this version." + htmlbr +
                "1b) [One-sample proportion test (approx" + htmlbr +
                "    method)] : This approx method is not" + htmlbr +
                "    accurate when the number of data is" + htmlbr +
                "    small. To calculate the exact probability" + htmlbr +
                "    [Binomial test 1 (exact method)] was" + htmlbr +
                "    programmed in this version. " + htmlbr +
                "2) [Two-sample proportion test]: One-sided" + htmlbr +
                "    tests were abolished . Furthermore, the" + htmlbr +
                "    p-value with continuity correction" + htmlbr +
                "    was added to the two-sided test." + htmlbr +
                "3) From Stats tester ver 3.7.2, the result of" + htmlbr +
                "    the approx calculation of [Mann-Whitney" + htmlbr +
                "    U test](part 2) was changed to the" + htmlbr +
                "    \"continuity corrected\" from the \"continuity" + htmlbr +
                "    uncorrected\" p-value. The result of the" + htmlbr +
                "    current version shows both uncorrected" + htmlbr +
                "    and corrected p-values for continuity." + htmlbr + htmlbr);

        appendHtml("<u>4. Others</u><br>");
        textView.append(    "1) Ho (null hypothesis) and Ha (alternative" + htmlbr +
                "    hypothesis) were defined for all tests." + htmlbr +
                "    Moreover, symbols of population and" + htmlbr +
                "    sample became easier to understand. " + htmlbr +
                "2) Output formats were tried to match in" + htmlbr +
                "    all tests." + htmlbr +
                "3) The [Help] of English version has been" + htmlbr +
                "    made compact." + htmlbr +
                "4) [What's New] added to 3-dot menu." + htmlbr +
                "5) Other minor improvements."  + htmlbr);

        textView.append(htmlbr);
    }
    /**
     * Parses the markup and appends the styled result to the same TextView the builders write to;
     * below Android N only the one-argument fromHtml is available, while from N on the
     * two-argument form with FROM_HTML_MODE_LEGACY keeps the older block spacing. htmlLegacy must
     * already be set, since its default false selects the newer call.
     */
    private void appendHtml(String html) {
        TextView textView = findViewById(R.id.textView);
        if(htmlLegacy)
            textView.append(Html.fromHtml(html));
        else
            textView.append(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
    /**
     * Mirrors showWhatsNewEnglish step for step, including the version lookup and the
     * htmlbr-separated plain sections, so a layout change has to be made in both methods.
     */
    private void showWhatsNewJapanese() {
        TextView textView = findViewById(R.id.textView);
        String appName = getString(R.string.app_name);

        // version name
        PackageInfo info = null;
        String version = "";
        PackageManager pm = getPackageManager();
        try {
            info = pm.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Main-text
        appendHtml("<h3><em>" + appName + "  " + version + "</em></h3>");
        appendHtml("<h3>What's New</h3>");
        textView.append(    "Version 4.0.1" + htmlbr + htmlbr);
        textView.append(    "メジャーアップデート版 4.0 への微修正を加えました" +
                "（Hint表示の乱れ修正、英語版Helpの微修正など)。" +
                htmlbr + htmlbr);
        textView.append(    "Version 4.0" + htmlbr + htmlbr);
        appendHtml("<u>1. バグ修正</u><br>");
        textView.append(    "1)「二標本t-検定」(p値表示は正しいが、" + htmlbr +
                "　 有意差記号の誤り)" + htmlbr +
                "2)「符合検定」(ペアデータが等しい時の、" + htmlbr +
                "　 p値の誤り。データ数が小さいと影響"+ htmlbr +
                "　 あり。" + htmlbr +htmlbr);
        appendHtml("<u>2. 検定追加</u><br>");
        textView.append(    "1)「二項検定 1(正確計算）」" + htmlbr +
                "2)「一つの標本の相関係数と基準値の差の検定」" + htmlbr +
                "3)「二標本相関係数の差の検定」" + htmlbr + htmlbr);
        appendHtml("<u>3. アップデート</u><br>");
        textView.append(    "1a)「一標本比率検定」の名称を「二項検" + htmlbr +
                "　 定 2(近似計算)」と変え、連続性修正を" + htmlbr +
                "　 追加した。スクリーン出力が非常に長く" + htmlbr +
                "　 なったので片側検定を廃止し、両側検定" + htmlbr +
                " 　のみとした。" + htmlbr +
                "1b) 前バージョンの「一標本比率検定(近似" + htmlbr +
                "　 計算)」は、少数例では正確ではないの" + htmlbr +
                "　 で、正確確率を計算する「二項検定 1" + htmlbr +
                "　  (正確計算)」を追加した。" + htmlbr +
                "2)「二標本比率検定」も片側検定をやめ両" + htmlbr +
                "　 側検定のみとした。連続性修正を追加し" + htmlbr +
                "　 た。" + htmlbr +
                "3) ver.3.7.2の「マン・ホイットニーU検" + htmlbr +
                " 　定」の第2部の近似計算では、それ以前の" + htmlbr +
                " 　バージョンの連続性修正なしから、連続" + htmlbr +
                "　 性修正ありに変更されていた。しかしな" + htmlbr +
                "　 がら、今回の新バージョンでは、非修正" + htmlbr +
                " 　および修正結果の両者を出力することと" + htmlbr +
                "　 した。　 " + htmlbr + htmlbr);
        appendHtml("<u>4. その他</u><br>");
        textView.append(    "1) すべての検定にHo(帰無仮説)とHa(対立" + htmlbr +
                "　 仮説)を定義した。また、母集団および" + htmlbr +
                "　 サンプル群の記号をわかりやすくした。" + htmlbr +
                "2) すべての検定で、出力結果などの形式" + htmlbr +
                "　 の統一を試みた。" + htmlbr +
                "3) 英語版の[Help]出力結果をコンパクトに" + htmlbr +
                "　 した。" + htmlbr +
                "4) [What's New] 画面を3ドットメニューに" + htmlbr +
                " 　加えた。" + htmlbr +
                "5) その他、多数の微修正。" + htmlbr + htmlbr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._option_menu_what_new);

        // Starts Crashlytics crash reporting through Fabric before any view work.
        Fabric.with(this, new Crashlytics());

        // Set before the builders run because appendHtml reads it; N is API level 24.
        htmlLegacy = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

        ActionBar actionbar = getSupportActionBar();
        // Shows the up arrow, which reaches onOptionsItemSelected as android.R.id.home.
        actionbar.setDisplayHomeAsUpEnabled(true);

        // Font sizes and dpi
        // TextView fontsize + DPI (Dots Par inch)
        Display display = getWindowManager().getDefaultDisplay();
        Point xy = new Point();
        display.getSize(xy);
        int iDpi = getResources().getDisplayMetrics().densityDpi;
        // Width in pixels divided by densityDpi gives the width in inches, and dividing by 2.25
        // makes a 2.25-inch-wide screen the baseline: 1080 px at 480 dpi gives a coefficient of
        // 1.0 and 17 sp, while 1440 px at 480 dpi gives about 1.33 and about 22.7 sp. The width
        // follows the current rotation, so landscape yields larger text.
        float fDpiCoefficient = (float)xy.x / iDpi / (float)2.25;
        TextView tv = findViewById(R.id.textView);
        tv.setTextSize(fDpiCoefficient * 17);

        // Locale.JAPAN is ja_JP, and equals matches only that language with that country, so plain
        // Japanese without a country, or Japanese for another region, gets the English text.
        Locale la = Locale.getDefault();

        // 0) Title String
        String strTitle = getString(R.string.option_what_new);

        // 1) Language-encode is Japanese (JP) or not.
        boolean bLang = la.equals(Locale.JAPAN);

        // 2) Title
        setTitle(strTitle);

        // 3) Main-text
        if (bLang) {
            showWhatsNewJapanese();
        }
        else
        {
            showWhatsNewEnglish();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // is not have child-activity: finish()
        switch (item.getItemId())
        {
            // finish closes this screen and returns to the previous one on the back stack; every
            // item, home included, is still passed on to the superclass, whose result is returned.
            case android.R.id.home :
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

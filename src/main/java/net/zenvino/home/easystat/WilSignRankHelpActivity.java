/*
 * Shows a help screen for the Wilcoxon signed-rank test in one TextView, in Japanese or English
 * depending on the default locale. onCreate inflates the layout, starts crash reporting, records
 * whether the platform is older than Android N, scales the text size to the screen width, and then
 * calls one of the two help builders. Each builder calls setText first to replace earlier content
 * and then appends lines in order. The Japanese builder mixes plain appends with appendHtml for
 * sub- and superscripts, so legacyHtmlMode must already be set when it runs. The Up button closes
 * the activity.
 */
package net.zenvino.home.easystat;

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

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class WilSignRankHelpActivity extends android.support.v7.app.AppCompatActivity
{
    /**
     * True below API 24 (N), where the two-argument Html.fromHtml overload does not exist. It is
     * assigned in onCreate before either builder runs, because its default false would select that
     * overload.
     */
    boolean legacyHtmlMode;

    /**
     * Writes plain text only, with no HTML. It starts with setText, so building the help again
     * replaces the text instead of adding a second copy.
     */
    private void showEnglishHelp()
    {
        String NEWLINE = String.valueOf('\n');
        TextView resultTextView = (TextView) findViewById(R.id.textView);
        resultTextView.setText("[" + getString(R.string.wil_sign_rank_test)  + "] " + NEWLINE);
        resultTextView.append("==================================" + NEWLINE);
        resultTextView.append("1. This app performs Wilcoxon signed-rank\n" +
                "    sum test for paired data." + NEWLINE);
        resultTextView.append("2. Input data : Paired raw data\n");
        resultTextView.append("3. Maximal pair number : 100 " + NEWLINE);
        resultTextView.append(NEWLINE);
        resultTextView.append("==================================" + NEWLINE);
        resultTextView.append("Supplementary explanation of [Result]" + NEWLINE);
        resultTextView.append("==================================" + NEWLINE);
        resultTextView.append(NEWLINE);
        resultTextView.append("[### Wilcoxon Signed-Rank Test ###]" + NEWLINE + NEWLINE);
        resultTextView.append("   Method = Table lookup\n\n");
        resultTextView.append("   R+ = Sum of plus rank" + NEWLINE);
        resultTextView.append("   R-  = Sum of minus rank" + NEWLINE);
        resultTextView.append("   if (R+ = R-) -->" + NEWLINE);
        resultTextView.append("        The distribution of the rank of paired\n" +
                "        data (Yi - Xi) is symmetric about zero.\n");
        resultTextView.append(NEWLINE);
        resultTextView.append("   Ro = Test statistic\n" +
                "        (The smaller of R+ and R-)\n");
        resultTextView.append(NEWLINE);
    }

    /**
     * Parses the fragment into styled text and appends it to the same TextView as the plain
     * appends. Plain and HTML pieces therefore appear in the exact order they are called.
     */
    private void appendHtml(String html)
    {
        TextView resultTextView = (TextView) findViewById(R.id.textView);
        // Picks the fromHtml overload that the running platform supports, based on the flag set in
        // onCreate.
        resultTextView.append(legacyHtmlMode
                ? Html.fromHtml(html)
                : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Follows the same setText-then-append pattern as the English help. The symbols R+, R- and R0
     * go through appendHtml so they can be drawn with superscript or subscript markup.
     */
    private void showJapaneseHelp()
    {
        String NEWLINE = String.valueOf('\n');
        TextView resultTextView = (TextView) findViewById(R.id.textView);

        resultTextView.setText("[" + getString(R.string.wil_sign_rank_test)  + "] " + NEWLINE);
        resultTextView.append("==================================" + NEWLINE);
        resultTextView.append("1. 対応のある2群に対して、ウィルコクソ\n　ン符号付順位和検定を行います。" + NEWLINE);
        // The label is appended as plain text without a newline, so the HTML symbol that follows
        // stays on the same line.
        resultTextView.append("2. 検定統計量");
        appendHtml("R<sub><small>0</sub></small>を計算します。<br>");
        resultTextView.append("3. 棄却限界値Rは符号付順位和検定表の\n　表引きにより求めます。" + NEWLINE);

        resultTextView.append("4. 入力データ： 対応のある生データ" + NEWLINE);
        resultTextView.append("5. 最大ペア数 : 100 " + NEWLINE);
        resultTextView.append(NEWLINE);

        resultTextView.append("==================================" + NEWLINE);
        resultTextView.append("以下は[Result Window]の日本語説明です。" + NEWLINE);
        resultTextView.append("==================================" + NEWLINE);
        resultTextView.append(NEWLINE);

        resultTextView.append("## " + getString(R.string.wil_sign_rank_test) + " ##" + NEWLINE + NEWLINE);
        resultTextView.append("[データ:　ペア　　と （その差)]" + NEWLINE);
        resultTextView.append("   　　　1a　1b　　　  (1b - 1a)" + NEWLINE);
        resultTextView.append("   　　　2a　2b　　　  (2b - 2a)" + NEWLINE + NEWLINE);
        resultTextView.append("[整列ずみ順位     と   　(差)] : " + NEWLINE);
        resultTextView.append("   　　　順位 1.0　　　(-1.0)" + NEWLINE);
        resultTextView.append("   　　　順位 2.0　　　(-1.5)" + NEWLINE + NEWLINE);
        resultTextView.append("[差の平均]" + NEWLINE);
        resultTextView.append("  Mean of difference. = 差の平均" + NEWLINE);
        resultTextView.append("  Num of all pairs = 全ペア数" + NEWLINE );
        resultTextView.append("  Num of the same pair = 同じ値のペア数" + NEWLINE);
        resultTextView.append(NEWLINE);

        resultTextView.append("[### ウィルコクソンの符号付き順位和検定 ###]" + NEWLINE + NEWLINE);
        resultTextView.append("   手法 = 表参照\n\n");
        resultTextView.append("   Ho (帰無仮説): 対応データ差(Yi-Xi)\n" +
                "       の順位の分布は、ゼロを中心に対称。\n");
        resultTextView.append("   Ha (対立仮説): 対応データ差(Yi-Xi)\n" +
                "       の順位の分布は、ゼロを中心に対称で\n" +
                "       はない。\n");
        resultTextView.append(NEWLINE);
        // The indent is appended as plain text because HTML parsing collapses leading whitespace.
        resultTextView.append("   ");
        appendHtml("R<sup><small>+</sup></small> = 符号が＋のデータの順位和<BR>");
        resultTextView.append("   ");
        appendHtml("R<sup>-</sup>  = 符号がーのデータの順位和<BR>");
        resultTextView.append("   ");
        appendHtml("R<sub><small>0</sub></small> = 検定統計量 (小さい方のR） <BR>");
        resultTextView.append(NEWLINE);

        resultTextView.append("## R+とR-が等しい時は、ペアの差データ(Yi-Xi)の順位の分布が0を中心に対称であることを示します。" + NEWLINE);
        resultTextView.append(NEWLINE);

        resultTextView.append("   m =  n  -  同じ値のペア数" + NEWLINE);
        resultTextView.append("   符号付順位和検定の表　:" + NEWLINE);
        resultTextView.append("    --> R(0.05, m) = 棄却限界値 R " + NEWLINE);
        resultTextView.append("    --> R(0.01, m) = 棄却限界値 R " + NEWLINE);
        resultTextView.append("   Ro <= R(0.05)" + NEWLINE + NEWLINE);

        resultTextView.append("       p = p値 (両側検定)" + NEWLINE + NEWLINE);
        resultTextView.append("          *, **   --> Ho は否定された ==> Ha" + NEWLINE);
        resultTextView.append("          NS   --> Ho は否定されなかった" + NEWLINE);
        resultTextView.append(NEWLINE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wil_sign_rank_help);

        // Starts Crashlytics crash reporting through Fabric for this context.
        Fabric.with(this, new Crashlytics());
        legacyHtmlMode = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        // The Up arrow sends android.R.id.home to onOptionsItemSelected. This line relies on the
        // theme providing a support action bar.
        actionBar.setDisplayHomeAsUpEnabled(true);

        String NEWLINE = String.valueOf('\n');
        TextView resultTextView = (TextView) findViewById(R.id.textView);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // size.x is the width in pixels and densityDpi is dots per inch, so this is the screen
        // width in inches. For example, 1080 px at 480 dpi gives 2.25.
        float screenWidthInches = (float)size.x / getResources().getDisplayMetrics().densityDpi;
        // Scales against a reference width of 2.25 inches. For example, 1440 px at 480 dpi is 3.0
        // inches, which gives a ratio of 1.333 and a text size of about 22.7.
        float ratio = screenWidthInches / 2.25F;

        // setTextSize(float) uses scaled-pixel units, so a screen exactly 2.25 inches wide gets
        // size 17.
        resultTextView.setTextSize(17 * ratio);

        Locale lc = Locale.getDefault();
        String title = getString(R.string.wil_sign_rank_test);
        // Locale.equals compares language, country and variant. Only ja_JP matches, so a locale
        // such as plain "ja" or "ja" with another country shows the English help.
        boolean isJapan = lc.equals(Locale.JAPAN);
        setTitle(title);

        if (isJapan)
            showJapaneseHelp();
        else
            showEnglishHelp();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the home item is handled here: finish closes the activity, and the call still
        // passes to the superclass. Any other item goes straight to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }
}

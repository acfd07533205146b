/*
 * Fills one TextView with help for the Mann-Whitney U-test screen. onCreate sets useLegacyHtml,
 * scales the text to the screen width and sets the title. It then calls the Japanese or the
 * English builder, chosen by the default locale. Each builder starts with setText and appends
 * plain lines, putting each fragment with subscripts or a square root sign into htmlText and
 * sending it through appendHtml. appendHtml converts it and appends to the same view. The Up
 * button finishes the activity.
 */
package net.zenvino.home.easystat;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.Display;
import android.view.MenuItem;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

/**
 * Help screen for the Mann-Whitney U-test (UtestActivity). It explains the result window line by
 * line, in Japanese for ja_JP and in English otherwise.
 */
public class UtestHelpActivity extends AppCompatActivity {
    /**
     * True below API 24, where only the one-argument Html.fromHtml exists; appendHtml reads it.
     */
    boolean useLegacyHtml;
    String htmlText; // Last HTML fragment appended to the help text

    /**
     * Writes the English help in display order, so the sequence of appends is the order the reader
     * sees.
     */
    private void appendEnglishHelp() {
        final String L = String.valueOf('\n');
        // Reset at the start so htmlText holds nothing from an earlier build before the first
        // fragment is set.
        htmlText = "";

        TextView tv00 = (TextView) findViewById(R.id.textView);

        // setText clears the view first; all later lines append, so this must be the first write.
        tv00.setText("[" + getString(R.string.u_test) + "] " + L);
        tv00.append("==================================" + L);
        tv00.append("1. This app performs Mann-Whitney U-test" + L +
                "    (Wilcoxon rank sum test) to 2 group data" + L +
                "    (independent samples)." + L);
        tv00.append("2. [1. Using U table] is shown when both" + L +
                "    groups have 20 data or less. It is more" + L +
                "    accurate than [2. Normal approximation]" + L +
                "    for small n." + L);
        tv00.append("3. [2. Normal approximation] shows p-values" + L +
                "    without and with continuity correction." + L);
        tv00.append("4. Input data : Raw data\n");
        tv00.append("5. Maximal data number :" + L);
        tv00.append("                    100(Group A), 100(Group B)" + L);
        tv00.append(L);
        tv00.append("==================================" + L);
        tv00.append("Supplementary explanation of [Result]" + L);
        tv00.append("==================================" + L + L);
        tv00.append("[Group A, B]" + L);
        tv00.append("  SEM = Standard Error of the Mean" + L);
        // Leading spaces are appended as plain text so the HTML line below is indented like its
        // neighbours.
        tv00.append("  ");
        htmlText = "SD<sub><small>(n)</sub></small> = Standard Deviation, \u221A(SS/n)<BR>";
        appendHtml(htmlText);
        tv00.append("  Median = Median of the group" + L);
        tv00.append("  n = Number of data" + L);
        tv00.append(L);
        tv00.append("[### Mann-Whitney U-test ###]" + L + L);
        tv00.append("  Ho: Two groups were sampled from the" + L +
                "       population with the same ranks." + L);
        tv00.append("  Ha: ... with the different ranks." + L + L);
        tv00.append("  ");
        // Both subscripts go in one fragment so n1 and n2 share a single line.
        htmlText = "n<sub><small>1</sub></small>, n<sub><small>2</sub></small> = Number of data in A, B<BR>";
        appendHtml(htmlText);
        tv00.append("  ");
        htmlText = "R<sub><small>1</sub></small>, R<sub><small>2</sub></small> = Rank sum of A, B<BR>";
        appendHtml(htmlText);
        // Plain text again, continuing right after the R1, R2 line ended by its <BR>.
        tv00.append("        (A and B are ranked together; tied" + L +
                "         data get the average rank.)" + L);
        tv00.append("  U, U' = U statistics of A, B" + L);
        tv00.append("  Uo = Test statistic (the smaller of U, U')" + L);
        tv00.append(L);
        tv00.append("== 1. Using Mann-Whitney's U table ==" + L);
        tv00.append("  U(0.05), U(0.01) = Critical values from" + L);
        tv00.append("                          U table (2 tails)" + L);
        tv00.append("  Uo <= U(0.01)  -->  p < 0.01 **" + L);
        tv00.append("  Uo <= U(0.05)  -->  p < 0.05 *" + L);
        tv00.append("  Uo > U(0.05)    -->  p >= 0.05 NS" + L);
        tv00.append("  Out of the lower limit = no critical value" + L +
                "        (n is too small)" + L);
        tv00.append(L);
        tv00.append("== 2. Normal approximation ==" + L);
        tv00.append("  z = Test statistic (standard normal)" + L);
        tv00.append("  Tied data found --> p-Values adjusted" + L +
                "        (variance of U corrected for ties)" + L);
        tv00.append("  p = p-value (2 tails)" + L);
        tv00.append("  *, **  --> Ho was rejected. ==> Ha" + L);
        tv00.append("  NS     --> Ho was not rejected." + L);
        tv00.append(L);
    }

    /**
     * Html.fromHtml(String, int) exists only from API 24, so useLegacyHtml must already be set by
     * onCreate before any help text is built.
     */
    private void appendHtml(String htmlText) {
        // Looks the view up on every call, so it appends to the same text the builders are
        // writing, right after their last append.
        TextView tv00 = (TextView) findViewById(R.id.textView);
        Spanned result;

        /* Html.fromHtml deprecated in API level 24 */
        if(useLegacyHtml) {
            // Deprecated one-argument form, reached only below API 24.
            result = Html.fromHtml(htmlText);
        } else {
            // FROM_HTML_MODE_LEGACY keeps the older parsing behaviour, so both branches render the
            // sub, small and BR tags alike.
            result = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY);
        }
        // append keeps the earlier content, so the fragment lands at the current end of the help.
        tv00.append(result);
    }

    /**
     * Same structure as the English builder, plus Data and Mean entries for the group block.
     */
    private void appendJapaneseHelp() {
        final String L = String.valueOf('\n');
        htmlText = "";
        TextView tv00 = (TextView) findViewById(R.id.textView);

        // Clears the view first, as in the English builder; the heading reuses the u_test string.
        tv00.setText("[" + getString(R.string.u_test) + "] " + L);
        tv00.append("==================================" + L);
        tv00.append("1. 本アプリは対応のない2群のデータに対し" + L +
                "    てマン・ホイットニーのU検定を行います。" + L);
        tv00.append("2. 2群とも20例以下の時は[1. U表による検定]" + L +
                "    を表示します。例数が少ない時は正規近似" + L +
                "    より正確です。" + L);
        tv00.append("3. [2. 正規近似]では、連続修正なしと連続" + L +
                "    修正ありのp値を表示します。" + L);
        tv00.append("4. 入力データ：生データ\n");
        tv00.append("5. 最大例数 : A群(100)、B群(100)\n");
        tv00.append(L);
        tv00.append("==================================" + L);
        tv00.append("以下は[Result Window]の日本語説明です。\n");
        tv00.append("==================================" + L);
        tv00.append(L);
        tv00.append("## " + getString(R.string.u_test) + " ##" + L);
        tv00.append(L);
        tv00.append("[A群、B群]" + L);
        tv00.append("  Data = データ" + L);
        tv00.append("  Mean = 算術平均" + L);
        tv00.append("  SEM = 標準誤差" + L);
        tv00.append("  ");
        // Same square-root fragment with Japanese wording; the <BR> again supplies the line break.
        htmlText = "SD<sub><small>(n)</sub></small> = 標準偏差、\u221A(SS/n)<BR>";
        appendHtml(htmlText);
        tv00.append("  Median = 中央値" + L);
        tv00.append("  n = データ数" + L);
        tv00.append(L);
        tv00.append("[### マン・ホイットニーのU検定 ###]" + L + L);
        tv00.append("   Ho (帰無仮説): 2群は同じ順位の母集団から" + L +
                "       抽出された。" + L);
        tv00.append("   Ha (対立仮説): 2群は異なる順位の母集団から" + L +
                "       抽出された。" + L + L);
        tv00.append("  ");
        // As in English, both subscripted names share one fragment and one line.
        htmlText = "n<sub><small>1</sub></small>, n<sub><small>2</sub></small> = A群、B群のデータ数<BR>";
        appendHtml(htmlText);
        tv00.append("  ");
        htmlText = "R<sub><small>1</sub></small>, R<sub><small>2</sub></small> = A群、B群の順位和<BR>";
        appendHtml(htmlText);
        tv00.append("      (2群をまとめて順位を付け、同じ値には" + L +
                "       平均の順位を与えます。)" + L);
        tv00.append("  U, U' = A群、B群のU統計量" + L);
        tv00.append("  Uo = 検定統計量 (U と U' の小さい方)" + L);
        tv00.append(L);
        tv00.append("== 1. U表による検定 ==" + L);
        tv00.append("  U(0.05), U(0.01) = U表の棄却限界値 (両側)" + L);
        tv00.append("  Uo <= U(0.01)  -->  p < 0.01 **" + L);
        tv00.append("  Uo <= U(0.05)  -->  p < 0.05 *" + L);
        tv00.append("  Uo > U(0.05)    -->  p >= 0.05 NS" + L);
        tv00.append("  Out of the lower limit = 棄却限界値なし" + L +
                "        (例数が少なすぎる)" + L);
        tv00.append(L);
        tv00.append("== 2. 正規近似 ==" + L);
        tv00.append("  z = 検定統計量 (標準正規分布)" + L);
        tv00.append("  Tied data found --> 同順位があるのでp値を" + L +
                "        補正 (Uの分散を同順位で補正)" + L);
        // The wider indent sets the p line and the star rules below apart from the statistic
        // entries.
        tv00.append("       p = p値 (両側検定)" + L + L);
        tv00.append("          *, **   --> Ho は否定された ==> Ha" + L);
        tv00.append("          NS   --> Ho は否定されなかった" + L);
        tv00.append(L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById in this method and in the builders.
        setContentView(R.layout.utest_help);

        Fabric.with(this, new Crashlytics());
        // Must be set before either builder runs, because their appendHtml calls read it.
        useLegacyHtml = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

        // Shows the Up arrow handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Width in inches over 2.25, so a 1080 px screen at 480 dpi keeps the text at 17.
        float ratio = (float) size.x / getResources().getDisplayMetrics().densityDpi / 2.25f;
        TextView tv00 = (TextView) findViewById(R.id.textView);
        // The base size of 17 is multiplied by the width ratio.
        tv00.setTextSize(17 * ratio);

        String title = getString(R.string.u_test);
        setTitle(title);
        // Locale.equals also compares script, variant and extensions, so only an exact ja_JP gets
        // the Japanese text.
        if (Locale.getDefault().equals(Locale.JAPAN)) {
            appendJapaneseHelp();
        } else {
            appendEnglishHelp();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // finish() closes the screen on Up; break then reaches the superclass call, as
                // every other item does.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Fills one scrollable TextView with help text for the Bonferroni multiple t-test screen, in
 * Japanese or in English depending on the device's default locale. onCreate loads the layout,
 * starts Crashlytics through Fabric and picks the HTML parsing mode from the SDK level. It then
 * scales the text size to the physical screen width and calls one of the two loaders. Each loader
 * clears the view with setText and builds the text by appending in order. The Japanese loader
 * mixes plain appends with appendHtml, which reads the legacyHtml flag, so onCreate sets that flag
 * before any loader runs.
 */
package net.zenvino.home.easystat;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class BonferroHelpActivity extends AppCompatActivity {


    /**
     * Set once in onCreate: true below Android N, where only the one-argument Html.fromHtml
     * exists. Until then it holds the default false.
     */
    boolean legacyHtml;
    /**
     * Parses the markup into a Spanned and appends it after whatever the TextView already holds.
     * Callers must append their plain text first and then call this, so that markup and text
     * appear in the intended order.
     */
    public void appendHtml(String html) {
        TextView textview = (TextView)findViewById(R.id.textView);
        Spanned spanned;
        // The overload with Html.FROM_HTML_MODE_LEGACY exists only from API 24 (N), so older
        // devices take the one-argument call.
        if (legacyHtml) {
            spanned = Html.fromHtml(html);
        }else{
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        textview.append(spanned);
    }

    private void loadEnglishHelp() {
        // A single newline used as the line separator for every appended fragment.
        String br = String.valueOf('\n');
        TextView textview = (TextView)findViewById(R.id.textView);

        // setText replaces any earlier content, so this must come before all the appends below;
        // otherwise reloading would duplicate the help text.
        textview.setText("["+getString(R.string.bonferro)+"]"+br);
        textview.append("==================================" + br);
        textview.append("1. This app performs Multiple t-test with"+br
                + "    Bonferroni's correction." + br);
        textview.append("2. Calculates Mean and SEM of each group." + br);
        textview.append("3. Multiple comparison tests are"+br
                + "    independent of ANOVA. However, the" + br
                + "    pooled standard error (SE) obtained" + br
                + "    during ANOVA is used for the multiple" + br
                + "    t-test." + br);

        textview.append("4. Input data : Raw data"+String.valueOf('\n'));
        textview.append("5. Maximal sample number : 100/group" + br);
        textview.append(String.valueOf(br));

        textview.append("==================================" + br);
        textview.append("Supplementary explanation of [Result]"+br);
        textview.append("==================================" + br + br);

        textview.append("[### Multiple t-test with Bonfferoni's correction]" +
                "(2 tails) ###"+br+br);
        textview.append("     1) Comparisons between A and others" + br + br);
        textview.append("     2) Comparisons among all groups" + br + br);
        textview.append("     3) Comparisons between particular pairs" + br + br);

        textview.append("Reference:"+ br +"  Wallenstein S et al., Some" +
                " statistical methods useflu in circulation research," +
                " Circulation Res, 47:1-9(1980)" + br);

        textview.append(br + br);

    }


    /**
     * Builds the same header as the English help, then adds worked examples of the Bonferroni
     * adjustment and of the ANOVA table. The extra inner block only scopes the textview variable.
     */
    private void loadJapaneseHelp() {
        String br = String.valueOf('\n');

        { //Japanese
            TextView textview = (TextView) findViewById(R.id.textView);
            textview.setText("[" + getString(R.string.bonferro) + "]" + br);
            textview.append("==================================" + br);
            textview.append("1. 本アプリはボンフェローニ補正法による" + br +
                    "    多重比較 t-検定を行います。" + br);
            textview.append("2. 各群の平均値と標準誤差を計算します。" + br);
            textview.append("3. 多重比較は分散分析とは独立して使用でき" + br +
                    "    ます。ただし、多重t-検定のため分散分析" + br +
                    "    で得られるプールした標準誤差を用いま" + br +
                    "    す。" + br);
            textview.append("4. 入力データ：生データ" + br);
            textview.append("5. 最大例数 : 100/群" + br);
            textview.append(br);

            textview.append("==================================" + br);
            textview.append("以下は[Result Window]の日本語説明です。" + br);
            textview.append("==================================" + br);
            textview.append(br);

            //日本語

            textview.append("## " + getString(R.string.bonferro) + " ##" + br);
            textview.append(br);
            textview.append("[データ]" + br);
            textview.append("　　省略" + br);
            textview.append(br);
            textview.append("[各群の平均値、標準誤差、例数]" + br);
            textview.append("　　省略" + br);
            textview.append(br);
            textview.append(br);

            // In the three cases the number of comparisons m differs: 3 when A is compared with
            // the others, and 6 for all pairs of four groups (4·3/2).
            textview.append("[### 多重比較 t-検定（ボンフェローニ補正法） ###] (両側検定)" + br);
            textview.append(br);
            textview.append("1) A群と他のすべての群との比較：次のp値となります。" + br);
            textview.append(br);
            textview.append("  [A]:[B]   p = A群とB群間のp値" + br);
            textview.append("  [A]:[C]   p = A群とC群間のp値" + br);
            textview.append("  [A]:[D]   p = A群とD群間のp値" + br);
            textview.append("       m = 3 (4群間で3回比較した)" + br);
            textview.append(br);

            textview.append("2) すべての群間の比較：次のp値となります。" + br);
            textview.append(br);
            textview.append("  [A]:[B]   p = A vs B" + br);
            textview.append("  [A]:[C]   p = A vs C" + br);
            textview.append("  [A]:[D]   p = A vs D" + br);
            textview.append("  [B]:[C]   p = B vs C" + br);
            textview.append("  [B]:[D]   p = B vs D" + br);
            textview.append("  [C]:[D]   p = C vs D" + br);
            textview.append("        m = 6 (4群間で6回比較した)" + br);
            textview.append("\n");

            // With the example table below and m = 3, p(A:B) adjusted = 0.00091 × 3 = 0.00273, and
            // p(A:C) = 0.35207 × 3 = 1.05621, which is above 1.
            textview.append("3) 特定のペアの群間の比較：下の[補正なし]p-値の表の値を用いて以下のように計算してください。" + br);
            textview.append(br);
            textview.append(" ( 例えば以下の組み合わせの3回比較 (A:B, A:C, C:D) が必要であれば、補正p値は以下の式で計算します。)" + br);
            textview.append(" ( すなわち、A:Bのp値は、補正していないp値を3倍してください。)" + br);
            textview.append(br);
            textview.append(" p(A:B) = p(A:B) [未補正p] x 3" + br);
            textview.append(" p(A:C) = p(A:C) [未補正p] x 3" + br);
            textview.append(" p(C:D) = p(C:D) [未補正p] x 3" + br);
            textview.append("        m = 3 (4群間で3回比較した)" + br);
            textview.append(br + br);

            textview.append(" [未補正p-値の例] " + br);
            textview.append(" -------------------------------------------------------------" + br);
            textview.append("  [A]:[B]   p = 0.00091" + br);
            textview.append("  [A]:[C]   p = 0.35207" + br);
            textview.append("  [A]:[D]   p = 0.02313" + br);
            textview.append("  [B]:[C]   p = 0.00015" + br);
            textview.append("  [B]:[D]   p = 0.00001" + br);
            textview.append("  [C]:[D]   p = 0.13171" + br);
            // m = 1 means these values are unadjusted, so case 3 multiplies them by its own m.
            textview.append("        m = 1 (1回の比較)" + br);
            textview.append(br);
            textview.append(br);

            textview.append("Reference（文献）:" + br +
                    "  Wallenstein S et al., Some statistical methods useful" +
                    " in circulation research, Circulation Res, 47:1-9(1980)"
                    + br);

            textview.append(br + br);

            textview.append("==================================" + br);
            textview.append("[分散分析, 詳細データ]" + br);
            textview.append("  SS (Sum of squares, 平方和)" + br);
            textview.append("           Between = 群間" + br);
            textview.append("           Within = 群内" + br);
            textview.append("           Total = 全体" + br);
            textview.append("  df (Degree of freedom, 自由度)" + br);
            textview.append("           Between = 群間" + br);
            textview.append("           Within = 群内" + br);
            textview.append("           Total = 全体" + br);
            textview.append("  MS (Mean Square, 平均平方)" + br);
            textview.append("           Between = 群間" + br);
            textview.append("           Within = 群内" + br);
            // Plain appends and appendHtml both write to the same TextView, so the two leading
            // spaces end up directly before the formula.
            textview.append(br+"  ");
            // The sub and small tags show "(Between)" and "(Within)" as reduced subscripts. This
            // markup is the reason appendHtml and the legacyHtml flag exist.
            appendHtml("Fcal(分散比)= MS<sub><small>(Between)</sub></small>/" +
                    "MS<sub><small>(Within)</sub></small>");
            textview.append(br + br);
            textview.append("Fcal(F値)は分散分析を行う場合の検定統計量です。");
            textview.append("本アプリでは、分散分析の結果によらず多重比較検定を行います。"+br);
            textview.append(br+"  ");
            // Only the subscripted term goes through HTML. The rest of the sentence is plain text
            // with embedded newlines.
            appendHtml("MS<sub><small>(Within)</sub></small>");
            textview.append(" を、上の多重比較t-検定に必要\n"+
                    "   なプールしたSEM(標準誤差)の計算に、\n"+
                    "   用いました。"+br+br);


            textview.append(br);
            textview.append(" (分散分析表　例)" + br);

            textview.append("  -----------------------------------------------------------------" + br);
            textview.append("  要因   平方和,  自由度, 平均平方,  Fcal" + br);
            textview.append("  -----------------------------------------------------------------" + br);
            // The example rows agree with each other: MS = SS / df, so 66.535 / 3 = 22.178 and
            // 15.700 / 13 ≈ 1.208, and Fcal = 22.178 / 1.208 ≈ 18.4.
            textview.append("  群間      66.535,       3,        22.178,     18.4" + br);
            textview.append("  群内      15.700,       13,       1.208" + br);
            textview.append("  -----------------------------------------------------------------" + br);
            // The totals are the sums of the rows: 66.535 + 15.700 = 82.235, and 3 + 13 = 16.
            textview.append("  全体      82.235,      16" + br);
            textview.append("  -----------------------------------------------------------------" + br);

            textview.append(br);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bonferro_help);
        // Crash reporting starts after the layout is set and before any help text is built.
        Fabric.with(this, new Crashlytics());

        // Must run before loadJapaneseHelp, because appendHtml reads this flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            legacyHtml = true;
        }else{
            legacyHtml = false;
        }

        // Shows the up arrow. Tapping it arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This is the size for a screen 2.25 inches wide. Other widths scale it in proportion.
        int fontSize = 17;

        // scale the text size with the screen width in inches
        Display dis = this.getWindowManager().getDefaultDisplay();
        Point p = new Point();
        dis.getSize(p);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float displayDensity = (float)metrics.densityDpi;
        // Dividing the width in pixels by dots per inch gives the width in inches. For example,
        // 1440 px at 480 dpi is 3.0 in, so fontScale = 3.0 / 2.25 ≈ 1.333 and the size is 17 ×
        // 1.333 ≈ 22.7. A screen 1080 px wide at 480 dpi gives exactly 17.
        float displayWidth = (float)p.x / displayDensity;
        float fontScale = (displayWidth / 2.25f);

        ((TextView)findViewById(R.id.textView)).
                setTextSize (fontSize * fontScale);

        Locale locale = Locale.getDefault();
        String name = getString(R.string.bonferro);

        // Locale.equals compares the language and the country, so only ja-JP gets Japanese. A bare
        // "ja" locale, or Japanese with another country, falls back to English.
        boolean langIsJa = locale.equals(Locale.JAPAN);

        // The title comes from the same string resource that the help text uses as its heading.
        setTitle(name);

        if (langIsJa) {
            loadJapaneseHelp();
        }else {
            loadEnglishHelp();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes this screen and returns to the previous activity. The call to super
        // keeps the default handling for the item.
        if (id == android.R.id.home) {
            finish();
            return super.onOptionsItemSelected(item);
        }


        return super.onOptionsItemSelected(item);
    }
}

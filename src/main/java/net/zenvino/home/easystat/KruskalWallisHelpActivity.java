/*
 * Fills the Kruskal-Wallis help screen with explanatory text. onCreate sizes the text from the
 * screen width, then writes a Japanese version when the default locale equals Locale.JAPAN and an
 * English version otherwise. The Japanese version also shows a mock-up of the result layout, with
 * xxxxx placeholders for values. appendHtml renders one styled fragment in between plain appends,
 * using the overload that suits the platform level stored in legacyHtml. Both help methods and
 * appendHtml look up the same TextView, and each help method first replaces its text and then adds
 * to it.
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

public class KruskalWallisHelpActivity extends AppCompatActivity {

    String htmlText = "";
    /**
     * Set in onCreate before either help method runs, since appendHtml reads it to pick the
     * fromHtml overload.
     */
    boolean legacyHtml;

    /**
     * Appends rather than replaces, so styled text lands after whatever plain text is already in
     * the view, in call order.
     */
    private void appendHtml(String text) {
        TextView view = (TextView) findViewById(R.id.textView);
        // The overload taking a flags argument exists only from API 24, so older devices use the
        // single-argument form.
        view.append(legacyHtml ? Html.fromHtml(text) : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Sections, in order: a summary of the method, a legend for the test statistic, corrected H,
     * degrees of freedom, chi-square and p value, the three multiple-comparison layouts, the
     * uncorrected p values and the references.
     */
    private void appendJapaneseHelp() {
        String lineSep = String.valueOf('\n');
        TextView view = (TextView) findViewById(R.id.textView);
        // setText clears any earlier content before the appends below, so calling this twice does
        // not duplicate the help.
        view.setText("[" + getString(R.string.kruskal_wallis) + "]" + lineSep);
        view.append("==================================" + lineSep);
        view.append("1. 順位を用いるクラスカル・ウォリス検定" + lineSep +
                   "　を行ってから、順位に基づく群間の多重" + lineSep + "　比較を行います。" + lineSep);
        view.append("2. 多重比較には、ボンフェローニ補正法を" + lineSep + "　用います。" + lineSep);
        view.append("3. 入力データ： 生データ" + lineSep);
        view.append("4. 最大例数 : 100/群" + lineSep + lineSep);

        view.append("==================================" + lineSep);
        view.append("以下は[Result Window]の日本語説明です。" + lineSep);
        view.append("==================================" + lineSep + lineSep);

        view.append("## " + getString(R.string.kruskal_wallis) + " ##" + lineSep + lineSep);
        view.append("[データ]" + lineSep);
        view.append("  省略" + lineSep + lineSep);
        view.append("[群]     順位(合計),　順位(平均),　例数" + lineSep);
        view.append("  省略" + lineSep + lineSep);
        view.append("[### クラスカル・ウォリス検定 ###]" + lineSep);
        view.append("    (順位によるANOVAとも言われる)" + lineSep + lineSep);
        view.append("  Ho (帰無仮説) : 全ての群は同じ順位を有す"
                + lineSep + " 　　　　　　　 る母集団から得られた。" + "\n");
        view.append("  Ha (対立仮説) : 少なくとも1つの群は異なる"
                + lineSep + "　　　　順位を有する母集団から得られた。"
                + "\n");
        view.append(lineSep);
        view.append("   H = 検定統計量" + lineSep);
        view.append("   同順位補正:  c = 補正係数" + lineSep);
        view.append("   Corrected H = 補正後の検定統計量" + lineSep);
        // This append ends without a line break, so the chi-square entry from appendHtml continues
        // the same line; its two BR tags then supply the breaks.
        view.append("   df = 自由度、");
        htmlText = "X<sup><small>2</sup></small> = カイ2乗値 (α=0.05) <BR><BR>";
        // Superscript markup shows the 2 of the chi-square symbol raised, which plain append could
        // not do.
        appendHtml("X<sup><small>2</sup></small> = カイ2乗値 (α=0.05) <BR><BR>");
        view.append("       p = p値" + lineSep + lineSep);
        view.append("          *, **   --> Ho は否定された ==> Ha"
                + "\n");
        view.append("          NS   --> Ho は否定されなかった" + lineSep);
        view.append(lineSep);
        view.append(" -------------------------------------------------------------" + lineSep);
        view.append("## 以上はクラスカル・ウォリス検定の結果です。検定の帰無仮説が否定されなくても、次の多重比較に進むことができます。上で得た順位情報を多重比較検定に用います。" + lineSep);
        view.append(" -------------------------------------------------------------" + lineSep + lineSep);

        view.append("[### ボンフェローニ補正法による多重比較(両側検定) ###" + lineSep + lineSep);
        view.append("1) A群と他のすべての群との比較" + lineSep + lineSep);
        view.append(" 　平均順位の差　 [リミット]   補正済み p" + lineSep);
        view.append(" -------------------------------------------------------------" + lineSep);
        view.append("[A:B]    xxxxx      　　[xxxxx]   　p=xxxxxx" + lineSep);
        view.append("[A:C]    xxxxx      　　[xxxxx]   　p=xxxxxx" + lineSep);
        view.append("[A:D]    xxxxx      　　[xxxxx]   　p=xxxxxx" + lineSep);
        // With four groups, comparing A against each other group takes 3 comparisons, hence m = 3.
        view.append(" m = 3 (4群間で3回比較)   [リミット]: α=0.05" + lineSep + lineSep);

        view.append("2) すべての群間の比較" + lineSep + lineSep);
        view.append(" 　平均順位の差　 [リミット]   補正済み p" + lineSep);
        view.append(" -------------------------------------------------------------" + lineSep);
        view.append("[A:B]    xxxxx      　　[xxxxx]   　p=xxxxxx" + lineSep);
        view.append("[A:C]    xxxxx      　　[xxxxx]   　p=xxxxxx" + lineSep);
        view.append("[A:D]    xxxxx      　　[xxxxx]   　p=xxxxxx" + lineSep);
        view.append("[B:C]    xxxxx      　　[xxxxx]   　p=xxxxxx" + lineSep);
        view.append("[B:D]    xxxxx      　　[xxxxx]   　p=xxxxxx" + lineSep);
        view.append("[C:D]    xxxxx      　　[xxxxx]   　p=xxxxxx" + lineSep);
        // All pairs among four groups number 4 × 3 / 2 = 6, hence m = 6.
        view.append(" m = 6 (4群間で6回比較)   [リミット]: α=0.05" + lineSep + lineSep);

        view.append("3) 特定のペアの群の比較" + lineSep + lineSep);
        view.append("例えば3回の比較 (A:B, A:C, C:D) が必要であれば、補正されたp値は以下の式で計算します。"+ lineSep + lineSep);
        // Bonferroni correction multiplies the raw p by the number of comparisons, e.g. a raw p of
        // 0.02 over three comparisons gives 0.06.
        view.append("p(A:B) = p(A:B) [未補正] x 3" + lineSep);
        view.append("            = xxxxxxx" + lineSep);
        view.append("p(A:C) = p(A:C) [未補正] x 3" + lineSep);
        view.append("            = xxxxxxx" + lineSep);
        view.append("p(C:D) = p(C:D) [未補正] x 3" + lineSep);
        view.append("            = xxxxxxx" + lineSep);
        view.append(" m = 3 (4群間で3回比較)" + lineSep + lineSep);

        view.append(" 未補正p値       　　　　　　　(*未補正）"+ lineSep);
        view.append(" -------------------------------------------------------------" + lineSep);
        view.append(" 　平均順位の差　 [リミット]   *p" + lineSep);
        view.append(" -------------------------------------------------------------" + lineSep);
        view.append("[A:B]    xxxxx      　　[xxxxx]   　p=xxxxxx" + lineSep);
        view.append("[A:C]    xxxxx      　　[xxxxx]   　p=xxxxxx" + lineSep);
        view.append("[A:D]    xxxxx      　　[xxxxx]   　p=xxxxxx" + lineSep);
        view.append("[B:C]    xxxxx      　　[xxxxx]   　p=xxxxxx" + lineSep);
        view.append("[B:D]    xxxxx      　　[xxxxx]   　p=xxxxxx" + lineSep);
        view.append("[C:D]    xxxxx      　　[xxxxx]   　p=xxxxxx" + lineSep);
        // With a single comparison no correction applies, so m = 1 and the listed p values are the
        // uncorrected ones.
        view.append(" m = 1 (1回の比較)   [リミット]: α=0.05" + lineSep);
        view.append(lineSep + lineSep);

        view.append("References (文献): " + lineSep);
        view.append("  1. Domino A, Nonparametric pairwise multiple comparisons in independent groups using " +
                "Dunn's test, Stata Journal, 15:292-300(2015)" + lineSep);
        view.append("  2. Glantz SA, Primer of biostatistics, 7th ed, McGraw Hill, New York (2012)" +
                lineSep + lineSep);
    }

    /**
     * Gives the summary, the section headings and the references; unlike the Japanese version it
     * has no result mock-up. It also starts with setText, so it replaces rather than adds to
     * earlier content.
     */
    private void appendEnglishHelp() {
        String lineSep = String.valueOf('\n');
        TextView view = (TextView) findViewById(R.id.textView);
        view.setText("[" + getString(R.string.kruskal_wallis) + "]" + lineSep);
        view.append("==================================" + lineSep);
        view.append("1. This app performs Kruskal-Wallis test" + "\n" +
                    "    using rank." + lineSep);
        view.append("2. To make multiple comparisons between" + "\n" +
                    "    groups based on rank, Bonferroni's" + "\n" + "    correction method is used." + lineSep);
        view.append("3. Input data : raw data" + lineSep);
        view.append("4. Maximal data number : 100/group" + lineSep + lineSep);

        view.append("==================================" + lineSep);
        view.append("Supplementary explanation of [Result]" + lineSep);
        view.append("==================================" + lineSep + lineSep);

        view.append("[### Kruskal-Wallis test ###]" + lineSep + lineSep);

        view.append("  H = Test statistic" + "\n");
        view.append(lineSep);
        view.append("[### Multiple comparisons with Bonferroni " +
                "correction (Two-tails) ###]" + lineSep + lineSep);
        view.append("1) Comparisons between A and others" + lineSep);
        view.append(lineSep);
        view.append("2) Comparisons among all groups" + lineSep);
        view.append(lineSep);
        view.append("3) Comparisons between particular pairs" + lineSep);
        view.append(lineSep + lineSep);
        view.append("References: " + lineSep);
        view.append("  1. Domino A, Nonparametric pairwise multiple comparisons in independent groups using " +
                "Dunn's test, Stata Journal, 15:292-300(2015)" + lineSep);
        view.append("  2. Glantz SA, Primer of biostatistics, 7th ed, McGraw Hill, New York (2012)" +
                lineSep + lineSep);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kruskal_wallis_help);
        // crash reporting
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        // Computed before the help text is built, because appendHtml depends on it.
        legacyHtml = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // スクリーンサイズを取得し、文字サイズを調整
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        float screenDPI = getResources().getDisplayMetrics().densityDpi;
        // For example, 1440 pixels wide at 640 dpi gives 1440 / 640 / 2.25 = 1.0, and a 720-pixel
        // screen at 320 dpi gives the same.
        float changeFontSize = screenWidth / screenDPI / 2.25f;
        // setTextSize with a single float uses sp units, so the example above yields 17 sp.
        float textSize = 17 * changeFontSize;
        TextView view = (TextView) findViewById(R.id.textView);
        view.setTextSize(textSize);

        // The comparison requires both language and country to match Locale.JAPAN; a default of
        // Japanese with another country, or with none, gets the English text.
        boolean ja = Locale.getDefault().equals(Locale.JAPAN);
        String title = getString(R.string.kruskal_wallis);
        setTitle(title);
        if(ja) {
            appendJapaneseHelp();
        } else {
            appendEnglishHelp();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is handled: it closes the screen, and every item still goes on to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

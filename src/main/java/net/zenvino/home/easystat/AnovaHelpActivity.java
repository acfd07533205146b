/*
 * Shows a fixed, read-only help text for the one-way ANOVA screen in a single TextView. onCreate
 * loads the layout and records whether the platform lacks the flagged Html.fromHtml. It then
 * scales the text to the screen width, sets the title and fills the view with Japanese or English
 * text depending on the default locale. Both help builders begin with setText, which replaces
 * earlier content, and then append plain lines. The Japanese builder interleaves HTML fragments
 * through appendHtml so subscripts render, so the order of calls is the order of text on screen.
 */
package net.zenvino.home.easystat;

import android.content.res.Resources;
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

public class AnovaHelpActivity extends AppCompatActivity {

    String helpText = "";       // last HTML fragment appended
    String newline = Character.toString('\n');
    /**
     * True below API level 24, where Html.fromHtml has no flags parameter; appendHtml relies on
     * onCreate having set it before any help text is built.
     */
    boolean legacyHtml;

    /***********************************************************************************************
     * English message
     */
    private void showEnglishHelp(){
        helpText = "";
        TextView textView = (TextView) this.findViewById(R.id.textView);
        // setText on the title line discards whatever the view held, so rebuilding the help never
        // duplicates it; everything in the English text is plain, with no HTML.
        textView.setText("[" + getString(R.string.anova) + "]" + newline);
        textView.append("==================================" + newline);
        textView.append("1. This app performs one-way Analysis\n" +
                "    of Variance (ANOVA)." + newline);
        textView.append("2. Calculates Mean and SEM of each group." + newline);
        textView.append("3. Input data : Raw data\n");
        textView.append("4. Maximal sample number : 100/group" + newline);
        textView.append(newline);
        textView.append("==================================" + newline);
        textView.append("Supplementary explanation of [Result]" + newline);
        textView.append("==================================" + newline + newline);
        textView.append("[### Analysis of variance ###]" + newline + newline);
        textView.append("    Fcal = Test statistic" + newline);
        textView.append(newline);
    } // showEnglishHelp()


    /**
     * Parses one HTML fragment and appends the styled result to the end of the help view, choosing
     * the fromHtml overload by legacyHtml. Each call is parsed on its own, so each fragment has to
     * carry its own complete markup.
     */
    private void appendHtml(String htmlStr) {
        TextView textView = (TextView) findViewById(R.id.textView);
        if (legacyHtml) {
            textView.append(Html.fromHtml(htmlStr));
        } else {
            textView.append(Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_LEGACY));
        }
    }


    /***********************************************************************************************
     * Japanese message
     */
    private void showJapaneseHelp(){
        helpText = "";
        TextView textView = (TextView) this.findViewById(R.id.textView);
        // As in the English builder, setText clears the view first, so every later append lands
        // after this title line.
        textView.setText("[" + getString(R.string.anova) + "]" + newline);
        textView.append("==================================" + newline);
        textView.append("1. 各群の平均値と標準誤差を計算したの\n"
                + "　ち、1元配置分散分析を行います。" + newline);
        textView.append("2. 入力データ：生データ" + newline);
        textView.append("3. 最大例数 : 100/群" + newline);
        textView.append(newline);
        textView.append("==================================" + newline);
        textView.append("以下は[Result Window]の日本語説明です。" + newline);
        textView.append("==================================" + newline);
        textView.append(newline);
        textView.append("## " + getString(R.string.anova) + " ##" + newline);
        textView.append(newline);
        textView.append("[データ]" + newline);
        textView.append("　　省略" + newline);
        textView.append(newline);
        textView.append("(各群の平均値、標準誤差、例数）" + newline);
        textView.append("　　省略" + newline);
        textView.append(newline + newline);
        textView.append("[### 分散分析 ###]" + newline + newline);

        // Do not change the order of Html comand and textView.append
        textView.append("  Ho (帰無仮説): 全ての群の母平均は等しい。" + "\n");
        // The indentation is plain text and must be appended before the HTML fragments, because
        // appendHtml also writes to the end of this same view.
        textView.append("      　　　　　　");

        // The equality of four example group means is split across three fragments; each wraps its
        // group letter in sub and small markup so it renders as a subscript.
        helpText = "(μ<sub><small>A</sub></small> = μ<sub><small>B</sub></small> ";
        appendHtml(helpText);

        helpText = "= μ<sub><small>C</sub></small> ";
        appendHtml(helpText);

        helpText = "= μ<sub><small>D</sub></small>)";
        appendHtml(helpText);

        textView.append(newline);
        textView.append("  Ha (対立仮説): 少なくとも一つの母平均は" + newline
                + "　　　　 　　　異なる。" + newline + newline);
        textView.append("  Fcal = 検定統計量" + newline + newline);
        textView.append("       p = p値 (両側検定)" + newline + newline);
        textView.append("          *, **   --> Ho は否定された ==> Ha" + newline);
        textView.append("          NS   --> Ho は否定されなかった" + newline);
        textView.append(newline + newline);

        textView.append("==================================" + newline);
        textView.append("[分散分析, 詳細データ]" + newline);
        textView.append("  SS (Sum of squares, 平方和)" + newline);
        textView.append("           Between = 群間" + newline);
        textView.append("           Within = 群内" + newline);
        textView.append("           Total = 全体" + newline);
        textView.append("  df (Degree of freedom, 自由度)" + newline);
        textView.append("           Between = 群間" + newline);
        textView.append("           Within = 群内" + newline);
        textView.append("           Total = 全体" + newline);
        textView.append("  MS (Mean Square, 平均平方)" + newline);
        textView.append("           Between = 群間" + newline);
        textView.append("           Within = 群内" + newline);

        // A newline and two spaces go in as plain text so the HTML formula below starts on its own
        // indented line.
        textView.append("\n  ");

        // Renders Fcal as MS Between divided by MS Within, with the Between and Within labels as
        // small subscripts.
        helpText= "Fcal(分散比) = " +
                "MS<sub><small>(Between)</sub></small>/" +
                "MS<sub><small>(Within)</sub></small>";
        appendHtml(helpText);

        textView.append(newline);
        textView.append("  Fcal = 検定統計量" + newline);
        textView.append("  p = p値" + newline);
        textView.append(newline);
        textView.append(newline);
        textView.append(" (分散分析表　例)" + newline);
        textView.append("  -----------------------------------------------------------------" + newline);
        textView.append("  要因   平方和,  自由度, 平均平方,  Fcal" + newline);
        textView.append("  -----------------------------------------------------------------" + newline);
        // The sample rows agree: 66.535 / 3 = 22.178 and 15.700 / 13 = 1.208, so Fcal = 22.178 /
        // 1.208 ≈ 18.4. Three between-group and 13 within-group degrees of freedom mean four
        // groups and 17 observations.
        textView.append("  群間      66.535,       3,        22.178,     18.4" + newline);
        textView.append("  群内      15.700,       13,       1.208" + newline);
        textView.append("  -----------------------------------------------------------------" + newline);
        // Total row is the sum of the rows above: 66.535 + 15.700 = 82.235 and 3 + 13 = 16.
        textView.append("  全体      82.235,      16" + newline);
        textView.append("  -----------------------------------------------------------------" + newline);
        textView.append(newline);

    } // showJapaneseHelp()


    /***********************************************************************************************
     * create the screen
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anova_help);
        // Initializes Fabric with the Crashlytics kit each time this screen is created, before any
        // help text is built.
        Fabric.with(this, new Crashlytics());
        int vc = Build.VERSION.SDK_INT;
        // Must be computed before showJapaneseHelp runs, because appendHtml reads it to pick the
        // fromHtml call.
        legacyHtml = (vc < 24);      // SDK_INT 24 = Android 7.0

        // create Action Bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // make font size smaller for a big tablet
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final float referenceWidth = 2.25f;
        Resources resources = this.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float densityDpi = metrics.densityDpi;
        // Width in pixels over density is the width in inches; dividing by the 2.25 reference
        // gives the multiplier. Example: 1080 px at 480 dpi is 2.25 in, factor 1.0, text 17 sp.
        // 1600 px at 320 dpi is 5 in, factor about 2.22, text about 37.8 sp.
        float sclFactor = size.x / densityDpi;          // scaleFactor
        sclFactor = sclFactor / referenceWidth;

        TextView textView = (TextView) findViewById(R.id.textView);
        textView.setTextSize(17.0f * sclFactor);

        Locale locale = Locale.getDefault();
        String string = getString(R.string.anova);

        // Only a default locale equal to Locale.JAPAN (Japanese language, Japan country) selects
        // the Japanese text. Japanese without a country, or with another one, falls back to
        // English.
        boolean isJapanese = locale.equals(Locale.JAPAN);

        setTitle(string);

        if (isJapanese) {
            showJapaneseHelp();
        }else{
            showEnglishHelp();
        }
    } // onCreate()



    /***********************************************************************************************
     * action bar menu
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar Up arrow finishes this help screen; every item, including Up, is still
        // passed on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

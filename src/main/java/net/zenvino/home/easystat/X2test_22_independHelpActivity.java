/*
 * Shows a help screen for a chi-square test of independence on a 2x2 table, in Japanese or English
 * depending on the default locale. onCreate loads the layout, starts Crashlytics, enables up
 * navigation, scales the text size to the screen width, sets the title and calls one of two
 * builders. Both builders fill the same TextView: setText clears it, then plain lines are
 * appended, with appendHtml adding the superscripted X². The up arrow in the action bar closes the
 * activity.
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

import com.crashlytics.android.Crashlytics;

import java.util.Locale;

import io.fabric.sdk.android.Fabric;

@SuppressWarnings("unused")
public class X2test_22_independHelpActivity extends AppCompatActivity {

    /**
     * Chooses which Html.fromHtml overload appendHtml uses; it must be set in onCreate before
     * either builder runs, because the default false would pick the two-argument overload, which
     * does not exist below API 24.
     */
    boolean isPreNougat;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.x2test_22_independ_help);
        // crashlytics
        Fabric.with(this, new Crashlytics());

        isPreNougat = (Build.VERSION.SDK_INT < Build.VERSION_CODES.N); // for Android API level less than 24.

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Scale the help text to the screen width
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Screen width in inches is pixels divided by dots per inch; the cast turns this into
        // float division, e.g. 1080 px at 320 dpi gives 3.375 rather than a truncated 3.
        float inWidth = (float) size.x/getResources().getDisplayMetrics().densityDpi; // Type casting
        // A 2.25-inch wide screen is the reference: 3.375 / 2.25 gives scale 1.5, so the text size
        // becomes 17 × 1.5 = 25.5 sp.
        float scale = inWidth/2.25F;

        TextView helpText = (TextView) findViewById(R.id.textView);
        helpText.setTextSize(17.0f * scale);

        Locale locale = Locale.getDefault();
        String titleStr = getString(R.string.x2_test_22);
        // Only the exact ja_JP locale gets Japanese; Japanese with no country or with another
        // country falls back to English.
        if (locale.equals(Locale.JAPAN)) {
            this.setTitle(titleStr);
            showJapaneseHelp();
        } else {
            this.setTitle(titleStr);
            showEnglishHelp();
        }
    }

    private void showEnglishHelp()
    {
        String newline = String.valueOf('\n');
        String titleStr = getString(R.string.x2_test_22);
        TextView helpText = (TextView) findViewById(R.id.textView);
        // setText replaces any earlier content, so the help text is built from empty; every later
        // line uses append.
        helpText.setText("["+titleStr+"]"+newline);
        helpText.append("==================================" + newline);
        helpText.append("1. This app performs chi-square test of\n"+
                "     independence.\n");
        helpText.append("2. Input data:" + newline +
                "   ex.\n");
        helpText.append("       35      15" + newline);
        helpText.append("       76      55" + newline + newline);
        helpText.append("3. Max frequency in each cell = 1,000,000" + newline + newline);
        helpText.append("==================================" + newline);
        helpText.append("Supplementary explanation of [Result]" + newline);
        helpText.append("==================================" + newline+newline);
        helpText.append("Frequency data =" + newline);
        // The sample table adds row totals (35+15=50, 76+55=131), column totals (111, 70) and the
        // grand total 181.
        helpText.append("   35   15   |   50" + newline);
        helpText.append("   76   55   |   131" + newline);
        helpText.append("-------------------------------------------------" + newline);
        helpText.append("   111  70   |   181"+ newline);
        helpText.append(newline);
        helpText.append("(Frequency < 5)  was found  ---> " + newline +
                "         Continuity corrected by Yates." + newline
                + "  or" + newline +
                "All frequencies were >= 5    ---> " + newline +
                "         Continuity not corrected." + newline);
        helpText.append(newline);
        helpText.append("[### Chi-square test for 2x2 table ###]" + newline + newline);
        helpText.append("--- Continuity not corrected ---" + newline);
        // The indent is appended as plain text, then the HTML fragment; its <BR> already ends the
        // line, so the following newline leaves a blank line.
        helpText.append("    ");appendHtml("X<sup><small>2</sup></small> = Uncorrected test statistic<BR>");
        helpText.append(newline);

        helpText.append("--- Continuity corrected ---"+newline);
        helpText.append("    ");appendHtml("X<sup><small>2</sup></small> = Corrected test statistic<BR>");
        helpText.append(newline);
        helpText.append("Continuity correction is performed to change the discrete distribution to the continuous distribution.\n\n");
    }

    @SuppressWarnings("deprecation")
    private void appendHtml(String inputHtmlStr) {
        TextView helpText = (TextView) findViewById(R.id.textView);
        // fromHtml returns styled text, so the superscript and small spans survive the append; the
        // one-argument form is deprecated from API 24, hence the warning suppression.
        helpText.append(isPreNougat ? Html.fromHtml(inputHtmlStr) : Html.fromHtml(inputHtmlStr, Html.FROM_HTML_MODE_LEGACY));
    }


    /**
     * Builds the same layout as the English help, plus the null and alternative hypotheses and how
     * the p-value and the *, ** and NS markers are read for both the corrected and uncorrected
     * results.
     */
    private void showJapaneseHelp() {
        String newline = String.valueOf('\n');
        String titleStr = getString(R.string.x2_test_22);
        TextView helpText = (TextView) findViewById(R.id.textView);
        helpText.setText("["+titleStr+"]"+newline);
        helpText.append("==================================" + newline);
        helpText.append("1. 2x2分割表に対し、独立性のカイ2乗検定" + newline + "    を行います。");
        helpText.append(newline);
        helpText.append("2. 入力データ:"+newline+
                "   例.\n");
        helpText.append("       35      15"+newline);
        helpText.append("       76      55"+newline +newline);
        helpText.append("3. 各セルの最大度数 = 1,000,000"+newline);
        helpText.append(newline);
        helpText.append("==================================" + newline);
        helpText.append("以下は[Result Window]の日本語説明です。" + newline);
        helpText.append("==================================" + newline);
        helpText.append(newline);
        helpText.append("## "+getString(R.string.x2_test_22)+" ##"+newline);
        helpText.append(newline);
        helpText.append("度数データ ="+newline);
        helpText.append("   35   15   |   50" + newline);
        helpText.append("   76   55   |   131" + newline);
        helpText.append("-------------------------------------------------" + newline);
        helpText.append("   111  70   |   181" + newline);
        helpText.append(newline);
        helpText.append("[### カイ2乗検定 (2x2 独立性）###]" + newline + newline);
        // Full-width spaces indent the wrapped second line so it lines up under the hypothesis
        // text.
        helpText.append("   Ho (帰無仮説) : 行と列の2つの分類の間に\n　　　　　　　　関連はない。\n");
        helpText.append("   Ha (対立仮説) : 行と列の2つの分類の間に\n　　　　　　　　関連がある。\n");
        helpText.append(newline+
                "##「5より小さい度数があるので、連続性修正された結果を採用してください。」"+newline
                +"　　または"+newline+
                "「すべての度数が5以上であるので連続性修正の必要はありません。」と表示される。"+newline+newline
        );
        helpText.append("--- 連続性修正なし ---" + newline);
        helpText.append("    ");appendHtml("X<sup><small>2</sup></small> = 検定統計量<BR>");
        helpText.append("       p = p値" + newline + newline);
        helpText.append("          *, **   --> Ho は否定された ==> Ha" + newline);
        helpText.append("          NS   --> Ho は否定されなかった"+newline) ;
        helpText.append(newline);
        helpText.append("--- 連続性修正あり ---"+newline);
        helpText.append("    ");appendHtml("X<sup><small>2</sup></small> = 検定統計量<BR>");
        helpText.append("       p = p値"+ newline + newline);
        helpText.append("          *, **   --> Ho は否定された ==> Ha" + newline);
        helpText.append("          NS   --> Ho は否定されなかった"+newline) ;
        helpText.append(newline);
        helpText.append("「連続性修正は離散分布を連続分布にするために行われます。」"+newline+newline);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar's up arrow is handled: finish closes this screen and returns to the
        // previous one. Every item, handled or not, still goes to the superclass, whose result is
        // returned.
        switch (item.getItemId())
        {
            // メニューのアイテムが押された際の処理
            case android.R.id.home:
                // 自分自身を消す
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

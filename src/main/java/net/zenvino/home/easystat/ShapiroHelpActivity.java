/*
 * Shows the Shapiro-Wilk help screen in Japanese or English. onCreate loads the layout and sets
 * IS_LEGACY. It then sizes the text from the screen width and density, and picks a help builder by
 * the default locale. Each builder clears the text view and fills it with plain appends and HTML
 * fragments through appendHtml. That order matters: the layout must exist before any findViewById,
 * and IS_LEGACY must be set before the first appendHtml call.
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

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class ShapiroHelpActivity extends AppCompatActivity {
    /**
     * Scratch holder for the HTML fragment about to be appended; each builder overwrites it before
     * every appendHtml call, so it carries nothing between calls.
     */
    String html = "";
    /**
     * IS_LEGACY is true below API 24 (N), where only the one-argument Html.fromHtml exists; the
     * two-argument form with FROM_HTML_MODE_LEGACY needs N or later.
     */
    boolean IS_LEGACY;  private void ShowHelpJapanese(){
        String nwl = String.valueOf('\n');
        TextView textView = (TextView) findViewById(R.id.textView);
        // setText, not append, so any earlier content is replaced; every later line appends to
        // this header.
        textView.setText("[" + getString(R.string.shapiro) + "] " + nwl );
        textView.append("==================================" + nwl );
        textView.append("1. 本アプリはシャピロ・ウィルク検定を行\n    い、正規確率プロットを描画します。" + nwl);
        textView.append("2. 正規分布の指標となるkurtosis(尖度)も計\n    算します。\n");
        textView.append("3. [Example]ボタンにより、正規分布に近い\n    少数例データが入力されます。" + nwl);
        textView.append("4. 入力データ：生データ" + nwl);
        textView.append("5. 最大例数 : 100" + nwl);
        textView.append( nwl);  textView.append("==================================" + nwl);
        textView.append("以下は[Result Window]の日本語説明です。" + nwl);
        textView.append("==================================" + nwl);textView.append( nwl);
        textView.append("## " + getString(R.string.shapiro) + "##" + nwl );
        textView.append( nwl);
        textView.append( "  Data = データ" + nwl );
        textView.append( "  Sorted Data = 整列ずみデータ" + nwl );
        textView.append( "  n = データ数" + nwl );
        textView.append( "  Mean = 平均値" + nwl );
        textView.append( "  Median = 中央値" + nwl  + "  ");
        // Subscripts need HTML, so the SD lines go through appendHtml. The trailing <BR> supplies
        // the line break because HTML parsing treats a newline as plain whitespace.
        html = "SD<sub><small>(n)</sub></small> = 標準偏差、 √(SS/n)<BR>";
        appendHtml(html);
        // Leading spaces are appended as plain text because HTML parsing would collapse them; this
        // indents the next HTML line.
        textView.append("  ");
        html = "SD<sub><small>(n-1)</sub></small>= 標準偏差、 √(SS/(n-1))<BR>";
        appendHtml(html);
        textView.append( nwl);
        textView.append("[尖度]" +  nwl + "   ");
        html = "Kurtosis (α<sub><small>4</sub></small>) = 尖度<BR>";
        appendHtml(html);
        textView.append( "          ");
        html = "if (α<sub><small>4</sub></small> = 3) ----><BR>";
        appendHtml(html);
        textView.append( "                正規分布 (Normal distribution)" +  nwl);
        textView.append( "## 尖度や歪度の説明は[1. 平均値, 標準偏差, 標準誤差，歪度，尖度]のヘルプを参照." + nwl);
        textView.append( nwl);
        textView.append( "[### シャピロ・ウィルク検定 ###]" + nwl  + nwl);
        textView.append( "   Ho: 帰無仮説: このサンプルは\n" );
        textView.append( "              正規分布の母集団に由来する。" +  nwl );
        textView.append( "   Ha: 対立仮説: このサンプルは\n" );
        textView.append( "              正規分布の母集団に由来しない。" + nwl + nwl );
        textView.append( "   w = 検定統計量" + nwl + nwl );
        textView.append( "       p = p値 (両側検定)" + nwl + nwl );
        textView.append( "          *, **   --> Ho は否定された ==> Ha" + nwl );
        textView.append( "          NS   --> Ho は否定されなかった" + nwl );
        textView.append( nwl);  textView.append( nwl);
        textView.append( "====================================" + nwl );
        textView.append( "[正規確率プロット（Normal probability plot)]" +  nwl );
        textView.append( nwl );
        textView.append( "   [Graph]ボタンをタップすると、正規確率" +  nwl );
        textView.append( "   プロットが表示されます。" +  nwl );
        textView.append( nwl );
    }

    /**
     * Same layout as the Japanese builder, but it ends after the test-statistic line, without the
     * hypotheses, p-value legend or plot note.
     */
    private void ShowHelpEnglish() {
        String nwl = String.valueOf('\n');
        TextView textView = (TextView) findViewById(R.id.textView);
        textView.setText("[" + getString(R.string.shapiro) + "] " + nwl );
        textView.append("==================================" + nwl );
        textView.append("1. This app performs Shapiro-Wilk test\n    (Normality test) and draws Normal\n    probability plot." + nwl);
        textView.append("2. This app also calculates kurtosis, an\n    indicator of normality." + nwl);
        textView.append( "3. [Example] button enters small sample\n    data that are close to normal\n    distribution." + nwl );
        textView.append( "4. Input data : raw data\n" );
        textView.append( "5. Maximal data number : 100 " + nwl + nwl );
        textView.append( "==================================" +  nwl );
        textView.append( "Supplementary explanation of [Result]" +  nwl );
        textView.append( "==================================" + nwl  + nwl );
        textView.append( "  n = Number of data" +  nwl );
        textView.append( "  " );
        // The "\n" inside the HTML string is collapsed to a space by the parser; only the <BR>
        // ends the line.
        html = "SD<sub><small>(n)</sub></small> = Standard Deviation, √(SS/n)\n<BR>";
        appendHtml(html);
        textView.append( "  " );
        html = "SD<sub><small>(n-1)</sub></small>= Standard Deviation, √(SS/(n-1))\n<BR>";
        appendHtml(html);
        textView.append(  nwl + "[Kurtosis]" + nwl + "   ");
        html = "Kurtosis (α<sub><small>4</sub></small>) = xxxxx<BR>";
        appendHtml(html);
        textView.append("      " );
        html = "if (α<sub><small>4</sub></small> = 3) ----> Normal distribution<BR>";
        appendHtml(html);
        textView.append("## See Help on [1. Mean, SD, SEM, Skewness, Kurtosis]." + nwl + nwl);
        textView.append("[### Shapiro-Wilk test ###]\n");
        textView.append("    w = test statistic\n");
        textView.append( nwl  );
    }

    /**
     * Both builders funnel HTML through here, so it must run only after onCreate has set
     * IS_LEGACY. The field's default of false would select the two-argument form, which only
     * exists from N on.
     */
    private void appendHtml(String text){
        ((TextView) findViewById(R.id.textView)).append(IS_LEGACY ? Html.fromHtml(text) : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) { float textScale;
        super.onCreate(savedInstanceState);
        // Must come before the help builders, because they look up R.id.textView in this layout.
        setContentView(R.layout.shapiro_help);
        Fabric.with(this, new Crashlytics());
        IS_LEGACY = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

        //--------- Show home (return to MainActivity) -------
        // noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Display d = getWindowManager().getDefaultDisplay();

        Point p = new Point();
        d.getSize(p);
        // p.x is the display width in pixels, so the scale below grows with physical width rather
        // than dpi bucket.
        int width = p.x;
        //  D e n s i t y    D P I	  P i x e l (WIDTH)
        //==========================================
        // ldpi	    120	        240x320 pixels
        // mdpi	    160	        320x480 pixels	Baseline dpi
        // hdpi	    240	        480x800 pixels
        // xhdpi	320	        640x960 pixels
        // xxhdpi	480 		960x1600 pixels
        textScale = getResources().getDisplayMetrics().densityDpi;
        // width / densityDpi is the width in inches, divided by 2.25 as the reference. For
        // example, 1080 px at 480 dpi gives 2.25, so textScale is 1.0. An 800 px screen at 240 dpi
        // gives 3.33 / 2.25 ≈ 1.48.
        textScale = width / textScale; textScale = textScale / 2.25f;
        //------------------ set text size
         TextView textView = (TextView) findViewById(R.id.textView);

        // With textScale 1.0 this sets 17 sp; at 1.48 it sets about 25.2 sp.
        textView.setTextSize( 17.0f * textScale );

        Locale locale = Locale.getDefault();
        String title = getString(R.string.shapiro);

        // Locale.equals compares language and country, so only ja_JP gets Japanese; a bare "ja"
        // locale falls to English.
        boolean isJapanese = locale.equals(Locale.JAPAN);
        setTitle(title);
        if (isJapanese) {
            ShowHelpJapanese();
        } else {
            ShowHelpEnglish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // this method is called when the user clicks an option in the actionbar
        switch (item.getItemId()) {
            // this uinique id is associated with the home item (app icon)
            case android.R.id.home:
                // Handles the action-bar up arrow enabled in onCreate by closing this screen.
                finish(); // closes this activity and pops to previous activity
                break;
            default:
                break;
        }
        // The superclass result is returned for the home item too, so the event still reaches the
        // default handling.
        return super.onOptionsItemSelected(item);
    }
}

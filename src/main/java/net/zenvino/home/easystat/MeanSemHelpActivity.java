/*
 * Builds a static help page describing the statistics shown on the result screen, and fills a
 * single TextView with it in either a Japanese or an English version. onCreate loads the layout,
 * records whether the older Html.fromHtml overload is needed, scales the text size to the physical
 * screen width and then calls exactly one of the two show methods. Both show methods share the
 * text and htmlSnippet fields. They alternate between appending plain text, which keeps its
 * newlines, and appending HTML fragments, which supply subscripts through <sub><small>. Pressing
 * the action-bar up button closes the screen.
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

/**
 * ヘルプ画面。ヘルプが表示されるだけの画面。
 */
public class MeanSemHelpActivity extends AppCompatActivity {

    /**
     * Plain-text line separator appended after most help lines; TextView.append keeps it as a real
     * line break, unlike inside the HTML fragments.
     */
    String	newline = String.valueOf('\n');
    /**
     * Buffer of plain text waiting to be shown. Each show method appends to it and flushes it to
     * the TextView right before every HTML fragment, so the on-screen order matches the order in
     * the source.
     */
    String	text = "";
    /**
     * The HTML fragment currently being appended. It is overwritten before each use and never read
     * outside appendHtml calls.
     */
    String htmlSnippet = "";
    /**
     * Set once in onCreate before either show method runs; true on devices below API 24, where
     * only the one-argument Html.fromHtml is available.
     */
    boolean legacyHtml;

    /**
     * Fills the TextView with the English help text by repeating one cycle: add lines to text,
     * append and clear it, then append one HTML fragment.
     */
    private void showEnglishHelp() {
        TextView textView = findViewById(R.id.textView);
        // setText replaces whatever the view held, so the page always starts with the bracketed
        // title line; every later step only appends.
        textView.setText("[" + getString(R.string.mean) + "] " + newline);
        text += "==================================" + newline;
        text += "1. This app calculates Mean, Standard\n";
        text += "    deviation(SD(n),SD(n-1)) and Standard\n";
        text += "    error of the mean (SEM)." + newline;
        text += "2. This app also calculates Skewness, \n";
        text += "    Kurtosis, etc." + newline;
        text += "3. [Example] data have symmetrical\n";
        text += "    distribution(skewness = 0), but not\n";
        text += "    complete normal distribution (kurtosis\n";
        text += "    \u03B14 \u2260 3)." + newline;
        text += "4.  Input data : raw data\n";
        text += "5.  Maximal data number : 100" + newline + newline;

        text += "==================================" + newline;
        text += "Supplementary explanation of [Result]" + newline;
        text += "==================================" + newline + newline;
        text += "[Mean, SD and SEM]\n";

        // This indent is flushed as plain text just before the fragment, so it appears in front of
        // the HTML on the same line.
        text += "  ";
        htmlSnippet = "SD<sub><small>(n)</sub></small> = Standard Deviation, \u221A(SS/n)<BR>";
        // Appending and clearing text must come before appendHtml; otherwise the buffered lines
        // would appear after the fragment on screen.
        textView.append(text);  text = "";
        // The fragment ends in <BR> because Html.fromHtml treats newlines as ordinary whitespace,
        // so only the tag produces a line break.
        appendHtml(htmlSnippet);

        text += "  ";
        htmlSnippet = "SD<sub><small>(n-1)</sub></small>= Standard Deviation, \u221A(SS/(n-1))<BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "  SEM = Standard Error of the Mean," + newline;
        text += "         \u221A( SS/n/(n-1)) )" + newline;
        text += "  n = Number of data" + newline + newline;

        text += "[Confidence Interval (CI)]" + newline;
        text += "  95% CI (95% Confidence Interval)" + newline;
        text += "         Lower Limit  ---  Upper Limit)" + newline;
        text += "###" + newline;

        text += "[Skewness and Kurtosis]" + newline;
        text += "   + Skewness(Asymmetry)" + newline;

        text += "   ";
        htmlSnippet = "Skewness (g<sub><small>1</sub></small>) = xxxxx<BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "      (The same as Excel SKEW.P function)" + newline;
        text += "       ";
        htmlSnippet = "if (g<sub><small>1</sub></small>= 0) ---> <BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "             Symmetric(Normal) distribution" + newline;
        text += "       ";
        htmlSnippet = "if (g<sub><small>1</sub></small>< 0 or g<sub><small>1</sub></small>> 0)  ---> <BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "             Asymmetric distribution" + newline;
        text += "   ";
        htmlSnippet = "Skewness (G<sub><small>1</sub></small>) = xxxxx<BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "      (The same as Excel SKEW function)" + newline;
        text += "         ";
        htmlSnippet = "if (G<sub><small>1</sub></small>= 0) ---> <BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "             Symmetric(Normal) distribution" + newline;
        text += "         ";
        htmlSnippet = "if (G<sub><small>1</sub></small>< 0  or  G<sub><small>1</sub></small>> 0) ---> <BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "             Asymmetric distribution" + newline;
        text += newline;

        text += "   + Kurtosis" + newline;
        text += "   ";
        // α4 and g2 differ by 3, so a perfectly normal sample with g2 = 0 gives α4 = 3, matching
        // the two "normal distribution" rules below.
        htmlSnippet = "Kurtosis (\u03B1<sub><small>4</sub></small> (= g<sub><small>2</sub></small> + 3) ) = xxxxx<BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "        ";
        // This fragment has no <BR>, so the plain-text arrow flushed next continues on the same
        // visual line.
        htmlSnippet = "if (\u03B1<sub><small>4</sub></small> = 3) ";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "---->  Normal distribution" + newline;
        text += "   ";
        htmlSnippet = "Kurtosis (g<sub><small>2</sub></small>) = xxxxx<BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "        ";
        htmlSnippet = "if (g<sub><small>2</sub></small> = 0) ";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "---->  Nomal distribution" + newline;
        text += "   ";
        htmlSnippet = "Kurtosis (G<sub><small>2</sub></small>) = xxxxx<BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "      (The same as Excel: KURT function)" + newline;
        text += "        ";
        htmlSnippet = "if (G<sub><small>2</sub></small> = 0) ";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "---->  Normal distribution" + newline;
        text += newline;

        text += "[Others]" + newline;
        text += "  ";
        htmlSnippet = "V<sub><small>(n)</sub></small> = Variance, SS/n<BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "  ";
        // The double <BR> leaves a blank line before the standard-deviation entries.
        htmlSnippet = "V<sub><small>(n-1)</sub></small> = Unbiased Variance, SS/(n-1)<BR><BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "  ";
        htmlSnippet = "SD<sub><small>(n)</sub></small> = Standard Deviation, \u221A(SS/n)<BR>";
        textView.append(text);  text = "";

        appendHtml(htmlSnippet);

        text += "      (The same as Excel: STDEV.P function)" + newline;
        text += "  ";
        htmlSnippet = "SD<sub><small>(n-1)</sub></small>= Standard Dev., \u221A(SS/(n-1)) <BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "      (The same as Excel: STDEV function)" + newline;
        text += newline;
        text += "  %CV = Coefficient of Variation," + newline;
        text += "               ";
        // Example: SD(n) = 2 and mean = 10 gives %CV = 2 / 10 * 100 = 20.
        htmlSnippet = "( SD<sub><small>(n)</sub></small>/Arithmetic mean *100 )<BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        // Final flush; the last buffered lines have no HTML fragment after them, so they are
        // appended directly.
        text += newline;
        textView.append(text);
    }


    // Html.fromHtml(String, int) は Android 7.0 (API 24) 以降のみ。それ未満では旧形式を使う。
    private void appendHtml(String html) {
        // The view is looked up on every call. It is the same TextView that the show methods fill,
        // so fragments land after the plain text flushed just before.
        TextView textView = findViewById(R.id.textView);
        // The choice of overload depends on legacyHtml, so onCreate must set that flag before any
        // fragment is appended.
        if (legacyHtml) {
            textView.append(Html.fromHtml(html));
        } else
            textView.append(Html.fromHtml(html, 0));
    }

    /**
     * Japanese counterpart of showEnglishHelp, using the same flush-then-fragment cycle on the
     * shared text buffer. It also covers t-values for the 95% and 99% intervals, Sum and SS, and
     * the arithmetic, geometric and harmonic means.
     */
    private void showJapaneseHelp() {
        TextView textView = findViewById(R.id.textView);
        textView.setText("[" + getString(R.string.mean) + "] " + newline);
        text += "==================================" + newline;
        text += "1. 1\u7FA4\u30C7\u30FC\u30BF\u306E\u5E73\u5747\u5024\u3001\u6A19\u6E96\u504F\u5DEE(SD(n)\u3001" + newline;
        text += "    SD(n-1))\u3001\u6A19\u6E96\u8AA4\u5DEE(SEM)\u3092\u8A08\u7B97\u3057\u307E\u3059\u3002" + newline;
        text += "2. \u6B6A\u5EA6(Skewness)\u3068\u5C16\u5EA6(Kurtosis)\u3001\u305D\u306E\u4ED6" + newline;
        text += "    \u3082\u8A08\u7B97\u3057\u307E\u3059\u3002" + newline;
        text += "3. [Example]\u30DC\u30BF\u30F3\u306E\u30C7\u30FC\u30BF\u306F\u5DE6\u53F3\u5BFE\u79F0\u306E" + newline;
        text += "    \u5206\u5E03(\u6B6A\u5EA6 = 0)\u3067\u3059\u304C\u3001\u5B8C\u5168\u306A\u6B63\u898F\u5206\u5E03" + newline;
        text += "    \u3067\u306F\u3042\u308A\u307E\u305B\u3093(\u5C16\u5EA6 \u03B14 \u2260 3)\u3002" + newline;
        text += "4. \u5165\u529B\u30C7\u30FC\u30BF\uFF1A\u751F\u30C7\u30FC\u30BF" + newline;
        text += "5. \u6700\u5927\u4F8B\u6570 : 100" + newline;
        text += newline;

        text += "==================================" + newline;
        text += "\u4EE5\u4E0B\u306F[Result Window]\u306E\u65E5\u672C\u8A9E\u8AAC\u660E\u3067\u3059\u3002" + newline;
        text += "==================================" + newline;
        text += newline;

        // Section heading wrapped in ## markers around the same title string used for the page and
        // activity title.
        String Title = "## " + getString(R.string.mean) + " ##" + newline;
        text += Title;
        text += newline;
        text += "Data = \u30C7\u30FC\u30BF" + newline;
        text += newline;
        text += "[\u5E73\u5747, \u6A19\u6E96\u504F\u5DEE \u304A\u3088\u3073 \u6A19\u6E96\u8AA4\u5DEE]" + newline;
        text += "   Arithmetic Mean = \u7B97\u8853\u5E73\u5747" + newline;
        text += "   ";
        // The "\n" inside the HTML collapses to whitespace; the trailing <BR> alone ends the line.
        htmlSnippet = "SD<sub><small>(n)</sub></small> = \u6A19\u6E96\u504F\u5DEE\u3001\u221A(SS/n)\n<BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "   ";
        htmlSnippet = "SD<sub><small>(n-1)</sub></small> = \u6A19\u6E96\u504F\u5DEE\u3001\u221A(SS/(n-1))\n<BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "   SEM = \u6A19\u6E96\u8AA4\u5DEE\u3001\u221A( SS/(n*(n-1)) )" + newline + newline;
        text += "   n = \u30C7\u30FC\u30BF\u6570" + newline;
        text += newline;
        text += "[\u4FE1\u983C\u533A\u9593\uFF08CI)]" + newline;
        text += "   95% CI (95% \u4FE1\u983C\u533A\u9593)" + newline;
        text += "               \u4E0B\u9650\u306E\u5024  \u301C  \u4E0A\u9650\u306E\u5024" + newline;
        // The t-value uses n-1 degrees of freedom; for example, 10 data points use t(9, 0.05) for
        // the 95% interval and t(9, 0.01) for the 99% one.
        text += "     t( (n-1), 0.05 ) =" + newline;
        text += "             95%\u4FE1\u983C\u533A\u9593\u3092\u6C42\u3081\u308B\u305F\u3081\u306Et-\u5024" + newline;
        text += "   99% CI (99% \u4FE1\u983C\u533A\u9593)" + newline;
        text += "               \u4E0B\u9650\u306E\u5024  \u301C  \u4E0A\u9650\u306E\u5024" + newline;
        text += "     t( (n-1), 0.01 ) =" + newline;
        text += "             99%\u4FE1\u983C\u533A\u9593\u3092\u6C42\u3081\u308B\u305F\u3081\u306Et-\u5024";
        text += newline + newline;

        text += newline + "###" + newline;
        text += "[\u6B6A\u5EA6\u3068\u5C16\u5EA6]" + newline;
        text += "  + \u6B6A\u5EA6: \u5DE6\u53F3\u5BFE\u79F0\u6027" + newline;
        text += "   ";
        htmlSnippet = "Skewness (g<sub><small>1</sub></small>) = \u6B6A\u5EA6 <BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "        (Excel \u306E SKEW.P \u95A2\u6570\u3068\u540C\u3058)" + newline;
        text += "        ";
        // Unlike the English version, the arrow and the result label are inside the HTML fragment
        // itself, so no plain text follows on this line.
        htmlSnippet = "if (g<sub><small>1</sub></small> = 0)  --->  \u5BFE\u79F0\u5206\u5E03(\u6B63\u898F\u5206\u5E03)" +
                "<br>";
        textView.append(text);  text = "";

        appendHtml(htmlSnippet);

        text += "        ";
        htmlSnippet = "if (g<sub><small>1</sub></small>< 0 \u307E\u305F\u306F g<sub><small>1</sub></small>> 0)" +
                "  --->  \u975E\u5BFE\u79F0\u5206\u5E03" +
                "<br>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);
        // This indent stays in the buffer until the next flush, where it lands in front of the
        // next Skewness fragment.
        text += "   ";

        htmlSnippet = "Skewness (G<sub><small>1</sub></small>) = \u6B6A\u5EA6<BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "        (Excel \u306E SKEW \u95A2\u6570\u3068\u540C\u3058)" + newline;
        text += "        ";
        htmlSnippet = "if (G<sub><small>1</sub></small> = 0)  --->  \u5BFE\u79F0\u5206\u5E03(\u6B63\u898F\u5206\u5E03) " +
                "<br>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "        ";
        htmlSnippet = "if (G<sub><small>1</sub></small> < 0 \u307E\u305F\u306F" +
                " G<sub><small>1</sub></small> > 0)" +
                "  --->  \u975E\u5BFE\u79F0\u5206\u5E03<br>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);
        text += newline;

        text += "   + Kurtosis (\u5C16\u5EA6)" + newline;
        text += "   ";
        htmlSnippet = "Kurtosis (\u03B1<sub><small>4</sub></small> (= g<sub><small>2</sub></small> + 3) ) = \u5C16\u5EA6<BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "        ";
        htmlSnippet = "if (\u03B1<sub><small>4</sub></small> = 3)" +
                "  --->  \u6B63\u898F\u5206\u5E03" +
                "<br>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);
        text += "   ";

        htmlSnippet = "Kurtosis (g<sub><small>2</sub></small>) = \u5C16\u5EA6<BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "        ";
        htmlSnippet = "if (g<sub><small>2</sub></small> = 0)  --->  \u6B63\u898F\u5206\u5E03<BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);
        text += "   ";

        htmlSnippet = "Kurtosis (G<sub><small>2</sub></small>) = \u5C16\u5EA6<BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "       (Excel \u306E KURT \u95A2\u6570\u3068\u540C\u3058)" + newline;
        text += "        ";
        htmlSnippet = "if (G<sub><small>2</sub></small> = 0)  --->  \u6B63\u898F\u5206\u5E03<BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);
        text += "   ";
        text += newline;

        text += "[\u305D\u306E\u4ED6]" + newline;
        text += "   Sum = \u30C7\u30FC\u30BF\u306E\u548C\u3001\u5408\u8A08" + newline;
        text += "   SS = \u504F\u5DEE\u5E73\u65B9\u548C" + newline + newline;

        text += "   ";

        htmlSnippet = "V<sub><small>(n)</sub></small> = \u5206\u6563 (Variance\u3001SS/n)<BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "   ";

        // The fragment carries its own <BR> tags, splitting the entry onto two lines and then
        // leaving a blank line after it.
        htmlSnippet = "V<sub><small>(n-1)</sub></small> = \u4E0D\u504F\u5206\u6563 (Unbiased Variance)<BR>\u3000" +
                "\u3000\u3000\u3000\u3000" +
                "\uFF08SS/(n-1))<BR><BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "   ";
        htmlSnippet = "SD<sub><small>(n)</sub></small> = \u6A19\u6E96\u504F\u5DEE (Standard Deviation)<BR>";

        textView.append(text);  text = "";
        appendHtml(htmlSnippet);
        // These lines follow the SD(n) fragment as plain text; the trailing indent is flushed just
        // before the SD(n-1) fragment.
        text += "                   (\u221A(SS/n))" + newline;
        text += "                  (Excel \u306E STDEV.P \u95A2\u6570\u3068\u540C\u3058\uFF09" + newline + "   ";

        htmlSnippet = "SD<sub><small>(n-1)</sub></small> = \u6A19\u6E96\u504F\u5DEE\u3001\u4E0D\u504F\u5206\u6563\u306E\u5E73\u65B9\u6839<BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += "                   (\u221A(V) )" + newline;
        text += "                  (Excel \u306E STDEV \u95A2\u6570\u3068\u540C\u3058)" + newline + "   ";
        text += newline;

        text += "   %CV = \u5909\u52D5\u4FC2\u6570 (Coefficient of Variation)" + newline;
        text += "       ";

        htmlSnippet = "(SD<sub><small>(n)</sub></small>/\u7B97\u8853\u5E73\u5747 * 100)<BR>";
        textView.append(text);  text = "";
        appendHtml(htmlSnippet);

        text += newline;

        text += "[\u5404\u7A2E\u5E73\u5747]" + newline;
        text += "   Arithmetic mean = \u5E73\u5747\u3001\u7B97\u8853\u30FB\u76F8\u52A0\u5E73\u5747" +
                newline;
        text += "   Geometric mean = \u5E7E\u4F55\u30FB\u76F8\u4E57\u5E73\u5747" + newline;
        text += "   Harmonic mean = \u8ABF\u548C\u5E73\u5747" + newline;

        text += newline;
        // Last flush of the remaining plain text, including the mean definitions.
        textView.append(text);
    }


        /**
         * Sets up the screen in a fixed order: layout first so the TextView exists, then the
         * fromHtml flag, then text sizing, and finally the help content.
         */
        @Override
        protected void onCreate (Bundle savedInstanceState){
            super.onCreate(savedInstanceState);

            //mean_sem_help.xmlを読み込んで描画
            setContentView(R.layout.mean_sem_help);

            // Starts Crashlytics crash reporting through Fabric for this activity's context.
            Fabric.with(this, new Crashlytics());

            // Android 7.0 (API 24) 未満なら旧形式の Html.fromHtml を使う
            legacyHtml = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

            //左上のActionbarにバックキーを表示する。
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


            //ディスプレイの幅をインチ単位で取得
            Display display = getWindowManager().getDefaultDisplay();
            // getSize fills the point with the display size in pixels; x is the width in the
            // current orientation, so landscape yields a larger width and larger text.
            Point point = new Point();
            display.getSize(point);
            // Example: 1080 px wide at 480 dpi gives 1080 / 480 = 2.25 inches.
            float disp_dpi =  (float)point.x /
                    getResources().getDisplayMetrics().densityDpi;

            //画面幅2.25インチを基準に文字サイズを拡大縮小する
            float ratio = disp_dpi/2.25f;
            // The same view that both show methods write into; sizing it first means all appended
            // text uses the scaled size.
            TextView textView = (TextView) findViewById(R.id.textView);
            // Example: a 2.25-inch width gives ratio 1.0 and 17; a 3-inch width (720 px at 240
            // dpi) gives ratio about 1.33 and a size of about 22.7. The float overload of
            // setTextSize uses sp units.
            textView.setTextSize(ratio * 17);


            //言語をチェック
            Locale locale = Locale.getDefault();
            // The same string resource is used for the window title and the heading line written
            // by both show methods.
            String title = getString(R.string.mean);
            // The test requires an exact match with the Japan locale, language and country
            // together; Japanese with any other country or with no country falls through to the
            // English text.
            boolean isJp = locale.equals(Locale.JAPAN);
            // タイトル設定
            setTitle(title);

            // テキスト表示
            if (isJp) {
                // Runs after legacyHtml is set, so every appendHtml call picks the right
                // Html.fromHtml overload.
                showJapaneseHelp();
            } else {
                //全部英語
                showEnglishHelp();
            }
        }

        /**
         * Only the up button is handled here; every other item goes straight to the superclass.
         */
        @Override
        public boolean onOptionsItemSelected (MenuItem item){
            switch(item.getItemId())
            {
                //ActionBarの左上にあるback keyが押された場合の処理
                case android.R.id.home:
                    // The activity is finished, but control still falls through to the superclass
                    // call, whose return value is returned for this item as well.
                    finish(); //このActivityを閉じて、一つ前のActivityに戻る。
                    break;
            }
            // Reached for every item, including home after finish(), so the result always comes
            // from the superclass.
            return super.onOptionsItemSelected(item);
        }
    }

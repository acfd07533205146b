/*
 * Shows a help screen for the McNemar test. onCreate sizes the text in the single TextView to the
 * screen width, then fills it with Japanese or English help depending on the default locale. Both
 * help builders reset the TextView with setText and then append plain lines. They route formula
 * fragments through appendHtml so that subscripts and superscripts render as styled spans.
 * appendHtml reads preNougat, so onCreate must set that flag before either builder runs.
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

public class McNemarHelpActivity extends AppCompatActivity {

    /**
     * Set once in onCreate. It is true below API 24, where the Html.fromHtml overload that takes
     * flags is unavailable, so appendHtml falls back to the single-argument form.
     */
    boolean preNougat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_nemar_help);

        // Crash reporting is initialized each time this screen is created, after the layout is
        // set.
        Fabric.with(this, new Crashlytics());

        // APIレベル24(Android 7.0 <N>) よりも前は旧ロジックを使う
        int currentApiVersion = Build.VERSION.SDK_INT;
        // Must be assigned before showJapaneseHelp or showEnglishHelp runs, because both call
        // appendHtml, which branches on it.
        preNougat = (currentApiVersion < Build.VERSION_CODES.N);

        // Enables the Up arrow, whose android.R.id.home click is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 画面幅に応じて本文の文字サイズを決める
        TextView tv;

        Display disp = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        disp.getSize(point);
        // Width of the default display in pixels; it is divided by densityDpi below to get inches.
        int width = point.x;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 画面幅(インチ)と基準幅 2.25 インチとの「比」を出す
        float ratio = (float) width / dm.densityDpi / (float) 2.25;

        // 基準の文字サイズ 16 に比を掛ける
        float textSize = ratio * (float) 16.0;

        tv = findViewById(R.id.textView);
        // For a 1080 px width at 480 dpi, 1080 / 480 = 2.25 inches, which gives a ratio of 1.0 and
        // a size of 16. For 1440 px at 480 dpi, the ratio is about 1.33 and the size about 21.3.
        // setTextSize(float) takes scaled pixels.
        tv.setTextSize(textSize);

        Locale locale = Locale.getDefault();
        String title = getString(R.string.mc_nemar_test);
        // Locale.equals matches only ja_JP exactly, so Japanese with no country, or with another
        // country or variant, falls through to the English help.
        boolean isJapan = locale.equals(Locale.JAPAN);
        setTitle(title);
        if (isJapan) showJapaneseHelp();
        else showEnglishHelp();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes this screen; the result of the super call becomes the return value.
                finish();
                ret = super.onOptionsItemSelected(item);
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Rebuilds the whole help text in Japanese. setText on the first line discards earlier
     * content, and every later piece is appended in display order.
     */
    private void showJapaneseHelp() {
        String nl = "" + '\n';
        TextView textView = findViewById(R.id.textView);
        textView.setText("[" + getString(R.string.mc_nemar_test) + "] " + nl);
        textView.append("==================================" + nl);


        // Line breaks inside the literals plus nl are placed by hand, and the column alignment of
        // the ASCII tables depends on the exact spacing in these strings.
        textView.append("1. 本アプリはマクニマー検定(対応データ\n   に対するカイ2乗検定)を行います。" + nl);
        textView.append("2. 入力データ: 2 x 2 表\n");
        textView.append(" 例.\n");
        textView.append("        Yes No\n");
        textView.append("       --------\n");
        textView.append(" Yes |  44  24\n");
        textView.append(" No  |  34  49\n");

        textView.append(nl);


        textView.append("==================================" + nl);
        textView.append("以下は[Result Window]の日本語説明です。" + nl);
        textView.append("==================================" + nl);
        textView.append(nl);

        textView.append("## " + getString(R.string.mc_nemar_test) + " ##" + nl);
        textView.append(nl);

        textView.append("度数データの入力形式 =" + nl);
        textView.append("----------------------------------" + nl);
        textView.append("                1回目\n");
        textView.append("             ------------\n");
        textView.append("              Yes    No\n");
        textView.append("----------------------------------" + nl);
        // The totals in the sample table follow from its cells: rows 44+24=68 and 34+49=83,
        // columns 44+34=78 and 24+49=73, grand total 151.
        textView.append("2回  | Yes | 44(A)  24(B) | 68\n");
        textView.append(" 目  | No  | 34(C)  49(D) | 83\n");
        textView.append("-----------------------------------" + nl);
        textView.append("              78     73   | 151" + nl + nl);
        textView.append("[### マクネマー検定(対応サンプル) ###]" + nl + nl);
        textView.append("   Ho (帰無仮説) : ");
        // Formula pieces go through appendHtml so that i, sub and small tags become italic,
        // subscript and smaller spans inside the same TextView.
        appendHtml("<i>p</i><sub><small>B</small></sub> = <i>p</i><sub><small>C</small></sub>");
        textView.append(nl);
        textView.append("   Ha (対立仮説) : ");
        appendHtml("<i>p</i><sub><small>B</small></sub> ≠ <i>p</i><sub><small>C</small></sub>");
        textView.append(nl + nl);
        textView.append("   ");
        appendHtml("<i>p</i><sub><small>B</small></sub>, <i>p</i><sub><small>C</small></sub>");
        textView.append(" = セルの確率（または比率）" + nl + nl);
        // For the sample, B+C = 24+34 = 58, which is 10 or more, so the uncorrected result is the
        // one this message would point to.
        textView.append("##「(B+C)が10より小さいので、連続性修正ありの結果を採用してください。」" + nl);
        textView.append("　　または" + nl);
        textView.append("「(B+C)が10以上であるので、連続性修正なしの結果を採用してください。」が表示されます。" + nl);
        textView.append(nl);
        textView.append("-- 連続性修正なし --" + nl);
        textView.append(" ");
        // The trailing BR tag becomes a line break in the parsed span, so the df line starts on
        // its own line.
        appendHtml("X<sup><small>2</sup></small> = 検定統計量<BR>");
        textView.append(" df = 1 (自由度: 常に1)" + nl + nl);
        textView.append("   p = p値" + nl + nl);
        textView.append("     *,** --> Ho は否定された==> Ha" + nl);
        textView.append("     NS --> Ho は否定されなかった" + nl);
        textView.append(nl);

        textView.append("-- 連続性修正あり --" + nl);
        textView.append(" ");
        appendHtml("X<sup><small>2</sup></small> = 検定統計量<BR>");
        textView.append(" df = 1(自由度: 常に1)" + nl + nl);
        textView.append("   p = p値" + nl + nl);
        textView.append("     *,** --> Ho は否定された==> Ha" + nl);
        textView.append("     NS --> Ho は否定されなかった" + nl);
        textView.append(nl);
        textView.append("「連続性修正は離散分布を連続分布にするために行われます。」\n\n");
    }

    /**
     * Mirrors showJapaneseHelp in English, with the same sample table and hypotheses but without
     * the df, p-value and significance-mark lines.
     */
    private void showEnglishHelp() {
        String nl = "" + '\n';
        TextView textView = findViewById(R.id.textView);
        textView.setText("[" + getString(R.string.mc_nemar_test) + "] " + nl);
        textView.append("==================================" + nl);

        textView.append("1. This app performs McNemar test." +
                "\n (chi-square test for paired data)" + nl);
        textView.append("2. Input data: 2 x 2 table\n");
        textView.append(" ex.\n");
        textView.append("        Yes No\n");
        textView.append("       --------\n");
        textView.append(" Yes |  44  24\n");
        textView.append(" No  |  34  49\n");

        textView.append(nl);

        textView.append("==================================" + nl);
        textView.append("Supplementary explanation of [Result]" + nl);
        textView.append("==================================" + nl);
        textView.append(nl);

        textView.append("Sample format of frequency data =" + nl);
        textView.append("----------------------------------" + nl);
        textView.append("               1st time\n");
        textView.append("             ------------\n");
        textView.append("              Yes    No\n");
        textView.append("----------------------------------" + nl);
        textView.append("2nd  | Yes |  44(A)  24(B)  |  68\n");
        textView.append("time | No  |  34(C)  49(D)  |  83\n");
        textView.append("-----------------------------------" + nl);
        textView.append("              78     73     |  151" + nl + nl);
        textView.append(nl);
        textView.append("[### McNemar test(paired case) ###]\n\n");
        textView.append("   Ho (null hypothesis) : ");
        appendHtml("<i>p</i><sub><small>B</small></sub> = <i>p</i><sub><small>C</small></sub>");
        textView.append(nl);
        textView.append("   Ha (Alternative hypo): ");
        appendHtml("<i>p</i><sub><small>B</small></sub> ≠ <i>p</i><sub><small>C</small></sub>");
        textView.append(nl + nl);
        textView.append("   ");
        appendHtml("<i>p</i><sub><small>B</small></sub>, <i>p</i><sub><small>C</small></sub>");
        textView.append(" = cell probability" + nl + nl);
        // One append carries both possible result messages, joined with nl, so their relative
        // layout stays fixed.
        textView.append("##\n\"(B+C) is less than 10" + nl
                + "   --->  Continuity correction" + nl
                + "                      recommended\"" + nl
                + "　　     or" + nl + nl
                + "\"(B+C) is equal or larger than 10" + nl
                + "   --->  Continuity not corrected\"" + nl + nl + nl);

        textView.append("--- Continuity not corrected ---" + nl);
        textView.append("    ");
        appendHtml("X<sup><small>2</sup></small> = Test statistic<BR>");
        textView.append(nl);
        textView.append("--- Continuity corrected ---" + nl);
        textView.append("    ");
        appendHtml("X<sup><small>2</sup></small> = Test statistic<BR>");
        textView.append(nl);
        textView.append("Continuity correction" +
                " is performed to change the discrete distribution to the continuous distribution.\n\n");

    }

    /**
     * Parses an HTML fragment and appends the resulting styled text after whatever is already in
     * the TextView, so callers must interleave it in display order with their plain append calls.
     * Below API 24 the single-argument fromHtml is used; from API 24 on, FROM_HTML_MODE_LEGACY is
     * passed.
     */
    private void appendHtml(String htmlString) {
        // Looks up the view on each call instead of receiving it as a parameter; it is the same
        // R.id.textView that both help builders write to.
        TextView textView = findViewById(R.id.textView);
        Spanned sp;
        if (preNougat) sp = Html.fromHtml(htmlString);
        else sp = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY);
        textView.append(sp);
    }
}

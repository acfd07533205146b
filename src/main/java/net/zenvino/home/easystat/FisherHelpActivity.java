/*
 * Shows a help screen for Fisher's exact test in a single TextView, in Japanese when the default
 * locale is exactly Japan and in English otherwise. onCreate sets the layout, starts Crashlytics,
 * chooses the Html.fromHtml variant by SDK level, scales the font to the screen width, then fills
 * the text. Both help builders call appendHtml, which reads useLegacyHtml, so onCreate sets that
 * flag before either runs. The action bar's up arrow closes the screen.
 */
package net.zenvino.home.easystat;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Display;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class FisherHelpActivity extends AppCompatActivity {

    /**
     * Read by appendHtml on every call. It stays false until onCreate sets it.
     */
    boolean useLegacyHtml;

    /**
     * setText clears any earlier content, and every later line is appended, so the help appears in
     * the order of these calls.
     */
    private void showEnglishHelp() {
        String newline = String.valueOf('\n');
        TextView view = (TextView) findViewById(R.id.textView);
        view.setText("[" + getString(R.string.fisher_test) + "]" + newline);
        view.append("==================================" + newline);
        view.append("1. This app performs Fisher's exact test." + newline);

        view.append("2. Chi-square test was performed for\n");
        view.append("    reference. (Fisher's p-value is exact.)" + newline);
        view.append("3. Input data:\n");
        view.append("   ex.\n");
        view.append("       35      15" + newline);
        view.append("       76      55" + newline);
        view.append("4. Max frequency in each cell = 1,000,000 " + newline);
        view.append(newline);
        view.append("==================================" + newline);
        view.append("Supplementary explanation of [Result]"+ newline);
        view.append("==================================" + newline);
        view.append(newline);
        view.append("[### Fisher's exact test ###]" + newline + newline);
        view.append("(Reference: Chi square test)" + newline);
        view.append("    ");
        appendHtml("X<sup><small>2</sup></small> &nbsp;&nbsp;= X<sup><small>2</sup></small> statistic" +
                "   (p = p value)<BR>");
        view.append("    ");
        appendHtml("X<sup><small>2</sup></small><sub><small>Y</sub></small> = X<sup><small>2</sup></small> statistic" +
                "   (p = p value)<BR>");
        view.append("               (Adjusted by Yates Correction)\n");
    }

    /**
     * The one-argument fromHtml serves older platforms. The flags overload is used from Android N
     * on, where it was added.
     */
    private void appendHtml(String html) {
        TextView view = (TextView) findViewById(R.id.textView);
        view.append(useLegacyHtml
                ? Html.fromHtml(html)
                : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    private void showJapaneseHelp() {
        String newline = String.valueOf('\n');
        TextView view = (TextView) findViewById(R.id.textView);
        view.setText("[" + getString(R.string.fisher_test) + "]" + newline);
        view.append("===================================" + newline);
        view.append("1. 本アプリはフィッシャーの正確検定を" + newline + "    行います。" + newline);
        view.append("2. 参考のためカイ2乗検定を行いますが、" + newline);
        view.append("    フィッシャーのp値が正確です。" + newline);
        view.append("3. 入力データ:\n");
        view.append("   例.\n");
        view.append("       35      15" + newline);
        view.append("       76      55" + newline);
        view.append("4. 各セルの最大度数 = 1,000,000" + newline);
        view.append(newline);
        view.append("===================================" + newline);
        view.append("以下は[Result Window]の日本語説明です。" + newline);
        view.append("===================================" + newline);
        view.append(newline);
        view.append("度数データ =" + newline);
        // The sample table carries its margins: 35+15=50, 76+55=131, and the column sums 111 and
        // 70 give the grand total 181.
        view.append("   35   15   |   50\n");
        view.append("   76   55   |   131\n");
        view.append("-------------------------------------------------" + newline);
        view.append("   111  70   |   181\n");
        view.append(newline);
        view.append("### フィッシャーの正確検定 ###]" + newline + newline);
        // The eight ideographic spaces (U+3000) indent the continuation line under the hypothesis
        // text.
        view.append("   Ho (帰無仮説) : 行と列の2つの分類の間に\n"
                +  "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000関連はない。\n");
        view.append("   Ha (対立仮説) : 行と列の2つの分類の間に\n"
                +  "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000関連がある。\n");
        view.append(newline);
        view.append("       p = p値 (両側検定)" + newline + newline);
        view.append("          *, **   --> Ho は否定された ==> Ha" + newline);
        view.append("          NS   --> Ho は否定されなかった" + newline);
        view.append(newline);
        view.append("(参考： カイ2乗検定)" + newline);
        view.append("    ");
        appendHtml("X<sup><small>2</sup></small> &nbsp;&nbsp;= 検定統計量" +
                "   (p = p値)<BR>");
        view.append("    ");
        appendHtml("X<sup><small>2</sup></small><sub><small>Y</sub></small> = 連続修正統計検定量" +
                " (p = p値)<BR>");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fisher_help);

        // Crashlytics is registered before any layout or text work, so failures after this point
        // can be reported.
        Fabric.with(this, new Crashlytics());

        //SDKバージョンによってfromHtmlを切り替える。
        useLegacyHtml = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

        // ActionBarの左側に矢印を表示させる
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Get Windows Size
        WindowManager wm = this.getWindowManager();
        Display disp = wm.getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);

        // Scale the font size to the screen width in inches
        float rawX = (float) size.x;
        float density = getResources().getDisplayMetrics().densityDpi;
        float ratio = 2.25F;
        float widthDp = rawX / density / ratio;
        TextView view = (TextView) findViewById(R.id.textView);
        float fontSize = 17;
        float newSize = fontSize * widthDp;
        view.setTextSize(newSize);

        Locale current = Locale.getDefault();
        String heading = this.getString(R.string.fisher_test);
        // equals compares the whole locale, so only ja_JP selects Japanese. A plain "ja" locale or
        // any other region falls through to English.
        boolean isJapanese = current.equals(Locale.JAPAN);
        this.setTitle(heading);
        if (isJapanese) {
            showJapaneseHelp();
        } else {
            showEnglishHelp();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Tapping the up arrow finishes this activity and still passes the item to the superclass,
        // whose result is returned.
        if (id == android.R.id.home) {
            this.finish();
            return super.onOptionsItemSelected(item);

        } else {
            return super.onOptionsItemSelected(item);
        }

    }
}

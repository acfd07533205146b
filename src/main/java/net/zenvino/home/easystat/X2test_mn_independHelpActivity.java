/*
 * Shows a fixed help page for the m x n chi-square test of independence in a single TextView, in
 * Japanese when the default locale equals Locale.JAPAN and in English otherwise. onCreate must set
 * the content view before either show method runs, because both look up R.id.textView. It also
 * sets isPreNougat before any appendHtml call so the right Html.fromHtml overload is used. Text
 * size is scaled from the screen width in inches, and the action bar's up button closes the
 * activity.
 */
package net.zenvino.home.easystat;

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

import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class X2test_mn_independHelpActivity extends AppCompatActivity {
    /**
     * Set once in onCreate: true below API 24 (N), where the two-argument Html.fromHtml overload
     * does not exist, so appendHtml falls back to the one-argument form.
     */
    boolean isPreNougat;

    /**
     * The first call uses setText, which replaces any earlier content, so running this again
     * redraws the page instead of doubling it; every later line appends. The sample block shows
     * the input format: the first line holds m and n, and the following m lines hold n counts
     * each.
     */
    private void showEnglishHelp() {
        String NEWLINE = String.valueOf('\n');
        final TextView outputView = (TextView) findViewById(R.id.textView);

        outputView.setText("[" + getString(R.string.x2_test_mn) + "]" + NEWLINE);
        outputView.append("==================================" + NEWLINE);
        outputView.append("1. This app performs chi-square test of\n" +
                "    independence for m x n tables."                    + NEWLINE);
        outputView.append("2. Max m = 10,   Max n = 8"                  + NEWLINE);
        outputView.append("3. For 2x2 table, please use [Chi-square\n" +
                "     test of independence (2x2)], since this\n" +
                "    app does not perform continuity correction."      + NEWLINE);
        outputView.append("4. Input data:\n");
        outputView.append("      m(row),n(column) <-- Enter into 1st Line. \n");
        outputView.append("      m x n table  <-- Enter into following Lines. \n");
        outputView.append("   ex.\n");
        outputView.append("    3    4\n");
        outputView.append("    35   15   19   28"   + NEWLINE);
        outputView.append("    99   55   23   34"   + NEWLINE);
        outputView.append("    69   23   20   37"  + NEWLINE);
        outputView.append(NEWLINE);

        outputView.append("==================================" + NEWLINE);
        outputView.append("Supplementary explanation of [Result]" + NEWLINE);
        outputView.append("==================================" + NEWLINE);
        outputView.append(NEWLINE);

        outputView.append("[### Chi-square test for m x n table ###]" + NEWLINE + NEWLINE);
        outputView.append("   ");
        // The superscript 2 needs HTML markup, so this line goes through appendHtml; the trailing
        // <BR> ends the line because the HTML string carries no NEWLINE.
        appendHtml("X<sup><small>2</sup></small> = Test statistic<BR>");
        outputView.append("   df = Degree of freedom, (m-1)*(n-1)" + NEWLINE);
        outputView.append(NEWLINE);
    }

    /**
     * Looks up the TextView on each call and appends the parsed Spanned, so existing text is kept
     * and only the new part is styled.
     */
    private void appendHtml(String htmlString){
        TextView tv = (TextView) findViewById(R.id.textView);
        if (isPreNougat) tv.append(Html.fromHtml(htmlString));
        else             tv.append(Html.fromHtml(htmlString,Html.FROM_HTML_MODE_LEGACY));
    }

    private void showJapaneseHelp() {
        String NEWLINE = String.valueOf('\n');
        final TextView outputView = (TextView) findViewById(R.id.textView);

        outputView.setText("[" + getString(R.string.x2_test_mn) + "]" + NEWLINE);
        outputView.append("==================================" + NEWLINE);
        outputView.append("1. m x n分割表に対し、独立性のカイ2乗検\n" +
                "    定を行います。"                      + NEWLINE);
        outputView.append("2. 最大 m = 10, 最大 n = 8"                + NEWLINE);
        outputView.append("3. この m x n 対応版は Yatesの補正を行わ\n" +
                "    ないので、2x2分割表には 「カイ2乗検\n" +
                "    定(2x2独立性)」を用いてください。"     + NEWLINE);
        outputView.append("4. 入力データ:\n");
        outputView.append("      1行目： m(行),n(列)\n");
        outputView.append("      2行目〜： table (m x n)\n");
        outputView.append("   \u3000\u3000例.\n");
        outputView.append("    \u3000\u30003    4\n");
        outputView.append("    \u3000\u300035   15   19   28" + NEWLINE);
        outputView.append("    \u3000\u300099   55   23   34" + NEWLINE);
        outputView.append("    \u3000\u300069   23   20   37" + NEWLINE);

        outputView.append(NEWLINE);

        outputView.append("==================================" + NEWLINE);
        outputView.append("以下は[Result Window]の日本語説明です。"    + NEWLINE);
        outputView.append("==================================" + NEWLINE);
        outputView.append(NEWLINE);
        outputView.append("## " + getString(R.string.x2_test_mn) + " ##" + NEWLINE);
        outputView.append(NEWLINE);
        outputView.append("m(row、行) = 3 , n(column、列) = 4 "     + NEWLINE);
        outputView.append(NEWLINE);
        outputView.append("度数データ =" + NEWLINE);
        outputView.append("\u300035   15   19   28   |  97"   + NEWLINE);
        outputView.append("\u300099   55   23   34   |  211"  + NEWLINE);
        outputView.append("\u300069   23   20   37   |  149"  + NEWLINE);
        outputView.append("-----------------------------------------" + NEWLINE);
        outputView.append("\u3000203  93   62   99  |  457"   + NEWLINE + NEWLINE);

        outputView.append("[### カイ2乗検定 (m x n 表) ###]" + NEWLINE + NEWLINE);
        outputView.append("   Ho (帰無仮説) : 行と列の2つの分類の間に\n\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000関連はない。\n");
        outputView.append("   Ha (対立仮説) : 行と列の2つの分類の間に\n\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000関連がある。\n");
        outputView.append(NEWLINE);
        outputView.append("    ");
        appendHtml("X<sup><small>2</sup></small> = 検定統計量<BR>");
        // For the 3 x 4 example, df = (3-1)*(4-1) = 6.
        outputView.append("     df = (m-1)*(n-1) = 自由度"  + NEWLINE + NEWLINE);
        outputView.append("       p = p値"       + NEWLINE + NEWLINE);
        outputView.append("          *, **   --> Ho は否定された ==> Ha"  + NEWLINE);
        outputView.append("          NS   --> Ho は否定されなかった"     + NEWLINE);
        outputView.append(NEWLINE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x2test_mn_independ_help);
        Fabric.with(this, new Crashlytics());
        // This must run before showJapaneseHelp or showEnglishHelp, because both call appendHtml,
        // which reads the flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) isPreNougat = true; else isPreNougat = false;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // scale the text size by screen width in inches
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int dpiX = metrics.densityDpi;
        float dpiRatio;
        // size.x / densityDpi gives the screen width in inches, and dividing by 2.25 makes a
        // 2.25-inch-wide screen keep the base size. For example, 1080 px at 480 dpi is 2.25 in,
        // giving a ratio of 1.0 and 17sp; 1440 px at 480 dpi is 3 in, giving about 1.33 and
        // roughly 22.7sp.
        dpiRatio = (float)size.x/(float)dpiX / 2.25f;

        final TextView outputView = (TextView) findViewById(R.id.textView);
        outputView.setTextSize(17.0f * dpiRatio);

        Locale currentLocale = Locale.getDefault();
        String myTitle = getString(R.string.x2_test_mn);
        // Locale.equals needs an exact match on language and country (ja_JP), so Japanese with any
        // other country, or with none, gets the English page.
        boolean isJapanese = currentLocale.equals(Locale.JAPAN);

        setTitle(myTitle);
        if(isJapanese) showJapaneseHelp(); else showEnglishHelp();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // OptionMenu
            case android.R.id.home: {//ActionBarのホームボタン
                // The up button only closes this screen and returns to the one below it on the
                // back stack.
                finish();
                return super.onOptionsItemSelected(item);
            }
        }
        return super.onOptionsItemSelected(item);
    }
}

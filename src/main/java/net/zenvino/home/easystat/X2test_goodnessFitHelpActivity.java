/*
 * Shows the help screen for the chi-square goodness-of-fit test. onCreate scales the single
 * TextView's font to the screen width and sets the title from a string resource. It then fills
 * that TextView with Japanese help when the default locale is Locale.JAPAN, and English help
 * otherwise. Each help builder clears the view with setText and then appends lines. The
 * superscript in X² goes through appendHtml, which reads isLegacyApi, so that flag must be set
 * before either builder runs. The action bar's up button closes the screen.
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

public class X2test_goodnessFitHelpActivity extends AppCompatActivity {
    /**
     * True below Android N (API 24), where the two-argument Html.fromHtml overload does not exist.
     */
    boolean isLegacyApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x2test_22_independ_help);
        Fabric.with(this, new Crashlytics());

        int sdkVersion = Build.VERSION.SDK_INT;
        // Must run before showJapaneseHelp or showEnglishHelp, because appendHtml depends on this
        // flag.
        isLegacyApi = (sdkVersion < Build.VERSION_CODES.N);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 画面サイズ取得
        Display disp= getWindowManager().getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);
        // Screen width in inches, found as pixels divided by dots per inch. For example, 1080 px
        // at 480 dpi gives 2.25, so scale is 1.0 and the text size is 17. 540 px at 480 dpi gives
        // 1.125, so scale is 0.5 and the text size is 8.5.
        float dpyWidth = (float)size.x / (float)getResources().getDisplayMetrics().densityDpi;
        float scale = dpyWidth / 2.25f ;

        TextView tv= (TextView)findViewById(R.id.textView);
        tv.setTextSize(17 * scale);
        Locale locale = Locale.getDefault();
        String menuLabel = getString(R.string.x2_test_fit);
        String appTitle = menuLabel;
        // Only the exact ja_JP locale matches. Plain "ja" with no country, or ja with another
        // country, falls through to the English help.
        boolean isJapan = locale.equals(Locale.JAPAN);
        setTitle(appTitle);
        if (isJapan) {
            showJapaneseHelp();
        } else {
            showEnglishHelp();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // This is the up arrow enabled in onCreate. finish closes this activity.
            case android.R.id.home:
                finish();
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    private void showEnglishHelp() {
        String n = String.valueOf('\n');
        String subTitle1 = getString(R.string.x2_test_fit);
        TextView tv= (TextView)findViewById(R.id.textView);
        // setText replaces any earlier content, so the appends that follow build the help from the
        // heading down.
        tv.setText("[" + subTitle1 + "]" + n);
        tv.append("==================================" + n);
        tv.append("1. This app performs chi-square test for\n    Goodness of Fit.\n");
        tv.append("2. Input data:\n   ex.\n");
        tv.append("       15      20.0" + n );
        tv.append("       20      20.0" + n );
        tv.append("       30      20.0" + n );
        tv.append("       15      20.0" + n + n );
        tv.append("==================================" + n );
        tv.append("Supplementary explanation of [Result]" + n );
        tv.append("==================================" + n + n );
        tv.append("[### Chi-square goodness of fit test ###]\n" + n );
        // The indent is appended as plain text before the HTML fragment so the X² line lines up
        // with the other indented entries.
        tv.append("    ");
        appendHtml("X<sup><small>2</sup></small> = Test statistic<BR>");
        tv.append(n);
    }
    private void appendHtml(String htmlString) {
        TextView tv = (TextView)findViewById(R.id.textView);
        CharSequence cs;
        // Both branches parse the same markup. The <BR> ends the line, and the sup and small tags
        // raise and shrink the 2.
        if(isLegacyApi) {
            cs = Html.fromHtml(htmlString);
        } else {
            cs = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY);
        }
        tv.append(cs);
    }
    private void showJapaneseHelp() {
        String n = String.valueOf('\n');
        String subTitle1 = getString(R.string.x2_test_fit);
        TextView tv = (TextView) findViewById(R.id.textView);
        tv.setText("[" + subTitle1 + "]" + n);
        tv.append("==================================" + n);
        tv.append("1. 適合度のカイ二乗検定を行います。"+ n);
        tv.append("2. 入力データ:\n   例.\n");
        // These four sample rows match the numbered categories below. Observed values sum to
        // 15+20+30+15 = 80, and expected values sum to 4 × 20.0 = 80.0, so the sums agree as
        // required.
        tv.append("       15      20.0" + n);
        tv.append("       20      20.0" + n);
        tv.append("       30      20.0" + n);
        tv.append("       15      20.0" + n);
        tv.append(n);
        tv.append("==================================" + n);
        tv.append("以下は[Result Window]の日本語説明です。" + n);
        tv.append("==================================" + n);
        tv.append(n);
        tv.append("## " + getString(R.string.x2_test_fit) + " ##" + n);
        tv.append(n);

        tv.append("データ（度数) = " + n);
        tv.append("    カテゴリー：観察値、期待値" + n);
        tv.append("　　　　1:　　　　15　　　20.0" + n);
        tv.append("　　　　2:　　　　20　　　20.0" + n);
        tv.append("　　　　3:　　　　30　　　20.0" + n);
        tv.append("　　　　4:　　　　15　　　20.0" + n + n);

        tv.append("  Sum of Observed Freq. = 観察値度数の和" + n);
        tv.append("   Sum of Expected Freq. = 期待値度数の和" + n + n);

        tv.append("## 上の2つの合計が等しいことを確認してください。等しくないとエラーとなります。" + n + n);
        tv.append("[### 適合度のカイ2乗検定 ###]\n\n");
        tv.append("   Ho (帰無仮説) : データは指定された分布\n　　　　　　　　　　と一致する。\n");
        tv.append("   Ha (対立仮説) : データは指定された分布\n　　　　　　　　　　と一致しない。\n");
        tv.append(n);
        tv.append("    ");
        appendHtml("X<sup><small>2</sup></small> = 検定統計量<BR>");
        // With the four sample categories, df is 4 − 1 = 3.
        tv.append("    df (カテゴリーの数 - 1) = 自由度" + n + n);
        tv.append("       p = p値" + n + n);
        // The asterisks mark a significant result, which means Ho is rejected in favour of Ha. NS
        // means Ho is not rejected.
        tv.append("          *, **   --> Ho は否定された ==> Ha" + n);
        tv.append("          NS   --> Ho は否定されなかった" + n);
        tv.append(n);

    }
}

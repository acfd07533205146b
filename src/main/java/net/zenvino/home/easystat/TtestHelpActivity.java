/*
 * Shows a help screen for the two-sample t-test: onCreate loads the layout, picks an HTML parsing
 * mode from the SDK level, scales the text to the screen width, and then fills one TextView with
 * English or Japanese help chosen by the default locale. Both help builders clear R.id.textView
 * with setText and then append to it line by line, so the order of calls is the order on screen.
 * Fragments that need subscripts go through appendHtml, which reads useLegacyHtml, so that flag
 * must be set before either builder runs. The up arrow in the action bar closes the activity.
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

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class TtestHelpActivity extends AppCompatActivity {
    /**
     * Set once in onCreate and read by appendHtml on every call; true selects the one-argument
     * Html.fromHtml for SDK levels below N.
     */
    boolean useLegacyHtml;
    /**
     * Used only as scratch space: each builder resets it to "" and then passes each fragment to
     * appendHtml, whose parameter of the same name shadows this field.
     */
    String htmlText; // Last HTML fragment appended to the help text

    /**
     * Builds the English text; the opening setText replaces whatever the view held, so calling
     * this again does not stack a second copy.
     */
    private void appendEnglishHelp() {
        // A one-character newline string used to end plain lines; some lines use a literal "\n"
        // instead, with the same effect.
        final String L = String.valueOf('\n');
        htmlText = "";

        TextView tv00 = (TextView) findViewById(R.id.textView);

        tv00.setText("["+ getString(R.string.t_test) +"] "+ L);
        tv00.append("==================================" + L);
        tv00.append("1. This app performs a Student's t-test to" +
                L +
                "    2 group data, and also performs Welch's" +
                L +
                "    procedure (variances of 2 groups are not" +
                L +
                "    equal)." + L);
        tv00.append("2. You can select Student or Welch's results" +
                L +
                "    based on the F-test." + L);
        tv00.append("3. From Stats tester Ver3.6, calculation of" +
                L +
                "    Welch's p-value has been changed to" +
                L +
                "    direct from interpolation method." + L);
        tv00.append("4. Input data : Raw data\n");
        tv00.append("5. Maximal data number :" + L);
        tv00.append("                    100(Group A), 100(Group B)" + L);
        tv00.append(L);
        tv00.append("==================================" + L);
        tv00.append("Supplementary explanation of [Result]" + L);
        tv00.append("==================================" + L + L);
        tv00.append("[Group A, B]" + L);
        tv00.append("  SEM = Standard Error of the Mean" + L);
        // The indentation is appended as plain text before the HTML fragment, so the parsed line
        // lines up with the plain lines around it.
        tv00.append("  ");
        // Once the fragment is parsed, the <BR> tag ends the line, doing the job that L does in
        // plain appends.
        htmlText = "SD<sub><small>(n)</sub></small> = Standard Deviation, \u221A(SS/n)<BR>" ;
        appendHtml(htmlText);

        tv00.append("  ");
        htmlText = "SD<sub><small>(n-1)</sub></small> = Standard Deviation," +
                "\u221A(SS/(n-1))<BR>";
        appendHtml(htmlText);

        // This fragment has no <BR>, so the next plain append begins with L to end the line.
        htmlText = "*** SD<sub><small>(n)</sub></small>, " +
                "SD<sub><small>(n-1)</sub></small> :";
        appendHtml(htmlText);

        tv00.append(L + "        Refer to [Help of SD-SEM conversion]" + L);
        tv00.append("  n = Number of data" + L);
        tv00.append(L);
        tv00.append("[F-test, \u03B1=0.05, 2 tails]" + L);
        tv00.append("  df1, df2 = Degree of freedom\n");

        tv00.append("  ");
        htmlText = "V<sub><small>1</sub></small>,  " +
                "V<sub><small>2</sub></small> = Unbiased Variance, SS/(n-1)<BR>";
        appendHtml(htmlText);

        tv00.append("  Fo = Test statistic\n");
        tv00.append("  F(0.025) = Critical value from" + L);
        tv00.append("                                  F table(p=0.025)" + L);
        tv00.append("  Fo <= F(0.025) -->  Student\n");
        tv00.append("                             :  Refer to Student's t-test" + L);
        tv00.append("  Fo > F(0.025)  -->  Welch\n");
        tv00.append("                             :  Refer to Welch's" + L);
        tv00.append(L);
        tv00.append("[### Two-sample t-test ###]" + L + L);
        tv00.append("== 1. Student t-test ==" + L + L);

// "\u03BC" == μ (Greek character mu)

        tv00.append("  \u03BCA,  \u03BCB = Population mean" + L);

        tv00.append("  ");
        // Neither m fragment ends in <BR>, so "m A,", "m B =" and " Sample mean" all land on one
        // line.
        htmlText = "m<sub><small>A</sub></small>,";
        appendHtml(htmlText);

        tv00.append("  ");
        htmlText = "m<sub><small>B</sub></small> =";
        appendHtml(htmlText);

        tv00.append(" Sample mean" + L);
        tv00.append("  ");
        htmlText = "df = Degree of freedom, n<sub><small>1</sub></small> + " +
                "n<sub><small>2</sub></small> - 2<BR>";
        appendHtml(htmlText);

        tv00.append("  to = Test statistic\n");
        tv00.append(L);
        tv00.append("== 2. Welch method ==" + L);

        tv00.append("\n  df = Degree of freedom, Welch" + L);
        tv00.append("  to = Test statistic\n");

        tv00.append(L);
    }

    /**
     * Parses the fragment into styled Spanned text and appends it after the current content; the
     * view is looked up again on each call instead of being cached.
     */
    private void appendHtml(String htmlText) {
        TextView tv00 = (TextView) findViewById(R.id.textView);
        Spanned result;

        /* Html.fromHtml deprecated in API level 24 */
        if(useLegacyHtml) {
            result = Html.fromHtml(htmlText);
        } else {
            result = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY);
        }
        tv00.append(result);
    }

    /**
     * Same structure as the English builder, but it also lists the Data and Mean terms, the null
     * and alternative hypotheses, and how to read p, *, ** and NS in the result window.
     */
    private void appendJapaneseHelp() {
        final String L = String.valueOf('\n');
        htmlText = "";
        TextView tv00 = (TextView) findViewById(R.id.textView);

        tv00.setText("[" + getString(R.string.t_test) + "] " + L);
        tv00.append("==================================" + L);
        tv00.append("1. 本アプリは2群のデータに対してスチュ" +
                L +
                "    ーデントのt-検定を行い、続けて2群の" +
                L +
                "    分散が等しくない場合のウェルチの方法" +
                L +
                "    による検定を行います。" + L);
        tv00.append("2. スチューデントまたウェルチの結果の" +
                L +
                "    選択は、分散比の検定（F検定）に基づき" +
                L +
                "    選択できます。" + L);
        tv00.append("3. Stats tester Ver3.6より、ウェルチの方法" +
                L +
                "    のp値計算は補間法ではなく、直接計算" +
                L +
                "    法に変わりました。" + L);
        tv00.append("4. 入力データ：生データ\n");
        tv00.append("5. 最大例数 : A群(100)、B群(100)\n");
        tv00.append(L);
        tv00.append("==================================" + L);
        tv00.append("以下は[Result Window]の日本語説明です。\n");
        tv00.append("==================================" + L);
        tv00.append(L);
        tv00.append("## " + getString(R.string.t_test) + " ##" + L);
        tv00.append(L);
        tv00.append("[A群、B群]" + L);
        tv00.append("  Data = データ" + L);
        tv00.append("  Mean = 算術平均" + L);
        tv00.append("  SEM = 標準誤差" + L);
        tv00.append("  ");

        htmlText = "SD<sub><small>(n)</sub></small> = 標準偏差、" +
                "\u221A(SS/n)<BR>";

        appendHtml(htmlText);

        tv00.append("  ");
        htmlText = "SD<sub><small>(n-1)</sub></small> = 標準偏差、\u221A(SS/(n-1))<BR>";
        appendHtml(htmlText);

        tv00.append("  n = データ数" + L);
        tv00.append(L);
        tv00.append("[F-検定, \u03B1=0.05, 両側]" + L);
        tv00.append("  ");
        htmlText = "df<sub><small>1</sub></small>, " +
                "df<sub><small>2</sub></small> = 自由度<BR>";
        appendHtml(htmlText);

        tv00.append("  ");

        htmlText = "V<sub><small>1</sub></small>, " +
                "V<sub><small>2</sub></small> = 不偏分散、SS/(n-1)<BR>";
        appendHtml(htmlText);

        tv00.append("  ");
        // The fragment goes through appendHtml only so that its <BR> ends the line.
        htmlText = "  Fo = 検定統計量<BR>";
        appendHtml(htmlText);

        tv00.append("  F(0.025) = F 表(\u03B1=0.025)の棄却限界値" + L);
        // An ASCII space plus a full-width space indents the next fragment as plain text.
        tv00.append(" 　");

        htmlText = "Fo &lt;= F(0.025) --> ステューデントのt-検定<BR>";
        appendHtml(htmlText);

        tv00.append(" 　");

        htmlText = "Fo > F(0.025)  --> ウェルチの方法<BR><BR>";
        appendHtml(htmlText);

        tv00.append(L);
        tv00.append("[### 二標本t-検定 ###]" + L);
        tv00.append(L);
        tv00.append("== 1. スチューデントのt-検定 ==" + L + L);
        tv00.append("  Ho (帰無仮説): \u03BCA = \u03BCB\n");
        tv00.append("  Ha (対立仮説): \u03BCA \u2260 \u03BCB\n\n");

        tv00.append("  \u03BCA,  \u03BCB = 母平均" + L);

        tv00.append("  ");
        htmlText = "m<sub><small>A</sub></small>,";
        appendHtml(htmlText);

        tv00.append("  ");
        htmlText = "m<sub><small>B</sub></small> =";
        appendHtml(htmlText);

        tv00.append(" サンプル平均" + L);

        tv00.append("  ");
        htmlText = "df = 自由度、" +
                "n<sub><small>A</sub></small> + " +
                "n<sub><small>B</sub></small> - 2<BR>";
        appendHtml(htmlText);

        tv00.append("  to = 検定統計量" + L + L);
        tv00.append("       p = p値 (両側検定)" + L + L);
        tv00.append("          *, **   --> Ho は否定された ==> Ha" + L);
        tv00.append("          NS   --> Ho は否定されなかった" + L);
        tv00.append(L);
        tv00.append("== 2. ウェルチの方法 ==" + L + L);
        tv00.append("  df = 自由度" + L);
        tv00.append("  to = 検定統計量" + L + L);
        tv00.append("       p = p値 (両側検定)" + L + L);
        tv00.append("          *, **   --> Ho は否定された ==> Ha" + L);
        tv00.append("          NS   --> Ho は否定されなかった" + L);

        tv00.append(L);

    }
    /**
     * setContentView must run before any findViewById, and useLegacyHtml must be set before the
     * help builders call appendHtml.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttest_help);
        // Starts Crashlytics crash reporting through Fabric, using this activity as the context.
        Fabric.with(this, new Crashlytics());

/* Html.fromHtml deprecated in API level 24 */

        useLegacyHtml = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

        // Add back arrow icon (<-) at actionbar

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /* Scalable text size with display resolution */

        Display disp = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        disp.getSize(outSize);
        int x = outSize.x;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Gives the screen width in inches (pixels divided by dots per inch); ratio compares it
        // with a 2.25-inch baseline, so 1080 px at 480 dpi gives 2.25, a ratio of 1 and 17 sp,
        // while 1440 px at 480 dpi gives 3.0, a ratio of about 1.33 and about 22.7 sp.
        float mA = (float) x / metrics.densityDpi;
        float ratio = mA / 2.25f;
        float myTextSize = (float) 17. * ratio;
        TextView tv00 = (TextView) findViewById(R.id.textView);
        // The one-argument setTextSize treats the value as scaled pixels (sp).
        tv00.setTextSize(myTextSize);

        Locale locale = Locale.getDefault();
        String title = getString(R.string.t_test);
        // Locale.JAPAN is ja_JP, and equals compares both language and country, so Japanese with
        // any other country, or with no country, gets the English text.
        boolean jp = locale.equals(Locale.JAPAN);
        setTitle(title);

        if(jp) {
            appendJapaneseHelp(); // Japanese
        } else {
            appendEnglishHelp(); // English
        }

    }
    /**
     * Handles the up arrow enabled in onCreate; both branches return the superclass result, and
     * the home case first finishes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

/*
 * Shows a scrollable help page on converting between standard deviation and standard error of the
 * mean, built at runtime into one TextView. onCreate starts crash reporting, scales the text to
 * the screen's physical width, sets the title, and then picks the Japanese or English help from
 * the default locale. Both help builders first reset the view with setText and then append plain
 * strings and HTML fragments in display order. HTML fragments go through appendHtml, which reads
 * the preNougat flag, so onCreate must set that flag before either builder runs. Tapping the
 * action bar's up arrow closes the screen.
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

public class SdSemConvHelpActivity extends AppCompatActivity {

    /**
     * Set once in onCreate. appendHtml uses it to choose between the one-argument Html.fromHtml
     * and the flagged overload, which exists only from API 24 (Nougat).
     */
    boolean preNougat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_sem_conv_help);

        // Crashlytics is registered through Fabric with this activity as the context, so crash
        // reports start before any help text is built.
        Crashlytics fabric = new Crashlytics();
        Fabric.with(this, fabric);

        preNougat = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
        // Shows the up arrow; its tap arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Adjust text size
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int dpi = metrics.densityDpi;
        // Converts the width to inches. For example, 1080 px at 480 dpi gives 2.25, and 720 px at
        // 320 dpi also gives 2.25.
        float w = (float) width / (float) dpi;
        // Font size scales linearly, with a 2.25-inch-wide screen getting 17. A 1440 px, 480 dpi
        // screen is 3.0 inches wide and gets about 22.67. setTextSize(float) treats the value as
        // scaled pixels.
        float fontSize = w / 2.25f * 17f;

        TextView textview = (TextView) findViewById(R.id.textView);
        textview.setTextSize(fontSize);


        Locale locale = Locale.getDefault();
        String title = getString(R.string.sd_sem);

        setTitle(title);

        // Locale.equals compares language, country and the other locale fields, so only an exact
        // ja_JP default gets Japanese. Plain "ja" or any other locale falls through to English.
        if (locale.equals(Locale.JAPAN)) {
            showJapaneseHelp();
        } else {
            showEnglishHelp();
        }
    }

    /**
     * Parses an HTML fragment into a Spanned and appends it to the existing content rather than
     * replacing it. This keeps the sub and small tags used for the SD(n) and SD(n-1) subscripts.
     * Line breaks inside these fragments must be written as BR tags.
     */
    private void appendHtml(String strText) {
        Spanned spanned;
        TextView textView = (TextView) findViewById(R.id.textView);
        // The flagged overload is used from API 24 on, with legacy mode keeping the older parsing
        // behaviour.
        if (preNougat)
            spanned=Html.fromHtml(strText);
        else
            spanned=Html.fromHtml(strText, Html.FROM_HTML_MODE_LEGACY);

        textView.append(spanned);
    }


    /**
     * setText clears whatever was shown before, so it must stay the first write. Every later
     * append and appendHtml call adds to the end, which makes the call order the on-screen order.
     */
    private void showEnglishHelp() {
        // nl is a one-character string holding a newline, the same as the "\n" literals used
        // further down.
        char NL = "\n".charAt(0);
        String nl = String.valueOf(NL);

        TextView textview = (TextView) findViewById(R.id.textView);
        textview.setText("["+ getString(R.string.sd_sem) + "]" + nl);
        textview.append("==================================" + nl);

        textview.append(" SD - SEM Mutual Conversion" + nl);
        textview.append(nl);

        textview.append(" SD:  Standard Deviation" + nl);
        textview.append(" SEM: Standard Error of the Mean" + nl + nl);
        textview.append(" Required input data : " + "\n");
        textview.append("    n, SD or SEM" + "\n");
        textview.append("    Mean (Any value.\n        We stopped incorporating the graph.)" + "\n");

        textview.append("==================================" + nl);

        textview.append(nl);


        textview.append("[1. Purpose and usage of this app]" + nl + nl);
        textview.append(" This app was developed to convert between the standard error of the mean (SEM) and two types of standard deviations (SD)." +
                " Some statistics apps perform t-tests and other tests by entering the mean, number and SD (or SEM) instead of raw data." +
                " This app can be used to convert to the format required by other apps.\n" + nl);

        textview.append(" In this app, you can convert SD (two types) and SEM to each other by the following steps." +
                " (However, if you want to convert from SD, you must already know the SD formula ( \u221a(SS/n) or \u221a(SS/(n-1)) ) when n is small." + nl);
        textview.append(nl);

        appendHtml("1) Enter mean value into the 1st line of<BR>" +
                "\u3000[Enter] window on the upper left," + "<BR>" +
                "\u3000SD<sub><small>(n)</sub></small>, SD<sub><small>(n-1)</sub></small> or SEM into the 2nd line<BR>" +
                "\u3000and n (number of sample) into the 3rd<BR>" +
                "\u3000line.<BR>");

        appendHtml("2)  Use the toggle button below [Enter]<BR>" +
                "\u3000window to select whether the input data<BR>" +
                "\u3000is SD<sub><small>(n)</sub></small>, SD<sub><small>(n-1)</sub></small> or SEM.<BR>");

        textview.append("3) Tap [Calc] button." + nl);

        appendHtml("4)  SEM, SD<sub><small>(n)</sub></small> are SD<sub><small>(n-1)</sub></small> are displayed in<BR>" +
                "\u3000each window.<BR>");


        textview.append("\n\n");

        textview.append("[2. Equation of standard deviation in Stats tester]\n\n");

        textview.append(" SD is used to indicate variability of 1 sample group, or to estimate variability of population." + nl + nl);

        textview.append(" Thus, there are two expressions, but their names are not uniform." +
                " For example, the following two expressions are used under the names \"Sample standard deviation\" and \"Population standard deviation\"." +
                " However, there is no agreement as to whether the standard deviation of the sample is a formula of 1 or 2." +
                " The names and formulas are not standardized in academic societies or textbooks.\n" + nl);

        // The indent is appended as plain text before each formula fragment, so the HTML parser
        // never handles it.
        textview.append("\u3000");
        appendHtml("  1:  SD  =  \u221a(SS/n)<BR>");
        textview.append("\u3000");
        appendHtml("  2:  SD  =  \u221a(SS/(n-1))<BR>");
        textview.append("\u3000  \u3000( SS: Sum of Square )" + nl + nl);

        textview.append(" Since the equation used by users is not known with the term of \"Sample standard deviation\" or \"Population standard deviation\"," +
                " this app distinguishes between SD(n) and SD(n-1) as below (these symbols are not accepted definitions)." + nl);
        textview.append(nl);

        textview.append("\u3000");
        appendHtml("  1:  SD<sub><small>(n)</sub></small>  =  \u221a(SS/n), \u3000 SD: divided by n <BR>");
        textview.append("\u3000");
        appendHtml("  2:  SD<sub><small>(n-1)</sub></small>  =  \u221a(SS/(n-1)),<BR>" +
                "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000  SD: divided by (n - 1)<BR>");

        textview.append(nl);

        textview.append(" SEM (Standard error of the Mean) is not an indicator of sample group variability, but is used to estimate the range in which the mean value of population exists." + nl);

        textview.append(" The SEM is calculated as follows:" + nl + nl);

        textview.append("\u3000");
        // SEM equals SD(n-1) divided by √n. For example, with SS = 36 and n = 4, SD(n) is 3,
        // SD(n-1) is √12 ≈ 3.46, and SEM is √3 ≈ 1.73, which is 3.46 / 2.
        appendHtml("    SEM  =  \u221a( SS / ( n(n-1) ) )<BR>" +
                "\u3000\u3000\u3000\u3000<BR>");

        textview.append(nl);
    }

    /**
     * Follows the same order as the English builder, beginning with setText to clear the view, but
     * leaves out the boxed summary of required inputs. Text edits here do not carry over to the
     * English version.
     */
    private void showJapaneseHelp() {
        char NL = "\n".charAt(0);
        String nl = String.valueOf(NL);

        TextView textview = (TextView) findViewById(R.id.textView);
        textview.setText("["+ getString(R.string.sd_sem) + "]" + nl);
        textview.append("==================================" + nl);
        textview.append(nl);

        textview.append("[1. 本アプリの目的と使用法]" + nl + nl);

        textview.append("　本アプリは標準誤差(SEM)と2種類の標準偏差(SD)を相互に変換するために作成されました。" +
                "統計アプリには、生データではなく、平均値、例数、SD(あるいはSEM)を入力して、t-検定や他の検定を行うものがあります。" +
                "このアプリは、他のアプリが必要とする誤差の形式に変換するために用いることができます。" +
                nl + nl);

        textview.append("　本アプリでは、SD(2種類)とSEMについて、以下の手順で相互に変換することができます。" +
                        "（しかし、少数例サンプルのSDから変換する時は、用いるSDの式（√(SS/n)または√(SS/(n-1))）がわかっていなければなりません）" +
                        nl);

        textview.append(nl);

        appendHtml("1) 左上の [Enter] 窓の1行目に平均値を、<BR>" +
                "　2行目にSD<sub><small>(n)</sub></small>, SD<sub><small>(n-1)</sub></small>またはSEMを、<BR>" +
                "　3行目に n(例数)を入力する。<BR>");

        appendHtml("2)  [Enter] 窓の下のトグルボタンで、入力さ<BR>" +
                "　れたデータが、SD<sub><small>(n)</sub></small>、SD<sub><small>(n-1)</sub></small>または<BR>" +
                "　SEMであるのかを選択する。<BR>");

        textview.append("3) [Calc」ボタンをタップする。" + nl);

        appendHtml("4) 右上の窓に SEMが、左下の窓に SD<sub><small>(n)</sub></small>が、<BR>" +
                "　 右下の窓に SD<sub><small>(n-1)</sub></small>が表示されます。<BR>");


        textview.append("\n\n");

        textview.append("[2. Stats tester における標準偏差の式]" + nl + nl);


        textview.append("　標準偏差(Standard Deviation, SD)は、１つのサンプル群のバラツキを示すため、あるいはサンプルされた母集団のバラツキを推定するために用いられます。" +
                nl + nl);

        textview.append("　したがってSDの計算式は2つはありますが、その名称は統一されていません。例えば「標本標準偏差」、「母標準偏差」という名称で以下の2つの式が用いられます。" +
                "しかし、標本標準偏差が1の式であるとか、あるいは2の式であるとかの、取り決めはありません。名称と式が学会や教科書などで統一されている訳ではありません。" +
                nl + nl);

        textview.append("\u3000");
        appendHtml("  1：  SD  =  \u221a(SS/n)<BR>");
        textview.append("\u3000");
        appendHtml("  2：  SD  =  \u221a(SS/(n-1))<BR>");
        textview.append("\u3000　( SS: Sum of Square (偏差平方和) )" + nl + nl);

        textview.append("\u3000");
        // Unlike the matching English paragraph, this one goes through appendHtml so that SD(n)
        // and SD(n-1) appear with real subscripts inside the sentence.
        appendHtml("標本標準偏差、母標準偏差などの名称ではユーザーが用いた計算式が不明であるので、" +
                "Stats testerでは、以下の式のように SD<sub><small>(n)</sub></small> と " +
                "SD<sub><small>(n-1)</sub></small> を" +
                "区別します (これらのシンボルは正式なものではありません)。<BR>");

        textview.append(nl);

        textview.append("\u3000");
        appendHtml("  1：  SD<sub><small>(n)</sub></small>  =  \u221a(SS/n) <BR>\u3000\u3000\u3000\u3000\u3000\u3000n"
                        + " で割った場合のSD<BR>");

        textview.append("\u3000");
        appendHtml("  2：  SD<sub><small>(n-1)</sub></small>  =  \u221a(SS/(n-1))<BR>" +
                    "\u3000\u3000\u3000\u3000\u3000\u3000(n-1)"
                    + " で割った場合のSD<BR>");

        textview.append(nl);

        textview.append("\u3000一方、標準誤差(Standard Error of the Mean, SEM or SE)はサンプル群のバラツキの指標ではなく、サンプルされた母集団の平均値が存在する範囲を推定するために用いられます。" +
                        nl);

        textview.append("\u3000SEMは次の計算式であり、教科書や研究者により異なることはありません。" +
                        nl + nl);

        textview.append("\u3000");
        appendHtml("    \u3000SEM  =  \u221a( SS / ( n(n-1) ) )<BR>" +
                    "\u3000\u3000\u3000\u3000<BR>");

        textview.append(nl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here: it finishes the activity and returns to the previous
        // screen. Every item, including home, is still passed to the superclass, and its result is
        // returned.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

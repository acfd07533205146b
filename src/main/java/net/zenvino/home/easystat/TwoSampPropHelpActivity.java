/*
 * Displays help for the two-sample proportion test screen in a single TextView. It picks Japanese
 * text for the ja_JP locale and English text otherwise. onCreate sizes the text by physical screen
 * width, sets the title and the Up button, then calls one of the two help builders.
 */
package net.zenvino.home.easystat;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.MenuItem;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class TwoSampPropHelpActivity extends AppCompatActivity {

    /**
     * Besides the inputs, the Japanese help walks through each section of the result report. It
     * covers both continuity variants and the meaning of the star and NS marks.
     */
    private void showJapaneseHelp(){
        char newLine = '\n';
        String newline = String.valueOf(newLine);

        TextView textView = (TextView) findViewById(R.id.textView);
        // setText starts the content fresh and every later line is appended, so calling a builder
        // again replaces the help rather than extending it.
        textView.setText("[" + getString(R.string.two_samp_prop_2) + "] " + newline);
        textView.append("==================================" + newline + newline);

        textView.append("1. 正規分布近似により、二標本比率検定を\n\u3000\u3000行います。" + newline);
        textView.append("2. 入力データ：\n");
        textView.append("        n1: 第1サンプルの反応数\n");
        textView.append("        N1: 第1サンプルのデータ数\n");
        textView.append("        n2: 第2サンプルの反応数\n");
        textView.append("        N2: 第2サンプルのデータ数\n");
        textView.append(newline);

        textView.append("==================================" + newline);
        textView.append("以下は[Result Window]の日本語説明です。" + newline);
        textView.append("==================================" + newline + newline);

        textView.append("## " + getString(R.string.two_samp_prop_2) + " ##" + newline + newline);
        textView.append("[入力データ]" + newline);
        textView.append("  サンプル1:\n");
        textView.append("     n1 = 反応数, N1 = データ総数\n");
        textView.append("     p1 = 反応比率\n");
        textView.append("  サンプル2:\n");
        textView.append("     n2 = 反応数, N2 = データ総数\n");
        textView.append("     p2 = 反応比率\n");
        textView.append(newline);

        textView.append("[### 二標本比率検定 ###]" + newline + newline);
        textView.append("   手法 = 近似計算" + newline + newline);
        textView.append("   Ho (帰無仮説): p1 = p2 (母集団)" + newline);
        textView.append("   Ha (対立仮説): p1 \u2260 p2" + newline + newline);
        textView.append("   p1、p2 = 母集団比率" + newline);
        textView.append("   pS1、pS2 = サンプル反応比率" + newline + newline);

        textView.append("  -- 連続性修正なし --" + newline);
        textView.append("   z = 検定統計量" + newline);
        textView.append("       p = p値 (両側検定)" + newline + newline);
        textView.append("          *, **   --> Ho は否定された ==> Ha" + newline);
        textView.append("          NS   --> Ho は否定されなかった" + newline);
        textView.append(newline);

        textView.append("  -- 連続性修正あり --" + newline);
        textView.append("   z = 検定統計量" + newline);
        textView.append("       p = p値 (両側検定)" + newline + newline);
        textView.append("          *, **   --> Ho は否定された ==> Ha" + newline);
        textView.append("          NS   --> Ho は否定されなかった" + newline);
        textView.append(newline);
        textView.append("「連続性修正は離散分布を連続分布にするために行われます。」" + "\n\n");

    }


    /**
     * The English help is shorter than the Japanese one. It covers the inputs, the proportion
     * symbols, the test statistic and the purpose of the continuity correction, with no legend for
     * the significance marks.
     */
    private void showEnglishHelp(){
        char newLine = '\n';
        String newline = String.valueOf(newLine);

        TextView textView = (TextView) findViewById(R.id.textView);
        textView.setText("[" + getString(R.string.two_samp_prop_2) + "] " + newline);
        textView.append("==================================" + newline);

        textView.append("1. This app performs a two-sample\n");
        textView.append("    proportion test using normal\n");
        textView.append("    approximation" + newline);
        textView.append("2. Input data:\n");
        textView.append("       n1 and N1 of group 1\n");
        textView.append("       n2 and N2 of group 2\n");
        textView.append("              n: Success number\n");
        textView.append("              N: Number of each group\n");
        textView.append(newline);

        textView.append("==================================" + newline);
        textView.append("Supplementary explanation of [Result]" + newline);
        textView.append("==================================" + newline + newline);

        textView.append("[### Two-sample proportion test ###]\n\n");
        textView.append("   Method = Z approximation\n\n");
        textView.append("   p1,  p2  = Population proportion" + newline);
        textView.append("   pS1, pS2 = Sample proportion" + newline);
        textView.append("   Z = Test statistic\n\n");

        textView.append("-- Continuity corrected --\n\n");
        textView.append("Continuity correction is performed to change the discrete distribution to the continuous distribution.\n");


    }

    ///////////////////////////// **** Options **** //////////////////////////////////////

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The Up arrow finishes the help screen; other items fall through to the default handling.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish(); ///////////////////////finish, here

            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    ////////////////////////////////////// onCreate() /////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.two_samp_prop_help);

        // crash analytics
        Fabric.with(this, new Crashlytics());

        //**** SDK_INT ****
        int version = Build.VERSION.SDK_INT;

        //  Home Button
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        //*** Apply font size to all Textviews ***
        // Get screen width to adjust font size
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Uses the same scaling as the calculator screen: pixel width over densityDpi gives
        // inches, divided by 2.25. A 2.25-inch-wide display keeps the base size of 17.
        float scrWin = (float) size.x / getResources().getDisplayMetrics().densityDpi;  // genuine width of screen in 'in'.
        float fSize = scrWin/2.25F;          // scale by screen width
        TextView tv = (TextView) findViewById(R.id.textView);
        tv.setTextSize(fSize *17);

        Locale locale = Locale.getDefault();
        String titleName = getString(R.string.two_samp_prop_2);
        // Locale.equals needs the language and the country to match. Japanese with any other
        // country, or with none, gets the English help.
        boolean isJapanese = locale.equals(Locale.JAPAN);

        setTitle(titleName);
        if (isJapanese){
            showJapaneseHelp();
        }else{
            showEnglishHelp();
        }

    }

}

/*
 * Shows the help screen for the first binomial test. It scales the single TextView's font to the
 * screen width, sets the title from a string resource, and fills that view with a Japanese text
 * when the default locale is exactly Japan, or an English text otherwise. Both help builders write
 * into the same TextView, so onCreate must call setContentView before choosing one. The Up button
 * in the action bar closes the screen.
 */
package net.zenvino.home.easystat;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.MenuItem;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class BinomialTest_1Help extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binomial_test_help_1);
        Fabric.with(this, new Crashlytics());

        int currentApiVersion = Build.VERSION.SDK_INT;

        // Enable the Up button in the ActionBar
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Get Screen-Width(inches)
        Display display = getWindowManager().getDefaultDisplay();
        Point p = new Point();
        display.getSize(p);
        // Pixel width divided by dots per inch gives the width in inches. For example, 1080 px at
        // 480 dpi gives 2.25 inches.
        float screenWidthV = (float) p.x / getResources().getDisplayMetrics().densityDpi ;  // Inch

        // Adjust text size
        float factor = screenWidthV / 2.25F;
        // A 2.25-inch-wide screen gives a factor of 1 and a 17 sp font. A 4.5-inch width doubles
        // it to 34 sp.
        float sizeX = 17.0F * factor;   //common
        ((TextView) findViewById(R.id.textView)).setTextSize(sizeX);
        String title = getString(R.string.binomial_test_1);
        setTitle(title);
        // Locale.equals also compares country and variant, so only ja_JP gets the Japanese text. A
        // plain "ja" locale or another Japanese region falls through to English.
        if(Locale.getDefault().equals(Locale.JAPAN)) {
            showJapaneseHelp();
        }else {
            showEnglishHelp();
        }


    }

    //  <For Up button>
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closing the screen still lets the call fall through to the superclass, whose
                // result is returned for every item.
                finish();   //End the activity
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    // +++++++ Japanese Help ++++++++++++++++++
    private void showJapaneseHelp() {

        // 0x0A is the line-feed character, so sNL is the same one-character string as "\n".
        char NEWLINE = 0X0A;
        String sNL = String.valueOf(NEWLINE);
        TextView textView = (TextView) findViewById(R.id.textView);
        String help = "";

        // The first assignment replaces the empty initial value, and each later line is appended
        // with its own trailing newline.
        help = "[" + getString(R.string.binomial_test_1) + "] " + sNL;
        help += "==================================" + sNL;
        help += "1. 確率の計算により二項検定（正確法）を" + sNL;
        help += "    行います。" + sNL;
        help += "2. 二項検定は一標本比率検定とも言われま" + sNL;
        help += "    す。" + sNL;
        help += "3. 最大サンプルサイズを100としています。" + sNL;
        help += "    100を超える時は、「二項検定 II (近似" + sNL;
        help += "    法）」を用いてください。" + sNL;
        help += "4. 入力データ：" + sNL;
        help += "      \u3000c: 比較する比率" + sNL;
        help += "      \u3000n: サンプルデータ総数" + sNL;
        help += "      \u3000pS: サンプル反応比率" + sNL;
        help += sNL;
        help += "==================================" + sNL;
        help += "以下は[Result Window]の日本語説明です。" + sNL;
        help += "==================================" + sNL + sNL;

        help += "## " + getString(R.string.binomial_test_1) + " ##" + sNL + sNL;
        help += "[入力データ]" + sNL;
        help += "   Compared proportion (c) = 比較する比率" + sNL;
        help += "   n of sample data (n) = サンプルデータ総数" + sNL;
        help += "   Samp. success prop(pS)=サンプル反応比率" + sNL;
        help += "      --> Num of Successes (n x pS) = 反応数" + sNL+sNL;

        help += "[### 二項検定 I ###]" + sNL + sNL;
        help += "   手法 = 正確計算" + sNL + sNL;
        help += "   Ho (帰無仮説): po = c" + sNL;
        help += "   Ha (対立仮説): po ≠ c" + sNL + sNL;

        help += "   po = 母集団比率" + sNL;
        help += "   c = 比較する比率" + sNL;
        help += "   pS = サンプル反応比率" + sNL + sNL;

        help += "       p = p値 (両側検定)" + sNL + sNL;
        help += "          *, **   --> Ho は否定された ==> Ha" + sNL;
        help += "          NS   --> Ho は否定されなかった" + sNL;

        help += sNL;

        // setText replaces whatever the view held, so only one language's help is ever shown.
        textView.setText(help);
    }

    // +++++++ English Help ++++++++++++++++++
    private void showEnglishHelp() {

        char NEWLINE = 0X0A;
        String sNL = String.valueOf(NEWLINE);
        TextView textView = (TextView) findViewById(R.id.textView);

        String help = "";

        // The English text has the same header and input list as the Japanese one, but its result
        // section lists only the method and symbols. It has no hypotheses or p-value legend.
        help = "[" + getString(R.string.binomial_test_1) + "] " + sNL;
        help += "==================================" + sNL;
        help += "1. This app performs binomial test." + sNL;
        help += "2. This test is also called One-sample" + sNL;
        help += "    proportion test" + sNL;
        help += "3. This test is performed by exact calulation" + sNL;
        help += "    of probability." + sNL;
        help += "4. Input data:" + sNL;
        help += "       c: Compared proportion" + sNL;
        help += "       n: n of sample data " + sNL;
        help += "       pS: Sample success prop" + sNL;
        help += sNL;

        help += "==================================" + sNL;
        help += "Supplementary explanation of [Result]" + sNL;
        help += "==================================" + sNL + sNL;

        help += "[### Binomial test I ###]" + sNL + sNL;

        help += "   Method = Exact calculation" + sNL + sNL;

        help += "   po = Population proportion" + sNL;
        help += "   c = Compared proportion" + sNL;
        help += "   pS = Sample success prop" + sNL + sNL;

        textView.setText(help);
    }

}

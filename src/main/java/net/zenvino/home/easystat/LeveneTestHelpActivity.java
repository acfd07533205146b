/*
 * Shows the Levene test help screen. onCreate sizes the text from the screen width and density,
 * sets the title, and fills the single TextView with Japanese text when the default locale is
 * exactly Japan, otherwise with English. Each help method starts with setText and then appends, so
 * one call builds the whole page.
 */
package net.zenvino.home.easystat;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.Locale;

public class LeveneTestHelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.levene_test_help);

        // for Crashlytics
    	io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());

        // for BACK button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // TextViewの設定
        TextView tx = (TextView) findViewById(R.id.textView);
        // TextViewのテキストサイズを直接指定する
        Display disp = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);
        int dispWdth = size.x;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int density = metrics.densityDpi;
        // Same scaling as the graph screen: 1080 px at 480 dpi gives 1.0, which makes the text
        // size 17.
        float larger = (float) dispWdth / (float) density;
        larger = larger / 2.25f;

        float text = 17f * larger;
        tx.setTextSize(text);

        // 言語による切り替え
        Locale loc = Locale.getDefault();
        String title = getString(R.string.levene_test);
        // equals requires both language and country to match, so Japanese without the JP region,
        // such as plain ja, gets the English text.
        boolean isJapanese = loc.equals(Locale.JAPAN);

        // タイトルの設定
        setTitle(title);

        if (isJapanese) {
            showJapaneseHelp();

        } else {
            showEnglishHelp();
        }
    }

    /**
     * Builds the page line by line: adding the char cr to a String appends a newline, and crString
     * adds a blank line.
     */
    private void showJapaneseHelp() {

        char cr = '\n';
        String crString = String.valueOf(cr);

        TextView textView = (TextView) findViewById(R.id.textView);
        // setText clears any earlier content before the appends that follow.
        textView.setText("[" + getString(R.string.levene_test) + "]" + cr);
        textView.append("==================================" + cr);
        textView.append("1. 分散の一様性（均質性）について、ルビー\n　ン検定を行います。" + cr);
        textView.append("2. 3つ以上の群に用います。" + cr);
        textView.append("3. Leveneのオリジナルな方法（平均値との\n　差）で行っているので、中央値を用いる\n　場合とは結果が異なります。" + cr);
        textView.append("4. 入力データ：生データ" + cr);
        textView.append("5. 最大例数 : 100/群" + cr);

        textView.append(crString);
        textView.append("==================================" + cr);
        textView.append("以下は[Result Window]の日本語説明です。" + cr);
        textView.append("==================================" + cr);
        textView.append(crString);

        textView.append("## " + getString(R.string.levene_test) + " ##" + cr);
        textView.append(crString);
        textView.append("[生データ]" + cr);
        textView.append("　　省略" + cr);
        textView.append(crString);
        textView.append("(各群の分散、標準偏差および例数)" + cr);
        textView.append("　　省略" + cr);
        textView.append(crString);

        textView.append("[### ルビーン検定 ###]" + cr);
        textView.append(crString);

        textView.append("  Ho (帰無仮説): すべての群の間で、分散は\n　　　　　　　　等しい。" + cr);
        textView.append("  Ha (対立仮説): 少なくとも1つの群の間で、\n　　　　　　　　分散は等しくない。" + cr);

        textView.append(crString);
        textView.append("  df1, df2 = 自由度" + cr);
        textView.append("  F-value = 検定統計量" + cr);
        textView.append(crString);
        textView.append("       p = p値 (両側検定)" + cr);
        textView.append(crString);
        textView.append("          *, **   --> Ho は否定された ==> Ha" + cr);
        textView.append("          NS   --> Ho は否定されなかった" + cr);
        textView.append(crString);
    }

    /**
     * The English page leaves out the hypothesis and p-value notes found on the Japanese page.
     */
    private void showEnglishHelp() {

        char cr = '\n';
        String crString = String.valueOf(cr);

        TextView textView = (TextView) findViewById(R.id.textView);
        textView.setText("[" + getString(R.string.levene_test) + "]" + cr);
        textView.append("==================================" + cr);
        textView.append("1. This app performs a Levene test for" + cr);
        textView.append("    variance uniformity." + cr);
        textView.append("2. 3 - 4 groups can be analyzed by this app."+ cr);
        textView.append("3. As Levene's original method (difference" + cr);
        textView.append("    with mean value) is employed, the result" + cr);
        textView.append("    is different from when using median" + cr);
        textView.append("    value." + cr);
        // Uses a literal newline where the other lines add cr; the result is the same.
        textView.append("4. Input data : Raw data\n");
        textView.append("5. Maximal sample number : 100/group" + cr);
        textView.append(crString);


        textView.append("==================================" + cr);
        textView.append("Supplementary explanation of [Result]" + cr);
        textView.append("==================================" + cr);
        textView.append(crString);

        textView.append("[### Levene test ###]" + cr);
        textView.append(crString);
        textView.append("    F-value = Test statics" + cr);
        textView.append("    df1 = Degree of freedom 1" + cr);
        textView.append("    df2 = Degree of freedom 2" + cr);
        textView.append(crString);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the help screen, and both branches return the superclass result.
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = super.onOptionsItemSelected(item);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}

/*
 * Displays a help page about the sign test as plain text in a single TextView. onCreate inflates
 * the layout, starts Crashlytics crash reporting, enables the action bar's Up button and scales
 * the font to the screen's physical width. It then fills the text with either the Japanese or the
 * English help, chosen by the default locale. Each fill method first overwrites the TextView with
 * a heading and then appends lines in display order, so it depends on the layout having been set
 * first. Pressing Up closes the activity.
 */
package net.zenvino.home.easystat;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.MenuItem;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class SignTestHelpActivity extends AppCompatActivity {

    /**
     * Builds the English help in the TextView. The heading uses setText, which discards any
     * earlier content, so a second call rebuilds the text instead of duplicating it. Every later
     * line is appended after it.
     */
    private void showEnglishHelp() {
        char newLine = '\n';

        final String lineStr = String.valueOf(newLine);
        final TextView tv1 = (TextView) findViewById(R.id.textView);

        //見出し
        tv1.setText("["+getString(R.string.sign_test)+"] "+lineStr);
        tv1.append("==================================" + lineStr);
        tv1.append("1. This app performs Sign Test using paired\n" +
                "    data." + lineStr);
        tv1.append("2. When a coin is tossed many times, the\n" +
                "    test that checks whether the probability\n" +
                "    of front is equal to 0.5 is also called a\n" +
                "    sign test.\n");
        // The bracketed menu name must match the entry shown in the app for users to find it; it
        // is plain text here and is not linked to any resource.
        tv1.append("3. If you want to use this [5. Sign test (paired\n" +
                "    sample)], please input paired data as\n" +
                "    follows.\n");
        tv1.append("    Ex.\n");
        tv1.append("       1st time: front   --> 1, 0 (sign -)\n");
        tv1.append("       2nd time: back  --> 0, 1 (sign +)\n");
        tv1.append("       3rd time: back   --> 0, 1 (sign +)\n");
        tv1.append("       .........................\n");
        tv1.append("       nth time: front   --> 1, 0 (sign -)\n");
        tv1.append("4. Even easier, you can get the same p-value\n" +
                "    by using the Stats tester [Binomial test I].\n");
        tv1.append("    Enter:" + lineStr);
        tv1.append("        Compared proportion (c) = 0.5\n" +
                "        n of sample data (n) = number of toss\n" +
                "        Sample success prop (pS) = ratio of\n" +
                "                                     Front or Tail).\n");
        tv1.append("5. Input data : Paired raw data\n");
        // The 100-pair limit is only stated to the user here; nothing in this activity checks or
        // applies it.
        tv1.append("6. Maximal pair number : 100 " + lineStr);

        tv1.append(lineStr);
        tv1.append("==================================" + lineStr);
        tv1.append("Supplementary explanation of [Result]" + lineStr);
        tv1.append("==================================" + lineStr);
        tv1.append(lineStr);
        tv1.append("[### Sign test ###]" + lineStr + lineStr);
        tv1.append("  Method = Exact calculation\n");

        tv1.append(lineStr);
    }

    /**
     * Mirrors showEnglishHelp in Japanese and adds an explanation of the result window. Like the
     * English version, it starts with setText to replace any existing text.
     */
    private void showJapaneseHelp() {
        char newLine = '\n';

        final String lineStr = String.valueOf(newLine);
        final TextView tv1 = (TextView) findViewById(R.id.textView);

        //見出し
        tv1.setText("["+getString(R.string.sign_test)+"] "+lineStr);
        tv1.append("==================================" + lineStr);
        tv1.append("1. 対応のある2群に対して、符号検定を行い\n" +
                "    ます。" + lineStr);
        tv1.append("2. 1枚のコインを多数回投げて、このコイン\n" +
                "    で表が出る確率が0.5であるかを調べる\n" +
                "    検定も、符号検定と言われます。" + lineStr);
        tv1.append("3. Stats testerの「5. 符号検定（対応のある\n" +
                "    サンプル）」を用いるならば、以下のよ\n" +
                "    うに入力してください。" + lineStr);
        tv1.append("  例．\n");
        tv1.append("      1回目 表が出た -->  1, 0 (符号 -)\n" +
                "      2回目 裏が出た -->  0, 1 (符号 +)\n" +
                "      3回目 裏が出た -->  0, 1 (符号 +)\n" +
                "      ------------------\n" +
                "      n回目 表が出た -->  1, 0 (符号 -)\n");

        tv1.append("4. 簡単な方法としては、Stats tester「二項検\n" +
                "   定 I (正確計算) 」を用い、以下のように入\n" +
                "    力すると同じp値を得ることができます。\n" +
                "  例.\n" +
                "      比較する比率(c) = 0.5\n" +
                "      サンプル総数(n) = コインを投げた回数\n" +
                "      サンプル比率(pS) = 表が出た割合\n");
        tv1.append("5. 最大ペア数 : 100 " + lineStr);

        tv1.append(lineStr);
        tv1.append("==================================" + lineStr);
        tv1.append("以下は[Result Window]の日本語説明です。" + lineStr);
        tv1.append("==================================" + lineStr);
        tv1.append(lineStr);
        // The title comes from the same string resource as the English heading, so it follows that
        // resource's localisation rather than being fixed Japanese text.
        tv1.append("## " + getString(R.string.sign_test) + " ##" + lineStr);
        tv1.append(lineStr);
        tv1.append("[データ:　ペア　　と（符号)]" + lineStr);
        tv1.append("   　　　　1a　1b　　　 (+)" + lineStr);
        tv1.append("   　　　　2a　2b　　　  (-)" + lineStr);
        tv1.append("   　　　　3a　3b　　　 (0)" + lineStr);
        tv1.append("   - - - - - - - - - - - - - - - - - - - - - - - - - - - -" + lineStr);
        tv1.append("   Number of pairs = ペアの数" + lineStr + lineStr);

        tv1.append("[### 符号検定 (対応のあるサンプル) ###]" + lineStr + lineStr);

        tv1.append("   Ho: 帰無仮説: 対応サンプル(例.前〜後)に\n" + "　　　　おける＋とー符号の数は等しい。" + lineStr);
        tv1.append("   Ha: 対立仮説: 対応サンプル(例.前〜後)に\n" + "　　　おける＋とー符号の数は等しくない。" + lineStr + lineStr);
        tv1.append("  plus = ＋の数、minus = ーの数\n" +
                "  zero = 差がないペアの数" + lineStr);
        tv1.append("  n (plus + minus) = ＋とーの数の和" + lineStr);
        tv1.append("       p = p値 (両側検定)" + lineStr + lineStr);
        tv1.append("          *, **   --> Ho は否定された ==> Ha" + lineStr);
        tv1.append("          NS   --> Ho は否定されなかった" + lineStr);
        tv1.append(lineStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById is called here or in the show methods;
        // otherwise those lookups would find no TextView.
        setContentView(R.layout.sign_test_help);
        Fabric.with(this, new Crashlytics());

        // オプションメニュー 設定：アプリアイコンから戻る
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        char newLine = '\n';
        final String lineStr = String.valueOf(newLine);
        Display display = getWindowManager().getDefaultDisplay();// 利用中のディスプレイのサイズを取得
        Point size = new Point();
        // getSize reports the width in pixels for the current orientation, so the same device
        // gives a wider value, and larger text, in landscape.
        display.getSize(size);

        float dpi = getResources().getDisplayMetrics().densityDpi;
        // This is the screen width in inches. For example, 1080 px across at 480 dpi gives 2.25.
        float widthInches = (float) size.x / dpi;

        // A width of 2.25 inches gives a scale of 1, so the text stays at 17. A 1.5-inch width
        // gives a scale of about 0.667 and a size of about 11.3. The single-argument setTextSize
        // interprets the value as scaled pixels (sp).
        float textScale = widthInches / 2.25f;
        TextView tv1 = (TextView) findViewById(R.id.textView);
        tv1.setTextSize(17 * textScale);

        Locale locale = Locale.getDefault();
        String titleStr = getString(R.string.sign_test);
        // Locale.equals compares language, country and variant, so only a default locale of
        // exactly ja_JP selects Japanese. A plain "ja" locale without a country falls through to
        // the English help.
        boolean flagJ = locale.equals(Locale.JAPAN);
        setTitle(titleStr);

        if (flagJ) {
            showJapaneseHelp();
        } else {
            showEnglishHelp();
        }
    }

    // オプションメニュー

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // 戻るボタンを押すとき
            case android.R.id.home:
                // finish closes this help screen and returns to the activity beneath it on the
                // back stack. The superclass result is still returned afterwards.
                finish();
                return super.onOptionsItemSelected(item);

            // 上記以外(何もしない)
            default:
                // Other menu items are left entirely to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }
}

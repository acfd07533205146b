/*
 * Fills one TextView with the median test help, with the text size scaled to the screen width. The
 * text is Japanese only for the exact ja_JP locale and English otherwise. onCreate sets the
 * layout, text size and title before either help method writes, and each help method starts with
 * setText so only one copy is shown. Both texts explain the 2 x 2 table of counts above and below
 * the pooled median and how p is found from it.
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

import io.fabric.sdk.android.Fabric;

/**
 * Help screen for the median test of two independent groups. It explains the result window, and
 * the table that the result sends the user here for ("### > See [Help] for this table.").
 */
public class Median_TestHelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.median_test_help);

        Fabric.with(this, new Crashlytics());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 画面幅に応じて本文の文字サイズを決める
        TextView tv;

        Display disp = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        disp.getSize(point);
        int width = point.x;

        // For example, 1440 px at 480 dpi is 3 inches, a ratio of 3 / 2.25 ≈ 1.33, so the text
        // gets about 22.7 sp.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 画面幅(インチ)と基準幅 2.25 インチとの「比」を出す
        float ratio = (float) width / dm.densityDpi / (float) 2.25;

        // 基準の文字サイズ 17 に比を掛ける
        float textSize = ratio * (float) 17.0;

        tv = findViewById(R.id.textView);
        tv.setTextSize(textSize);

        Locale locale = Locale.getDefault();
        String title = getString(R.string.median_test);
        // Only the exact ja_JP locale gets the Japanese text.
        boolean isJapan = locale.equals(Locale.JAPAN);
        setTitle(title);
        // Both methods write into the view sized above, so they must run after setContentView and
        // setTextSize.
        if (isJapan) showJapaneseHelp();
        else showEnglishHelp();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The initial true is overwritten in both branches; Up closes the screen and is still
        // passed to super.
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up button closes this screen.
                finish();
                ret = super.onOptionsItemSelected(item);
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Longer than the English text: it also gives Japanese meanings for the group labels, the
     * hypotheses and the *, ** and NS marks.
     */
    private void showJapaneseHelp() {
        String nl = "" + '\n';
        TextView textView = findViewById(R.id.textView);
        textView.setText("[" + getString(R.string.median_test) + "] " + nl);
        textView.append("==================================" + nl);

        // The embedded newline with leading spaces puts the rest of the item on a second, indented
        // line.
        textView.append("1. 本アプリは2群（対応のないサンプル）の\n   中央値検定を行います。" + nl);
        textView.append("2. 入力データ: 生データ (A群, B群)" + nl);
        textView.append("3. 最大例数 : 100/群 (n >= 2)" + nl);
        textView.append(nl);

        textView.append("==================================" + nl);
        textView.append("以下は[Result Window]の日本語説明です。" + nl);
        textView.append("==================================" + nl);
        textView.append(nl);

        textView.append("## " + getString(R.string.median_test) + " ##" + nl);
        textView.append(nl);
        textView.append("[Group A], [Group B]" + nl);
        textView.append("   Data = データ" + nl);
        textView.append("   Median = 中央値" + nl);
        textView.append("   Mean = 平均値" + nl);
        textView.append("   n = 例数" + nl + nl);

        textView.append("[### 中央値検定 ###]" + nl + nl);
        textView.append("   Method = 正確な計算 (exact calculation)" + nl + nl);
        // The full-width spaces after the embedded newline indent the continuation under the
        // hypothesis text.
        textView.append("   Ho (帰無仮説) : 2群は同じ中央値を持つ\n　　　　　　　　　母集団から得られた。" + nl);
        textView.append("   Ha (対立仮説) : 2群は異なる中央値を持つ\n　　　　　　　　　母集団から得られた。" + nl + nl);
        textView.append("   *Median for pooled data (A + B)\n      = A群とB群を合わせたデータの中央値" + nl + nl);

        textView.append("【表の見方】" + nl);
        textView.append("   -------------------------------------" + nl);
        textView.append("   Number in      A         B" + nl);
        textView.append("   -------------------------------------" + nl);
        // These are the same counts Median_TestGraphActivity prints: strict greater-than and
        // less-than against the pooled median, so ties fall in neither row.
        textView.append("   > Median    (A 上)    (B 上)" + nl);
        textView.append("   < Median    (A 下)    (B 下)" + nl);
        textView.append("   -------------------------------------" + nl);
        textView.append("   > Median: 合わせた中央値より大きい値の数" + nl);
        textView.append("   < Median: 合わせた中央値より小さい値の数" + nl);
        textView.append("   中央値と等しい値はどちらにも数えません。" + nl);
        textView.append("   この 2 x 2 表の周辺度数を固定したときの\n   確率（超幾何分布）から p を正確に計算します\n   (フィッシャーの直接確率と同じ方法)。" + nl + nl);

        textView.append("       p = p値 (両側検定)" + nl + nl);
        textView.append("          *, **   --> Ho は否定された ==> Ha" + nl);
        textView.append("          NS   --> Ho は否定されなかった" + nl);
        textView.append(nl);
        // Traced with five values per group, giving margins of 5, 5, 5 and 5. The table 0/5, 5/0
        // has probability C(5,0)·C(5,5)/C(10,5) = 1/252 ≈ 0.003968. The opposite table 5/0, 0/5 is
        // as likely, and together they give 2/252 ≈ 0.007937.
        textView.append("例: [Example] のデータでは A群 0/5, B群 5/0\n   となり、p = 0.007937 ** です。" + nl);
        textView.append(nl);
    }

    private void showEnglishHelp() {
        String nl = "" + '\n';
        TextView textView = findViewById(R.id.textView);
        textView.setText("[" + getString(R.string.median_test) + "] " + nl);
        textView.append("==================================" + nl);

        // The English text skips the group labels and the hypotheses and starts the result part at
        // the median test.
        textView.append("1. This app performs median test for two\n    independent groups." + nl);
        textView.append("2. Input data : raw data (group A, group B)" + nl);
        // The per-group limit of 100 and n >= 2 are only stated here; this screen checks no data.
        textView.append("3. Maximal data number : 100/group (n >= 2)" + nl);
        textView.append(nl);

        textView.append("==================================" + nl);
        textView.append("Supplementary explanation of [Result]" + nl);
        textView.append("==================================" + nl);
        textView.append(nl);

        textView.append("[### Median test ###]" + nl + nl);
        textView.append("   *Median for pooled data (A + B)\n      = median of A and B together" + nl + nl);
        textView.append("Format of the table:" + nl);
        textView.append("   -------------------------------------" + nl);
        textView.append("   Number in      A           B" + nl);
        textView.append("   -------------------------------------" + nl);
        textView.append("   > Median    (A above)   (B above)" + nl);
        textView.append("   < Median    (A below)   (B below)" + nl);
        textView.append("   -------------------------------------" + nl);
        textView.append("   > Median: number of values above the\n      pooled median" + nl);
        textView.append("   < Median: number of values below it" + nl);
        textView.append("   Values equal to the pooled median are\n   counted in neither row." + nl);
        // This is the same method the Japanese text describes; the example below uses the value
        // traced there.
        textView.append("   p is the exact probability (hypergeometric,\n   as in Fisher's exact test) of this 2 x 2\n   table with fixed margins." + nl + nl);
        textView.append("   p = p-value (2 tails)" + nl + nl);
        textView.append("Example: the [Example] data give A 0/5,\n   B 5/0 and p = 0.007937 **." + nl);
        textView.append(nl);
    }
}

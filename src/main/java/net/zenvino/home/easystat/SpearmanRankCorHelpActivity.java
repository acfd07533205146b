/*
 * Builds the Spearman rank correlation help text in one TextView. onCreate sets the legacyHtml
 * flag, scales the font to the screen width and sets the title. It then fills the view with the
 * Japanese or the English text, chosen by the default locale. Each help method starts with setText
 * and then appends plain lines, sending subscripted symbols through appendHtml, which appends to
 * the same view. The Up button in the action bar finishes the activity.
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

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

/**
 * Help screen for the Spearman rank correlation. Japanese text is shown only when the default
 * locale equals Locale.JAPAN (ja_JP). Other locales, including plain "ja", get English.
 */
public class SpearmanRankCorHelpActivity extends AppCompatActivity {

    /**
     * Set in onCreate before either help method runs, because appendHtml reads it.
     */
    boolean legacyHtml;

    /**
     * Looks up the same textView the help methods fill and appends the converted text after what
     * is already there. Its calls must therefore sit in sequence with the plain append calls
     * around them to keep the lines in order.
     */
    private void appendHtml(String text) {
        TextView textView = (TextView) findViewById(R.id.textView);
        // The two-argument Html.fromHtml exists from API 24 on, so legacyHtml being true (below
        // API 24) selects the one-argument form instead; both turn the sub and small tags into
        // styled spans.
        textView.append(legacyHtml ? Html.fromHtml(text) : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Describes the input pairs and the symbols used in the result.
     */
    private void showEnglishHelp() {
        // Holds a single line feed; the plain "\n" literals used further down give exactly the
        // same break.
        String newline = String.valueOf('\n');
        TextView textView = (TextView) findViewById(R.id.textView);
        // setText replaces whatever the view held, so the help starts fresh; every later line
        // appends to it, which is why this call comes first.
        textView.setText("[" + getString(R.string.rank_correlation) + "] " + newline);
        textView.append("==================================" + "\n");
        textView.append("1. This app calculates Spearman rank" + "\n");
        textView.append("     correlation coefficient and tests it." + "\n");
        textView.append("2. Input data: Paired data (X Y)," + "\n");
        textView.append("     one pair on one line." + "\n");
        textView.append("   ex." + "\n");
        textView.append("       1     5" + "\n");
        textView.append("       4     8" + "\n");
        textView.append("       4     7" + "\n");
        textView.append("3. Maximal pair number : 100" + "\n");
        textView.append("4. n >= 3 is needed for the test." + "\n");
        textView.append(newline);
        textView.append("==================================" + "\n");
        textView.append("Supplementary explanation of [Result]" + "\n");
        textView.append("==================================" + "\n" + "\n");
        textView.append("(Data ranked): X and Y are ranked separately." + "\n");
        textView.append("   Tied values get the average rank." + "\n" + "\n");
        textView.append("[### Test for rank correlation coefficient ###]" + "\n" + "\n");
        textView.append(" ρ = Rank correlation coefficient of Population" + "\n");
        // The leading space is appended as plain text so the HTML line below starts indented like
        // the lines around it.
        textView.append(" ");
        // fromHtml folds a raw line feed into a space, so the fragment ends with <BR> to break the
        // line before the next plain append.
        appendHtml("r<sub><small>s</sub></small> = Spearman rank correlation coefficient<BR>");
        textView.append(" df = Degree of freedom (n - 2)" + "\n");
        textView.append(" to = Test statistic" + "\n" + "\n");
        textView.append(" Tied data found: the p-value is not exact," + "\n");
        textView.append("   so no conclusion is shown." + "\n" + "\n");
    }

    /**
     * Besides the input, this explains the result screen label by label, in the order
     * SpearmanRankCorActivity prints them.
     */
    private void showJapaneseHelp() {
        String newline = String.valueOf('\n');
        TextView textView = (TextView) findViewById(R.id.textView);
        textView.setText("[" + getString(R.string.rank_correlation) + "] " + newline);
        textView.append("==================================" + newline + newline);
        textView.append("1. スピアマンの順位相関係数を求め、" + newline);
        textView.append("    その検定をおこないます。" + newline);
        textView.append("2. 入力データ: 対応のあるデータ (X Y)" + "\n");
        textView.append("    1行に1ペアを入力します。" + "\n");
        textView.append("   例." + "\n");
        textView.append("       1     5" + "\n");
        textView.append("       4     8" + "\n");
        textView.append("       4     7" + "\n");
        textView.append("3. 最大ペア数 : 100" + "\n");
        textView.append("4. 検定には n >= 3 が必要です。" + "\n");
        textView.append(newline);
        textView.append("==================================" + newline);
        textView.append("以下は[Result Window]の日本語説明です。" + newline);
        textView.append("==================================" + newline + newline);
        textView.append("## " + getString(R.string.rank_correlation) + " ##" + newline + newline);
        textView.append("[Data: pairs (X,Y)] = 入力データ（ペア）" + newline);
        textView.append("(Data ranked) = 順位に変換したデータ" + newline);
        textView.append("   X と Y は別々に順位をつけます。" + newline);
        textView.append("   同じ値には平均の順位をつけます。" + newline);
        textView.append("   n = ペアの数" + newline + newline);
        textView.append("[スピアマンの順位相関係数]" + newline);
        textView.append("   ");
        // The double <BR> leaves a blank line after the entry, matching the newline + newline used
        // after other blocks.
        appendHtml("r<sub><small>s</sub></small> = 順位相関係数（順位のピアソン相関係数）<BR><BR>");
        textView.append("[### 順位相関係数の検定 ###]" + newline + newline);
        textView.append("  Ho (帰無仮説) : ρ = 0  (ρ: ロー)" + newline);
        textView.append("  Ha (対立仮説) : ρ ≠ 0" + newline + newline);
        textView.append("  ρ = 母集団の順位相関係数" + newline);
        textView.append("  ");
        appendHtml("r<sub><small>s</sub></small> = サンプルの順位相関係数<BR>");
        textView.append("  df = 自由度 (n - 2)" + newline);
        textView.append("  to = 検定統計量" + newline + newline);

        // The extra indentation lines this entry up under the test statistic entries as a sub-item
        // of the result.
        textView.append("       p = p値 (両側検定)" + newline + newline);
        textView.append("          *, **   --> Ho は否定された ==> Ha" + newline);
        textView.append("          NS   --> Ho は否定されなかった" + newline + newline);
        textView.append("## Tied data found: Cannot calculate exact p-value." + newline);
        textView.append("   = 同じ値（タイ）があるので、正確なp値は計算できません（結論は表示されません）。" + newline);
        textView.append("## All pairs(dots) are on a straight line." + newline);
        textView.append("   = すべての点が一直線上にあります。" + newline);
        textView.append("## More pairs (n>=3) are needed." + newline);
        textView.append("   = 3ペア以上が必要です。" + newline);
        textView.append(newline);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById, and both help methods rely on
        // R.id.textView from it.
        setContentView(R.layout.spearman_rank_cor_help);
        Fabric.with(this, new Crashlytics());
        // API 24 is Android 7.0, the first level with Html.FROM_HTML_MODE_LEGACY.
        legacyHtml = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

        // Shows the Up arrow, whose android.R.id.home click is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // *** Check display size, and set font size
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width in pixels over densityDpi. For 1440 px at 560 dpi this is about 2.571, giving
        // sc_scale 1.143 and a text size of about 19.4.
        float sc_width = (float) size.x / (float) metrics.densityDpi;

        float sc_scale = sc_width / 2.25F;
        TextView txField;
        txField = (TextView) findViewById(R.id.textView);
        txField.setTextSize(17.0F * sc_scale);

        Locale locale = Locale.getDefault();
        String title = getString(R.string.rank_correlation);

        setTitle(title);
        // Locale.equals also compares script, variant and extensions, so a ja_JP locale carrying
        // any of them gets the English text.
        if (locale.equals(Locale.JAPAN)) {
            showJapaneseHelp();
        } else {
            showEnglishHelp();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up button in the action bar closes this activity.
                this.finish();
                // finish() only schedules the close, so the method carries on and returns the
                // superclass result, like the fall-through below does for other items.
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

}

package net.zenvino.home.easystat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Mean ± sem of groups A and B of the two-sample t-test: the Kruskal-Wallis graph screen for two
 * groups, with the t-test's title and its F-test, Student and Welch lines in place of the p line.
 */
public class TtestGraphActivity extends KruskalWallisGraphActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TtestActivity sends one extra per group; the graph screen reads arrays indexed 1 to 4.
        Intent intent = getIntent();
        setIntent(new Intent(intent).putExtra("g", 2)
                .putExtra("n", new int[] {0, intent.getIntExtra("nA", 0), intent.getIntExtra("nB", 0), 0, 0})
                .putExtra("mean", new double[] {0, intent.getDoubleExtra("meanA", 0), intent.getDoubleExtra("meanB", 0), 0, 0})
                .putExtra("sem", new double[] {0, intent.getDoubleExtra("semA", 0), intent.getDoubleExtra("semB", 0), 0, 0}));
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.t_test));

        DecimalFormatSymbols symbol = new DecimalFormatSymbols(Locale.getDefault());
        symbol.setDecimalSeparator('.');  // ピリオッドに設定
        DecimalFormat df = new DecimalFormat("0.000000", symbol);
        TextView outputText = (TextView) findViewById(R.id.OUTPUT);
        String groups = outputText.getText().toString();
        outputText.setText(groups.substring(0, groups.lastIndexOf('\n') + 1)
                + "F-test " + intent.getStringExtra("fTest") + "\n"
                + "Student's t-test:  p = " + df.format(intent.getDoubleExtra("pSt", 0)) + " (2 tails)\n"
                + "Welch's t-test:  p = " + df.format(intent.getDoubleExtra("pWt", 0)) + " (2 tails)");
    }
}

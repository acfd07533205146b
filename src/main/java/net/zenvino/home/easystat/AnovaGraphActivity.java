package net.zenvino.home.easystat;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Mean ± sem per group of the ANOVA. AnovaActivity sends the same extras as KruskalWallisActivity
 * (n, mean, sem, g, p), so this is the Kruskal-Wallis graph screen with the ANOVA's title and p line.
 */
public class AnovaGraphActivity extends KruskalWallisGraphActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.anova));
        TextView outputText = (TextView) findViewById(R.id.OUTPUT);
        outputText.setText(outputText.getText().toString().replace("Kruskal-Wallis test:", "ANOVA:"));
    }
}

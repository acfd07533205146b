package net.zenvino.home.easystat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import d.a.g.d_2;
import d.a.h.e;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Shows mean ± sem of the two groups A and B of the two-sample t-test as a chart and a text
 * summary. Per-group arrays use indices 1 and 2; index 0 is never read.
 */
public class TtestGraphActivity extends AppCompatActivity {

    String[] labels = { "X", "A", "B"};
    String title;
    double[] groupIndices = new double[3];
    int[] n = new int[3];
    double[] mean = new double[3];
    double[] sem = new double[3];
    double pStudent, pWelch;
    String fTest;
    int g = 2;
    float textSize, scale;

    private void drawChart() {

        double minXValue, maxXValue, maxYValue;
        minXValue = _StatMethod.minValue(g, groupIndices);
        maxXValue = _StatMethod.maxValue(g, groupIndices);

        double[] mean2 = new double[3];
        double[] mean_2 = new double[3];

        for (int i = 1; i <= g; i++) {
            mean2[i] = mean[i] + sem[i];
            mean_2[i] = mean[i] - sem[i];
        }

        maxYValue = _StatMethod.maxValue(g, mean2);
        double minYValue = _StatMethod.minValue(g, mean_2);

        // Pads the y axis by a fifth of the data span on each side.
        double axisMarginY = Math.abs(maxYValue - minYValue) / 5.0;

        minYValue = minYValue - axisMarginY;
        maxYValue = maxYValue + axisMarginY;

        d_2 meanSeries = new d_2("Mean");
        for (int i = 1; i <= g; i++) {
            meanSeries.a(groupIndices[i], mean[i]);
        }
        // error bars: mean - sem to mean + sem
        d_2 mseries1 = new d_2("sem1");
        d_2 mseries2 = new d_2("sem2");
        mseries1.a(1, mean[1] - sem[1]);
        mseries1.a(1, mean[1] + sem[1]);
        mseries2.a(2, mean[2] - sem[2]);
        mseries2.a(2, mean[2] + sem[2]);
        // baseline at y = 0
        d_2 zero = new d_2("zero");
        // Horizontal padding is the x span divided by g: positions 1 and 2 give 0.5, so the
        // baseline and x axis run from 0.5 to 2.5.
        double ztmp =  Math.abs(maxXValue - minXValue) / (double) g;
        zero.a(minXValue - ztmp, 0);
        zero.a(maxXValue + ztmp, 0);
        d.a.g.c_2 dataset = new d.a.g.c_2();
        dataset.a(meanSeries);
        dataset.a(mseries1);
        dataset.a(mseries2);
        dataset.a(zero);

        //bar style
        d.a.h.c_2 mseries1_style = new e();
        mseries1_style.a(Color.parseColor("#158aea"));
        e mseries2_style = new e();
        mseries2_style.a(Color.RED);
        mseries2_style.a(16 * scale/g);
        e sem2_style = new e();
        sem2_style.a(Color.RED);
        sem2_style.a(16 * scale/g);
        e mseries5_style = new e();
        mseries5_style.a(Color.BLACK);
        mseries5_style.a(2 * scale);

        d.a.h.d_2 renderer = new d.a.h.d_2();
        renderer.a(d.a.h.d_2.a_2.HORIZONTAL);
        renderer.z(15);
        renderer.a("Mean and Sem");
        renderer.x(0);

        for(int i = 1; i <= g; i++){renderer.a(i, labels[i]);}
        renderer.a(40 * scale);
        renderer.e(30 * scale);
        renderer.b(Color.BLACK);
        renderer.y(Color.BLACK);
        renderer.b(0,Color.BLACK);
        renderer.c(28 * scale);
        renderer.b(false, true);
        renderer.c(false, true);
        renderer.e(false);
        renderer.v(Color.CYAN);
        renderer.b(1 * scale);
        renderer.a(true);
        renderer.g(false);
        renderer.c(true);
        renderer.a(Paint.Align.CENTER);
        renderer.b(Paint.Align.RIGHT);
        renderer.a("sans_serif", 0);
        renderer.e(minYValue);
        renderer.d(maxYValue);
        renderer.c(minXValue - ztmp);
        renderer.b(maxXValue + ztmp);
        renderer.b(true);

        renderer.a((double) (2 * scale));
//        marginのsize指定
        renderer.a(new int[] {(int) (60*scale), (int) (100*scale), (int) (0*scale), (int)(60*scale)});
        renderer.w(Color.WHITE);
        renderer.a(mseries1_style);
        renderer.a(mseries2_style);
        renderer.a(sem2_style);
        renderer.a(mseries5_style); //Line

        LinearLayout chartContainer = (LinearLayout) findViewById(R.id.chart);
        // Clears any earlier chart so that a redraw does not stack a second view.
        chartContainer.removeAllViews();

        // Entries refer to dataset positions: 0 is the mean series drawn as bars, 1 and 2 are
        // the sem series and 3 the baseline, drawn as lines.
        d.a.f.e.a_2[] types = new d.a.f.e.a_2[] { new d.a.f.e.a_2("Bar", 0) ,
                new d.a.f.e.a_2("Line", 1), new d.a.f.e.a_2("Line", 2), new d.a.f.e.a_2("Line", 3)};
        View view = d.a.a_2.a(getBaseContext(), dataset, renderer, types);

        chartContainer.addView(view);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttest_graph);
        // crash reporting
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        // Ads load only when this resource is exactly "true".
        if(getString(R.string.ad_mob).equals("true")) {  // 広告制御

            MobileAds.initialize(this, getString(R.string.banner_ad_unit_id));
            AdView adView = (AdView) this.findViewById(R.id.ad_View);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
            adView.loadAd(adRequest);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        title = getString(R.string.t_test);
        setTitle(title);

        // スクリーンサイズを取得し、文字サイズを調整
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        float screenDPI = getResources().getDisplayMetrics().densityDpi;
        float changeFontSize = screenWidth / screenDPI / 2.25f;
        float changeDPsize = screenWidth;
        scale = changeDPsize / 800;  // graph scaling relative to an 800px wide screen

        Intent intent = getIntent();

        n[1] = intent.getIntExtra("nA", 0);
        n[2] = intent.getIntExtra("nB", 0);
        mean[1] = intent.getDoubleExtra("meanA", 0);
        mean[2] = intent.getDoubleExtra("meanB", 0);
        sem[1] = intent.getDoubleExtra("semA", 0);
        sem[2] = intent.getDoubleExtra("semB", 0);
        pStudent = intent.getDoubleExtra("pSt", 0);
        pWelch = intent.getDoubleExtra("pWt", 0);
        fTest = intent.getStringExtra("fTest");

        groupIndices[1] = 1.0;
        groupIndices[2] = 2.0;

        Locale locale = Locale.getDefault();
        DecimalFormatSymbols symbol = new DecimalFormatSymbols(locale);
        symbol.setDecimalSeparator('.');  // ピリオッドに設定
        DecimalFormat df = new DecimalFormat("0.000000", symbol);

        TextView outputText = (TextView) findViewById(R.id.OUTPUT);
        textSize = 14 * changeFontSize;
        outputText.setTextSize(textSize);
        outputText.setText("");

        for(int i = 1; i <= g; i++) {
            outputText.append(labels[i] + ":  mean = "  + (float) mean[i] + " ,   sem = " + (float) sem[i] + " ,   n = " + n[i] + "\n");
        }
        outputText.append("F-test " + fTest + "\n");
        outputText.append("Student's t-test:  p = " + df.format(pStudent) + " (2 tails)\n");
        outputText.append("Welch's t-test:  p = " + df.format(pWelch) + " (2 tails)");
        outputText.setTextColor(Color.BLACK);
        // Drawing comes last because it reads g, scale and the arrays filled above.
        drawChart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

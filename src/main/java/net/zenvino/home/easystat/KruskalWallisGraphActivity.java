/*
 * Shows the result screen of a Kruskal-Wallis test, with a text summary of each group's mean, sem
 * and n plus the p value, above a chart of the group means with error bars. onCreate reads the
 * group count, per-group arrays and p value from the launching intent into fields, sizes text and
 * chart against the screen width, fills the summary and then calls drawChart. drawChart works only
 * from those fields, so it must run after they are filled. Arrays are indexed from 1, and the
 * five-slot buffers limit the screen to at most four groups.
 */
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

public class KruskalWallisGraphActivity extends AppCompatActivity {

    /**
     * Index 0 is a placeholder so that labels[i] matches group number i, the same 1-based indexing
     * every per-group array here uses.
     */
    String[] labels = { "X", "A", "B", "C", "D", "E"};
    String title;
    /**
     * Five slots hold groups 1 to 4 at indices 1 to 4, so g must lie between 1 and 4 for the loops
     * that run up to g.
     */
    double[] groupIndices = new double[5];
    double[] plotMeans = new double[5];
    double[] plotSems = new double[5];
    int n[] = new int[5];
    double[] mean = new double[5];
    double[] sem = new double[5];
    double pValue;
    int numGroups, g;
    float textSize, scale;

    /**
     * Takes the y range from each group's mean plus or minus sem, pads both axes, and passes the
     * resulting objects to the chart calls, replacing whatever chart view the container held
     * before.
     */
    private void drawChart() {

        double minXValue, maxXValue, maxYValue;
        minXValue = _StatMethod.minValue(numGroups, groupIndices);
        maxXValue = _StatMethod.maxValue(numGroups, groupIndices);

        double[] mean2 = new double[5];
        double[] mean_2 = new double[5];

        for (int i = 1; i <= g; i++) {
            mean2[i] = mean[i] + sem[i];
            mean_2[i] = mean[i] - sem[i];
        }

        maxYValue = _StatMethod.maxValue(g, mean2);
        double minYValue = _StatMethod.minValue(g, mean_2);

        // Pads the y range by a fifth of its span on each side, e.g. bar ends from 4 to 9 give a
        // margin of 1 and an axis from 3 to 10.
        double axisMarginY = Math.abs(maxYValue - minYValue) / 5.0;

        minYValue = minYValue - axisMarginY;
        maxYValue = maxYValue + axisMarginY;

        d_2 meanSeries = new d_2("Mean");
        for (int i = 1; i < numGroups + 1; i++) {
            meanSeries.a(groupIndices[i], plotMeans[i]);
        }
        // error bars: mean - sem to mean + sem
        d_2 mseries1 = new d_2("sem1");
        d_2 mseries2 = new d_2("sem2");
        d_2 mseries3 = new d_2("sem3");
        d_2 mseries4 = new d_2("sem4");
        mseries1.a(1, mean[1] - sem[1]);
        mseries1.a(1, mean[1] + sem[1]);
        mseries2.a(2, mean[2] - sem[2]);
        mseries2.a(2, mean[2] + sem[2]);
        mseries3.a(3, mean[3] - sem[3]);
        mseries3.a(3, mean[3] + sem[3]);
        mseries4.a(4, mean[4] - sem[4]);
        mseries4.a(4, mean[4] + sem[4]);
        // baseline at y = 0
        d_2 zero = new d_2("zero");
        // The x padding is the x span divided by g, e.g. extremes 1 and 4 with g = 4 give 0.75, so
        // the axis runs from 0.25 to 4.75; the zero line uses the same ends.
        double ztmp =  Math.abs(maxXValue - minXValue) / (double) g;
        zero.a(minXValue - ztmp, 0);
        zero.a(maxXValue + ztmp, 0);
        d.a.g.c_2 dataset = new d.a.g.c_2();
        dataset.a(meanSeries);
        dataset.a(mseries1);
        dataset.a(mseries2);
        dataset.a(mseries3);
        dataset.a(mseries4);
        dataset.a(zero);

        //bar style
        d.a.h.c_2 mseries1_style = new e();
        mseries1_style.a(Color.parseColor("#158aea"));
        e mseries2_style = new e();
        mseries2_style.a(Color.RED);
        // Width shrinks as the group count grows, e.g. scale 1.35 gives 10.8 for two groups and
        // 5.4 for four.
        mseries2_style.a(16 * scale/g);
        e sem2_style = new e();
        sem2_style.a(Color.RED);
        sem2_style.a(16 * scale/g);
        e mseries3_style = new e();
        mseries3_style.a(Color.RED);
        // The bars at x = 3 and 4 are built even when fewer groups exist, so with g below 3 or 4
        // their style is given white after red.
        if(g < 3) mseries3_style.a(Color.parseColor("#FFFFFF"));
        mseries3_style.a(16 * scale/g);
        e mseries4_style = new e();
        mseries4_style.a(Color.RED);
        if(g < 4) mseries4_style.a(Color.parseColor("#FFFFFF"));
        mseries4_style.a(16 * scale/g);
        e mseries5_style = new e();
        mseries5_style.a(Color.BLACK);
        mseries5_style.a(2 * scale);

        d.a.h.d_2 renderer = new d.a.h.d_2();
        renderer.a(d.a.h.d_2.a_2.HORIZONTAL);
        renderer.z(15);
        renderer.a("Mean and Sem");
        renderer.x(0);

        // Tick labels are set only for the x positions of real groups, 1 up to g.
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
        renderer.a(mseries3_style);
        renderer.a(mseries4_style);
        renderer.a(mseries5_style); //Line

        LinearLayout chartContainer = (LinearLayout) findViewById(R.id.chart);
        // Clearing first keeps a repeated call from stacking a second chart under the first.
        chartContainer.removeAllViews();

        // Indices 0 to 5 cover the six objects added to dataset: one entry tagged "Bar" and five
        // tagged "Line".
        d.a.f.e.a_2[] types = new d.a.f.e.a_2[] { new d.a.f.e.a_2("Bar", 0) ,
                new d.a.f.e.a_2("Line", 1), new d.a.f.e.a_2("Line", 2), new d.a.f.e.a_2("Line", 3),
                new d.a.f.e.a_2("Line", 4), new d.a.f.e.a_2("Line", 5)};
        View view = d.a.a_2.a(getBaseContext(), dataset, renderer, types);

        chartContainer.addView(view);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kruskal_wallis_graph);
        // crash reporting
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        // Ads load only when the resource string is exactly "true".
        if(getString(R.string.ad_mob).equals("true")) {  // 広告制御

            MobileAds.initialize(this, getString(R.string.banner_ad_unit_id));
            AdView adView = (AdView) this.findViewById(R.id.ad_View);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
            adView.loadAd(adRequest);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        title = getString(R.string.kruskal_wallis);
        setTitle(title);

        // スクリーンサイズを取得し、文字サイズを調整
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        float screenDPI = getResources().getDisplayMetrics().densityDpi;
        // Example: a 1080-pixel-wide screen at 480 dpi gives 1080 / 480 / 2.25 = 1.0.
        float changeFontSize = screenWidth / screenDPI / 2.25f;
        textSize = 20 * changeFontSize;
        float changeDPsize = screenWidth;
        // For example, 1080 pixels gives 1.35, and margins, widths and label sizes in drawChart
        // are multiplied by it.
        scale = changeDPsize / 800;  // graph scaling relative to an 800px wide screen

        Intent intent = getIntent();

        g = intent.getIntExtra("g", 0);
        // The replacement arrays are read at indices 1 to 4 below whatever g is, so "mean" and
        // "sem" need at least five entries and "n" at least g + 1.
        n = intent.getIntArrayExtra("n");
        mean = intent.getDoubleArrayExtra("mean");
        sem = intent.getDoubleArrayExtra("sem");
        pValue = intent.getDoubleExtra("p", 0);

        // X positions are fixed at 1 to 4 regardless of g; numGroups limits how many reach the
        // mean plot.
        groupIndices[1] = 1.0;
        groupIndices[2] = 2.0;
        groupIndices[3] = 3.0;
        groupIndices[4] = 4.0;

        plotMeans[1] = mean[1];
        plotMeans[2] = mean[2];
        plotMeans[3] = mean[3];
        plotMeans[4] = mean[4];

        plotSems[1] = sem[1];
        plotSems[2] = sem[2];
        plotSems[3] = sem[3];
        plotSems[4] = sem[4];

        numGroups = g;

        Locale locale = Locale.getDefault();
        DecimalFormatSymbols symbol = new DecimalFormatSymbols(locale);
        symbol.setDecimalSeparator('.');  // ピリオッドに設定
        // The period is forced as the separator, so e.g. p = 0.0123456 prints as 0.012346 in any
        // locale.
        DecimalFormat df = new DecimalFormat("0.000000", symbol);

        TextView outputText = (TextView) findViewById(R.id.OUTPUT);
        textSize = 14 * changeFontSize;
        outputText.setTextSize(textSize);
        outputText.setText("");

        for(int i = 1; i <= g; i++) {
            // The casts to float shorten the printed values, e.g. 1.23456789 appears as 1.2345679.
            outputText.append(labels[i] + ":  mean = "  + (float) mean[i] + " ,   sem = " + (float) sem[i] + " ,   n = " + n[i] + "\n");
        }
        outputText.append("Kruskal-Wallis test:  p = " + df.format(pValue));
        outputText.setTextColor(Color.BLACK);
        drawChart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button closes this screen, and the item is still passed on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

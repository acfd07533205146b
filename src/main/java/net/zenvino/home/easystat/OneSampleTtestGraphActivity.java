/*
 * Shows the one-sample t-test result screen: a text summary and a combined chart built from the
 * figures another screen passes in through the launching Intent. onCreate reads those extras into
 * fields, prints the summary lines, and then calls drawChart, which reads the same fields to place
 * raw points, the mean with its SEM bar, the 95% confidence interval and the population mean on
 * one shared y-axis. Text and line sizes are scaled from the display width, so the layout grows
 * and shrinks with the screen.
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

import d.a.f.h;
import d.a.g.d_2;
import d.a.h.e;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class OneSampleTtestGraphActivity extends AppCompatActivity {

    int sampleSize;

    float textSize;
    float scale;

    double popMean;
    double mean;
    double sdn, sem;
    double upperLimit95;
    double lowerLimit95;
    double pValue;

    /**
     * Copies of mean and sem kept for drawChart, which reads these rather than mean and sem when
     * placing the mean and SEM marks.
     */
    double plotMean, meanY, semValue;

    String title;

    /**
     * Six fixed decimals, used only for the p-value line.
     */
    String pattern = "0.000000";

    DecimalFormatSymbols symbols =
            new DecimalFormatSymbols(Locale.getDefault());

    /**
     * Replaced by the Intent's "xData" array in onCreate, so this initial allocation only matters
     * if that step is skipped.
     */
    double[] rawData = new double[101];
    double[] xCoords = new double[10];
    double[] meanCoords = new double[10];
    double[] semCoords = new double[10];

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.one_sample_t_test_graph);

        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());

        // Ad
        if(getString(R.string.ad_mob).equals("true")){
            // AdMob
            MobileAds.initialize(this,
                    this.getString(R.string.banner_ad_unit_id));
            AdView mAdView = (AdView) findViewById(R.id.ad_View);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            mAdView.loadAd(adRequest);
        }
        // Ad End

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        title = getString(R.string.one_samp_t_test);
        setTitle(title);

        // Two size factors come from the screen: resize sets text size, and scale sets chart line
        // widths, fonts and margins.
        Display display = getWindowManager(). getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int myWidth = size.x;
        int densityDpi =
                getResources().getDisplayMetrics().densityDpi;
        // Screen width in inches; for example 1080 px at 480 dpi gives 2.25, so resize becomes 1.0
        // and the summary text is 15.
        float resolution = (float)myWidth / (float)densityDpi;
        float resize = resolution / (float)2.25;

        textSize = (float)20.0 * resize;

        // Scale is 1.0 on an 800 px wide screen; a 1080 px screen gives 1.35.
        scale = (float)myWidth / (float)800.00;


/////////////////////
        Intent myIntent = getIntent();

        // Any missing extra falls back to 0.0, or 0 for "n", so a bare Intent still draws a chart,
        // but the values will be zeros.
        popMean = myIntent.getDoubleExtra("popMean", 0.0);

        // The data is read 1-based, with values in rawData[1] to rawData[n]; drawChart relies on
        // this layout.
        rawData = myIntent.getDoubleArrayExtra("xData");
        sampleSize = myIntent.getIntExtra("n", 0);


        mean = myIntent.getDoubleExtra("mean", 0.0);
        sdn = myIntent.getDoubleExtra("Sdn", 0.0);
        myIntent.getDoubleExtra("Sd1", 0.0);
        sem = myIntent.getDoubleExtra("sem", 0.0);

        upperLimit95 = myIntent.getDoubleExtra("CL95upper", 0.0);
        lowerLimit95 = myIntent.getDoubleExtra("CL95lower", 0.0);
        pValue = myIntent.getDoubleExtra("p", 0.0);

        plotMean = mean;
        meanY = mean;
        semValue = sem;

        xCoords[1] = 1.0;
        xCoords[2] = 2.0;

        meanCoords[1] = mean;
        meanCoords[2] = mean;


        semCoords[1] = semValue;
        semCoords[2] = sdn;


        // The '.' separator is forced so the p-value always prints like 0.012346, whatever the
        // device locale.
        symbols.setDecimalSeparator('.');
        DecimalFormat df = new DecimalFormat(pattern,symbols);

        TextView outputText = (TextView) findViewById(R.id.OUTPUT);
        textSize = resize * (float)15.0;
        outputText.setTextSize(textSize);
        outputText.setText("");
        outputText.append("Population mean = " + popMean +
                "  (Green line)" + "\n");
        // The float cast shortens how many digits the mean and SEM show, compared with printing
        // the double directly.
        outputText.append("Calculated mean = " + (float)mean + ",     n = " +
                sampleSize + "\n");
        outputText.append("SEM = " + (float)sem +
                "\n");
        outputText.append("One-sample t-test:  p = " +
                df.format(pValue) + " (2 tails)" + "\n");


        outputText.setTextColor(Color.BLACK);


        drawChart();

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds six data groups, six renderer objects and a six-entry type list, then swaps the
     * result into the chart container. Column positions on the x-axis are fixed: 1 for raw data, 2
     * for the mean with SEM, and 3 for the mean with the 95% CI.
     */
    private void drawChart() {

        double MINY = 0.0;
        double MAXY = 0.0;
        double STEPY = 0.0;


        double maxY = _StatMethod.maxValue(sampleSize,rawData);

        double minY = _StatMethod.minValue(sampleSize,rawData);

        // The y-range bounds include 0.0, the CI limits and popMean, so the zero line, the
        // interval and the green population-mean line always stay in view.
        double x[] = {0.0, maxY, upperLimit95, popMean, 0.0};
        MAXY = _StatMethod.maxValue(4,x);

        double z[] = {0.0, minY, lowerLimit95, popMean, 0.0};
        MINY = _StatMethod.minValue(4,z);
        // One tenth of the range, used as padding above and below; for example, with MAXY 10 and
        // MINY 0, STEPY is 1 and the axis runs from -1 to 11.
        STEPY = Math.abs(MAXY - MINY) / 10.0;

        // XY scatter chart
        d_2 series = new d_2("XY");
        // Every raw value sits at x = 1. The loop starts at index 1 to match the 1-based layout,
        // so rawData needs at least n + 1 elements.
        for (int i = 1; i < sampleSize + 1 ; i++) {
            double xs = 1.0;
            double ys = rawData[i];
            series.a(xs, ys);
        }


        // The mean appears at both x = 2 and x = 3, so each error bar has a mean mark beside it.
        d_2 series2 = new d_2("Mean");
        series2.a(2.0, plotMean);
        series2.a(3.0, meanY);

        // Two points at x = 2 spanning mean - SEM to mean + SEM, for example 4.5 to 5.5 when the
        // mean is 5 and the SEM is 0.5.
        d_2 series3 = new d_2("sem1");
        series3.a(2.0, meanY - semValue);
        series3.a(2.0, meanY + semValue);

        d_2 series4 = new d_2("sem2");
        series4.a(3.0, lowerLimit95); // Column 3
        series4.a(3.0, upperLimit95);

        d_2 series5 = new d_2("zero");
        // A short stretch from 2.5 to 3.5 at popMean, so the population mean can be read against
        // the CI column.
        series5.a(2.50, popMean);
        series5.a(3.50, popMean);


        // Spans the full x-range of 0 to 4 at y = 0.
        d_2 series6 = new d_2("zero");
        series6.a(0.0, 0.0);
        series6.a(4.0, 0.0);

        d.a.g.c_2 datasets = new d.a.g.c_2();

        datasets.a(series);
        datasets.a(series2);

        datasets.a(series3);

        datasets.a(series4);

        datasets.a(series5);

        datasets.a(series6);


        // The renderers below are added to multiRend in the same order as the six data groups were
        // added to datasets.
        e rendererXY = new e();
        rendererXY.a(Color.BLUE);
        rendererXY.a(h.CIRCLE);
        rendererXY.a(true);


        d.a.h.c_2 xy = new e();
        xy.a(Color.parseColor("#158aea"));


        e meanRenderer = new e();
        meanRenderer.a(Color.BLACK);
        meanRenderer.a(6 * scale);

        e semRenderer = new e();
        semRenderer.a(Color.RED);
        semRenderer.a(6 * scale);

        e confidence = new e();
        confidence.a(Color.GREEN);
        confidence.a(5 * scale);

        e mean2 = new e();
        mean2.a(Color.BLACK);
        mean2.a(2 * scale);

        // Renderer of the combined chart
        d.a.h.d_2 multiRend;

        multiRend = new d.a.h.d_2();
        multiRend.a(d.a.h.d_2.a_2.HORIZONTAL);

        multiRend.z(15);

        multiRend.a("Raw data,   SEM,    95%CI");

//        Chart Text Start Here
        multiRend.x(0);
        multiRend.a(1.0, "Raw");
        multiRend.a(2.0, "Mean" + "\n"
                + "+/-" + "\n" + "SEM");
        multiRend.a(3.0, "95%CI" + "\n\n" + "(Red line)");
//        Chart Text End Here

        multiRend.a(40.0f * scale);

        multiRend.e(30.0f * scale);

        multiRend.b(Color.BLACK);
        multiRend.y (Color.BLACK);
        multiRend.b(0, Color.BLACK);


        multiRend.c(30.0f * scale);
        multiRend.b(false,true);
        multiRend.c(false,true);
        multiRend.e(false);
        multiRend.v(Color.CYAN);

        multiRend.b(scale * 1);

        multiRend.a(true);

        multiRend.g(false);

        multiRend.c(true);

        multiRend.a(Paint.Align.CENTER);
        multiRend.b(Paint.Align.RIGHT);
        multiRend.a("sans_serif", 0);

        multiRend.e(MINY - STEPY); // Y Axis Minimum
        multiRend.d(MAXY + STEPY); // Max Y
        multiRend.c(0.0);
        multiRend.b(4.0);
        multiRend.b(true);

        multiRend.f(4.0f * scale);

        multiRend.a((double) (2.0f * scale));

        // -1 is 0xFFFFFFFF in ARGB, which is opaque white.
        int MarginsColor=-1; //White

        // Margins scale with the screen; the top margin is the largest, leaving room for the
        // heading text.
        float left = 60.0f * scale;
        float top = 100.0f * scale;
        float right = 50.0f * scale;
        float bottom = 60.0f * scale;
        multiRend.a(new int[] { (int) left, (int) top, (int) right, (int) bottom});

        multiRend.w(MarginsColor);

        multiRend.a(rendererXY);

        multiRend.a(xy);
        multiRend.a(meanRenderer);
        multiRend.a(semRenderer);
        multiRend.a(confidence);
        multiRend.a(mean2);

        // Chart Type Region Start Here

        d.a.f.e.a_2[] type = new d.a.f.e.a_2[] {
                new d.a.f.e.a_2("Scatter", 0),
                new d.a.f.e.a_2("Bar", 1),
                new d.a.f.e.a_2("Line", 2),
                new d.a.f.e.a_2("Line", 3),
                new d.a.f.e.a_2("Line", 4),
                new d.a.f.e.a_2("Line", 5)
        };


        LinearLayout chartContainer = (LinearLayout) findViewById(R.id.chart);

        // Clearing first means a repeated drawChart call replaces the chart instead of stacking a
        // second one below it.
        chartContainer.removeAllViews();


        // datasets, the renderers in multiRend and type each hold six entries in matching order,
        // so adding or reordering a group means changing all three together.
        View chartView = d.a.a_2.a(getBaseContext(), datasets, multiRend, type);

        chartContainer.addView(chartView);

    }

}

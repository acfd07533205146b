package net.zenvino.home.easystat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import d.a.f.h;
import d.a.g.c_2;
import d.a.g.d_2;
import d.a.h.e;

import io.fabric.sdk.android.Fabric;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Shows the regression line, r and p passed in the launching Intent. Below them it draws the
 * scatter of the x/y pairs with the line y = a + bx.
 */
public class LinearRegGraphActivity extends AppCompatActivity {
    String title;
    float textsize, scale;
    String pattern = "0.000000";
    DecimalFormatSymbols decorSimbols = new DecimalFormatSymbols(Locale.getDefault());
    String nwl = String.valueOf('\n');
    /**
     * onCreate replaces these defaults with the Intent values before drawChart runs.
     */
    int n = 100;  double[] Xdatas = new double[n]; double[] Ydatas = new double[n];
    double a, b, r, p;

    /**
     * Builds the scatter chart with the regression line and puts it into R.id.chart. It needs n,
     * Xdatas, Ydatas, a, b and scale to be set already, which onCreate does.
     */
    private void drawChart() {
        double w_1, w_2;

        double X_min = _StatMethod.minValue(n, Xdatas);
        double X_max = _StatMethod.maxValue(n, Xdatas);
        w_1 = Math.abs(X_max - X_min) / 5.0d;
        double Y_min = _StatMethod.minValue(n, Ydatas);
        double Y_max = _StatMethod.maxValue(n, Ydatas);
        w_2 = Math.abs(Y_max - Y_min) / 5.0d;

        d_2 series = new d_2("XY");
        // Indices 1..n only; slots above n may hold pairs of an earlier run.
        for (int i = 1; i < n + 1; i++) {
            series.a(Xdatas[i], Ydatas[i]);
        }

        // The regression line from the smallest to the largest X. It is left empty when a or b is
        // not a number (all X equal).
        d_2 line = new d_2("Line");
        if (!Double.isNaN(a + b) && !Double.isInfinite(a + b)) {
            line.a(X_min, a + b * X_min);
            line.a(X_max, a + b * X_max);
        }

        // Two series here, two renderers and two types below, in the same order.
        c_2 mDataset = new c_2();
        mDataset.a(series);
        mDataset.a(line);

        e point = new e();
        point.a(Color.RED);           // point color
        point.a(h.CIRCLE);
        point.a(true);

        e lineStyle = new e();
        lineStyle.a(Color.BLUE);
        lineStyle.a(3 * scale);

        //set Properties of a renderer
        d.a.h.d_2 renderer = new d.a.h.d_2();
        renderer.a(d.a.h.d_2.a_2.HORIZONTAL);
        renderer.a("y = a + bx");      //Graph Name"
        renderer.b("X");    //X axis Name
        renderer.c("Y");    //Y axis Name
        renderer.a(45 * scale); //info text size
        renderer.e(30 * scale); //axis text size
        renderer.b(Color.BLACK); // axis color
        renderer.y(Color.BLACK); // axis title text color
        renderer.b(0, Color.BLACK); // axis tick color
        renderer.c(28 * scale);  // axis tick text size
        renderer.b(true, true);   //X,Y plot axes
        renderer.c(true, true);   //X,Y plot tick mark
        renderer.e(true);
        renderer.v(Color.CYAN);
        renderer.b(1 * scale);
        renderer.d(true);
        renderer.a(true);
        renderer.g(false);
        renderer.c(true);
        renderer.a(Paint.Align.CENTER);
        renderer.b(Paint.Align.RIGHT);
        renderer.a("sans_serif", Typeface.NORMAL);     //set font
        renderer.z(10);  //Y axis Max Label number
        renderer.x(8);  //X axis Max Label number
        renderer.e(Y_min - w_2);
        renderer.d(Y_max + w_2);
        renderer.c(X_min - w_1);
        renderer.b(X_max + w_1);
        renderer.b(true);
        renderer.f(6 * scale);  //info Point Size
        renderer.a(new int[] {(int) (60 * scale), (int) (100 * scale), (int) (20 * scale), (int) (60 * scale)});
        renderer.w(Color.WHITE);  //set plot background
        renderer.a(point);
        renderer.a(lineStyle);

        // write the chart
        LinearLayout layout = (LinearLayout) findViewById(R.id.chart);
        layout.removeAllViews();
        d.a.f.e.a_2[] plots = {new d.a.f.e.a_2("Scatter", 0), new d.a.f.e.a_2("Line", 1)};

        layout.addView(d.a.a_2.a(this.getBaseContext(), mDataset, renderer, plots));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) { float textScale;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linear_reg_graph);
        Fabric.with(this, new Crashlytics());

        // Ads are loaded only when this string resource is exactly "true".
        if (getString(R.string.ad_mob).equals("true")) {
            MobileAds.initialize(this, getString(R.string.banner_ad_unit_id));
            AdView mAdView = (AdView) findViewById(R.id.ad_View);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            mAdView.loadAd(adRequest);
        }
        //--------- Show home (return to MainActivity) -------
        // noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        title = getString(R.string.linear_regression);
        setTitle(title);
        Display d = getWindowManager().getDefaultDisplay();

        Point pt = new Point();
        d.getSize(pt);
        int width = pt.x;
        textScale = getResources().getDisplayMetrics().densityDpi;
        textScale = width / textScale; textScale = textScale / 2.25f;
        //--------------------- Canvas Scale Factor -------
        scale = (float) width / 800f;

        Intent intent = getIntent();
        Xdatas = intent.getDoubleArrayExtra("xData");
        Ydatas = intent.getDoubleArrayExtra("yData");
        n = intent.getIntExtra("n", 0);
        a = intent.getDoubleExtra("a", 0d);
        b = intent.getDoubleExtra("b", 0d);
        r = intent.getDoubleExtra("r", 0d);
        p = intent.getDoubleExtra("p", 0d);

        decorSimbols.setDecimalSeparator('.');
        DecimalFormat myFormatter = new DecimalFormat(pattern, decorSimbols);
        TextView textView = (TextView) findViewById(R.id.OUTPUT);
        textView.setTextSize(textsize = 16f * textScale);

        textView.append("----------------------------------------------------------------" + nwl);
        textView.append("n = " + n + nwl);
        textView.append("y = a + bx:   a = " + (float) a + ",   b = " + (float) b + nwl);
        textView.append("r = " + (float) r + nwl);
        textView.append("----------------------------------------------------------------" + nwl);
        textView.append("Test for correlation coefficient:  " + nwl);
        // The caller leaves p unset (n = 2) or not a number (horizontal/vertical line or one point).
        if (n >= 3 && !Double.isNaN(p) && !Double.isInfinite(p)) {
            textView.append("     p = " + myFormatter.format(p) + "  (2 tails)");
        } else {
            textView.append("     p = (not calculated)");
        }
        textView.setTextColor(Color.BLACK);
        // Runs last because it depends on n, the arrays and scale set above.
        drawChart();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish(); // closes this activity and pops to previous activity
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

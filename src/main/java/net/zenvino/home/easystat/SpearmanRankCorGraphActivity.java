package net.zenvino.home.easystat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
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
 * Shows the Spearman rank correlation coefficient and its p value passed in the launching Intent.
 * Below them it draws the scatter plot of the ranks of X and Y.
 */
public class SpearmanRankCorGraphActivity extends AppCompatActivity {
String title;
 double r_value, p_value;
 String html;
 float textsize, scale;
 boolean IS_LEGACY;  String pattern = "0.000000";
 // decimal format symbols for DecimalFormat
 DecimalFormatSymbols decorSimbols = new DecimalFormatSymbols(Locale.getDefault());
 String nwl = String.valueOf('\n');
 /**
  * onCreate replaces these defaults with the Intent values (ranks at 1..n) before drawChart runs.
  */
 int n = 100;  double[] Xdatas = new double[n + 1]; double[] Ydatas = new double[n + 1];

    /**
     * Builds the scatter chart of the ranks and puts it into R.id.chart. It needs n, Xdatas,
     * Ydatas and scale to be set already, which onCreate does.
     */
    private void drawChart() {
        double w_1, w_2;

        double X_min = _StatMethod.minValue(n, Xdatas);
        double X_max = _StatMethod.maxValue(n, Xdatas);
        // The padding is a fifth of the rank range. With ranks 1 to 5, w_1 is 0.8.
        w_1 = Math.abs(X_max - X_min) / 5.0d;
        double Y_min = _StatMethod.minValue(n, Ydatas);
        double Y_max = _StatMethod.maxValue(n, Ydatas);
        w_2 = Math.abs(Y_max - Y_min) / 5.0d;

        d_2 series = new d_2("Rank");

        // Indices 1..n hold the ranks; element 0 is never plotted.
        for (int i = 1; i < n + 1; i++) {
           series.a( Xdatas[i], Ydatas[i]);
        }
       c_2 mDataset = new c_2();
        mDataset.a(series);

       e point = new e();

        point.a(Color.RED);           // point color
        point.a(h.CIRCLE);  // set th style of the point:
        point.a(true);

        //set Properties of a renderer
       d.a.h.d_2 renderer = new  d.a.h.d_2();
        renderer.a(d.a.h.d_2.a_2.HORIZONTAL);
        renderer.a("Rank plot");      //Graph Name"
        renderer.b("Rank of X");    //X axis Name
        renderer.c("Rank of Y");    //Y axis Name
        renderer.a(45 * scale); //info text size
        renderer.e(30  * scale); //axis text size
        renderer.b(Color.BLACK); // axis color
        renderer.y(Color.BLACK); // axis title text color
        renderer.b(0, Color.BLACK); // axis tick color
        renderer.c(28 * scale);  // axis tick text size
        renderer.b(true, true);   //X,Y plot axes
        renderer.c(true, true);   //X,Y plot tick mark
        renderer.e(true);
        renderer.v(Color.CYAN);
        renderer.b(1* scale);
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
        renderer.f(6  * scale);  //info Point Size
       renderer.a(new int[] {(int) (60  * scale), (int) (100 * scale), (int) (20  * scale), (int) (60 * scale)});
        renderer.w(Color.WHITE);  //set plot background
        renderer.a(point);  //set the point

        // write the chart
        LinearLayout layout = (LinearLayout) findViewById(R.id.chart);
        // Clears any earlier chart so a repeated call replaces it instead of stacking a second
        // one.
        layout.removeAllViews();
        d.a.f.e.a_2[] plots = {new d.a.f.e.a_2("Scatter", 0)};


        layout.addView(d.a.a_2.a(this.getBaseContext(), mDataset, renderer, plots));

    }


    /**
     * The two-argument fromHtml exists only from API 24 (N), so older devices use the one-argument
     * form. IS_LEGACY must be set before the first call.
     */
    public void appendHtml(String text){
        ((TextView) findViewById(R.id.OUTPUT)).append(IS_LEGACY ? Html.fromHtml(text) : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) { float textScale;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spearman_rank_cor_graph);
        Fabric.with(this, new Crashlytics());
        // This must be set before appendHtml is first called below.
        IS_LEGACY = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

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

        title = getString(R.string.rank_correlation);
        setTitle(title);
        Display d = getWindowManager().getDefaultDisplay();

        Point p = new Point();
        d.getSize(p);
        int width = p.x;
        textScale = getResources().getDisplayMetrics().densityDpi;
        // Width in pixels divided by dpi gives the width in inches, which is then divided by 2.25.
        textScale = width / textScale; textScale = textScale / 2.25f; textsize = 20f * textScale;
        //--------------------- Canvas Scale Factor -------
        scale = (float) width / 800f;

        Intent intent = getIntent();
        // Ranks of X and Y at 1..n, as SpearmanRankCorActivity sends them.
        Xdatas = intent.getDoubleArrayExtra("xData");
        Ydatas = intent.getDoubleArrayExtra("yData");
        n = intent.getIntExtra("n", 0);
        r_value = intent.getDoubleExtra("r", 0d);
        // p is NaN or Infinity when the test was not performed (n < 3, or a constant column).
        p_value = intent.getDoubleExtra("p", 0d);

        // Forces a '.' separator in every locale, before the formatter is built.
        decorSimbols.setDecimalSeparator('.');
        DecimalFormat myFormatter   = new DecimalFormat(pattern, decorSimbols);
        TextView textView = (TextView) findViewById(R.id.OUTPUT);
        textView.setTextSize( textsize = 16f * textScale );


        textView.append("----------------------------------------------------------------" + nwl);
        textView.append("n = " + n + nwl);
        if (Double.isNaN(r_value) || Double.isInfinite(r_value)) {
            html = "r<sub><small>s</sub></small> = not calculated<BR>";
        } else {
            html = "r<sub><small>s</sub></small> = " + myFormatter.format(r_value) + "<BR>";
        }
        appendHtml(html);
        textView.append("----------------------------------------------------------------" + nwl);
        textView.append("Test for rank correlation coefficient:  " + nwl);
        if (Double.isNaN(p_value) || Double.isInfinite(p_value)) {
            textView.append("     p = not calculated");
        } else {
            textView.append("     p = " +  myFormatter.format(p_value) + " (2 tails)");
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

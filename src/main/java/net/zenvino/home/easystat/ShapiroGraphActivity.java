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
 * Shows the statistics and Shapiro-Wilk p value passed in the launching Intent. Below them it
 * draws the normal probability plot of the x/y pairs.
 */
public class ShapiroGraphActivity extends AppCompatActivity {
String title;
 float p_value;
 String html;
 float textsize, scale;
 boolean IS_LEGACY;  String pattern = "0.000000";
 // decimal format symbols for DecimalFormat
 DecimalFormatSymbols decorSimbols = new DecimalFormatSymbols(Locale.getDefault());
 String nwl = String.valueOf('\n');
 /**
  * onCreate replaces these defaults with the Intent values before drawChart runs.
  */
 int n = 100;  double[] Xdatas = new double[n]; double[] Ydatas = new double[n];

    /**
     * Builds the scatter chart and puts it into R.id.chart. It needs n, Xdatas, Ydatas and scale
     * to be set already, which onCreate does.
     */
    private void drawChart() {
        double w_1, w_2;

        double X_min = _StatMethod.minValue(n, Xdatas);
        double X_max = _StatMethod.maxValue(n, Xdatas);
        // The padding is a fifth of the data range. With X from 2 to 12, w_1 is 2. If all values
        // are equal, the padding is 0.
        w_1 = Math.abs(X_max - X_min) / 5.0d;
        double Y_min = _StatMethod.minValue(n, Ydatas);
        double Y_max = _StatMethod.maxValue(n, Ydatas);
        w_2 = Math.abs(Y_max - Y_min) / 5.0d;
        // X is widened here and again when the bounds go to the renderer. So X gets two fifths of
        // the range on each side (2..12 shows as -2..16), while Y gets one fifth.
        X_min = X_min - w_1;
        X_max = X_max + w_1;

        d_2 series = new d_2("XY");

        // This reads indices 1..n, so each array needs at least n + 1 elements. Element 0 is never
        // plotted.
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
        renderer.a("Normal probability Plot");      //Graph Name"
        renderer.b("Input value");    //X axis Name
        renderer.c("Expected value");    //Y axis Name
        // Sizes are multiplied by scale so they follow the screen width relative to an 800-pixel
        // baseline.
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
        setContentView(R.layout.shapiro_graph);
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

        // equals matches only ja_JP. Other Japanese locales get the English title.
        if ((Locale.getDefault()).equals(Locale.JAPAN)) {
           title = "正規確率プロット";
        } else {
            title = "Normal probability PLOT";
        }
        setTitle(title);
        Display d = getWindowManager().getDefaultDisplay();

        Point p = new Point();
        d.getSize(p);
        int width = p.x;
        //  D e n s i t y    D P I	  P i x e l (WIDTH)
        //==========================================
        // ldpi	    120	        240x320 pixels
        // mdpi	    160	        320x480 pixels	Baseline dpi
        // hdpi	    240	        480x800 pixels
        // xhdpi	320	        640x960 pixels
        // xxhdpi	480 		960x1600 pixels
        textScale = getResources().getDisplayMetrics().densityDpi;
        // Width in pixels divided by dpi gives the width in inches, which is then divided by 2.25.
        // For example, 1080 px at 480 dpi is 2.25 in, giving a factor of 1.0 and a text size of
        // 20.
        textScale = width / textScale; textScale = textScale / 2.25f; textsize = 20f * textScale;
        //--------------------- Canvas Scale Factor -------
        scale = (float) width / 800f;

        Intent intent = getIntent();
        // The arrays are null if these extras are missing, and drawChart then fails. n falls back to
        // 10 when absent.
        Xdatas = intent.getDoubleArrayExtra("xData");
        Ydatas = intent.getDoubleArrayExtra("yData");
        n = intent.getIntExtra("n", 10);
        p_value = (float) intent.getDoubleExtra("p", 0d);
        // These values are cut to float precision before they are displayed.
        double  mean_sd = (float) intent.getDoubleExtra("Mean",0d);
        double  sd0_val = (float) intent.getDoubleExtra("sd1",0d);
        double  sd_1 = (float) intent.getDoubleExtra("sd2",0d);
        double  kur30 = (float)intent.getDoubleExtra("kur3",0d);

        // Forces a '.' separator in every locale, before the formatter is built, so p reads like
        // 0.042100 rather than 0,042100.
        decorSimbols.setDecimalSeparator('.');
        // Six fixed decimals: 0.0421 is shown as 0.042100.
        DecimalFormat myFormatter   = new DecimalFormat(pattern, decorSimbols);
        TextView textView = (TextView) findViewById(R.id.OUTPUT);
        // Replaces the textsize computed above with 16 times the same density factor.
        textView.setTextSize( textsize = 16f * textScale );


        textView.append("----------------------------------------------------------------" + nwl);
        textView.append("Mean = " + (float) mean_sd + "   (n = " + n + ")" + nwl);
        html = "SD<sub><small>(n)</sub></small> = " + (float) sd0_val + ",&nbsp;&nbsp;&nbsp;";
        appendHtml(html);
        html = "SD<sub><small>(n-1)</sub></small> = " + (float) sd_1 + "<BR>";
        appendHtml(html);
        html = "Kurtosis α<sub><small>4</sub></small> = " + (float) kur30 + "<BR>";
        appendHtml(html);
        textView.append("----------------------------------------------------------------" + nwl);
        textView.append("Shapiro-Wilk test:  " + nwl);
        textView.append("     p = " +  myFormatter.format(p_value));
        textView.setTextColor(Color.BLACK);
        // Runs last because it depends on n, the arrays and scale set above.
        drawChart();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // this method is called when the user clicks an option in the actionbar
        switch (item.getItemId()) {
            // this uinique id is associated with the home item (app icon)
            case android.R.id.home:
                finish(); // closes this activity and pops to previous activity
                break;
            default:
                break;
        }
        // The item still goes to the superclass after finish is called.
        return super.onOptionsItemSelected(item);
    }
}

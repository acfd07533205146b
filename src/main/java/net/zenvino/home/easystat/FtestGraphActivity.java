/*
 * Shows the result screen of a two-group variance comparison. onCreate reads both raw-data arrays,
 * their counts, the two variances, the F statistic and its p value from the launching Intent,
 * prints them, then calls drawChart to plot the raw values. Sizes are derived from the display
 * width, and the scale field set in onCreate is read by drawChart, so drawChart must run after
 * scale, n1, n2, data1 and data2 are set. The toolbar's home button closes the screen.
 */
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

import d.a.a_2;
import d.a.f.h;
import d.a.g.c_2;
import d.a.g.d_2;
import d.a.h.e;

import io.fabric.sdk.android.Fabric;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FtestGraphActivity extends AppCompatActivity {

	/**
	 * scale is screen width over 800 and is multiplied into every size given to the renderer in
	 * drawChart; textSize is the font size of the result text.
	 */
	float	textSize, scale;
	/**
	 * Six fixed decimal places, used only for the p value.
	 */
	String	title, pattern = "0.000000";
	
	/**
	 * Starts from the default locale's symbols; onCreate then forces the decimal separator to '.'.
	 */
	DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
	
	/**
	 * These 101-slot arrays are replaced in onCreate by the arrays from the Intent; values are
	 * read from index 1 to n, so slot 0 is never plotted.
	 */
	double[] data1 = new double[100+1];
	double[] data2 = new double[100+1];
	/**
	 * Filled from the Intent extras "vA", "vB", "Fcal" and "p", each 0 when the extra is absent.
	 */
	double	vA, vB, fCal, p;
	int		n1, n2;

	

	/**
	 * Plots group A's values at x = 2.0 and group B's at x = 4.0 on one shared y range, into the
	 * chart layout, replacing whatever view it held before.
	 */
	private void drawChart() {
		
		double max1, min1, max2, min2, maxY, minY, intY;
		
		max1 = _StatMethod.maxValue(n1, data1);
		min1 = _StatMethod.minValue(n1, data1);
		max2 = _StatMethod.maxValue(n2, data2);
		min2 = _StatMethod.minValue(n2, data2);
		
		// The smaller of the two minima and the larger of the two maxima, so both groups fit on
		// one axis.
		minY = (min1 >= min2 ? min2 : min1);
		maxY = (max1 < max2  ? max2 : max1);
		// A tenth of the spread is added as padding at both ends; e.g. min 3 and max 13 give intY
		// 1.0 and bounds 2.0 and 14.0. If all values are equal, intY is 0 and there is no padding.
		intY = (Math.abs(minY - maxY)) / 10.0;

		// series1 setting
		d_2 series1 = new d_2("XY");
		// Runs over indices 1 to n1 because the data arrays are 1-based.
		for (int x = 1; x < n1+1; x++)
			series1.a(2.0, data1[x]);

		// series2 setting
		d_2 series2 = new d_2("XY");
		for (int x = 1; x < n2+1; x++)
			series2.a(4.0, data2[x]);

		c_2 dataSet = new c_2();
		dataSet.a(series1);
		dataSet.a(series2);
		
		e pointStyle1 = new e(); 
		pointStyle1.a(Color.BLUE);
		pointStyle1.a(h.CIRCLE);
		pointStyle1.a(true);

		e pointStyle2 = new e(); 
		pointStyle2.a(Color.BLUE);
		pointStyle2.a(h.CIRCLE);
		pointStyle2.a(true);
		
		d.a.h.d_2 mRenderer = new d.a.h.d_2();
		mRenderer.a( d.a.h.d_2.a_2.HORIZONTAL);
		mRenderer.z(15);
		mRenderer.a("Raw data");
		mRenderer.x(Color.TRANSPARENT);

		mRenderer.a(2.0, "A");
		mRenderer.a(4.0, "B");

		// Keeps sizes proportional to width: on an 800-pixel-wide screen 40 stays 40, on a
		// 1080-pixel screen it becomes 54.
		mRenderer.a(scale * 40);
		mRenderer.e(scale * 30);
		mRenderer.b(Color.BLACK);
		mRenderer.y(Color.BLACK);
		mRenderer.b(0, Color.BLACK);
		
		mRenderer.c(scale * 30);
		mRenderer.b(false, true);
		mRenderer.c(false, true);
		mRenderer.e(false);
		
		mRenderer.v(Color.CYAN);
		mRenderer.b(1 * scale);
		mRenderer.a(true);
		mRenderer.g(false);
		mRenderer.c(true);
	    mRenderer.a(Paint.Align.CENTER);
	    mRenderer.b(Paint.Align.RIGHT);
		mRenderer.a("sans_serif", Typeface.NORMAL);
		// The padded bounds from above are passed here; the 0.0 and 6.0 below bracket the x
		// positions 2.0 and 4.0 used for the two series.
		mRenderer.e(minY - intY);
		mRenderer.d(maxY + intY);
		mRenderer.c(0.0);
		mRenderer.b(6.0);
		mRenderer.b(true);

		mRenderer.f(scale * 4);

		mRenderer.a(new int[] {
			(int)(60 * scale),
			(int)(100 * scale),
			(int)(50 * scale),
			(int)(60 * scale)});
		
		mRenderer.w(Color.WHITE);
		mRenderer.a(pointStyle1);
		mRenderer.a(pointStyle2);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.chart);
		// Clearing the layout first stops repeated calls from stacking charts.
		layout.removeAllViews();
		layout.addView( a_2.a(getBaseContext(), dataSet,  mRenderer, new d.a.f.e.a_2[] {
				new d.a.f.e.a_2("Scatter", 0),
				new d.a.f.e.a_2("Scatter", 1) }));
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ftest_graph);
		Fabric.with(this, new Crashlytics());

		// Create an ad request. Check logcat output for the hashed device ID to
		// get test ads on a physical device.
		if (getString(R.string.ad_mob).equals("true")) { 
		   
			MobileAds.initialize(this, getString(R.string.banner_ad_unit_id));
			AdView mAdView = (AdView) findViewById(R.id.ad_View);
			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice( "YOUR_TEST_DEVICE_ID" )
			.build();
			mAdView.loadAd(adRequest);
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);	
		title = getString(R.string.f_test);
		setTitle(title);
		
		Point size = new Point();
		Display display = getWindowManager().getDefaultDisplay() ;
		display.getSize(size);
		int screenWidth  = size.x;		

		//for screenSize adjustment
		float screenDensity = getResources().getDisplayMetrics().densityDpi;
		// Width in inches divided by 2.25; e.g. 1080 pixels at 480 dpi is 2.25 inches, giving 1.0
		// and a result text size of 15.
		float screenSize = (float)screenWidth / screenDensity;
		screenSize = screenSize / 2.25f;
		textSize = 20 * screenSize;

		// e.g. 1080 / 800 gives 1.35.
		scale = (float)screenWidth / 800;
		
		Intent intent = getIntent();
		
		// The caller's arrays replace the preallocated ones and must hold at least n + 1 slots,
		// since indexing starts at 1.
		data1 = intent.getDoubleArrayExtra("x1Data");
		data2 = intent.getDoubleArrayExtra("x2Data");

		n1 = intent.getIntExtra("n1", 0);
		n2 = intent.getIntExtra("n2", 0);
		
		vA = intent.getDoubleExtra("vA", 0);
		vB = intent.getDoubleExtra("vB", 0);

		fCal = intent.getDoubleExtra("Fcal", 0);
		p    = intent.getDoubleExtra("p", 0);
		
		// Forces '.' so p reads the same in every locale; e.g. 0.0123456789 is shown as 0.012346.
		symbols.setDecimalSeparator('.');
		DecimalFormat df = new DecimalFormat(pattern, symbols);

		TextView view = (TextView) findViewById(R.id.OUTPUT);

		textSize = 15 * screenSize;
		
		view.setTextSize(textSize);
		view.setText("");
		// Variances and Fcal are cast to float, so they print with fewer digits than a double
		// would.
		view.append("A:  " + "V = " + (float)vA + ",     n = " + n1 + "\n");
		view.append("B:  " + "V = " + (float)vB + ",     n = " +  n2 + "\n");
		view.append("Fcal = " + (float)fCal + "\n");
		view.append("F-test:  " + "p = " + df.format(p) + " (2 tails)");
		view.setTextColor(Color.BLACK);
		
		// Runs last because it reads n1, n2, data1, data2 and scale, all set above.
		drawChart();  //This draws 2 plots, not diff-plot
	}
	
	   //## toolbar setting ###
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home:
			// The up arrow closes this activity; the call still reaches super afterwards.
			finish();
			break;

			default:
			return super.onOptionsItemSelected(item);
		}
		return super.onOptionsItemSelected(item);
	}

}

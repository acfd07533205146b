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

/**
 * Shows the raw data of groups A and B as two columns of points, with the pooled median (the cut
 * point of the median test) as a horizontal line, and the test's numbers above the chart.
 */
public class Median_TestGraphActivity extends AppCompatActivity {

	float	textSize, scale;
	String	title, pattern = "0.000000";

	DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());

	/**
	 * Values at indices 1..nA and 1..nB, index 0 unused; A and B pooled at 1..nA+nB. onCreate
	 * replaces the arrays with the ones passed in the intent.
	 */
	double[] data1 = new double[100+2];
	double[] data2 = new double[100+2];
	double[] data12 = new double[200+4];
	double	pooledMedian, p, yMax, yMin;
	int		n1, n2;

	/**
	 * Reads n1, n2, data1, data2, pooledMedian, yMax, yMin and scale, so it must run only after
	 * onCreate has filled them.
	 */
	private void drawChart() {

		double maxY, minY, intY;

		// The caller gives the range of the pooled data, so both groups share one y range.
		minY = yMin;
		maxY = yMax;
		// A tenth of the span, used as padding below and above. If every value is equal, it is 0.
		intY = (Math.abs(minY - maxY)) / 10.0;

		// series1 setting
		d_2 series1 = new d_2("A");
		// Values start at index 1, so each array needs a length of at least n+1.
		for (int x = 1; x < n1+1; x++)
			series1.a(2.0, data1[x]);

		// series2 setting
		d_2 series2 = new d_2("B");
		for (int x = 1; x < n2+1; x++)
			series2.a(4.0, data2[x]);

		// pooled median: horizontal line across the plot
		d_2 series3 = new d_2("Median");
		series3.a(0.5, pooledMedian);
		series3.a(5.5, pooledMedian);

		// Three series in this order; the renderers and the types below follow the same order.
		c_2 dataSet = new c_2();
		dataSet.a(series1);
		dataSet.a(series2);
		dataSet.a(series3);

		e pointStyle1 = new e();
		pointStyle1.a(Color.BLUE);
		pointStyle1.a(h.CIRCLE);
		pointStyle1.a(true);

		e pointStyle2 = new e();
		pointStyle2.a(Color.BLUE);
		pointStyle2.a(h.CIRCLE);
		pointStyle2.a(true);

		e lineStyle = new e();
		lineStyle.a(Color.GREEN);
		lineStyle.a(3 * scale);

		d.a.h.d_2 mRenderer = new d.a.h.d_2();
		mRenderer.a( d.a.h.d_2.a_2.HORIZONTAL);
		mRenderer.z(15);
		mRenderer.a("Raw data and pooled median");
		mRenderer.x(Color.TRANSPARENT);

		// The 2.0 and 4.0 here must match the x values given to series1 and series2 above.
		mRenderer.a(2.0, "A");
		mRenderer.a(4.0, "B");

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
		mRenderer.a(lineStyle);

		LinearLayout layout = (LinearLayout) findViewById(R.id.chart);
		// Clearing first keeps a repeated call from stacking a second chart.
		layout.removeAllViews();
		layout.addView( a_2.a(getBaseContext(), dataSet,  mRenderer, new d.a.f.e.a_2[] {
				new d.a.f.e.a_2("Scatter", 0),
				new d.a.f.e.a_2("Scatter", 1),
				new d.a.f.e.a_2("Line", 2) }));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.median_test_graph);
		Fabric.with(this, new Crashlytics());

		if (getString(R.string.ad_mob).equals("true")) {

			MobileAds.initialize(this, getString(R.string.banner_ad_unit_id));
			AdView mAdView = (AdView) findViewById(R.id.ad_View);
			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice( "YOUR_TEST_DEVICE_ID" )
			.build();
			mAdView.loadAd(adRequest);
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		title = getString(R.string.median_test);
		setTitle(title);

		Point size = new Point();
		Display display = getWindowManager().getDefaultDisplay() ;
		display.getSize(size);
		int screenWidth  = size.x;

		//for screenSize adjustment
		float screenDensity = getResources().getDisplayMetrics().densityDpi;
		float screenSize = (float)screenWidth / screenDensity;
		screenSize = screenSize / 2.25f;
		textSize = 20 * screenSize;

		// Sizes are tuned for an 800 px width.
		scale = (float)screenWidth / 800;

		Intent intent = getIntent();

		data1 = intent.getDoubleArrayExtra("x1Data");
		data2 = intent.getDoubleArrayExtra("x2Data");
		data12 = intent.getDoubleArrayExtra("x1and2Data");

		n1 = intent.getIntExtra("nA", 0);
		n2 = intent.getIntExtra("nB", 0);

		pooledMedian = intent.getDoubleExtra("pooledMedian", 0);
		p    = intent.getDoubleExtra("medianTestP", 0);
		yMax = intent.getDoubleExtra("yMax", 0);
		yMin = intent.getDoubleExtra("yMin", 0);

		// Numbers above and below the pooled median. Values equal to it are counted in neither,
		// as in the table of the result window.
		int aboveA = 0, belowA = 0, aboveB = 0, belowB = 0, aboveAB = 0, belowAB = 0;
		for (int i = 1; i <= n1; i++) {
			if (data1[i] > pooledMedian) aboveA++;
			if (data1[i] < pooledMedian) belowA++;
		}
		for (int i = 1; i <= n2; i++) {
			if (data2[i] > pooledMedian) aboveB++;
			if (data2[i] < pooledMedian) belowB++;
		}
		for (int i = 1; i <= n1 + n2; i++) {
			if (data12[i] > pooledMedian) aboveAB++;
			if (data12[i] < pooledMedian) belowAB++;
		}

		// Forces '.' as the separator so p prints the same in every locale.
		symbols.setDecimalSeparator('.');
		DecimalFormat df = new DecimalFormat(pattern, symbols);

		TextView view = (TextView) findViewById(R.id.OUTPUT);

		textSize = 15 * screenSize;

		view.setTextSize(textSize);
		view.setText("");
		view.append("A:  n = " + n1 + ",   > Median: " + aboveA + ",   < Median: " + belowA + "\n");
		view.append("B:  n = " + n2 + ",   > Median: " + aboveB + ",   < Median: " + belowB + "\n");
		view.append("A + B:  n = " + (n1 + n2) + ",   > Median: " + aboveAB + ",   < Median: " + belowAB + "\n");
		view.append("Median for pooled data (A + B) = " + (float) pooledMedian + "\n");
		view.append("Median test:  " + "p = " + df.format(p) + " (2 tails)");
		view.setTextColor(Color.BLACK);

		// Runs last, after every intent value has been read.
		drawChart();
	}

	   //## toolbar setting ###
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home:
			finish();
			break;

			default:
			return super.onOptionsItemSelected(item);
		}
		return super.onOptionsItemSelected(item);
	}

}

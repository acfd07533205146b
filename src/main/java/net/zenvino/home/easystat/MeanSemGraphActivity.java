/*
 * Shows one sample's mean with its SEM, SD(n) and SD(n-1). onCreate reads the sample and these
 * statistics from the launching Intent, copies them into the shared fields, prints them to the
 * OUTPUT text view, and then calls drawChart, which needs those fields set first. drawChart
 * derives vertical bounds from the raw values and from every mean ± spread. It then places the raw
 * points at x = 1 and three mean-with-spread columns at x = 2, 3 and 4, next to a zero line. The
 * Up button closes the activity.
 */
package net.zenvino.home.easystat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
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

public class MeanSemGraphActivity extends AppCompatActivity
{
	float textSize;
	/**
	 * Set in onCreate as screen width over 800 px, and every pixel size in drawChart is multiplied
	 * by it: a 1080 px screen gives 1.35, so 6 * scale is 8.1.
	 */
	float scale;
	int sampleSize;
	String message;
	String title;
	boolean legacyHtml;

	double sem;
	double mean;
	/**
	 * The y, x and z pairs feed the columns at x = 2, 3 and 4. onCreate sets all three means to
	 * the same mean, with ySpread = SEM, xSpread = SD(n) and zSpread = SD(n-1).
	 */
	double xMean;
	double yMean;
	double zMean;
	double ySpread;
	double xSpread;
	double zSpread;
	double sdN;
	double sdN1;

	DecimalFormat df = new DecimalFormat("0.000000");

	/**
	 * onCreate replaces this with the Intent's array; the chart loop reads indices 1 to
	 * sampleSize, so index 0 is unused and the array needs at least sampleSize + 1 entries.
	 */
	double[] xData = new double[101];

	private void appendHtml(String msg)
	{
		TextView tv = (TextView)findViewById(R.id.OUTPUT);
		if (legacyHtml)
			tv.append(Html.fromHtml(msg));
		else
			tv.append(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
	}

	private void drawChart()
	{
		double vMax = _StatMethod.maxValue(sampleSize, xData);
		double vMin = _StatMethod.minValue(sampleSize, xData);
		double max = 0, min = 0;

		// The four sign cases seed max and min, and a zero mean runs three of them in turn with
		// the later ones winning. Example: mean 5, SEM 0.5, SD(n) 2, SD(n-1) 2.2 takes only the
		// first block, so max = 7 and min stays 0; the lines below then give min 0 and max 7.2.
		if((xMean>=0) & (yMean>=0))
		{
			double tempvmax = xMean + xSpread;
			max = tempvmax >= yMean + ySpread ? tempvmax : yMean + ySpread;
		}

		if((xMean<0) & (yMean<0))
		{
			double tempvmin = xMean - xSpread;
			min = tempvmin < yMean - ySpread ? tempvmin : yMean - ySpread;
			max = 0;
		}

		if((xMean>=0) & (yMean<=0))
		{
			max = xMean + xSpread;
			min = yMean - ySpread;
		}

		if((xMean<=0) & (yMean>=0))
		{
			min = xMean - xSpread;
			max = yMean + ySpread;
		}

		// Every bar end, the SD(n-1) bars included, lies inside the bounds.
		min = Math.min(min, Math.min(zMean - zSpread, Math.min(xMean - xSpread, yMean - ySpread)));
		max = Math.max(max, Math.max(zMean + zSpread, Math.max(xMean + xSpread, yMean + ySpread)));

		// widen the data range so the error bars fit
		vMax = max < vMax ? vMax : max;
		vMin = min > vMin ? vMin : min;

		// A fifth of the full range, applied as padding at both ends. With raw values 1 to 9 and
		// the example above, vMin 0 and vMax 9 give 1.8, so -1.8 and 10.8 are passed to
		// multiRenderer further down.
		double dButtom = Math.abs(vMax - vMin) / 5;

		d_2 dataL1 = new d_2("XY");
		// Every raw value shares x = 1.0, the position labelled Raw, so the sample forms one
		// vertical column.
		for (int i = 1; i < sampleSize + 1; i++)
		{
			dataL1.a(1.0, xData[i]);
		}

		// Positions 2, 3 and 4 match the labels SEM, SD(n) and SD(n-1) set on multiRenderer; each
		// spread object below holds mean minus and mean plus its spread at that same position.
		d_2 piL1 = new d_2("Mean");
		piL1.a(2.0, xMean);
		piL1.a(3.0, yMean);
		piL1.a(4.0, zMean);

		d_2 PIsemL2 = new d_2("sem1");
		PIsemL2.a(2.0, yMean - ySpread);
		PIsemL2.a(2.0, yMean + ySpread);

		d_2 PIsdL3 = new d_2("sem2");
		PIsdL3.a(3.0, xMean - xSpread);
		PIsdL3.a(3.0, xMean + xSpread);

		d_2 zPIsdL = new d_2("sem2");
		zPIsdL.a(4.0, zMean - zSpread);
		zPIsdL.a(4.0, zMean + zSpread);

		// Runs at y = 0 from x = 0 to 5, the same 0.0 and 5.0 later passed to multiRenderer.c and
		// multiRenderer.b.
		d_2 zeroL = new d_2("zero");
		zeroL.a(0.0, 0.0);
		zeroL.a(5.0, 0.0);

		// These six additions, the six renderers given to multiRenderer.a and the types array all
		// use one order: raw, mean, SEM, SD(n), SD(n-1), zero. Keep the three aligned when
		// changing any of them.
		d.a.g.c_2 dataS1 = new d.a.g.c_2();
		dataS1.a(dataL1);
		dataS1.a(piL1);
		dataS1.a(PIsemL2);
		dataS1.a(PIsdL3);
		dataS1.a(zPIsdL);
		dataS1.a(zeroL);

		e dataR1 = new e();
		dataR1.a(Color.BLUE);
		dataR1.a(h.CIRCLE);
		dataR1.a(true);

		d.a.h.c_2 zDataR1 = new e();
		zDataR1.a(Color.parseColor("#158aea"));

		e semRenderer = new e();
		semRenderer.a(Color.RED);
		semRenderer.a(6 * scale);

		e sdRenderer = new e();
		sdRenderer.a(Color.DKGRAY);
		sdRenderer.a(6 * scale);

		e zSdRenderer = new e();
		zSdRenderer.a(Color.DKGRAY);
		zSdRenderer.a(6 * scale);

		e zeroRenderer = new e();
		zeroRenderer.a(Color.BLACK);
		zeroRenderer.a(2 * scale);

		/*
		[color=#110000ff][size=5][b]Вид и размещение графика[/b][/size][/color]
		 */
		d.a.h.d_2 multiRenderer = new d.a.h.d_2();
		multiRenderer.a(d.a.h.d_2.a_2.HORIZONTAL);
		multiRenderer.z(15);
		multiRenderer.a("  Raw data, SEM, SD(n), SD(n-1)");
		multiRenderer.x(0);
		multiRenderer.a(1.0, "Raw");
		multiRenderer.a(2.0, "Mean\n+/-\nSEM");
		multiRenderer.a(3.0, "Mean\n+/-\nSD(n)");
		multiRenderer.a(4.0, "Mean\n+/-\nSD(n-1)");
		multiRenderer.a(40 * scale);
		multiRenderer.e(30 * scale);
		multiRenderer.b(Color.BLACK);
		multiRenderer.y(Color.BLACK);
		multiRenderer.b(0, Color.BLACK);
		multiRenderer.c(30 * scale);
		multiRenderer.b(false, true);
		multiRenderer.c(false, true);
		multiRenderer.e(false);
		multiRenderer.v(Color.CYAN);
		multiRenderer.b(1 * scale);
		multiRenderer.a(true);
		multiRenderer.g(false);
		multiRenderer.c(true);

		multiRenderer.a(Paint.Align.CENTER);
		multiRenderer.b(Paint.Align.RIGHT);
		multiRenderer.a("sans_serif", Typeface.NORMAL);

		multiRenderer.e(vMin - dButtom);
		multiRenderer.d(vMax + dButtom);
		multiRenderer.c(0.0);
		multiRenderer.b(5.0);

		multiRenderer.b(true);

		multiRenderer.f(4 * scale);
		multiRenderer.a((double) (2 * scale));
		multiRenderer.a(new int[]{(int) (60 * scale), (int) (100 * scale), (int) (50 * scale), (int) (60 * scale)});
		multiRenderer.w(Color.WHITE);

		multiRenderer.a(dataR1);
		multiRenderer.a(zDataR1);
		multiRenderer.a(semRenderer);
		multiRenderer.a(sdRenderer);
		multiRenderer.a(zSdRenderer);
		multiRenderer.a(zeroRenderer);


		/*
		[color=#110000ff][size=5][b]График в приложании[/b][/size][/color]
		 */
		LinearLayout chartContainer = findViewById(R.id.chart);
		// Clears any earlier view, so calling drawChart again replaces the chart instead of
		// stacking a second one.
		chartContainer.removeAllViews();

		d.a.f.e.a_2[] types = new d.a.f.e.a_2[]{
				new d.a.f.e.a_2("Scatter", 0),
				new d.a.f.e.a_2("Bar", 1),
				new d.a.f.e.a_2("Line", 2),
				new d.a.f.e.a_2("Line", 3),
				new d.a.f.e.a_2("Line", 4),
				new d.a.f.e.a_2("Line", 5)};

		View chartView = d.a.a_2.a(getBaseContext(), dataS1, multiRenderer, types);
		chartContainer.addView(chartView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ttest_graph);
		io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
		// Html.fromHtml with a flags argument exists only from API 24, so appendHtml uses the
		// one-argument form below that level.
		legacyHtml = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
		if (getString(R.string.ad_mob).equals("true"))
		{
			MobileAds.initialize(this, getString(R.string.banner_ad_unit_id));
			AdView mAdView = findViewById(R.id.ad_View);
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
					.build();
			mAdView.loadAd(adRequest);
		}
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		title = getString(R.string.mean);
		setTitle(title);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		float densityDpi = getResources().getDisplayMetrics().densityDpi;
		// Scales with screen width in inches: 1080 px at 480 dpi gives 20 here. Setting the output
		// view's size later overwrites textSize with the factor 15, which gives 15.
		textSize = width / densityDpi / 2.25f * 20;
		scale = width / 800f;

		//вытаскиваем
		Intent intent = getIntent();
		// The sender must supply this array with the sample from index 1; missing numeric extras
		// below fall back to 0.
		xData = intent.getDoubleArrayExtra("xData");
		sampleSize = intent.getIntExtra("n", 0);

		mean = intent.getDoubleExtra("mean", 0);
		sdN = intent.getDoubleExtra("Sdn", 0);
		sdN1 = intent.getDoubleExtra("Sd1", 0);
		sem = intent.getDoubleExtra("sem", 0);

		xMean = yMean = zMean = mean;
		xSpread = sdN;
		ySpread = sem;
		zSpread = sdN1;

		/*
        выводим
         */
		TextView outputTV = (TextView) findViewById(R.id.OUTPUT);
		outputTV.setTextSize(textSize = width / densityDpi / 2.25f * 15);
		// Mean and SEM are added as plain text, while the SD lines go through appendHtml so that
		// (n) and (n-1) render as subscripts.
		outputTV.setText("");        outputTV.append("n = " + sampleSize + "\n" + "mean = " + (float) mean + "\n");
		outputTV.append("SEM = " + (float) sem + "\n");
		message = "SD<sub><small>(n)</sub></small> = " + (float) sdN;
		appendHtml(message);
		outputTV.append(",    ");
		message  = "SD<sub><small>(n-1)</sub></small> = " + (float) sdN1;
		appendHtml(message);
		outputTV.setTextColor(Color.BLACK);

		// Runs last because it reads the means, spreads, scale and xData set above.
		drawChart();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// After finish() closes the screen, super still handles the item.
			case android.R.id.home:
				finish();
				return super.onOptionsItemSelected(item);

			default:
				return super.onOptionsItemSelected(item);
		}
	}

}

/*
 * Draws a mean-and-SEM chart for up to four groups passed in through the launching Intent, below a
 * text summary of each group. onCreate reads the extras, derives text size and scaleFactor from
 * the screen width, copies means and SEMs into the fields drawChart reads, writes one summary line
 * per group, and calls drawChart last because it depends on those fields. drawChart builds six
 * point collections (the means, four two-point mean±sem segments and a line at y = 0) and passes
 * them, with six styling objects and a six-entry type array, to d.a.a_2.a, placing the returned
 * View in the chart container. Positions and copies use indexes 1 to 4 and leave index 0 at zero.
 */
package net.zenvino.home.easystat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import d.a.g.d_2;
import d.a.h.e;

import java.text.DecimalFormat;

public class BonferroGraphActivity extends AppCompatActivity {
    DecimalFormat df = new DecimalFormat("0.000000");
	/**
	 * Indexed from 1 like the data arrays, so group 1 is labeled A.
	 */
	String[] groupLabels = new String[]{"X","A","B","C","D","E"};
	/**
	 * Set to 1 to 4 in onCreate, so each group sits on the x axis at its own index.
	 */
	double[] groupPositions = new double[5];

	/**
	 * The mean points in drawChart read these copies, while the sem segments read means and sems
	 * directly.
	 */
	double[] meanCopy = new double[5];
	double[] semCopy = new double[5];

    /**
     * Replaced by the Intent arrays in onCreate; callers must pass arrays with at least five
     * entries because indexes 1 to 4 are read whatever the group count is.
     */
    int[] sampleSizes = new int[5];
    double[] means = new double[5];
    double[] sems = new double[5];
    float textSize;
	int groupCount;
	String title;
	/**
	 * Screen width in pixels over 800, used to scale chart widths, text and margins; 1080 px gives
	 * 1.35.
	 */
	float scaleFactor;
	int groupCountCopy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bonferro_graph);
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());


        // Ads are set up only when the ad_mob string resource is exactly "true".
        if(getString(R.string.ad_mob).equals("true")) {
            MobileAds.initialize(this, getString(R.string.banner_ad_unit_id));
            AdView mAdView = (AdView) findViewById(R.id.ad_View);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
            mAdView.loadAd(adRequest);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		title= getString(R.string.bonferro);
		setTitle(title);

		WindowManager wm = getWindowManager();
		Display disp = wm.getDefaultDisplay();
		Point pdisp = new Point();
		disp.getSize(pdisp);
		int Wi=pdisp.x;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Same inches-and-2.25 derivation as the help screens, so mag is 1.0 on a 2.25-inch-wide
		// screen.
		float widthInches= (float)Wi / (float)dm.densityDpi;
		float mag=widthInches/2.25f;
		textSize=20.0f*mag;
		scaleFactor=Wi/800f;

		Intent intent=getIntent();

		// The group count defaults to 0 when the "g" extra is absent.
		groupCount=intent.getIntExtra("g",0);
		sampleSizes=intent.getIntArrayExtra("n");
		means=intent.getDoubleArrayExtra("mean");
		sems=intent.getDoubleArrayExtra("sem");

		// init x-position of mean, sem value
		groupPositions[1]=1; groupPositions[2]=2; groupPositions[3]=3; groupPositions[4]=4;
		// Only indexes 1 to 4 are copied, which caps the chart at four groups.
		meanCopy[1]=means[1]; meanCopy[2]=means[2]; meanCopy[3]=means[3]; meanCopy[4]=means[4];
		semCopy[1]=sems[1]; semCopy[2]=sems[2]; semCopy[3]=sems[3]; semCopy[4]=sems[4];
		groupCountCopy=groupCount;
		// show sem values

		TextView view = (TextView) findViewById(R.id.OUTPUT);
		// textSize is reassigned here to 14 × mag, giving 14 on the reference width.
		view.setTextSize(textSize=mag*14.0f);
		view.setText("");
	    int i;
        // The loop writes groups 1 to groupCount−1 with trailing newlines and leaves i equal to
        // groupCount, so the next line writes the last group with no newline; with three groups, A
        // and B come from the loop and C from the final append.
        for(i=1; i<=groupCount-1; i++){
			view.append(""+groupLabels[i]+":  mean = "+(float)means[i]+" ,   sem = "+(float)sems[i]+" ,   n = "+sampleSizes[i]+"\n");
	    }
        view.append(""+groupLabels[i]+":  mean = "+(float)means[i]+" ,   sem = "+(float)sems[i]+" ,   n = "+sampleSizes[i]);
        view.setTextColor(Color.BLACK);
		// Called after the copies above are filled, since drawChart reads them.
		drawChart();
	}

	private void drawChart(){
		// The x extent difX, and from it the padding of the zero line, comes from these two
		// values.
		double minXG=_StatMethod.minValue(groupCountCopy,groupPositions);
		double maxXG=_StatMethod.maxValue(groupCountCopy,groupPositions);
		double difX=maxXG-minXG;

		double difXPlus=Math.abs(difX);

		// find mean + sem
		double[] meanPlusSem = new double[5];
		double[] meanMinusSem = new double[5];
		// Upper and lower ends of each error bar, gathered to find the y extent.
		for(int g=1; g<=groupCount; g++){ meanPlusSem[g]=means[g]+sems[g]; meanMinusSem[g]=means[g]-sems[g]; }
		double maxYG=_StatMethod.maxValue(groupCount,meanPlusSem);
		double minYG=_StatMethod.minValue(groupCount,meanMinusSem);

		double difY= Math.abs(maxYG-minYG);
		// Pads the y range by a fifth of its span on each side; means 5 and 10 with sems 1 give a
		// span from 4 to 11, difY 7, padding 1.4 and limits 2.6 to 12.4.
		double difYPlus=difY/5.0;

		d_2 mean = new d_2("Mean");
		for(int g=1; g<groupCountCopy+1; g++){
			mean.a(groupPositions[g],meanCopy[g]);
		}

		// Each sem collection holds two points at the group's x, from mean−sem to mean+sem; all
		// four are built whatever groupCount is.
		d_2 meanMinusSem1 = new d_2("sem1");
		meanMinusSem1.a(1.0d, means[1]-sems[1]);
		meanMinusSem1.a(1.0d, means[1]+sems[1]);

		d_2 meanMinusSem2 = new d_2("sem2");
		meanMinusSem2.a(2.0d, means[2]-sems[2]);
		meanMinusSem2.a(2.0d, means[2]+sems[2]);

		d_2 meanMinusSem3 = new d_2("sem3");
		meanMinusSem3.a(3.0d, means[3]-sems[3]);
		meanMinusSem3.a(3.0d, means[3]+sems[3]);

		d_2 meanMinusSem4 = new d_2("sem4");
		meanMinusSem4.a(4.0d, means[4]-sems[4]);
		meanMinusSem4.a(4.0d, means[4]+sems[4]);

		d_2 zeroLine = new d_2("zero");
		double xDif;
		// Padding on each side is |difX| / groupCount; if minXG and maxXG are 1 and 4 with four
		// groups, xDif is 0.75 and the zero line runs from 0.25 to 4.75.
		xDif=Math.abs(difX); xDif=xDif/groupCount; xDif=xDif*10.0d/10.0d;

		double pzX=minXG-xDif;
		zeroLine.a(pzX,0.0d);
		double pzY=maxXG+xDif;
		zeroLine.a(pzY,0.0d);

		// create a dataset and add the series to it
		d.a.g.c_2 dataset = new d.a.g.c_2();
		dataset.a(mean); dataset.a(meanMinusSem1); dataset.a(meanMinusSem2);
		dataset.a(meanMinusSem3); dataset.a(meanMinusSem4); dataset.a(zeroLine);
		
		// renderers for each series
		d.a.h.c_2 renderer1 = new e();
		renderer1.a(Color.parseColor("#158aea"));

		e r2 = new e();
		r2.a(Color.RED);
		// Width shrinks as groups increase: scaleFactor 1.35 with four groups gives 16 × 1.35 / 4
		// = 5.4.
		r2.a(16* scaleFactor /groupCount);

		e r3 = new e();
		r3.a(Color.RED);
		r3.a(16* scaleFactor /groupCount);

		e r4 = new e();
		r4.a(Color.RED);
		// r4 and r5 are fourth and fifth in the add order, as meanMinusSem3 and meanMinusSem4 are
		// in the dataset; they are recoloured from red to white when group 3 or 4 is absent.
		if(groupCount<3) r4.a(Color.parseColor("#FFFFFF"));
		r4.a(16* scaleFactor /groupCount);

		e r5 = new e();
		r5.a(Color.RED);
        if(groupCount<4) r5.a(Color.parseColor("#FFFFFF"));
		r5.a(16* scaleFactor /groupCount);

		e r6 = new e();
		r6.a(Color.BLACK);
		r6.a(2* scaleFactor);

		// create a new multiple renderer to hold the renderers
		d.a.h.d_2 multipleRenderer = new d.a.h.d_2();
		multipleRenderer.a(d.a.h.d_2.a_2.HORIZONTAL);
		multipleRenderer.z(15);
		multipleRenderer.a("Mean and Sem");
		multipleRenderer.x(0);

		// Set Group Labels
		for(int g=1; g<=groupCount; g++) multipleRenderer.a(g,groupLabels[g]);

		multipleRenderer.a(40* scaleFactor);
		multipleRenderer.e(30* scaleFactor);

		multipleRenderer.b(Color.BLACK);
		multipleRenderer.y(Color.BLACK);
		multipleRenderer.b(0, Color.BLACK);
		multipleRenderer.c(28* scaleFactor);

		multipleRenderer.b(false,true);
		multipleRenderer.c(false, true);
		multipleRenderer.e(false);

		multipleRenderer.v(Color.CYAN);
		multipleRenderer.b(1.0f* scaleFactor);
		multipleRenderer.a(true);

		multipleRenderer.g(false);
		multipleRenderer.c(true);

		multipleRenderer.a(Paint.Align.CENTER); // h
		multipleRenderer.b(Paint.Align.RIGHT); // v
		multipleRenderer.a("sans_serif",0);

		// The padded y range and the zero line's x ends pzX and pzY are passed on here.
		multipleRenderer.e(minYG -difYPlus);
		multipleRenderer.d(maxYG +difYPlus);
		multipleRenderer.c(pzX);
		multipleRenderer.b(pzY);

		multipleRenderer.b(true);
		multipleRenderer.a((double)(2* scaleFactor));
		multipleRenderer.a(new int[]{(int)(60*scaleFactor),(int)(100*scaleFactor),(int)(0*scaleFactor),(int)(60*scaleFactor)});
		multipleRenderer.w(Color.WHITE);

		// Added in the same order as the dataset entries and the type array, mean first and zero
		// line last; reordering one list alone breaks that match.
		multipleRenderer.a(renderer1);
		multipleRenderer.a(r2);
		multipleRenderer.a(r3);
		multipleRenderer.a(r4);
		multipleRenderer.a(r5);
		multipleRenderer.a(r6);

		LinearLayout chartContainer=null;
		chartContainer = (LinearLayout) findViewById(R.id.chart);

		// Clearing first means a repeated drawChart replaces the chart instead of stacking a
		// second one.
		chartContainer.removeAllViews();

		d.a.f.e.a_2[] type = new d.a.f.e.a_2[] {
				new d.a.f.e.a_2("Bar",0),
				new d.a.f.e.a_2("Line",1),
				new d.a.f.e.a_2("Line",2),
                new d.a.f.e.a_2("Line",3),
				new d.a.f.e.a_2("Line",4),
				new d.a.f.e.a_2("Line",5)
		};
		View mChartView = d.a.a_2.a(getBaseContext(), dataset, multipleRenderer, type);

		chartContainer.addView(mChartView);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// No break or return follows finish(), so the superclass still handles the item and its
		// result is returned.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
		}
		return super.onOptionsItemSelected(item);
	}
}

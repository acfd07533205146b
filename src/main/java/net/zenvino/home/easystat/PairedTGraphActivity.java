/*
 * Shows the result of a paired t-test and plots the pairs behind it. onCreate derives a text size
 * and a drawing scale from the screen width and density, reads n, p, both value arrays, the mean
 * and the sem from the launching Intent, prints a four-line summary, then calls drawChart.
 * drawChart builds 103 d_2 objects: the A values at x 1, the B values at x 3, two points at y 0,
 * and one two-point object per pair for the first 100 pairs. It also builds 103 matching e objects
 * and 103 type entries, then adds the view returned by d.a.a_2.a to the chart layout. Both arrays
 * are read from index 1 up to n, so index 0 is never plotted.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import d.a.f.h;
import d.a.g.c_2;
import d.a.g.d_2;
import d.a.h.e;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The fields below are filled in onCreate and then read by drawChart, so drawChart relies on
 * onCreate having run first.
 */
public class PairedTGraphActivity extends AppCompatActivity {
	/**
	 * Read from R.string.paired_t_test and also used as the window title.
	 */
	String title;
	/**
	 * Number of pairs. drawChart uses it as the last index read from both arrays, so each array
	 * needs at least n + 1 elements. It defaults to 0 when the Intent has no "n" extra, which
	 * leaves every loop and every lineK empty.
	 */
	int n;
	/**
	 * Two-tailed p value as received. It is only formatted for display and is not recomputed in
	 * this class.
	 */
	double p;
	/**
	 * The initial 101-slot arrays fit indexes 0 to 100, but onCreate replaces both with the arrays
	 * from the Intent, so their real length is whatever the caller sent.
	 */
	double x1Data[] = new double[101];
	double x2Data[] = new double[101];
	/**
	 * Mean and standard error of the differences as received, shown as floats in the summary.
	 */
	double mean, sem;
	/**
	 * Six fixed decimals: for example, p = 0.0123456789 prints as 0.012346.
	 */
	String decimalPattern = "0.000000";
	/**
	 * The symbols start from the device locale, and onCreate then forces the decimal separator to
	 * a dot.
	 */
	DecimalFormatSymbols decimalSymbols =
			new DecimalFormatSymbols( Locale.getDefault( ));
	/**
	 * Set twice in onCreate. The second value, 15 times sizeRatio, is the one applied to the
	 * output text.
	 */
	float fontSize;
	/**
	 * Width in pixels divided by 800, so an 800-pixel-wide screen gives 1.0 and a 1080-pixel one
	 * gives 1.35. drawChart multiplies the float sizes it passes to mr and lineRend, and the
	 * margins, by this value, so it must be set before drawChart runs.
	 */
	float scale;

	/**
	 * Order matters here. The layout is inflated first so findViewById can reach the ad view, the
	 * output text and the chart layout. Scale and the Intent fields are set before drawChart is
	 * called at the end.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paired_t_graph);

		// Crash reporting starts right after the layout is set, before any of the work below.
		io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());

		// Forcing a dot makes p print the same way in every locale; a comma-decimal locale would
		// otherwise show 0,012346.
		decimalSymbols.setDecimalSeparator('.');

		// Ads load only when the ad_mob string resource is exactly "true", compared
		// case-sensitively. Any other value skips the whole block, including the ad_View lookup.
		String isAdMobOn = getString(R.string. ad_mob);
		if( isAdMobOn.equals( "true")) {
			MobileAds.initialize(this, getString( R.string.banner_ad_unit_id));
			AdView adView = (AdView) this.findViewById(R.id.ad_View);
			// The request registers one test device id before it is built. The id passed to
			// initialize comes from the banner_ad_unit_id resource.
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
					.build();
			adView.loadAd(adRequest);
		}

		// Shows the up arrow. Pressing it reaches onOptionsItemSelected with android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		title = getString(R.string.paired_t_test);
		setTitle(title);

		// The screen size in pixels is needed for both sizeRatio and scale.
		Display disp = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		disp.getSize( size);
		int width = size.x;
		float xppi = getResources().getDisplayMetrics().densityDpi;
		// Width in pixels over dots per inch gives the width in inches, and dividing by 2.25 makes
		// a 2.25-inch-wide screen the 1.0 reference. Example: 1080 px at 480 dpi is 2.25 in, so
		// sizeRatio = 1.0 and fontSize = 20.
		float sizeRatio = width / xppi / 2.25F;
		fontSize = 20.0F * sizeRatio;
		scale = width / 800.0F;

		Intent intent = this.getIntent();
		// Each scalar extra has a fallback of 0 or 0.0. The arrays have none: getDoubleArrayExtra
		// returns null when the key is absent, and drawChart indexes both arrays, so callers must
		// send x1data and x2data with at least n + 1 values.
		n = intent.getIntExtra("n", 0);
		p = intent.getDoubleExtra("p", 0.0);
		x1Data = intent.getDoubleArrayExtra("x1data");
		x2Data = intent.getDoubleArrayExtra("x2data");
		mean = intent.getDoubleExtra("mean", 0.0);
		sem = intent.getDoubleExtra("sem", 0.0);

		TextView output = findViewById(R.id.OUTPUT);
		// Reassigned to 15 times sizeRatio, so the summary is drawn smaller than the 20-times
		// value above; with sizeRatio 1.0 the text size is 15.
		fontSize = 15.0F * sizeRatio;
		output.setTextSize(fontSize);
		// Clears any earlier text so the appends below start from an empty view.
		output.setText("");
		// Casting to float trims the printed digits to float precision, e.g. 1.23456789012 prints
		// as 1.2345679.
		output.append("Mean of difference = " + (float) mean + "\n");
		output.append("Sem of difference = " + (float) sem + "\n");
		output.append("n (pairs) = " + n + "\n");
		// A new DecimalFormat is built for this one call from the six-decimal pattern and the
		// dot-separator symbols.
		output.append("Paired t-test: "
				+ " p = " + new DecimalFormat(decimalPattern, decimalSymbols).format(p)
				+ " (2 tails)");
		output.setTextColor(Color.BLACK);

		// Called last, so that n, both arrays and scale are already set.
		drawChart();
	}

	/**
	 * Builds three parallel lists. dataset receives the d_2 objects, mr receives one e per d_2
	 * plus many settings, and types gives a type string for each position from 0 to 102. Only the
	 * first 100 pairs get their own joining object.
	 */
	public void drawChart(){
		/* ***************************** Get the max and min Y *****************************************/
		double yMin = _StatMethod.minValue(n, x1Data);
		// The two arrays are combined: the smaller of the two minValue results and the larger of
		// the two maxValue results are kept.
		double y2Min = _StatMethod.minValue(n, x2Data);
		// When yMin is not less than y2Min the second value is taken, so equal values give the
		// same result either way; for example, 3 and 5 keep 3.
		if (!(yMin < y2Min)) yMin = y2Min;
		double yMax = _StatMethod.maxValue(n, x1Data);
		double y2Max = _StatMethod.maxValue(n, x2Data);
		if (!(yMax > y2Max)) yMax = y2Max;
		// A tenth of the range goes below and above through mr.e and mr.d. For example, yMin 2 and
		// yMax 12 give padding 1 and bounds 1 and 13. When all values are equal, the range and the
		// padding are both 0.
		double padding = Math.abs(yMax - yMin) / 10;

		/* ****************************** Add point series ********************************************/
		d_2 groupA = new d_2("XY");
		// Every A value goes at x = 1.0 and every B value at x = 3.0, matching the labels passed
		// to mr.a(1.0, "A") and mr.a(3.0, "B"). These loops run up to n with no cap at 100.
		for (int i = 1; i < n + 1; i++) {
			groupA.a(1.0, x1Data[i]);
		}

		d_2 groupB = new d_2("XY");
		// Same walk as groupA over indexes 1 to n, reading x2Data instead.
		for (int i = 1; i < n + 1; i++) {
			groupB.a(3.0, x2Data[i]);
		}

		// Two points at y = 0 spanning x 0 to 4, the same x span given to mr.c(0.0) and mr.b(4.0).
		// It sits at position 2 in dataset, alongside lineRend and a "Line" type at that position.
		d_2 zero = new d_2("zero");
		zero.a(0.0, 0.0);
		zero.a(4.0, 0.0);

		// Object k joins pair k, from (1, x1Data[k]) to (3, x2Data[k]). All 100 objects are
		// created and added even when k > n, and those stay without points; for n = 3, line1 to
		// line3 get two points each and line4 to line100 stay empty. Pairs above 100 appear in
		// groupA and groupB but get no joining object.
		d_2 line1 = new d_2("1");
		if (n >= 1) {
			line1.a(1.0, x1Data[1]);
			line1.a(3.0, x2Data[1]);
		}
		d_2 line2 = new d_2("2");
		if (n >= 2) {
			line2.a(1.0, x1Data[2]);
			line2.a(3.0, x2Data[2]);
		}
		d_2 line3 = new d_2("3");
		if (n >= 3) {
			line3.a(1.0, x1Data[3]);
			line3.a(3.0, x2Data[3]);
		}
		d_2 line4 = new d_2("4");
		if (n >= 4) {
			line4.a(1.0, x1Data[4]);
			line4.a(3.0, x2Data[4]);
		}
		d_2 line5 = new d_2("5");
		if (n >= 5) {
			line5.a(1.0, x1Data[5]);
			line5.a(3.0, x2Data[5]);
		}
		d_2 line6 = new d_2("6");
		if (n >= 6) {
			line6.a(1.0, x1Data[6]);
			line6.a(3.0, x2Data[6]);
		}
		d_2 line7 = new d_2("7");
		if (n >= 7) {
			line7.a(1.0, x1Data[7]);
			line7.a(3.0, x2Data[7]);
		}
		d_2 line8 = new d_2("8");
		if (n >= 8) {
			line8.a(1.0, x1Data[8]);
			line8.a(3.0, x2Data[8]);
		}
		d_2 line9 = new d_2("9");
		if (n >= 9) {
			line9.a(1.0, x1Data[9]);
			line9.a(3.0, x2Data[9]);
		}
		d_2 line10 = new d_2("10");
		if (n >= 10) {
			line10.a(1.0, x1Data[10]);
			line10.a(3.0, x2Data[10]);
		}
		d_2 line11 = new d_2("11");
		if (n >= 11) {
			line11.a(1.0, x1Data[11]);
			line11.a(3.0, x2Data[11]);
		}
		d_2 line12 = new d_2("12");
		if (n >= 12) {
			line12.a(1.0, x1Data[12]);
			line12.a(3.0, x2Data[12]);
		}
		d_2 line13 = new d_2("13");
		if (n >= 13) {
			line13.a(1.0, x1Data[13]);
			line13.a(3.0, x2Data[13]);
		}
		d_2 line14 = new d_2("14");
		if (n >= 14) {
			line14.a(1.0, x1Data[14]);
			line14.a(3.0, x2Data[14]);
		}
		d_2 line15 = new d_2("15");
		if (n >= 15) {
			line15.a(1.0, x1Data[15]);
			line15.a(3.0, x2Data[15]);
		}
		d_2 line16 = new d_2("16");
		if (n >= 16) {
			line16.a(1.0, x1Data[16]);
			line16.a(3.0, x2Data[16]);
		}
		d_2 line17 = new d_2("17");
		if (n >= 17) {
			line17.a(1.0, x1Data[17]);
			line17.a(3.0, x2Data[17]);
		}
		d_2 line18 = new d_2("18");
		if (n >= 18) {
			line18.a(1.0, x1Data[18]);
			line18.a(3.0, x2Data[18]);
		}
		d_2 line19 = new d_2("19");
		if (n >= 19) {
			line19.a(1.0, x1Data[19]);
			line19.a(3.0, x2Data[19]);
		}
		d_2 line20 = new d_2("20");
		if (n >= 20) {
			line20.a(1.0, x1Data[20]);
			line20.a(3.0, x2Data[20]);
		}
		d_2 line21 = new d_2("21");
		if (n >= 21) {
			line21.a(1.0, x1Data[21]);
			line21.a(3.0, x2Data[21]);
		}
		d_2 line22 = new d_2("22");
		if (n >= 22) {
			line22.a(1.0, x1Data[22]);
			line22.a(3.0, x2Data[22]);
		}
		d_2 line23 = new d_2("23");
		if (n >= 23) {
			line23.a(1.0, x1Data[23]);
			line23.a(3.0, x2Data[23]);
		}
		d_2 line24 = new d_2("24");
		if (n >= 24) {
			line24.a(1.0, x1Data[24]);
			line24.a(3.0, x2Data[24]);
		}
		d_2 line25 = new d_2("25");
		if (n >= 25) {
			line25.a(1.0, x1Data[25]);
			line25.a(3.0, x2Data[25]);
		}
		d_2 line26 = new d_2("26");
		if (n >= 26) {
			line26.a(1.0, x1Data[26]);
			line26.a(3.0, x2Data[26]);
		}
		d_2 line27 = new d_2("27");
		if (n >= 27) {
			line27.a(1.0, x1Data[27]);
			line27.a(3.0, x2Data[27]);
		}
		d_2 line28 = new d_2("28");
		if (n >= 28) {
			line28.a(1.0, x1Data[28]);
			line28.a(3.0, x2Data[28]);
		}
		d_2 line29 = new d_2("29");
		if (n >= 29) {
			line29.a(1.0, x1Data[29]);
			line29.a(3.0, x2Data[29]);
		}
		d_2 line30 = new d_2("30");
		if (n >= 30) {
			line30.a(1.0, x1Data[30]);
			line30.a(3.0, x2Data[30]);
		}
		d_2 line31 = new d_2("31");
		if (n >= 31) {
			line31.a(1.0, x1Data[31]);
			line31.a(3.0, x2Data[31]);
		}
		d_2 line32 = new d_2("32");
		if (n >= 32) {
			line32.a(1.0, x1Data[32]);
			line32.a(3.0, x2Data[32]);
		}
		d_2 line33 = new d_2("33");
		if (n >= 33) {
			line33.a(1.0, x1Data[33]);
			line33.a(3.0, x2Data[33]);
		}
		d_2 line34 = new d_2("34");
		if (n >= 34) {
			line34.a(1.0, x1Data[34]);
			line34.a(3.0, x2Data[34]);
		}
		d_2 line35 = new d_2("35");
		if (n >= 35) {
			line35.a(1.0, x1Data[35]);
			line35.a(3.0, x2Data[35]);
		}
		d_2 line36 = new d_2("36");
		if (n >= 36) {
			line36.a(1.0, x1Data[36]);
			line36.a(3.0, x2Data[36]);
		}
		d_2 line37 = new d_2("37");
		if (n >= 37) {
			line37.a(1.0, x1Data[37]);
			line37.a(3.0, x2Data[37]);
		}
		d_2 line38 = new d_2("38");
		if (n >= 38) {
			line38.a(1.0, x1Data[38]);
			line38.a(3.0, x2Data[38]);
		}
		d_2 line39 = new d_2("39");
		if (n >= 39) {
			line39.a(1.0, x1Data[39]);
			line39.a(3.0, x2Data[39]);
		}
		d_2 line40 = new d_2("40");
		if (n >= 40) {
			line40.a(1.0, x1Data[40]);
			line40.a(3.0, x2Data[40]);
		}
		d_2 line41 = new d_2("41");
		if (n >= 41) {
			line41.a(1.0, x1Data[41]);
			line41.a(3.0, x2Data[41]);
		}
		d_2 line42 = new d_2("42");
		if (n >= 42) {
			line42.a(1.0, x1Data[42]);
			line42.a(3.0, x2Data[42]);
		}
		d_2 line43 = new d_2("43");
		if (n >= 43) {
			line43.a(1.0, x1Data[43]);
			line43.a(3.0, x2Data[43]);
		}
		d_2 line44 = new d_2("44");
		if (n >= 44) {
			line44.a(1.0, x1Data[44]);
			line44.a(3.0, x2Data[44]);
		}
		d_2 line45 = new d_2("45");
		if (n >= 45) {
			line45.a(1.0, x1Data[45]);
			line45.a(3.0, x2Data[45]);
		}
		d_2 line46 = new d_2("46");
		if (n >= 46) {
			line46.a(1.0, x1Data[46]);
			line46.a(3.0, x2Data[46]);
		}
		d_2 line47 = new d_2("47");
		if (n >= 47) {
			line47.a(1.0, x1Data[47]);
			line47.a(3.0, x2Data[47]);
		}
		d_2 line48 = new d_2("48");
		if (n >= 48) {
			line48.a(1.0, x1Data[48]);
			line48.a(3.0, x2Data[48]);
		}
		d_2 line49 = new d_2("49");
		if (n >= 49) {
			line49.a(1.0, x1Data[49]);
			line49.a(3.0, x2Data[49]);
		}
		d_2 line50 = new d_2("50");
		if (n >= 50) {
			line50.a(1.0, x1Data[50]);
			line50.a(3.0, x2Data[50]);
		}
		d_2 line51 = new d_2("51");
		if (n >= 51) {
			line51.a(1.0, x1Data[51]);
			line51.a(3.0, x2Data[51]);
		}
		d_2 line52 = new d_2("52");
		if (n >= 52) {
			line52.a(1.0, x1Data[52]);
			line52.a(3.0, x2Data[52]);
		}
		d_2 line53 = new d_2("53");
		if (n >= 53) {
			line53.a(1.0, x1Data[53]);
			line53.a(3.0, x2Data[53]);
		}
		d_2 line54 = new d_2("54");
		if (n >= 54) {
			line54.a(1.0, x1Data[54]);
			line54.a(3.0, x2Data[54]);
		}
		d_2 line55 = new d_2("55");
		if (n >= 55) {
			line55.a(1.0, x1Data[55]);
			line55.a(3.0, x2Data[55]);
		}
		d_2 line56 = new d_2("56");
		if (n >= 56) {
			line56.a(1.0, x1Data[56]);
			line56.a(3.0, x2Data[56]);
		}
		d_2 line57 = new d_2("57");
		if (n >= 57) {
			line57.a(1.0, x1Data[57]);
			line57.a(3.0, x2Data[57]);
		}
		d_2 line58 = new d_2("58");
		if (n >= 58) {
			line58.a(1.0, x1Data[58]);
			line58.a(3.0, x2Data[58]);
		}
		d_2 line59 = new d_2("59");
		if (n >= 59) {
			line59.a(1.0, x1Data[59]);
			line59.a(3.0, x2Data[59]);
		}
		d_2 line60 = new d_2("60");
		if (n >= 60) {
			line60.a(1.0, x1Data[60]);
			line60.a(3.0, x2Data[60]);
		}
		d_2 line61 = new d_2("61");
		if (n >= 61) {
			line61.a(1.0, x1Data[61]);
			line61.a(3.0, x2Data[61]);
		}
		d_2 line62 = new d_2("62");
		if (n >= 62) {
			line62.a(1.0, x1Data[62]);
			line62.a(3.0, x2Data[62]);
		}
		d_2 line63 = new d_2("63");
		if (n >= 63) {
			line63.a(1.0, x1Data[63]);
			line63.a(3.0, x2Data[63]);
		}
		d_2 line64 = new d_2("64");
		if (n >= 64) {
			line64.a(1.0, x1Data[64]);
			line64.a(3.0, x2Data[64]);
		}
		d_2 line65 = new d_2("65");
		if (n >= 65) {
			line65.a(1.0, x1Data[65]);
			line65.a(3.0, x2Data[65]);
		}
		d_2 line66 = new d_2("66");
		if (n >= 66) {
			line66.a(1.0, x1Data[66]);
			line66.a(3.0, x2Data[66]);
		}
		d_2 line67 = new d_2("67");
		if (n >= 67) {
			line67.a(1.0, x1Data[67]);
			line67.a(3.0, x2Data[67]);
		}
		d_2 line68 = new d_2("68");
		if (n >= 68) {
			line68.a(1.0, x1Data[68]);
			line68.a(3.0, x2Data[68]);
		}
		d_2 line69 = new d_2("69");
		if (n >= 69) {
			line69.a(1.0, x1Data[69]);
			line69.a(3.0, x2Data[69]);
		}
		d_2 line70 = new d_2("70");
		if (n >= 70) {
			line70.a(1.0, x1Data[70]);
			line70.a(3.0, x2Data[70]);
		}
		d_2 line71 = new d_2("71");
		if (n >= 71) {
			line71.a(1.0, x1Data[71]);
			line71.a(3.0, x2Data[71]);
		}
		d_2 line72 = new d_2("72");
		if (n >= 72) {
			line72.a(1.0, x1Data[72]);
			line72.a(3.0, x2Data[72]);
		}
		d_2 line73 = new d_2("73");
		if (n >= 73) {
			line73.a(1.0, x1Data[73]);
			line73.a(3.0, x2Data[73]);
		}
		d_2 line74 = new d_2("74");
		if (n >= 74) {
			line74.a(1.0, x1Data[74]);
			line74.a(3.0, x2Data[74]);
		}
		d_2 line75 = new d_2("75");
		if (n >= 75) {
			line75.a(1.0, x1Data[75]);
			line75.a(3.0, x2Data[75]);
		}
		d_2 line76 = new d_2("76");
		if (n >= 76) {
			line76.a(1.0, x1Data[76]);
			line76.a(3.0, x2Data[76]);
		}
		d_2 line77 = new d_2("77");
		if (n >= 77) {
			line77.a(1.0, x1Data[77]);
			line77.a(3.0, x2Data[77]);
		}
		d_2 line78 = new d_2("78");
		if (n >= 78) {
			line78.a(1.0, x1Data[78]);
			line78.a(3.0, x2Data[78]);
		}
		d_2 line79 = new d_2("79");
		if (n >= 79) {
			line79.a(1.0, x1Data[79]);
			line79.a(3.0, x2Data[79]);
		}
		d_2 line80 = new d_2("80");
		if (n >= 80) {
			line80.a(1.0, x1Data[80]);
			line80.a(3.0, x2Data[80]);
		}
		d_2 line81 = new d_2("81");
		if (n >= 81) {
			line81.a(1.0, x1Data[81]);
			line81.a(3.0, x2Data[81]);
		}
		d_2 line82 = new d_2("82");
		if (n >= 82) {
			line82.a(1.0, x1Data[82]);
			line82.a(3.0, x2Data[82]);
		}
		d_2 line83 = new d_2("83");
		if (n >= 83) {
			line83.a(1.0, x1Data[83]);
			line83.a(3.0, x2Data[83]);
		}
		d_2 line84 = new d_2("84");
		if (n >= 84) {
			line84.a(1.0, x1Data[84]);
			line84.a(3.0, x2Data[84]);
		}
		d_2 line85 = new d_2("85");
		if (n >= 85) {
			line85.a(1.0, x1Data[85]);
			line85.a(3.0, x2Data[85]);
		}
		d_2 line86 = new d_2("86");
		if (n >= 86) {
			line86.a(1.0, x1Data[86]);
			line86.a(3.0, x2Data[86]);
		}
		d_2 line87 = new d_2("87");
		if (n >= 87) {
			line87.a(1.0, x1Data[87]);
			line87.a(3.0, x2Data[87]);
		}
		d_2 line88 = new d_2("88");
		if (n >= 88) {
			line88.a(1.0, x1Data[88]);
			line88.a(3.0, x2Data[88]);
		}
		d_2 line89 = new d_2("89");
		if (n >= 89) {
			line89.a(1.0, x1Data[89]);
			line89.a(3.0, x2Data[89]);
		}
		d_2 line90 = new d_2("90");
		if (n >= 90) {
			line90.a(1.0, x1Data[90]);
			line90.a(3.0, x2Data[90]);
		}
		d_2 line91 = new d_2("91");
		if (n >= 91) {
			line91.a(1.0, x1Data[91]);
			line91.a(3.0, x2Data[91]);
		}
		d_2 line92 = new d_2("92");
		if (n >= 92) {
			line92.a(1.0, x1Data[92]);
			line92.a(3.0, x2Data[92]);
		}
		d_2 line93 = new d_2("93");
		if (n >= 93) {
			line93.a(1.0, x1Data[93]);
			line93.a(3.0, x2Data[93]);
		}
		d_2 line94 = new d_2("94");
		if (n >= 94) {
			line94.a(1.0, x1Data[94]);
			line94.a(3.0, x2Data[94]);
		}
		d_2 line95 = new d_2("95");
		if (n >= 95) {
			line95.a(1.0, x1Data[95]);
			line95.a(3.0, x2Data[95]);
		}
		d_2 line96 = new d_2("96");
		if (n >= 96) {
			line96.a(1.0, x1Data[96]);
			line96.a(3.0, x2Data[96]);
		}
		d_2 line97 = new d_2("97");
		if (n >= 97) {
			line97.a(1.0, x1Data[97]);
			line97.a(3.0, x2Data[97]);
		}
		d_2 line98 = new d_2("98");
		if (n >= 98) {
			line98.a(1.0, x1Data[98]);
			line98.a(3.0, x2Data[98]);
		}
		d_2 line99 = new d_2("99");
		if (n >= 99) {
			line99.a(1.0, x1Data[99]);
			line99.a(3.0, x2Data[99]);
		}
		d_2 line100 = new d_2("100");
		if (n >= 100) {
			line100.a(1.0, x1Data[100]);
			line100.a(3.0, x2Data[100]);
		}
		// The add order fixes each entry's position: groupA is 0, groupB 1, zero 2, and lineK is K
		// + 2, so line100 lands at 102, the last index in types.
		c_2 dataset = new c_2();
		dataset.a(groupA);
		dataset.a(groupB);
		dataset.a(zero);
		dataset.a(line1);
		dataset.a(line2);
		dataset.a(line3);
		dataset.a(line4);
		dataset.a(line5);
		dataset.a(line6);
		dataset.a(line7);
		dataset.a(line8);
		dataset.a(line9);
		dataset.a(line10);
		dataset.a(line11);
		dataset.a(line12);
		dataset.a(line13);
		dataset.a(line14);
		dataset.a(line15);
		dataset.a(line16);
		dataset.a(line17);
		dataset.a(line18);
		dataset.a(line19);
		dataset.a(line20);
		dataset.a(line21);
		dataset.a(line22);
		dataset.a(line23);
		dataset.a(line24);
		dataset.a(line25);
		dataset.a(line26);
		dataset.a(line27);
		dataset.a(line28);
		dataset.a(line29);
		dataset.a(line30);
		dataset.a(line31);
		dataset.a(line32);
		dataset.a(line33);
		dataset.a(line34);
		dataset.a(line35);
		dataset.a(line36);
		dataset.a(line37);
		dataset.a(line38);
		dataset.a(line39);
		dataset.a(line40);
		dataset.a(line41);
		dataset.a(line42);
		dataset.a(line43);
		dataset.a(line44);
		dataset.a(line45);
		dataset.a(line46);
		dataset.a(line47);
		dataset.a(line48);
		dataset.a(line49);
		dataset.a(line50);
		dataset.a(line51);
		dataset.a(line52);
		dataset.a(line53);
		dataset.a(line54);
		dataset.a(line55);
		dataset.a(line56);
		dataset.a(line57);
		dataset.a(line58);
		dataset.a(line59);
		dataset.a(line60);
		dataset.a(line61);
		dataset.a(line62);
		dataset.a(line63);
		dataset.a(line64);
		dataset.a(line65);
		dataset.a(line66);
		dataset.a(line67);
		dataset.a(line68);
		dataset.a(line69);
		dataset.a(line70);
		dataset.a(line71);
		dataset.a(line72);
		dataset.a(line73);
		dataset.a(line74);
		dataset.a(line75);
		dataset.a(line76);
		dataset.a(line77);
		dataset.a(line78);
		dataset.a(line79);
		dataset.a(line80);
		dataset.a(line81);
		dataset.a(line82);
		dataset.a(line83);
		dataset.a(line84);
		dataset.a(line85);
		dataset.a(line86);
		dataset.a(line87);
		dataset.a(line88);
		dataset.a(line89);
		dataset.a(line90);
		dataset.a(line91);
		dataset.a(line92);
		dataset.a(line93);
		dataset.a(line94);
		dataset.a(line95);
		dataset.a(line96);
		dataset.a(line97);
		dataset.a(line98);
		dataset.a(line99);
		dataset.a(line100);

		/* ***************************** Define marker properties  *************************************/

		// meanA renderer
		e meanA = new e();
		// meanA and meanB get identical settings (Color.RED, h.CIRCLE and true). They take
		// positions 0 and 1 in mr, the same positions groupA and groupB hold in dataset.
		meanA.a(Color.RED);
		meanA.a(h.CIRCLE);
		meanA.a(true);

		// meanB series renderer
		e meanB = new e();
		meanB.a(Color.RED);
		meanB.a(h.CIRCLE);
		meanB.a(true);

		// lineRenderer
		e lineRend = new e();
		// lineRend gets black and 3 * scale, which is about 4.05 at scale 1.35. It is added third
		// to mr, matching zero in dataset.
		lineRend.a(Color.BLACK);
		lineRend.a(3.0f * scale);

		// line series renderer
		e seriesRend1 = new e();
		// seriesRend1 to seriesRend100 receive no setter calls before they are added, so they keep
		// whatever a new e starts with. seriesRendK lands at position K + 2 in mr, the same
		// position lineK holds in dataset.
		e seriesRend2 = new e();
		e seriesRend3 = new e();
		e seriesRend4 = new e();
		e seriesRend5 = new e();
		e seriesRend6 = new e();
		e seriesRend7 = new e();
		e seriesRend8 = new e();
		e seriesRend9 = new e();
		e seriesRend10 = new e();
		e seriesRend11 = new e();
		e seriesRend12 = new e();
		e seriesRend13 = new e();
		e seriesRend14 = new e();
		e seriesRend15 = new e();
		e seriesRend16 = new e();
		e seriesRend17 = new e();
		e seriesRend18 = new e();
		e seriesRend19 = new e();
		e seriesRend20 = new e();
		e seriesRend21 = new e();
		e seriesRend22 = new e();
		e seriesRend23 = new e();
		e seriesRend24 = new e();
		e seriesRend25 = new e();
		e seriesRend26 = new e();
		e seriesRend27 = new e();
		e seriesRend28 = new e();
		e seriesRend29 = new e();
		e seriesRend30 = new e();
		e seriesRend31 = new e();
		e seriesRend32 = new e();
		e seriesRend33 = new e();
		e seriesRend34 = new e();
		e seriesRend35 = new e();
		e seriesRend36 = new e();
		e seriesRend37 = new e();
		e seriesRend38 = new e();
		e seriesRend39 = new e();
		e seriesRend40 = new e();
		e seriesRend41 = new e();
		e seriesRend42 = new e();
		e seriesRend43 = new e();
		e seriesRend44 = new e();
		e seriesRend45 = new e();
		e seriesRend46 = new e();
		e seriesRend47 = new e();
		e seriesRend48 = new e();
		e seriesRend49 = new e();
		e seriesRend50 = new e();
		e seriesRend51 = new e();
		e seriesRend52 = new e();
		e seriesRend53 = new e();
		e seriesRend54 = new e();
		e seriesRend55 = new e();
		e seriesRend56 = new e();
		e seriesRend57 = new e();
		e seriesRend58 = new e();
		e seriesRend59 = new e();
		e seriesRend60 = new e();
		e seriesRend61 = new e();
		e seriesRend62 = new e();
		e seriesRend63 = new e();
		e seriesRend64 = new e();
		e seriesRend65 = new e();
		e seriesRend66 = new e();
		e seriesRend67 = new e();
		e seriesRend68 = new e();
		e seriesRend69 = new e();
		e seriesRend70 = new e();
		e seriesRend71 = new e();
		e seriesRend72 = new e();
		e seriesRend73 = new e();
		e seriesRend74 = new e();
		e seriesRend75 = new e();
		e seriesRend76 = new e();
		e seriesRend77 = new e();
		e seriesRend78 = new e();
		e seriesRend79 = new e();
		e seriesRend80 = new e();
		e seriesRend81 = new e();
		e seriesRend82 = new e();
		e seriesRend83 = new e();
		e seriesRend84 = new e();
		e seriesRend85 = new e();
		e seriesRend86 = new e();
		e seriesRend87 = new e();
		e seriesRend88 = new e();
		e seriesRend89 = new e();
		e seriesRend90 = new e();
		e seriesRend91 = new e();
		e seriesRend92 = new e();
		e seriesRend93 = new e();
		e seriesRend94 = new e();
		e seriesRend95 = new e();
		e seriesRend96 = new e();
		e seriesRend97 = new e();
		e seriesRend98 = new e();
		e seriesRend99 = new e();
		e seriesRend100 = new e();

		// multirenderer
		d.a.h.d_2 mr = new d.a.h.d_2();
		// mr is set up with fixed constants and with values multiplied by scale, so those sizes
		// grow with the screen width.
		d.a.h.d_2.a_2 orderType = d.a.h.d_2.a_2.HORIZONTAL;
		mr.a(orderType);
		mr.z(15);
		mr.a("Pairs (A and B)");
		mr.x(0);
		// Labels "A" and "B" are tied to x 1.0 and 3.0, the same x values used for groupA, groupB
		// and every lineK.
		mr.a(1.0, "A");
		mr.a(3.0, "B");
		// Both 40 * scale and 30 * scale follow the screen width; at scale 1.0 they are 40 and 30.
		mr.a(40.0f * scale);
		mr.e(30.0f * scale);
		mr.b(Color.BLACK);
		mr.y(Color.BLACK);
		mr.b(0, Color.BLACK);
		mr.c(30.0f * scale);
		mr.b(false, true);
		mr.c(false, true);
		mr.e(false);
		mr.v(0xff00ffff);
		mr.b(1.0f * scale);
		mr.a(true);
		mr.g(false);
		mr.c(true);
		mr.a(Paint.Align.CENTER);
		mr.b(Paint.Align.RIGHT);
		mr.a("sans_serif", 0);
		// The bounds come from the padded range computed at the top; values from 2 to 12 give 1
		// and 13.
		mr.e(yMin - padding);
		mr.d(yMax + padding);
		// The span from 0 to 4 reaches one unit beyond the two columns at x 1 and x 3.
		mr.c(0.0);
		mr.b(4.0);
		mr.b(true);
		mr.f(4.0f * scale);
		// Four margins scaled from 60, 100, 50 and 60 and truncated to int; at scale 1.35 they are
		// 81, 135, 67 and 81.
		int[] margins = new int[] { (int) (60.0F * scale), (int) (100.0F * scale), (int) (50.0F * scale), (int) (60.0F * scale) };
		mr.a(margins);
		mr.w(Color.WHITE);
		// Added in the same order as dataset (meanA, meanB, lineRend, then seriesRend1 to
		// seriesRend100), 103 in all, the same count as dataset and types.
		mr.a(meanA);
		mr.a(meanB);
		mr.a(lineRend);
		mr.a(seriesRend1);
		mr.a(seriesRend2);
		mr.a(seriesRend3);
		mr.a(seriesRend4);
		mr.a(seriesRend5);
		mr.a(seriesRend6);
		mr.a(seriesRend7);
		mr.a(seriesRend8);
		mr.a(seriesRend9);
		mr.a(seriesRend10);
		mr.a(seriesRend11);
		mr.a(seriesRend12);
		mr.a(seriesRend13);
		mr.a(seriesRend14);
		mr.a(seriesRend15);
		mr.a(seriesRend16);
		mr.a(seriesRend17);
		mr.a(seriesRend18);
		mr.a(seriesRend19);
		mr.a(seriesRend20);
		mr.a(seriesRend21);
		mr.a(seriesRend22);
		mr.a(seriesRend23);
		mr.a(seriesRend24);
		mr.a(seriesRend25);
		mr.a(seriesRend26);
		mr.a(seriesRend27);
		mr.a(seriesRend28);
		mr.a(seriesRend29);
		mr.a(seriesRend30);
		mr.a(seriesRend31);
		mr.a(seriesRend32);
		mr.a(seriesRend33);
		mr.a(seriesRend34);
		mr.a(seriesRend35);
		mr.a(seriesRend36);
		mr.a(seriesRend37);
		mr.a(seriesRend38);
		mr.a(seriesRend39);
		mr.a(seriesRend40);
		mr.a(seriesRend41);
		mr.a(seriesRend42);
		mr.a(seriesRend43);
		mr.a(seriesRend44);
		mr.a(seriesRend45);
		mr.a(seriesRend46);
		mr.a(seriesRend47);
		mr.a(seriesRend48);
		mr.a(seriesRend49);
		mr.a(seriesRend50);
		mr.a(seriesRend51);
		mr.a(seriesRend52);
		mr.a(seriesRend53);
		mr.a(seriesRend54);
		mr.a(seriesRend55);
		mr.a(seriesRend56);
		mr.a(seriesRend57);
		mr.a(seriesRend58);
		mr.a(seriesRend59);
		mr.a(seriesRend60);
		mr.a(seriesRend61);
		mr.a(seriesRend62);
		mr.a(seriesRend63);
		mr.a(seriesRend64);
		mr.a(seriesRend65);
		mr.a(seriesRend66);
		mr.a(seriesRend67);
		mr.a(seriesRend68);
		mr.a(seriesRend69);
		mr.a(seriesRend70);
		mr.a(seriesRend71);
		mr.a(seriesRend72);
		mr.a(seriesRend73);
		mr.a(seriesRend74);
		mr.a(seriesRend75);
		mr.a(seriesRend76);
		mr.a(seriesRend77);
		mr.a(seriesRend78);
		mr.a(seriesRend79);
		mr.a(seriesRend80);
		mr.a(seriesRend81);
		mr.a(seriesRend82);
		mr.a(seriesRend83);
		mr.a(seriesRend84);
		mr.a(seriesRend85);
		mr.a(seriesRend86);
		mr.a(seriesRend87);
		mr.a(seriesRend88);
		mr.a(seriesRend89);
		mr.a(seriesRend90);
		mr.a(seriesRend91);
		mr.a(seriesRend92);
		mr.a(seriesRend93);
		mr.a(seriesRend94);
		mr.a(seriesRend95);
		mr.a(seriesRend96);
		mr.a(seriesRend97);
		mr.a(seriesRend98);
		mr.a(seriesRend99);
		mr.a(seriesRend100);

		// type
		String typeA = "Scatter";
		// Only typeA and typeB are "Scatter"; typeLine is used at position 2 and at every position
		// from 3 to 102.
		String typeB = "Scatter";
		String typeLine = "Line";

		LinearLayout layout = findViewById(R.id.chart);
		// Existing children are removed first, so a repeat call to drawChart replaces the view
		// instead of adding a second one.
		layout.removeAllViews();
		// Each entry pairs a type string with an index from 0 to 102, matching the positions at
		// which dataset and mr received their entries. Adding or removing an object means updating
		// all three lists together and keeping the same order.
		d.a.f.e.a_2[] types = new d.a.f.e.a_2[] {
				new d.a.f.e.a_2(typeA, 0),
				new d.a.f.e.a_2(typeB, 1),
				new d.a.f.e.a_2(typeLine, 2),
				new d.a.f.e.a_2(typeLine, 3),
				new d.a.f.e.a_2(typeLine, 4),
				new d.a.f.e.a_2(typeLine, 5),
				new d.a.f.e.a_2(typeLine, 6),
				new d.a.f.e.a_2(typeLine, 7),
				new d.a.f.e.a_2(typeLine, 8),
				new d.a.f.e.a_2(typeLine, 9),
				new d.a.f.e.a_2(typeLine, 10),
				new d.a.f.e.a_2(typeLine, 11),
				new d.a.f.e.a_2(typeLine, 12),
				new d.a.f.e.a_2(typeLine, 13),
				new d.a.f.e.a_2(typeLine, 14),
				new d.a.f.e.a_2(typeLine, 15),
				new d.a.f.e.a_2(typeLine, 16),
				new d.a.f.e.a_2(typeLine, 17),
				new d.a.f.e.a_2(typeLine, 18),
				new d.a.f.e.a_2(typeLine, 19),
				new d.a.f.e.a_2(typeLine, 20),
				new d.a.f.e.a_2(typeLine, 21),
				new d.a.f.e.a_2(typeLine, 22),
				new d.a.f.e.a_2(typeLine, 23),
				new d.a.f.e.a_2(typeLine, 24),
				new d.a.f.e.a_2(typeLine, 25),
				new d.a.f.e.a_2(typeLine, 26),
				new d.a.f.e.a_2(typeLine, 27),
				new d.a.f.e.a_2(typeLine, 28),
				new d.a.f.e.a_2(typeLine, 29),
				new d.a.f.e.a_2(typeLine, 30),
				new d.a.f.e.a_2(typeLine, 31),
				new d.a.f.e.a_2(typeLine, 32),
				new d.a.f.e.a_2(typeLine, 33),
				new d.a.f.e.a_2(typeLine, 34),
				new d.a.f.e.a_2(typeLine, 35),
				new d.a.f.e.a_2(typeLine, 36),
				new d.a.f.e.a_2(typeLine, 37),
				new d.a.f.e.a_2(typeLine, 38),
				new d.a.f.e.a_2(typeLine, 39),
				new d.a.f.e.a_2(typeLine, 40),
				new d.a.f.e.a_2(typeLine, 41),
				new d.a.f.e.a_2(typeLine, 42),
				new d.a.f.e.a_2(typeLine, 43),
				new d.a.f.e.a_2(typeLine, 44),
				new d.a.f.e.a_2(typeLine, 45),
				new d.a.f.e.a_2(typeLine, 46),
				new d.a.f.e.a_2(typeLine, 47),
				new d.a.f.e.a_2(typeLine, 48),
				new d.a.f.e.a_2(typeLine, 49),
				new d.a.f.e.a_2(typeLine, 50),
				new d.a.f.e.a_2(typeLine, 51),
				new d.a.f.e.a_2(typeLine, 52),
				new d.a.f.e.a_2(typeLine, 53),
				new d.a.f.e.a_2(typeLine, 54),
				new d.a.f.e.a_2(typeLine, 55),
				new d.a.f.e.a_2(typeLine, 56),
				new d.a.f.e.a_2(typeLine, 57),
				new d.a.f.e.a_2(typeLine, 58),
				new d.a.f.e.a_2(typeLine, 59),
				new d.a.f.e.a_2(typeLine, 60),
				new d.a.f.e.a_2(typeLine, 61),
				new d.a.f.e.a_2(typeLine, 62),
				new d.a.f.e.a_2(typeLine, 63),
				new d.a.f.e.a_2(typeLine, 64),
				new d.a.f.e.a_2(typeLine, 65),
				new d.a.f.e.a_2(typeLine, 66),
				new d.a.f.e.a_2(typeLine, 67),
				new d.a.f.e.a_2(typeLine, 68),
				new d.a.f.e.a_2(typeLine, 69),
				new d.a.f.e.a_2(typeLine, 70),
				new d.a.f.e.a_2(typeLine, 71),
				new d.a.f.e.a_2(typeLine, 72),
				new d.a.f.e.a_2(typeLine, 73),
				new d.a.f.e.a_2(typeLine, 74),
				new d.a.f.e.a_2(typeLine, 75),
				new d.a.f.e.a_2(typeLine, 76),
				new d.a.f.e.a_2(typeLine, 77),
				new d.a.f.e.a_2(typeLine, 78),
				new d.a.f.e.a_2(typeLine, 79),
				new d.a.f.e.a_2(typeLine, 80),
				new d.a.f.e.a_2(typeLine, 81),
				new d.a.f.e.a_2(typeLine, 82),
				new d.a.f.e.a_2(typeLine, 83),
				new d.a.f.e.a_2(typeLine, 84),
				new d.a.f.e.a_2(typeLine, 85),
				new d.a.f.e.a_2(typeLine, 86),
				new d.a.f.e.a_2(typeLine, 87),
				new d.a.f.e.a_2(typeLine, 88),
				new d.a.f.e.a_2(typeLine, 89),
				new d.a.f.e.a_2(typeLine, 90),
				new d.a.f.e.a_2(typeLine, 91),
				new d.a.f.e.a_2(typeLine, 92),
				new d.a.f.e.a_2(typeLine, 93),
				new d.a.f.e.a_2(typeLine, 94),
				new d.a.f.e.a_2(typeLine, 95),
				new d.a.f.e.a_2(typeLine, 96),
				new d.a.f.e.a_2(typeLine, 97),
				new d.a.f.e.a_2(typeLine, 98),
				new d.a.f.e.a_2(typeLine, 99),
				new d.a.f.e.a_2(typeLine, 100),
				new d.a.f.e.a_2(typeLine, 101),
				new d.a.f.e.a_2(typeLine, 102)
		};
		// getBaseContext() is passed rather than the activity itself, and the returned view goes
		// into the layout that was just emptied.
		layout.addView(d.a.a_2.a(getBaseContext(), dataset, mr, types));
	}

	/**
	 * The home case calls finish() and then, with no return or break, falls through into default,
	 * so the result for the up arrow also comes from the superclass. Every other item goes
	 * straight to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case android.R.id.home:
				this.finish();
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}

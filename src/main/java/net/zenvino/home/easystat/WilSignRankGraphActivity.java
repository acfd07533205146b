/*
 * Shows the result of a paired comparison of two value columns, A and B. onCreate reads from the
 * launching Intent the pair count n, the count m, an HTML result string and two value arrays. It
 * writes a header and the result into the OUTPUT text view, then calls buildChart as its last
 * step. buildChart turns the arrays into 103 point lists: all A values at x 1.0, all B values at x
 * 3.0, a zero level, and numbered two-point lists 1 to 100, filled only for pairs that exist. It
 * lines these up in the same order with 103 objects of type e and 103 type entries, and puts the
 * resulting view into the chart layout. scale and textSize come from screen width and density, so
 * onCreate must set them before buildChart reads scale.
 */
package net.zenvino.home.easystat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import d.a.f.h;
import d.a.g.c_2;
import d.a.g.d_2;
import d.a.h.e;

public class WilSignRankGraphActivity extends AppCompatActivity {
        /**
         * Pair count copied from the "n" extra. buildChart's loops read indices 1 through
         * pairCount of both arrays, so each array needs at least pairCount + 1 slots; for example,
         * 10 pairs need arrays of length 11 or more.
         */
        int pairCount;
    /**
     * Copy of the "m" extra, which the header labels as n minus the number of pairs whose two
     * values are the same.
     */
    int nonTiedCount;
    /**
     * HTML result text from the "sig" extra. It goes through appendOutput, so its markup is parsed
     * into styled text rather than shown as raw tags.
     */
    String sigText;
    /**
     * True below API 24, where only the one-argument Html.fromHtml exists. It must be set in
     * onCreate before the first appendOutput call, because the field's default of false would
     * select the two-argument form.
     */
    boolean useLegacyHtml;
    /**
     * Both arrays start with 101 slots, indices 0 to 100, but onCreate replaces them with the
     * Intent's arrays. The chart loops start at index 1, so slot 0 never becomes a plotted point
     * there.
     */
    double x1Data[]=new double[101];
    double x2Data[]=new double[101];
    String title;
    /**
     * Text size applied to OUTPUT, derived from the width-to-dpi ratio in onCreate; the value
     * finally applied uses factor 15 over the reference ratio 2.25.
     */
    float textSize;
    /**
     * Screen width in pixels divided by 800, multiplied into every pixel-sized chart value in
     * buildChart, so an 800-pixel-wide screen gets the base numbers unchanged. For example, width
     * 1080 gives 1.35 and width 720 gives 0.9.
     */
    float scale;

    /**
     * Parses str as HTML and appends the styled result after whatever OUTPUT already holds,
     * looking the view up on every call. It relies on the layout already being set and on
     * useLegacyHtml having been computed.
     */
    public void appendOutput(String str) {
        TextView outputView;
        outputView = (TextView) findViewById(R.id.OUTPUT);
        Spanned html;
        // Below API 24 only the one-argument call exists. From API 24 the FROM_HTML_MODE_LEGACY
        // flag keeps the block spacing the one-argument call produces, so the output looks the
        // same on both sides of that level.
        if (useLegacyHtml) {
            html = Html.fromHtml(str);
        } else {
            html = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
        }
        // append keeps the plain header lines that onCreate already wrote and adds the parsed text
        // directly after the indent.
        outputView.append(html);
    }

    /**
     * The order of steps matters: the layout is inflated before any findViewById, useLegacyHtml is
     * set before appendOutput, and scale plus both arrays are set before buildChart, which is
     * called last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wil_sign_rank_graph);

        // Sets up crash reporting through Fabric with Crashlytics early in onCreate, before ad,
        // text and chart setup.
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());

        TextView outputView;

        useLegacyHtml = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N;

        // Ad setup runs only when the ad_mob string resource equals exactly "true". String.equals
        // is case-sensitive, so "True" or any other value skips initialisation and leaves the ad
        // view without a request.
        if (getString(R.string.ad_mob).equals("true")) {

            // Initialises the Mobile Ads SDK with the banner_ad_unit_id resource string before the
            // banner request is built.
            MobileAds.initialize(this,
                    getString(R.string.banner_ad_unit_id));

            AdView adView;
            adView = (AdView) findViewById(R.id.ad_View);
            // The request registers one fixed test device identifier, then the ad_View banner
            // loads it.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
            adView.loadAd(adRequest);
        }
        ActionBar ab = getSupportActionBar();
        // Shows the up arrow in the action bar. Its press reaches onOptionsItemSelected with the
        // id android.R.id.home.
        ab.setDisplayHomeAsUpEnabled(true);

        title = getString(R.string.wil_sign_rank_test);
        setTitle(title);

        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // getSize fills size with the display width and height in pixels; only the width is used,
        // for both the text ratio and scale.
        display.getSize(size);

        int width = size.x;

        // densityDpi is the screen density bucket in dots per inch, so dividing width by it below
        // gives an approximate width in inches.
        int dpi = getResources().getDisplayMetrics().densityDpi;

        // For example, 1080 pixels at 480 dpi gives 2.25, and 1440 pixels at 560 dpi gives about
        // 2.571.
        float screenRatio = (float) width / (float) dpi;

        // 2.25 is the reference ratio: a screen whose width-to-dpi ratio equals it gets the base
        // text size unchanged, a wider ratio gets proportionally larger text, and a narrower one
        // smaller text.
        float tmp = 2.25f;
        textSize = 20.0f * (screenRatio / tmp);
        // Float division by 800.0f keeps the fraction; for example, 1080 / 800 = 1.35, which then
        // multiplies the chart's margins, widths and point sizes.
        scale = width / 800.0f;

        int n;
        int m;
        Intent intent;
        intent = getIntent();
        // getIntExtra returns the given default when the extra is absent: 999 for n and 888 for m.
        // Those numbers would then be printed in the header and used as pairCount like real
        // values.
        n = intent.getIntExtra("n", 999);
        m = intent.getIntExtra("m", 888);
        float fScale;

        sigText = intent.getStringExtra("sig");
        // The two received arrays replace the 101-slot defaults entirely. The sender must place
        // pair k at index k, starting from 1, because buildChart reads indices 1 to pairCount.
        x1Data = intent.getDoubleArrayExtra("x1data");
        x2Data = intent.getDoubleArrayExtra("x2data");
        pairCount = n;
        nonTiedCount = m;

        outputView = (TextView) findViewById(R.id.OUTPUT);
        // Text size applied to OUTPUT is 15 times the width-to-dpi ratio over 2.25. A 2.25 ratio
        // gives 15.0 and a 2.571 ratio gives about 17.1; setTextSize takes the value in scaled
        // pixels.
        fScale = (screenRatio / tmp) * 15.0f;
        textSize = fScale;
        outputView.setTextSize(textSize);
        // Clears any text the layout gives OUTPUT, so the header lines below start the view.
        outputView.setText("");
        // The first three lines are appended as plain text with explicit newlines; only sigText
        // further down is parsed as HTML.
        outputView.append("n (Num of all pairs) = " + n + "\n");
        outputView.append("m ( n - Num of same pairs) = " + m + "\n");
        outputView.append("Wilcoxon Signed-Rank test:\n");
        String indent;
        indent = "     ";
        // The indent is appended as plain text, not through appendOutput, so its five spaces are
        // kept as written and lead the line that the parsed result text continues.
        outputView.append(indent);
        appendOutput(sigText);

        int textColor;
        textColor = Color.BLACK;
        // setTextColor applies black to everything already appended, including the parsed HTML,
        // except where a span from the HTML sets its own colour.
        outputView.setTextColor(textColor);
        // Built last because it reads pairCount, both arrays and scale, all of which are set
        // above.
        buildChart();
    }

    /**
     * Builds every input for the chart call from pairCount, x1Data, x2Data and scale: 103 point
     * lists collected in xySeries, the object cr holding chart values and 103 objects of type e,
     * and a 103-entry types array. All three are kept in one shared order, then the returned view
     * replaces whatever the chart layout held.
     */
    private void buildChart() {


        int i;

        double xmin;
        double tmpMin;
        // Keeps the smaller of the two minValue results. For example, 2.0 from A and 1.5 from B
        // gives 1.5; when both results are equal the replacement leaves the same value.
        xmin = _StatMethod.minValue(pairCount, x1Data);
        tmpMin = _StatMethod.minValue(pairCount, x2Data);
        if (!(xmin < tmpMin))
            xmin = tmpMin;

        double xmax;
        double tmpMax;
        // Keeps the larger of the two maxValue results the same way; for example, 9.0 from A and
        // 11.5 from B gives 11.5.
        xmax = _StatMethod.maxValue(pairCount, x1Data);
        tmpMax = _StatMethod.maxValue(pairCount, x2Data);
        if (!(xmax > tmpMax))
            xmax = tmpMax;
        double graphMargin;
        // A tenth of the value span, later passed as xmin - graphMargin and xmax + graphMargin.
        // For example, 1.5 to 11.5 gives 1.0 and the values 0.5 and 12.5. If every value is equal,
        // the span and the margin are both 0.
        graphMargin = Math.abs(xmax - xmin) / 10.0;
        double xIndex;

        d_2 allData;
        // Every A value is passed with the same x of 1.0, so all A points share one column and
        // equal values share one spot.
        allData = new d_2("XY");
        xIndex = 1.0;
        // i runs from 1 to pairCount inclusive, so slot 0 is skipped, and a pairCount of 0 or less
        // adds no points.
        for (i = 1; i < pairCount + 1; i = i + 1) {
            allData.a(xIndex, x1Data[i]);
        }
        d_2 dataB;
        dataB = new d_2("XY");
        // B values likewise all take x 3.0, which leaves a gap of 2.0 between the two columns.
        xIndex = 3.0;
        for (i = 1; i < pairCount + 1; i = i + 1) {
            dataB.a(xIndex, x2Data[i]);
        }
        d_2 series0;
        double x;
        double y;
        // Two points at y 0, one at x 0 and one at x 4, matching the 0 and 4 later passed to cr,
        // so this zero level spans that whole width.
        series0 = new d_2("zero");
        x = 0.0;
        y = 0.0;
        series0.a(x, y);
        x = 4.0;
        series0.a(x, y);

        // one line per pair, joining its A value and its B value
        d_2 series1;
        // List k receives A value k at x 1.0 and B value k at x 3.0 only when pairCount is at
        // least k. With pairCount 3, lists 1 to 3 get two points each, while lists 4 to 100 stay
        // empty but are still added to xySeries.
        series1 = new d_2("1");
        // The guard also keeps index 1 from being read at all when there are no pairs.
        if (pairCount >= 1) {
            xIndex = 1.0;
            series1.a(xIndex, x1Data[1]);
            xIndex = 3.0;
            series1.a(xIndex, x2Data[1]);
        }
        d_2 series2;
        series2 = new d_2("2");
        if (pairCount >= 2) {
            xIndex = 1.0;
            series2.a(xIndex, x1Data[2]);
            xIndex = 3.0;
            series2.a(xIndex, x2Data[2]);
        }
        d_2 series3;
        series3 = new d_2("3");
        if (pairCount >= 3) {
            xIndex = 1.0;
            series3.a(xIndex, x1Data[3]);
            xIndex = 3.0;
            series3.a(xIndex, x2Data[3]);
        }
        d_2 series4;
        series4 = new d_2("4");
        if (pairCount >= 4) {
            xIndex = 1.0;
            series4.a(xIndex, x1Data[4]);
            xIndex = 3.0;
            series4.a(xIndex, x2Data[4]);
        }
        d_2 series5;
        series5 = new d_2("5");
        if (pairCount >= 5) {
            xIndex = 1.0;
            series5.a(xIndex, x1Data[5]);
            xIndex = 3.0;
            series5.a(xIndex, x2Data[5]);
        }
        d_2 series6;
        series6 = new d_2("6");
        if (pairCount >= 6) {
            xIndex = 1.0;
            series6.a(xIndex, x1Data[6]);
            xIndex = 3.0;
            series6.a(xIndex, x2Data[6]);
        }
        d_2 series7;
        series7 = new d_2("7");
        if (pairCount >= 7) {
            xIndex = 1.0;
            series7.a(xIndex, x1Data[7]);
            xIndex = 3.0;
            series7.a(xIndex, x2Data[7]);
        }
        d_2 series8;
        series8 = new d_2("8");
        if (pairCount >= 8) {
            xIndex = 1.0;
            series8.a(xIndex, x1Data[8]);
            xIndex = 3.0;
            series8.a(xIndex, x2Data[8]);
        }
        d_2 series9;
        series9 = new d_2("9");
        if (pairCount >= 9) {
            xIndex = 1.0;
            series9.a(xIndex, x1Data[9]);
            xIndex = 3.0;
            series9.a(xIndex, x2Data[9]);
        }
        d_2 series10;
        series10 = new d_2("10");
        if (pairCount >= 10) {
            xIndex = 1.0;
            series10.a(xIndex, x1Data[10]);
            xIndex = 3.0;
            series10.a(xIndex, x2Data[10]);
        }
        d_2 series11;
        series11 = new d_2("11");
        if (pairCount >= 11) {
            xIndex = 1.0;
            series11.a(xIndex, x1Data[11]);
            xIndex = 3.0;
            series11.a(xIndex, x2Data[11]);
        }
        d_2 series12;
        series12 = new d_2("12");
        if (pairCount >= 12) {
            xIndex = 1.0;
            series12.a(xIndex, x1Data[12]);
            xIndex = 3.0;
            series12.a(xIndex, x2Data[12]);
        }
        d_2 series13;
        series13 = new d_2("13");
        if (pairCount >= 13) {
            xIndex = 1.0;
            series13.a(xIndex, x1Data[13]);
            xIndex = 3.0;
            series13.a(xIndex, x2Data[13]);
        }
        d_2 series14;
        series14 = new d_2("14");
        if (pairCount >= 14) {
            xIndex = 1.0;
            series14.a(xIndex, x1Data[14]);
            xIndex = 3.0;
            series14.a(xIndex, x2Data[14]);
        }
        d_2 series15;
        series15 = new d_2("15");
        if (pairCount >= 15) {
            xIndex = 1.0;
            series15.a(xIndex, x1Data[15]);
            xIndex = 3.0;
            series15.a(xIndex, x2Data[15]);
        }
        d_2 series16;
        series16 = new d_2("16");
        if (pairCount >= 16) {
            xIndex = 1.0;
            series16.a(xIndex, x1Data[16]);
            xIndex = 3.0;
            series16.a(xIndex, x2Data[16]);
        }
        d_2 series17;
        series17 = new d_2("17");
        if (pairCount >= 17) {
            xIndex = 1.0;
            series17.a(xIndex, x1Data[17]);
            xIndex = 3.0;
            series17.a(xIndex, x2Data[17]);
        }
        d_2 series18;
        series18 = new d_2("18");
        if (pairCount >= 18) {
            xIndex = 1.0;
            series18.a(xIndex, x1Data[18]);
            xIndex = 3.0;
            series18.a(xIndex, x2Data[18]);
        }
        d_2 series19;
        series19 = new d_2("19");
        if (pairCount >= 19) {
            xIndex = 1.0;
            series19.a(xIndex, x1Data[19]);
            xIndex = 3.0;
            series19.a(xIndex, x2Data[19]);
        }
        d_2 series20;
        series20 = new d_2("20");
        if (pairCount >= 20) {
            xIndex = 1.0;
            series20.a(xIndex, x1Data[20]);
            xIndex = 3.0;
            series20.a(xIndex, x2Data[20]);
        }
        d_2 series21;
        series21 = new d_2("21");
        if (pairCount >= 21) {
            xIndex = 1.0;
            series21.a(xIndex, x1Data[21]);
            xIndex = 3.0;
            series21.a(xIndex, x2Data[21]);
        }
        d_2 series22;
        series22 = new d_2("22");
        if (pairCount >= 22) {
            xIndex = 1.0;
            series22.a(xIndex, x1Data[22]);
            xIndex = 3.0;
            series22.a(xIndex, x2Data[22]);
        }
        d_2 series23;
        series23 = new d_2("23");
        if (pairCount >= 23) {
            xIndex = 1.0;
            series23.a(xIndex, x1Data[23]);
            xIndex = 3.0;
            series23.a(xIndex, x2Data[23]);
        }
        d_2 series24;
        series24 = new d_2("24");
        if (pairCount >= 24) {
            xIndex = 1.0;
            series24.a(xIndex, x1Data[24]);
            xIndex = 3.0;
            series24.a(xIndex, x2Data[24]);
        }
        d_2 series25;
        series25 = new d_2("25");
        if (pairCount >= 25) {
            xIndex = 1.0;
            series25.a(xIndex, x1Data[25]);
            xIndex = 3.0;
            series25.a(xIndex, x2Data[25]);
        }
        d_2 series26;
        series26 = new d_2("26");
        if (pairCount >= 26) {
            xIndex = 1.0;
            series26.a(xIndex, x1Data[26]);
            xIndex = 3.0;
            series26.a(xIndex, x2Data[26]);
        }
        d_2 series27;
        series27 = new d_2("27");
        if (pairCount >= 27) {
            xIndex = 1.0;
            series27.a(xIndex, x1Data[27]);
            xIndex = 3.0;
            series27.a(xIndex, x2Data[27]);
        }
        d_2 series28;
        series28 = new d_2("28");
        if (pairCount >= 28) {
            xIndex = 1.0;
            series28.a(xIndex, x1Data[28]);
            xIndex = 3.0;
            series28.a(xIndex, x2Data[28]);
        }
        d_2 series29;
        series29 = new d_2("29");
        if (pairCount >= 29) {
            xIndex = 1.0;
            series29.a(xIndex, x1Data[29]);
            xIndex = 3.0;
            series29.a(xIndex, x2Data[29]);
        }
        d_2 series30;
        series30 = new d_2("30");
        if (pairCount >= 30) {
            xIndex = 1.0;
            series30.a(xIndex, x1Data[30]);
            xIndex = 3.0;
            series30.a(xIndex, x2Data[30]);
        }
        d_2 series31;
        series31 = new d_2("31");
        if (pairCount >= 31) {
            xIndex = 1.0;
            series31.a(xIndex, x1Data[31]);
            xIndex = 3.0;
            series31.a(xIndex, x2Data[31]);
        }
        d_2 series32;
        series32 = new d_2("32");
        if (pairCount >= 32) {
            xIndex = 1.0;
            series32.a(xIndex, x1Data[32]);
            xIndex = 3.0;
            series32.a(xIndex, x2Data[32]);
        }
        d_2 series33;
        series33 = new d_2("33");
        if (pairCount >= 33) {
            xIndex = 1.0;
            series33.a(xIndex, x1Data[33]);
            xIndex = 3.0;
            series33.a(xIndex, x2Data[33]);
        }
        d_2 series34;
        series34 = new d_2("34");
        if (pairCount >= 34) {
            xIndex = 1.0;
            series34.a(xIndex, x1Data[34]);
            xIndex = 3.0;
            series34.a(xIndex, x2Data[34]);
        }
        d_2 series35;
        series35 = new d_2("35");
        if (pairCount >= 35) {
            xIndex = 1.0;
            series35.a(xIndex, x1Data[35]);
            xIndex = 3.0;
            series35.a(xIndex, x2Data[35]);
        }
        d_2 series36;
        series36 = new d_2("36");
        if (pairCount >= 36) {
            xIndex = 1.0;
            series36.a(xIndex, x1Data[36]);
            xIndex = 3.0;
            series36.a(xIndex, x2Data[36]);
        }
        d_2 series37;
        series37 = new d_2("37");
        if (pairCount >= 37) {
            xIndex = 1.0;
            series37.a(xIndex, x1Data[37]);
            xIndex = 3.0;
            series37.a(xIndex, x2Data[37]);
        }
        d_2 series38;
        series38 = new d_2("38");
        if (pairCount >= 38) {
            xIndex = 1.0;
            series38.a(xIndex, x1Data[38]);
            xIndex = 3.0;
            series38.a(xIndex, x2Data[38]);
        }
        d_2 series39;
        series39 = new d_2("39");
        if (pairCount >= 39) {
            xIndex = 1.0;
            series39.a(xIndex, x1Data[39]);
            xIndex = 3.0;
            series39.a(xIndex, x2Data[39]);
        }
        d_2 series40;
        series40 = new d_2("40");
        if (pairCount >= 40) {
            xIndex = 1.0;
            series40.a(xIndex, x1Data[40]);
            xIndex = 3.0;
            series40.a(xIndex, x2Data[40]);
        }
        d_2 series41;
        series41 = new d_2("41");
        if (pairCount >= 41) {
            xIndex = 1.0;
            series41.a(xIndex, x1Data[41]);
            xIndex = 3.0;
            series41.a(xIndex, x2Data[41]);
        }
        d_2 series42;
        series42 = new d_2("42");
        if (pairCount >= 42) {
            xIndex = 1.0;
            series42.a(xIndex, x1Data[42]);
            xIndex = 3.0;
            series42.a(xIndex, x2Data[42]);
        }
        d_2 series43;
        series43 = new d_2("43");
        if (pairCount >= 43) {
            xIndex = 1.0;
            series43.a(xIndex, x1Data[43]);
            xIndex = 3.0;
            series43.a(xIndex, x2Data[43]);
        }
        d_2 series44;
        series44 = new d_2("44");
        if (pairCount >= 44) {
            xIndex = 1.0;
            series44.a(xIndex, x1Data[44]);
            xIndex = 3.0;
            series44.a(xIndex, x2Data[44]);
        }
        d_2 series45;
        series45 = new d_2("45");
        if (pairCount >= 45) {
            xIndex = 1.0;
            series45.a(xIndex, x1Data[45]);
            xIndex = 3.0;
            series45.a(xIndex, x2Data[45]);
        }
        d_2 series46;
        series46 = new d_2("46");
        if (pairCount >= 46) {
            xIndex = 1.0;
            series46.a(xIndex, x1Data[46]);
            xIndex = 3.0;
            series46.a(xIndex, x2Data[46]);
        }
        d_2 series47;
        series47 = new d_2("47");
        if (pairCount >= 47) {
            xIndex = 1.0;
            series47.a(xIndex, x1Data[47]);
            xIndex = 3.0;
            series47.a(xIndex, x2Data[47]);
        }
        d_2 series48;
        series48 = new d_2("48");
        if (pairCount >= 48) {
            xIndex = 1.0;
            series48.a(xIndex, x1Data[48]);
            xIndex = 3.0;
            series48.a(xIndex, x2Data[48]);
        }
        d_2 series49;
        series49 = new d_2("49");
        if (pairCount >= 49) {
            xIndex = 1.0;
            series49.a(xIndex, x1Data[49]);
            xIndex = 3.0;
            series49.a(xIndex, x2Data[49]);
        }
        d_2 series50;
        series50 = new d_2("50");
        if (pairCount >= 50) {
            xIndex = 1.0;
            series50.a(xIndex, x1Data[50]);
            xIndex = 3.0;
            series50.a(xIndex, x2Data[50]);
        }
        d_2 series51;
        series51 = new d_2("51");
        if (pairCount >= 51) {
            xIndex = 1.0;
            series51.a(xIndex, x1Data[51]);
            xIndex = 3.0;
            series51.a(xIndex, x2Data[51]);
        }
        d_2 series52;
        series52 = new d_2("52");
        if (pairCount >= 52) {
            xIndex = 1.0;
            series52.a(xIndex, x1Data[52]);
            xIndex = 3.0;
            series52.a(xIndex, x2Data[52]);
        }
        d_2 series53;
        series53 = new d_2("53");
        if (pairCount >= 53) {
            xIndex = 1.0;
            series53.a(xIndex, x1Data[53]);
            xIndex = 3.0;
            series53.a(xIndex, x2Data[53]);
        }
        d_2 series54;
        series54 = new d_2("54");
        if (pairCount >= 54) {
            xIndex = 1.0;
            series54.a(xIndex, x1Data[54]);
            xIndex = 3.0;
            series54.a(xIndex, x2Data[54]);
        }
        d_2 series55;
        series55 = new d_2("55");
        if (pairCount >= 55) {
            xIndex = 1.0;
            series55.a(xIndex, x1Data[55]);
            xIndex = 3.0;
            series55.a(xIndex, x2Data[55]);
        }
        d_2 series56;
        series56 = new d_2("56");
        if (pairCount >= 56) {
            xIndex = 1.0;
            series56.a(xIndex, x1Data[56]);
            xIndex = 3.0;
            series56.a(xIndex, x2Data[56]);
        }
        d_2 series57;
        series57 = new d_2("57");
        if (pairCount >= 57) {
            xIndex = 1.0;
            series57.a(xIndex, x1Data[57]);
            xIndex = 3.0;
            series57.a(xIndex, x2Data[57]);
        }
        d_2 series58;
        series58 = new d_2("58");
        if (pairCount >= 58) {
            xIndex = 1.0;
            series58.a(xIndex, x1Data[58]);
            xIndex = 3.0;
            series58.a(xIndex, x2Data[58]);
        }
        d_2 series59;
        series59 = new d_2("59");
        if (pairCount >= 59) {
            xIndex = 1.0;
            series59.a(xIndex, x1Data[59]);
            xIndex = 3.0;
            series59.a(xIndex, x2Data[59]);
        }
        d_2 series60;
        series60 = new d_2("60");
        if (pairCount >= 60) {
            xIndex = 1.0;
            series60.a(xIndex, x1Data[60]);
            xIndex = 3.0;
            series60.a(xIndex, x2Data[60]);
        }
        d_2 series61;
        series61 = new d_2("61");
        if (pairCount >= 61) {
            xIndex = 1.0;
            series61.a(xIndex, x1Data[61]);
            xIndex = 3.0;
            series61.a(xIndex, x2Data[61]);
        }
        d_2 series62;
        series62 = new d_2("62");
        if (pairCount >= 62) {
            xIndex = 1.0;
            series62.a(xIndex, x1Data[62]);
            xIndex = 3.0;
            series62.a(xIndex, x2Data[62]);
        }
        d_2 series63;
        series63 = new d_2("63");
        if (pairCount >= 63) {
            xIndex = 1.0;
            series63.a(xIndex, x1Data[63]);
            xIndex = 3.0;
            series63.a(xIndex, x2Data[63]);
        }
        d_2 series64;
        series64 = new d_2("64");
        if (pairCount >= 64) {
            xIndex = 1.0;
            series64.a(xIndex, x1Data[64]);
            xIndex = 3.0;
            series64.a(xIndex, x2Data[64]);
        }
        d_2 series65;
        series65 = new d_2("65");
        if (pairCount >= 65) {
            xIndex = 1.0;
            series65.a(xIndex, x1Data[65]);
            xIndex = 3.0;
            series65.a(xIndex, x2Data[65]);
        }
        d_2 series66;
        series66 = new d_2("66");
        if (pairCount >= 66) {
            xIndex = 1.0;
            series66.a(xIndex, x1Data[66]);
            xIndex = 3.0;
            series66.a(xIndex, x2Data[66]);
        }
        d_2 series67;
        series67 = new d_2("67");
        if (pairCount >= 67) {
            xIndex = 1.0;
            series67.a(xIndex, x1Data[67]);
            xIndex = 3.0;
            series67.a(xIndex, x2Data[67]);
        }
        d_2 series68;
        series68 = new d_2("68");
        if (pairCount >= 68) {
            xIndex = 1.0;
            series68.a(xIndex, x1Data[68]);
            xIndex = 3.0;
            series68.a(xIndex, x2Data[68]);
        }
        d_2 series69;
        series69 = new d_2("69");
        if (pairCount >= 69) {
            xIndex = 1.0;
            series69.a(xIndex, x1Data[69]);
            xIndex = 3.0;
            series69.a(xIndex, x2Data[69]);
        }
        d_2 series70;
        series70 = new d_2("70");
        if (pairCount >= 70) {
            xIndex = 1.0;
            series70.a(xIndex, x1Data[70]);
            xIndex = 3.0;
            series70.a(xIndex, x2Data[70]);
        }
        d_2 series71;
        series71 = new d_2("71");
        if (pairCount >= 71) {
            xIndex = 1.0;
            series71.a(xIndex, x1Data[71]);
            xIndex = 3.0;
            series71.a(xIndex, x2Data[71]);
        }
        d_2 series72;
        series72 = new d_2("72");
        if (pairCount >= 72) {
            xIndex = 1.0;
            series72.a(xIndex, x1Data[72]);
            xIndex = 3.0;
            series72.a(xIndex, x2Data[72]);
        }
        d_2 series73;
        series73 = new d_2("73");
        if (pairCount >= 73) {
            xIndex = 1.0;
            series73.a(xIndex, x1Data[73]);
            xIndex = 3.0;
            series73.a(xIndex, x2Data[73]);
        }
        d_2 series74;
        series74 = new d_2("74");
        if (pairCount >= 74) {
            xIndex = 1.0;
            series74.a(xIndex, x1Data[74]);
            xIndex = 3.0;
            series74.a(xIndex, x2Data[74]);
        }
        d_2 series75;
        series75 = new d_2("75");
        if (pairCount >= 75) {
            xIndex = 1.0;
            series75.a(xIndex, x1Data[75]);
            xIndex = 3.0;
            series75.a(xIndex, x2Data[75]);
        }
        d_2 series76;
        series76 = new d_2("76");
        if (pairCount >= 76) {
            xIndex = 1.0;
            series76.a(xIndex, x1Data[76]);
            xIndex = 3.0;
            series76.a(xIndex, x2Data[76]);
        }
        d_2 series77;
        series77 = new d_2("77");
        if (pairCount >= 77) {
            xIndex = 1.0;
            series77.a(xIndex, x1Data[77]);
            xIndex = 3.0;
            series77.a(xIndex, x2Data[77]);
        }
        d_2 series78;
        series78 = new d_2("78");
        if (pairCount >= 78) {
            xIndex = 1.0;
            series78.a(xIndex, x1Data[78]);
            xIndex = 3.0;
            series78.a(xIndex, x2Data[78]);
        }
        d_2 series79;
        series79 = new d_2("79");
        if (pairCount >= 79) {
            xIndex = 1.0;
            series79.a(xIndex, x1Data[79]);
            xIndex = 3.0;
            series79.a(xIndex, x2Data[79]);
        }
        d_2 series80;
        series80 = new d_2("80");
        if (pairCount >= 80) {
            xIndex = 1.0;
            series80.a(xIndex, x1Data[80]);
            xIndex = 3.0;
            series80.a(xIndex, x2Data[80]);
        }
        d_2 series81;
        series81 = new d_2("81");
        if (pairCount >= 81) {
            xIndex = 1.0;
            series81.a(xIndex, x1Data[81]);
            xIndex = 3.0;
            series81.a(xIndex, x2Data[81]);
        }
        d_2 series82;
        series82 = new d_2("82");
        if (pairCount >= 82) {
            xIndex = 1.0;
            series82.a(xIndex, x1Data[82]);
            xIndex = 3.0;
            series82.a(xIndex, x2Data[82]);
        }
        d_2 series83;
        series83 = new d_2("83");
        if (pairCount >= 83) {
            xIndex = 1.0;
            series83.a(xIndex, x1Data[83]);
            xIndex = 3.0;
            series83.a(xIndex, x2Data[83]);
        }
        d_2 series84;
        series84 = new d_2("84");
        if (pairCount >= 84) {
            xIndex = 1.0;
            series84.a(xIndex, x1Data[84]);
            xIndex = 3.0;
            series84.a(xIndex, x2Data[84]);
        }
        d_2 series85;
        series85 = new d_2("85");
        if (pairCount >= 85) {
            xIndex = 1.0;
            series85.a(xIndex, x1Data[85]);
            xIndex = 3.0;
            series85.a(xIndex, x2Data[85]);
        }
        d_2 series86;
        series86 = new d_2("86");
        if (pairCount >= 86) {
            xIndex = 1.0;
            series86.a(xIndex, x1Data[86]);
            xIndex = 3.0;
            series86.a(xIndex, x2Data[86]);
        }
        d_2 series87;
        series87 = new d_2("87");
        if (pairCount >= 87) {
            xIndex = 1.0;
            series87.a(xIndex, x1Data[87]);
            xIndex = 3.0;
            series87.a(xIndex, x2Data[87]);
        }
        d_2 series88;
        series88 = new d_2("88");
        if (pairCount >= 88) {
            xIndex = 1.0;
            series88.a(xIndex, x1Data[88]);
            xIndex = 3.0;
            series88.a(xIndex, x2Data[88]);
        }
        d_2 series89;
        series89 = new d_2("89");
        if (pairCount >= 89) {
            xIndex = 1.0;
            series89.a(xIndex, x1Data[89]);
            xIndex = 3.0;
            series89.a(xIndex, x2Data[89]);
        }
        d_2 series90;
        series90 = new d_2("90");
        if (pairCount >= 90) {
            xIndex = 1.0;
            series90.a(xIndex, x1Data[90]);
            xIndex = 3.0;
            series90.a(xIndex, x2Data[90]);
        }
        d_2 series91;
        series91 = new d_2("91");
        if (pairCount >= 91) {
            xIndex = 1.0;
            series91.a(xIndex, x1Data[91]);
            xIndex = 3.0;
            series91.a(xIndex, x2Data[91]);
        }
        d_2 series92;
        series92 = new d_2("92");
        if (pairCount >= 92) {
            xIndex = 1.0;
            series92.a(xIndex, x1Data[92]);
            xIndex = 3.0;
            series92.a(xIndex, x2Data[92]);
        }
        d_2 series93;
        series93 = new d_2("93");
        if (pairCount >= 93) {
            xIndex = 1.0;
            series93.a(xIndex, x1Data[93]);
            xIndex = 3.0;
            series93.a(xIndex, x2Data[93]);
        }
        d_2 series94;
        series94 = new d_2("94");
        if (pairCount >= 94) {
            xIndex = 1.0;
            series94.a(xIndex, x1Data[94]);
            xIndex = 3.0;
            series94.a(xIndex, x2Data[94]);
        }
        d_2 series95;
        series95 = new d_2("95");
        if (pairCount >= 95) {
            xIndex = 1.0;
            series95.a(xIndex, x1Data[95]);
            xIndex = 3.0;
            series95.a(xIndex, x2Data[95]);
        }
        d_2 series96;
        series96 = new d_2("96");
        if (pairCount >= 96) {
            xIndex = 1.0;
            series96.a(xIndex, x1Data[96]);
            xIndex = 3.0;
            series96.a(xIndex, x2Data[96]);
        }
        d_2 series97;
        series97 = new d_2("97");
        if (pairCount >= 97) {
            xIndex = 1.0;
            series97.a(xIndex, x1Data[97]);
            xIndex = 3.0;
            series97.a(xIndex, x2Data[97]);
        }
        d_2 series98;
        series98 = new d_2("98");
        if (pairCount >= 98) {
            xIndex = 1.0;
            series98.a(xIndex, x1Data[98]);
            xIndex = 3.0;
            series98.a(xIndex, x2Data[98]);
        }
        d_2 series99;
        series99 = new d_2("99");
        if (pairCount >= 99) {
            xIndex = 1.0;
            series99.a(xIndex, x1Data[99]);
            xIndex = 3.0;
            series99.a(xIndex, x2Data[99]);
        }
        d_2 series100;
        series100 = new d_2("100");
        // List 100 is the last numbered one. With pairCount above 100, the two column loops still
        // place pairs 101 onward at x 1.0 and 3.0, but no numbered list receives their pair.
        if (pairCount >= 100) {
            xIndex = 1.0;
            series100.a(xIndex, x1Data[100]);
            xIndex = 3.0;
            series100.a(xIndex, x2Data[100]);
        }
        c_2 xySeries;
        xySeries = new c_2();
        // These calls fix each list's position: allData is 0, dataB is 1, series0 is 2, and
        // series1 to series100 are 3 to 102, 103 in all. rendererOfk and the types entry with
        // index k use the same order, so adding or removing a list means doing the same in both
        // other places.
        xySeries.a(allData);
        xySeries.a(dataB);
        xySeries.a(series0);
        xySeries.a(series1);
        xySeries.a(series2);
        xySeries.a(series3);
        xySeries.a(series4);
        xySeries.a(series5);
        xySeries.a(series6);
        xySeries.a(series7);
        xySeries.a(series8);
        xySeries.a(series9);
        xySeries.a(series10);
        xySeries.a(series11);
        xySeries.a(series12);
        xySeries.a(series13);
        xySeries.a(series14);
        xySeries.a(series15);
        xySeries.a(series16);
        xySeries.a(series17);
        xySeries.a(series18);
        xySeries.a(series19);
        xySeries.a(series20);
        xySeries.a(series21);
        xySeries.a(series22);
        xySeries.a(series23);
        xySeries.a(series24);
        xySeries.a(series25);
        xySeries.a(series26);
        xySeries.a(series27);
        xySeries.a(series28);
        xySeries.a(series29);
        xySeries.a(series30);
        xySeries.a(series31);
        xySeries.a(series32);
        xySeries.a(series33);
        xySeries.a(series34);
        xySeries.a(series35);
        xySeries.a(series36);
        xySeries.a(series37);
        xySeries.a(series38);
        xySeries.a(series39);
        xySeries.a(series40);
        xySeries.a(series41);
        xySeries.a(series42);
        xySeries.a(series43);
        xySeries.a(series44);
        xySeries.a(series45);
        xySeries.a(series46);
        xySeries.a(series47);
        xySeries.a(series48);
        xySeries.a(series49);
        xySeries.a(series50);
        xySeries.a(series51);
        xySeries.a(series52);
        xySeries.a(series53);
        xySeries.a(series54);
        xySeries.a(series55);
        xySeries.a(series56);
        xySeries.a(series57);
        xySeries.a(series58);
        xySeries.a(series59);
        xySeries.a(series60);
        xySeries.a(series61);
        xySeries.a(series62);
        xySeries.a(series63);
        xySeries.a(series64);
        xySeries.a(series65);
        xySeries.a(series66);
        xySeries.a(series67);
        xySeries.a(series68);
        xySeries.a(series69);
        xySeries.a(series70);
        xySeries.a(series71);
        xySeries.a(series72);
        xySeries.a(series73);
        xySeries.a(series74);
        xySeries.a(series75);
        xySeries.a(series76);
        xySeries.a(series77);
        xySeries.a(series78);
        xySeries.a(series79);
        xySeries.a(series80);
        xySeries.a(series81);
        xySeries.a(series82);
        xySeries.a(series83);
        xySeries.a(series84);
        xySeries.a(series85);
        xySeries.a(series86);
        xySeries.a(series87);
        xySeries.a(series88);
        xySeries.a(series89);
        xySeries.a(series90);
        xySeries.a(series91);
        xySeries.a(series92);
        xySeries.a(series93);
        xySeries.a(series94);
        xySeries.a(series95);
        xySeries.a(series96);
        xySeries.a(series97);
        xySeries.a(series98);
        xySeries.a(series99);
        xySeries.a(series100);


        e rendererOf0;
        // rendererOf0 and rendererOf1 receive identical values, Color.RED, h.CIRCLE and true, and
        // sit at positions 0 and 1 alongside allData and dataB.
        rendererOf0 = new e();
        int red;
        red = Color.RED;
        rendererOf0.a(red);
        rendererOf0.a(h.CIRCLE);
        boolean fillPoints;
        fillPoints = true;
        rendererOf0.a(fillPoints);

        e rendererOf1;
        rendererOf1 = new e();
        rendererOf1.a(red);
        rendererOf1.a(h.CIRCLE);
        rendererOf1.a(fillPoints);

        e rendererOf2;
        // rendererOf2, at position 2 alongside series0, receives black and scale times 3.0; for
        // example, 4.05 at scale 1.35.
        rendererOf2 = new e();
        int lineColor;
        lineColor = Color.BLACK;
        rendererOf2.a(lineColor);
        rendererOf2.a(scale * 3.0f);

        e rendererOf3;
        e rendererOf4;
        e rendererOf5;
        e rendererOf6;
        e rendererOf7;
        e rendererOf8;
        e rendererOf9;
        e rendererOf10;
        e rendererOf11;
        e rendererOf12;
        e rendererOf13;
        e rendererOf14;
        e rendererOf15;
        e rendererOf16;
        e rendererOf17;
        e rendererOf18;
        e rendererOf19;
        e rendererOf20;
        e rendererOf21;
        e rendererOf22;
        e rendererOf23;
        e rendererOf24;
        e rendererOf25;
        e rendererOf26;
        e rendererOf27;
        e rendererOf28;
        e rendererOf29;
        e rendererOf30;
        e rendererOf31;
        e rendererOf32;
        e rendererOf33;
        e rendererOf34;
        e rendererOf35;
        e rendererOf36;
        e rendererOf37;
        e rendererOf38;
        e rendererOf39;
        e rendererOf40;
        e rendererOf41;
        e rendererOf42;
        e rendererOf43;
        e rendererOf44;
        e rendererOf45;
        e rendererOf46;
        e rendererOf47;
        e rendererOf48;
        e rendererOf49;
        e rendererOf50;
        e rendererOf51;
        e rendererOf52;
        e rendererOf53;
        e rendererOf54;
        e rendererOf55;
        e rendererOf56;
        e rendererOf57;
        e rendererOf58;
        e rendererOf59;
        e rendererOf60;
        e rendererOf61;
        e rendererOf62;
        e rendererOf63;
        e rendererOf64;
        e rendererOf65;
        e rendererOf66;
        e rendererOf67;
        e rendererOf68;
        e rendererOf69;
        e rendererOf70;
        e rendererOf71;
        e rendererOf72;
        e rendererOf73;
        e rendererOf74;
        e rendererOf75;
        e rendererOf76;
        e rendererOf77;
        e rendererOf78;
        e rendererOf79;
        e rendererOf80;
        e rendererOf81;
        e rendererOf82;
        e rendererOf83;
        e rendererOf84;
        e rendererOf85;
        e rendererOf86;
        e rendererOf87;
        e rendererOf88;
        e rendererOf89;
        e rendererOf90;
        e rendererOf91;
        e rendererOf92;
        e rendererOf93;
        e rendererOf94;
        e rendererOf95;
        e rendererOf96;
        e rendererOf97;
        e rendererOf98;
        e rendererOf99;
        e rendererOf100;
        e rendererOf101;
        e rendererOf102;


        // rendererOf3 to rendererOf102 are created with no further calls, one for each of series1
        // to series100 in order.
        rendererOf3 = new e();
        rendererOf4 = new e();
        rendererOf5 = new e();
        rendererOf6 = new e();
        rendererOf7 = new e();
        rendererOf8 = new e();
        rendererOf9 = new e();
        rendererOf10 = new e();
        rendererOf11 = new e();
        rendererOf12 = new e();
        rendererOf13 = new e();
        rendererOf14 = new e();
        rendererOf15 = new e();
        rendererOf16 = new e();
        rendererOf17 = new e();
        rendererOf18 = new e();
        rendererOf19 = new e();
        rendererOf20 = new e();
        rendererOf21 = new e();
        rendererOf22 = new e();
        rendererOf23 = new e();
        rendererOf24 = new e();
        rendererOf25 = new e();
        rendererOf26 = new e();
        rendererOf27 = new e();
        rendererOf28 = new e();
        rendererOf29 = new e();
        rendererOf30 = new e();
        rendererOf31 = new e();
        rendererOf32 = new e();
        rendererOf33 = new e();
        rendererOf34 = new e();
        rendererOf35 = new e();
        rendererOf36 = new e();
        rendererOf37 = new e();
        rendererOf38 = new e();
        rendererOf39 = new e();
        rendererOf40 = new e();
        rendererOf41 = new e();
        rendererOf42 = new e();
        rendererOf43 = new e();
        rendererOf44 = new e();
        rendererOf45 = new e();
        rendererOf46 = new e();
        rendererOf47 = new e();
        rendererOf48 = new e();
        rendererOf49 = new e();
        rendererOf50 = new e();
        rendererOf51 = new e();
        rendererOf52 = new e();
        rendererOf53 = new e();
        rendererOf54 = new e();
        rendererOf55 = new e();
        rendererOf56 = new e();
        rendererOf57 = new e();
        rendererOf58 = new e();
        rendererOf59 = new e();
        rendererOf60 = new e();
        rendererOf61 = new e();
        rendererOf62 = new e();
        rendererOf63 = new e();
        rendererOf64 = new e();
        rendererOf65 = new e();
        rendererOf66 = new e();
        rendererOf67 = new e();
        rendererOf68 = new e();
        rendererOf69 = new e();
        rendererOf70 = new e();
        rendererOf71 = new e();
        rendererOf72 = new e();
        rendererOf73 = new e();
        rendererOf74 = new e();
        rendererOf75 = new e();
        rendererOf76 = new e();
        rendererOf77 = new e();
        rendererOf78 = new e();
        rendererOf79 = new e();
        rendererOf80 = new e();
        rendererOf81 = new e();
        rendererOf82 = new e();
        rendererOf83 = new e();
        rendererOf84 = new e();
        rendererOf85 = new e();
        rendererOf86 = new e();
        rendererOf87 = new e();
        rendererOf88 = new e();
        rendererOf89 = new e();
        rendererOf90 = new e();
        rendererOf91 = new e();
        rendererOf92 = new e();
        rendererOf93 = new e();
        rendererOf94 = new e();
        rendererOf95 = new e();
        rendererOf96 = new e();
        rendererOf97 = new e();
        rendererOf98 = new e();
        rendererOf99 = new e();
        rendererOf100 = new e();
        rendererOf101 = new e();
        rendererOf102 = new e();

        d.a.h.d_2 cr;
        cr = new d.a.h.d_2();

        cr.a(d.a.h.d_2.a_2.HORIZONTAL);
        // 15 is passed unscaled, unlike the margin, axis and point values below, which are all
        // multiplied by scale.
        int labelTS = 15;
        cr.z(labelTS);

        // Caption text for the chart; the strings A and B passed below name the two columns.
        cr.a("Pairs (A and B)");

        cr.x(0);

        // These x values, 1.0 and 3, are the same ones the A and B points use, so each label sits
        // at its column's x.
        xIndex = 1.0;
        cr.a(xIndex, "A");
        xIndex = 3;
        cr.a(xIndex, "B");

        int marginSize = 40;
        // 40 and 30 are scaled by width; at scale 1.35 they become 54.0 and 40.5.
        cr.a(scale * (float) marginSize);

        int marginSizeY = 30;
        cr.e(scale * (float) marginSizeY);

        int labelColor = Color.BLACK;
        cr.b(labelColor);
        cr.y(labelColor);
        cr.b(0, labelColor);

        // axisSize reuses the 30 from marginSizeY, so at scale 1.35 this call also receives 40.5.
        int axisSize = marginSizeY;
        cr.c(scale * (float) axisSize);

        cr.b(false, true);
        cr.c(false, true);

        cr.e(false);
        cr.v(Color.CYAN);
        float defaultPointSize = 1.0f;
        // 1.0 times scale; for example, 1.35 at scale 1.35.
        cr.b(scale * defaultPointSize);


        cr.a(true);
        cr.g(false);
        cr.c(true);
        Paint.Align xLabelsAlign;
        xLabelsAlign = Paint.Align.CENTER;
        Paint.Align yLabelsAlign;
        yLabelsAlign = Paint.Align.RIGHT;
        cr.a(xLabelsAlign);
        cr.b(yLabelsAlign);

        String fontFamily;
        fontFamily = "sans_serif";
        int fontStyle = Typeface.NORMAL;
        cr.a(fontFamily, fontStyle);

        // The passed values are the data span widened by graphMargin on each side; for example,
        // 0.5 and 12.5 for data from 1.5 to 11.5.
        cr.e(xmin - graphMargin);
        cr.d(xmax + graphMargin);
        int scaleRatio = 4;

        // 0 and 4 enclose the columns at 1 and 3 with one unit spare at each end, and match the
        // zero level's two x values.
        cr.c(0.0);
        cr.b(0.0 + scaleRatio);

        cr.b(true);
        float pointStrokeWidth;
        // scaleRatio serves both as the upper x value above and as the factor here, giving 5.4 at
        // scale 1.35, so changing it moves both.
        pointStrokeWidth = scale * (float) scaleRatio;
        cr.f(pointStrokeWidth);

        int margins[] = new int[4];
        int marginSX=60;
        int marginSY=100;
        int marginEY=50;
        int marginEX=60;
        // Each base value is multiplied by scale and truncated to int. At scale 1.35, slots 0 to 3
        // get 81, 135, 67 (from 67.5) and 81.
        margins[0] = (int) (scale * marginSX);
        margins[1] = (int) (scale * marginSY);
        margins[2] = (int) (scale * marginEY);
        margins[3] = (int) (scale * marginEX);
        cr.a(margins);
        // White is passed as the background colour; the text in OUTPUT is set to black separately
        // in onCreate.
        int bgColor = Color.WHITE;
        cr.w(bgColor);

        // Added in index order, so rendererOfk sits at position k, the same position as the k-th
        // list in xySeries.
        cr.a(rendererOf0);
        cr.a(rendererOf1);
        cr.a(rendererOf2);
        cr.a(rendererOf3);
        cr.a(rendererOf4);
        cr.a(rendererOf5);
        cr.a(rendererOf6);
        cr.a(rendererOf7);
        cr.a(rendererOf8);
        cr.a(rendererOf9);
        cr.a(rendererOf10);
        cr.a(rendererOf11);
        cr.a(rendererOf12);
        cr.a(rendererOf13);
        cr.a(rendererOf14);
        cr.a(rendererOf15);
        cr.a(rendererOf16);
        cr.a(rendererOf17);
        cr.a(rendererOf18);
        cr.a(rendererOf19);
        cr.a(rendererOf20);
        cr.a(rendererOf21);
        cr.a(rendererOf22);
        cr.a(rendererOf23);
        cr.a(rendererOf24);
        cr.a(rendererOf25);
        cr.a(rendererOf26);
        cr.a(rendererOf27);
        cr.a(rendererOf28);
        cr.a(rendererOf29);
        cr.a(rendererOf30);
        cr.a(rendererOf31);
        cr.a(rendererOf32);
        cr.a(rendererOf33);
        cr.a(rendererOf34);
        cr.a(rendererOf35);
        cr.a(rendererOf36);
        cr.a(rendererOf37);
        cr.a(rendererOf38);
        cr.a(rendererOf39);
        cr.a(rendererOf40);
        cr.a(rendererOf41);
        cr.a(rendererOf42);
        cr.a(rendererOf43);
        cr.a(rendererOf44);
        cr.a(rendererOf45);
        cr.a(rendererOf46);
        cr.a(rendererOf47);
        cr.a(rendererOf48);
        cr.a(rendererOf49);
        cr.a(rendererOf50);
        cr.a(rendererOf51);
        cr.a(rendererOf52);
        cr.a(rendererOf53);
        cr.a(rendererOf54);
        cr.a(rendererOf55);
        cr.a(rendererOf56);
        cr.a(rendererOf57);
        cr.a(rendererOf58);
        cr.a(rendererOf59);
        cr.a(rendererOf60);
        cr.a(rendererOf61);
        cr.a(rendererOf62);
        cr.a(rendererOf63);
        cr.a(rendererOf64);
        cr.a(rendererOf65);
        cr.a(rendererOf66);
        cr.a(rendererOf67);
        cr.a(rendererOf68);
        cr.a(rendererOf69);
        cr.a(rendererOf70);
        cr.a(rendererOf71);
        cr.a(rendererOf72);
        cr.a(rendererOf73);
        cr.a(rendererOf74);
        cr.a(rendererOf75);
        cr.a(rendererOf76);
        cr.a(rendererOf77);
        cr.a(rendererOf78);
        cr.a(rendererOf79);
        cr.a(rendererOf80);
        cr.a(rendererOf81);
        cr.a(rendererOf82);
        cr.a(rendererOf83);
        cr.a(rendererOf84);
        cr.a(rendererOf85);
        cr.a(rendererOf86);
        cr.a(rendererOf87);
        cr.a(rendererOf88);
        cr.a(rendererOf89);
        cr.a(rendererOf90);
        cr.a(rendererOf91);
        cr.a(rendererOf92);
        cr.a(rendererOf93);
        cr.a(rendererOf94);
        cr.a(rendererOf95);
        cr.a(rendererOf96);
        cr.a(rendererOf97);
        cr.a(rendererOf98);
        cr.a(rendererOf99);
        cr.a(rendererOf100);
        cr.a(rendererOf101);
        cr.a(rendererOf102);

        LinearLayout layout = (LinearLayout) findViewById(R.id.chart);
        // Emptying the layout first leaves the newly built view as its only child, even if
        // buildChart runs again on the same layout.
        layout.removeAllViews();
        // Entries 0 and 1 are "Scatter", for the A and B column lists; entries 2 to 102 are
        // "Line", for the zero level and the 100 numbered lists. Each integer equals the entry's
        // position in this array and in xySeries.
        d.a.f.e.a_2[] types = new d.a.f.e.a_2[] {
                new d.a.f.e.a_2("Scatter", 0),
                new d.a.f.e.a_2("Scatter", 1),
                new d.a.f.e.a_2("Line", 2),
                new d.a.f.e.a_2("Line", 3),
                new d.a.f.e.a_2("Line", 4),
                new d.a.f.e.a_2("Line", 5),
                new d.a.f.e.a_2("Line", 6),
                new d.a.f.e.a_2("Line", 7),
                new d.a.f.e.a_2("Line", 8),
                new d.a.f.e.a_2("Line", 9),
                new d.a.f.e.a_2("Line", 10),
                new d.a.f.e.a_2("Line", 11),
                new d.a.f.e.a_2("Line", 12),
                new d.a.f.e.a_2("Line", 13),
                new d.a.f.e.a_2("Line", 14),
                new d.a.f.e.a_2("Line", 15),
                new d.a.f.e.a_2("Line", 16),
                new d.a.f.e.a_2("Line", 17),
                new d.a.f.e.a_2("Line", 18),
                new d.a.f.e.a_2("Line", 19),
                new d.a.f.e.a_2("Line", 20),
                new d.a.f.e.a_2("Line", 21),
                new d.a.f.e.a_2("Line", 22),
                new d.a.f.e.a_2("Line", 23),
                new d.a.f.e.a_2("Line", 24),
                new d.a.f.e.a_2("Line", 25),
                new d.a.f.e.a_2("Line", 26),
                new d.a.f.e.a_2("Line", 27),
                new d.a.f.e.a_2("Line", 28),
                new d.a.f.e.a_2("Line", 29),
                new d.a.f.e.a_2("Line", 30),
                new d.a.f.e.a_2("Line", 31),
                new d.a.f.e.a_2("Line", 32),
                new d.a.f.e.a_2("Line", 33),
                new d.a.f.e.a_2("Line", 34),
                new d.a.f.e.a_2("Line", 35),
                new d.a.f.e.a_2("Line", 36),
                new d.a.f.e.a_2("Line", 37),
                new d.a.f.e.a_2("Line", 38),
                new d.a.f.e.a_2("Line", 39),
                new d.a.f.e.a_2("Line", 40),
                new d.a.f.e.a_2("Line", 41),
                new d.a.f.e.a_2("Line", 42),
                new d.a.f.e.a_2("Line", 43),
                new d.a.f.e.a_2("Line", 44),
                new d.a.f.e.a_2("Line", 45),
                new d.a.f.e.a_2("Line", 46),
                new d.a.f.e.a_2("Line", 47),
                new d.a.f.e.a_2("Line", 48),
                new d.a.f.e.a_2("Line", 49),
                new d.a.f.e.a_2("Line", 50),
                new d.a.f.e.a_2("Line", 51),
                new d.a.f.e.a_2("Line", 52),
                new d.a.f.e.a_2("Line", 53),
                new d.a.f.e.a_2("Line", 54),
                new d.a.f.e.a_2("Line", 55),
                new d.a.f.e.a_2("Line", 56),
                new d.a.f.e.a_2("Line", 57),
                new d.a.f.e.a_2("Line", 58),
                new d.a.f.e.a_2("Line", 59),
                new d.a.f.e.a_2("Line", 60),
                new d.a.f.e.a_2("Line", 61),
                new d.a.f.e.a_2("Line", 62),
                new d.a.f.e.a_2("Line", 63),
                new d.a.f.e.a_2("Line", 64),
                new d.a.f.e.a_2("Line", 65),
                new d.a.f.e.a_2("Line", 66),
                new d.a.f.e.a_2("Line", 67),
                new d.a.f.e.a_2("Line", 68),
                new d.a.f.e.a_2("Line", 69),
                new d.a.f.e.a_2("Line", 70),
                new d.a.f.e.a_2("Line", 71),
                new d.a.f.e.a_2("Line", 72),
                new d.a.f.e.a_2("Line", 73),
                new d.a.f.e.a_2("Line", 74),
                new d.a.f.e.a_2("Line", 75),
                new d.a.f.e.a_2("Line", 76),
                new d.a.f.e.a_2("Line", 77),
                new d.a.f.e.a_2("Line", 78),
                new d.a.f.e.a_2("Line", 79),
                new d.a.f.e.a_2("Line", 80),
                new d.a.f.e.a_2("Line", 81),
                new d.a.f.e.a_2("Line", 82),
                new d.a.f.e.a_2("Line", 83),
                new d.a.f.e.a_2("Line", 84),
                new d.a.f.e.a_2("Line", 85),
                new d.a.f.e.a_2("Line", 86),
                new d.a.f.e.a_2("Line", 87),
                new d.a.f.e.a_2("Line", 88),
                new d.a.f.e.a_2("Line", 89),
                new d.a.f.e.a_2("Line", 90),
                new d.a.f.e.a_2("Line", 91),
                new d.a.f.e.a_2("Line", 92),
                new d.a.f.e.a_2("Line", 93),
                new d.a.f.e.a_2("Line", 94),
                new d.a.f.e.a_2("Line", 95),
                new d.a.f.e.a_2("Line", 96),
                new d.a.f.e.a_2("Line", 97),
                new d.a.f.e.a_2("Line", 98),
                new d.a.f.e.a_2("Line", 99),
                new d.a.f.e.a_2("Line", 100),
                new d.a.f.e.a_2("Line", 101),
                new d.a.f.e.a_2("Line", 102)
        };

        // Receives the base context, the 103 lists, cr and the types array, and returns the View
        // that becomes the chart layout's single child.
        View graphView = d.a.a_2.a(getBaseContext(), xySeries, cr, types);
        layout.addView(graphView);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id;
        id = item.getItemId();
        // The home id comes from the up arrow enabled in onCreate, and finish closes this screen.
        // The method still returns whatever super returns, for home as well as for every other
        // item.
        if (id == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

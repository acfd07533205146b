/*
 * Shows the summary values received from MedianActivity as text and builds a chart of the raw
 * values next to a box plot. onCreate reads the array, the count and the five summary values from
 * the Intent and derives a scale from the screen width. It then writes the text lines and calls
 * drawChart. drawChart places all raw values at x = 1 and the box, whiskers, median line and
 * whisker caps around x = 3, pairs each of the eight d_2 objects with an e object carrying a
 * colour and width, and adds the view from d.a.a_2.a to the chart container. Banner ads load only
 * when the ad_mob string resource is "true".
 */
package net.zenvino.home.easystat;

import android.content.Context;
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
import d.a.g.d_2;
import d.a.h.e;

import java.text.DecimalFormat;

public class MedianGraphActivity extends AppCompatActivity {

    String title ;

    /**
     * Replaced by the array from the Intent in onCreate; the values sit in slots 1 to count.
     */
    double[] data = new double[101] ;

    int count ;

    double max ;
    double q3 ;
    double median ;
    double q1 ;
    double min ;

    float textSize ;
    /**
     * Screen width in pixels divided by 800, used to multiply line widths, text sizes, margins and
     * cap widths so they grow with the screen; 1080 px gives 1.35.
     */
    float scale ;

    public MedianGraphActivity() {
        new DecimalFormat("0.000000") ;
    }

    private void drawChart() {

        // The whisker ends and the padded bounds come from the data here, not from the max and min
        // extras.
        double upperVal = _StatMethod.maxValue( count , data) ;
        double lowerVal = _StatMethod.minValue( count , data) ;

        double abs = Math.abs( upperVal - lowerVal ) ;
        // A fifth of the spread is used as padding; for data 1 to 5 the spread is 4 and the margin
        // 0.8.
        double margin = abs / 5.0 ;

        d_2 seriesXY = new d_2( "XY" ) ;

        int ix ;
        // Runs from 1 to count because slot 0 is unused; every raw value gets x = 1.0.
        for( ix = 1 ; ix < count+1 ; ix++ ) {
            seriesXY.a(1.0, data[ix] ) ;
        }

        d_2 series0 = new d_2( "box0" ) ;

        // The box spans x from 2.5 to 3.5, so the whiskers, caps and the Boxplot label sit at its
        // centre, 3.0.
        double low = 2.5 ;
        double high = 3.5 ;

        // The four corner points go up the left side from q1 to q3, across at q3 and down the
        // right side; box1 supplies the q1 edge between the same x values.
        series0.a( low,  q1 ) ;
        series0.a( low,  q3 ) ;
        series0.a( high, q3 ) ;
        series0.a( high, q1 ) ;

        d_2 series1 = new d_2( "box1" ) ;

        series1.a( low,  q1 ) ;
        series1.a( high,  q1 ) ;

        d_2 series2 = new d_2( "higeUp" ) ;

        // Upper whisker from the top of the box at q3 to the largest value, on the box's centre
        // line.
        series2.a( (low+high)/2, q3 ) ;
        series2.a( (low+high)/2,  upperVal ) ;

        d_2 series3 = new d_2( "higeLow" ) ;

        // Lower whisker from q1 down to the smallest value.
        series3.a( (low+high)/2, q1 ) ;
        series3.a( (low+high)/2,  lowerVal ) ;

        d_2 series4 = new d_2( "medianLine" ) ;
        series4.a(    low,       median ) ;
        series4.a(    high,       median ) ;

        d_2 series5 = new d_2( "higeStop1" ) ;
        // Caps reach 0.1 times scale on each side of x = 3; at scale 1.35 they run from 2.865 to
        // 3.135.
        series5.a(   (low + high)/2 + scale*0.1,       upperVal ) ;
        series5.a(   (low + high)/2 - scale*0.1,       upperVal ) ;

        d_2 series6 = new d_2( "higeStop2" ) ;
        series6.a(   (low + high)/2 + scale*0.1,       lowerVal ) ;
        series6.a(   (low + high)/2 - scale*0.1,       lowerVal ) ;

        d.a.g.c_2 mySeries = new d.a.g.c_2() ;

        // Eight objects are added here, and xyTypes and the eight e objects below follow the same
        // order and count.
        mySeries.a( seriesXY ) ;
        mySeries.a( series0 ) ;
        mySeries.a( series1 ) ;
        mySeries.a( series2 ) ;
        mySeries.a( series3 ) ;
        mySeries.a( series4 ) ;
        mySeries.a( series5 ) ;
        mySeries.a( series6 ) ;

        // Now we create the renderer
        e xyRenderer = new e() ;
        xyRenderer.a( Color.BLUE ) ;
        xyRenderer.a( h.CIRCLE ) ;
        xyRenderer.a( true ) ;

        // Each e object below is added to mySeries_Renderer in the same order as the series above,
        // eight in all.
        e xyErenderer = new e() ;
        xyErenderer.a( Color.DKGRAY  ) ;
        xyErenderer.a( 4 * scale ) ;

        e xyErenderer2 = new e() ;
        xyErenderer2.a( Color.DKGRAY ) ;
        xyErenderer2.a( 4 * scale ) ;

        e xyErenderer0 = new e() ;
        xyErenderer0.a( Color.parseColor("#158aea") ) ;
        xyErenderer0.a( 4 * scale ) ;
        e xyErenderer1 = new e() ;
        xyErenderer1.a( Color.parseColor("#158aea") ) ;
        xyErenderer1.a( 4 * scale ) ;


        e xyErenderer5 = new e() ;
        xyErenderer5.a( Color.DKGRAY ) ;
        xyErenderer5.a( 6 * scale ) ;
        e xyErenderer6 = new e() ;
        xyErenderer6.a( Color.parseColor("#158aea") ) ;
        xyErenderer6.a( 4 * scale ) ;
        e xyErenderer7 = new e() ;
        xyErenderer7.a( Color.parseColor("#158aea") ) ;
        xyErenderer7.a( 4 * scale ) ;

        d.a.h.d_2 mySeries_Renderer = new d.a.h.d_2() ;

        mySeries_Renderer.a( d.a.h.d_2.a_2.HORIZONTAL ) ;
        mySeries_Renderer.z( 15 ) ;
        mySeries_Renderer.a( "Raw data,    Boxplot" ) ;

        mySeries_Renderer.x( 0 ) ;

        String bTitle = "Raw" ;
        // The positions 1 and 3 given with the labels equal the x of the raw points and the box
        // centre.
        mySeries_Renderer.a( 1, bTitle) ;
        bTitle = "Boxplot" ;
        mySeries_Renderer.a( 3, bTitle) ;
        mySeries_Renderer.a( 40 * scale ) ;
        mySeries_Renderer.e( 30 * scale ) ;
        int myblack = Color.BLACK ;
        mySeries_Renderer.b(myblack) ;

        mySeries_Renderer.y( myblack ) ;
        mySeries_Renderer.b( 0, myblack ) ;
        mySeries_Renderer.c( 30 * scale )  ;
        mySeries_Renderer.b( false, true ) ;
        mySeries_Renderer.c( false, true ) ;

        mySeries_Renderer.e( false ) ;

        mySeries_Renderer.v( Color.CYAN) ;

        mySeries_Renderer.b( 1 * scale ) ;

        mySeries_Renderer.a( true ) ;
        mySeries_Renderer.g( false ) ;
        mySeries_Renderer.c( true ) ;

        mySeries_Renderer.a(Paint.Align.CENTER) ;
        mySeries_Renderer.b(Paint.Align.RIGHT) ;

        String typFace = "sans_serif" ;
        int style = 0 ;
        mySeries_Renderer.a( typFace, style ) ;
        // With data 1 to 5 and margin 0.8 these calls receive 0.2 and 5.8.
        mySeries_Renderer.e( lowerVal - margin ) ;
        mySeries_Renderer.d( upperVal + margin ) ;
        mySeries_Renderer.c( 0.0 ) ;
        mySeries_Renderer.b( 5.0 ) ;
        mySeries_Renderer.b( true ) ;

        mySeries_Renderer.f( 4 * scale ) ;

        mySeries_Renderer.a( (double)(2 * scale) ) ;


        // Four values scaled like the other sizes; at scale 1.35 they are 81, 135, 67 and 81.
        mySeries_Renderer.a( new int[]{
                (int)(60 * scale), (int)(100 * scale), (int)(50 * scale), (int)(60 * scale) } ) ;

        mySeries_Renderer.w( Color.WHITE ) ;

        mySeries_Renderer.a( xyRenderer ) ;
        mySeries_Renderer.a( xyErenderer ) ;

        mySeries_Renderer.a(xyErenderer2) ;
        mySeries_Renderer.a(xyErenderer0) ;
        mySeries_Renderer.a(xyErenderer1) ;
        mySeries_Renderer.a(xyErenderer5) ;
        mySeries_Renderer.a(xyErenderer6) ;
        mySeries_Renderer.a(xyErenderer7) ;

        LinearLayout chartContainer =
                (LinearLayout)findViewById( R.id.chart );

        // Clears the container first, so each call leaves a single chart view in it.
        chartContainer.removeAllViews() ;

        // Length 8 matches the eight objects added to mySeries; index 0 is changed to "Scatter"
        // below for seriesXY, which was added first, and the rest stay "Line".
        d.a.f.e.a_2[] xyTypes = new d.a.f.e.a_2[8] ; // The number of 'mySeries'

        int xi ;
        for( xi = 0 ; xi < 8 ; xi ++ ) {
            xyTypes[ xi ] = new d.a.f.e.a_2( "Line", xi ) ;
        }

        xyTypes[ 0 ] = new d.a.f.e.a_2( "Scatter", 0 ) ;
        Context context = getBaseContext() ;

        chartContainer.addView( d.a.a_2.a( context,
                mySeries, mySeries_Renderer, xyTypes ) ) ;
    }


    /**
     * Loads the optional banner, sets the title and scale, copies the Intent extras into fields,
     * fills the text summary and then draws the chart, which reads those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState ) ;
        setContentView( R.layout.median_graph ) ;
        io.fabric.sdk.android.Fabric.with( this, new com.crashlytics.android.Crashlytics() ) ;

        String ad_mob = getString(R.string.ad_mob) ;

        if( ad_mob.equals("true") ) {
            MobileAds.initialize( this, getString(R.string.banner_ad_unit_id ) ) ;

            AdView adView = (AdView)findViewById( R.id.ad_View ) ;
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(
                    "YOUR_TEST_DEVICE_ID").build() ;
            adView.loadAd( adRequest ) ;
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // 戻るボタン表示

        title = getString(R.string.median_range) ;
        setTitle( title );

        Display disp = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        disp.getSize( size );
        int widthPx = size.x ;
        float densityDpi =
                getResources().getDisplayMetrics().densityDpi;
        // widthPx is an int and densityDpi a float, so the division keeps fractional inches.
        float width = widthPx / densityDpi ;  // inches

        width = width / 2.25f ;

        textSize = width * 20 ;

        scale = (float)widthPx / 800 ;

        Intent intent = getIntent() ; // get values from 'MedianActivity'

        data = intent.getDoubleArrayExtra( "xData" );
        // count defaults to 0 when "n" is absent, and then drawChart adds no raw points.
        count = intent.getIntExtra( "n", 0);

        max = intent.getDoubleExtra( "max", 0 ) ;
        q3 = intent.getDoubleExtra( "3rdQ", 0 ) ;
        median = intent.getDoubleExtra( "median", 0 ) ;
        q1 = intent.getDoubleExtra( "1stQ", 0 ) ;
        min = intent.getDoubleExtra( "min", 0 ) ;

        TextView output = (TextView) findViewById(R.id.OUTPUT) ;

        textSize = width * 15 ;
        output.setTextSize( textSize ) ;

        output.setText( "" ) ;
        // The range is the absolute difference of the max and min extras, so it prints as
        // non-negative.
        output.append( "median = " + (float)median + ",   range = " + (float)Math.abs( max-min ) + "   (n = " + count + ")" + "\n" ) ;
        output.append( "min = " + (float)min + ",   max = " + (float)max + "\n" ) ;
        output.append( "1st quartile = " + (float)q1 + "\n" ) ;
        output.append( "3rd quartile = " + (float)q3 + "\n" ) ;
        output.setTextColor( Color.BLACK ) ;

        drawChart() ;
    }

    /**
     * The action bar's home arrow finishes this screen and returns to the calculator; the item is
     * still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch( item.getItemId() ) {
            case android.R.id.home:
                finish() ;   // 戻るボタンを押下された場合は戻る動作を行わせる
                break ;
            default:
                break ;
        }
        return super.onOptionsItemSelected( item ) ;
    }

}

/*
 * Runs a Shapiro-Wilk normality test on numbers typed into an Android screen and shows the report
 * as text in the output field. The Calc handler parses up to 100 values into the 1-based
 * dataValues array and prints descriptive statistics and kurtosis through _StatMethod. It then
 * builds normalized coefficients from expected normal scores, computes W and its p-value, and
 * derives expected normal scores for a probability plot. It saves the input, the report and the
 * time stamp to three private files, which onCreate reads back to restore the screen. The
 * needsCalc flag links the handlers: Calc clears it only after a full run, Clear and Example set
 * it, and Graph and Share refuse to act while it is set.
 */
package net.zenvino.home.easystat;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.StringTokenizer;

import io.fabric.sdk.android.Fabric;

public class ShapiroActivity extends AppCompatActivity
{
    /**
     * Tolerance for the range check and the ascending-order check in the W computation; a range
     * below it, or a drop between neighbours larger than it, throws IllegalArgumentException.
     */
    private static final double SMALL  = 1E-19 ;
    private static final double pw     = 1.90985931710274;
    private static final double stqr   = 1.0471975511966;    // = pi/3
    /**
     * Coefficients given to _StatMethod.polynomial in n to get the cut-off on log(1 - W) for
     * samples of at most 11 values; at or above the cut-off the p-value is reported as 1e-99.
     */
    private static final double gg[]   = { -2.273, 0.459 };
    /**
     * Correction terms evaluated in 1/sqrt(n) that adjust the coefficient of the extreme pair, the
     * smallest and largest values.
     */
    private static final double pp1[]  = { 0.0, 0.221157, -0.147981, -2.07119, 4.434685, -2.706056 };
    /**
     * The same kind of correction for the second-extreme pair, used only when n is above 5.
     */
    private static final double qq1[]  = { 0.0, 0.042981, -0.293762, -1.752461, 5.682633, -3.582633 };
    /**
     * For n up to 11, clevel gives the mean of the transformed statistic as a polynomial in n, and
     * culevel gives the log of its spread.
     */
    private static final double clevel[]    = { 0.544,-0.39978,  0.025054, -0.0006714 };
    private static final double culevel[]   = { 1.3822,-0.77857, 0.062767, -0.0020322 };
    /**
     * For n of 12 or more, the mean and log spread are polynomials in log n instead, with four and
     * three terms.
     */
    private static final double cpcoef[]    = { -1.5861, -0.31082, -0.083751, 0.0038915 };
    private static final double cpcoefu[]   = { -0.4803, -0.082676, 0.0030302 };
    /**
     * Term counts passed to _StatMethod.polynomial for the four-term and three-term coefficient
     * arrays.
     */
    private static final int n3 = 4, nu2=3;

    /**
     * Returns -1, 0 or 1 by the sign of d; the W loops use it to give lower-half positions a
     * negative coefficient, e.g. signOf(1 - 3) = -1.
     */
    static private int signOf( double d )
    {
        return (d == 0)? 0: ((d > 0)? 1:-1);
    }
    /**
     * Cleared only at the end of a complete Calc run; while it is true, Graph and Share show a
     * toast instead of acting. It starts true, so a report restored in onCreate still needs a new
     * Calc.
     */
    boolean needsCalc = true ;
    String  title;
    String  shortTitle ;
    /**
     * Time stamp of the last Calc, shown in the report header and the share subject; onCreate
     * reloads it from the _DT file.
     */
    String  dateTime;
    private String htmlBuffer ;  // buffer for HTML statements

    private boolean     legacyHtml;  // true below API 24, where Html.fromHtml(String, int) is unavailable

    String numberPattern = "0.00000" ;

    /**
     * Count of values from the last parse, set only once the count has passed the n > 3 check.
     */
    private int      sampleSize ;
    /**
     * Up to 100 values are held at indices 1 to sampleSize; index 0 holds no sample. Slots past
     * sampleSize keep values from earlier, longer runs, so only the first sampleSize entries
     * belong to the current data.
     */
    private double[] dataValues  = new double[100+1] ;
    /**
     * Expected normal-plot value for each sorted data value at the same 1-based index, filled by
     * Calc and sent to the graph screen.
     */
    private double[] expectedScores = new double[100+1] ;
    private double   mean ;
    private double   sdPopulation ; // SD(n)
    private double   sdSample;  // SD(n-1)
    private double   kurtosis ;
    private double   pValue ;

    /**
     * Hides the soft keyboard only when some view has focus, since the window token comes from
     * that view.
     */
    private void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if( getCurrentFocus() != null )
            imm.hideSoftInputFromWindow( getCurrentFocus().getWindowToken(), 0 );
    }

    /**
     * Shows a short centered toast raised 10 pixels, with a white background and blue 18sp text
     * set on every TextView child of the toast's view.
     */
    private void showToast(String message)
    {
        Toast t = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        View tView = t.getView();
        t.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, -10);
        tView.setBackgroundColor(Color.WHITE);
        if (tView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) tView;
            for (int i=0; i<vg.getChildCount(); i++) {
                View cView = vg.getChildAt(i);
                if ( cView instanceof TextView ) {
                    ((TextView) cView).setTextColor(Color.BLUE);
                    ((TextView) cView).setTextSize(18f);
                }
            }
        }
        t.show();
    }

    /**
     * Scales every text size by the screen width in inches divided by 2.25, halving that width in
     * landscape. For example 1080 px at 480 dpi gives 2.25 in and factor 1, so the labels stay at
     * 17; 2400 px in landscape at 480 dpi gives 5 / 2 = 2.5 in, and 17 becomes about 18.9.
     */
    private void adjustTextSizes() {
        Configuration conf = getResources().getConfiguration();
        Display display = getWindowManager().getDefaultDisplay();
        Point ptLand = new Point();
        display.getSize(ptLand);
        float ppx = getResources().getDisplayMetrics().densityDpi;
        float baseWidth = (float) ptLand.x / ppx;

        if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            baseWidth = baseWidth/2f;
        }

        TextView tv = (TextView)findViewById(R.id.txView_INPUT);
        tv.setTextSize(17f * (baseWidth/2.25f));
        tv = (TextView)findViewById(R.id.txView_OUTPUT);
        tv.setTextSize(17f * (baseWidth/2.25f));
        tv = (TextView)findViewById(R.id.edTxt_INPUT);
        tv.setTextSize(17f * (baseWidth/2.25f));
        tv = (TextView)findViewById(R.id.edTxt_OUTPUT);
        tv.setTextSize(17f * (baseWidth/2.25f));

        TextView btn = (TextView)findViewById(R.id.btn_HELP);
        btn.setTextSize(17f * (baseWidth / 2.25f));
        // Only for the exact Japan locale, matching both language and country, the help button
        // gets a bilingual label.
        if (Locale.getDefault().equals(Locale.JAPAN)) {
            btn.setText("Help, ヘルプ");
        }
        btn = (TextView)findViewById(R.id.btn_EXAMPLE);
        btn.setTextSize(15f * (baseWidth / 2.25f));
        btn = (TextView)findViewById(R.id.btn_CALC);
        btn.setTextSize(24f * (baseWidth / 2.25f));
        btn = (TextView)findViewById(R.id.btn_CLEAR);
        btn.setTextSize(20f * (baseWidth / 2.25f));
        btn = (TextView)findViewById(R.id.btn_COPY);
        btn.setTextSize(14f * (baseWidth / 2.25f));
        btn = (TextView)findViewById(R.id.btn_GRAPH);
        btn.setTextSize(14f * (baseWidth / 2.25f));
        btn = (TextView)findViewById(R.id.btn_SHARE);
        btn.setTextSize(15f * (baseWidth / 2.25f));
    }

    /**
     * Renders an HTML fragment, such as the subscripted SD labels, and appends the styled text to
     * the end of the output field, choosing the fromHtml overload by legacyHtml.
     */
    private void appendHtml( String html ) {

        TextView txView = (TextView) findViewById(R.id.edTxt_OUTPUT);
        if ( legacyHtml )
            txView.append(Html.fromHtml(html));
        else
            txView.append( Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) );
    }


    /**
     * Parses the input, writes the full report and prepares the plot data. Every return before the
     * end, whether from bad input, zero spread or the small-sample cut-off, leaves needsCalc true
     * and saves no files.
     */
    public void btn_CALC_onClick(View view)
    {
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
        // Fixing the separator to '.' keeps printed numbers such as 0.943210 independent of the
        // device locale.
        dfs.setDecimalSeparator('.');
        DecimalFormat myFormatter = new DecimalFormat("0.000000", dfs);
        hideKeyboard();
        needsCalc = true ;
        dateTime = _OtherMethod.currentDateTime();
        dfs.setDecimalSeparator('.');
        DecimalFormat formatter = new DecimalFormat(numberPattern, dfs);
        // Commas become spaces, so '3.9,  4.2' yields two tokens and a comma can't act as a
        // decimal mark. This comma-free text is also what gets saved and later restored.
        String origData = ((EditText)findViewById(R.id.edTxt_INPUT)).getText().toString().replaceAll(",", " ");
        TextView txView = (TextView)findViewById(R.id.edTxt_OUTPUT) ;
        String nwl = String.valueOf('\n') ;
        String st;
        int    count = 0 ;
        StringTokenizer iToken = new StringTokenizer(origData) ;
        while ( iToken.hasMoreTokens() ) {
            count++ ;
            // The 101st token is rejected before it is parsed, so dataValues indices never go past
            // 100.
            if ( count > 100 ) {
                txView.setText("Can not accept >100 data." + nwl) ;
                txView.setTextColor( Color.RED );
                return;
            }
            st = iToken.nextToken() ;
            try {
                // Values fill from index 1; a token that Double.valueOf rejects stops the run and
                // is quoted in red.
                dataValues[count] = Double.valueOf(st);
            } catch( NumberFormatException e ){
                txView.setText( "Can not enter  '" + st + "'.");
                txView.setTextColor( Color.RED );
                return;
            }
        }
        if ( count == 0 ) {
            txView.setText("No Data.") ;
            txView.setTextColor( Color.RED );
            return;
        } else if ( count <= 3 ) {
            txView.setText( "n must be > 3.");
            txView.setTextColor( Color.RED );
            return;
        }

        sampleSize  = count ;
        double   median;
        txView.setText("## " + title + " ## (" + dateTime + ")" + nwl + nwl);
        txView.setTextColor( Color.BLACK );
        txView.append("Data = ");
        txView.append( _OtherMethod.formatValues(sampleSize, dataValues) + nwl );
        mean           = _StatMethod.mean(sampleSize, dataValues);
        sdPopulation =  _StatMethod.sdPopulation(sampleSize, dataValues);
        sdSample   =  _StatMethod.sdSample(sampleSize, dataValues);
        // The median is element 2 of the array _StatMethod.quartiles returns, taken before the
        // sort replaces dataValues.
        median         = _StatMethod.quartiles(count, dataValues)[2];
        dataValues[0] = 9999f ;

        // From here dataValues refers to the sorted array that sort returns, still 1-based; the
        // plot ranks and the graph use this order.
        dataValues  = _StatMethod.sort(sampleSize, dataValues) ;
        txView.append("Sorted Data = ");
        txView.append( _OtherMethod.formatValues(sampleSize, dataValues) + nwl );

        int nsort = sampleSize;
        double[] xSorted = new double[nsort + 1];
        double[] x = xSorted;
        // x is a 0-based copy of the sorted values, x[0] smallest and x[n-1] largest, which the W
        // loops index from zero.
        System.arraycopy(dataValues, 1, x, 0, sampleSize);

        // Only w[1] is used; it holds W.
        double[] w = new double[sampleSize + 1];

        txView.append("n = " + sampleSize   + nwl);
        txView.append("mean = " + (float)mean + nwl);
        txView.append("Median = " + (float)median + nwl);

        htmlBuffer = "SD<sub><small>(n)</sub></small> = " + (float)sdPopulation + "<BR>";
        appendHtml(htmlBuffer);
        htmlBuffer = "SD<sub><small>(n-1)</sub></small> = " + (float)sdSample + "<BR>";
        appendHtml(htmlBuffer);

        // A zero population SD means every value is the same. Stopping here leaves kurtosis and
        // pValue from any earlier run, and needsCalc stays true, so Graph and Share stay blocked.
        if ( sdPopulation == 0.0 ) {
            txView.append(nwl);
            txView.append("Can not calculate Kurtosis" + nwl);
            txView.append("Can not perform Shapiro-Wilk test." + nwl);
            return;
        } else {
            double ev = _StatMethod.excessKurtosis(sampleSize, dataValues);
            txView.append(nwl);
            // _StatMethod returns excess kurtosis, so 3 is added to report alpha4 on the scale
            // where a normal distribution gives 3.
            kurtosis  = ev + 3 ;
            txView.append     ("[Kurtosis]" + nwl + "   ");
            htmlBuffer = "Kurtosis (α<sub><small>4</sub></small>) = " + ((float)kurtosis) + "<BR>";
            appendHtml( htmlBuffer );
            txView.append     ("          ");
            htmlBuffer = "if (α<sub><small>4</sub></small> = 3) ----> Normal distribution";
            appendHtml( htmlBuffer );
            txView.append     (nwl + "   ### > See Help on [1. Mean, SEM and\n   SD, etc] for explanations of kurtosis and\n   skewness." + nwl + nwl);
        }

        int n  = sampleSize ;
        // nj pairs of extreme values get coefficients, and for odd n the middle value gets none; n
        // = 20 gives nj = 10.
        int nj = n/2 ;
        double  xx;
        double  w1;
        double  y, m, asa, xsa;
        double[] means = new double[nj + 1];
        double range;
        double    gamma,     an,        w_sum,    a,         b;
        int ii;

        // Shapiro-Wilk coefficients: expected normal scores, corrected by polynomial approximations
        an = sampleSize;
        if (sampleSize == 3) {
            means[1] = 0.70710678;
        } else {
            // Lower-tail normal scores at plotting positions (i - 3/8)/(n + 1/4). For n = 20, i =
            // 1 gives 0.625/20.25, about 0.0309, whose score is about -1.87. All these positions
            // are below 0.5, so every raw score is negative, and w_sum doubles their squares to
            // cover the mirrored upper half.
            double m_countOfLowestOrSmallestValues = 0.25 + an;
            w_sum = 0.;
            for (int i_means = 1; i_means <= nj; i_means++) {
                double xi_means = i_means;
                double pr = (xi_means - 3./8.) / m_countOfLowestOrSmallestValues;
                xx = _StatMethod.inverseNormal(pr,0.0,1.0);
                means[i_means] = xx;
                w_sum += xx*xx;
            }
            w_sum *= 2.;
            // The extreme-pair coefficient is the normalized score -m1/sqrt(w_sum), which is
            // positive because m1 is negative, plus the pp1 correction in 1/sqrt(n).
            a = _StatMethod.polynomial(pp1, 6, 1 / Math.sqrt(an)) - means[1] / Math.sqrt(w_sum);
            // Above 5 values the second pair is corrected too and plain scaling starts at index 3;
            // for 4 or 5 values only the first pair is corrected.
            if (n > 5) {
                ii = 3;
                b = - means[2] / Math.sqrt(w_sum) + _StatMethod.polynomial(qq1, 6, 1 / Math.sqrt(an));
                // phi rescales the remaining scores so the squared coefficients over both halves
                // sum to 1: 2a² + 2b² + (w_sum - 2m1² - 2m2²)/phi = 1.
                double phi = (w_sum - 2.*means[1]*means[1] - 2.*means[2]*means[2]) / (1.-2.*a*a-2.*b*b);
                gamma = Math.sqrt(phi);
                means[2] = b;
            } else {
                ii = 2;
                gamma = Math.sqrt((w_sum - 2.*means[1]*means[1]) / (1. - 2.*a*a));
            }

            means[1] = a;
            // Dividing by -gamma both normalizes the remaining raw scores and flips them from
            // negative to positive; the sign for each half is applied in the loops below.
            for (int i_means = ii; i_means <= nj; i_means++ ) means[i_means] = means[i_means] / - gamma;
        }

        double p_xx;
        double sum = 0.;
        // Values are divided by the range (largest minus smallest) before summing. A range below
        // SMALL throws, which is why the zero-SD case returns earlier.
        range  = x[sampleSize-1] - x[0];
        if( range < SMALL )  throw new java.lang.IllegalArgumentException();
        // sum collects the scaled values for their mean. Scaling by the range cancels out of W,
        // which is a ratio of products of the same scaled values.
        sum = x[0]/range;
        double oldCdf;
        // a1 starts with the smallest value's coefficient, and the loop adds the rest. For n = 5
        // it adds -m2, skips the middle, then adds +m2 and +m1, so a1 ends at 0.
        double a1 = -means[1];
        asa = 0.; m = 0.;
        int jj = sampleSize - 1;
        // Walks the sorted values once. It throws if a value is smaller than its predecessor by
        // more than SMALL, so x must be ascending. It also sums the scaled values and the
        // signed coefficients, lower half negative and upper half positive.
        for( ii = 1, oldCdf = sum; ii < sampleSize; jj--, oldCdf = xsa ) {
            xsa = x[ii]/range;
            if( oldCdf - xsa > SMALL )  throw new java.lang.IllegalArgumentException();
            sum += xsa;
            if (++ii != jj ) {
                asa = signOf(ii-jj) * means[ Math.min(ii,jj) ];
                a1 += asa;
            }
        }
        // Means of the signed coefficients and of the scaled values, used to centre both in the
        // next loop.
        double sa  = a1/(double)sampleSize;
        double xsum = sum/(double)sampleSize;
        int ld = sampleSize-1;
        // Accumulates y, the sum of squared centred coefficients, m, the sum of squared centred
        // values, and xx, their cross product. ld = n-1-ii mirrors ii, so for n = 5 positions 0 to
        // 4 get -m1, -m2, 0, +m2, +m1 before centring.
        for( ii = 0, y = 0., xx = 0.; ii < sampleSize; ii++ ) {
            if( ii != ld )  {
                asa = signOf(ii-ld) * means[ Math.min(ii,ld)+1 ] - sa;
            } else asa = -sa;
            xsa = x[ii]/range - xsum;
            y = asa*asa + y;
            m = xsa*xsa + m;
            xx  = asa*xsa + xx;
            ld--;
        }
        p_xx = y*m;
        asa = Math.sqrt(p_xx);
        // w1 = (ym - xx²)/(ym) = 1 - xx²/(ym), so W = 1 - w1 is the squared correlation between
        // coefficients and ordered values; a W near 1 fits a normal sample.
        w1 = (asa - xx)*(asa + xx)/p_xx;

        w[1] = 1. - w1;
        if (sampleSize == 3) {
            double pExact  = pw*(Math.asin(Math.sqrt(w[1]))-stqr);
            pExact = pExact < 0 ? 0 : pExact;
            txView.append("w = "  + myFormatter.format(w[1]) + nwl);
            txView.append("p = "  + myFormatter.format(pExact) + nwl );
            return;
        }
        // The p-value works on log(1 - W): for n up to 11 it is transformed again against gamma,
        // and for larger n it is used directly with mean and spread polynomials in log n.
        y    = Math.log(w1);
        xx    = Math.log(an);
        if (n <= 11) {
            gamma = _StatMethod.polynomial(gg, 2, an);
            // Past the cut-off the log term below is undefined, so p is printed as 1e-99, which
            // the six-decimal format shows as 0.000000. This return skips the plot data and the
            // file saving.
            if (y >= gamma) {
                txView.append("w = "  + myFormatter.format(w[1]) + nwl + nwl );
                txView.append("p = "  + myFormatter.format(1e-99) + nwl);
                return;
            }
            y = -Math.log(gamma - y);
            m = _StatMethod.polynomial(clevel, n3, an);
            asa = Math.exp(_StatMethod.polynomial(culevel, n3, an));
        } else {
            m = _StatMethod.polynomial(cpcoef, n3, xx);
            asa = Math.exp(_StatMethod.polynomial(cpcoefu, nu2, xx));
        }
        y = y - m;
        y = y/asa;

        // pValue is the normal upper-tail probability of z = (y - m)/asa, so a small W gives a
        // large log(1 - W), a large z and a small p.
        pValue = _StatMethod.normalUpperTailProbability(y);
        txView.append("[### Shapiro-Wilk test ###]" + nwl + nwl);
        txView.append    ("  Ho (Null hypothesis) : ");
        txView.append    ("\n        This sample came from a normal\n         population.\n");
        txView.append    ("  Ha (Alternative hypo.) : ");
        txView.append    ("\n        This sample did not come from a \n        normal population.\n\n" );
        txView.append    ("  w = " + myFormatter.format(w[1]) + nwl + nwl);
        txView.append    ("        p = " + myFormatter.format(pValue) );
        // _OtherMethod.significanceStars gets pValue with the label '2 tails', and its markers
        // follow p on the same line.
        txView.append    ( _OtherMethod.significanceStars( pValue, "2 tails" ) + nwl);
        txView.append    ( _OtherMethod.hypothesisConclusion( pValue ));
        txView.append("=========================" + nwl );
        txView.append    ("[## Normal probability plot ##]" + nwl);
        txView.append(nwl);
        txView.append    ("   Please tap [Graph] button. " + nwl);

        // Plot positions come from ranks of the sorted data, with ties averaged, which are then
        // mapped to normal quantiles.
        double[] rank = new double[sampleSize + 1];
        double[] rankCount = new double[sampleSize + 1];
        double[] normalQuantile = new double[sampleSize + 1];

        for (int i = 1; i <= sampleSize; i++) {
            rank[i] = 1.;
            rankCount[i] = 1.;
        }

        // Each pair is compared once. rank[i] ends as 1 plus the number of smaller values, and
        // rankCount[i] as the size of its tie group, itself included.
        for (int i = 2; i <= sampleSize; i++) {
            for (int j = 1; j <= i-1; j++) {
                if (dataValues[j] < dataValues[i]) rank[i] = rank[i] + 1.;
                if (dataValues[j] > dataValues[i]) rank[j] = rank[j] + 1.;
                if (dataValues[j] == dataValues[i]) {
                    rankCount[i] = rankCount[i] + 1;
                    rankCount[j] = rankCount[j] + 1;
                }
            }
        }

        txView.append(nwl);


        // tied values get the average of their ranks
        for (int i = 1; i <= sampleSize; i++) {
            // tempRank sums rank, rank+1, ..., rank+c-1 and divides by c, giving rank + (c-1)/2.
            // For data 2, 5, 5, 7 both 5s have rank 2 and count 2, so each gets (2 + 3)/2 = 2.5.
            if (rankCount[i] > 1.0) {
                double tempRank = rank[i];
                for (int j = 1; j < rankCount[i]; j++ ) {
                    tempRank = tempRank + rank[i] + j;
                }
                tempRank = tempRank/rankCount[i];
                rank[i] = tempRank;
            }
        }

        for (int i = 1; i <= sampleSize; i++) {
            // (rank - 0.5)/n stays strictly between 0 and 1; for n = 20, rank 1 gives 0.025 and
            // rank 20 gives 0.975.
            normalQuantile[i] = (rank[i] - 0.5)/(double)sampleSize;
        }

        for (int i = 1; i <= sampleSize; i++ ) {
            // Each quantile becomes a value of a normal with the sample mean and SD(n-1), the
            // value the data would be expected to take at that rank.
            expectedScores[i] = _StatMethod.inverseNormal(normalQuantile[i], mean, sdSample);
        }

        txView.append(nwl);

        // The input as parsed, commas already turned into spaces, is written in the default
        // charset to a private file, replacing any earlier copy, so onCreate can restore it. Write
        // errors are printed and otherwise ignored.
        String inputFile = getString(R.string.shapiro_file) + "_inp.txt";
        FileOutputStream fos0 = null;
        byte[] data0 = origData.getBytes();
        try {
            fos0 = openFileOutput(inputFile, Context.MODE_PRIVATE);
            fos0.write(data0);
            fos0.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos0 != null) {
                try { fos0.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        }

        String outputFile =  getString(R.string.shapiro_file) + "_out.txt";
        FileOutputStream fos1 = null;
        // The report is read back from the output field, so the saved copy holds everything
        // appended above, with the HTML parts as plain text.
        TextView txView1 = (TextView)findViewById(R.id.edTxt_OUTPUT);
        String data1 = txView1.getText().toString();
        try {
            fos1 = openFileOutput(outputFile, Context.MODE_PRIVATE);
            fos1.write(data1.getBytes());
            fos1.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos1 != null) {
                try { fos1.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        }

        // The time stamp is stored on its own so that onCreate can put it back into dateTime for
        // the share subject.
        String dateTimeFile = getString(R.string.shapiro_file) + "_DT.txt";
        FileOutputStream fos2 = null;
        byte[] data2 = dateTime.getBytes();
        try {
            fos2 = openFileOutput(dateTimeFile, Context.MODE_PRIVATE);
            fos2.write(data2);
            fos2.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos2 != null) {
                try { fos2.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        }
        // Reached only after a full run, and it unblocks Graph and Share.
        needsCalc = false;
    }


    /**
     * Empties both fields and blocks Graph and Share. The saved files are untouched, so the next
     * onCreate still restores the last saved run.
     */
    public void btn_CLEAR_onClick(View view)
    {
        ((TextView)findViewById(R.id.edTxt_INPUT)).setText("");
        ((TextView)findViewById(R.id.edTxt_OUTPUT)).setText("");
        needsCalc = true ;
        hideKeyboard();
    }


    /**
     * Puts the whole output field text on the clipboard as plain text with the label text_data.
     */
    public void btn_COPY_onClick(View view)
    {
        EditText txView =  (EditText)findViewById(R.id.edTxt_OUTPUT) ;
        ClipData.Item item = new ClipData.Item(txView.getText());
        String[] mt = {"text/plain"};
        ClipData data = new ClipData(new ClipDescription("text_data", mt), item);

        ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(data);
        showToast("Copied to Clipboard.");
    }


    /**
     * Loads 20 sample values, mixing newlines and commas to show both separators; with n = 20,
     * Calc takes the n >= 12 p-value path. The old report is replaced by a single space and
     * needsCalc is set.
     */
    public void btn_EXAMPLE_onClick( View view )
    {
        TextView txEdit = (TextView)findViewById(R.id.edTxt_INPUT);
        String nwl = String.valueOf('\n') ;
        txEdit.setText("1" + nwl );
        txEdit.append ("2" + nwl );
        txEdit.append ("3" + nwl );
        txEdit.append ("3.9,  4.2" + nwl );
        txEdit.append ("4.5,  5,  5.4" + nwl );
        txEdit.append ("5.6,  5.8,  6.2,  6.4" + nwl );
        txEdit.append ("6.6,  7,  7.5" + nwl );
        txEdit.append ("7.8,  8.1" + nwl );
        txEdit.append ("9" + nwl );
        txEdit.append ("10" + nwl ) ;
        txEdit.append ("11" + nwl ) ;
        TextView txView =  (TextView)findViewById(R.id.edTxt_OUTPUT) ;
        txView.setText(" ");
        needsCalc = true ;
    }


    /**
     * Sends the sorted values, the expected scores and the summary numbers to the graph screen.
     * Both arrays are passed whole and 1-based, with n giving how many entries hold this run's
     * values.
     */
    public void btn_GRAPH_onClick(View view)
    {
        if( needsCalc ) {
            showToast("Please tap [Calc] button first.");
        } else {
            Intent intent = new Intent(getApplication(), ShapiroGraphActivity.class);
            intent.putExtra("xData",dataValues);
            intent.putExtra("yData",expectedScores);
            intent.putExtra("n",sampleSize);
            intent.putExtra("p",pValue);
            intent.putExtra("Mean",mean);
            intent.putExtra("sd1",sdPopulation);
            intent.putExtra("sd2",sdSample);
            intent.putExtra("kur3",kurtosis);
            startActivityForResult(intent,1000);
        }
    }


    public void btn_HELP_onClick(View view)
    {
        Intent intent = new Intent( getApplication(), ShapiroHelpActivity.class );
        startActivityForResult(intent, 1000);
    }


    /**
     * Offers the report text to any app that takes ACTION_SEND text; the subject joins the short
     * title and the time of the last Calc.
     */
    public void btn_SHARE_onClick(View view)
    {
        if( needsCalc ){
            showToast("Please tap [Calc] button first.");
        } else {
            EditText txView =  (EditText)findViewById(R.id.edTxt_OUTPUT) ;
            String txt =  txView.getText().toString();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    "sT: " + shortTitle + " (" + dateTime + ")");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, txt);
            startActivity(intent);
        }
    }


    /**
     * Sets up the screen, logs an analytics event, then restores the last saved input, report and
     * time stamp. A missing file is caught and that part stays as the layout gives it; needsCalc
     * is not cleared, so a restored report still needs Calc before Graph or Share.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shapiro);
        Fabric.with(this, new Crashlytics());
        legacyHtml = ( android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N );
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        String  eventType = getString(R.string.fb_shapiro);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // The screen name parameter is added only when the fb_opt string resource is exactly
        // 'true'; otherwise the event goes out with an empty bundle.
        if  ( getString(R.string.fb_opt).equals( "true") ) {
            params.putString("screen name", "LoginActivity");
        }
        firebaseAnalytics.logEvent( eventType, params);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        title = getString(R.string.shapiro);
        setTitle(title);
        shortTitle = getString(R.string.short_shapiro);

        TextView txView = (TextView)findViewById(R.id.edTxt_INPUT);
        txView.requestFocus();

        String inputFile = getString(R.string.shapiro_file) + "_inp.txt";
        String nwl = String.valueOf('\n');
        String line;
        String js = "";
        SpannableStringBuilder inputText = new SpannableStringBuilder();
        Context con;
        FileInputStream fis;
        try {
            // A context for this package name opens the same private files that Calc wrote with
            // openFileOutput.
            con = createPackageContext("net.zenvino.home.easystat", 0);
            fis = con.openFileInput(inputFile);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            while ((line = br.readLine()) != null) {
                // Each line gets its newline back, so the restored input keeps its line breaks.
                inputText.append(line + nwl);
                js += line;
            }
            fis.close();
            TextView txView0 = (TextView) findViewById(R.id.edTxt_INPUT);
            if (js == "") {
                txView0.setText(" ");
            } else {
                txView0.setText("");
            }
            txView0.append(inputText);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String outputFile = getString(R.string.shapiro_file) + "_out.txt";
        SpannableStringBuilder outputText = new SpannableStringBuilder();
        FileInputStream fis1;
        try {
            con = createPackageContext("net.zenvino.home.easystat", 0);
            fis1 = con.openFileInput(outputFile);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis1));
            String line1;
            while ((line1 = br.readLine()) != null) {
                outputText.append(line1 + "\n");
            }
            fis1.close();
            TextView txView1 = (TextView) findViewById(R.id.edTxt_OUTPUT);
            txView1.setText(outputText);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String dateTimeFile = getString(R.string.shapiro_file) + "_DT.txt";
        SpannableStringBuilder dtText = new SpannableStringBuilder();
        FileInputStream fis2;
        try {
            con = createPackageContext("net.zenvino.home.easystat", 0);
            fis2 = con.openFileInput(dateTimeFile);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis2));
            // Only the first line is read; an empty file gives readLine null, so dateTime becomes
            // null.
            dateTime = br.readLine();
            fis2.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        adjustTextSizes();
        ((EditText)findViewById(R.id.edTxt_INPUT)).setRawInputType( 2 );
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Up in the action bar closes this screen; the switch has no break, so super is called for
        // every item.
        switch ( item.getItemId() ){
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

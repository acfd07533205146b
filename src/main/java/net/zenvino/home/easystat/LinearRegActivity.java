/*
 * Runs a simple linear regression on X/Y pairs typed into an input field and writes the results as
 * text into an output field. The Calc handler parses the input, computes the sums, correlation,
 * slope, intercept and a two-sided t-test p-value, and stores them in fields. Graph and Share read
 * those fields and are blocked by `needsCalc` until a Calc passes its input checks. Each Calc
 * saves the input, the output and a time stamp to private files, and `onCreate` reads them back to
 * restore the screen, then scales all button and field text to the display width.
 */
package net.zenvino.home.easystat;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputType;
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

import io.fabric.sdk.android.Fabric;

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

import static java.lang.Math.sqrt;

/**
 * Screen for the regression. The fields below carry results from the Calc handler to the Graph and
 * Share handlers.
 */
public class LinearRegActivity extends AppCompatActivity {

    /**
     * True until a Calc passes its input checks. It is set again at the start of Calc and by Clear
     * and Example, and Graph and Share refuse to run while it is true.
     */
    boolean needsCalc = true;
    String newline = String.valueOf('\n');
    String title, shortTitle, dateTime;
    double correlation = 0.0, pValue, slope, intercept;
    /**
     * The arrays are 1-based: pairs sit at indices 1 to `pairCount` (at most 100), and slot 0 is
     * never written.
     */
    double[] xValues = new double[101];
    double[] yValues = new double[101];
    /**
     * Number of non-empty input lines found by the last Calc. It is set before the lines are
     * parsed, so it can count lines that later fail to parse.
     */
    int pairCount;
    /**
     * Set in `onCreate` from the API level and read by `appendHtml` to pick which `Html.fromHtml`
     * overload to call.
     */
    boolean legacyHtml;

    DecimalFormatSymbols fsD = new DecimalFormatSymbols( Locale.getDefault() );


    /**
     * Hides the soft keyboard only when some view has focus, because its window token is needed to
     * do so.
     */
    private void  hideKeyboard(){
        InputMethodManager imm =
                (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if( getCurrentFocus() != null ){
            imm.hideSoftInputFromWindow( getCurrentFocus().getWindowToken(), 0 );
        }
    }

    /**
     * Shows a short toast centred slightly above the middle of the screen, with a white background
     * and blue 18sp text.
     */
    private void  showToast( String str) {
        Toast tst = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        View toastView = tst.getView();
        tst.setGravity( Gravity.CENTER, 0, -10 );
        toastView.setBackgroundColor( Color.WHITE );
        // The toast view is walked child by child so that only the `TextView`s get the text colour
        // and size.
        if( toastView instanceof ViewGroup ) {
            ViewGroup group = (ViewGroup)toastView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if( child instanceof TextView ){
                    ((TextView)child).setTextColor( Color.BLUE );
                    ((TextView)child).setTextSize( 18.0f );
                }
            }
        }
        tst.show();
    }

    /**
     * Parses a small HTML string into styled text and appends it to the output field. Calc uses it
     * for the superscript in R².
     */
    @SuppressWarnings("deprecation")
    private void  appendHtml(String str ) {
        TextView txtOUTPUT = (TextView) findViewById( R.id.edTxt_OUTPUT);
        CharSequence character;
        // The one-argument `fromHtml` overload is used on older APIs, and the flag overload from
        // API 24 (N) on.
        if (legacyHtml) {  // below API 24
            character = Html.fromHtml( str );
        } else {  // API 24 or later
            character = Html.fromHtml( str, Html.FROM_HTML_MODE_LEGACY );
        }
        txtOUTPUT.append( character );
    }


 //------------------ << button >> --------------------------//

    public void btn_CLEAR_onClick( View view ) {
        // Empties both fields and marks the results stale, so Graph and Share refuse to run until
        // the next Calc.
        TextView txtINPUT = (TextView) findViewById( R.id.edTxt_INPUT );
        TextView txtOUTPUT = (TextView) findViewById( R.id.edTxt_OUTPUT );
        txtINPUT.setText("");
        txtOUTPUT.setText("");
        needsCalc = true;
        hideKeyboard();
    }


    /**
     * Copies the output field's text, not the input, to the clipboard as a plain-text clip
     * labelled "text_data".
     */
    public void btn_COPY_onClick(View view){
        EditText edTxtINPUT = (EditText) findViewById( R.id.edTxt_OUTPUT);
        ClipData.Item item = new ClipData.Item( edTxtINPUT.getText() );
        String[] clipDescription = new String[1];
        clipDescription[0] = ClipDescription.MIMETYPE_TEXT_PLAIN;
        ClipData clipData = new ClipData( new ClipDescription("text_data", clipDescription), item);
        ClipboardManager clipboardManager =  (ClipboardManager)getSystemService( Service.CLIPBOARD_SERVICE );
        clipboardManager.setPrimaryClip( clipData );
        showToast("Copied to Clipboard.");
    }


    /**
     * Fills the input with five sample pairs and blanks the output to a single space.
     */
    public void btn_EXAMPLE_onClick(View view){
        TextView txtINPUT = (TextView) findViewById( R.id.edTxt_INPUT );
        TextView txtOUTPUT = (TextView) findViewById( R.id.edTxt_OUTPUT );
        // With these pairs Calc gives n = 5, r ≈ 0.97980, b ≈ 0.89706, a ≈ 4.07353, df = 3 and t ≈
        // 8.49.
        txtINPUT.setText("1   5" + newline + "4   8" + newline + "4   7" + newline + "6   10" + newline + "8   11" );
        txtOUTPUT.setText(" ");
        // New input invalidates any earlier results, so Graph and Share are blocked until Calc
        // runs again.
        needsCalc = true;
    }


    /**
     * Passes the last computed pairs and statistics to the graph screen. The whole 101-slot arrays
     * are sent, and `n` says how many entries follow the unused slot 0.
     */
    public void btn_GRAPH_onClick( View view ) {
        if (needsCalc) {
            String str = "Please tap [Calc] button first.";
            showToast(str);
            return;
        }
        Intent intent = new Intent(getApplication(), LinearRegGraphActivity.class);
        intent.putExtra("xData", xValues);
        intent.putExtra("yData", yValues);
        intent.putExtra("n", pairCount);
        intent.putExtra("a", intercept);
        intent.putExtra("b", slope);
        intent.putExtra("r", correlation);
        intent.putExtra("p", pValue);
        startActivityForResult(intent, 1000);
    }


    /**
     * Opens the help screen. It uses the same request code as the graph screen.
     */
    public void btn_HELP_onClick( View view ) {
        Intent intent = new Intent( getApplication(), LinearRegHelpActivity.class );
        startActivityForResult( intent, 1000 );
    }



    /**
     * Sends the output field's plain text to any app that handles ACTION_SEND, with a subject
     * built from the short title and the time of the last Calc.
     */
    public void btn_SHARE_onClick( View view ) {
        if (needsCalc) {
            String str = "Please tap [Calc] button first.";
            showToast(str);
            return;
        }
        StringBuilder strGR = new StringBuilder();

        TextView txtOUTPUT = (TextView) findViewById( R.id.edTxt_OUTPUT);
        strGR.append( txtOUTPUT.getText().toString() );

        Intent smsIntent = new Intent( Intent.ACTION_SEND);
        smsIntent.setType("text/plain");
        smsIntent.putExtra("android.intent.extra.SUBJECT", "sT: "+shortTitle+" ("+dateTime+")" );
        smsIntent.putExtra("android.intent.extra.TEXT", strGR.toString() );
        startActivity(smsIntent);
    }

//------------------ << calc  >> --------------------------//

    public void  btn_CALC_onClick( View view ) {
        // Five decimals are used for r, R² and t, and six for the p-value.
        String fDecimal = "0.00000";
        String fDecimalP = "0.000000";
        DecimalFormatSymbols fsD = new DecimalFormatSymbols( Locale.getDefault() );
        // A local copy of the symbols, with '.' as the separator, so that results print with a dot
        // in any locale. The field of the same name is left unchanged.
        fsD.setDecimalSeparator( '.' );
        DecimalFormat fmtFDecimal = new DecimalFormat( fDecimal, fsD );
        DecimalFormat fmtFDecimalP = new DecimalFormat( fDecimalP, fsD );


        hideKeyboard();
        TextView txtOUTPUT = (TextView) findViewById( R.id.edTxt_OUTPUT );
        txtOUTPUT.setText(" ");
        needsCalc = true;
        String str;
        // A new time stamp is taken on each Calc. It appears in the title line, the Share subject
        // and the saved `_DT` file.
        dateTime = _OtherMethod.currentDateTime();
        String newline = String.valueOf('\n');

        // < Input GUI >
        TextView edTxtINPUT = (EditText) findViewById( R.id.edTxt_INPUT);
        str = edTxtINPUT.getText().toString();
        // After this replacement, "1,5" and "1 5" parse the same way.
        str = str.replaceAll(",", " ");  // comma is treated as blank (or space)
        String inputText = str;

        // < Read input data >
        String[] array = new String[ 101 ];
        String st1 = "";
        // Splitting on both CR and LF drops empty tokens, so blank lines and Windows line endings
        // create no extra rows.
        StringTokenizer st =  new StringTokenizer( str, "\n\r" );
        int i1 = 0;
        while( st.hasMoreTokens() ) {
            i1++;
            // The counter is raised before the check, so the 101st non-empty line triggers the
            // error and nothing further is parsed or saved.
            if( i1 <= 100 ) {
                st1 = st.nextToken();
                array[ i1 ] = st1;
            } else {
                str = "Can not accept >100 pairs." + newline;
                txtOUTPUT.setText( str );
                txtOUTPUT.setTextColor( Color.RED );
                return;
            }
        }
        pairCount = i1;

        int j0;
        // The first token of each line goes to X and the second to Y. A third token, or fewer than
        // two, aborts with a red message. Values already stored from earlier lines stay in the
        // arrays, but `needsCalc` stays true.
        for( int ii = 1; ii <= pairCount; ii++ ) {
            String W_Line = array[ ii ];
            // Spaces and tabs separate the two numbers. Any commas were already turned into spaces
            // above.
            StringTokenizer wt = new StringTokenizer( W_Line, " \t" );
            int i3 = 0;
            while( wt.hasMoreTokens()) {
                i3++;
                String st2 = wt.nextToken();
                if(i3 == 1) {
                    try { xValues[ ii] = Double.valueOf( st2 ); }
                    catch(NumberFormatException e) {
                        String str2 = "Can not enter  '" + st2 + "'.";
                        txtOUTPUT.setText( str2 );
                        txtOUTPUT.setTextColor( Color.RED );
                        return;
                    }
                }
                if(i3 == 2) {
                    try { yValues[ ii] = Double.valueOf( st2 ); }
                    catch(NumberFormatException e) {
                        String str2 = "Can not enter  '" + st2 + "'.";
                        txtOUTPUT.setText( str2 );
                        txtOUTPUT.setTextColor( Color.RED );
                        return;
                    }
                }
                if(i3 == 3) {
                    str = "Too many data on one line.";
                    txtOUTPUT.setText( str );
                    txtOUTPUT.setTextColor( Color.RED );
                    return;
                }
            }
            // A line of only spaces reaches this check with zero tokens, which is why the message
            // mentions space-only lines.
            if(i3 < 2) {
                str = "2 data are needed on one line" + newline;
                txtOUTPUT.setText( str );
                str = "(or only space char on one line.)" + newline;
                txtOUTPUT.append( str );
                txtOUTPUT.setTextColor( Color.RED );
                return;
            }
        }
        //**************************************
        str = "---------------------------------------------" +newline;
        txtOUTPUT.append( str );


        // Zero pairs is possible when the input has no non-empty lines.
        if( pairCount  <= 0 ) {
            str = "No Data.";
            txtOUTPUT.setText( str );
            txtOUTPUT.setTextColor( Color.RED );
            return;
        }
        if( pairCount  <= 1 ) {
            str = "More pairs are needed.";
            txtOUTPUT.setText( str );
            txtOUTPUT.setTextColor( Color.RED );
            return;
        }

        String titleLine = "## " + title + " ## ("+ dateTime + ")" + newline + newline;
        txtOUTPUT.setText( titleLine );

        // Error paths turn the text red, so a successful run resets it to black.
        txtOUTPUT.setTextColor( Color.BLACK );
        str = "[Data: pairs (X,Y)]" + newline;
        txtOUTPUT.append( str );
        str ="    X           Y" +newline;
        txtOUTPUT.append( str );

        double t, sumX = 0.0, sumY = 0.0, SSxx, SSyy, SSxy;
        double sumX2 = 0.0, sumY2 = 0.0, sumXY = 0.0;
        double n, df, t0, T, p;

        // Each pair is echoed and added to the running sums. For the example data: ΣX = 23, ΣY =
        // 41, ΣX² = 133, ΣY² = 359 and ΣXY = 213.
        for( j0 = 1; j0 <= pairCount; j0++ ) {
            str = "   " + xValues[j0] + "   " + yValues[j0] + newline;
            txtOUTPUT.append( str );
            sumX  += xValues[j0];
            sumX2 += xValues[j0] * xValues[j0];
            sumY += yValues[j0];
            sumY2 += yValues[j0] * yValues[j0];
            sumXY += xValues[j0] * yValues[j0];
        }
        str = newline;
        txtOUTPUT.append( str );
        str = "   n = " + pairCount + newline;
        txtOUTPUT.append( str );
        str = newline;
        txtOUTPUT.append( str );


        n = (double)pairCount;
        // These are the centred sums of squares and products. For the example: SSxx = 133 − 23²/5
        // = 27.2, SSxy = 213 − 23·41/5 = 24.4 and SSyy = 359 − 41²/5 = 22.8.
        SSxx = sumX2 - (sumX * sumX / n);
        SSxy = sumXY - (sumX * sumY / n);
        SSyy = sumY2 - (sumY * sumY / n);
        // Pearson r = SSxy/√(SSxx·SSyy). For the example this is 24.4/√620.16 ≈ 0.97980. If SSxx
        // or SSyy is zero, the double arithmetic gives NaN or an infinity instead of throwing.
        correlation = SSxy / sqrt( SSxx * SSyy );

        // The least-squares slope b is 24.4/27.2 ≈ 0.89706 for the example.
        slope  = SSxy / SSxx;
        // The line passes through the mean point, so a = ȳ − b·x̄ = 8.2 − 0.89706·4.6 ≈ 4.07353.
        intercept = sumY/n - slope * (sumX/n);  /* Y-intercept */

        // Full results need at least three pairs, because the test uses df = n − 2. They also need
        // SSxy to be non-zero.
        if( pairCount >= 3 && SSxy != 0.0 ) {
            StringBuilder strBLD = new StringBuilder();
            txtOUTPUT.append( "[Correlation coefficient]" + newline );
            if( pairCount == 2 ) {
                strBLD.append( "   ( r = ");
                strBLD.append( fmtFDecimal.format( correlation ) );
                strBLD.append( " )" );
            } else {
                strBLD.append( "    r = ");
                strBLD.append( fmtFDecimal.format( correlation ) );
            }
            strBLD.append( newline );
            txtOUTPUT.append( strBLD.toString() );
            txtOUTPUT.append( newline );
            txtOUTPUT.append("[Regression coefficient]" + newline );
            str = "   y = a + bx" + newline ;
            txtOUTPUT.append( str );
            // The float casts print a and b with fewer digits than double would.
            str = "         a = " + (float)intercept + newline;
            txtOUTPUT.append( str );
            str = "         b = " + (float)slope + newline;
            txtOUTPUT.append( str );
            txtOUTPUT.append( newline );


            txtOUTPUT.append("   Coefficient of determination :" + newline);

            if( pairCount == 2 ) {
                str = "      ( ";
                txtOUTPUT.append(str);
                // The HTML produces a superscript "2". The `<BR>` in the string supplies the line
                // break that the plain-text appends get from `newline`.
                str = "R<sup><small>2</sup></small> = " + fmtFDecimal.format(correlation * correlation) + " )<BR>";
                appendHtml( str );
            } else {
                str = "        ";
                txtOUTPUT.append(str);
                str = "R<sup><small>2</sup></small> = " + fmtFDecimal.format(correlation * correlation) + "<BR>";
                appendHtml(str);
            }
            txtOUTPUT.append( newline );

            n = (double)pairCount;
            // The t-test for r has n − 2 degrees of freedom, which is 3 for the example.
            df = n - 2;

            txtOUTPUT.append( "[### Test for Correlation coefficient ###]" + newline + newline );
            // With r at 1 or -1 (rounding can put it just past), 1 − r² is not above zero and the t
            // formula would fail. So t is not computed here, and p is set to 0 further down.
            if( Math.abs( correlation ) >= 1.0 ) {
                t = 0.0;
            } else {
                // t = √(r²·df/(1 − r²)). Because r enters squared, t is never negative. For the
                // example this is √(0.96·3/0.04) ≈ 8.49.
                t0 = sqrt((correlation * correlation * df) / (1 - correlation * correlation));
                T = t0;
                t = T;
                // Because t ≥ 0, doubling its upper-tail probability gives the two-sided p for H₀:
                // ρ = 0. The last argument is passed to the helper as given.
                p = 2.0 * _StatMethod.tUpperTailProbability((int) df, t, 0.00005);
                pValue = p;
            }

            txtOUTPUT.append( "   Ho (Null hypothesis) :   \u03c1 (rho) = 0" + newline);
            txtOUTPUT.append( "   Ha (Alternative hypo.) : \u03c1 \u2260 0" + newline + newline);

            str = "   r = " + fmtFDecimal.format(correlation) + newline;
            txtOUTPUT.append(str);
            str = "   df = " + (pairCount - 2) + newline ;
            txtOUTPUT.append(str);

            // The same |r| ≥ 1 test as above decides whether to print t and p, or to print p as
            // exactly zero.
            if( Math.abs( correlation ) >= 1.0 ) {
                pValue = 0.0;
                str =  "   All pairs(dots) are on a straight line." + newline;
                txtOUTPUT.append(str);
                str = "        p = 0.0";
            } else {
                str = "   to = " + fmtFDecimal.format(t) + newline + newline ;
                txtOUTPUT.append(str);
                str = "        p =  " + fmtFDecimalP.format( pValue );
            }
            txtOUTPUT.append(str);

            // The helper's result is appended after the p-value on the same line, and the
            // conclusion text follows it.
            str = _OtherMethod.significanceStars(pValue, "2 tails") + newline;
            txtOUTPUT.append(str);
            str = _OtherMethod.hypothesisConclusion( pValue );
            txtOUTPUT.append(str);
        } else if( pairCount < 3 ) {
            // Reached with exactly two pairs. Only this note is printed after n, and `pValue` is
            // not recomputed.
            str = "   ## More pairs (n>=3) are needed." ;
            txtOUTPUT.append(str);
        } else if( SSxy == 0.0 ) {
            pValue = pValue / 0.0;
            // Reached when n ≥ 3 but SSxy is exactly zero. Only the explanatory text is printed.
            str = "## Cannot continue for following reasons." + newline;
            txtOUTPUT.append(str);
            str = "   1) All pairs(dots) are the same data." + newline;
            txtOUTPUT.append(str);
            str = "   2) The line is horizontal." + newline;
            txtOUTPUT.append(str);
            str = "   3) The line is vertical.";
            txtOUTPUT.append(str);
        }

        String  inpStr;
        String  outStr;
        String  dateTimeStr;

        // All three saved files share one resource-string prefix and differ by suffix. `onCreate`
        // reads the same names back.
        inpStr = this.getString( R.string.linear_regression_file) + "_inp.txt";
        // Write failures are only logged. Calc still finishes and clears `needsCalc`.
        try {
            FileOutputStream outStrm;
            outStrm = openFileOutput( inpStr, MODE_PRIVATE );
            try { outStrm.write( inputText.getBytes() ); } finally { outStrm.close(); }  // Note: doesn't write spanned text.
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        outStr = this.getString( R.string.linear_regression_file) + "_out.txt";
        // The output is saved as plain text, so after a restore the superscript in R² shows as an
        // ordinary "2".
        str = ((EditText)findViewById( R.id.edTxt_OUTPUT)).getText().toString();
        try {
            FileOutputStream outStrm;
            outStrm = openFileOutput(outStr, MODE_PRIVATE );
            try { outStrm.write( str.getBytes() ); } finally { outStrm.close(); }  // Note: doesn't write spanned text.
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        dateTimeStr = this.getString( R.string.linear_regression_file) + "_DT.txt";
        try {
            FileOutputStream outStrm;
            outStrm = openFileOutput( dateTimeStr, MODE_PRIVATE );
            // Only the time stamp string is written, with no newline, and `onCreate` reads it back
            // with a single `readLine`.
            try { outStrm.write( dateTime.getBytes() ); } finally { outStrm.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This is reached after every branch above, including the n = 2 and SSxy = 0 cases, so
        // Graph and Share are enabled in those cases too.
        needsCalc = false;
    }

//------------------ << on Create >> --------------------------//

    @Override
    protected void  onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.linear_reg);
        // Crash reporting is set up before any of the file reading below.
        Fabric.with( this, new Crashlytics() );
        // API 24 (N) is where the `Html.fromHtml` overload that takes flags starts.
        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N ){
            legacyHtml = true;
        } else {
            legacyHtml = false;
        }

        // The keyboard starts hidden, and the window pans rather than resizes when it opens.
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN );
        correlation = 0.0;

        String fbEvent = getString( R.string.fb_linear_regression );
        FirebaseAnalytics  mFirebaseAnalytics = FirebaseAnalytics.getInstance( this );
        Bundle bundle = new Bundle();
        String fb_opt = getString( R.string.fb_opt );
        // The "screen name" entry is added only when the `fb_opt` resource is exactly "true". The
        // event is logged either way.
        if( fb_opt.equals("true") ) {
            bundle.putString( "screen name", "LoginActivity");
        }
        mFirebaseAnalytics.logEvent( fbEvent, bundle );

        // Enables the Up arrow, which `onOptionsItemSelected` handles by finishing the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        title = this.getString( R.string.linear_regression );
        setTitle( title );
        shortTitle = this.getString( R.string.short_linear_regression );

        TextView edTxtINPUT = (EditText) findViewById( R.id.edTxt_INPUT);
        edTxtINPUT.requestFocus();

        // < Read Input data >
        String  inpStr = this.getString( R.string.linear_regression_file) + "_inp.txt";;
        // Restores the input saved by the last Calc. On a first launch the file is missing, and
        // the exception is just logged.
        SpannableStringBuilder savedInput = new SpannableStringBuilder();
        try {
            FileInputStream fileIn;
            Context context = null;
            // A context for this same package is created, so `openFileInput` reads the files that
            // Calc wrote with `openFileOutput`.
            context = this.createPackageContext("net.zenvino.home.easystat", 0);
            fileIn = context.openFileInput( inpStr );
            BufferedReader br = new BufferedReader(new InputStreamReader(fileIn));
            String str1 = null;
            String str2 = "";
            // Each line gets a newline added back, so the restored text gains a trailing newline
            // that the saved input may not have had.
            while((str1 = br.readLine()) != null) {
                String str3 = str1 + newline;
                savedInput.append(str3);
                str2 = str2 + str1;   // This is used for judgement "if( str2 == "")" to know if there is any data input or not.
            }
            fileIn.close();
            TextView edTxtINPUT0 = (TextView) findViewById( R.id.edTxt_INPUT );
            // The `==` test compares references. It holds only when the loop never ran (a file
            // with no lines) and `str2` is still the initial literal; in that case the field gets
            // a single space before the saved text is appended.
            if ( str2 == "" ) {
                edTxtINPUT0.setText(" ");
            } else  {
                edTxtINPUT0.setText("");
            }
            edTxtINPUT0.append( savedInput );
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // < Read Output data >
        String  outStr = this.getString( R.string.linear_regression_file) + "_out.txt";;
        // Restores the last output as plain text, rebuilt line by line.
        SpannableStringBuilder stsz3 = new SpannableStringBuilder();
        try {
            FileInputStream fileIn;
            Context context = null;
            context = this.createPackageContext("net.zenvino.home.easystat", 0);
            fileIn = context.openFileInput( outStr );
            BufferedReader br = new BufferedReader(new InputStreamReader(fileIn));
            String str1 = null;
            while((str1 = br.readLine()) != null) {
                String str3 = str1 + newline;
                stsz3.append(str3);
            }
            fileIn.close();
            TextView edTxtOUTPUT = (TextView) findViewById( R.id.edTxt_OUTPUT);
            edTxtOUTPUT.setText( stsz3 );
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // < Read Date/Time data >
        String  dateTimeStr = this.getString( R.string.linear_regression_file) + "_DT.txt";;
        SpannableStringBuilder stsz4 = new SpannableStringBuilder();
        try {
            FileInputStream fileIn;
            Context context = null;
            context = this.createPackageContext("net.zenvino.home.easystat", 0);
            fileIn = context.openFileInput( dateTimeStr );
            BufferedReader br = new BufferedReader(new InputStreamReader(fileIn));
            // Only the first line is read. If the file is missing, `dateTime` keeps its current
            // value until the next Calc sets it.
            dateTime = br.readLine();
            fileIn.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        EditText  edTxtA = (EditText)findViewById( R.id.edTxt_INPUT);
        // Requests a numeric soft keyboard for the input field.
        edTxtA.setRawInputType( InputType.TYPE_CLASS_NUMBER);

      //-------------------------------------
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize( size );
        int width = size.x;

        // The scaling below sizes text in proportion to the screen width in inches.
        int dpi = getResources().getDisplayMetrics().densityDpi;
        // Width in pixels divided by dots per inch gives the width in inches. For example, 1080 px
        // at 480 dpi gives 2.25.
        float dip = (float)width / (float)dpi;
        // A 2.25-inch-wide screen gives q = 1, so each size below is used as written. A 4.5-inch
        // width would double every size.
        float q = dip / (float)2.25;

        TextView btnHELP = (TextView)findViewById( R.id.btn_HELP );
        btnHELP.setTextSize(17.0f*q);
        // The Japanese label is used only when the default locale equals `Locale.JAPAN` exactly.
        if( Locale.getDefault().equals( Locale.JAPAN ) ) {
            btnHELP.setText("Help, ヘルプ");
        }
        TextView btnEXAMPLE = (TextView)findViewById( R.id.btn_EXAMPLE );
        btnEXAMPLE.setTextSize(15.0f*q);
        TextView btnCALC = (TextView)findViewById( R.id.btn_CALC );
        btnCALC.setTextSize(24.0f*q);
        TextView btnCLEAR = (TextView)findViewById( R.id.btn_CLEAR );
        btnCLEAR.setTextSize(20.0f*q);
        TextView btnCOPY = (TextView)findViewById( R.id.btn_COPY );
        btnCOPY.setTextSize(14.0f*q);
        TextView btnGRAPH = (TextView)findViewById( R.id.btn_GRAPH );
        btnGRAPH.setTextSize(14.0f*q);
        TextView btnSHARE = (TextView)findViewById( R.id.btn_SHARE );
        btnSHARE.setTextSize(15.0f*q);
        TextView txViewINPUT = (TextView)findViewById( R.id.txView_INPUT );
        txViewINPUT.setTextSize(17.0f*q);
        TextView edTxINPUT = (TextView)findViewById( R.id.edTxt_INPUT );
        edTxINPUT.setTextSize(17.0f*q);
        TextView txViewOUTPUT = (TextView)findViewById( R.id.txView_OUTPUT );
        txViewOUTPUT.setTextSize(17.0f*q);
        TextView edTxOUTPUT = (TextView)findViewById( R.id.edTxt_OUTPUT );
        edTxOUTPUT.setTextSize(17.0f*q);
    }

//------------------ << Menu Bar >> --------------------------//

    @Override
    public boolean  onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes this screen. Every item, including that one, still goes on to the
        // superclass handler.
        switch( item.getItemId() ) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected( item );
    }
}

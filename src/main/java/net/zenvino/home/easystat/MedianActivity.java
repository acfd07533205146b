/*
 * Reads up to 100 numbers typed into the input box, separated by whitespace or commas, and shows
 * their sorted list, median, range, quartiles, mean and quartile deviation in the output box. Calc
 * parses the values into xData starting at index 1 and fills the min, q1, median, q3 and max
 * fields. It then writes the input, the output and the timestamp to three private files and clears
 * needsCalc. onCreate reads those files back on the next launch. Share and Graph refuse to run
 * while needsCalc is true, and Example and Clear set it again; Graph hands the array and the five
 * summary values to MedianGraphActivity through Intent extras.
 */
package net.zenvino.home.easystat;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.StringTokenizer;

public class MedianActivity extends AppCompatActivity {

    /**
     * Line separator used in messages and output; char 10 is the same line feed as "\n", which
     * onCreate also uses when rebuilding the saved output.
     */
    String newline = String.valueOf((char)10) ;
    /**
     * Number of values parsed by the last successful Calc; only slots 1 to dataCount of xData hold
     * them, and Graph sends it as "n".
     */
    int dataCount ;

    /**
     * Hides the soft keyboard only when some view has focus, because the window token is taken
     * from the focused view.
     */
    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE) ;
        if( getCurrentFocus() != null ) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0) ;
        }
    }

    /**
     * Shows a short toast centred slightly above the middle, with a white background; each
     * TextView among the toast view's direct children gets blue 18sp text.
     */
    private void showToast( String msg ) {
        Toast toast = Toast.makeText(this, msg ,
                Toast.LENGTH_SHORT);
        View toastView = toast.getView();
        toast.setGravity(Gravity.CENTER, 0, -10);
        toastView.setBackgroundColor(Color.WHITE);  //背景色
        if (toastView instanceof ViewGroup) {
            ViewGroup gr = (ViewGroup) toastView;
            int cc = gr.getChildCount();
            int i = 0;
            for (; i < cc; i++) {
                View child = gr.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(Color.BLUE); //文字色
                    ((TextView) child).setTextSize(18); //文字サイズ
                }
            }
        }
        toast.show();
    }

    /**
     * Scales every label and button to the physical screen width: the width in inches divided by
     * 2.25 gives a factor that multiplies each view's own base size in sp. For example, 1080 px at
     * 480 dpi is 2.25 inches, so the factor is 1.0 and the input label gets 17; in landscape the
     * width is halved first.
     */
    private void adjustTextSizes() {
        Configuration config = getResources().getConfiguration();
        Display disp = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);
        int widthPx = size.x;
        float densityDpi =
                getResources().getDisplayMetrics().densityDpi;
        // widthPx is an int but densityDpi is a float, so this is a float division and fractional
        // inches are kept.
        float width = widthPx / densityDpi;  // inches

        if( config.orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            width = width / 2 ;
        }

        float newtextSize = width / 2.25f ;

        TextView tv_INPUT = (TextView)this.findViewById(R.id.txView_INPUT) ;
        tv_INPUT.setTextSize( newtextSize * 17 ) ;

        TextView tv_OUTPUT = (TextView)this.findViewById(R.id.txView_OUTPUT);
        tv_OUTPUT.setTextSize( newtextSize * 17 ) ;

        tv_INPUT = (TextView)this.findViewById(R.id.edTxt_INPUT) ;
        tv_INPUT.setTextSize( newtextSize * 17 ) ;

        tv_OUTPUT = (TextView)this.findViewById(R.id.edTxt_OUTPUT);
        tv_OUTPUT.setTextSize( newtextSize * 17 ) ;

        TextView  tv = (TextView)this.findViewById(R.id.btn_HELP) ;
        tv.setTextSize( newtextSize * 17 ) ;
        // Only the exact Japan locale replaces the help button's text; every other locale keeps
        // the text from the layout.
        if(Locale.getDefault().equals(Locale.JAPAN)) {
            tv.setText( "Help, ヘルプ" ) ;
        }
        tv = (TextView)this.findViewById(R.id.btn_EXAMPLE) ;
        tv.setTextSize( newtextSize * 15 ) ;

        tv = (TextView)this.findViewById(R.id.btn_CALC) ;
        tv.setTextSize( newtextSize * 24 ) ;

        tv = (TextView)this.findViewById(R.id.btn_CLEAR) ;
        tv.setTextSize( newtextSize * 20 ) ;

        tv = (TextView)this.findViewById(R.id.btn_COPY) ;
        tv.setTextSize( newtextSize * 14 ) ;

        tv = (TextView)this.findViewById(R.id.btn_GRAPH) ;
        tv.setTextSize( newtextSize * 14 ) ;

        tv = (TextView)this.findViewById(R.id.btn_SHARE) ;
        tv.setTextSize( newtextSize * 15 ) ;
    }

    /**
     * Loads five sample values (5, 4, 1, 2, 3, split over line breaks and double spaces, which the
     * tokenizer treats alike) and blanks the output. It sets needsCalc so Share and Graph wait for
     * a Calc on the new data.
     */
    public void btn_EXAMPLE_onClick(View view) {
        TextView editText = (TextView)findViewById( R.id.edTxt_INPUT );
        String exampleData = "5\n"+ "4\n"+ "1  2  3" ;
        editText.setText(exampleData ) ;
        editText = (TextView)findViewById( R.id.edTxt_OUTPUT );
        editText.setText( " " ) ;
        needsCalc = true ;
    }

    public void btn_CLEAR_onClick(View view) {
        TextView edittext = (TextView)findViewById( R.id.edTxt_INPUT );
        edittext.setText( "" ) ;
        edittext = (TextView)findViewById( R.id.edTxt_OUTPUT );
        edittext.setText( "" ) ;
        needsCalc = true ;
        hideKeyboard() ;
    }

    /**
     * True until a Calc succeeds; Example, Clear and a failed Calc set it again. It also starts
     * out true when the activity is created, even though onCreate restores the old output text.
     */
    boolean needsCalc = true ;
    String timestamp ;
    /**
     * Holds the parsed values in slots 1 to 100; Calc never writes slot 0, which is why the array
     * has 101 entries.
     */
    double[] xData  = new double[101] ;
    double max ;
    double q3 ;
    double median ;
    double q1 ;
    double min ;

    String title ;
    String shortTitle ;


    /**
     * Parses, checks, computes and records the data. Commas become spaces, so "1,2, 3" and "1 2 3"
     * both give three tokens. Parsing stops at the first token that is not a number or at the
     * 101st token, and fewer than two values is also an error. Only a fully valid input reaches
     * the sort, the summary and the three file writes.
     */
    public void btn_CALC_onClick(View view) {
        hideKeyboard() ;

        // Taken once, so the header line, the saved _DT file and a later Share subject all carry
        // the same moment.
        timestamp = _OtherMethod.currentDateTime() ;

        EditText edText_INPUT = (EditText)findViewById( R.id.edTxt_INPUT ) ;
        String text_INPUT_orig = edText_INPUT.getText().toString() ;

        String delimiter = "," ;
        String text_INPUT = text_INPUT_orig.replaceAll( delimiter, " " ) ;

        TextView edText_OUTPUT = (TextView)findViewById( R.id.edTxt_OUTPUT );
        String message = "";

        StringTokenizer st = new StringTokenizer( text_INPUT ) ;

        // cou is incremented before the store, so the first value goes to xData[1] and cou ends
        // equal to the number of values.
        int cou = 0 ; // count n.

        while( st.hasMoreTokens() ) {
            String token = st.nextToken() ;
            cou ++ ;
            // The limit is checked before storing, so the 101st token stops the loop without
            // writing index 101, which is past the end of the array.
            if( cou > 100 ) {
                message = "Can not accept >100 data." + newline ;
                break;
            }
            try {
                // Any token Double.valueOf rejects ends the loop, and its text is quoted in the
                // message.
                xData[cou] = Double.valueOf(token);
            } catch( NumberFormatException e ) {
                message = "Can not enter  '" + token + "'." ;
                break ;
            }

        }

        // These count checks run only when parsing reported no error, so a bad token is reported
        // instead of "No Data."
        if( message.isEmpty() ) {
            if( cou == 0 ) {
                message = "No Data." ;
            } else if( cou == 1 ) {
                message = "n must be >=2." ;
            }
        }

        // On any error nothing is saved, and needsCalc is set so Share and Graph wait for a new
        // Calc.
        if( !message.isEmpty() ) {
            edText_OUTPUT.setText( message ) ;
            edText_OUTPUT.setTextColor( Color.RED );
            needsCalc = true ;

        } else {
            // dataCount is set only here, on success, so Graph never receives a count from
            // rejected input.
            dataCount = cou ;

            edText_OUTPUT.setText("## "+title+" ## (" + timestamp +")\n\n") ;
            edText_OUTPUT.setTextColor( Color.BLACK ) ;

            edText_OUTPUT.append("Data = ") ;
            // Printed before sorting, so this line shows the input order; the next line shows the
            // same slots after the sort.
            edText_OUTPUT.append(_OtherMethod.formatValues( cou , xData ) + "\n") ;

            // Called here before the quartiles, the mean and the later Graph extras are taken from
            // xData.
            _StatMethod.sort( cou , xData ) ;
            edText_OUTPUT.append("Sorted Data = ") ;
            edText_OUTPUT.append(_OtherMethod.formatValues( cou , xData ) + "\n") ;

            // The returned array is read as min, first quartile, median, third quartile and max at
            // indices 0 to 4.
            double[] retArray = _StatMethod.quartiles( cou , xData ) ;
            min = retArray[ 0 ] ;
            q1  = retArray[ 1 ] ;
            median = retArray[ 2 ] ;
            q3 = retArray[ 3 ] ;
            max = retArray[ 4 ] ;
            edText_OUTPUT.append( "n = " + cou + newline+newline ) ;
            // Values are cast to float for display, which prints fewer digits than the double
            // would.
            edText_OUTPUT.append( "Median = " + (float)median + newline ) ;
            edText_OUTPUT.append( "Range  = " + (float)(max - min) +
                    "  ( " + (float)min+ " ----  " +(float)max + " )"+newline ) ;
            edText_OUTPUT.append( newline ) ;
            edText_OUTPUT.append( "--- Quartiles (Q)---" + newline ) ;
            edText_OUTPUT.append( "  0th Q (Min) = " + (float)min + newline ) ;
            edText_OUTPUT.append( "  1st Q            = " + (float)q1 + newline ) ;
            edText_OUTPUT.append( "  2nd Q (Median) = " + (float)median + newline ) ;
            edText_OUTPUT.append( "           [Arithmetic Mean = "+(float)_StatMethod.mean(cou,xData)+"]" + newline) ;
            edText_OUTPUT.append( "  3rd Q            = " + (float)q3 + newline ) ;
            edText_OUTPUT.append( "  4th Q (Max)  = " + (float)max + newline ) ;
            edText_OUTPUT.append( " " + newline ) ;
            // The float cast applies to q3 - q1 before the division; for q1 = 2 and q3 = 4 this
            // prints 1.0.
            edText_OUTPUT.append( "Quartile Deviation = " + (float)(q3 - q1 )/2 + newline ) ;
            edText_OUTPUT.append(newline) ;

            // The saved input is the comma-replaced text, so after a restart any commas come back
            // as spaces.
            String filename = getString(R.string.median_range_file) + "_inp.txt" ;

            // Each of the three writes closes its stream in finally and only prints its failure,
            // so one failed write does not stop the others or the result shown.
            try {
                FileOutputStream fileOutputStream =
                        openFileOutput(filename, MODE_PRIVATE) ;
                try { fileOutputStream.write( text_INPUT.getBytes() ) ; } finally { fileOutputStream.close() ; }
            } catch( FileNotFoundException e ) {
                e.printStackTrace() ;
            } catch( IOException e ) {
                e.printStackTrace() ;
            }

            filename = getString(R.string.median_range_file) + "_out.txt" ;
            // Reads back the output just appended, so the file holds exactly the text on screen.
            String text_OUTPUT = ((EditText)findViewById( R.id.edTxt_OUTPUT )).getText().toString() ;

            try {
                FileOutputStream fileOutputStream =
                        openFileOutput(filename, MODE_PRIVATE) ;
                try { fileOutputStream.write( text_OUTPUT.getBytes() ) ; } finally { fileOutputStream.close() ; }
            } catch( FileNotFoundException e ) {
                e.printStackTrace() ;
            } catch( IOException e ) {
                e.printStackTrace() ;
            }

            filename = getString(R.string.median_range_file) + "_DT.txt" ;
            try {
                FileOutputStream fileOutputStream =
                        openFileOutput(filename, MODE_PRIVATE) ;
                try { fileOutputStream.write( timestamp.getBytes() ) ; } finally { fileOutputStream.close() ; }
            } catch( FileNotFoundException e ) {
                e.printStackTrace() ;
            } catch( IOException e ) {
                e.printStackTrace() ;
            }

            // Cleared after the writes, whether they succeeded or not, which enables Share and
            // Graph.
            needsCalc = false ;
        }
    }

    /**
     * Copies whatever the output box shows, error messages included, as plain text; unlike Share
     * and Graph it does not check needsCalc.
     */
    public void btn_COPY_onClick(View view) {

        EditText output = (EditText)findViewById(R.id.edTxt_OUTPUT );

        ClipData.Item item = new ClipData.Item( output.getText() );
        String[] clipDescription = { ClipDescription.MIMETYPE_TEXT_PLAIN };
        ClipData cd = new ClipData( new ClipDescription("text_data",clipDescription), item ) ;
        ClipboardManager cmgr = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE) ;
        cmgr.setPrimaryClip( cd ) ;
        showToast( "Copied to Clipboard." ) ;
    }

    /**
     * Sends the output text with ACTION_SEND as plain text; the subject joins shortTitle with the
     * timestamp of the last Calc.
     */
    public void btn_SHARE_onClick(View view) {
        if( needsCalc ) {
            showToast("Please tap [Calc] button first.");
        } else {
            EditText output = (EditText) findViewById(R.id.edTxt_OUTPUT);

            String text_OUTPUT = output.getText().toString();

            Intent mailer = new Intent(Intent.ACTION_SEND);
            mailer.setType("text/plain");
            mailer.putExtra(Intent.EXTRA_SUBJECT, "sT: " + shortTitle + " (" + timestamp + ")");
            mailer.putExtra(Intent.EXTRA_TEXT, text_OUTPUT);
            startActivity(mailer);
        }
    }

    /**
     * Opens the help screen; Graph uses the same request code 1000.
     */
    public void btn_HELP_onClick(View view) {
        Intent intent = new Intent(getApplication(), MedianHelpActivity.class);
        startActivityForResult(intent, 1000);
    }

    /**
     * Passes the whole 101-slot array; the receiving screen uses "n" to know how many slots,
     * counted from 1, hold data.
     */
    public void btn_GRAPH_onClick(View view) {

        if( needsCalc ) {
            showToast("Please tap [Calc] button first.");
        } else {
            Intent intent = new Intent(getApplication(), MedianGraphActivity.class);
            intent.putExtra("xData", xData); // In fact, only the top 1-n is important.
            intent.putExtra("n", dataCount);
            intent.putExtra("max", max);
            intent.putExtra("3rdQ", q3);
            intent.putExtra("median", median);
            intent.putExtra("1stQ", q1);
            intent.putExtra("min", min);
            startActivityForResult(intent, 1000);
        }
    }

    /**
     * Sets up the layout, crash reporting and an analytics event, then restores the last saved
     * input, output and timestamp from the three private files. Each file is read in its own try
     * block, so a missing file, as on first launch, only skips that part. Text sizes are adjusted
     * after the views have their restored content.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState ) ;
        setContentView( R.layout.median ) ;
        io.fabric.sdk.android.Fabric.with( this, new com.crashlytics.android.Crashlytics() ) ;

        // Obtain the Firebase Analytics instance.
        int apiLevel = Build.VERSION.SDK_INT;
        String class_num = getString(R.string.fb_median_range);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();

        // The parameter is added only when the fb_opt string resource is "true"; the event is
        // logged either way.
        if( getString(R.string.fb_opt).equals("true") ) {
            params.putString("screen name", "LoginActivity");
        }

        firebaseAnalytics.logEvent( class_num , params ) ;

        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN ) ;

        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN ) ;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // 戻るボタン表示

        title = getString(R.string.median_range);
        setTitle( title );
        shortTitle = getString(R.string.short_median_range);

        TextView edText_INPUT = (TextView)findViewById( R.id.edTxt_INPUT) ;
        edText_INPUT.requestFocus() ;

        String filename = getString(R.string.median_range_file) + "_inp.txt" ;

        FileInputStream inputStream = null ;
        String test = "" ;
        SpannableStringBuilder strBuilder = new SpannableStringBuilder() ;

        try {
            // A context for this app's own package opens the same private storage that
            // openFileOutput wrote to in Calc.
            inputStream = createPackageContext(
                    "net.zenvino.home.easystat" , 0 )
                    .openFileInput( filename ) ;
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader( inputStream ) ) ;
            String line = "" ;
            // readLine drops line ends, so each line gets one appended; test gathers the lines
            // without them.
            while( ( line = reader.readLine() ) != null ) {
                strBuilder.append( line + newline ) ;
                test += line ;
            }
            inputStream.close() ;

            TextView inputText = (TextView)findViewById( R.id.edTxt_INPUT ) ;
            if( test == "" ) {
                inputText.setText( " " ) ;
            } else {
                inputText.setText( "" ) ;
            }
            inputText.append( strBuilder ) ;

        } catch( FileNotFoundException e ) {
            e.printStackTrace() ;
        } catch( PackageManager.NameNotFoundException ne ) {
            ne.printStackTrace() ;
        } catch( IOException e ) {
            e.printStackTrace() ;
        }

        filename = getString(R.string.median_range_file) + "_out.txt" ;

        inputStream = null ;
        strBuilder = new SpannableStringBuilder() ;

        try {
            inputStream = createPackageContext(
                    "net.zenvino.home.easystat" , 0 )
                    .openFileInput( filename ) ;
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader( inputStream ) ) ;
            String line = "" ;
            while( ( line = reader.readLine() ) != null ) {
                strBuilder.append( line + "\n" ) ;
            }
            inputStream.close() ;
            TextView scoreText = (TextView)findViewById( R.id.edTxt_OUTPUT ) ;
            scoreText.setText( strBuilder ) ;
        } catch( FileNotFoundException e ) {
            e.printStackTrace() ;
        } catch( PackageManager.NameNotFoundException ne ) {
            ne.printStackTrace() ;
        } catch( IOException e ) {
            e.printStackTrace() ;
        }

        filename = getString(R.string.median_range_file) + "_DT.txt" ;

        inputStream = null ;
        strBuilder = new SpannableStringBuilder() ;

        try {
            inputStream = createPackageContext(
                    "net.zenvino.home.easystat" , 0 )
                    .openFileInput( filename ) ;
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader( inputStream ) ) ;
            // Only the first line is read; timestamp stays null if the file is missing.
            timestamp = reader.readLine() ;
            inputStream.close() ;
        } catch( FileNotFoundException e ) {
            e.printStackTrace() ;
        } catch( PackageManager.NameNotFoundException ne ) {
            ne.printStackTrace() ;
        } catch( IOException e ) {
            e.printStackTrace() ;
        }

        adjustTextSizes() ;

        EditText editText = (EditText)findViewById( R.id.edTxt_INPUT ) ;

        // Requests a number keyboard; unlike setInputType, setRawInputType does not replace the
        // key listener, and Calc is where non-numeric tokens are rejected.
        editText.setRawInputType( InputType.TYPE_CLASS_NUMBER ) ;
    }


    /**
     * The action bar's home arrow finishes this activity; the item is still passed to the
     * superclass afterwards.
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

/*
 * Reads numbers typed by the user, separated by spaces or commas, and computes descriptive
 * statistics for them: mean, both standard deviations, SEM, t-based confidence intervals,
 * skewness, kurtosis, sums, variances and other means. It writes them as a text report into the
 * output view, using HTML where subscripts are needed. The calc handler fills the shared data
 * array and the result fields. It then saves the parsed input, the finished report and the
 * timestamp to three private files, which onCreate reads back so the screen is restored on the
 * next launch. The noResult flag links the handlers: calc clears it only on success, while clear,
 * example and every input error set it. The graph and share buttons refuse to run while it is set.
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
import android.widget.Button;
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

public class MeanSemActivity  extends AppCompatActivity
{
    /**
     * Number of values parsed by the last successful calc, passed with data to the graph screen.
     */
    int				sampleCount;
    /**
     * Results of the last calc are kept as fields because the graph handler sends them on long
     * after calc returns.
     */
    double			mean, sdSample, sdPopulation, sem;
    /**
     * Critical t values for the 95% and 99% intervals, assigned only when the population SD is
     * non-zero.
     */
    double			ci95TValue, ci99TValue;
    String          calcDate, title, shortTitle;
    /**
     * noResult starts true, so graph and share are blocked until a calc finishes; legacyHtml is
     * set in onCreate and picks the Html.fromHtml overload.
     */
    boolean         noResult = true, legacyHtml;
    String          newline =  String.valueOf('\n');
    /**
     * Five fixed decimals, used only to print the t values.
     */
    String          zeroPattern = "0.00000";
    /**
     * Starts from the default locale, but calc forces its decimal separator to a point before
     * formatting.
     */
    DecimalFormatSymbols  decimalSymbols = new DecimalFormatSymbols(Locale.getDefault());

    /**
     * Values are stored from index 1 up to index 100 and index 0 is never written here, so 101
     * slots hold at most 100 values.
     */
    double[]    data = new double[101];            //  Data (Max 100)


    /**
     * Width of the default display in inches, as pixel width divided by density in dots per inch;
     * for example 1080 px at 480 dpi gives 2.25.
     */
    private float getScreenWidthInches(){
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int    width = size.x;

        float  widthInInches = (float) width / getResources().getDisplayMetrics().densityDpi;

        return widthInInches;
    }


    //  Toast message
    //
    private void showToast(String s) {
        // Shows a short toast placed just above centre, with a white background and 18 sp blue
        // text; the recolouring only reaches TextViews that are direct children of the toast view
        // when that view is a ViewGroup.
        int  textSize = 18;

        Toast toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
        View v = toast.getView();

        int  toastOffset = -10;
        toast.setGravity ( Gravity.CENTER, 0, toastOffset);
        v.setBackgroundColor(Color.WHITE);

        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)v;

            for (int i=0;i<viewGroup.getChildCount();i++) {
                View sv = viewGroup.getChildAt(i);
                if (sv instanceof TextView) {
                    ((TextView)sv).setTextColor( Color.BLUE );
                    ((TextView) sv).setTextSize(textSize);
                }
            }
        }
        toast.show();
    }
    //
    //  Toast message


    private void hideKeyboard(){
        // The keyboard is hidden only when some view has focus, since the window token is taken
        // from the focused view.
        InputMethodManager  imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }


    /**
     * Appends HTML-formatted text to the output view; below API 24 the single-argument fromHtml is
     * used, because the overload taking a mode flag is not available there.
     */
    private void appendHtmlOutput(String text) {
        final TextView  tv = (TextView)MeanSemActivity.this.findViewById(R.id.edTxt_OUTPUT);

        if (legacyHtml)   tv.append( Html.fromHtml(text) );
        else              tv.append( Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) );
    }



    private void applyTextSizes() {
        Configuration  config = getResources().getConfiguration();
        final float  REFERENCE_SIZE_INCH = 2.25F;
        // Every label size is scaled by screen width against a 2.25-inch reference; on a
        // 4.5-inch-wide screen the ratio is 2, so the calc button gets 48 sp and the clear button
        // 40 sp.
        float  ratio = getScreenWidthInches() / REFERENCE_SIZE_INCH;

        //  TextView
        float  mainTextSpSize =  (20*ratio);

        TextView helpBtn = (TextView)MeanSemActivity.this.findViewById(R.id.btn_HELP);
        helpBtn.setTextSize( (17*ratio) );
        // Locale.equals compares language and country, so only a default locale exactly equal to
        // Japan gets the bilingual help label.
        if (Locale.getDefault().equals(Locale.JAPAN)) {
            helpBtn.setText("Help, ヘルプ");
        }

        TextView exampleBtn = (TextView)MeanSemActivity.this.findViewById(R.id.btn_EXAMPLE);
        exampleBtn.setTextSize( (15*ratio) );


        TextView calcBtn = (TextView)MeanSemActivity.this.findViewById(R.id.btn_CALC);
        calcBtn.setTextSize( (24*ratio) );

        TextView clearBtn = (TextView)MeanSemActivity.this.findViewById(R.id.btn_CLEAR);
        clearBtn.setTextSize(mainTextSpSize);

        TextView copyBtn = (TextView)MeanSemActivity.this.findViewById(R.id.btn_COPY);
        copyBtn.setTextSize( (14*ratio) );

        TextView graphBtn = (TextView)MeanSemActivity.this.findViewById(R.id.btn_GRAPH);
        graphBtn.setTextSize( (14*ratio) );

        TextView shareBtn = (TextView)MeanSemActivity.this.findViewById(R.id.btn_SHARE);
        shareBtn.setTextSize( (15*ratio) );


        // TextView for Label
        ((TextView)MeanSemActivity.this.findViewById(R.id.txView_INPUT)).setTextSize((17.0F * ratio));
        ((TextView)MeanSemActivity.this.findViewById(R.id.edTxt_INPUT)).setTextSize((17.0F * ratio));

        ((TextView)MeanSemActivity.this.findViewById(R.id.txView_OUTPUT)).setTextSize((17.0F * ratio));
        ((TextView)MeanSemActivity.this.findViewById(R.id.edTxt_OUTPUT)).setTextSize((17.0F * ratio));
    }
    //  End of private void applyTextSizes()




    ///////////////////////////////////////////////////////////////////////////
    //  Main Process (Tap the Calc Button)
    //
    public void btn_CALC_onClick(View v){
        // Parses the input, validates it, computes all statistics and builds the report section by
        // section; any validation failure replaces the output with a red message, sets noResult
        // and returns before any file is written.
        String  rawInputString, parsedString;

        calcDate = _OtherMethod.currentDateTime();
        // Forcing a point as decimal separator keeps the printed t values locale-independent; this
        // also mutates the shared symbols field for later calls.
        decimalSymbols.setDecimalSeparator('.');
        DecimalFormat df = new DecimalFormat(zeroPattern, decimalSymbols);

        hideKeyboard();


        //  Get Input Data
        //
        rawInputString = ((TextView)findViewById(R.id.edTxt_INPUT)).getText().toString();
        // Commas become spaces because the tokenizer splits on whitespace by default, so '1, 2 3'
        // gives three values; a comma can never act as a decimal separator.
        parsedString = rawInputString.replaceAll(",", " ");

        TextView outputView = (TextView)findViewById(R.id.edTxt_OUTPUT);


        // k counts tokens and doubles as the 1-based storage index, so after the loop it equals n.
        int  k = 0;
        StringTokenizer st = new StringTokenizer(parsedString);
        while (st.hasMoreTokens()) {
            k += 1;
            // The 101st token aborts before it is stored, so data[100] is the last slot ever
            // written.
            if (k > 100) {
                outputView.setText("Can not accept >100 data." + newline);
                outputView.setTextColor(Color.RED);
                noResult = true;
                return;
            }

            String S = st.nextToken();
            try {
                // Double.valueOf also accepts forms such as '1e3', 'NaN' or 'Infinity'; any token
                // it rejects stops the calc and is echoed in the message.
                data[k] = Double.valueOf( S );
            }
            catch (NumberFormatException e) {
                outputView.setText("Can not enter  '" + S + "'.");
                outputView.setTextColor(Color.RED);
                noResult = true;
                return;
            }
        }

        // Empty or whitespace-only input produces no tokens.
        if (k == 0) {
            outputView.setText("No Data.");
            outputView.setTextColor(Color.RED);
            noResult = true;
            return;
        }

        // At least two values are required because the unbiased variance divides by n-1.
        if (k == 1) {
            outputView.setText("n must be >=2.");
            outputView.setTextColor(Color.RED);
            noResult = true;
            return;
        }
        // sampleCount is updated only once validation has passed.
        sampleCount = k;

        mean = _StatMethod.mean(sampleCount, data);

        double  vUnbiased = _StatMethod.unbiasedVariance(sampleCount, data);   // Unbiased variance (n-1)
        double  vTrue = _StatMethod.populationVariance(sampleCount, data);   //  True (population) variance
        sdSample = Math.sqrt(vUnbiased);
        sdPopulation = Math.sqrt(vTrue);

        // SEM uses the n-1 SD; for the example input n is 9, so SEM is sdSample divided by 3.
        sem = sdSample / Math.sqrt((double) sampleCount);
        // The coefficient of variation uses the population SD and the absolute mean; SD 2 with
        // mean -8 gives 25.
        double  cvTrue = Math.abs(sdPopulation / mean) * 100;  // = Coefficient Of Variation (%)


        //  This is for display on the Output TextView
        //
        outputView.setText("## " + title + " ## (" + calcDate + ")" + newline + newline);

        // Resets the colour a previous error message may have left red.
        outputView.setTextColor(Color.BLACK);
        outputView.append("Data = ");
        outputView.append( _OtherMethod.formatValues(sampleCount, data) + newline);

        outputView.append("[Mean, SD and SEM]" + newline);
        outputView.append("   Arithmetic Mean = " + (float)mean + newline);

        // HTML lines end in <BR> rather than a newline character, because fromHtml collapses plain
        // newlines into spaces.
        String  H1 = "SD<sub><small>(n)</sub></small> = " + (float)sdPopulation + " (Standard Deviation)<BR>";
        outputView.append("   ");                      appendHtmlOutput(H1);

        H1 = "SD<sub><small>(n-1)</sub></small> = " + (float)sdSample + " (Standard Deviation)<BR>";
        outputView.append("   "); appendHtmlOutput(H1);

        outputView.append("   SEM = " + (float)sem  + newline);
        outputView.append("          (Standard error of the mean)" + newline);

        outputView.append("   n = " + sampleCount + newline);
        outputView.append(newline);




        outputView.append("[Confidence Interval (CI)]" + newline);
        // A zero population SD means all values are equal and SEM is zero, so both interval lines
        // are replaced by a note.
        if (sdPopulation == 0) {
            outputView.append("   SD = 0 -->  \n      Can not calc Confidence Interval. \n\n");
        }
        else {
            double   L;

            // The two-sided 95% interval uses the upper 0.025 tail with n-1 degrees of freedom,
            // and the label prints the two-sided level 0.05; L is t times SEM and the interval is
            // mean minus L to mean plus L.
            ci95TValue = _StatMethod.tValue((sampleCount - 1), 0.025);
            L = ci95TValue * sem;
            outputView.append("   95% CI :  " + (float)(mean - L) + "   ---   " + (float)(mean + L) + newline);
            outputView.append("              t("+(sampleCount - 1) + ", " + 0.05 + ") = " + df.format( ci95TValue ) + newline);

            // Same construction for 99%, with the 0.005 tail and label 0.01.
            ci99TValue = _StatMethod.tValue((sampleCount - 1), 0.005);
            L = ci99TValue * sem;
            outputView.append("   99% CI :  " + (float)(mean - L) + "   ---   " +  (float)(mean + L) + newline);
            outputView.append("              t("+(sampleCount - 1) + ", " + 0.01 + ") = " + df.format( ci99TValue ) + newline + newline);
        }



        outputView.append("[Skewness and Kurtosis]" + newline + newline);
        outputView.append("   ### > See [Help] " + newline + newline);

        double  g1, g2, G1;
        String  s;

        // Skewness and kurtosis are standardised by the SD, so the same zero-SD guard skips them.
        if (sdPopulation == 0) {
            s = "   SD = 0 -->  \n      Can not calc Skewness and Kurtosis. \n\n";
        }
        else {
            g1 = _StatMethod.skewness(sampleCount, data);
            String H2 = "Skewness (g<sub><small>1</sub></small>) = " + (float)g1 + "<BR>";
            outputView.append("   ");
            appendHtmlOutput(H2);
            s = "          (Excel: SKEW.P function)" + newline;
        }
        outputView.append(s);


        // Every line below is written only for a non-zero SD; the note above already covers the
        // zero case.
        if (sdPopulation != 0) {

            //  G1
            if (sampleCount <= 2) {
                outputView.append("   ");
                appendHtmlOutput("Skewness (G<sub><small>1</sub></small>) : Can not calculate.");
                outputView.append(newline);
            }
            else {
                G1 = _StatMethod.adjustedSkewness(sampleCount, data);
                outputView.append("   ");
                appendHtmlOutput( "Skewness (G<sub><small>1</sub></small>) = " + (float)G1 + "<BR>" );

            }
            outputView.append("          (Excel: SKEW function)" + newline);


            //  g2
            g2 = _StatMethod.excessKurtosis(sampleCount, data);

            outputView.append("   ");
            // Plain kurtosis is printed as excess kurtosis plus 3; for normally distributed data
            // it is near 3 and g2 near 0.
            appendHtmlOutput("Kurtosis (\u03B1<sub><small>4</sub></small> (= g<sub><small>2</sub></small> + 3) ) = " + (float)(3 + g2) + "<BR>" );

            outputView.append("   ");
            appendHtmlOutput("Kurtosis (g<sub><small>2</sub></small>) = " + (float)g2 + "<BR>" );


            // G2
            if (sampleCount <= 3) {
                // Plain text here, unlike the HTML lines around it, so G2 has no subscript.
                outputView.append("   Kurtosis (G2) : Can not calculate." + newline);
            }
            else {
                double G2 = _StatMethod.adjustedKurtosis(sampleCount, data);

                outputView.append("   ");
                appendHtmlOutput("Kurtosis (G<sub><small>2</sub></small>) = " + (float)G2 + "<BR>" );
            }
            outputView.append("          (Excel: KURT function)" + newline);
        }



        outputView.append(newline);
        outputView.append("[Others]" + newline);
        // Sum and sum of squares use the same n values as the statistics above.
        outputView.append("   Sum = " + (float)_StatMethod.sum(sampleCount, data) + "  (Sum of Data)" + newline);
        outputView.append("   SS = " + (float)_StatMethod.sumOfSquares(sampleCount, data) + "  (Sum of Squares)" + newline);
        outputView.append(newline);

        // Both variances are printed next to each other; they differ by the factor n/(n-1), e.g.
        // 9/8 for the example input.
        String H3 = "V<sub><small>(n)</sub></small> = " + (float)vTrue + "  (Variance)<BR>";
        outputView.append("   ");
        appendHtmlOutput(H3);

        H3 = "V<sub><small>(n-1)</sub></small> = " + (float)vUnbiased + "  (Unbiased variance)<BR>";
        outputView.append("   ");
        appendHtmlOutput(H3);

        outputView.append(newline);

        String  excelNote = "          (Excel: STDEV.P function)" + newline;
        H3 = "SD<sub><small>(n)</sub></small> = " + (float)sdPopulation  + "<BR>";
        outputView.append("   ");
        appendHtmlOutput(H3);
        outputView.append(excelNote);

        excelNote = "          (Excel: STDEV function)" + newline;
        H3 = "SD<sub><small>(n-1)</sub></small> = " + (float)sdSample + "<BR>";
        outputView.append("   "); appendHtmlOutput(H3);
        outputView.append(excelNote);

        outputView.append(newline);
        outputView.append("   %CV = " + (float)cvTrue + newline);

        outputView.append(newline);
        outputView.append("[Various Means]" + newline);
        outputView.append("   Arithmetic Mean = " + (float)mean + newline);
        // The geometric and harmonic means are taken over the same n values.
        outputView.append("   Geometric mean = " + (float)_StatMethod.geometricMean(sampleCount, data) + newline);
        outputView.append("   Harmonic mean = " + (float)_StatMethod.harmonicMean(sampleCount, data) + newline);
        outputView.append(newline);


        //  Data Save by using openFileOutput(***.txt)
        //    1) parsedString  for edTxt_INPUT
        //    2) outputString for edTxt_OUTPUT
        //
        //   * ./files/***.txt
        String fNameINPUT = getString(R.string.mean_file) + "_inp.txt";
        // The three files are written only after the output text is complete, so _out.txt holds
        // the full report.
        String fileText = parsedString;
        // One stream variable serves all three writes; each inner finally closes it even when
        // write fails, and errors are only printed, so the report stays on screen.
        FileOutputStream  fileOutputStream = null;

        try {
            fileOutputStream = openFileOutput(fNameINPUT, MODE_PRIVATE);
            // getBytes uses the default charset, matching the default-charset reader in onCreate.
            try { fileOutputStream.write( fileText.getBytes() ); } finally { fileOutputStream.close(); }
        }
        catch (FileNotFoundException e) {e.printStackTrace();}
        catch (IOException e) {e.printStackTrace();}

        String fNameOUTPUT = getString(R.string.mean_file) + "_out.txt";
        TextView outputTXtV = (TextView)findViewById(R.id.edTxt_OUTPUT);
        // The report is read back from the view rather than rebuilt, so the file holds exactly the
        // shown characters, with HTML already rendered.
        fileText = outputTXtV.getText().toString();

        try {
            fileOutputStream = openFileOutput(fNameOUTPUT, MODE_PRIVATE);
            try { fileOutputStream.write( fileText.getBytes() ); } finally { fileOutputStream.close(); }
        }
        catch (FileNotFoundException e) {e.printStackTrace();}
        catch (IOException e) {e.printStackTrace();}



        String  fileNameDT = getString(R.string.mean_file) + "_DT.txt";
        // The timestamp is saved separately so the share subject can be rebuilt after a restart.
        fileText = calcDate;

        try {
            fileOutputStream = openFileOutput(fileNameDT, MODE_PRIVATE);
            try { fileOutputStream.write( fileText.getBytes() ); } finally { fileOutputStream.close(); }
        } catch (FileNotFoundException e) {e.printStackTrace();}
        catch (IOException e) {e.printStackTrace();}


        // Cleared only at the very end, so graph and share only ever see results from a run that
        // reached this point.
        noResult = false;
    }
    ///////////////////////////////////////////////////////////////////////////


    //  Clear TextView and Initialize Button
    //
    public void btn_CLEAR_onClick(View v){
        ((TextView)findViewById(R.id.edTxt_INPUT)).setText("");
        ((TextView)findViewById(R.id.edTxt_OUTPUT)).setText("");

        // Graph and share stay blocked until the next successful calc.
        noResult = true;
        hideKeyboard();
    }




    //  Copy OUTPUT Data to Clipboard
    public void btn_COPY_onClick(View v){
        // Copies the report's current text as a plain-text clip labelled text_data; it runs even
        // when no result exists.
        EditText res = (EditText)findViewById(R.id.edTxt_OUTPUT);

        ClipData.Item item = new ClipData.Item( res.getText() );
        String[]  str = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        ClipData cd = new ClipData( new ClipDescription("text_data", str), item);

        ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(cd);

        showToast("Copied to Clipboard.");
    }



    //  INPUT DATA for EXAMPLE
    //
    public void btn_EXAMPLE_onClick(View v){
        // Nine sample values; after Calc, n is 9 and the mean is 3.0, since they sum to 27.
        String exampleStr = "1,  2,  2.1,  2.9,  3,  3.1,  4,  3.9,  5" + newline;
        ((TextView)findViewById(R.id.edTxt_INPUT)).setText(exampleStr);
        ((TextView)findViewById(R.id.edTxt_OUTPUT)).setText(" ");
        // The output becomes a single space and noResult is raised, so graph and share wait for a
        // calc on the example.
        noResult = true;
    }




    //  Graph Activity
    public void btn_GRAPH_onClick(View v){
        // Without a completed calc the fields would hold stale or default values.
        if (noResult) {
            showToast("Please tap [Calc] button first.");
            return;
        }

        Intent intent = new Intent(getApplication(), MeanSemGraphActivity.class);
        // The whole 101-slot array is sent together with n, so the receiver needs n to know how
        // many slots hold data.
        intent.putExtra("xData", data);
        intent.putExtra("n", sampleCount);
        intent.putExtra("mean",  mean);
        intent.putExtra("Sdn", sdPopulation);
        intent.putExtra("Sd1", sdSample);
        intent.putExtra("sem", sem);
        startActivityForResult(intent, 1000);
    }


    //  Help Activity
    public void btn_HELP_onClick(View v){
        Intent intent = new Intent(getApplication(), MeanSemHelpActivity.class);
        startActivityForResult(intent, 1000);
    }


    //  Share Activity
    public void btn_SHARE_onClick(View v){
        // Sharing needs a finished report because the text comes straight from the output view.
        if (noResult) {
            showToast("Please tap [Calc] button first.");
            return;
        }

        TextView outputView = (TextView)findViewById(R.id.edTxt_OUTPUT);
        String  tempStr = outputView.getText().toString();

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject combines the short title from onCreate with the timestamp of the last calc.
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "sT: " + shortTitle + " (" + calcDate + ")");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, tempStr);
        startActivity(intent);
    }







    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the layout, crash reporting and analytics, then restores the last input, report
        // and timestamp from the files calc wrote, and finally scales text and sets the keypad.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mean_sem);

        Fabric.with(this, new Crashlytics());

        // Decides once which fromHtml overload appendHtmlOutput uses.
        legacyHtml = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;   //  N = 24

        Button graphButton = (Button)findViewById(R.id.btn_GRAPH);
        graphButton.setVisibility(View.VISIBLE);

        Button shareButton = (Button)findViewById(R.id.btn_SHARE);
        shareButton.setVisibility(View.VISIBLE);


        // Keeps the keyboard hidden at start and pans the window rather than resizing it when the
        // keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);



        String fb1 = getString(R.string.fb_mean);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        String fb_opt = getString(R.string.fb_opt);
        // The extra parameter is added only when that string resource reads exactly "true".
        if (fb_opt.equals("true")) {
            params.putString("screen name", "LoginActivity");
        }
        mFirebaseAnalytics.logEvent(fb1, params);



        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // title is used both for the window and for the header line of every report, so it must be
        // set before any calc.
        title = getString(R.string.mean);
        this.setTitle( title );

        shortTitle = getString(R.string.short_mean);


        ((TextView)findViewById(R.id.edTxt_INPUT)).requestFocus();

        //
        //  Read Input Data
        //
        String  fNameINPUT = getString(R.string.mean_file) + "_inp.txt";

        SpannableStringBuilder  sBuilder = new SpannableStringBuilder();
        String  line, tmpData = "";


        FileInputStream  fileInputStream = null;
        Context settingContext = null;
        try {
            // A context for the named package opens the saved file; missing files or package
            // errors are caught, leaving the views as the layout defines them.
            settingContext = this.createPackageContext("net.zenvino.home.easystat", 0);

            fileInputStream = settingContext.openFileInput(fNameINPUT);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fileInputStream));
            // Lines are re-joined with newlines for display, while tmpData joins them without
            // separators.
            while ((line = reader.readLine()) != null) {
                sBuilder.append(line + newline);
                tmpData += line;
            }
            fileInputStream.close();

            TextView tView = (TextView)findViewById(R.id.edTxt_INPUT);

            if (tmpData == "") tView.setText(" ");
            else               tView.setText("");

            tView.append(sBuilder);

        } catch (FileNotFoundException e) {e.printStackTrace();}
        catch (PackageManager.NameNotFoundException e) {e.printStackTrace();}
        catch (IOException e) {e.printStackTrace();}



        String  fNameOUTPUT = getString(R.string.mean_file) + "_out.txt";

        sBuilder = new SpannableStringBuilder();
        try {
            settingContext = this.createPackageContext("net.zenvino.home.easystat", 0);

            // The report comes back as plain characters, so subscript styling shown right after a
            // calc is not restored.
            fileInputStream = settingContext.openFileInput(fNameOUTPUT);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fileInputStream));
            while ((line = reader.readLine()) != null) {
                sBuilder.append(line + newline);
            }
            fileInputStream.close();

            final TextView tView = (TextView)findViewById(R.id.edTxt_OUTPUT);
            tView.setText(sBuilder);

        } catch (FileNotFoundException e) {e.printStackTrace();}
        catch (PackageManager.NameNotFoundException e) {e.printStackTrace();}
        catch (IOException e) {e.printStackTrace();}



        String fileNameDT = getString(R.string.mean_file) + "_DT.txt";

        sBuilder = new SpannableStringBuilder();
        try {
            settingContext = this.createPackageContext("net.zenvino.home.easystat", 0);

            fileInputStream = settingContext.openFileInput(fileNameDT);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fileInputStream));
            // Only the first line is read, since calc writes the timestamp as a single line.
            calcDate = reader.readLine();
            fileInputStream.close();

        } catch (FileNotFoundException e) {e.printStackTrace();}
        catch (PackageManager.NameNotFoundException e) {e.printStackTrace();}
        catch (IOException e) {e.printStackTrace();}

        // Runs after setContentView so all the views it resizes exist.
        applyTextSizes();   //   自動調整

        EditText  dView_INPUT = (EditText) findViewById(R.id.edTxt_INPUT);
        // setRawInputType only asks for a numeric keyboard and adds no input filter, so pasted
        // text of any kind still reaches the field.
        dView_INPUT.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    }
    //  End of protected void onCreate(Bundle savedInstanceState) {




    //  タイトルバーの戻る(←)ボタン
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar closes this screen; the item is still passed on to the
        // superclass.
        int  id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}

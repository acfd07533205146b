/*
 * Runs a one-sample t-test screen: the user types a compared mean on the first line and the sample
 * values after it. The Calc handler parses them and computes the mean, SEM, both SDs, the t
 * statistic, a two-tailed p-value and 95% and 99% confidence intervals, then writes a text report
 * into the output field. The same handler saves the input, the report and a timestamp to three
 * private files, which onCreate reads back so the last session reappears. The needsCalc flag links
 * the handlers: only a successful calculation clears it, Clear and Example set it, and Graph and
 * Share refuse to run while it is set. Graph forwards the computed fields to another activity
 * through Intent extras.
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

public class OneSampleTtestActivity extends AppCompatActivity {

    /**
     * Line separator used when building the report and restoring files; always a single \n
     * whatever the platform.
     */
    String newline = String.valueOf('\n');
    /**
     * title heads the report and the screen, shortTitle goes only into the share subject, and
     * dateTime is the timestamp of the last calculation or the one restored from file in onCreate.
     */
    String title, shortTitle, dateTime;

    /**
     * Starts true, so after a restart the restored report text cannot be graphed or shared until
     * Calc runs again, because the numeric fields below are not restored.
     */
    boolean needsCalc = true;

    int n;
    /**
     * Results of the last successful calculation, read by btn_GRAPH_onClick; popMean is the
     * compared mean c taken from the first input line.
     */
    double popMean, mean, sem, pValue, cl95upper, cl95lower;

    /**
     * Index 0 holds the compared mean and indices 1..n the sample, so 101 slots allow at most 100
     * values. The array is never cleared, so slots above n can keep values from an earlier, longer
     * input.
     */
    double[] xData = new double[101];


    /**
     * Divides the display width in pixels for the current rotation by the generalized densityDpi,
     * e.g. 1080 px at 480 dpi gives 2.25 inches; the result is used only to scale text sizes.
     */
    private float getScreenWidthInches()
    {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int widthInPixels = size.x;
        float widthInInches = (float) widthInPixels / (float) getResources().getDisplayMetrics().densityDpi;
        return widthInInches;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Builds the screen and logs the analytics event, then restores the last input, report and
        // timestamp from files before scaling the text sizes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_sample_t_test);

        // set Crashlytics
        Fabric.with(this, new Crashlytics());

        // set mode for the html function according to phone OS version
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // set mode for the html function
            useLegacyHtml = true;
        } else {
            // API 24 and later have the two-argument Html.fromHtml that appendHtml uses; older
            // versions only have the deprecated one-argument form.
            useLegacyHtml = false;
        }

        // show GRAPH button
        final Button btn_Graph = (Button) findViewById(R.id.btn_GRAPH);
        // Graph and Share are shown from the start, but both only show a toast until a calculation
        // has succeeded.
        btn_Graph.setVisibility(View.VISIBLE);

        // show SHARE button
        final Button btn_Share = (Button) findViewById(R.id.btn_SHARE);
        btn_Share.setVisibility(View.VISIBLE);

        // init edTxt_INPUT
        final EditText edTxt_INPUT = (EditText) findViewById(R.id.edTxt_INPUT);

        //Analytics Screen Name
        String fb_screen_name = getString(R.string.fb_one_samp_t_test);
        String fb_act_class = "LoginActivity";

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();

        // The screen-name parameter is added only when the fb_opt string resource is exactly
        // "true"; otherwise the event is logged with an empty bundle.
        if ( getString(R.string.fb_opt).equals("true") ) {

            params.putString("screen name", fb_act_class);
        }

        mFirebaseAnalytics.logEvent(fb_screen_name, params);

        // do not open keyboard at start of app.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // set Input HINT
        final EditText edTxt_INP = (EditText) findViewById(R.id.edTxt_INPUT);
        edTxt_INP.setHint(getString(R.string.Hint_1sample_T));


        // Enable home button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        title = getString(R.string.one_samp_t_test);
        // title is kept in a field because btn_CALC_onClick prints it in the report header.
        setTitle(title);

        shortTitle = getString(R.string.short_one_samp);

        // Focus PAsteInput
        ( (TextView) findViewById(R.id.edTxt_INPUT)).requestFocus();

        // set File Name and InStream name for Input Data
        String InputFname = getString(R.string.one_sample_t_file) + "_inp.txt";
        // InStream joins the lines without separators only to test whether anything was read;
        // inpStr keeps them with a newline after each, for display.
        String InStream = "";
        SpannableStringBuilder inpStr = new SpannableStringBuilder();

        // get the data_Input from file
        try {
            // The three files read in onCreate are the ones btn_CALC_onClick writes, restoring the
            // last input, result and timestamp. A missing file, as before the first calculation,
            // throws FileNotFoundException and leaves that part empty; dateTime then stays null.
            Context rosetta = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream f_InStream = rosetta.openFileInput(InputFname);
            BufferedReader f_reader  = new BufferedReader(new InputStreamReader(f_InStream));
            String readLine = null;

            try {
                while ((readLine = f_reader.readLine()) != null) {
                    inpStr.append(readLine + newline);
                    InStream = InStream + readLine;
                }
                f_InStream.close();
                final TextView txView_PASTEinput = (TextView) findViewById(R.id.edTxt_INPUT);
                // When the file held no lines the field gets a single space; otherwise it is
                // emptied first. In both cases the restored lines are appended, so restored input
                // ends with a newline.
                if (InStream == "") {
                    txView_PASTEinput.setText(" ");
                } else {
                    txView_PASTEinput.setText("");
                }
                txView_PASTEinput.append(inpStr);

            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // set File Name and InStream name for Output Data
        String OutputFname = getString(R.string.one_sample_t_file) + "_out.txt";

        SpannableStringBuilder outStr = new SpannableStringBuilder();
        // get the data_output from file
        try {
            Context rosetta2 = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream f_InStream2 = rosetta2.openFileInput(OutputFname);
            BufferedReader f_reader2  = new BufferedReader(new InputStreamReader(f_InStream2));
            String readLine2 = null;

            try {
                while ((readLine2 = f_reader2.readLine()) != null) {
                    outStr.append(readLine2 + newline);
                }
                f_InStream2.close();
                final TextView txView_OUTPUT = (TextView) findViewById(R.id.edTxt_OUTPUT);
                // The report was saved as plain text, so the restored copy lacks the subscript
                // styling that appendHtml added during the calculation.
                txView_OUTPUT.setText(outStr);

            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // set File Name and InStream name for DataTime record
        String DTFname = getString(R.string.one_sample_t_file) + "_DT.txt";
        SpannableStringBuilder timeStr = new SpannableStringBuilder();

        // get the data_DataTime from file
        try {
            Context rosetta3 = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream f_InStream3 = rosetta3.openFileInput(DTFname);
            BufferedReader f_reader3  = new BufferedReader(new InputStreamReader(f_InStream3));
            String readLine3 = null;

            try {
                readLine3 = f_reader3.readLine();
                // Only the first line is read; btn_CALC_onClick writes the timestamp with no
                // newline, so that line is the whole record.
                dateTime = readLine3;
                f_InStream3.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // adjust text size according to phone size
        adjustTextSizes();

        // set only number key on keybord
        final EditText edC1 = (EditText) findViewById(R.id.edTxt_INPUT);
        // Only the raw input type is set, which asks for the numeric keyboard; the text is still
        // parsed and checked later by btn_CALC_onClick.
        edC1.setRawInputType(InputType.TYPE_CLASS_NUMBER);

    }


    // adjust text size according to phone size
    private void adjustTextSizes()
    {
        Configuration config = getResources().getConfiguration();

        // Sizes scale with screen width against a 2.25-inch reference: a screen 2.7 inches wide
        // gives a ratio of 1.2, so the Calc button gets 24 × 1.2 = 28.8.
        float sizeRatio = getScreenWidthInches()/2.25f;

        // setTextSize with one float argument takes scaled pixels, so each value is a base sp size
        // multiplied by the ratio.
        float btnSize = 20 * sizeRatio;
        float txtSize = 17 * sizeRatio;

        float btn_HELP_Size = 17 * sizeRatio;
        float btn_EXAMPLE_Size = 15 * sizeRatio;
        float btn_CALC_Size = 24 * sizeRatio;
        float btn_CLEAR_Size = btnSize;
        float btn_COPY_Size = 14 * sizeRatio;
        float btn_GRAPH_Size = 14 * sizeRatio;
        float btn_SHARE_Size = 15 * sizeRatio;

        float txView_INPUT_Size = txtSize;
        float edTxt_INPUT_Size = txtSize;
        float txView_OUTPUT_Size = txtSize;
        float edTxt_OUTPUT_Size = txtSize;

        // set [HELP] button text size
        final TextView btn_HELP = (TextView) findViewById(R.id.btn_HELP);
        btn_HELP.setTextSize(btn_HELP_Size);
        // Locale.JAPAN is ja_JP, so only that exact default locale gets the bilingual Help label;
        // any other locale keeps the layout text.
        if (Locale.getDefault().equals(Locale.JAPAN)){
            btn_HELP.setText("Help, ヘルプ");
        }

        // set [EXAMPLE] button text size
        final TextView btn_EXAMPLE = (TextView) findViewById(R.id.btn_EXAMPLE);
        btn_EXAMPLE.setTextSize(btn_EXAMPLE_Size);

        // set [Calc] button text size
        final TextView btn_CAL = (TextView) findViewById(R.id.btn_CALC);
        btn_CAL.setTextSize(btn_CALC_Size);

        // set [CLEAR] button text size
        final TextView btn_CLEAR = (TextView) findViewById(R.id.btn_CLEAR);
        btn_CLEAR.setTextSize(btn_CLEAR_Size);

        // set [COPY] button text size
        final TextView btn_COPY = (TextView) findViewById(R.id.btn_COPY);
        btn_COPY.setTextSize(btn_COPY_Size);

        // set [GRAPH] button text size
        final TextView btn_GRAPH = (TextView) findViewById(R.id.btn_GRAPH);
        btn_GRAPH.setTextSize(btn_GRAPH_Size);

        // set [SHARE] button text size
        final TextView btn_SHARE = (TextView) findViewById(R.id.btn_SHARE);
        btn_SHARE.setTextSize(btn_SHARE_Size);

        // set txView_INPUT text size
        final TextView txView_INPUT = (TextView) findViewById(R.id.txView_INPUT);
        txView_INPUT.setTextSize(txView_INPUT_Size);

        // set edTxt_INPUT text size
        final TextView edTxt_INPUT = (TextView) findViewById(R.id.edTxt_INPUT);
        edTxt_INPUT.setTextSize(edTxt_INPUT_Size);

        // set txView_OUTPUT text size
        final TextView txView_OUTPUT = (TextView) findViewById(R.id.txView_OUTPUT);
        txView_OUTPUT.setTextSize(txView_OUTPUT_Size);

        // set edTxt_OUTPUT text size
        final TextView edTxt_OUTPUT = (TextView) findViewById(R.id.edTxt_OUTPUT);
        edTxt_OUTPUT.setTextSize(edTxt_OUTPUT_Size);

    }

    /**
     * Parses the input, computes and prints the report, then saves the input, report and
     * timestamp. Any parse or count error prints a red message and returns early, so the earlier
     * files stay untouched and needsCalc stays true.
     */
    public void btn_CALC_onClick(View view) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        // The dot separator is forced so formatted t and p values read the same in locales that
        // use a comma.
        symbols.setDecimalSeparator('.');

        // df2 prints five decimals for the critical t values and df6 prints six for p.
        DecimalFormat df2 = new DecimalFormat("0.00000", symbols);
        DecimalFormat df6 = new DecimalFormat("0.000000", symbols);

        // get fresh date time
        dateTime = _OtherMethod.currentDateTime();

        // hide keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        // Raised first so Graph and Share are blocked from the moment a new calculation starts.
        needsCalc = true;

        // get input data and set to SpannableStringBuilder
        final EditText edTxt_INPUT = (EditText) findViewById(R.id.edTxt_INPUT);

        String inputStr = edTxt_INPUT.getText().toString();
        // Commas become spaces and so act as separators: "1,5" is read as the two values 1 and 5,
        // and the saved input file stores the spaces.
        inputStr = inputStr.replaceAll(",", " ");   // remove comma( , )

        final TextView txView_OUTPUT = (TextView) findViewById(R.id.edTxt_OUTPUT);

        // get a column
        StringTokenizer st01 = new StringTokenizer(inputStr, "\n");

        // st01 splits on newlines only and skips empty lines, so strLine is the first non-empty
        // line; an empty input makes nextToken throw, which shows the first message.
        String strLine = "";
        // read data as Double data from the first line.
        try {
            strLine = st01.nextToken();
        } catch (Exception e) {
            txView_OUTPUT.setText("No Population mean" + newline + "No Data");
            txView_OUTPUT.setTextColor(Color.RED);
            return;
        }

        try {
            // Double.valueOf trims surrounding whitespace but rejects a line with two numbers, so
            // the compared mean must stand alone: "8" passes, "8 3" fails.
            xData[0] = Double.valueOf(strLine);
        } catch (NumberFormatException e) {
            txView_OUTPUT.setText("No Population mean at 1st line.");
            txView_OUTPUT.setTextColor(Color.RED);
            return;
        }

        // Starts at -1 because the first whitespace token is the compared mean again and lands in
        // xData[0]; after the loop nData counts only the sample values.
        int nData = -1;
        StringTokenizer st02 = new StringTokenizer(inputStr);

        // read input datum and put in xData array
        while (st02.hasMoreTokens()) {
            nData ++;
            // The check comes before the store, so a 101st sample value stops here instead of
            // writing past index 100.
            if (nData > 100) {
                txView_OUTPUT.setText("Can not accept >100 data." + newline);
                txView_OUTPUT.setTextColor(Color.RED);
                return ;
            }
            String strToken = st02.nextToken();
            try {
                // For the Example input "8\n1 3 3\n5 6\n8.5" the tokens fill xData[0..6] with 8,
                // 1, 3, 3, 5, 6 and 8.5, and nData ends at 6.
                xData[nData] = Double.valueOf(strToken);
            } catch (NumberFormatException e) {
                txView_OUTPUT.setText("Can not enter  '" + strToken + "'.");
                txView_OUTPUT.setTextColor(Color.RED);
                return ;
            }
        }

        // alert message for no data or data count error
        if (nData == 0) {
            // nData is 0 when the input held only the compared mean.
            txView_OUTPUT.setText("\n"+ "No Data");
            txView_OUTPUT.setTextColor(Color.RED);
            return ;
        } else if (nData == 1) {
            // One value cannot give an n-1 standard deviation, so at least two sample values are
            // required.
            txView_OUTPUT.setText("n must be >=2.");
            txView_OUTPUT.setTextColor(Color.RED);
            return;
        }

        // number of data (the 1st token is the compared mean)
        n = nData;

        // ##################  calculation start here ##################
        mean = _StatMethod.mean(n, xData);

        double varianceN_1 = _StatMethod.unbiasedVariance(n, xData);    // use n - 1
        double varianceN = _StatMethod.populationVariance(n, xData);      // use n
        double sdN_1 = Math.sqrt(varianceN_1);
        double sdN = Math.sqrt(varianceN);

        // SEM divides the n-1 standard deviation by √n: SD 2.0 with n = 4 gives 1.0.
        sem = sdN_1 / Math.sqrt(n);

        double cv = (sdN / mean) * 100.0;
        cv = Math.abs(cv);

        // These degrees of freedom feed both the p-value and the critical t values.
        int df = n - 1;

        // xData[0] is the first-line value, which the token loop wrote there again, so c matches
        // the parsed first line.
        popMean = xData[0];

        // ##################  calculation end here ##################

        txView_OUTPUT.setText("## " + title + " ## (" + dateTime + ")" + newline + newline);
        // Resets the colour, which an earlier error message may have left red.
        txView_OUTPUT.setTextColor(Color.BLACK);

        // popMean is printed as a double here and as a float on the c line below, so the two lines
        // can show different digits.
        txView_OUTPUT.append("Compared mean (c) = " + popMean + newline);
        txView_OUTPUT.append("(The 1st line)" + newline + newline);

        txView_OUTPUT.append("Data = " );
        txView_OUTPUT.append( _OtherMethod.formatValues(n, xData) + newline );

         txView_OUTPUT.append("[Mean, SEM and SD]" + newline);
        // Casting to float cuts the printed digits to single precision.
        txView_OUTPUT.append("   Mean (m) = " + (float) mean + newline);
        txView_OUTPUT.append("   SEM = " + (float)sem + newline);


        String htmlTxt = "SD<sub><small>(n)</sub></small> = " + (float)sdN + "<BR>";
        txView_OUTPUT.append("   ");
        // appendHtml is used here only so SD can carry an (n) or (n-1) subscript; <BR> supplies
        // the line break because HTML treats a newline as a space.
        appendHtml(htmlTxt);

        htmlTxt = "SD<sub><small>(n-1)</sub></small> = " + (float)sdN_1 + "<BR>";
        txView_OUTPUT.append("   ");
        appendHtml(htmlTxt);

        txView_OUTPUT.append("   n = " + n + newline);

        txView_OUTPUT.append(newline);
        txView_OUTPUT.append("[### One-sample t-test ###]" + newline + newline);
        txView_OUTPUT.append("   Ho (Null hypothesis) :  \u03BC = " + popMean + newline);
        txView_OUTPUT.append("   Ha (Alternative hypo) : \u03BC  \u2260 " + popMean + newline + newline);

        txView_OUTPUT.append("   c = " + (float) popMean + newline);
        txView_OUTPUT.append("   m = " + (float) mean + newline);

        txView_OUTPUT.append("   df = " + df + newline);

        // calculate p and display t and p
        double to = Math.abs(mean - popMean) / sem;
        // to is the absolute gap between the sample mean and c over the SEM: mean 4.4, c 8 and SEM
        // 1.1 give 3.6 / 1.1 ≈ 3.27. Doubling its upper-tail probability gives the two-tailed p.
        // If every value is equal, SEM is 0, so to is infinite, or NaN when the mean also equals
        // c.
        pValue = 2.0 * _StatMethod.tUpperTailProbability(df, to, 0.00005);
        double p = pValue;

        htmlTxt = "to = " + (float) to + "<BR><BR>";

        txView_OUTPUT.append("   ");
        appendHtml(htmlTxt);

        // p uses six fixed decimals with a dot, and the stars from significanceStars follow on the
        // same line.
        txView_OUTPUT.append("        p = " + df6.format(p) );
        String p4 = _OtherMethod.significanceStars(p,"2 tail");
        txView_OUTPUT.append(p4 + newline);

        String conclusion = _OtherMethod.hypothesisConclusion(p);
        txView_OUTPUT.append(conclusion);

        // 95%, 99% confidence interval
        double tAlfa = _StatMethod.tValue(df,0.025);
        // The 95% interval uses the critical t for 0.025 in each tail, which is why its label
        // shows 0.05. With mean 4.4, SEM 1.1 and t 2.571 at df 5 the bounds are 4.4 ± 2.83, about
        // 1.57 to 7.23.
        cl95lower = mean - sem * tAlfa;
        cl95upper = mean + sem * tAlfa;
        txView_OUTPUT.append("[Confidence Interval (CI)]" + newline);
        txView_OUTPUT.append("   95% CI :  " + (float)cl95lower + "   ---   " + (float)cl95upper + newline);
        String dfStr3 = df2.format(tAlfa);
        txView_OUTPUT.append("              t(" + df + ", 0.05) = " + dfStr3 + newline);

        tAlfa = _StatMethod.tValue(df,0.005);    // 0.01/2 = 0.005
        // The 99% bounds are only printed; unlike the 95% ones they are not kept in fields or
        // passed to the graph.
        txView_OUTPUT.append("   99% CI :  " + (float)(mean - sem * tAlfa) + "   ---   " + (float)(mean + sem * tAlfa) + newline);
        dfStr3 = df2.format(tAlfa);
        txView_OUTPUT.append("              t(" + df + ", 0.01) = " + dfStr3 + newline);

        txView_OUTPUT.append(newline);

        // output data to File
        String OutFileName = this.getString(R.string.one_sample_t_file) + "_inp.txt";
        // Each file is written with openFileOutput in private mode and replaces the previous copy
        // under the names onCreate reads. A failed write is only printed, and the later writes
        // still run.
        try {
            FileOutputStream OutFile = openFileOutput(OutFileName, Context.MODE_PRIVATE);
            // save inputStr data_Input to file
            try { OutFile.write(inputStr.getBytes()); } finally { OutFile.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // save data_Output to file
        String OutFileName_out = this.getString(R.string.one_sample_t_file) + "_out.txt";
        // toString keeps the report text but drops the HTML subscript spans, so this is what a
        // restart shows.
        String outStr = ( (TextView) findViewById(R.id.edTxt_OUTPUT)).getText().toString() ;
        try {
            FileOutputStream OutFile2 = openFileOutput(OutFileName_out, Context.MODE_PRIVATE);
            try { OutFile2.write(outStr.getBytes()); } finally { OutFile2.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // save data_DataTime to file
        String DTFname = this.getString(R.string.one_sample_t_file) + "_DT.txt";
        try {
            FileOutputStream dtOutFile = openFileOutput(DTFname, Context.MODE_PRIVATE);
            // dateTime was set at the start of this method, so it is non-null here.
            try { dtOutFile.write(dateTime.getBytes()); } finally { dtOutFile.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Every error path returns before this line, so a failed calculation leaves the flag set.
        needsCalc = false;
    }


    // event for [CLEAR] button
    public void btn_CLEAR_onClick(View view) {
        // clear edTxt_PasteInp
        final TextView PASTE = (TextView) findViewById(R.id.edTxt_INPUT);
        // Only the two fields are emptied; the saved files keep the last successful run, so it
        // reappears the next time the activity is created.
        PASTE.setText("");

        // clear txView_OUTPUT
        final TextView txView_OUTPUT = (TextView) findViewById(R.id.edTxt_OUTPUT);
        txView_OUTPUT.setText("");

        // hide keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        // Graph and Share are blocked again until Calc succeeds.
        needsCalc = true;
    }

    // [COPY] button event
    public void btn_COPY_onClick(View view) {
        // Copies the report to the clipboard as plain-text clip data under the label text_data.
        final EditText edTxtOutput = (EditText) findViewById(R.id.edTxt_OUTPUT);
        CharSequence copyText = edTxtOutput.getText();
        CharSequence label = "text_data";

        ClipData.Item itemOutput = new ClipData.Item(copyText);
        String[] mimeType = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        ClipData cdOutput = new ClipData(new ClipDescription(label.toString(), mimeType), itemOutput);

        ClipboardManager cmOutput = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmOutput.setPrimaryClip(cdOutput);

        String msg = "Copied to Clipboard.";
        showToast(msg);

    }

    // custom toast message
    private void showToast(String msg) {
        // Restyles the default toast view with a white background and, when that view is a
        // ViewGroup, blue 18 sp text in each TextView child.
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        View mView = toast.getView();
        // Centred on screen, with the negative y offset lifting it 10 pixels.
        toast.setGravity(Gravity.CENTER, 0, -10);

        mView.setBackgroundColor(Color.WHITE);
        if (mView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) mView;

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View view = viewGroup.getChildAt(i);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(Color.BLUE);
                    ((TextView) view).setTextSize(18.0f);
                }

            }
        }
        toast.show();
    }
    // value for html string
    boolean useLegacyHtml;
    // function for html string
    @SuppressWarnings("deprecation")
    private void appendHtml(String str) {
        // Appends the parsed HTML to the report field, picking the Html.fromHtml overload by the
        // flag set in onCreate; the one-argument form is deprecated, hence the suppressed warning.
        final TextView txView_OUTPUT = (TextView) findViewById(R.id.edTxt_OUTPUT);
        if (useLegacyHtml) {
            txView_OUTPUT.append(  Html.fromHtml(str));
        } else {
            txView_OUTPUT.append(  Html.fromHtml(str,Html.FROM_HTML_MODE_LEGACY));
        }
    }

    // [EXAMPLE] button action
    public void btn_EXAMPLE_onClick(View view) {
        final EditText edTxtInp = (EditText) findViewById(R.id.edTxt_INPUT);

        // The example puts the compared mean 8 on the first line and six values over the following
        // lines, showing that the sample may span lines and use several spaces.
        edTxtInp.setText("8\n1  3  3\n" +"5  6\n" + "8.5");

        final TextView txView_OUTPUT = (TextView) findViewById(R.id.edTxt_OUTPUT);
        // The output is set to a single space rather than emptied, and needsCalc is raised so
        // Graph and Share wait for a new calculation.
        txView_OUTPUT.setText(" ");

        needsCalc = true;
    }

    // standard action for HELP button
    public void btn_HELP_onClick(View view) {
        // The help screen starts with request code 1000, the same code the graph launch uses.
        Intent live_Intent = new Intent(getApplication(), OneSampleTtestHelpActivity.class);
        startActivityForResult(live_Intent, 1000);
    }

    public void btn_GRAPH_onClick(View view) {
        // Blocks until a calculation has succeeded, because the fields sent below hold results
        // only after one.
        if(needsCalc){
            String msg = "Please tap [Calc] button first.";
            showToast(msg);
            return ;
        }

        Intent live_Intent = new Intent(getApplication(), OneSampleTtestGraphActivity.class);
        live_Intent.putExtra("popMean", popMean);
        // The whole 101-slot array is sent, with c at index 0 and the sample at 1..n; n bounds the
        // valid part, since higher slots may hold older values.
        live_Intent.putExtra("xData", xData );
        live_Intent.putExtra("n", n);
        live_Intent.putExtra("mean", mean);
        live_Intent.putExtra("sem", sem);
        live_Intent.putExtra("CL95upper", cl95upper);
        live_Intent.putExtra("CL95lower", cl95lower);
        live_Intent.putExtra("p", pValue);
        startActivityForResult(live_Intent, 1000);
    }

    // menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // The Up button closes this activity, and both paths still pass the item to the
                // superclass.
                this.finish();     // finish from this activity

                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    // start share intent
    public void btn_SHARE_onClick(View view) {
        // Same guard as Graph: without it the shared text could be empty or a report restored from
        // file with no current calculation behind it.
        if(needsCalc){
            String msg = "Please tap [Calc] button first.";
            showToast(msg);
            return ;
        }

        // combine short title, dateTime & StatResult
        final EditText edTxt_ANS = (EditText) findViewById(R.id.edTxt_OUTPUT);
        String StatResult = edTxt_ANS.getText().toString();
        // needsCalc being false means a calculation ran, so dateTime is set. The subject reads
        // "sT: " + shortTitle + " (" + timestamp + ")".
        String mailSubject = "sT: " + shortTitle + " (" + dateTime + ")";
        String mailContents_SUB1 = StatResult;

        // intent start
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A plain-text ACTION_SEND is started directly with no chooser, carrying the report as the
        // body and the built subject.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
        intent.putExtra(Intent.EXTRA_TEXT, mailContents_SUB1);
        startActivity(intent);

    }

}

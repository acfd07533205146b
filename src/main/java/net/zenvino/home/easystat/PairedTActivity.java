/*
 * Runs a paired sample t-test on up to 100 pairs, typed one pair per line, and shows the steps and
 * the result as text in the output view, using HTML only for subscripts. btn_CALC_onClick parses
 * and validates the input, fills the 1-based x1Data, x2Data and diffs arrays, and computes
 * meanDiff, sem and pValue. It then writes the input, the output and the date-time to three
 * private files, which onCreate reads back on the next start. notCalculated gates Graph and Share:
 * it becomes false only when a Calc reaches its end, and goes back to true on Clear, Example or a
 * new Calc. Text sizes of the controls are scaled from the screen's width in inches.
 */
package net.zenvino.home.easystat;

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
import android.text.Spanned;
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

/**
 * Keeps the last calculation's results in fields, so the Graph button can pass them on without
 * computing them again.
 */
public class PairedTActivity extends AppCompatActivity {
    String title;  // full title
    String shortTitle;  // short title
    String dateTime; //  information, date time

    /**
     * Starts true and is still true after a restart, even though onCreate restores the old output,
     * so Graph and Share ask for a new Calc.
     */
    boolean notCalculated;  // true if not calculated
    String newline; // new line
    /**
     * Number of accepted lines; the valid entries of the arrays below sit at indices 1..pairCount.
     */
    int pairCount;  // pair count, ex. 2 for "13 20 \n 11 15"
    double[] x1Data; // pair data only for Graph Activity, x1 data
    double[] x2Data; // pair data only for Graph Activity, x2 data
    double meanDiff; // mean, for Graph Activity
    double sem;      // S.E.M., for Graph Activity
    double pValue;   // for Graph Activity
    /**
     * diffs[k] = x2Data[k] - x1Data[k], that is B minus A, so a drop from A to B gives a negative
     * difference.
     */
    double [] diffs; // pair sample, difference, for Graph Activity

    String lastHtml;  // memory for Html
    /**
     * Set in onCreate from the running SDK level, and it must be set before appendHtml runs; this
     * holds because Calc can only be tapped after onCreate.
     */
    boolean legacyHtml;  // Flag for Html

    public PairedTActivity(){
        notCalculated = true;
        newline = String.valueOf('\n');
        // Length 101 because index 0 is never used: pairs are stored at 1..100, which matches the
        // 100-line limit in Calc.
        x1Data = new double[101]; // accept max 100 data
        x2Data = new double[101]; // accept max 100 data
        diffs = new double[101]; // accept max 100 data
    }

    // hide Keyboard
    private void hideKeyboard(){
        // When no view has focus there is no window token to pass, so the keyboard is left as it
        // is.
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if(getCurrentFocus() != null){
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
        }
    }

    // Show Toast in center line and with specific font size and text color
    private void showToast(String message){
        // Restyles the default toast view: centred slightly above the middle, on a white
        // background, with each direct TextView child in blue 18 sp text. Only children one level
        // down are checked.
        Toast toastCopy = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        View viewCopy = toastCopy.getView();
        toastCopy.setGravity(Gravity.CENTER, 0, -10);
        viewCopy.setBackgroundColor(Color.WHITE);
        // Change font size for the message in Toast
        if (viewCopy instanceof ViewGroup){
            ViewGroup layout = (ViewGroup) viewCopy;
            for (int i=0; i< layout.getChildCount(); i++){
                View child = layout.getChildAt(i);
                //  Change color of the message
                if (child instanceof TextView){
                    ((TextView) child).setTextColor(Color.BLUE);  // change text color
                    ((TextView) child).setTextSize(18); // change font size
                }
            }
        }
        toastCopy.show();
    }

    // Method to append Html to TextView
    private void appendHtml(String str){
        TextView txtViewOutput;
        // Appends rather than replaces, so each span lands after the plain text Calc has already
        // added; the order of append calls is the order on screen.
        txtViewOutput = (TextView) findViewById(R.id.edTxt_OUTPUT);

        Spanned spn;
        if (legacyHtml) spn = Html.fromHtml(str); // for legacy SDK
        else            spn = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY); // API 24+
        txtViewOutput.append(spn);
    }

// for Calculate button //
public void btn_CALC_onClick(View view) {

    // Order: parse lines, validate each pair, compute, print, then save three files. Any
    // validation error shows a red message and returns, so nothing is saved and notCalculated
    // stays true until this Calc reaches the end.
    DecimalFormat format;
    // Copies the locale's symbols but forces '.' as the decimal separator, so p is printed with a
    // dot even where the locale uses a comma. For example, 0.0123456 becomes 0.012346 under the
    // six-decimal pattern.
    DecimalFormatSymbols symbol = new DecimalFormatSymbols(Locale.getDefault());
    symbol.setDecimalSeparator('.');  // set dot as decimal separator
    format = new DecimalFormat("0.000000", symbol);

    TextView output = (TextView) findViewById(R.id.edTxt_OUTPUT);
    hideKeyboard();
    output.setText(" ");   // delete previous Result
    // Taken once at the start, so the heading, the share subject and the _DT file all show the
    // same moment.
    dateTime = _OtherMethod.currentDateTime();
    notCalculated = true;  // not calculated until this Calc completes
    char reCode = 10;      // line feed
    String newline = String.valueOf(reCode);
    // Lines go into sample[1..100]; index 0 stays null.
    String[] sample = new String[101]; // to accept max 100 data

    // get data from EditText window
    TextView input = (TextView) findViewById(R.id.edTxt_INPUT);
    EditText edTxt_INPUT = (EditText)findViewById(R.id.edTxt_INPUT);
    SpannableStringBuilder inp   = (SpannableStringBuilder) edTxt_INPUT.getText();
    // Commas become spaces, so "13,20" and "13 20" parse the same way; this cleaned text, not the
    // raw input, is what gets saved.
    String cleanInput = inp.toString().replaceAll(","," "); //replace , by space

    // StringTokenizer never returns empty tokens, so blank lines between pairs are skipped and not
    // counted in n.
    StringTokenizer tk1 = new StringTokenizer(cleanInput, newline); // spliting by Return Code
    int n = 0;  // sample count

    while (tk1.hasMoreTokens()) {
        n += 1;
        // The 101st line stops the parse before it would write past sample[100].
        if (n > 100) {
            output.setText("Can not accept >100 pairs." + newline);
            output.setTextColor(Color.RED);
            return;
        }
        sample[n] = tk1.nextToken(); // insert each line to array: sample[]
    }

    this.pairCount = n;

    // read X data from each line and check
    output.setText("## " + this.title + " ## (" + dateTime + ")" + newline + newline);
    output.setTextColor(Color.BLACK);
    output.append("[Data: pair(A,B)  (difference, B-A)]" + newline);
    double x1=0.0; double x2=0.0;

    // Each line must hold exactly two numbers split by spaces or tabs. The first error replaces
    // the output with a red message and returns.
    for (int k1=1; k1 <= this.pairCount; k1++) {

        String u = sample[k1];
        StringTokenizer tk2 = new StringTokenizer(u, " \t"); // spliting by ' ', Tab code
        int j = 0;
        while (tk2.hasMoreTokens()) {
            j = j+1;
            String v = tk2.nextToken(); // next value on the line
            if (j == 1) {
                try {
                    // Double.valueOf accepts forms such as "-2.5" or "1e3"; anything else stops
                    // the Calc.
                    x1 = Double.valueOf(v);
                }
                catch (NumberFormatException e) {
                    output.setText("Can not enter  '" + v + "'.");
                    output.setTextColor(Color.RED);
                    return;
                }
            }
            if (j == 2) {
                try {
                    x2 = Double.valueOf(v);
                    // The arrays are written only once the second value parses. For example, the
                    // line "22 11" stores x1 = 22, x2 = 11 and diff = -11.
                    this.x1Data[k1] = x1;
                    this.x2Data[k1] = x2;
                    this.diffs[k1] = x2 - x1;
                }
                catch (NumberFormatException e) {
                    output.setText("Can not enter  '" + v + "'.");
                    output.setTextColor(Color.RED);
                    return;
                }
            }
            // A third token counts as too many values; the check fires as soon as that token is
            // read.
            if (j == 3) {
                output.setText("Too many samples on one line  '" + sample[k1] + "'.");
                output.setTextColor(Color.RED);
                output.append(" " + newline);
                return;
            }
        }
        // check if the line is empty
        if (j == 0) {
            output.setText("SPACE(\" \") found on the 1st line."  + newline);
            output.setTextColor(Color.RED);
            return;
        }

        // check if just one number
        if (j ==1 ){
            output.setText("2 data are needed on one line  '" + sample[k1] + "'.");
            output.setTextColor(Color.RED);
            return;
        }

        // The difference is cast to float only for display; diffs keeps the full double.
        output.append( "   " + x1 + "    " + x2 + "     (" + (float) (x2-x1) + ")" + newline);

    } // end of for Loop-1 for reading data from textview

    // pairCount is 0 when the input is empty or holds only line breaks. A single pair is rejected
    // because df = n - 1 would be 0.
    if (pairCount <= 0 ) {
        output.setText("No Data." + newline);
        output.setTextColor(Color.RED);
        return;
    }
    if (pairCount == 1 ) {
        output.setText("Pairs must be >=2." + newline);
        output.setTextColor(Color.RED);
        return;
    }


    // Calculate for Mean, S.E.M.
    meanDiff = _StatMethod.mean(this.pairCount, this.diffs); // cautious!! "this.diffs"
    sem = _StatMethod.standardError(this.pairCount, this.diffs);

    output.append(newline);
    output.append("[Mean and SEM]" + newline);
    output.append("   Mean of Diff.(");
    // Plain text goes through append and subscripted parts through appendHtml, interleaved so each
    // piece lands in turn on the same line.
    lastHtml="m<sub>d</sub>) = ";
    appendHtml(lastHtml);
    output.append((float) meanDiff + newline);
    output.append("   Sem = " + (float) sem + newline);
    output.append("   n = " + this.pairCount + newline + newline);
    output.append("[### Paired sample t-test ###]"  + newline + newline);
    // μ and ≠ are written as Unicode escapes; only the d subscript needs HTML.
    output.append( "   Ho (Null hypothesis)  : \u03bc");
    lastHtml="<sub>d</sub> = 0";
    appendHtml(lastHtml);
    output.append( "\n   Ha (Alternative hypo) : \u03bc");
    lastHtml="<sub>d</sub> \u2260 0";
    appendHtml(lastHtml);
    output.append(newline + newline);
    output.append("   ");
    lastHtml="m<sub>d</sub> = ";
    appendHtml(lastHtml);
    output.append((float) meanDiff + newline);

    // Calculate paired sample t-test
    int df = pairCount - 1;
    double t = Math.abs(meanDiff)/sem;
    pValue = 2.0*_StatMethod.tUpperTailProbability(df, t,0.00005d);  // two-tailed p value

    // When sem is 0 the test stops here after printing a note. No p line is shown, no files are
    // saved, and notCalculated stays true, so Graph and Share stay blocked.
    if (sem == 0.0) {
        output.append("\n" + "   Variance equals 0"+ newline);
        return;
    }
    else {
        output.append("   " + "df = " + df + newline);
        output.append("   ");
        // The <BR> tags end the line and add a blank one, since a newline inside HTML is treated
        // as a space.
        appendHtml("to = " + (float) t + "<BR><BR>");
        output.append("        p = " + format.format(pValue));
        output.append(_OtherMethod.significanceStars(pValue, "2 tails") + newline);
        output.append(_OtherMethod.hypothesisConclusion(pValue));
    }


    // Save strings to File
    String filename=getString(R.string.paired_t_test_file) + "_inp.txt";
    byte[] inByte = cleanInput.getBytes();
    FileOutputStream fos;

    try {
        fos = openFileOutput(filename,  MODE_PRIVATE);
        try { fos.write(inByte); } finally { fos.close(); }
    } catch (FileNotFoundException e) {
        e.printStackTrace();
    } catch (IOException e) {
        e.printStackTrace();
    }


    String filenm=getString(R.string.paired_t_test_file) + "_out.txt";
    // The output is saved as plain text through toString, so the subscript spans are lost; on
    // restore, m with subscript d shows as plain "md".
    SpannableStringBuilder outbk   = (SpannableStringBuilder) output.getText();
    String outputData = outbk.toString();
    byte[] outByte = outputData.getBytes();
    FileOutputStream fos2;

    try {
        fos2 = openFileOutput(filenm,  MODE_PRIVATE);
        try { fos2.write(outByte); } finally { fos2.close(); }
    } catch (FileNotFoundException e) {
        e.printStackTrace();
    } catch (IOException e) {
        e.printStackTrace();
    }

    // Save DateTime
    String filenm2=getString(R.string.paired_t_test_file) + "_DT.txt";
    // Saved so the share subject can show the same date-time after a restart.
    byte[] byteDT = dateTime.getBytes();
    FileOutputStream fos3;

    try {
        fos3 = openFileOutput(filenm2,  MODE_PRIVATE);
        try { fos3.write(byteDT); } finally { fos3.close(); }
    } catch (FileNotFoundException e) {
        e.printStackTrace();
    } catch (IOException e) {
        e.printStackTrace();
    }

    // Set last, so any earlier return leaves Graph and Share blocked.
    notCalculated =false;  // already calculated.

}  // end of CALC button onClick

    // Clear and reset
    public void btn_CLEAR_onClick(View v) {
        // Empties both views only. The saved files are not touched, so the last saved input and
        // output come back on the next start.
        TextView tview1 = (TextView) findViewById(R.id.edTxt_INPUT);
        tview1.setText("");
        TextView tview2 = (TextView) findViewById(R.id.edTxt_OUTPUT);
        tview2.setText("");
        notCalculated = true;
        hideKeyboard(); }

    // Example
    public void btn_EXAMPLE_onClick(View v) {
        TextView tview1 = (TextView) findViewById(R.id.edTxt_INPUT);
        TextView tview2 = (TextView) findViewById(R.id.edTxt_OUTPUT);
        // Four sample pairs; a Calc on them gives the differences -11, -5, -3 and -5.
        tview1.setText("22   11\n20   15\n31   28\n25   20");
        tview2.setText(" ");
        notCalculated = true;
    }

        // for Help button
        public void btn_HELP_onClick (View v){
            Intent intentHelp = new Intent(getApplication(), PairedTHelpActivity.class);
            startActivityForResult(intentHelp, 1000);
        }

        // for Graph button onClick
        public void btn_GRAPH_onClick (View v){
        // pass data to Scatter Graph Activity
            // Make sure that active is already calculated.
            if (notCalculated ==true) {
                showToast("Please tap [Calc] button first.");
                return;
            }
            Intent intent2 = new Intent(getApplication(), PairedTGraphActivity.class);
            // The full 101-length arrays are sent together with n, so the receiver reads only
            // indices 1..n.
            intent2.putExtra("x1data", this.x1Data);
            intent2.putExtra("x2data", this.x2Data);
            intent2.putExtra("n", this.pairCount);
            intent2.putExtra("p", this.pValue);
            intent2.putExtra("mean", this.meanDiff);
            intent2.putExtra("sem", this.sem);
            startActivityForResult(intent2, 1000);
        }


        // Copy to clipboard
        public void btn_COPY_onClick (View v){

            TextView outTextView = (TextView) findViewById(R.id.edTxt_OUTPUT);
            // Copies whatever the output shows, including error messages, because no Calc check is
            // made here.
            ClipData.Item item1 = new ClipData.Item(outTextView.getText());
            String[] mimeType1 = new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN};
            ClipData cd1 = new ClipData(new ClipDescription("text_data", mimeType1),item1);
            ClipboardManager cm1 = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            cm1.setPrimaryClip(cd1);

            showToast("Copied to Clipboard.");
        }

        // Copy (Mail) to
        public void btn_SHARE_onClick (View v){

            // Make sure that active is already calculated.
            if (notCalculated ==true) {
                showToast("Please tap [Calc] button first.");
                return; }

            // read previous result
            TextView editText1 = (TextView) findViewById(R.id.edTxt_OUTPUT);
            // Shares the on-screen output, which after a completed Calc is the same text just
            // saved to _out.txt.
            SpannableStringBuilder resultFromFile = (SpannableStringBuilder) editText1.getText();
            String resultData = resultFromFile.toString();

            // send data (share) to other activity
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The subject combines the short title with the Calc's date-time, in the form "sT:
            // short title (date time)".
            intent.putExtra(Intent.EXTRA_SUBJECT, "sT: " + this.shortTitle + " (" + dateTime + ")");
            intent.putExtra(Intent.EXTRA_TEXT, resultData);
            startActivity(intent);
        }


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paired_t);


        Fabric.with(this, new Crashlytics());

        // hide keyboard automatically at the first activation

        // pan the window when the input method is shown
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // For Html
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            legacyHtml = true;  // for legacy html
        else
            legacyHtml = false;

        // logging for Firebase Analytics ---------------------------------------
        String ga = getString(R.string.fb_paired_t_test);
        FirebaseAnalytics firebaseLogger = FirebaseAnalytics.getInstance(this);
        Bundle analytics = new Bundle();
        // The "screen name" parameter is added only when the fb_opt resource equals "true";
        // otherwise the event is logged with an empty bundle.
        if(getString(R.string.fb_opt).equals("true")) analytics.putString("screen name", "LoginActivity");
        firebaseLogger.logEvent(ga, analytics);
        //----------------------

        // With this line, back button works.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Main name of this application
        this.title = getString(R.string.paired_t_test);
        setTitle(this.title); // set title of this Activity
        this.shortTitle = getString(R.string.short_paired_t_test);

        // Ask to focus to EditText when started.
        TextView editTextDataInput = (TextView) findViewById(R.id.edTxt_INPUT);
        editTextDataInput.requestFocus();

        // Read from File for Data Set  following ---------------------------

        String filename=getString(R.string.paired_t_test_file) + "_inp.txt";
        SpannableStringBuilder strb = new SpannableStringBuilder();
        String retStr = "";

        try {
            // Reads through a context for the app's own package, the same private storage that
            // openFileOutput writes to in Calc. A missing file, as on first start, is only logged
            // and leaves the view as the layout set it.
            Context c_inp = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream fis = c_inp.openFileInput(filename);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            String readLine;
            while(true) {
                readLine = br.readLine();
                if (readLine == null) break;
                // Lines are rebuilt with '\n' because readLine drops it.
                strb.append(readLine + newline);
                retStr = retStr + readLine;
            }
            fis.close();
            TextView edtxt = (TextView) findViewById(R.id.edTxt_INPUT);
            if (retStr == "") edtxt.setText(" "); else edtxt.setText("");
            edtxt.append(strb);
        }

        catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }

        String filename_out=getString(R.string.paired_t_test_file) + "_out.txt";
        SpannableStringBuilder strb_out = new SpannableStringBuilder();

        try {
            Context c_out = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream fis = c_out.openFileInput(filename_out);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            String readLine_out;
            while ((readLine_out = br.readLine()) != null) {
                strb_out.append(readLine_out + "\n");
            }
            fis.close();
            final TextView edtxt = (TextView) findViewById(R.id.edTxt_OUTPUT);
            // Restores the output as plain text; notCalculated stays true, so Graph and Share
            // still wait for a new Calc.
            edtxt.setText(strb_out);
        }

        catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }

        // Load DateTime for Share
        String filename_dt=getString(R.string.paired_t_test_file) + "_DT.txt";
        SpannableStringBuilder strb_dt = new SpannableStringBuilder();
        String readLine_dt;
        try {
            Context c_ = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream fis = c_.openFileInput(filename_dt);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            // Only the first line is read; if the file is missing, dateTime stays null until the
            // next Calc.
            dateTime = (readLine_dt = br.readLine());  // Date Time
            fis.close();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }

        EditText input = (EditText) findViewById(R.id.edTxt_INPUT);
        // setRawInputType changes only the keyboard type and installs no digits-only key listener,
        // so the field still accepts the spaces and line breaks needed between values.
        input.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        // for displaying device size
        WindowManager wm = getWindowManager();
        Display dis = wm.getDefaultDisplay();
        Point size = new Point();
        dis.getSize(size);
        // screen width in inches, from the display density
        int dTpi = getResources().getDisplayMetrics().densityDpi;
        // For example, 1080 px wide at 420 dpi gives width ≈ 2.57 in and mag ≈ 1.14, so largefs ≈
        // 27.4 and tinyfs ≈ 16.0; setTextSize reads these as sp.
        float width = (float)size.x/dTpi;
        float mag = width/2.25f;    // reference = 2.25 inches
        float bigfs = 20.0f*mag;
        float smallfs = 15.0f*mag;
        float mediumfs = 17.0f*mag;
        float tinyfs = 14.0f*mag;
        float largefs = 24.0f*mag;

        TextView tv_help = (TextView) findViewById(R.id.btn_HELP);
        tv_help.setTextSize(mediumfs);
        // if Japanese Input
        if(Locale.getDefault().equals(Locale.JAPAN)){
            tv_help.setText("Help, \u30d8\u30eb\u30d7");
        }

        TextView tv_exm = (TextView) findViewById(R.id.btn_EXAMPLE);
        tv_exm.setTextSize(smallfs);

        TextView tv_clc = (TextView) findViewById(R.id.btn_CALC);
        tv_clc.setTextSize(largefs);

        TextView tv_clr = (TextView) findViewById(R.id.btn_CLEAR);
        tv_clr.setTextSize(bigfs);

        TextView tv_cpy = (TextView) findViewById(R.id.btn_COPY);
        tv_cpy.setTextSize(tinyfs);

        TextView tv_gph = (TextView) findViewById(R.id.btn_GRAPH);
        tv_gph.setTextSize(tinyfs);

        TextView tv_shr = (TextView) findViewById(R.id.btn_SHARE);
        tv_shr.setTextSize(smallfs);

        TextView inpTit = (TextView) findViewById(R.id.txView_INPUT);
        inpTit.setTextSize(mediumfs);

        TextView inpDat = (TextView) findViewById(R.id.edTxt_INPUT);
        inpDat.setTextSize(mediumfs);

        TextView outTit = (TextView) findViewById(R.id.txView_OUTPUT);
        outTit.setTextSize(mediumfs);

        TextView outDat = (TextView) findViewById(R.id.edTxt_OUTPUT);
        outDat.setTextSize(mediumfs);

    } // end of onCreate

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The action-bar up arrow closes this screen; the event is still passed to super
                // for its return value.
                finish();
        }
        return super.onOptionsItemSelected(item);

    }
}

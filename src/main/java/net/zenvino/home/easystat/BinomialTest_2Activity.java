/*
 * Runs a binomial (one-sample proportion) test by normal approximation on three numbers typed into
 * an input field. It writes a report with uncorrected and continuity-corrected Z and two-tailed p
 * values into an output field. btn_CALC_onClick parses and checks the input and builds the report.
 * It then saves the input text, the report and a timestamp to three private files whose names
 * share one string-resource prefix, and onCreate reads them back so the last run reappears. The
 * needsCalc flag links the buttons: clearing, loading the example and a fresh screen leave it set,
 * only a finished calculation clears it, and sharing is refused while it is set.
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

public class BinomialTest_2Activity extends AppCompatActivity {

    /**
     * True whenever the output field may not hold a finished result. It starts true, so a report
     * restored in onCreate still needs a new Calc before it can be shared.
     */
    boolean needsCalc = true;
    String newLine = String.valueOf('\n');

    /**
     * Slots 1, 2 and 3 hold c, n and pS, because the token counter is incremented before each
     * store. Slot 0 and the slots above 3 are not used.
     */
    double[] xData = new double[10];
    String title = "";    //  Title for 'Result window'
    String shortTitle = "";    //  Title for Sharing
    /**
     * Timestamp of the last calculation, used in the report header and the share subject. It is
     * saved to the _DT file and restored from it.
     */
    String testDateTime = "";

    // Constructor
    public BinomialTest_2Activity() {
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
    }

    private float getScreenWidthInches(){
        Display d = getWindowManager().getDefaultDisplay();
        Point p = new Point();
        d.getSize(p);
        float screenWidth = (float) p.x / getResources().getDisplayMetrics().densityDpi ;  // Inches
        return screenWidth;
    }

    //    ++++++ showToast ++++++
    private void showToast(String message){
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        View view = toast.getView();
        // With CENTER gravity, the negative y offset lifts the toast 10 px above the center.
        toast.setGravity(Gravity.CENTER, 0, -10);
        view.setBackgroundColor(Color.WHITE);
        // Each TextView directly inside the toast's view turns blue at 18 sp on the white
        // background. Views nested deeper than one level are not reached.
        if(view instanceof ViewGroup){
            ViewGroup group = (ViewGroup)view;
            for(int i = 0; i < group.getChildCount(); i++){
                View subView = group.getChildAt(i);
                if(subView instanceof TextView){
                    ((TextView) subView).setTextColor(Color.BLUE);
                    ((TextView)subView).setTextSize(18);  // font size of toast
                }
            }
        }
        toast.show();
    }

    private void hideKeyboard() {
        //キーボードを閉じる
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Hiding the keyboard needs the window token of a focused view, so nothing happens when no
        // view has focus.
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    //    +++++++  scaleTexts() ++++++++++++
    private void scaleTexts(){

        Configuration config = getResources().getConfiguration();

        // Get Screen-Width(inches)
        float screenWidthV = getScreenWidthInches();
        float factor = screenWidthV / 2.25F;

        // *** Common *** =============================
        float size17 = 17.0F * factor;
        float size20 = 20F * factor;
        TextView tv = (TextView)findViewById(R.id.btn_HELP);
        tv.setTextSize(size17);
        // Only the exact ja_JP locale gets the bilingual Help label; every other locale keeps the
        // layout's label.
        if(Locale.getDefault().equals(Locale.JAPAN)) {
            tv.setText("Help, ヘルプ");
        }

        float size15 = 15.0F * factor;
        tv = (TextView)findViewById(R.id.btn_EXAMPLE);
        tv.setTextSize(size15);

        float size24 = 24.0F * factor;
        tv = (TextView)findViewById(R.id.btn_CALC);
        tv.setTextSize(size24);

        tv = (TextView)findViewById(R.id.btn_CLEAR);
        tv.setTextSize(size20);

        float size14 = 14.0F * factor;
        tv = (TextView)findViewById(R.id.btn_COPY);
        tv.setTextSize(size14);


        tv = (TextView)findViewById(R.id.btn_GRAPH);
        tv.setTextSize(size14);

        tv = (TextView)findViewById(R.id.btn_SHARE);
        tv.setTextSize(size15);

        tv = (TextView)findViewById(R.id.txView_INPUT);
        tv.setTextSize(size17);

        EditText etv = (EditText) findViewById(R.id.edTxt_INPUT);
        etv.setTextSize(size17);

        tv = (TextView)findViewById(R.id.txView_OUTPUT);
        tv.setTextSize(size17);

        etv = (EditText) findViewById(R.id.edTxt_OUTPUT);
        etv.setTextSize(size17);
    }


    /**
     * On success it writes the report, saves the three files and clears needsCalc. Any failed
     * check instead writes one red message to the output field and returns with needsCalc still
     * true and nothing saved.
     */
    public void btn_CALC_onClick(View v){

        StringTokenizer st = null;

        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
        dfs.setDecimalSeparator('.');
        // Forcing '.' as the separator makes p values print with a dot and six decimals in every
        // locale.
        DecimalFormat df5 = new DecimalFormat("0.00000",dfs);
        DecimalFormat df6 = new DecimalFormat("0.000000",dfs);

        // The timestamp is taken before any checks, so rejected input still replaces the in-memory
        // value, though not the saved file.
        testDateTime = _OtherMethod.currentDateTime();

        hideKeyboard();
        needsCalc = true;

        EditText editT = null;
        editT = (EditText) findViewById(R.id.edTxt_INPUT);
        SpannableStringBuilder edit_string = (SpannableStringBuilder) editT.getText();
        String str = edit_string.toString();
        // Commas become spaces, so "0.3,30,0.1333" and the one-per-line form tokenize alike.
        // StringTokenizer's default delimiters are space, tab, newline, carriage return and form
        // feed.
        str = str.replaceAll("," , " ");

        TextView txView = null;
        // txView and the later edTxt_OUT both refer to the output field. The setText calls below
        // replace its contents, and the append calls add to them.
        txView = (TextView) findViewById(R.id.edTxt_OUTPUT);

        StringBuilder message = new StringBuilder();

        int idx=0;
        st = new StringTokenizer(str);
        if(!st.hasMoreTokens()){
            message.append("No Data.");
            txView.setText(message.toString());
            txView.setTextColor(Color.RED);
            return;
        }else{
            while(st.hasMoreTokens()){
                idx++;
                // A fourth token is rejected before it is parsed, so "Too many data." wins over a
                // parse error in that token.
                if(idx>3){
                    message.append("Too many data.");
                    message.append(newLine);
                    txView.setText(message.toString());
                    txView.setTextColor(Color.RED);
                    return;
                }

                String token = st.nextToken();
                try{
                    // Double.valueOf reads '.' as the decimal point whatever the locale, and also
                    // accepts exponent forms such as 1e2.
                    xData[idx] = Double.valueOf(token).doubleValue();
                }catch(NumberFormatException e){
                    message.append("Can not enter  '");
                    message.append(token);
                    message.append("'.");
                    txView.setText(message.toString());
                    txView.setTextColor(Color.RED);
                    return;
                }
            }
        }
        // With fewer than three tokens, the values already stored stay in xData but are not used.
        if(idx<3){
            message.append("3 data needed.");
            txView.setText(message.toString());
            txView.setTextColor(Color.RED);
            return;
        }

        int n = 0;
        double po = 0D;
        double pS = 0D;

        // Although named po here, the first value is the compared proportion c. It must lie in [0,
        // 1], both ends allowed.
        po = xData[1];
        if(po < 0D || 1D < po ){
            message.append("Po (");
            message.append(po);
            message.append(") : Enter 0.0 ~ 1.0");
            txView.setText(message.toString());
            txView.setTextColor(Color.RED);
            return;
        }

        // ***   n   ***=========================
        double dblTemp = 0D;
        // The checks run in order: whole number, negative, zero, too big. So 2.5 is reported as
        // not whole, and -3 as smaller than 0.
        dblTemp = xData[2];
        // n must be a whole number from 1 up to but not including 1E9. This keeps the int cast
        // below Integer.MAX_VALUE.
        if(dblTemp != Math.floor(dblTemp)){
            message.append("Sample size (");
            message.append(dblTemp);
            message.append(") is not a whole number.");
            txView.setText(message.toString());
            txView.setTextColor(Color.RED);
            return;
        }else if(dblTemp < 0.0){
            message.append("Sample size (");
            message.append(dblTemp);
            message.append(") is smaller than 0.");
            txView.setText(message.toString());
            txView.setTextColor(Color.RED);
            return;
        }else if(dblTemp < 1.0){
            // After the whole-number and negative checks, 0 is the only value left below 1.
            message.append("Sample size (");
            message.append(dblTemp);
            message.append(") is smaller than 1.");
            txView.setText(message.toString());
            txView.setTextColor(Color.RED);
            return;
        }else if(dblTemp >= 1E9){
            // Infinity also ends here, because Math.floor returns it unchanged and it passes the
            // earlier checks.
            message.append("Sample size (");
            message.append(dblTemp);
            message.append(") is too big.");
            txView.setText(message.toString());
            txView.setTextColor(Color.RED);
            return;
        }else{
            n = (int)dblTemp;
        }

        // ***   pS   ***=========================
        pS = xData[3];
        // pS has the same closed [0, 1] range as c.
        if(pS < 0D || 1D < pS ){
            message.append("pS (");
            message.append(pS);
            message.append(") : Enter 0.0 ~ 1.0");
            txView.setText(message.toString());
            txView.setTextColor(Color.RED);
            return;
        }

        //++++++++++ Start Calculation ++++++++
        int numSu = 0;
        // The success count is n*pS rounded to the nearest integer. For the example input, 30 *
        // 0.1333 = 3.999 gives 4.
        numSu = (int)Math.round(n*pS);

        double p = 0;

        EditText edTxt_OUT = (EditText)findViewById(R.id.edTxt_OUTPUT);
        // setText clears any earlier report or red error, then starts the report with the title
        // and timestamp.
        edTxt_OUT.setText("## " + title + " ## (" + testDateTime + ")" + newLine + newLine);

        // A failed check on an earlier tap may have left the text red.
        txView.setTextColor(Color.BLACK);

        txView.append("[Input data]" + newLine);
        txView.append("   Compared proportion (c) = " + po + newLine);

        txView.append("   n of sample data (n) = " + n + newLine);
        txView.append("   Sample success prop (pS) = " + (float)pS + newLine);
        txView.append("     ---> Num of successes (n * pS) = " +
                numSu + newLine + newLine);

        txView.append("[### Binomial test ###]" + "\n\n");

        txView.append("  Method = Z approximation" + newLine);
        txView.append("  (This method is suitable for large sample" + newLine +
                "  numbers.)" + newLine + newLine);
        txView.append("   Ho (Null hypothesis) : po = " + po + " (c)" + newLine);
        txView.append("   Ha (Alternative hypo): po ≠ " + po + " (c)" + newLine + newLine);


        txView.append("   c = " + (float)po + newLine);
        txView.append("   pS = " + (float)pS + newLine + newLine);

        txView.append("  -- Continuity not corrected --" + newLine);
        double Z = 0.0D;
        // Compares the observed proportion numSu/n with c using the standard error sqrt(c(1-c)/n).
        // For the example, (4/30 - 0.3) / sqrt(0.3*0.7/30) = -0.1667 / 0.08367 ≈ -1.99.
        Z = ((double)numSu / (double)n - po) /
                Math.sqrt( po * (1.0D - po) / (double)n);
        txView.append("    Z = " + (float)Z + newLine + newLine);


        // The helper gets |Z| and its result is doubled, giving the two-tailed p that feeds the
        // star and conclusion helpers.
        p = 2 * _StatMethod.normalUpperTailProbability(Math.abs(Z));
        txView.append("        p = " + df6.format(p));
        txView.append(_OtherMethod.significanceStars(p,"2 tails") + newLine);
        txView.append(_OtherMethod.hypothesisConclusion(p));



        txView.append("  -- Continuity corrected --" + newLine);
        // The correction shrinks |numSu/n - c| by 1/(2n) and clamps at 0, so it can never reverse
        // the difference. For the example, (0.1667 - 1/60) / 0.08367 = 0.15 / 0.08367 ≈ 1.79.
        Z = Math.max(0D, (Math.abs((double)numSu / (double)n - po) - 1D/(double)n/2D) /
                Math.sqrt(po * (1.0D - po) / (double)n));
        // The absolute difference above loses the sign, so it is restored from pS versus c; the
        // example prints -1.79. The sign affects only the printed Z, since p again uses |Z|.
        if(pS < po){   //***** negative Z
            Z *= -1D;
        }
        txView.append("    Z = " + (float)Z + newLine + newLine);

        p = 2 * _StatMethod.normalUpperTailProbability(Math.abs(Z));
        txView.append("        p = " + df6.format(p));
        txView.append(_OtherMethod.significanceStars(p,"2 tails") + newLine);
        txView.append(_OtherMethod.hypothesisConclusion(p));



        //========= Save input data to internal file =============
        hideKeyboard();
        // Mode 0 is MODE_PRIVATE, so each save overwrites the previous file. The stored input is
        // the comma-replaced text, so commas come back as spaces. Write errors are only printed
        // and do not stop the other saves.
        String inpFile = getString(R.string.binomial_test_file_2) + "_inp.txt";
        try {
            FileOutputStream fos = openFileOutput(inpFile, 0);
            try { fos.write(str.getBytes()); } finally { fos.close(); }
            fos = null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        //========= Save Output data to internal file =============
        String outputFile = getString(R.string.binomial_test_file_2) + "_out.txt";
        // Reading the field back makes the saved file hold exactly the displayed report.
        edTxt_OUT = (EditText)findViewById(R.id.edTxt_OUTPUT);
        edit_string = (SpannableStringBuilder) edTxt_OUT.getText();
        str = edit_string.toString();
        try {
            FileOutputStream fos = openFileOutput(outputFile, 0);
            try { fos.write(str.getBytes()); } finally { fos.close(); }
            fos = null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //========= Save DATE and TIME to internal file =============
        String DT_File = getString(R.string.binomial_test_file_2) +"_DT.txt";
        try {
            FileOutputStream fos = openFileOutput(DT_File, 0);
            try { fos.write(testDateTime.getBytes()); } finally { fos.close(); }
            fos = null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached even when a save failed, because those errors are caught above.
        needsCalc = false;

    }


    /**
     * Empties both fields and requires a new calculation before sharing. The saved files are left
     * unchanged, so a restart still restores the last run.
     */
    public void btn_CLEAR_onClick(View v){

        EditText edTxt = null;

        edTxt = (EditText) findViewById(R.id.edTxt_INPUT);
        edTxt.setText("");

        edTxt = (EditText) findViewById(R.id.edTxt_OUTPUT);
        edTxt.setText("");

        needsCalc = true;

        //	Stop Virtual Keyboard
        hideKeyboard();
    }

    //++++ <Btn_COPY Click> ++++++++
    public void btn_COPY_onClick(View v){

        //Copy the Output text
        EditText edTxt = (EditText) findViewById(R.id.edTxt_OUTPUT);
        // The clip holds the output field's text as one plain-text item labelled "text_data".
        ClipData.Item item = new ClipData.Item(edTxt.getText());
        String[] clipDescription = new String[1];
        clipDescription[0] = ClipDescription.MIMETYPE_TEXT_PLAIN;
        ClipData cd = new ClipData(new ClipDescription("text_data", clipDescription), item);
        ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(cd);

        showToast("Copied to Clipboard.");
    }

    //    ++++<Example Click>++++++++++++++++++++
    public void btn_EXAMPLE_onClick(View v){

        TextView txView = null;
        txView = (TextView) findViewById(R.id.edTxt_INPUT);
        // Example values come one per line in the order c, n, pS. Calc on them gives 4 successes,
        // and Z values of about -1.99 and -1.79.
        txView.setText("0.3\n30\n0.1333" + newLine );

        txView = (TextView) findViewById(R.id.edTxt_OUTPUT);	// Empty Output data
        // needsCalc is set below so the old report cannot be shared against the new input.
        txView.setText(" ");

        needsCalc = true;

    }




    //++++ <Btn_Help Click> ++++++++
    public void btn_HELP_onClick(View v)
    {
        // Opens the help screen for this test with request code 1000.
        Intent intent = new Intent(getApplication(), BinomialTest_2Help.class);
        int REQUESTCODE = 1000;
        startActivityForResult(intent, REQUESTCODE);
    }

    public void btn_SHARE_onClick(View v)
    {
        // Blocks sharing until a calculation has finished since the last clear, example load or
        // screen start.
        if(needsCalc){
            showToast("Please tap [Calc] button first.");
            return;
        }

        // To get String data of the output EditText
        EditText edTxt_OUT = (EditText)findViewById(R.id.edTxt_OUTPUT);
        SpannableStringBuilder edit_string = (SpannableStringBuilder) edTxt_OUT.getText();
        String stringToShare = edit_string.toString();

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject joins the short title and the last timestamp, and the whole output field is
        // the body. startActivity is called without a chooser.
        intent.putExtra(Intent.EXTRA_SUBJECT,
                "sT: " + shortTitle + " (" + testDateTime + ")");
        intent.putExtra(Intent.EXTRA_TEXT, stringToShare);
        startActivity(intent);
    }

    //++++++  <Activity.onCreate>  +++++++++
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binomial_test_2);
        Fabric.with(this, new Crashlytics());

        // Obtain the FirebaseAnalytics instance.
        final String EVENT_NAME = getString(R.string.fb_binomial_test_2);
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        String fb_opt = getString(R.string.fb_opt);
        Bundle bundle = new Bundle();
        // The event is logged in every case. The bundle carries the screen parameter only when the
        // fb_opt string resource is exactly "true".
        if(fb_opt.equals("true")) {
            bundle.putString("screen name","LoginActivity");
        }
        firebaseAnalytics.logEvent(EVENT_NAME,bundle);  //ログ出力


        int currentApiVersion = Build.VERSION.SDK_INT;
        Button btnGraph = (Button)findViewById(R.id.btn_GRAPH);
        // INVISIBLE hides the graph button but keeps its space in the layout.
        btnGraph.setVisibility(View.INVISIBLE);

        //    Stop auto show virtual keyboard
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        EditText edTxt_IN;


        edTxt_IN = (EditText) findViewById(R.id.edTxt_INPUT);
        edTxt_IN.setHint(getString(R.string.Hint_binomial));


        //    For TITLE
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        //   Main Tile  ************************
        String category = getString(R.string.binomial_test_2);
        // title and shortTitle are set only here. They are read later by the report header and the
        // share subject.
        title = category;
        setTitle(title);

        //   Short tile ************************
        category = getString(R.string.short_binomial_2);
        shortTitle = category;

        //=============  Read INPUT data,  OUTPUT Data from internal file , and setText  =======================
        edTxt_IN.requestFocus();

        //    input data
        String fileText = " ";
        String inpFile = getString(R.string.binomial_test_file_2) +"_inp.txt";
        SpannableStringBuilder inputText = new SpannableStringBuilder();
        try {
            // The context for the app's own package opens the private file written by
            // openFileOutput. On a first run the file is missing, and the FileNotFoundException is
            // only printed, so the field keeps its hint.
            Context objContext = createPackageContext("net.zenvino.home.easystat",0);
            FileInputStream fis = objContext.openFileInput(inpFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            String line = null;
            // fileText collects the lines read so an empty file can be told apart. An empty file
            // puts a single space in the field.
            fileText = "";
            while ((line = reader.readLine()) != null) {
                inputText.append(line + newLine);
                fileText = fileText + line;
            }
            fis.close();
            fis = null;
            edTxt_IN = (EditText) findViewById(R.id.edTxt_INPUT);
            if(fileText == ""){ // No line was read
                edTxt_IN.setText(" ");
            }else{ //For Reset
                edTxt_IN.setText("");
            }
            // Either branch clears earlier text first, then the saved lines are appended, each
            // followed by a newline.
            edTxt_IN.append(inputText);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //    Output data
        String outFile = getString(R.string.binomial_test_file_2) +"_out.txt";
        SpannableStringBuilder ouPutText = new SpannableStringBuilder();
        try {
            Context objContext = createPackageContext("net.zenvino.home.easystat",0);
            // The saved report is restored line by line with a newline after each, replacing the
            // field's contents only when the file opens.
            FileInputStream fis = objContext.openFileInput(outFile);  // Restore OUTPUT data
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            String line = null;
            while ((line = reader.readLine()) != null) {
                ouPutText.append(line + newLine);
            }
            fis.close();
            fis = null;
            EditText edTxt_OUT = (EditText) findViewById(R.id.edTxt_OUTPUT);
            edTxt_OUT.setText(ouPutText);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //========== Load DATE and TIME ===================
        String DT_File = getString(R.string.binomial_test_file_2) +"_DT.txt";
        SpannableStringBuilder DT_String = new SpannableStringBuilder();
        try {
            Context objContext = createPackageContext("net.zenvino.home.easystat",0);
            FileInputStream fis = objContext.openFileInput(DT_File);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            // Only the first line is read, and an empty file leaves testDateTime null.
            testDateTime = reader.readLine();
            fis.close();
            fis = null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Scaling runs after the fields are restored and changes only sizes and the Help label,
        // not their contents.
        scaleTexts();
        EditText edTxtIn = (EditText) findViewById(R.id.edTxt_INPUT);
        // setRawInputType asks for a numeric keyboard without changing the field's key listener,
        // so the text is not filtered to digits.
        edTxtIn.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    }

    //    +++++++  <Activity.onOptionsItemSelected> +++++++++++++++++++++
    //  <For Up button>
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is handled; it closes this screen and returns to the one that opened
        // it.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();   //End the activity
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

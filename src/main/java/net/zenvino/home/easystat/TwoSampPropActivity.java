/*
 * Runs a two-sample proportion test on four numbers typed into the input box (n1, N1, n2, N2). It
 * validates them and writes a report into the output box with Z and two-tailed p values, both
 * without and with continuity correction. A successful calculation saves the input text, the
 * report and its timestamp to three private files. onCreate reads those files back, so the last
 * run reappears when the screen is reopened. The button handlers share the notCalculated flag:
 * only a successful Calc clears it, and Share refuses to run while it is set.
 */
package net.zenvino.home.easystat;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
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

import static java.lang.Math.abs;
import static java.lang.Math.floor;
import static java.lang.Math.sqrt;

public class TwoSampPropActivity extends AppCompatActivity {

    /**
     * Stays true after creation, Clear, Example or any rejected input, until a Calc passes every
     * check. Restoring a saved report in onCreate leaves it true, so Share needs a fresh Calc
     * after the screen is reopened.
     */
    boolean notCalculated = true;
    String newline =String.valueOf('\n');
    /**
     * dateTime is stamped at the start of each Calc, restored from the saved file in onCreate and
     * reused in the Share subject. title and shortTitle come from string resources in onCreate.
     */
    String dateTime, title, shortTitle;
    /**
     * Parsed inputs are stored from index 1 because the count is incremented before each store.
     * Only indices 1 to 4 are read, and index 0 is never written.
     */
    double [] values = new double[10];

    //////////////////////////////////// onClick /////////////////
    public void btn_CALC_onClick(View view){
        // Forces '.' as the decimal separator whatever the default locale, so the report prints
        // 0.30000 rather than 0,30000 everywhere.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
        otherSymbols.setDecimalSeparator('.');
        DecimalFormat df5d = new DecimalFormat("0.00000",otherSymbols);
        DecimalFormat df6d = new DecimalFormat("0.000000",otherSymbols);
        DecimalFormat df5 = new DecimalFormat("0.00000",otherSymbols);
        String sInputData;
        double Na, na, Nb, nb;
        int count = 0;

        // The stamp is taken before validation, so even a rejected run overwrites dateTime. It is
        // saved to file only on success.
        dateTime = _OtherMethod.currentDateTime();

        hideKeyboard();
        notCalculated = true;

        EditText edTxt_InputData = (EditText) findViewById(R.id.edTxt_INPUT);
        Editable inpData = edTxt_InputData.getText();
        sInputData = inpData.toString();
        // Commas become spaces, so "60,200,25,131" and values on separate lines both split into
        // the same four tokens under StringTokenizer's default whitespace delimiters.
        sInputData = sInputData.replaceAll(","," ");

        TextView txView_OUTPUT01 = (TextView) findViewById(R.id.edTxt_OUTPUT);

        StringTokenizer strToken = new StringTokenizer(sInputData);

        // The count is checked before parsing, so a fifth token triggers "Too many data" even if
        // it is not a number. A bad token among the first four aborts and echoes that token back.
        while (strToken.hasMoreTokens()){
            count++;
            if (count > 4) {
                txView_OUTPUT01.setText("Too many data." + newline);
                txView_OUTPUT01.setTextColor(Color.RED);
                return;
            }
            String token = strToken.nextToken();
            try {
                values[count] = Double.valueOf(token);
            }catch (NumberFormatException e) {
                txView_OUTPUT01.setText("Can not enter  '" + token + "'.");
                txView_OUTPUT01.setTextColor(Color.RED);
                return;
            }
        }
        // Every rejection shows a red message and returns before the files are written, so the
        // previously saved run stays on disk.
        if (count == 0) {
            txView_OUTPUT01.setText("No Data.");
            txView_OUTPUT01.setTextColor(Color.RED);
            return;
        }
        if (count <4) {
            txView_OUTPUT01.setText("4 data needed.");
            txView_OUTPUT01.setTextColor(Color.RED);
            return;
        }

        // Token order is n1, N1, n2, N2: successes, then group size, for each sample.
        na = values[1];
        Na = values[2];
        nb = values[3];
        Nb = values[4];

        if (na < 0) {
            txView_OUTPUT01.setText("n1 (" + na + ") is smaller than 0.");
            txView_OUTPUT01.setTextColor(Color.RED);
            return;
        }
        if (nb < 0) {
            txView_OUTPUT01.setText("n2 (" + nb + ") is smaller than 0.");
            txView_OUTPUT01.setTextColor(Color.RED);
            return;
        }
        if (Na < 0) {
            txView_OUTPUT01.setText("N1 (" + Na + ") is smaller than 0.");
            txView_OUTPUT01.setTextColor(Color.RED);
            return;
        }
        if (Nb < 0) {
            txView_OUTPUT01.setText("N2 (" + Nb + ") is smaller than 0.");
            txView_OUTPUT01.setTextColor(Color.RED);
            return;
        }
        // Zero group sizes are rejected here so that the proportions below never divide by zero.
        if (Na == 0) {
            txView_OUTPUT01.setText("N1 (" + Na + ") is not larger than 0.");
            txView_OUTPUT01.setTextColor(Color.RED);
            return;
        }
        if (Nb == 0) {
            txView_OUTPUT01.setText("N2 (" + Nb + ") is not larger than 0.");
            txView_OUTPUT01.setTextColor(Color.RED);
            return;
        }
        // The whole-number test uses floor: 12.0 passes and 12.5 fails. The values stay doubles
        // afterwards and are printed through int casts.
        if (na != floor(na)) {
            txView_OUTPUT01.setText("n1 (" + na + ") is not a whole number.");
            txView_OUTPUT01.setTextColor(Color.RED);
            return;
        }
        if (nb != floor(nb)) {
            txView_OUTPUT01.setText("n2 (" + nb + ") is not a whole number.");
            txView_OUTPUT01.setTextColor(Color.RED);
            return;
        }
        if (Na != floor(Na)) {
            txView_OUTPUT01.setText("N1 (" + Na + ") is not a whole number.");
            txView_OUTPUT01.setTextColor(Color.RED);
            return;
        }
        if (Nb != floor(Nb)) {
            txView_OUTPUT01.setText("N2 (" + Nb + ") is not a whole number.");
            txView_OUTPUT01.setTextColor(Color.RED);
            return;
        }

        // Requiring n <= N keeps each proportion between 0 and 1, so pe*(1-pe) below is never
        // negative.
        if (na > Na) {
            txView_OUTPUT01.setText("n1 (" + (int)na + ") is larger than N1 (" + (int)Na +")");
            txView_OUTPUT01.setTextColor(Color.RED);
            return;
        }
        if (nb > Nb) {
            txView_OUTPUT01.setText("n2 (" + (int)nb + ") is larger than N2 (" + (int)Nb +")");
            txView_OUTPUT01.setTextColor(Color.RED);
            return;
        }

        //================= 数値がすべてOKな場合 =====================//

        txView_OUTPUT01.setText("## " + title +" ## (" + dateTime + ")" + newline + newline);
        // Black undoes the red text left by any earlier rejection.
        txView_OUTPUT01.setTextColor(Color.BLACK);

        double pa = na/Na;
        double pb = nb/Nb;
        // This is the pooled proportion: Na*pa equals na, so the result is (n1+n2)/(N1+N2). With
        // the example data 60/200 and 25/131: pa = 0.30000, pb = 0.19084, pe = 85/331 = 0.25680.
        double pe = (Na * pa + Nb * pb) / (Na + Nb);

        txView_OUTPUT01.append("[Input data]" + newline);
        txView_OUTPUT01.append(" Success: n1 = " + (int)na + ",  Num of data: N1 = " + (int)Na + newline);
        txView_OUTPUT01.append("          ---> proportion: pS1 = " + df5.format(pa) + "\n");
        txView_OUTPUT01.append(" Success: n2 = " + (int)nb + ",  Num of data: N2 = " + (int)Nb + newline);
        txView_OUTPUT01.append("          ---> proportion: pS2 = " + df5.format(pb) + "\n");
        txView_OUTPUT01.append("\n");

        txView_OUTPUT01.append("[### Two-sample proportion test ###]" + newline + newline);
        txView_OUTPUT01.append("  Method = Z approximation" + newline + newline);
        txView_OUTPUT01.append("   Ho (Null hypothesis): p1 = p2 (population)" + newline);
        txView_OUTPUT01.append("   Ha (Alternative hypo): p1 \u2260 p2" + newline + newline);
        txView_OUTPUT01.append("   pS1 = " + df5.format(pa) + ",   pS2 = " + df5.format(pb) + newline);
        txView_OUTPUT01.append("\n");
        txView_OUTPUT01.append("  -- Continuity not corrected --" + newline);

        // This is a pooled-variance Z. The pa == pb guard also covers every zero-variance case,
        // because pe is 0 or 1 only when both proportions are 0 or both are 1. Example:
        // sqrt(0.0126336 * 0.25680 * 0.74320) = 0.049104, so Z = 0.10916 / 0.049104 = 2.2231.
        double z = (pa == pb) ? 0 : (pa - pb) / sqrt((1/Na + 1/Nb) * pe * (1-pe));

        txView_OUTPUT01.append("     Z = " + (float) z + newline + newline);

        // The absolute value is passed and the result is doubled, which makes the p value
        // two-tailed whatever the sign of Z.
        double p = _StatMethod.normalUpperTailProbability(abs(z));
        p = p * 2;   // Two tails

        txView_OUTPUT01.append("        p = " + df6d.format(p));
        txView_OUTPUT01.append(_OtherMethod.significanceStars (p, "2 tails") + newline);
        txView_OUTPUT01.append(_OtherMethod.hypothesisConclusion(p));


        // The corrected statistic on the next line subtracts half of (1/N1 + 1/N2) from |pa - pb|
        // and clamps at 0. A difference smaller than the correction therefore gives Z = 0. With
        // zero variance the quotient is negative infinity, which is also clamped to 0. Example:
        // (0.10916 - 0.0063168) / 0.049104 = 2.0944.
        txView_OUTPUT01.append("  -- Continuity corrected --" + newline);

        //--------------------
        double z0 = Math.max(0, (abs(pa-pb) - 0.5 * (1/Na + 1/Nb)) / sqrt(pe * (1-pe) * (1/Na + 1/Nb)));
        // The clamped value is non-negative, so the sign of pa - pb is restored here to match the
        // uncorrected Z.
        if (pa < pb) z0 = - z0;

        txView_OUTPUT01.append("     Z = " + (float) z0 + newline + newline);

        double p0 = _StatMethod.normalUpperTailProbability(abs(z0));
        p0 = p0 * 2;   // Two tails

        txView_OUTPUT01.append("        p = " + df6d.format(p0));
        txView_OUTPUT01.append(_OtherMethod.significanceStars (p0, "2 tails") + newline);
        txView_OUTPUT01.append(_OtherMethod.hypothesisConclusion(p0));



        //--- Input Data Save to File() ---//////////////////////////
        String fileName_inData = getString(R.string.two_samp_prop_file_2) + "_" + "inp" + ".txt";
        // Saves the comma-normalised input text, which onCreate reads back under the same name.
        // MODE_PRIVATE replaces any earlier file of that name. A failed write is only printed, and
        // the remaining saves still run.
        String data = sInputData;
        FileOutputStream outputStream;
        try {
            outputStream = openFileOutput(fileName_inData, Context.MODE_PRIVATE);
            try { outputStream.write(data.getBytes()); } finally { outputStream.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //--- Output Data Save to File() ---//////////////////////////
        String fileName_Output01 = getString(R.string.two_samp_prop_file_2) + "_" + "out" + ".txt";
        // The report is read back from the view after all appends, so the saved copy matches what
        // is on screen.
        EditText txt_Output01 = (EditText) findViewById(R.id.edTxt_OUTPUT);
        Editable edt_Output01 = txt_Output01.getText();
        data = edt_Output01.toString();
        try {
            outputStream = openFileOutput(fileName_Output01, Context.MODE_PRIVATE);
            try { outputStream.write(data.getBytes()); } finally { outputStream.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //--- Save date/time to File() ---/////////////////////////////
        String fileName_Date = getString(R.string.two_samp_prop_file_2) + "_" + "DT" + ".txt";
        // Only the first line of this file is read back in onCreate.
        data = dateTime;
        try {
            outputStream = openFileOutput(fileName_Date, Context.MODE_PRIVATE);
            try { outputStream.write(data.getBytes()); } finally { outputStream.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only reached when all four values passed validation. Every early return leaves the flag
        // set.
        notCalculated = false; ////////////////////////////calculated
    }

    /**
     * Empties both boxes and blocks Share until the next successful Calc.
     */
    public void btn_CLEAR_onClick(View view){
        TextView edTxt_INPUTDATA = (TextView) findViewById(R.id.edTxt_INPUT);
        edTxt_INPUTDATA.setText("");
        TextView edTxt_OUTPUT = (TextView) findViewById(R.id.edTxt_OUTPUT);
        edTxt_OUTPUT.setText("");
        notCalculated = true; ////////////////////////////not Calculated
        hideKeyboard();
    }

    /**
     * Copies whatever the output box holds as plain text, including an error message or a restored
     * report. It does not check notCalculated.
     */
    public void btn_COPY_onClick(View view){
        ////////////////////////////////////////////// コピーの処理 /////////
        EditText edt_OUTPUT01 = (EditText) findViewById(R.id.edTxt_OUTPUT);
        CharSequence txt_output01 = edt_OUTPUT01.getText();
        ClipData.Item item = new ClipData.Item(txt_output01);
        String[] mimetype = new String[1];
        mimetype[0] = ClipDescription.MIMETYPE_TEXT_PLAIN;
        ClipData cd = new ClipData(new ClipDescription("text_data",mimetype),item);
        ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(cd);
        showToast("Copied to Clipboard.");
    }

    public void btn_EXAMPLE_onClick(View view){
        // Loads sample data, one value per line: 60 successes out of 200, and 25 out of 131.
        String sInputData = "60" + newline + "200" + newline + "25" + newline +"131" + newline;
        TextView inputData = (TextView) findViewById(R.id.edTxt_INPUT);
        inputData.setText(sInputData);
        TextView resultsData = (TextView) findViewById(R.id.edTxt_OUTPUT);
        // Output is set to a single space rather than left empty. Share stays blocked until Calc
        // runs on the example.
        resultsData.setText(" ");

        notCalculated = true; ////////////////////////////not Calculated
    }

    public void btn_HELP_onClick(View view){
        Intent intent;
        // Opens the help screen with request code 1000.
        intent = new Intent(getApplication(), TwoSampPropHelpActivity.class);
        startActivityForResult(intent,1000);
    }

    public void btn_SHARE_onClick(View view){

        // Prevents sharing an error message, an example, or a restored report that has not been
        // recalculated.
        if (notCalculated){
            showToast("Please tap [Calc] button first." );
            return;
        }
        ///////////////// outputをshareとして渡す処理 ///////
        EditText txt_output01 = (EditText) findViewById(R.id.edTxt_OUTPUT);
        Editable edt_output01 = txt_output01.getText();
        String data = edt_output01.toString();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // This local title shadows the field and forms the subject line from the short title and
        // the timestamp of the last Calc.
        String title = "sT: " + shortTitle + " (" + dateTime + ")";
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, data);
        startActivity(intent);
    }


    ///////////////////////////////////////// 利用サブルーチン ////////////////////////////////////////////////////////

    private void showToast(String msg){
        // Shows a short toast centred and shifted 10 px upward, with a white background. Every
        // TextView child in the toast's view group is drawn blue at size 18.
        int toastDuration = Toast.LENGTH_SHORT; // 0
        int c = -10;       //Y軸方向へのずらし
        Toast toast = Toast.makeText(this,msg,toastDuration);
        View toastView = toast.getView();
        toast.setGravity(Gravity.CENTER,0,c);
        toastView.setBackgroundColor(Color.WHITE);
        if( toastView instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup)toastView;
            for( int i = 0; i<viewGroup.getChildCount(); i++){
                View child = viewGroup.getChildAt(i);
                if(child instanceof TextView) {
                    ((TextView)child).setTextColor(Color.BLUE);
                    ((TextView)child).setTextSize(18);
                }
            }
        }
        toast.show();
    }

    //  キーボードを畳む  ///////////////////////////////////////////////////////////////////////
    private void hideKeyboard() {
        // Hides the soft keyboard only when some view has focus, since the window token is taken
        // from the focused view.
        InputMethodManager ipmMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            ipmMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }



    ///// スクリーン幅 (inch) を取得
    private float getScreenWidthInches(){
        // Physical width in inches is pixel width divided by densityDpi, e.g. 1080 px at 480 dpi
        // gives 2.25. The width follows the current orientation, so landscape gives a larger
        // value.
        float screenWidthInches;
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        float x = size.x;
        float dpi = getResources().getDisplayMetrics().densityDpi;
        screenWidthInches = x /dpi;
        return screenWidthInches;
    }


    /**
     * Each size is a base value times (screen width / 2.25). A 2.25-inch-wide screen gets the base
     * sizes and a 4.5-inch one gets twice them. The Help label switches to bilingual text only for
     * the exact ja_JP locale.
     */
    private void applyTextSizes(){

        Resources res = getResources();
        Configuration conf = res.getConfiguration();

        float scrWin = getScreenWidthInches();  // genuine width of screen in 'in'.
        float fSize = scrWin/2.25F;             // scale by screen width

        TextView tv = (TextView) findViewById(R.id.btn_HELP);
        tv.setTextSize(fSize * 17);

        Locale locale = Locale.getDefault();
        boolean isJapanese = locale.equals(Locale.JAPAN);
        if (isJapanese) {
            tv.setText("Help, ヘルプ");
        }

        tv = (TextView) findViewById(R.id.btn_EXAMPLE);
        tv.setTextSize(fSize * 15);

        tv = (TextView) findViewById(R.id.btn_CALC);
        tv.setTextSize(fSize * 24);

        tv = (TextView) findViewById(R.id.btn_CLEAR);
        tv.setTextSize(fSize * 20);

        tv = (TextView) findViewById(R.id.btn_COPY);
        tv.setTextSize(fSize * 14);

        tv = (TextView) findViewById(R.id.btn_GRAPH);
        tv.setTextSize(fSize * 14);

        tv = (TextView) findViewById(R.id.btn_SHARE);
        tv.setTextSize(fSize * 15);

        tv = (TextView) findViewById(R.id.txView_INPUT);
        tv.setTextSize(fSize * 17);

        tv = (TextView) findViewById(R.id.edTxt_INPUT);
        tv.setTextSize(fSize * 17);

        tv = (TextView) findViewById(R.id.txView_OUTPUT);
        tv.setTextSize(fSize * 17);

        tv = (TextView) findViewById(R.id.edTxt_OUTPUT);
        tv.setTextSize(fSize * 17);

    }

    ///////////////////////////// **** Options **** //////////////////////////////////////

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The action bar Up arrow finishes this screen; other items fall through to the default
        // handling.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish(); ///////////////////////finish, here
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }


    ////////////////////////////////////// onCreate() /////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the layout, crash reporting, analytics and action bar, then restores the last
        // saved input, report and timestamp before sizing the text. The restore relies on the same
        // file names that btn_CALC_onClick writes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.two_samp_prop);

        // crash analytics
        Fabric.with(this, new Crashlytics());

        //********** SDK_INT **************
        int version = Build.VERSION.SDK_INT;

        //****************** 呼び出し元でbtn_GRAPH.visibity=View.INVISIBLEを変更 **************************

        Button button = (Button) findViewById(R.id.btn_GRAPH);
        // The graph button stays in the layout but is hidden on this screen.
        button.setVisibility(View.INVISIBLE) ;

        // ***************** soft keyboard mode ***************************************/////////////
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //****  send log event to FirebaseAnalytics ****
        String strEvent = getString(R.string.fb_two_samp_prop_2);
        // Set up Google FirebaseAnalytics
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(TwoSampPropActivity.this);
        // The event is logged every time. The screen-name parameter is added only when the fb_opt
        // resource is the string "true".
        Bundle params = new Bundle();;
        if (getString(R.string.fb_opt).equals("true")) {
            params.putString("screen name", "LoginActivity");
        }
        firebaseAnalytics.logEvent(strEvent, params);

        // InputData setting
        EditText inputData = (EditText) findViewById(R.id.edTxt_INPUT);
        inputData.setHint(getString(R.string.Hint_two_sample_prop));

        //  Home Button
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        //title setting
        title = getString(R.string.two_samp_prop_2);
        shortTitle = getString(R.string.short_two_samp_prop_2);
        setTitle(title);

        EditText edTxt_INPUT01 = (EditText) findViewById(R.id.edTxt_INPUT);
        // Initial focus goes to the input box, while the window mode set above keeps the keyboard
        // hidden at start.
        edTxt_INPUT01.requestFocus();  // focus to edTxt_INPUT01

        //--- Input Data Read from File() ---//////////////////////////////////
        String pkgName = "net.zenvino.home.easystat";
        // Each restore block below opens a file written by btn_CALC_onClick, through a context for
        // this app's own package. On first launch the files do not exist: the exception is printed
        // and the boxes keep their layout defaults.
        String fileName_inpData = getString(R.string.two_samp_prop_file_2) + "_" + "inp" + ".txt";
        SpannableStringBuilder spannableStr_InputData = new SpannableStringBuilder();
        try {
            Context c = createPackageContext(pkgName, 0);
            FileInputStream inputStream = c.openFileInput(fileName_inpData);
            BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
            String line; String data = "";
            while ((line = rd.readLine())!= null) {
                // Each line is re-terminated with a newline because readLine strips it. When no
                // line was read, the box gets a single space instead of being cleared.
                spannableStr_InputData = spannableStr_InputData.append(line + newline);
                data += line;
            }
            inputStream.close();
            TextView txView_INPUT01 = (TextView) findViewById(R.id.edTxt_INPUT);
            // data のサイズが空の場合　空白でセットする
            if (data == "") {
                txView_INPUT01.setText(" ");
            } else {
                txView_INPUT01.setText("");
            }
            txView_INPUT01.append(spannableStr_InputData);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //--- Output Data Read from File() ---//////////////////////////////////
        String fileName_outData = getString(R.string.two_samp_prop_file_2 ) + "_" + "out" + ".txt";
        SpannableStringBuilder spannableStr_OutputData = new SpannableStringBuilder();
        try {
            Context c = createPackageContext(pkgName, 0);
            FileInputStream inputStream = c.openFileInput(fileName_outData);
            BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = rd.readLine())!= null) {
                spannableStr_OutputData = spannableStr_OutputData.append(line + newline);
            }
            inputStream.close();
            TextView txView_OUTPUT01 = (TextView) findViewById(R.id.edTxt_OUTPUT);
            txView_OUTPUT01.setText(spannableStr_OutputData);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //--- Date/Time Read from File() ---//////////////////////////////
        String fileName_date = getString(R.string.two_samp_prop_file_2) + "_" + "DT" + ".txt";
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        try {
            Context c = createPackageContext(pkgName, 0);
            FileInputStream inputStream = c.openFileInput(fileName_date);
            BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
            // Only one line is read. If the file is missing, dateTime keeps its current value,
            // which is null on a fresh start.
            dateTime = rd.readLine();          //date/Timeを読み出す
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        //*** Apply font size to all Textviews ***
        applyTextSizes();

        //*** Set number keypad display ***
        EditText edTxt_INPUT = (EditText) findViewById(R.id.edTxt_INPUT);
        // setRawInputType shows a number keypad without installing a number-only key listener.
        // Typed text is still checked only by the tokenizer and parser in Calc.
        edTxt_INPUT.setRawInputType(InputType.TYPE_CLASS_NUMBER);/////////////////////// number keypad

    }

}

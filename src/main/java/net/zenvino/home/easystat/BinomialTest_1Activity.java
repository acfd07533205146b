/*
 * Runs an exact two-sided binomial test from three typed numbers and shows a formatted report in
 * an output field. The numbers are the compared proportion c, the sample size n and the observed
 * success proportion pS. onCreate builds the screen, logs a Firebase event, restores the last
 * input, report and timestamp from three private files, and scales the text. btn_CALC_onClick
 * parses and checks the input, turns pS into a success count and calls twoTailedBinomialP, which
 * sums binomialProbability over both tails; on success it writes the same three files. The
 * calcPending flag lets Share run only after a Calc that completed; Example and Clear set it
 * again.
 */
package net.zenvino.home.easystat;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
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

public class BinomialTest_1Activity extends AppCompatActivity {

    String newline = Character.toString('\n');
    /**
     * True until a Calc reaches its end without error; each new Calc, Example and Clear set it
     * back. A report restored in onCreate leaves it true, so that report cannot be shared until
     * Calc runs again.
     */
    boolean calcPending = true;
    /**
     * Parsed inputs go to indexes 1 to 3 (c, n, pS) and index 0 is never written. Values from an
     * earlier Calc stay in their slots until a later parse overwrites them.
     */
    double[] inputValues = new double[10];
    /**
     * Set on every Calc tap and restored from the _DT file in onCreate; it stays null if that file
     * cannot be read and no Calc has run yet.
     */
    String timestamp;
    String title;
    /**
     * Used only in the Share subject line, while title heads the report and the action bar.
     */
    String shortTitle;


    DecimalFormatSymbols symbol2 = new DecimalFormatSymbols(Locale.getDefault());



    /***********************************************************************************************
     * [static method] two-tailed binomial test using exact calculation
     */
    public static double twoTailedBinomialP(int s, int n, double po){

        double prNpos_s = 0.0;                  // Pr[npos >= s]
        double prNpos_neg_s = 0.0;              // Pr[npos <= s]
        double pva;

        // Both tails include the probability of exactly s successes, so together they exceed 1 by
        // that term; the p-value doubles the smaller tail. The two loops make n + 2 calls to
        // binomialProbability.
        for(int i = s; i <= n; i++){
            prNpos_s += binomialProbability(n, i, po);
        }

        for(int i = 0; i <= s; i++){
            prNpos_neg_s += binomialProbability(n, i, po);
        }

        // Worked example: n = 2, po = 0.5, s = 1 has probabilities 0.25, 0.5 and 0.25 for 0, 1 and
        // 2 successes. The upper tail is 0.5 + 0.25 = 0.75, the lower tail 0.25 + 0.5 = 0.75, and
        // doubling gives 1.5.
        pva = 2 * Math.min(prNpos_s, prNpos_neg_s);

        // Doubling exceeds 1 whenever both tails are above one half, as when s sits at the centre,
        // so the value is capped to stay a probability.
        if (pva > 1.0)
            pva = 1.0;

        return pva;
    } // twoTailedBinomialP()





    /***********************************************************************************************
     * [StaticMethod] calculate binomial probability
     * @param n_pos : number of positive cases among n_all cases
     */
    public static double binomialProbability(int n_all, int n_pos, double po){

        // Multiplies the value from _StatMethod.combination by po^n_pos and (1 − po)^(n_all −
        // n_pos). Java's Math.pow(0, 0) is 1, so po = 0 with no successes, or po = 1 with all
        // successes, keeps the power factors at 1.
        return _StatMethod.combination(n_all, n_pos)
                * Math.pow(po, n_pos) * Math.pow((1 - po), n_all - n_pos);
    } // binomialProbability()




    /***********************************************************************************************
     * Hide keyboard
     */
    private void hideKeyboard(){
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // getCurrentFocus is null when no view holds focus; the keyboard is then left as it is.
        if (getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }


    /***********************************************************************************************
     * Screen width relative to density, used to scale text size for big tablets
     */
    private float getScreenWidthInches() {
        WindowManager windowManager = getWindowManager();                               // view of window size
        Display display = windowManager.getDefaultDisplay();                            // get size of window
        android.graphics.Point size = new Point();           // create size instance
        display.getSize(size);                                                          // get size

        Resources resources = this.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float densityDpi = metrics.densityDpi;

        // Pixels across divided by the density bucket gives the approximate width in inches, for
        // example 1080 px / 480 dpi = 2.25.
        return size.x / densityDpi;
    }




    /***********************************************************************************************
     * scale text size according to density
     */
    private void scaleTextSizes(){
        getResources().getConfiguration();
        float density = getScreenWidthInches();          // screen width / densityDpi

        final float referenceWidth = 2.25f;            // medium resolution
        // Dividing by 2.25 makes a multiplier of 1.0 on a 2.25-inch-wide screen and 2.0 on a
        // 4.5-inch one, so every size set below grows in step with screen width.
        density = density / referenceWidth;

        // scaleFactor controls font size
        TextView tv = (TextView) findViewById(R.id.btn_HELP);
        float fontSize = density * 17;
        tv.setTextSize(fontSize);

        // Only a default locale equal to Locale.JAPAN replaces the Help label with the bilingual
        // text.
        if (Locale.getDefault().equals(Locale.JAPAN))
            tv.setText("Help, ヘルプ");

        tv = (TextView) findViewById(R.id.btn_EXAMPLE);
        fontSize = density * 15;
        tv.setTextSize(fontSize);

        tv = (TextView) findViewById(R.id.btn_CALC);
        fontSize = density * 24;
        tv.setTextSize(fontSize);

        tv = (TextView) findViewById(R.id.btn_CLEAR);
        fontSize = density * 20;
        tv.setTextSize(fontSize);

        tv = (TextView) findViewById(R.id.btn_COPY);
        fontSize = density * 14;
        tv.setTextSize(fontSize);

        tv = (TextView) findViewById(R.id.btn_GRAPH);
        fontSize = density * 14;        // with no graphic
        tv.setTextSize(fontSize);

        tv = (TextView) findViewById(R.id.btn_SHARE);
        fontSize = density * 15;
        tv.setTextSize(fontSize);

        tv = (TextView) findViewById(R.id.txView_INPUT);
        fontSize = density * 17;
        tv.setTextSize(fontSize);

        tv = (TextView) findViewById(R.id.edTxt_INPUT);
        fontSize = density * 17;
        tv.setTextSize(fontSize);

        tv = (TextView) findViewById(R.id.txView_OUTPUT);
        fontSize = density * 17;
        tv.setTextSize(fontSize);

        tv = (TextView) findViewById(R.id.edTxt_OUTPUT);
        fontSize = density * 17;
        tv.setTextSize(fontSize);

    } // scaleTextSize()


    /***********************************************************************************************
     * Set Toast properties
     */
    private void showToast(String s) {

        Toast toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);

        // (1) Center the toast
        View view = toast.getView();
        int gravity = Gravity.CENTER;
        // Offsets are in pixels, so the centred toast is lifted by 10 px.
        toast.setGravity(gravity, 0, -10);                      // x offset, y offset

        // (2) Toast with background
        view.setBackgroundColor(Color.WHITE);
        // Only direct TextView children of the toast view get the blue 18 sp text; deeper nested
        // views are not searched.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(Color.BLUE);

                    ((TextView) child).setTextSize(18.0f);
                }
            }
        }

        toast.show();

    } // showToast()




    /***********************************************************************************************
     * Binomial test, [CALC]
     */
    public void btn_CALC_onClick(View view) {
        // Forcing '.' as the separator keeps p printed as 0.012345 rather than 0,012345 in every
        // locale.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        symbols.setDecimalSeparator('.');
        String result = "";
        DecimalFormat deciFmt = new DecimalFormat("0.00000", symbols);
        DecimalFormat deciFmt_t = new DecimalFormat("0.000000", symbols);
        // Refreshed on every tap, before any check, so a rejected input still changes the stored
        // timestamp.
        timestamp = _OtherMethod.currentDateTime();
        int noOfData;

        hideKeyboard();
        // Set first so any early return below leaves Share blocked.
        calcPending = true;

        SpannableStringBuilder sBdr = (SpannableStringBuilder) ((EditText) findViewById(R.id.edTxt_INPUT)).getText();
        String allInputs = sBdr.toString();
        // Commas become spaces and the default tokenizer splits on any whitespace, including
        // newlines. So "0.3, 30, 0.1333", "0.3 30 0.1333" and one value per line all give the same
        // three tokens.
        allInputs = allInputs.replaceAll(",", " ");                    // comma to space

        // One output field holds both the red error messages and the report.
        TextView tv = (TextView) findViewById(R.id.edTxt_OUTPUT);
        StringTokenizer stToken = new StringTokenizer(allInputs);

        noOfData = 0;
        // Counting from 1 puts each value at its slot in inputValues. A fourth token raises the
        // count to 4 and stops with "Too many data."; the first token Double.valueOf rejects stops
        // with that token quoted.
        while (stToken.hasMoreTokens()) {
            noOfData++;
            if (noOfData > 3) {
                result = "Too many data." + newline;
                break;
            }else{
                String inputString = stToken.nextToken();
                try {
                    inputValues[noOfData] = Double.valueOf(inputString);
                    result = "";
                }catch (NumberFormatException ex){
                    result = "Can not enter  '" + inputString + "'.";
                    break;
                }
            }
        } // while (stToken.hasMoreTokens()) {

        // input error found while reading tokens
        if (!result.isEmpty()) {
            tv.setText(result);
            tv.setTextColor(Color.RED);
            return;
        }

        // Empty or whitespace-only input yields no tokens and ends here.
        if(noOfData == 0 && result == ""){
            result = "No Data.";
            tv.setText(result);
            tv.setTextColor(Color.RED);
            return;
        }

        // One or two values are rejected; all three are required, in the order c, n, pS.
        if (noOfData < 3 && result == ""){
            result = "3 data needed.";
            tv.setText(result);
            tv.setTextColor(Color.RED);
            return;
        }

        // Both ends of the range are accepted, so c = 0 and c = 1 pass.
        double po = inputValues[1];
        result = "";
        if 	(po < 0 || 1 < po){
            result = "Po ("+ po +") : Enter 0.0 ~ 1.0";
            tv.setText(result);
            tv.setTextColor(Color.RED);
            return;
        }

        // n arrives as a double and is checked in three steps before it is cast to int.
        double ni = inputValues[2];
        result = "";
        // A whole number equals its floor: 30.0 passes, 30.5 is rejected.
        if 	(ni != Math.floor(ni)){
            result = "Sample size (" + ni + ") is not a whole number.";
            tv.setText(result);
            tv.setTextColor(Color.RED);
            return;
        }

        else if(ni < 0){
            result = "Sample size (" + ni + ") is smaller than 0.";
            tv.setText(result);
            tv.setTextColor(Color.RED);
            return;
        }

        else if(ni >= 1000000000){
            result = "Sample size (" + ni + ") is too big.";
            tv.setText(result);
            tv.setTextColor(Color.RED);
            return;
        }

        int n = (int) ni;
        double ps = inputValues[3];
        result = "";
        if 	(ps < 0 || 1 < ps){
            result = "pS ("+ ps +") : Enter 0.0 ~ 1.0";
            tv.setText(result);
            tv.setTextColor(Color.RED);
            return;
        }

        // With the example input, 30 × 0.1333 = 3.999, which rounds to 4 successes.
        int s = (int)Math.round(n * ps);		// round半値切り上げ
        if (s > n){
            result = "Success number ("+ s +") is larger than n ("+ n +")";
            tv.setText(result);
            tv.setTextColor(Color.RED);
            return;
        }

        // The report replaces the output field and its colour returns to black, because every
        // error path above leaves it red.
        tv.setText("## " + title + " ## (" + timestamp + ")" + newline + newline);
        tv.setTextColor(Color.BLACK);
        tv.append("[Input data]" + newline);
        tv.append("   Compared proportion (c) = " + po + newline);
        tv.append("   n of sample data (n) = " + n + newline);
        tv.append("   Sample success prop (pS) = " + (float) ps + newline);
        tv.append("     ---> Number of successes (n * pS) = " + s + newline + newline);
        tv.append("[### Binomial test ###]" + "\n\n");

        // Exact summation runs only up to n = 100. Larger n replaces the output with a red notice
        // and returns before any file is saved, leaving calcPending true.
        if (n <= 100) {
            tv.append("   Method = exact calculation" + newline + newline);
            double pva = twoTailedBinomialP(s, n, po);

            tv.append("   Ho (Null hypothesis) : po = " + po + " (c)" + newline);
            tv.append("   Ha (Alternative hypo): po \u2260 " + po + " (c)" + newline + newline);
            tv.append("   c = " + (float) po + newline);
            tv.append("   pS = " + (float) ps + newline + newline);

            // p is shown with six decimals; the star marks and conclusion line come from
            // _OtherMethod helpers given the same p.
            tv.append("        p = " + deciFmt_t.format(pva));
            String starS = _OtherMethod.significanceStars(pva, "2 tails");
            tv.append(starS + newline);
            tv.append(_OtherMethod.hypothesisConclusion(pva));

        } // n <= 100
        else {
            result = " Sample size is " + n + "." + "\n" +
                    " This exact method can not accept n > 100." + "\n" +
                    " Please use the following [approx method]." + "\n\n";
            tv.setText(result);
            tv.setTextColor(Color.RED);
            return;
        }

        hideKeyboard();

        // Input, report and timestamp are saved only after a successful calculation, to private
        // files named from binomial_test_file_1 plus _inp, _out and _DT, which onCreate reads
        // back. A failed write is printed and otherwise ignored, so the report on screen stays as
        // it is.
        String fName =  getString(R.string.binomial_test_file_1) + "_inp.txt";
        try {
            FileOutputStream fOut = this.openFileOutput(fName, MODE_PRIVATE);
            try { fOut.write(allInputs.getBytes()); } finally { fOut.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        fName =  getString(R.string.binomial_test_file_1) + "_out.txt";
        String outputs;
        // The saved report is read back from the output field, so the file holds exactly the shown
        // text, without styling.
        sBdr = (SpannableStringBuilder) ((EditText) findViewById(R.id.edTxt_OUTPUT)).getText();
        outputs = sBdr.toString();
        try {
            FileOutputStream fOut = openFileOutput(fName, MODE_PRIVATE);
            try { fOut.write(outputs.getBytes()); } finally { fOut.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        fName =  getString(R.string.binomial_test_file_1) + "_DT.txt";
        try {
            FileOutputStream fOut = openFileOutput(fName, MODE_PRIVATE);
            try { fOut.write(timestamp.getBytes()); } finally { fOut.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Cleared only here, after all saves, so Share only works for a report from a finished
        // Calc.
        calcPending = false;

    } // btn_CALC()


    /***********************************************************************************************
     * share output
     */
    public void btn_SHARE_onClick(View view) {
        if (calcPending) {
            showToast("Please tap [Calc] button first.");
            return;
        }

        String sub;
        SpannableStringBuilder sBdr;
        String finalOut;
        sBdr = (SpannableStringBuilder) ((EditText) findViewById(R.id.edTxt_OUTPUT)).getText();
        finalOut = sBdr.toString();

        Intent sIntent = new Intent(android.content.Intent.ACTION_SEND);
        sIntent.setType("text/plain");
        // The subject joins the short title and the last Calc timestamp; the body is the output
        // text as plain text, sent through ACTION_SEND.
        sub = "sT: " + shortTitle + " (" + timestamp + ")";
        sIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
        sIntent.putExtra(android.content.Intent.EXTRA_TEXT, finalOut);
        startActivity(sIntent);
    } // btn_SHARE_onClick()


    /***********************************************************************************************
     * [COPY] Copy output text to Clip Board
     */
    public void btn_COPY_onClick(View view) {

        // (1) Get text from Output and put into Clip Tray
        EditText eTxt = (EditText) findViewById(R.id.edTxt_OUTPUT);
        // Copy does not check calcPending, so it may copy an error message, a restored report or
        // an empty field.
        final ClipData.Item item = new ClipData.Item(eTxt.getText());
        String[] clipDes= {ClipDescription.MIMETYPE_TEXT_PLAIN};
        final ClipData cliptray = new ClipData(new ClipDescription("text_data", clipDes), item);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(cliptray);
        showToast("Copied to Clipboard.");
    }


    /***********************************************************************************************
     * [EXAMPLE] Input example data for the selected test
     */
    public void btn_EXAMPLE_onClick(View view) {

        ((TextView) findViewById(R.id.edTxt_INPUT)).setText(
                "0.3" + newline +
                        "30" + newline +
                        "0.1333"  + newline );

        ((TextView) findViewById(R.id.edTxt_OUTPUT)).setText(" ");
        // The example (c = 0.3, n = 30, pS = 0.1333, one per line) clears the report, so Calc must
        // run before Share works.
        calcPending = true;

    } // btn_EXAMPLE_onClick()


    /***********************************************************************************************
     * [HELP]
     */
    public void btn_HELP_onClick(View view) {
        // Opens the help screen with request code 1000.
        Intent intent = new Intent(getApplication(), BinomialTest_1Help.class);
        startActivityForResult(intent, 1000);
    }


    /***********************************************************************************************
     * [CLEAR]
     */
    public void btn_CLEAR_onClick(View view) {

        ((TextView) findViewById(R.id.edTxt_INPUT)).setText("");
        ((TextView) findViewById(R.id.edTxt_OUTPUT)).setText("");
        // Clearing also blocks Share until the next Calc.
        calcPending = true;
        hideKeyboard();

    } // btn_CLEAR()


    /***********************************************************************************************
     * create screen and set properties
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binomial_test_1);
        Fabric.with(this, new Crashlytics());
        // create Action Bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        int vc = Build.VERSION.SDK_INT;                         // SDK_INT 7.0 ==> 24
        // INVISIBLE hides the graph button but keeps its space in the layout, unlike GONE.
        View vw = (Button) findViewById(R.id.btn_GRAPH);        // graph drawing not in use
        vw.setVisibility(View.INVISIBLE);

        // keep soft keyboard hidden at start and pan the window when it appears
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Firebase
        String fb_string = getString(R.string.fb_binomial_test_1);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle param = new Bundle();
        // The screen-name parameter is added only when the fb_opt string is exactly "true";
        // otherwise the event is logged with an empty bundle.
        if (getString(R.string.fb_opt).equals("true")) {
            param.putString("screen name", "LoginActivity");
        }
        mFirebaseAnalytics.logEvent(fb_string, param);

        // ------------------ Set properties to the layout parts ------------------

        EditText editText_INPUT;

        String fnameData = getString(R.string.binomial_test_file_1);

        String strHint = getString(R.string.Hint_binomial);
        ((EditText) findViewById(R.id.edTxt_INPUT)).setHint(strHint);

        title = getString(R.string.binomial_test_1);
        shortTitle = getString(R.string.short_binomial_1);
        setTitle(title);

        // cursor moves to data input section
        editText_INPUT = (EditText) findViewById(R.id.edTxt_INPUT);
        editText_INPUT.requestFocus();

        // ------------------ input data ------------------

        String fName =  fnameData + "_inp.txt";
        String str = "";
        BufferedReader brBuff;
        SpannableStringBuilder sBdr = new SpannableStringBuilder();
        try {
            // Opens the _inp file in the private storage of package net.zenvino.home.easystat. If
            // the file or package is missing, the error is printed and the input field keeps its
            // current text.
            Context otherContext = BinomialTest_1Activity.this.createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream fIn = otherContext.openFileInput(fName);
            brBuff = new BufferedReader(new InputStreamReader(fIn));
            // Each line is given back its newline, so the restored text keeps its line breaks and
            // ends with one.
            while (true) {
                String stmp = brBuff.readLine();
                if (stmp == null) break;
                sBdr.append(stmp + newline);
                str += stmp;
            }
            fIn.close();

        TextView tv = (TextView) findViewById(R.id.edTxt_INPUT);
        if (str=="") tv.setText(" ");
        else tv.setText("");
        tv.append(sBdr);
        } catch (FileNotFoundException e) {
        e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
        } catch (IOException e) {
        e.printStackTrace();
        }

        // ------------------ output data ------------------

        fName =  fnameData + "_out.txt";
        sBdr = new SpannableStringBuilder();
        try {
            Context otherContext = BinomialTest_1Activity.this.createPackageContext("net.zenvino.home.easystat", 0);

            FileInputStream fIn = otherContext.openFileInput(fName);
            brBuff = new BufferedReader(new InputStreamReader(fIn));
            while (true) {
                String stmp = brBuff.readLine();
                if (stmp == null) break;
                sBdr.append(stmp + newline);
            }
            fIn.close();

            TextView tv = (TextView) findViewById(R.id.edTxt_OUTPUT);
            // The saved report replaces the output field's text.
            tv.setText(sBdr);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // ------------------ Day/Time data ------------------

        fName =  fnameData + "_DT.txt";
        sBdr = new SpannableStringBuilder();
        try {
            Context otherContext = BinomialTest_1Activity.this.createPackageContext("net.zenvino.home.easystat", 0);

            FileInputStream fIn = otherContext.openFileInput(fName);
            brBuff = new BufferedReader(new InputStreamReader(fIn));
            // Only the first line is kept; an empty file makes readLine return null, which leaves
            // timestamp null.
            String dt = brBuff.readLine();          // read first line
            timestamp = dt;
            fIn.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Sizes are applied once, at creation; the input field is then given the number input
        // class for its keyboard.
        scaleTextSizes();
        ((EditText) findViewById(R.id.edTxt_INPUT)).setRawInputType(InputType.TYPE_CLASS_NUMBER);

    } // onCreate()


    /***********************************************************************************************
     * option menu on the Action Bar
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up in the action bar finishes this screen; every item, Up included, is still passed to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // close this activity
                finish();
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    } // onOptionsItemSelected()
}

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

/**
 * Screen for an F-test on two groups of up to 100 numbers each. Inputs, result text and time stamp
 * are saved to app files after each Calc and loaded back in onCreate. Share and Graph need a
 * completed Calc.
 */
public class FtestActivity extends AppCompatActivity implements View.OnLongClickListener {

    // -------------------------------------------------------------------------------
    // define
    // -------------------------------------------------------------------------------
    boolean calcPending = true;

    // -------------------------------------------------------------------------------
    // funciton
    // -------------------------------------------------------------------------------
    // hide keyboard
    private void hideKeyboard() {
        // Without a focused view there is no window token, so the keyboard is left as it is.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = getCurrentFocus();
        if (focused != null)
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    // toast
    private void showToast(String message) {
        // Centred toast with a white background and 18sp blue text, replacing the default look.
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        View v = toast.getView();
        toast.setGravity(Gravity.CENTER, 0, -10);
        v.setBackgroundColor(Color.WHITE);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(Color.BLUE);
                    ((TextView) child).setTextSize(18);
                }
            }
        }
        toast.show();
    }

    // -------------------------------------------------------------------------------
    // define
    // -------------------------------------------------------------------------------
    // variable
    String newline = String.valueOf('\n');
    /**
     * dateTime stays null when the time stamp file is missing. Calc always sets it before Share is
     * allowed, so the share subject never uses a missing value.
     */
    String title, shortTitle, dateTime;
    // output line
    String lastLabel;
    // data - max:100 data
    double x1[] = new double[101];
    /**
     * Values are stored at indices 1..n; index 0 is never written here. That is why 101 slots hold
     * at most 100 values.
     */
    double x2[] = new double[101];
    // n
    int n1, n2;
    // variance
    double v1, v2;
    // F ratio
    double f_calc;
    // p-value
    double p;

    // -------------------------------------------------------------------------------
    // create
    // -------------------------------------------------------------------------------
    @SuppressWarnings({"deprecation", "MismatchedQueryAndUpdateOfCollection"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ftest);
        Fabric.with(this, new Crashlytics());

        // html
        useLegacyHtml = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

        // GUI
        setContentView(R.layout.ftest);
        // Pan mode keeps the focused input visible above the soft keyboard instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //Obtain the FirebaseAnalytics instance.
        String fb_str = getString(R.string.fb_f_test);
        FirebaseAnalytics mFB = FirebaseAnalytics.getInstance(this);
        Bundle mFB_Bundle = new Bundle();
        if (getString(R.string.fb_opt).equals("true")){
            // mFB
            mFB_Bundle.putString("screen name", "LoginActivity");
        }


        mFB.logEvent(fb_str, mFB_Bundle);

        // back button in action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((Button) findViewById(R.id.btn_CLEAR)).setOnLongClickListener(this);
        title = getString(R.string.f_test);
        setTitle(title);
        // short name for sharing
        shortTitle = getString(R.string.short_f_test);

        // load input data (data file is stored in an app directory)
        TextView inputA = (TextView) findViewById(R.id.edTxt_INPUT_A);
        inputA.requestFocus();
        // make a write file name
        String inputFileName_A = getString(R.string.f_test_file) + "_inpA.txt";
        SpannableStringBuilder inputDataBufA = new SpannableStringBuilder();
        try {
            // set input stream of the write file name
            Context ctx = createPackageContext("net.zenvino.home.easystat", 0);

            // On first launch no file exists yet; FileNotFoundException is only logged and the
            // field keeps its layout text.
            FileInputStream fis = ctx.openFileInput(inputFileName_A);
            // out via BufferReader for each line
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            String displayString = "";

            String buff;
            while ((buff = br.readLine()) != null) {
                // Each line gets its newline back, so a saved multi-line input reloads with a
                // trailing newline. Tokenizing still treats it as white space.
                inputDataBufA.append(buff + "\n");
                displayString = displayString + buff;
            }
            fis.close(); // close input stream!!
            // output A (edTxt: input data of group A)
            inputA = (TextView) findViewById(R.id.edTxt_INPUT_A);
            if (displayString == "") // firstly initialize
                inputA.setText(" ");
            else                     // after second
                inputA.setText("");

            inputA.append(inputDataBufA);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // make a write file name
        String inputFileName_B = getString(R.string.f_test_file) + "_inpB.txt";
        SpannableStringBuilder inputDataBufB = new SpannableStringBuilder();
        try {
            // set input stream of the write file name
            Context ctx = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream fis = ctx.openFileInput(inputFileName_B);
            // out via BufferReader for each line
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            String displayString = "";

            String buff;
            while ((buff = br.readLine()) != null) {
                inputDataBufB.append(buff + "\n");
                displayString = displayString + buff;
            }
            fis.close(); // close input stream!!
            // output B (edTxt: input data of group B)
            TextView inputB = (TextView) findViewById(R.id.edTxt_INPUT_B);
            if (displayString == "")// firstly initialize
                inputB.setText(" ");
            else                     // after second
                inputB.setText("");
            inputB.append(inputDataBufB);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // make a write file name
        String inputFileName_Out = getString(R.string.f_test_file) + "_out.txt";
        SpannableStringBuilder inputDataBufOut = new SpannableStringBuilder();
        try {
            // set input stream of the write file name
            Context ctx = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream fis = ctx.openFileInput(inputFileName_Out);
            // out via BufferReader for each line
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            String buff;
            while ((buff = br.readLine()) != null) {
                inputDataBufOut.append(buff + "\n");
            }
            fis.close(); // close input stream!!
            TextView inputOut = (TextView) findViewById(R.id.edTxt_OUTPUT);
            inputOut.setText(inputDataBufOut);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // load DateTime data (a string data is stored in an APP directory)
        // make a  DateTime file name
        String inputFileName_DT = getString(R.string.f_test_file) + "_DT.txt";
        SpannableStringBuilder inputDataDT = new SpannableStringBuilder();
        try {
            // set input stream of the write file name
            Context ctx = createPackageContext("net.zenvino.home.easystat", 0);
            // Only the first line is read, because the time stamp is written as a single line.
            FileInputStream fis = ctx.openFileInput(inputFileName_DT);
            // out via BufferReader for each line
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            // set date time string
            dateTime = br.readLine();
            fis.close(); //close input stream!!
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // numeric keyboard for input
        EditText etA = findViewById(R.id.edTxt_INPUT_A);
        EditText etB = findViewById(R.id.edTxt_INPUT_B);
        // Raw input type only picks the numeric keyboard; it does not block other characters.
        // Pasted or typed text can still contain non-numbers, which Calc reports as input errors.
        etA.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        etB.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        // set font size according to window size
        Display disp = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);
        final float referenceWidth = 2.25f;
        // Screen width in inches: pixel width divided by densityDpi. 2.25 inches is the reference
        // width where the base sizes apply unchanged. Example: 1080 px at 480 dpi is 2.25 in,
        // factor 1.0. 1440 px at 480 dpi is 3.0 in, factor about 1.33, so the Calc label goes from
        // 24 to 32sp.
        float widthInches = (float) size.x / getResources().getDisplayMetrics().densityDpi;
        float f_size = 20.0f * (widthInches / referenceWidth);              // scale up or down for font size

        TextView tvHelp = (TextView) findViewById(R.id.btn_HELP);
        f_size = 17.0f * (widthInches / referenceWidth);
        tvHelp.setTextSize(f_size);
        Locale locale = Locale.getDefault();
        // Matches only the exact ja_JP locale; a language-only "ja" locale keeps the layout text.
        if (locale.equals(Locale.JAPAN))
            tvHelp.setText("Help, ヘルプ");

        TextView exampleInput = (TextView) findViewById(R.id.btn_EXAMPLE);
        f_size = 15.0f * (widthInches / referenceWidth);                       // scale up or down for font size
        exampleInput.setTextSize(f_size);

        TextView btn_CALC = (TextView) findViewById(R.id.btn_CALC);
        f_size = 24.0f * (widthInches / referenceWidth);                       // scale up or down for font size
        btn_CALC.setTextSize(f_size);

        TextView btn_CLEAR = (TextView) findViewById(R.id.btn_CLEAR);
        f_size = 20.0f * (widthInches / referenceWidth);                       // scale up or down for font size
        btn_CLEAR.setTextSize(f_size);

        TextView btn_COPY = (TextView) findViewById(R.id.btn_COPY);
        f_size = 14.0f * (widthInches / referenceWidth);                       // scale up or down for font size
        btn_COPY.setTextSize(f_size);

        TextView btn_GRAPH = (TextView) findViewById(R.id.btn_GRAPH);
        f_size = 14.0f * (widthInches / referenceWidth);                       // scale up or down for font size
        btn_GRAPH.setTextSize(f_size);

        TextView btn_SHARE = (TextView) findViewById(R.id.btn_SHARE);
        f_size = 15.0f * (widthInches / referenceWidth);                       // scale up or down for font size
        btn_SHARE.setTextSize(f_size);

        TextView txt_A = (TextView) findViewById(R.id.txView_INPUT_A);
        f_size = 17.0f * (widthInches / referenceWidth);
        txt_A.setTextSize(f_size);

        TextView txt_B = (TextView) findViewById(R.id.txView_INPUT_B);
        f_size = 17.0f * (widthInches / referenceWidth);
        txt_B.setTextSize(f_size);

        EditText edt_A = (EditText) findViewById(R.id.edTxt_INPUT_A);
        f_size = 17.0f * (widthInches / referenceWidth);
        edt_A.setTextSize(f_size);

        EditText edt_B = (EditText) findViewById(R.id.edTxt_INPUT_B);
        f_size = 17.0f * (widthInches / referenceWidth);
        edt_B.setTextSize(f_size);

        TextView txt_OUTPUT = (TextView) findViewById(R.id.txView_OUTPUT);
        f_size = 17.0f * (widthInches / referenceWidth);
        txt_OUTPUT.setTextSize(f_size);

        EditText edt_OUTPUT = (EditText) findViewById(R.id.edTxt_OUTPUT);
        f_size = 17.0f * (widthInches / referenceWidth);
        edt_OUTPUT.setTextSize(f_size);
    }


    // back button in action bar closes this activity
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The home arrow closes this screen and returns to the previous activity.
                finish();
                return super.onOptionsItemSelected(item);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    // -------------------------------------------------------------------------------
    // control button (btn_CLEAR)
    // -------------------------------------------------------------------------------
    @Override
    public boolean onLongClick(View v) {
        // Long-press on Clear empties both inputs and the output. A short press clears only the
        // focused input.
        TextView output = (TextView) findViewById(R.id.edTxt_INPUT_A);
        output.setText("");
        output = (TextView) findViewById(R.id.edTxt_INPUT_B);
        output.setText("");

        output = (TextView) findViewById(R.id.edTxt_OUTPUT);
        output.setText("");

        hideKeyboard();
        calcPending = true;
        // Returning true consumes the long press, so the short-click handler does not run as well.
        return true;
    }

    // -------------------------------------------------------------------------------
    // control button (btn_EXAMPLE)
    // -------------------------------------------------------------------------------
    public void btn_EXAMPLE_onClick(View view) {
        TextView inputView = (TextView) findViewById(R.id.edTxt_INPUT_A);
        // A has one value per line and B has values split by runs of spaces. This shows that both
        // layouts are accepted.
        inputView.setText("1\n2\n3\n4\n5");
        inputView = (TextView) findViewById(R.id.edTxt_INPUT_B);
        inputView.setText("3  5  18  19");

        TextView output = (TextView) findViewById(R.id.edTxt_OUTPUT);
        output.setText(" ");

        calcPending = true;
    }

    // -------------------------------------------------------------------------------
    // control button (btn_CLEAR)
    // -------------------------------------------------------------------------------
    public void btn_CLEAR_onClick(View view) {
        // clear data of the EditText focused
        TextView inputViewA = (TextView) findViewById(R.id.edTxt_INPUT_A);
        TextView inputViewB = (TextView) findViewById(R.id.edTxt_INPUT_B);
        // If neither input has focus, only the output is cleared.
        if (inputViewA.isFocused())
            inputViewA.setText("");
        else if (inputViewB.isFocused())
            inputViewB.setText("");

        TextView output = (TextView) findViewById(R.id.edTxt_OUTPUT);
        output.setText("");

        calcPending = true;

        hideKeyboard();
    }

    // -------------------------------------------------------------------------------
    // control button (btn_SHARE)
    // -------------------------------------------------------------------------------
    public void btn_SHARE_onClick(View view) {
        // check if performed analysis
        if (calcPending) {
            // Sharing is refused until a Calc has completed since the last clear or example load.
            showToast("Please tap [Calc] button first.");
            return;
        }

        // target data
        EditText displayView = (EditText) findViewById(R.id.edTxt_OUTPUT);
        SpannableStringBuilder displayString = (SpannableStringBuilder) displayView.getText();
        String msg = displayString.toString();

        // Mailer
        Intent it = new Intent(android.content.Intent.ACTION_SEND);
        it.setType("text/plain");
        // The subject carries the short title and the time stamp of the last Calc, e.g. "sT:
        // <short title> (<time>)".
        it.putExtra(android.content.Intent.EXTRA_SUBJECT, "sT: " + shortTitle + " (" + dateTime + ")");
        it.putExtra(Intent.EXTRA_TEXT, msg);
        startActivity(it);
    }

    // -------------------------------------------------------------------------------
    // control button (btn_COPY)
    // -------------------------------------------------------------------------------
    public void btn_COPY_onClick(View view) {
        // target data
        EditText displayView = (EditText) findViewById(R.id.edTxt_OUTPUT);
        // copy to clipboard
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies whatever the output holds, even an error message or empty text; unlike Share, no
        // Calc is required.
        CharSequence text = displayView.getText();
        ClipData.Item item = new ClipData.Item(text);
        String[] mimeType = new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN};
        ClipData clipData = new ClipData(new ClipDescription("text_data", mimeType), item);
        cm.setPrimaryClip(clipData);

        // toast message
        showToast("Copied to Clipboard.");
    }

    // -------------------------------------------------------------------------------
    // control button (btn_GRAPH, between activity)
    // -------------------------------------------------------------------------------
    public void btn_GRAPH_onClick(View view) {
        // check if performed analysis
        if (calcPending) {
            showToast("Please tap [Calc] button first.");
            return;
        }

        // get Intent object to run the new  activity
        Intent in = new Intent(getApplication(), FtestGraphActivity.class);
        // give necessary data to new activity
        in.putExtra("x1Data", x1);
        in.putExtra("x2Data", x2);
        in.putExtra("n1", n1);
        in.putExtra("n2", n2);
        in.putExtra("vA", v1);
        in.putExtra("vB", v2);
        in.putExtra("Fcal", f_calc);
        in.putExtra("p", p);
        // run activity
        startActivityForResult(in, 1000);
    }

    // -------------------------------------------------------------------------------
    // control button (btn_HELP)
    // -------------------------------------------------------------------------------
    public void btn_HELP_onClick(View view) {
        // get Intent object to run the new  activity
        Intent in = new Intent(getApplication(), FtestHelpActivity.class);
        // run activity
        startActivityForResult(in, 1000);
    }

    // -------------------------------------------------------------------------------
    // control button (btn_CALC)
    // -------------------------------------------------------------------------------
    public void btn_CALC_onClick(View v) {

        //decimal format
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
        // Forcing '.' keeps the p-value printed with a dot in every locale. "0.000000" always
        // shows six decimals, e.g. 0.0123456 becomes "0.012346".
        dfs.setDecimalSeparator('.');
        DecimalFormat d_format = new DecimalFormat("0.000000", dfs);

        // processing submitted data
        // hide the soft keyboard
        hideKeyboard();
        calcPending = true;
        // output View
        TextView output = (TextView) findViewById(R.id.edTxt_OUTPUT);
        // date time
        dateTime = _OtherMethod.currentDateTime();

        // a-part
        // get input View from GUI
        TextView inputView = (TextView) findViewById(R.id.edTxt_INPUT_A);
        // obtain input data;
        EditText a_editText = (EditText) findViewById(R.id.edTxt_INPUT_A);
        // An EditText's text is a SpannableStringBuilder, so this cast holds for the input fields.
        SpannableStringBuilder a_builder = (SpannableStringBuilder) a_editText.getText();
        String a_String = a_builder.toString();

        // Commas are turned into spaces so "1,2,3" and "1 2 3" tokenize alike. StringTokenizer
        // splits on spaces, tabs and newlines, so blank runs give no empty tokens.
        a_String = a_String.replaceAll(",", " ");
        // tokenizer by space
        StringTokenizer a_tokenizer = new StringTokenizer(a_String);

        // process each data
        int a_countA = 0;
        int data_count = 0;
        while (a_tokenizer.hasMoreTokens()) {
            // increment data counter.
            a_countA++;
            // The counter is raised before storing, so the first value goes to x1[1].
            data_count = a_countA;

            // If >100 data
            if (data_count > 100) {
                output.setText("A: Can not accept >100 data." + newline);
                output.setTextColor(Color.RED);
                return;
            }
            // obtain next data
            String s = a_tokenizer.nextToken();
            try {
                // convert String to double (data of group_A)
                x1[data_count] = Double.valueOf(s);
            } catch (NumberFormatException nfe) {
                // One bad token stops the whole calculation; nothing is saved and calcPending
                // stays true.
                output.setText("A: Can not enter  '" + s + "'.");
                output.setTextColor(Color.RED);
                return;
            }
        }   // end of while loop

        // If no data
        if (data_count == 0) {
            output.setText("A: No Data.");
            output.setTextColor(Color.RED);
            return;
        }
        // If n < 2
        if (data_count == 1) {
            output.setText("A: n must be >=2.");
            output.setTextColor(Color. RED);
            return;
        }

        // calc n
        n1 = data_count;
        // calc statistics
        // calc mean
        double meanA = _StatMethod.mean(n1, x1);
        // calc sample variance
        v1 = _StatMethod.unbiasedVariance(n1, x1);
        // calc standard deviation (n)
        double sdA = _StatMethod.sdPopulation(n1, x1);
        // calc standard deviation of sample (n-1)
        double sdA_minus = _StatMethod.sdSample(n1, x1);
        // output to screen (edTxt_OUTPUT: output of result)

        output.setText("## " + title + " ## (" + dateTime + ")" + newline + newline);
        output.setTextColor(Color.BLACK);
        output.append("[Group A]" + newline);
        output.append("   Data = ");
        output.append(_OtherMethod.formatValues(a_countA, x1));

        output.append("   Mean =  " + (float) meanA + newline);
        output.append("   ");
        // Html markup gives subscripts and superscripts; _appendHtml renders it into the output
        // field.
        lastLabel = "V<sub><small>A</sub></small> (s<sub><small>A</sub></small><sup><small>2</sup></small>) =";
        _appendHtml(lastLabel);
        output.append(" " + (float) v1 + newline);

        String sdA_minusS = "SD<sub><small>(n-1)</sub></small> = " + (float) sdA_minus + "<BR>";
        output.append("   ");
        _appendHtml(sdA_minusS);
        String sdAs = "SD<sub><small>(n)</sub></small> = " + (float) sdA + "<BR>";
        output.append("   ");
        _appendHtml(sdAs);

        output.append("   n =  " + n1 + newline);
        output.append(newline);

        // B-Part
        // obtain input data
        EditText b_editText = (EditText) findViewById(R.id.edTxt_INPUT_B);
        SpannableStringBuilder b_builder = (SpannableStringBuilder) b_editText.getText();
        String b_String = b_builder.toString();

        b_String = b_String.replaceAll(",", " ");
        // tokenizer by space
        StringTokenizer b_tokenizer = new StringTokenizer(b_String);

        // process each data
        int b_countB = 0;
        data_count = 0;
        while (b_tokenizer.hasMoreTokens()) {
            // increment data counter.
            b_countB++;
            data_count = b_countB;

            // If >100 data
            if (data_count > 100) {
                // Errors in B replace the whole output, including the group A block already
                // written.
                output.setText("B: Can not accept >100 data." + newline);
                output.setTextColor(Color.RED);
                return;
            }
            // obtain next data
            String s = b_tokenizer.nextToken();
            try {
                // convert String to double (data of group B)
                x2[data_count] = Double.valueOf(s);
            } catch (NumberFormatException nfe) {
                output.setText("B: Can not enter  '" + s + "'.");
                output.setTextColor(Color.RED);
                return;
            }
        }   // end of while loop01

        // If no data
        if (data_count == 0) {
            output.setText("B: No Data.");
            output.setTextColor(Color.RED);
            return;
        }

        // If n < 2
        if (data_count == 1) {
            output.setText("B: n must be >=2.");
            output.setTextColor(Color.RED);
            return;
        }

        // output data
        // calc n B
        n2 = data_count;
        // calc statistics
        // calc mean
        double meanB = _StatMethod.mean(n2, x2);
        // calc sample variance
        v2 = _StatMethod.unbiasedVariance(n2, x2);
        // calc standard deviation (n)
        double sdB = _StatMethod.sdPopulation(n2, x2);
        // calc standard deviation of sample (n-1)
        double sdB_minus = _StatMethod.sdSample(n2, x2);
        // output B data to screen (edTxt_OUTPUT)

        output.append("[Group B]" + newline);
        output.append("   Data = ");
        output.append(_OtherMethod.formatValues(b_countB, x2));
        output.append("   Mean =  " + (float) meanB + newline);
        output.append("   ");
        _appendHtml("V<sub><small>B</sub></small> (s<sub><small>B</sub></small><sup><small>2</sup></small>) =");
        output.append(" " + (float) v2 + newline);

        String sdB_minusS = "SD<sub><small>(n-1)</sub></small> = " + (float) sdB_minus + "<BR>";
        output.append("   ");
        _appendHtml(sdB_minusS);
        sdAs = "SD<sub><small>(n)</sub></small> = " + (float) sdB + "<BR>";
        output.append("   ");
        _appendHtml(sdAs);


        output.append("   n =  " + n2 + newline);
        output.append(newline);

        // calc F ratio (F0 = V1 / V2 ; V1 is the larger variance)
        double V1 = v1;
        double V2 = v2;
        int F2;
        int F1;
        double F0;
        String F0_dfS;
        String F0_fS;
        if (V1 > V2) {
            F1 = n1 - 1;
            F2 = n2 - 1;
            if (V2 == 0) {
                // 1.0e50 stands in for an infinite ratio when the smaller variance is zero.
                F0 = 1.0e50;
            } else {
                F0 = V1 / V2;
            }
        }else {     // group B has the larger variance: swap V1 and V2, df already exchanged
            F1 = n2 - 1;
            F2 = n1 - 1;
            if (V1 == 0) {
                F0 = 1.0e50;
            } else {
                F0 = V2 / V1;
            }
            double v2_temp = V2;
            V2 = V1;
            V1 = v2_temp;
        }
        // Kept for the graph screen; it is assigned before the both-zero check, so it can hold
        // 1.0e50 when that check returns.
        f_calc = F0;

        // both variance is zero
        if (v1 == 0 & v2 == 0) {
            output.setText("Variances of both groups equal Zero." + newline);
            output.setTextColor(Color.RED);
            return;
        }

        // if either of the grou's varianes is zero.
        else if (v1 == 0 | v2 == 0) {
            output.append("[### F-test for equality of 2 variances ###]" + newline);
            F0_dfS = "df<sub><small>1</sub></small> = " + F1 + ",     df<sub><small>2</sub></small> = " + F2 + "<BR>";
            output.append("   ");
            _appendHtml(F0_dfS);
            F0_fS = "V<sub><small>1</sub></small> = " + (float) V1 + "<BR>";
            output.append("   ");
            _appendHtml(F0_fS);
            F0_fS = "V<sub><small>2</sub></small> = " + (float) V2 + "<BR>";
            output.append("   ");
            _appendHtml(F0_fS);
            // conclusion
            output.append("   ");
            F0_fS = "Fo = infinite<BR>";
            _appendHtml(F0_fS);

        }
        // if both groups have non-zero' variances.
        else {
            output.append("[### F-test for equality of 2 variances ###]" + newline + newline);
            output.append("   Ho (Null hypothesis) :  ");
            _appendHtml("σ<sub><small>A</sub></small><sup><small>2</sup></small> = σ<sub><small>B</sub></small><sup><small>2</sup></small>");
            output.append("\n   Ha (Alternative hypo) : ");
            _appendHtml("σ<sub><small>A</sub></small><sup><small>2</sup></small> ≠ σ<sub><small>B</sub></small><sup><small>2</sup></small>");
            output.append(newline + newline);

            output.append("   ");
            F0_fS = "s<sub><small>A</sub></small><sup><small>2</sup></small> =";
            _appendHtml(F0_fS);
            output.append(" " + (float) v1);
            output.append(",   ");
            F0_fS = "s<sub><small>B</sub></small><sup><small>2</sup></small> =";
            _appendHtml(F0_fS);
            output.append(" " + (float) v2 + newline);

            output.append("   ");
            F0_fS = "V<sub><small>1</sub></small> = " + (float) V1;
            _appendHtml(F0_fS);
            output.append(",   ");
            F0_fS = "V<sub><small>2</sub></small> = " + (float) V2;
            _appendHtml(F0_fS);
            output.append("   (V1>V2) " + newline);
            output.append("   ");

            F0_fS = "df<sub><small>1</sub></small> = " + F1;
            _appendHtml(F0_fS);
            F0_fS = "df<sub><small>2</sub></small> = " + F2 + "<BR>";
            output.append(",     ");
            _appendHtml(F0_fS);
            F0_fS = "Fo (=V<sub><small>1</sub></small>/V<sub><small>2</sub></small>) = " + (float) (F0) + "<BR>";
            output.append("   ");
            _appendHtml(F0_fS);
        }

        // calc probability 2-tails
        p = Math.min(1.0, _StatMethod.fTestPValue(F1, F2, F0) * 2);
        // probability
        String pS = d_format.format(p);
        output.append("\n        p = " + pS);
        // significance mark for p
        output.append(_OtherMethod.significanceStars(p, "2 tails") + newline);
        // conclusion
        output.append(_OtherMethod.hypothesisConclusion(p));

        // reset cursor position
        inputView.requestFocus();

        // save data in the APP folder
        // make a write file name
        String saveFileName = getString(R.string.f_test_file) + "_inpA.txt";
        // Files are written only after a complete result. The saved input is the comma-replaced
        // text, so reloaded input shows spaces where commas were.
        try {
            // set output stream of the wriTe file name
            FileOutputStream fos = openFileOutput(saveFileName, Context.MODE_PRIVATE);
            // set String (inputData)
            byte[] outputData = a_String.getBytes();
            // output
            try { fos.write(outputData); } finally { fos.close(); }  // close output stream
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // B: make B a write file name
        saveFileName = getString(R.string.f_test_file) + "_inpB.txt";
        try {
            // set output stream of the wriTe file name
            FileOutputStream fos = openFileOutput(saveFileName, Context.MODE_PRIVATE);
            // set String (inputData)
            byte[] outputData = b_String.getBytes();
            // output
            try { fos.write(outputData); } finally { fos.close(); }  // close output stream
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // make a write file name
        saveFileName = getString(R.string.f_test_file) + "_out.txt";
        // get String to output to the file
        EditText outEText = (EditText) findViewById(R.id.edTxt_OUTPUT);
        // Read after all result lines are appended, so the saved output includes the p-value and
        // conclusion.
        SpannableStringBuilder outSB = (SpannableStringBuilder) outEText.getText();
        // set output String
        String outData = outSB.toString();

        try {
            // set output stream of the write file name
            FileOutputStream fos = openFileOutput(saveFileName, Context.MODE_PRIVATE);
            // set String(inputData)
            byte[] outputData = outData.getBytes();
            // output
            try { fos.write(outputData); } finally { fos.close(); }  // close stream
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // make a write file name
        saveFileName = getString(R.string.f_test_file) + "_DT.txt";
        try {
            // set output stream of the file name
            FileOutputStream fos = openFileOutput(saveFileName, Context.MODE_PRIVATE);
            // set String(input Data)
            byte[] outputData = dateTime.getBytes();
            // output
            try { fos.write(outputData); } finally { fos.close(); }  // close stream
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Set only after the whole result is built and saved; every early return leaves it
        // true.
        calcPending = false;
    }

    // -------------------------------------------------------------------------------
    // html
    // -------------------------------------------------------------------------------
    /**
     * true below API 24, where Html.fromHtml takes no flags
     */
    boolean useLegacyHtml;

    /**
     * Appends one HTML fragment to the output field. The <BR> inside a fragment supplies the line
     * break, so no newline is appended after it.
     */
    private void _appendHtml(String html) {
        TextView output = (TextView) findViewById(R.id.edTxt_OUTPUT);
        output.append(useLegacyHtml ? Html.fromHtml(html) : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

}

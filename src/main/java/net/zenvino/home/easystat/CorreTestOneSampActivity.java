/*
 * Runs a screen that tests whether a sample correlation coefficient r differs from a comparison
 * value c, using the Fisher z transformation and a two-tailed normal p value. On creation it
 * restores the last input, result text and timestamp from three private files, scales all text to
 * the screen width and focuses the input box. The Calc handler parses and validates three numbers,
 * writes a formatted report into the output box, then saves input, output and timestamp so the
 * next launch shows them again. The shared calcPending flag links the handlers: Calc clears it
 * only after a full successful run, Example and Clear set it, and Share refuses to send while it
 * is set.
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

/**
 * Holds the parsed inputs, report timestamp and titles that pass between the lifecycle callback
 * and the button handlers.
 */
public class CorreTestOneSampActivity extends AppCompatActivity {

    /**
     * Returns the display width in inches as pixel width divided by density dpi, e.g. 1080 px at
     * 480 dpi gives 2.25.
     */
    private float getScreenWidthInches() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (float) width / (float) metrics.densityDpi;
    }

    /**
     * Shows a short centred toast with a white background, and turns each TextView child blue at
     * size 18 so the message stands out from the default style.
     */
    private void showToast(String displayStr) {
        Toast toast = Toast.makeText(this, displayStr, Toast.LENGTH_SHORT);
        View toastView = toast.getView();
        toast.setGravity(Gravity.CENTER, 0, -10);
        toastView.setBackgroundColor(Color.WHITE);
        if (toastView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) toastView;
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


    private void hideKeyboard() {
        // Hide only if a view has focus:
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Scales every control's text by screen width relative to a 2.25-inch reference, so a
     * 2.25-inch wide screen gets the base sizes (md 17, large 20) and a 3.375-inch one gets 1.5
     * times them; it must run after setContentView, since it looks the views up by id.
     */
    private void applyTextSizes() {
        float sc_scale = getScreenWidthInches() / 2.25F;

        float tsize_large = 20.0F * sc_scale;
        float tsize_md = 17.0F * sc_scale;
        float tsize_sm = 15.0F * sc_scale;
        float tsize_hl = 24.0F * sc_scale;
        float tsize_lh = 14.0F * sc_scale;

        TextView txField;

        // Help button
        txField = (TextView) findViewById(R.id.btn_HELP);
        txField.setTextSize(tsize_md);
        // Only a locale equal to Locale.JAPAN, Japanese language with Japan country, gets the
        // bilingual help label; every other locale keeps the layout text.
        if (Locale.getDefault().equals(Locale.JAPAN)) txField.setText("Help, ヘルプ");


        // Example button
        txField = (TextView) findViewById(R.id.btn_EXAMPLE);
        txField.setTextSize(tsize_sm);


        // Calc button
        txField = (TextView) findViewById(R.id.btn_CALC);
        txField.setTextSize(tsize_hl);

        // Clear button
        txField = (TextView) findViewById(R.id.btn_CLEAR);
        txField.setTextSize(tsize_large);

        // Copy button
        txField = (TextView) findViewById(R.id.btn_COPY);
        txField.setTextSize(tsize_lh);

        // Graph button
        txField = (TextView) findViewById(R.id.btn_GRAPH);
        txField.setTextSize(tsize_lh);

        // Share button
        txField = (TextView) findViewById(R.id.btn_SHARE);
        txField.setTextSize(tsize_sm);

        // Input label
        txField = (TextView) findViewById(R.id.txView_INPUT);
        txField.setTextSize(tsize_md);

        // Input Text
        txField = (TextView) findViewById(R.id.edTxt_INPUT);
        txField.setTextSize(tsize_md);

        // Result label
        txField = (TextView) findViewById(R.id.txView_OUTPUT);
        txField.setTextSize(tsize_md);

        // Result text
        txField = (EditText) findViewById(R.id.edTxt_OUTPUT);
        txField.setTextSize(tsize_md);
    }


    /**
     * Parsed inputs live at indexes 1 to 3 (c, n, r); index 0 and the rest of the array are never
     * written.
     */
    private double[] data = new double[10];
    private DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
    private String newline = String.valueOf('\n');

    /**
     * Set on each Calc and restored from the _DT file; it stays null on a first launch with no
     * saved file, and appears in both the report header and the share subject.
     */
    String timestamp;
    String title;
    String shortTitle;
    /**
     * True while the output box does not hold a completed report; Share is blocked while it is
     * set.
     */
    boolean calcPending = true;


    /**
     * Order matters here: the layout must be set before any findViewById, and the saved files are
     * restored before applyTextSizes and the numeric input type are applied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corre_test_1_samp);

        Fabric.with(this, new Crashlytics());
        if (Build.VERSION.SDK_INT >= 21) {

        }

        Button grshBtn = (Button) findViewById(R.id.btn_GRAPH);
        grshBtn.setVisibility(View.INVISIBLE);  // ***  set [GRAPH] button invisible ***

        // Keeps the soft keyboard closed on entry and pans the window instead of resizing it when
        // the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // *** Firebase ***
        String fb_file = getString(R.string.fb_corre_test_1_coef);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // The event bundle gets a screen-name entry only when the fb_opt string resource is
        // exactly "true"; otherwise an empty bundle is logged.
        if (getString(R.string.fb_opt).equals("true")) bundle.putString("screen name", "LoginActivity");
        mFirebaseAnalytics.logEvent(fb_file, bundle);

        // *** Set Hint ***
        EditText edTxInput = (EditText) findViewById(R.id.edTxt_INPUT);
        edTxInput.setHint(getString(R.string.Hint_correl_1_sample));


        // *** Activate [ActionBar Back button] ***
        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // *** Set title of the task to ActionBar area ***
        title = getString(R.string.corre_test_1_coefficient);
        setTitle(title);

        // *** Short Title ***
        shortTitle = getString(R.string.short_corre_test_1_coef);

        // ******************************************************************
        // Set Focus on [INPUT] EditText box
        EditText etxt_I = (EditText) findViewById(R.id.edTxt_INPUT);
        etxt_I.requestFocus();

        // ---------------------------------
        // Read previous Input
        String filename = getString(R.string.corre_test_1_coef_file) + "_inp.txt";
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String eText = "";
        try {
            Context context = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream inRead = context.openFileInput(filename);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inRead));
            String line;
            // Rebuilds the text with a newline after each line, while eText joins the lines
            // without separators only to tell whether anything was read.
            while ((line = reader.readLine()) != null) {
                sb.append(line + newline);
                eText += line;
            }
            inRead.close();
            TextView tv_I = (TextView) findViewById(R.id.edTxt_INPUT);
            // When no line was read eText is still the empty literal and a single space is set;
            // otherwise the box is cleared before the restored lines are appended.
            if (eText == "") tv_I.setText(" ");
            else tv_I.setText("");
            tv_I.append(sb);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Read previous Output
        String outfile = getString(R.string.corre_test_1_coef_file) + "_out.txt";
        sb = new SpannableStringBuilder();
        try {
            Context context = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream inRead = context.openFileInput(outfile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inRead));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + newline);
            }
            inRead.close();
            EditText tv_O = (EditText) findViewById(R.id.edTxt_OUTPUT);
            tv_O.setText(sb);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Read previous timestamp
        String dtfile = getString(R.string.corre_test_1_coef_file) + "_DT.txt";
        sb = new SpannableStringBuilder();
        try {
            Context context = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream inRead = context.openFileInput(dtfile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inRead));
            // Only the first line is read, since Calc writes just the timestamp to this file.
            timestamp = reader.readLine();
            inRead.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        applyTextSizes();
        // *** set input type to Number ***
        edTxInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);

    } // >> onCreate


    /**
     * Tapping the Up arrow finishes this screen and then still hands the item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up button in the action bar closes this activity.
                this.finish();

                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }


    // ==============================================================
    //              OnClick actions
    //
    //  1. btn_HELP_onClick
    //  2. btn_EXAMPLE_onClick
    //  3. btn_CALC_onClick
    //  4. btn_CLEAR_onClick
    //  5. btn_COPY_onClick
    //  7. btn_SHARE_onClick
    // --------------------------------------------------------------
    // 1. btn_HELP_onClick
    // --------------------------------------------------------------
    public void btn_HELP_onClick(View view) {
        // Opens the help screen with request code 1000.
        Intent intent = new Intent(getApplication(), CorreTestOneSampHelpActivity.class);
        startActivityForResult(intent, 1000);

    }

    // --------------------------------------------------------------
    // 2. btn_EXAMPLE_onClick
    // --------------------------------------------------------------
    public void btn_EXAMPLE_onClick(View view) {
        TextView txView = (TextView) findViewById(R.id.edTxt_INPUT);
        // Loads a worked example, c = 0.3, n = 30, r = 0.1333, one per line, and blanks the output
        // with calcPending set so Share stays blocked until Calc runs.
        String sampData = "0.3\n30\n0.1333" + newline;
        txView.setText(sampData);
        txView = (TextView) findViewById(R.id.edTxt_OUTPUT);
        txView.setText(" ");
        calcPending = true;
    }

    // --------------------------------------------------------------
    // 3. btn_CALC_onClick
    // --------------------------------------------------------------
    public void btn_CALC_onClick(View view) {
        // Parses, validates, reports and saves in that order; any rejected input writes a red
        // message to the output box and returns before the report or files are touched, leaving
        // calcPending set.
        int idx;
        String token;
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
        // Forcing '.' keeps printed numbers in dot form even when the default locale uses a comma
        // as decimal separator.
        dfs.setDecimalSeparator('.');
        DecimalFormat df_5f = new DecimalFormat("0.00000", dfs);
        DecimalFormat df_6f = new DecimalFormat("0.000000", dfs);

        // A new timestamp is taken and calcPending set before validation, so a failed run also
        // keeps Share blocked.
        timestamp = _OtherMethod.currentDateTime();
        calcPending = true;

        hideKeyboard();

        EditText etxt_I = (EditText) findViewById(R.id.edTxt_INPUT);
        String strData = etxt_I.getText().toString();
        // Commas become spaces, so "0.3,30,0.1333" and one value per line both split into the same
        // three tokens.
        strData = strData.replaceAll(",", " ");

        TextView etxt_O = (TextView) findViewById(R.id.edTxt_OUTPUT);


        idx = 0;
        StringTokenizer st = new StringTokenizer(strData);

        while (st.hasMoreTokens()) {
            // idx is raised before storing, so tokens land in data[1] to data[3]; a fourth token
            // is rejected before it is parsed.
            if (++idx > 3) {
                etxt_O.setText("Too many data." + newline);
                etxt_O.setTextColor(Color.RED);
                return;
            }
            token = st.nextToken();
            try {
                // Any token Double.valueOf rejects stops the run, and the token is quoted in the
                // message.
                data[idx] = Double.valueOf(token);
            } catch (NumberFormatException e) {
                etxt_O.setText("Can not enter  '" + token + "'.");
                etxt_O.setTextColor(Color.RED);
                return;
            }
        }


        // Check input data
        if (idx == 0) {
            etxt_O.setText("No Data.");
            etxt_O.setTextColor(Color.RED);
            return;
        }

        // Check entered data
        if (idx < 3) {
            etxt_O.setText("3 data needed.");
            etxt_O.setTextColor(Color.RED);
            return;
        }

        // --- data check --------------------------
        // [1]  data[1]: Expected value, rho
        if (data[1] < -1.0 || 1.0 < data[1]) {
            etxt_O.setText("Expected ρ (" + data[1] + ") : Enter -1.0 ~ 1.0");
            etxt_O.setTextColor(Color.RED);
            return;
        }

        // [2]  data[2]: n  (whole number)
        if (data[2] != Math.floor(data[2])) {
            etxt_O.setText("Sample size (" + data[2] + ") is not a whole number.");
            etxt_O.setTextColor(Color.RED);
            return;
        }
        // --- Sample size
        int nn = (int) data[2];
        if (nn < 0) {
            etxt_O.setText("Sample size (" + nn + ") is smaller than 0.");
            etxt_O.setTextColor(Color.RED);
            return;
        }
        // At least 4 is needed because Z is scaled by sqrt(n - 3), which is zero at n = 3 and
        // undefined below.
        if (nn < 4) {
            etxt_O.setText("Sample size (" + nn + ") is smaller than 4.");
            etxt_O.setTextColor(Color.RED);
            return;
        }
        if (nn >= 1000000000) {
            etxt_O.setText("Sample size (" + nn + ") is too big.");
            etxt_O.setTextColor(Color.RED);
            return;
        }
        // [3]  data[3]: r
        if (data[3] < -1.0 || 1.0 < data[3]) {
            etxt_O.setText("Sample r (" + data[3] + ") : Enter -1.0 ~ 1.0");
            etxt_O.setTextColor(Color.RED);
            return;
        }
        // Excluding ±1 keeps the Fisher transform finite: at r = 1 the ratio (1 + r)/(1 - r)
        // divides by zero.
        if ((Math.abs(data[1]) == 1.0) || (Math.abs(data[3]) == 1.0)) {
            etxt_O.setText("ρ and r : Enter a value between -1.0 and 1.0 (not -1.0 or 1.0)");
            etxt_O.setTextColor(Color.RED);
            return;
        }

        // ----- Output all values
        etxt_O.setText("## " + title + " ## (" + timestamp + ")" + newline + newline);
        etxt_O.setTextColor(Color.BLACK);
        etxt_O.append("[Input data]" + newline);
        etxt_O.append("   Compared cor. coeff (c) = " + data[1] + newline);
        etxt_O.append("   Sample size (n) = " + nn + newline);
        etxt_O.append("   Sample cor. coeff (r) = " + (float) data[3] + newline);

        etxt_O.append(newline + "[### Test for difference between one-sample correlation coefficient and comparison value ###]" + newline + newline);
        etxt_O.append("   Ho (Null hypothesis)  : ρ = " + data[1] + " (c)   (ρ: rho)" + newline);
        etxt_O.append("   Ha (Alternative hypo) : ρ ≠ " + data[1] + newline + newline);
        etxt_O.append("   r = " + (float) data[3] + ",    c = " + (float) data[1] + newline);

        // Fisher z-transformation of r and of the comparison value
        double zr = 0.5 * Math.log((1.0 + data[3]) / (1.0 - data[3]));
        double zrho = 0.5 * Math.log((1.0 + data[1]) / (1.0 - data[1]));
        // With the example input, zr ≈ 0.1341 and zrho ≈ 0.3095, and sqrt(27) ≈ 5.196 gives Z =
        // |5.196 × −0.1754| ≈ 0.911.
        double zz = Math.abs(Math.sqrt(data[2] - 3.0) * (zr - zrho));

        etxt_O.append("   Z = " +
                df_6f.format(zz) + newline + newline);

        // The upper-tail probability of Z is doubled for the two-tailed test that matches Ha: ρ ≠
        // c.
        double pp = 2.0 * _StatMethod.normalUpperTailProbability(Math.abs(zz));
        etxt_O.append("        p = " + df_6f.format(pp));

        // The star marks and the conclusion text are both derived from p by the helper methods.
        etxt_O.append(_OtherMethod.significanceStars(pp, "2 tails") + newline);
        etxt_O.append(_OtherMethod.hypothesisConclusion(pp));


        String refer = "Reference:\n" +
                "Zar JH, Biostatistical analysis, p 239 Prentice Hall (1974). \n\n";
        etxt_O.append(refer);


        hideKeyboard();

        // *** Save [Input] data ***
        String filename = getString(R.string.corre_test_1_coef_file) + "_inp.txt";
        try {
            FileOutputStream outRead = openFileOutput(filename, Context.MODE_PRIVATE);
            try { outRead.write(strData.getBytes()); } finally { outRead.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // *** Save [Output] data ***
        String outfile = getString(R.string.corre_test_1_coef_file) + "_out.txt";
        // The report is read back from the output box, so the saved copy matches exactly what is
        // displayed.
        String outstr = ((EditText) findViewById(R.id.edTxt_OUTPUT)).getText().toString();
        try {
            FileOutputStream outW = openFileOutput(outfile, Context.MODE_PRIVATE);
            try { outW.write(outstr.getBytes()); } finally { outW.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // *** Save timestamp ***
        String dtfile = getString(R.string.corre_test_1_coef_file) + "_DT.txt";
        try {
            FileOutputStream outW = openFileOutput(dtfile, Context.MODE_PRIVATE);
            try { outW.write(timestamp.getBytes()); } finally { outW.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        calcPending = false; // enable [share]

    }


    // --------------------------------------------------------------
    // 4. btn_CLEAR_onClick
    // --------------------------------------------------------------
    public void btn_CLEAR_onClick(View view) {
        // Empties both boxes and blocks Share until the next successful Calc.
        EditText tv_I = (EditText) findViewById(R.id.edTxt_INPUT);
        tv_I.setText("");
        EditText tv_O = (EditText) findViewById(R.id.edTxt_OUTPUT);
        tv_O.setText("");
        calcPending = true;
        hideKeyboard();
    }

    // --------------------------------------------------------------
    // 5. btn_COPY_onClick
    // --------------------------------------------------------------
    public void btn_COPY_onClick(View view) {
        EditText tv_O = (EditText) findViewById(R.id.edTxt_OUTPUT);
        // The clipboard gets the output text as plain text labelled text_data, whether or not a
        // report has been computed.
        ClipData.Item item = new ClipData.Item(tv_O.getText());
        String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        ClipData cd = new ClipData(new ClipDescription("text_data", clipDescription), item);
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(cd);    // ***** Copy calculated data to Clipboard *****
        showToast("Copied to Clipboard.");
    }



    // --------------------------------------------------------------
    // 7. btn_SHARE_onClick
    // --------------------------------------------------------------
    public void btn_SHARE_onClick(View view) {
        // Share needs a successful Calc since the last Example, Clear or failed Calc.
        if (calcPending) {
            showToast("Please tap [Calc] button first.");
            return;
        }

        EditText etxt_O = (EditText) findViewById(R.id.edTxt_OUTPUT);
        String strOutput = etxt_O.getText().toString();
        // The subject joins the short title with the report timestamp, and the body is the full
        // output text, handed to any app that handles plain-text ACTION_SEND.
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, "sT: " + shortTitle + " (" + timestamp + ")")
                .putExtra(android.content.Intent.EXTRA_TEXT, strOutput);
        startActivity(intent);
    }

}

/*
 * Runs a two-group median test in an Android screen: Calc reads up to 100 numbers for each of
 * groups A and B, shows each group's median, mean and n, then builds the above/below pooled-median
 * table and an exact two-sided p-value from log-factorial hypergeometric terms. The parsed arrays,
 * counts, pooled median and p are kept in fields so Graph can pass them to another activity
 * without parsing again. The kettei flag is true until a Calc run finishes, and Graph and Share
 * refuse to act while it is set. Each Calc writes both inputs, the output text and the time stamp
 * to four private files, and onCreate reads them back.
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
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

//MedianTest
public class Median_TestActivity
        extends AppCompatActivity
        implements View.OnLongClickListener
{
    /**
     * Set by btn_CALC_onClick as the value at index 2 of the array returned by
     * _StatMethod.quartiles; the mean is computed directly from the data.
     */
    double medianA;
    double meanA;
    double medianB;
    double meanB;
    /**
     * Median of A and B together; each value is compared with it to fill the above/below table,
     * and it is passed to the graph screen.
     */
    double pooledMedian;
    /**
     * Two-sided exact p from the last completed Calc, also passed to the graph screen.
     */
    double medianTestP;

    /**
     * True means no Calc has finished since the inputs or output last changed; Calc, Clear, the
     * long press and Example set it, and only a completed Calc clears it.
     */
    boolean kettei = true;

    /**
     * Set in onCreate from a string resource; testTitle heads the output and shortTitle goes into
     * the share subject.
     */
    String testTitle;
    String shortTitle;
    /**
     * Time stamp of the last Calc, written to the _DT file and restored from it in onCreate.
     */
    String dateTime;

    /**
     * Range of the pooled data, computed only when Graph is tapped and passed to the graph screen.
     */
    double yMax;
    double yMin;

    /**
     * Counts from the last parse; Graph uses nA + nB to know how much of dataAB is filled.
     */
    int nA;
    int nB;

    String newline = String.valueOf('\n');

    // Index 0 is unused; data start at index 1
    double[] dataA = new double[102];
    /**
     * Same 1-based layout as dataA; Calc stores at most 100 values, at indices 1..100.
     */
    double[] dataB = new double[102];
    /**
     * Pooled array: A at 1..nA, then B at nA+1..nA+nB, so it has room for 100 + 100 values after
     * the unused index 0.
     */
    double[] dataAB = new double[204];

    /**
     * Creates a DecimalFormatSymbols for the default locale without keeping it; the fields get
     * their values from their initialisers and from onCreate.
     */
    public Median_TestActivity()
    {
        new DecimalFormatSymbols(Locale.getDefault());
    }

    /**
     * Handler for Calc. It parses A, reports A, parses B, reports B, runs the median test, saves
     * the files and only then clears kettei; any input error replaces the output with a red
     * message and returns early.
     */
    public void btn_CALC_onClick(View view)
    {
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());
        // Forces '.' as the decimal separator so the p-value prints as 0.007937 and not 0,007937
        // under locales that use a comma.
        dfs.setDecimalSeparator('.');

        DecimalFormat df6 = new DecimalFormat("0.000000",dfs);    // for output

        hideKeyboard();
        kettei = true;

        TextView eTxtOut = (TextView) findViewById(R.id.edTxt_OUTPUT);

        dateTime = _OtherMethod.currentDateTime();

        // Commas become spaces, so "1,2 3" splits into three tokens; StringTokenizer then splits
        // on spaces, tabs and line breaks, so values may be typed one per line.
        String strINPUT_A = ((SpannableStringBuilder) ((EditText) findViewById(R.id.edTxt_INPUT_A)).getText()).toString();
        String strINPUT_A_2 = strINPUT_A.replaceAll(",", " ");

        StringTokenizer st = new StringTokenizer(strINPUT_A_2);
        int countA = 0;
        while (st.hasMoreTokens())
        {
            countA++;
            // The count goes up before the store, so the first value lands at index 1; the 101st
            // token is rejected before it is stored, so index 101 is never written here.
            if(countA > 100)
            {
                eTxtOut.setText("A: Can not accept >100 data." + newline);
                eTxtOut.setTextColor(Color.RED);
                return;
            }

            String token = st.nextToken();
            try{
                // Double.valueOf also accepts forms such as "1e3", "NaN" and "Infinity".
                dataA[countA] = Double.valueOf(token);
            }
            catch (NumberFormatException e)
            {
                eTxtOut.setText("A: Can not enter  '" + token + "'.");
                eTxtOut.setTextColor(Color.RED);
                return;
            }
        }
        // nA is stored before the size checks, so it holds the parsed count even when the run
        // stops below.
        nA = countA;

        // At least two values are needed because the sample variance below divides by countA - 1.
        if(countA == 0)
        {
            eTxtOut.setText("A: No Data.");
            eTxtOut.setTextColor(Color.RED);
            return;
        } else if(countA == 1)
        {
            eTxtOut.setText("A: n must be >=2.");
            eTxtOut.setTextColor(Color.RED);
            return;
        }

        double sumA = 0;
        for(int i=1; i<=countA; i++)
        {
            sumA = sumA + dataA[i];
        }
        meanA = sumA / countA;

        double sumX2A = 0;
        for(int i=1; i<=countA; i++)
        {
            sumX2A = sumX2A + (dataA[i] - meanA)*(dataA[i] - meanA);
        }

        // Sample variance divides by n - 1 and population variance by n; for the Example data of A
        // (mean 3.64, sum of squared deviations 32.492) these give 8.123 and 6.4984.
        double varianceA     = sumX2A / (countA-1);
        double SDsA     = Math.sqrt(varianceA);
        double variance_pA   = sumX2A / countA;
        double SDs_pA   = Math.sqrt(variance_pA);
        double SEM_A    = Math.sqrt(countA);

        //Median statistics
        double[] median = _StatMethod.quartiles(countA, dataA);
        medianA = median[2];

        // setText replaces any earlier result or error message; everything after it is appended.
        eTxtOut.setText("## " + testTitle + " ## (" + dateTime + ")" + newline + newline);
        eTxtOut.setTextColor(Color.BLACK);

        eTxtOut.append("[Group A]" + newline + "   Data = ");
        eTxtOut.append(_OtherMethod.formatValues(countA, dataA)+ newline);

        // The float cast shortens the printed digits of the double values.
        eTxtOut.append("   Median = " + (float) medianA + newline);
        eTxtOut.append("   Mean = " + (float) meanA + newline);
        eTxtOut.append("   n = " + countA + newline);

        eTxtOut.append(newline);

        // input B
        String strINPUT_B = ((SpannableStringBuilder) ((EditText) findViewById(R.id.edTxt_INPUT_B)).getText()).toString();
        // Group B is parsed the same way; an error here replaces the group A report already
        // written.
        String strINPUT_B_2 = strINPUT_B.replaceAll(",", " ");

        st = new StringTokenizer(strINPUT_B_2);
        int countB = 0;
        while (st.hasMoreTokens())
        {
            countB++;
            // Same 100-value limit as group A, so the pooled copy below never needs more than 200
            // slots after index 0.
            if(countB > 100)
            {
                eTxtOut.setText("B: Can not accept >100 data." + newline);
                eTxtOut.setTextColor(Color.RED);
                return;
            }

            String token = st.nextToken();
            try{
                dataB[countB] = Double.valueOf(token);
            }
            catch (NumberFormatException e)
            {
                eTxtOut.setText("B: Can not enter  '" + token + "'.");
                eTxtOut.setTextColor(Color.RED);
                return;
            }
        }
        // Set before the size checks, as nA is.
        nB = countB;

        if(countB == 0)
        {
            eTxtOut.setText("B No Data.");
            eTxtOut.setTextColor(Color.RED);
            return;
        } else if(countB == 1)
        {
            eTxtOut.setText("B: n must be >=2.");
            eTxtOut.setTextColor(Color.RED);
            return;
        }

        double sumB = 0;
        for(int i=1; i<=countB; i++)
        {
            sumB = sumB + dataB[i];
        }
        meanB = sumB / countB;

        double sumX2B = 0;
        for(int i=1; i<=countB; i++)
        {
            sumX2B = sumX2B + (dataB[i] - meanB)*(dataB[i] - meanB);
        }

        double varianceB     = sumX2B / (countB-1);
        double SDsB     = Math.sqrt(varianceB);
        double variance_pB   = sumX2B / countB;
        double SDs_pB   = Math.sqrt(variance_pB);
        double SEM_B    = Math.sqrt(countB);

        eTxtOut.append("[Group B]" + newline + "   Data = ");
        eTxtOut.append(_OtherMethod.formatValues(countB, dataB) + newline);

        median = _StatMethod.quartiles(countB, dataB);
        medianB = median[2];
        eTxtOut.append("   Median = " + (float) medianB + newline);
        eTxtOut.append("   Mean = " + (float) meanB + newline);
        eTxtOut.append("   n = " + countB + newline);

        eTxtOut.append(newline);

        //Median Test
        int countAB = countA + countB;
        // The copy starts at index 0 to keep the pooled array 1-based; B is then written from
        // index countA+1, so with 5 values in each group A sits at 1..5 and B at 6..10.
        System.arraycopy(dataA, 0, dataAB, 0, dataA.length);
        System.arraycopy(dataB, 1, dataAB, countA+1, countB);

        // The pooled median is taken from the filled part, 1..countAB.
        median = _StatMethod.quartiles(countAB, dataAB);
        pooledMedian = median[2];

        int nAabove = 0;
        int nAbelow = 0;
        for(int i = 1; i<=countA; i++)
        {
            // The comparisons are strict, so values equal to the pooled median are left out of the
            // table and of the totals r and s.
            if (dataA[i] > pooledMedian) nAabove++;
            if (dataA[i] < pooledMedian) nAbelow++;
        }

        int nBabove = 0;
        int nBbelow = 0;
        for(int i = 1; i<=countB; i++)
        {
            if (dataB[i] > pooledMedian) nBabove++;
            if (dataB[i] < pooledMedian) nBbelow++;
        }
        eTxtOut.append("[### Median test ###]" + newline + newline);
        eTxtOut.append("   Method = exact calculation\n\n");
        eTxtOut.append("   Ho (Null hypothesis) : Both groups were\n       sampled from populations with the\n       same median.\n");
        eTxtOut.append("   Ha (Alternative hypo) : Both groups were\n       sampled from populations with the\n       different median.\n");
        eTxtOut.append(newline);
        eTxtOut.append("   *Median for pooled data (A + B) = " + (float) pooledMedian + newline);
        eTxtOut.append(newline);

        eTxtOut.append("   ------------------------------------------" + newline);
        eTxtOut.append("   Number in      A            B" + newline);
        eTxtOut.append("   ------------------------------------------" + newline);

        eTxtOut.append("   > Median        " + nAabove + "           " + nBabove + newline);
        eTxtOut.append("   < Median        " + nAbelow + "           " + nBbelow + newline);
        eTxtOut.append("   ------------------------------------------" + newline);
        eTxtOut.append("   ### > See [Help] for this table.\n");

        // m and n are the row totals (above, below), r and s the column totals for A and B, and
        // nAll is the size of the table without ties.
        int m = nAabove + nBabove;
        int n = nAbelow + nBbelow;
        int r = nAabove + nAbelow;
        int s = nBabove + nBbelow;
        int nAll = m + n;

        // factorial[i] holds log(i!)
        double[] factorial = new double[nAll+1];
        // Sums of logs stand in for the factorials: 171! already overflows a double, and nAll can
        // reach 200.
        factorial[0] = 0.0;
        for (int i = 1; i <= nAll; i++) {
            factorial[i] = factorial[i - 1] + Math.log(i);
        }

        // top is the log of m! n! r! s! / nAll!, the part of the hypergeometric probability shared
        // by every table with these margins.
        double top = factorial[m] + factorial[n] + factorial[r] + factorial[s] - factorial[nAll];
        // Probability of the observed table; for the Example data split as 0 above and 5 below in
        // A against 5 and 0 in B, it is 5!·5!/10! = 14400/3628800 = 1/252.
        double pValueExact = Math.exp(top - factorial[nAabove] - factorial[nBabove] - factorial[nAbelow] - factorial[nBbelow]);

        // ia is the A-above count of a candidate table: it can exceed neither m nor r, and ib = m
        // - ia can be at most s, so ia starts at m - min(m, s), which is never negative; with m =
        // r = s = 5 the loop runs from 0 to 5.
        int HA = Math.min(m, r);
        int LA = m - Math.min(m, s);
        medianTestP = 0.0;
        for (int ia = LA; ia <= HA; ia++) {
            int ib = m - ia;
            // Same formula as the observed probability with the four cells ia, ib, r - ia and s -
            // ib.
            double pValue = Math.exp(top - factorial[ia] - factorial[ib] - factorial[r - ia] - factorial[s - ib]);
            // Two-sided p adds up every table no more likely than the observed one, including the
            // observed table itself. For the 0/5 against 5/0 split only ia = 0 and ia = 5 qualify,
            // so p = 2/252 ≈ 0.007937. If every value equals the pooled median, all counts are
            // zero and p = 1. The relative margin of 1e-7 keeps a table exactly as likely as the
            // observed one, whose log terms round differently.
            if (pValue <= pValueExact * (1 + 1e-7)) medianTestP = medianTestP + pValue;
        }
        double p = medianTestP;

        // The p-value is printed with exactly six decimals, using the '.' separator set above.
        String P = df6.format(p);
        eTxtOut.append("\n        p = " + P);

        String signif = "2 tails";
        // The stars and the conclusion text come from _OtherMethod helpers that are given p and
        // the "2 tails" label.
        eTxtOut.append(_OtherMethod.significanceStars(p, signif) + newline);

        eTxtOut.append(_OtherMethod.hypothesisConclusion(p));

        //Data Save
        TextView eText;
        String fileName;
        FileOutputStream fileOutput;

        // Moves focus back to input A after the run.
        eText = (TextView) findViewById(R.id.edTxt_INPUT_A);
        eText.requestFocus();

        // Each saved file name is the med_test_file string plus a suffix; MODE_PRIVATE replaces
        // the file's previous contents on every Calc.
        fileName = getString(R.string.med_test_file) + "_inpA.txt";
        try{
            fileOutput = openFileOutput(fileName, Context.MODE_PRIVATE);
            // The inner finally closes the stream even when write throws; failures are only
            // printed, so Calc still finishes and clears kettei.
            try { fileOutput.write(strINPUT_A_2.getBytes()); } finally { fileOutput.close(); }
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        // ### Input B data
        fileName = getString(R.string.med_test_file) + "_inpB.txt";
        try{
            fileOutput = openFileOutput(fileName, Context.MODE_PRIVATE);
            // The stored input B has its commas already turned into spaces, so the restored text
            // shows spaces where commas were typed.
            try { fileOutput.write(strINPUT_B_2.getBytes()); } finally { fileOutput.close(); }
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        // ### Output data (Save)
        fileName = getString(R.string.med_test_file) + "_out.txt";
        // The whole result text is saved as shown, so onCreate can display the last result again
        // without running Calc.
        eText = (EditText) findViewById(R.id.edTxt_OUTPUT);
        SpannableStringBuilder SB = (SpannableStringBuilder) eText.getText();
        String text_OUTPUT = SB.toString();
        try{
            fileOutput = openFileOutput(fileName, Context.MODE_PRIVATE);
            try { fileOutput.write(text_OUTPUT.getBytes()); } finally { fileOutput.close(); }
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        //Date Time
        String fileName_DT = getString(R.string.med_test_file) + "_DT.txt";
        try{
            fileOutput = openFileOutput(fileName_DT, Context.MODE_PRIVATE);
            // Saving the time stamp lets a restored screen keep the time of the result it shows.
            try { fileOutput.write(dateTime.getBytes()); } finally { fileOutput.close(); }
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        // Only reached when both groups parsed and the test ran. Every early return above leaves
        // kettei true.
        kettei = false;
    }

    /**
     * Clears only the input that has focus, and always the output; kettei is set again because the
     * shown result is gone.
     */
    public void btn_CLEAR_onClick(View view)
    {
        TextView eTxt_A = (TextView) findViewById(R.id.edTxt_INPUT_A);
        TextView eTxt_B = (TextView) findViewById(R.id.edTxt_INPUT_B);
        if(eTxt_A.isFocused())
        {
            ((TextView) findViewById(R.id.edTxt_INPUT_A)).setText("");
        }
        else
        if(eTxt_B.isFocused())
        {
            ((TextView) findViewById(R.id.edTxt_INPUT_B)).setText("");
        }
        ((TextView) findViewById(R.id.edTxt_OUTPUT)).setText("");
        kettei = true;

        hideKeyboard();
        return;
    }

    /**
     * Puts the output text on the clipboard as plain text; unlike Share, it does not check kettei.
     */
    public void btn_COPY_onClick(View view)
    {
        EditText eText = (EditText) findViewById(R.id.edTxt_OUTPUT);
        ClipData.Item item = new ClipData.Item(eText.getText());
        String[] mimeType = {"text/plain"};
        ClipData clipData = new ClipData(new ClipDescription("text_data", mimeType), item);

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clipData);

        showToast("Copied to Clipboard.");
    }

    /**
     * Registered on the Clear button in onCreate; a long press clears both inputs and the output,
     * and returning true consumes the press so the normal click does not also fire.
     */
    @Override
    public boolean onLongClick(View v)
    {
        ((TextView) findViewById(R.id.edTxt_INPUT_A)).setText("");
        ((TextView) findViewById(R.id.edTxt_INPUT_B)).setText("");
        ((TextView) findViewById(R.id.edTxt_OUTPUT)).setText("");

        hideKeyboard();
        kettei = true;

        return true;
    }

    /**
     * Fills both inputs with a sample, one separated by line breaks and one by spaces, and blanks
     * the output to a single space; kettei is set so Graph and Share wait for a new Calc.
     */
    public void btn_EXAMPLE_onClick(View view)
    {
        TextView txView_GroupA0 = (TextView) findViewById(R.id.edTxt_INPUT_A);
        txView_GroupA0.setText("1\n2.5\n3\n3.2\n8.5");
        TextView txView_GroupB0 = (TextView) findViewById(R.id.edTxt_INPUT_B);
        txView_GroupB0.setText("9  11  13  15  17");
        TextView txView_OUTPUT0 = (TextView) findViewById(R.id.edTxt_OUTPUT);
        txView_OUTPUT0.setText(" ");

        kettei = true;

        return;
    }


    /**
     * Needs a finished Calc because it sends the arrays and results kept from that run.
     */
    public void btn_GRAPH_onClick(View view)
    {
        if(kettei == true)
        {
            showToast("Please tap [Calc] button first.");
            return;
        }

        int countAB = nA + nB;

        // yMax and yMin are computed by _StatMethod from dataAB with the count nA + nB.
        yMax = _StatMethod.maxValue(countAB, dataAB);
        yMin = _StatMethod.minValue(countAB, dataAB);

        Intent intent = new Intent(getApplication(), Median_TestGraphActivity.class);

        // The arrays are sent whole, including index 0 and the unfilled slots, so the receiving
        // screen must use nA and nB to read them.
        intent.putExtra("x1Data", dataA);
        intent.putExtra("x2Data", dataB);
        intent.putExtra("x1and2Data", dataAB);
        intent.putExtra("nA", nA);
        intent.putExtra("nB", nB);
        intent.putExtra("pooledMedian", pooledMedian);
        intent.putExtra("medianTestP", medianTestP);
        intent.putExtra("yMax", yMax);
        intent.putExtra("yMin", yMin);

        startActivityForResult(intent, 1000);

        return;
    }


    /**
     * Opens the help screen that the output refers to with "See [Help]".
     */
    public void btn_HELP_onClick(View view)
    {
        Intent intent = new Intent(getApplication(), Median_TestHelpActivity.class);

        startActivityForResult(intent, 1000);

        return;
    }


    /**
     * Shares the displayed output as plain text through any app that handles ACTION_SEND; the
     * subject uses shortTitle and the time stamp of the shown result.
     */
    public void btn_SHARE_onClick(View view)
    {
        if(kettei == true){
            showToast("Please tap [Calc] button first.");
            return;
        }

        String subject;

        EditText eText = (EditText) findViewById(R.id.edTxt_OUTPUT);
        SpannableStringBuilder SB = (SpannableStringBuilder) eText.getText();
        String text_OUTPUT = SB.toString();

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");

        subject = "sT: " + shortTitle + " (" + dateTime +")";
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text_OUTPUT);
        startActivity(intent);

        return;
    }


    /**
     * The keyboard is hidden through the window token of the focused view, so nothing happens when
     * no view has focus.
     */
    private void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(getCurrentFocus() != null)
        {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Short toast centred 10 pixels above the middle, with a white background and blue 18-size
     * text in each TextView directly inside the toast's view.
     */
    private void showToast(String text)
    {
        Toast toast =Toast.makeText(this, text, Toast.LENGTH_SHORT);

        View view = toast.getView();
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER,0 ,-10);

        view.setBackgroundColor(Color.WHITE);
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                View views = group.getChildAt(i);

                if (views instanceof TextView) {
                    ((TextView) views).setTextColor(Color.BLUE);
                    ((TextView) views).setTextSize(18);
                }
            }
        }
        toast.show();
    }


    // ------------------
    // APP life

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before any findViewById call below.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.utest);

        // Starts crash reporting through Fabric with Crashlytics for this screen.
        Fabric.with(this, new Crashlytics());

        int SDKVER = Build.VERSION.SDK_INT;

        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);   //キーボード出現でレイアウトが狭くならない。

        // FireBase-----------------
        String event = this.getString(R.string.fb_med_test);
        // The event name comes from a string resource, and the event is logged on every start; the
        // bundle gets a "screen name" entry only when the fb_opt resource is "true".
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        String fbOptVal = this.getString(R.string.fb_opt);
        if (fbOptVal.equals("true"))
        {
            bundle.putString("screen name", "LoginActivity");
        }
        firebaseAnalytics.logEvent(event, bundle);


        // 戻るボタン
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Other buttons
        Button CLEAR = (Button) findViewById(R.id.btn_CLEAR);
        // Only the long press is wired here; the buttons' plain clicks are bound by name in the
        // layout, as the btn_*_onClick signatures suggest.
        CLEAR.setOnLongClickListener(this);

        // testTitle is assigned and used as the screen title in one step.
        setTitle(testTitle = getString(R.string.median_test));
        shortTitle = getString(R.string.short_median_test);


        // Restore Data of Group A
        TextView eTxt = (TextView) findViewById(R.id.edTxt_INPUT_A);
        // Input A gets focus first, so Clear acts on A until the user moves focus.
        eTxt.requestFocus();

        // Read Input data
        SpannableStringBuilder stringBuilder;
        stringBuilder = new SpannableStringBuilder();

        String fileName = this.getString(R.string.med_test_file) + "_inpA.txt";
        String in_data_A = "";
        try{
            // Each restore opens the private file through a context for the package named here; on
            // first launch the file does not exist, the exception is printed and the field keeps
            // its layout content.
            FileInputStream fileInput = this.createPackageContext("net.zenvino.home.easystat", 0).openFileInput(fileName);
            BufferedReader bufferReader = new BufferedReader(new InputStreamReader(fileInput));
            String line;
            while ((line = bufferReader.readLine()) != null)
            {
                // readLine drops line ends, so each line is given its newline back for display,
                // while in_data_A collects the same text without newlines.
                stringBuilder.append(line + newline);
                in_data_A = in_data_A + line;
            }
            fileInput.close();
            TextView eText = (TextView) findViewById(R.id.edTxt_INPUT_A);
            if(in_data_A == "") {eText.setText(" ");} else {eText.setText("");};
            eText.append(stringBuilder);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        // Restore input data of B
        fileName = this.getString(R.string.med_test_file) + "_inpB.txt";
        // Input B is restored the same way as input A, from its own file.
        stringBuilder = new SpannableStringBuilder();

        String in_data_B = "";
        try{
            FileInputStream fileInput = this.createPackageContext("net.zenvino.home.easystat", 0).openFileInput(fileName);
            BufferedReader bufferReader = new BufferedReader(new InputStreamReader(fileInput));
            String line;
            while ((line = bufferReader.readLine()) != null)
            {
                stringBuilder.append(line + newline);
                in_data_B = in_data_B + line;
            }
            fileInput.close();
            TextView eText = (TextView) findViewById(R.id.edTxt_INPUT_B);
            if(in_data_B == "") {eText.setText(" ");} else {eText.setText("");};
            eText.append(stringBuilder);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }


        // ### Restore output data
        fileName = this.getString(R.string.med_test_file)  + "_out.txt";

        // The output text is restored as saved, including the result lines.
        stringBuilder = new SpannableStringBuilder();
        try{
            FileInputStream fileInput = this.createPackageContext("net.zenvino.home.easystat", 0).openFileInput(fileName);
            BufferedReader bufferReader = new BufferedReader(new InputStreamReader(fileInput));
            String line;
            while ((line = bufferReader.readLine()) != null)
            {
                stringBuilder.append(line + newline);
            }
            fileInput.close();
            TextView eText = (TextView) findViewById(R.id.edTxt_OUTPUT);
            eText.setText(stringBuilder);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        //Date Time
        String fileName_DT = this.getString(R.string.med_test_file) + "_DT.txt";
        stringBuilder = new SpannableStringBuilder();
        try{
            FileInputStream fileInput = this.createPackageContext("net.zenvino.home.easystat", 0).openFileInput(fileName_DT);
            BufferedReader bufferReader = new BufferedReader(new InputStreamReader(fileInput));
            // Only the first line is read; the time stamp was written without a newline.
            dateTime = bufferReader.readLine();
            fileInput.close();
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }


        //**********************************************
        EditText eTxt_INPUT_A = (EditText) findViewById(R.id.edTxt_INPUT_A);
        // setRawInputType changes the keyboard to a number pad without changing the text view's
        // key handling.
        eTxt_INPUT_A.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        EditText eTxt_INPUT_B = (EditText) findViewById(R.id.edTxt_INPUT_B);
        eTxt_INPUT_B.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int widthPx = size.x ;

        // Modify by the display size
        float coef = (float) widthPx / getResources().getDisplayMetrics().densityDpi / 2.25f;

        //font size
        float serif = 20 * coef;
        float spot = 24 * coef;
        float mid = 17 * coef;
        float small = 15 * coef;
        float xsmall = 14 * coef;

        TextView txView = (TextView) findViewById(R.id.btn_HELP);
        // The Help label gets Japanese text as well when the default locale equals Locale.JAPAN.
        txView.setTextSize(mid);
        // Japanese?
        if (Locale.getDefault().equals(Locale.JAPAN))
        {
            txView.setText("Help, ヘルプ");
        }


        txView = (TextView) findViewById(R.id.btn_EXAMPLE);
        txView.setTextSize(small);

        txView = (TextView) findViewById(R.id.btn_CALC);
        txView.setTextSize(spot);

        txView = (TextView) findViewById(R.id.btn_CLEAR);
        txView.setTextSize(serif);

        txView = (TextView) findViewById(R.id.btn_COPY);
        txView.setTextSize(xsmall);

        txView = (TextView) findViewById(R.id.btn_GRAPH);
        txView.setTextSize(xsmall);

        txView = (TextView) findViewById(R.id.btn_SHARE);
        txView.setTextSize(small);

        txView = (TextView) findViewById(R.id.txView_INPUT_A);
        txView.setTextSize(mid);

        txView = (TextView) findViewById(R.id.txView_INPUT_B);
        txView.setTextSize(mid);

        txView = (TextView) findViewById(R.id.edTxt_INPUT_A);
        txView.setTextSize(mid);

        txView = (TextView) findViewById(R.id.edTxt_INPUT_B);
        txView.setTextSize(mid);

        txView = (TextView) findViewById(R.id.txView_OUTPUT);
        txView.setTextSize(mid);
        txView = (TextView) findViewById(R.id.edTxt_OUTPUT);
        txView.setTextSize(mid);

        return;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The action-bar Up button closes this screen; any other item goes straight to the default
        // handling.
        if (item.getItemId() != android.R.id.home)
        {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return super.onOptionsItemSelected(item);
    }

}

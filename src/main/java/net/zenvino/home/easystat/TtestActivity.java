/*
 * Runs a two-sample t-test screen: it parses two groups of up to 100 numbers each, prints summary
 * statistics for each group, runs an F-test on the variances, and then prints both Student's and
 * Welch's t-test results. Formatted text is written into the output view as a mix of plain text
 * and small HTML fragments. The inputs, the output text and a timestamp are saved to four private
 * files after each calculation, and onCreate reads them back to restore the screen. The results
 * are kept in fields and the notCalculated flag, and the graph and share buttons read them only
 * after a calculation has finished.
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

public class TtestActivity extends AppCompatActivity implements View.OnLongClickListener {
    String shortTitle, title, dateTime;
    int sampleSizeA, sampleSizeB;
    /**
     * Results of the last calculation, passed to the graph screen. The pStudent and pWelch values
     * are two-tailed.
     */
    double meanA, meanB, semA, semB, pStudent, pWelch;
    String fTestResult;
    /**
     * Blocks the graph and share buttons. It is set again on every clear, every example load and
     * at the start of each calculation, and is cleared only at the very end of a calculation that
     * succeeds. A run that stops on bad input leaves it true.
     */
    boolean notCalculated = true;
    String lastHtml;
    String newline = String.valueOf('\n');

    /**
     * Scratch buffer shared by both groups. Values are stored from index 1 up to n, so index 0 is
     * never written and 101 slots hold at most 100 values. Group B overwrites group A's values, so
     * all of A's statistics must be computed before B is parsed.
     */
    double[] values = new double[101];

    /**
     * Html.fromHtml with a flags argument exists only from API 24 (N), so older devices use the
     * one-argument form. The flag value 0 is Html.FROM_HTML_MODE_LEGACY.
     */
    boolean useLegacyHtml;

    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus can be null when no view holds focus, and its window token is needed to
        // dismiss the keyboard.
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Restyles the toast's own view to a white background and blue 18sp text. Every TextView child
     * of the view is changed, but only when the view is a ViewGroup.
     */
    private void showToast(String mes) {
        Toast toast = Toast.makeText(this, mes, Toast.LENGTH_SHORT);
        View toastView = toast.getView();
        toast.setGravity(Gravity.CENTER, 0, -10);
        toastView.setBackgroundColor(Color.WHITE);
        if (toastView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup)toastView;
            View tv = null;
            for (int i = 0; i<vg.getChildCount(); i++) {
                tv = vg.getChildAt(i);
                if (tv instanceof TextView) {
                    ((TextView) tv).setTextColor(Color.BLUE);
                    ((TextView) tv).setTextSize(18);
                }
            }
        }
        toast.show();
    }

    /**
     * Turns the fragment into styled text before appending it, so markup such as sub and small
     * shows as subscripts and not as raw tags.
     */
    private void appendHtml(String s) {
        TextView output = (TextView) findViewById(R.id.edTxt_OUTPUT);
        if(useLegacyHtml) {
            output.append(Html.fromHtml(s));
        } else {
            output.append(Html.fromHtml(s, 0));
        }
    }

    public void btn_CALC_onClick(View v) {
        DecimalFormatSymbols DFSdot = new DecimalFormatSymbols(Locale.getDefault());
        DFSdot.setDecimalSeparator('.');
        new DecimalFormat("0.00000", DFSdot);
        // Formatter for p-values with six decimals. The separator is forced to '.' so that locales
        // that use a comma still print 0.012345.
        DecimalFormat DF00000 = new DecimalFormat("0.000000", DFSdot);

        hideKeyboard();
        TextView output = (TextView) findViewById(R.id.edTxt_OUTPUT);
        dateTime = _OtherMethod.currentDateTime();
        // Reset first, so that any early return on bad input leaves the graph and share buttons
        // blocked.
        notCalculated = true;

        //'A' group input
        EditText A = (EditText) findViewById(R.id.edTxt_INPUT_A);
        // Commas are turned into spaces, and the tokenizer then splits on any whitespace. Input
        // like "11,  13,  15  17" gives the four tokens 11, 13, 15 and 17.
        String inputA = A.getText().toString().replaceAll(",", " ");
        StringTokenizer ST = new StringTokenizer(inputA);
        String dat; int i = 0, n = 0;
        while (ST.hasMoreTokens()) {
            i++;
            // The count is checked before the token is read, so 100 values are accepted and the
            // 101st token aborts. Each error replaces the whole output with red text.
            if(i > 100) {
                output.setText("A: Can not accept >100 data."+ newline); output.setTextColor(Color.RED); return;
            }
            dat = ST.nextToken();
            try {
                // Double.valueOf also accepts forms such as "1e3". Any other bad token aborts,
                // with the token quoted in the message.
                values[i] = Double.valueOf(dat);
            } catch (NumberFormatException nfe) {
                output.setText("A: Can not enter "+" '"+dat+"'."); output.setTextColor(Color.RED); return;
            }
        }
        // At least two values are needed, because the sample standard deviation and the F-test
        // degrees of freedom (n-1) would otherwise be zero.
        if(i == 0) {
            output.setText("A: No Data."); output.setTextColor(Color.RED); return;
        } else if(i == 1) {
            output.setText("A: n must be >=2."); output.setTextColor(Color.RED); return;
        } else {
            n = i;
        }
        // These statistics read values[1..n] as filled above, and they must run before group B
        // reuses the buffer.
        sampleSizeA = n;
        meanA = _StatMethod.mean(n, values);
        double sumsq = _StatMethod.sumOfSquares(n, values);
        double varP = _StatMethod.unbiasedVariance(n, values);
        double sdP = _StatMethod.sdPopulation(n, values);
        double sdS = _StatMethod.sdSample(n, values);
        semA = _StatMethod.standardError(n, values);

        // setText starts a fresh report with title and timestamp and sets the colour back to black
        // after any earlier red error. Everything after this is appended.
        output.setText("## "+title+" ## ("+dateTime+")"+newline+newline); output.setTextColor(Color.BLACK);
        output.append("[Group A]"+newline);
        output.append("   Data = "); output.append(_OtherMethod.formatValues(n, values));
        // Each line mixes plain append calls with HTML fragments for the subscripts. The float
        // casts shorten the printed digits.
        output.append("   Mean "); lastHtml="(m<sub><small>A</sub></small>) = "; appendHtml("(m<sub><small>A</sub></small>) = "); output.append((float)meanA + newline);
        output.append("   SEM = "+(float)semA+newline);

        lastHtml="SD<sub><small>(n)</sub></small> = "+(float)sdP+"<BR>"; output.append("   "); appendHtml(lastHtml);
        lastHtml="SD<sub><small>(n-1)</sub></small> = "+(float)sdS+"<BR>"; output.append("   "); appendHtml(lastHtml);
        output.append("   n = "+n+newline);
        output.append(newline);

        //'B' group input
        EditText B = (EditText) findViewById(R.id.edTxt_INPUT_B);
        String inputB = B.getText().toString().replaceAll(",", " ");
        StringTokenizer ST2 = new StringTokenizer(inputB);
        // The same parsing and limits as group A. The tokenizer and the counter are restarted, but
        // the buffer is reused.
        i = 0;
        while (ST2.hasMoreTokens()) {
            i++;
            if(i > 100) {
                output.setText("B: Can not accept >100 data."+ newline); output.setTextColor(Color.RED); return;
            }
            dat = ST2.nextToken();
            try {
                values[i] = Double.valueOf(dat);
            } catch (NumberFormatException nfe) {
                output.setText("B: Can not enter "+" '"+dat+"'."); output.setTextColor(Color.RED); return;
            }
        }
        if(i == 0) {
            output.setText("B: No Data."); output.setTextColor(Color.RED); return;
        } else if(i == 1) {
            output.setText("B: n must be >=2."); output.setTextColor(Color.RED); return;
        } else {
            n = i;
        }
        // n now holds group B's size. sampleSizeA keeps A's size for the pooled and Welch
        // formulas.
        sampleSizeB = n;
        meanB = _StatMethod.mean(n, values);
        double sumsqB = _StatMethod.sumOfSquares(n, values);
        double varPB = _StatMethod.unbiasedVariance(n, values);
        double sdPB = _StatMethod.sdPopulation(n, values);
        double sdSB = _StatMethod.sdSample(n, values);
        semB = _StatMethod.standardError(n, values);

        output.append("[Group B]"+newline);
        output.append("   Data = "); output.append(_OtherMethod.formatValues(n, values));
        output.append("   Mean "); lastHtml="(m<sub><small>B</sub></small>) = "; appendHtml("(m<sub><small>B</sub></small>) = "); output.append((float)meanB + newline);
        output.append("   SEM = "+(float)semB+newline);
        lastHtml="SD<sub><small>(n)</sub></small> = "+(float)sdPB+"<BR>"; output.append("   "); appendHtml(lastHtml);
        lastHtml="SD<sub><small>(n-1)</sub></small> = "+(float)sdSB+"<BR>"; output.append("   "); appendHtml(lastHtml);
        output.append("   n = "+n+newline);
        output.append(newline);

        //calculating t, p
        double p = 0, t = 0, df = 0;

        //F-test to use Student-T or Welch-T
        // for F-test
        double var1 = 0, var2 = 0, F = 0, Fo = 0;
        int d1 = 0, d2 = 0;

        // var1 is the larger variance, var2 the smaller one
        if(varP >  varPB) {
            // The larger variance goes in the numerator, so F is at least 1. d1 follows that
            // variance: with variances 6.67 (B, n=4) and 2.5 (A, n=5), d1=3, d2=4 and F≈2.67.
            d1 = sampleSizeA-1; d2 = sampleSizeB-1; var1 = varP; var2 = varPB;
            // A zero smaller variance would divide by zero, so F is set to 1E50 and will exceed
            // any critical value.
            if (var2 !=  0.0) {F = var1/var2;} else {F = 1E50;}
        } else {
            d1 = sampleSizeB-1; d2 = sampleSizeA-1; var1 = varPB; var2 = varP;
            if (var2 !=  0.0) {F = var1/var2;} else {F = 1E50;}
        }
        // Upper critical value at 0.025, which matches the two-tailed alpha of 0.05 printed in the
        // header.
        Fo = _StatMethod.fCriticalValue(d1, d2, 0.025);
        // The both-zero check comes after F is computed, but it aborts before anything is printed
        // about the test. setText wipes the group summaries already shown.
        if(varP ==  0  &  varPB ==  0) {
            output.setText("Variances of both groups equal Zero."+newline); output.setTextColor(Color.RED); return;
        }
        // Exactly one variance is zero here, so the printed statistic is "infinite" in place of
        // the 1E50 sentinel. The comparison with Fo still uses F.
        if (varPB ==  0  |  varP ==  0) {
            output.append("[F-test, α=0.05, 2 tails]"+newline);
            output.append("   ");lastHtml="df<sub><small>1</sub></small> = "+(d1); appendHtml(lastHtml);
            output.append(",   ");lastHtml="df<sub><small>2</sub></small> = "+(d2)+"<BR>"; appendHtml(lastHtml);
            output.append("   ");lastHtml="V<sub><small>1</sub></small> = "+(float)var1; appendHtml(lastHtml);
            output.append(",   ");lastHtml="V<sub><small>2</sub></small> = "+(float)var2+"<BR>"; appendHtml(lastHtml);
            lastHtml="Fo = infinite"; output.append("   "); appendHtml(lastHtml);
            output.append(",   F(0.025) = "+(float)Fo+newline);
            // The F-test only picks the label stored in fTestResult for the graph screen. Both
            // t-tests are printed either way.
            if (F >  Fo) {
                fTestResult = "-> Welch";
                output.append("   "); lastHtml="Fo > F(0.025)   --->   Welch<BR>"; appendHtml(lastHtml);
            } else {
                fTestResult = "-> Student";
                output.append("    "); lastHtml="Fo <= F(0.025)   --->   Student<BR>"; appendHtml(lastHtml);
            }
            output.append(newline);
        } else {
            output.append("[F-test, α=0.05, 2 tails]"+newline);
            output.append("   ");lastHtml="df<sub><small>1</sub></small> = "+(d1); appendHtml(lastHtml);
            lastHtml="df<sub><small>2</sub></small> = "+(d2)+"<BR>"; output.append(",    "); appendHtml(lastHtml);
            output.append("   ");lastHtml="V<sub><small>1</sub></small> = "+(float)var1; appendHtml(lastHtml);
            lastHtml="V<sub><small>2</sub></small> = "+(float)var2+"<BR>"; output.append(",   "); appendHtml(lastHtml);
            output.append("   ");lastHtml="Fo = "+(float)F; appendHtml(lastHtml);
            output.append(",   F(0.025) = "+(float)Fo+newline);
            // The Student branch ends with an extra line break and the Welch branch does not,
            // which changes the spacing before the p-value line.
            if (F >  Fo) {
                fTestResult = "-> Welch's t-test";
                lastHtml="Fo &gt; F(0.025)   --->   Welch<BR>"; output.append("   ");  appendHtml(lastHtml);
            } else {
                fTestResult = "-> Student's t-test";
                lastHtml="Fo &lt;= F(0.025)   --->   Student<BR><BR>";
                output.append("   ");  appendHtml(lastHtml);
            }
        }

        //p-value for F-test
        double fp = _StatMethod.fTestPValue(d1, d2, F)*2;
        // The one-tailed F probability is doubled for the two-tailed p-value printed under the
        // decision.
        output.append( "   ( p = "+(float)fp + "  (F-test, 2 tails) )" + newline + newline);

        //Student-T
        df = sampleSizeA + sampleSizeB - 2;
        // Pooled Student's t: df = nA + nB - 2, and the two groups' sums of squares are added. The
        // difference in means is taken as an absolute value, so t is never negative.
        double squares = sumsqB + sumsq;
        double B_A = Math.abs(meanB-meanA);                                // (M_B - M_A)
        // With sums of squares 10 and 20, sizes 5 and 4 and means 3 and 14: df = 7, pooled
        // variance = 30/7 ≈ 4.286, times (1/5 + 1/4) = 0.45 gives 1.929, so t = 11/1.389 ≈ 7.92.
        t = B_A / Math.sqrt((1.0/sampleSizeA + 1.0/sampleSizeB) * squares / df);  //(n_A + n_B -2)

        double precision = 0.00005;
        // The upper-tail probability of the non-negative t is doubled for a two-tailed p. The
        // precision is passed to the tail routine.
        pStudent = _StatMethod.tUpperTailProbability(df, t, precision) * 2;
        p = pStudent;

        output.append("[### Two-sample t-test ###]" + newline + newline);
        output.append("== 1. Student t-test == " + newline + newline);
        output.append("   Ho (Null hypothesis) :  ");
        lastHtml="μ<sub><small>A</sub></small> = μ<sub><small>B</sub></small>"; appendHtml(lastHtml);
        output.append("\n   Ha (Alternative hypo) : ");
        lastHtml="μ<sub><small>A</sub></small> ≠ μ<sub><small>B</sub></small>"; appendHtml(lastHtml);
        output.append(newline);
        output.append("\n   ");lastHtml="m<sub><small>A</sub></small> = "; appendHtml(lastHtml);
        output.append(""+(float)meanA);output.append(",   ");lastHtml="m<sub><small>B</sub></small> = "; appendHtml(lastHtml); output.append((float)meanB+newline);
        output.append("   df = "+(int)df+newline);

        output.append("   "); lastHtml="to = "+(float)t + "<BR><BR>"; appendHtml(lastHtml);
        // Six-decimal p, followed by the significance marks and a conclusion text built from the
        // same p.
        output.append("        p = "+DF00000.format(p));
        output.append(_OtherMethod.significanceStars(p, "2 tails")+newline);
        output.append(_OtherMethod.hypothesisConclusion(p));



// Welch's method
        double T = Math.abs(meanB-meanA)/Math.sqrt(semA*semA + semB*semB);
        // Welch's t uses the unpooled squared standard errors. w1 is group A's share of the
        // combined variance and w2 is the rest.
        double w1 = semA*semA / (semA*semA + semB*semB);
        double w2 = 1 - w1;
        // Welch–Satterthwaite df, which is usually not a whole number. With semA²=0.5 and
        // semB²≈1.667: w1≈0.231 and w2≈0.769, so Df = 1/(0.0533/4 + 0.592/3) ≈ 4.75 and T =
        // 11/√2.167 ≈ 7.47.
        double Df = 1 / (w1*w1/(sampleSizeA-1) + w2*w2/(sampleSizeB-1));

        output.append("== 2. Welch method ==" + newline + newline);
        output.append("   Ho (Null hypothesis) :  ");
        lastHtml="μ<sub><small>A</sub></small> = μ<sub><small>B</sub></small>"; appendHtml(lastHtml);
        output.append("\n   Ha (Alternative hypo) : ");
        lastHtml="μ<sub><small>A</sub></small> ≠ μ<sub><small>B</sub></small>"; appendHtml(lastHtml);
        output.append(newline);
        output.append("\n   ");lastHtml="m<sub><small>A</sub></small> = "; appendHtml(lastHtml);
        output.append(""+(float)meanA);output.append(",   ");lastHtml="m<sub><small>B</sub></small> = "; appendHtml(lastHtml); output.append((float)meanB+newline);
        output.append("   df = "+(float)Df+newline);

        output.append("   "); lastHtml="to = "+(float)T + "<BR><BR>"; appendHtml(lastHtml);
        // Two-tailed p for Welch with the fractional df. It is stored in pWelch for the graph
        // screen.
        double Pdouble = _StatMethod.tUpperTailProbability(Df, T, 0.00005) * 2;
        pWelch = Pdouble;
        output.append("        p = "+DF00000.format(pWelch));
        output.append(_OtherMethod.significanceStars(pWelch, "2 tails")+newline);
        output.append(_OtherMethod.hypothesisConclusion(Pdouble));



        //Set cursor to Input 'Data'
        A.requestFocus();

        // saving input data A, B, Output, date&time to local
        FileOutputStream outStream;
        // Saves the raw group A text with commas already turned into spaces. Each save has its own
        // try, so a failure in one file does not stop the others. Errors are only printed.
        String inputAFileName = getString(R.string.t_test_file) + "_inpA.txt";
        try {
            outStream = openFileOutput(inputAFileName, Context.MODE_PRIVATE);
            try { outStream.write(inputA.getBytes()); } finally { outStream.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String inputBFileName = getString(R.string.t_test_file) + "_inpB.txt";
        try {
            outStream = openFileOutput(inputBFileName, Context.MODE_PRIVATE);
            try { outStream.write(inputB.getBytes()); } finally { outStream.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String outputFileName = getString(R.string.t_test_file) + "_out.txt";
        // Only the plain text is saved, so the subscript styling is lost when the report is
        // restored in onCreate.
        String outString = output.getText().toString();
        try {
            outStream = openFileOutput(outputFileName, Context.MODE_PRIVATE);
            try { outStream.write(outString.getBytes()); } finally { outStream.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String datetimeFileName = getString(R.string.t_test_file) + "_DT.txt";
        try {
            outStream = openFileOutput(datetimeFileName, Context.MODE_PRIVATE);
            try { outStream.write(dateTime.getBytes()); } finally { outStream.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when every step above ran without an early return.
        notCalculated = false;
    }


    @Override
    public boolean onLongClick(View v) {
        // Attached to the Clear button in onCreate. A long press clears both inputs and the
        // output, whereas a normal tap clears only the focused input. Returning true consumes the
        // press, so no click follows.
        EditText A = (EditText) findViewById(R.id.edTxt_INPUT_A); A.setText("");
        EditText B = (EditText) findViewById(R.id.edTxt_INPUT_B); B.setText("");
        EditText O = (EditText) findViewById(R.id.edTxt_OUTPUT);  O.setText("");
        notCalculated = true;
        hideKeyboard();
        return true;
    }

    public void btn_CLEAR_onClick(View v)   {
        EditText A = (EditText) findViewById(R.id.edTxt_INPUT_A);
        EditText B = (EditText) findViewById(R.id.edTxt_INPUT_B);
        EditText O = (EditText) findViewById(R.id.edTxt_OUTPUT);
        // Only the input that has focus is cleared. If neither has focus, the inputs stay and only
        // the output is emptied.
        if (A.isFocused()) {A.setText("");} else if (B.isFocused()) {B.setText("");}
        O.setText("");
        notCalculated = true;
        hideKeyboard();
    }


    public void btn_COPY_onClick(View view) {
        EditText editText = (EditText) findViewById(R.id.edTxt_OUTPUT);
        // Copies the output's current text as a plain-text clip labelled "text_data".
        ClipData.Item item = new ClipData.Item(editText.getText());
        String[] mimeType = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        ClipData data = new ClipData(new ClipDescription("text_data", mimeType), item);
        ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(data);
        showToast("Copied to Clipboard.");
    }


    public void btn_EXAMPLE_onClick(View v)   {
        EditText A = (EditText) findViewById(R.id.edTxt_INPUT_A);
        // The sample data shows both accepted layouts: one value per line for A, and commas and
        // spaces mixed for B.
        A.setText("1\n2\n3\n4\n5");
        EditText B = (EditText) findViewById(R.id.edTxt_INPUT_B);
        B.setText("11,  13,  15  17");
        EditText O = (EditText) findViewById(R.id.edTxt_OUTPUT);  O.setText(" ");
        notCalculated = true;
    }


    public void btn_GRAPH_onClick(View v) {
        // The graph needs the fields from a finished calculation, so it is refused until Calc
        // succeeds.
        if(notCalculated)  {showToast("Please tap [Calc] button first."); return;}
        Intent intent = new Intent(getApplication(), TtestGraphActivity.class);
        intent.putExtra("nA", sampleSizeA);
        intent.putExtra("nB", sampleSizeB);
        intent.putExtra("meanA", meanA);
        intent.putExtra("meanB", meanB);
        intent.putExtra("semA", semA);
        intent.putExtra("semB", semB);
        intent.putExtra("pSt", pStudent);
        intent.putExtra("pWt", pWelch);
        intent.putExtra("fTest", fTestResult);
        // Request code 1000 is used for both child screens. No result handler is shown in this
        // class.
        startActivityForResult(intent, 1000);
    }

    public void btn_HELP_onClick(View v) {
        Intent intent = new Intent(getApplication(), TtestHelpActivity.class);
        startActivityForResult(intent, 1000);
    }


    public void btn_SHARE_onClick(View v) {
        // Shares the current output text. The subject is built from the short title and the
        // timestamp of the last calculation.
        if(notCalculated)  {showToast("Please tap [Calc] button first."); return;}
        EditText O = (EditText) findViewById(R.id.edTxt_OUTPUT);
        String share =  O.getText().toString();
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "sT: "+shortTitle+" ("+dateTime+")");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, share);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttest);

        Fabric.with(this, new Crashlytics());

        // Decided once here, before any calculation can call appendHtml.
        useLegacyHtml = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

        // Keeps the keyboard hidden when the screen opens and pans the window rather than resizing
        // it when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //Google Analytics用
        FirebaseAnalytics mFirebaseAnalytics;

        String Analytics = getString(R.string.fb_t_test);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);     // Obtain the FirebaseAnalytics instance.
        Bundle bundle = new Bundle();
        // The screen-name parameter is added only when the fb_opt string resource is "true". The
        // event is logged either way.
        if(getString(R.string.fb_opt).equals("true") ) {
            bundle.putString("screen name", "LoginActivity");
        }
        mFirebaseAnalytics.logEvent(Analytics, bundle);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The long press on Clear is handled by onLongClick in this class.
        Button btn_CLEAR = (Button) findViewById(R.id.btn_CLEAR); btn_CLEAR.setOnLongClickListener(this);

        title = getString(R.string.t_test);
        shortTitle = getString(R.string.short_t_test);
        setTitle(title);
        EditText A = (EditText) findViewById(R.id.edTxt_INPUT_A); A.requestFocus();

        //read input sample data 'A' from local
        String inputAFileName = getString(R.string.t_test_file) + "_inpA.txt";
        FileInputStream instream;
        SpannableStringBuilder inputA = new SpannableStringBuilder();
        try {
            // Opens this app's own package context to read its private files. A missing file, such
            // as on the first launch, only prints the exception and leaves the field as the layout
            // set it.
            Context appContext = createPackageContext("net.zenvino.home.easystat", MODE_PRIVATE);
            instream = appContext.openFileInput(inputAFileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
            String lineA, resA = "";
            while ((lineA = reader.readLine()) != null) {
                // readLine drops the line breaks, so each one is put back. The restored text
                // therefore always ends with a newline.
                inputA.append(lineA + "\n");
                resA = resA + lineA;
            }
            instream.close();
            EditText edTxt_inputA = (EditText) findViewById(R.id.edTxt_INPUT_A);
            if(resA == "") {
                edTxt_inputA.setText(" ");}
            else {
                edTxt_inputA.setText("");}
            edTxt_inputA.append(inputA);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }  catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //read input sample data 'B' from local
        String inputBFileName = getString(R.string.t_test_file) + "_inpB.txt";
        FileInputStream instream2;
        SpannableStringBuilder inputB = new SpannableStringBuilder();
        try {
            Context appContext = createPackageContext("net.zenvino.home.easystat", MODE_PRIVATE);
            instream2 = appContext.openFileInput(inputBFileName);
            BufferedReader reader2 = new BufferedReader(new InputStreamReader(instream2));
            String lineB, resB = "";
            while ((lineB = reader2.readLine()) != null) {
                inputB.append(lineB + "\n");
                resB = resB + lineB;
            }
            instream2.close();

            EditText edTxt_inputB = (EditText) findViewById(R.id.edTxt_INPUT_B);
            if(resB == "") {
                edTxt_inputB.setText(" ");}
            else{
                edTxt_inputB.setText("");}
            edTxt_inputB.append(inputB);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }  catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //read output data from local
        String outputFileName = getString(R.string.t_test_file) + "_out.txt";
        FileInputStream instream3;
        SpannableStringBuilder output = new SpannableStringBuilder();
        try {
            Context appContext = createPackageContext("net.zenvino.home.easystat", MODE_PRIVATE);
            instream3 = appContext.openFileInput(outputFileName);
            BufferedReader reader3 = new BufferedReader(new InputStreamReader(instream3));
            String lineO;
            while ((lineO = reader3.readLine()) != null) {
                output.append(lineO + "\n");
            }
            instream3.close();
            EditText edTxt_output = (EditText) findViewById(R.id.edTxt_OUTPUT);
            // The report comes back as plain text without subscripts. notCalculated stays true, so
            // graph and share still need a new Calc.
            edTxt_output.setText(output);



        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }  catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //read datetime string from local
        String datetimeFileName = getString(R.string.t_test_file) + "_DT.txt";
        FileInputStream instream4;
        SpannableStringBuilder datetime = new SpannableStringBuilder();
        try {
            Context appContext = createPackageContext("net.zenvino.home.easystat", MODE_PRIVATE);
            instream4 = appContext.openFileInput(datetimeFileName);
            BufferedReader reader4 = new BufferedReader(new InputStreamReader(instream4));
            // Only the first line is read. If the file is missing, dateTime stays null until the
            // next calculation sets it.
            dateTime = reader4.readLine();
            instream4.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }  catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        EditText edtxt_a = (EditText) findViewById(R.id.edTxt_INPUT_A);
        // Sets the keyboard to numeric without changing how the field filters input, so commas,
        // spaces and newlines can still be typed.
        edtxt_a.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        EditText edtxt_b = (EditText) findViewById(R.id.edTxt_INPUT_B);
        edtxt_b.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        WindowManager wm = getWindowManager();
        Display disp = wm.getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);
        // Screen width in inches, divided by a 2.25-inch reference. A 1080-pixel-wide screen at
        // 480 dpi is 2.25 inches, which gives scale 1.0 and a Calc label of 24sp.
        float scale = (float)(size.x) / (float)getResources().getDisplayMetrics().densityDpi;
        float referenceWidth = (float)2.25;
        scale = scale / referenceWidth;

        TextView btn_HELP = (TextView) findViewById(R.id.btn_HELP);       btn_HELP.setTextSize(17*scale);
        // The help label gains Japanese text only when the default locale equals Locale.JAPAN
        // exactly.
        if(Locale.getDefault().equals(Locale.JAPAN)) {btn_HELP.setText("Help, ヘルプ");}
        TextView btn_EXAMPLE = (TextView) findViewById(R.id.btn_EXAMPLE); btn_EXAMPLE.setTextSize(15*scale);
        TextView btn_CALC = (TextView) findViewById(R.id.btn_CALC);     btn_CALC.setTextSize(24*scale);
        TextView clearButton = (TextView) findViewById(R.id.btn_CLEAR);    clearButton.setTextSize(20*scale);
        TextView btn_COPY = (TextView) findViewById(R.id.btn_COPY);     btn_COPY.setTextSize(14*scale);
        TextView btn_GRAPH = (TextView) findViewById(R.id.btn_GRAPH);    btn_GRAPH.setTextSize(14*scale);
        TextView btn_SHARE = (TextView) findViewById(R.id.btn_SHARE);    btn_SHARE.setTextSize(15*scale);
        TextView txView_INPUT_A = (TextView) findViewById(R.id.txView_INPUT_A);    txView_INPUT_A.setTextSize(17*scale);
        TextView txView_INPUT_B = (TextView) findViewById(R.id.txView_INPUT_B);    txView_INPUT_B.setTextSize(17*scale);
        TextView edTxt_INPUT_A = (TextView) findViewById(R.id.edTxt_INPUT_A);    edTxt_INPUT_A.setTextSize(17*scale);
        TextView edTxt_INPUT_B = (TextView) findViewById(R.id.edTxt_INPUT_B);    edTxt_INPUT_B.setTextSize(17*scale);

        TextView txView_OUTPUT = (TextView) findViewById(R.id.txView_OUTPUT);   txView_OUTPUT.setTextSize(17*scale);
        TextView edTxt_OUTPUT = (TextView) findViewById(R.id.edTxt_OUTPUT);   edTxt_OUTPUT.setTextSize(17*scale);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes this screen, and the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}

/*
 * Runs a chi-square test of independence on a 2x2 frequency table entered as two lines of two
 * counts, and prints both the uncorrected and the continuity-corrected statistic with p-values.
 * onCreate restores the last input, output and calculation timestamp from three private files,
 * then scales text to the screen width. btn_CALC_onClick parses and checks the input, computes and
 * prints the result into edTxt_OUTPUT, then writes those three files back. The needCalc flag links
 * the buttons: Calc clears it only on reaching its end, Clear and Example set it again, and Share
 * refuses to send while it is set.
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

public class X2test_22_independActivity extends AppCompatActivity {

    String title;
    String shortTitle;
    /**
     * True whenever edTxt_OUTPUT may not hold a finished result; it starts true, so Share is
     * refused after a restart even when saved output was restored.
     */
    boolean needCalc = true;
    String calcTimestamp;  //dd MM yyyy hh mm ss
    /**
     * Single line-feed character appended after messages and table rows.
     */
    String newline = String.valueOf('\n');
    /**
     * Pattern for p-values: always six digits after the point, so 0.05 prints as 0.050000.
     */
    String decimalPattern = "0.000000";
    /**
     * Starts from the device locale's symbols; btn_CALC_onClick overwrites the separator with '.'
     * before building each formatter.
     */
    DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols(Locale.getDefault()); //decimal point is always "."
    /**
     * Markup for the X² label that is passed to appendHtmlOutput.
     */
    String html;
    /**
     * True below API level 24 (N), where only the one-argument Html.fromHtml exists.
     */
    boolean legacyHtml;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen is built in a fixed order: view setup, restore of the three saved files, then
        // text sizing and keypad type.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x2test_22_independ);

        //set up Crashlytics
        Fabric.with(this, new Crashlytics());

        //set up Html
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.N ) {
            legacyHtml = true;
        } else {
            legacyHtml = false;
        }

        //Hide button 'GRAPH'
        Button btn_GRAPH =  (Button)this.findViewById(R.id.btn_GRAPH);
        // The button stays in the layout and is still sized by updateTextSizes, but is never shown
        // on this screen.
        btn_GRAPH.setVisibility(Button.INVISIBLE);

        //hidden keyboard

        //adjustPan
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //for FirebaseAnalytics
        String fb_x2_test_22 = getString(R.string.fb_x2_test_22);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        String fb_opt = getString(R.string.fb_opt);
        // The screen-name parameter is added only when the fb_opt resource is the literal text
        // "true"; the event itself is logged either way.
        if ( fb_opt.equals("true") ) {
            bundle.putString("screen name", "LoginActivity");
        }
        mFirebaseAnalytics.logEvent(fb_x2_test_22, bundle);

        //Show arrow icon on ToolBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Set custam title
        title = getString(R.string.x2_test_22);
        setTitle(title);

        //set up shortTitle
        shortTitle = getString(R.string.short_x2_test_22);

        //requestFocus of EditText edTxt_INPUT(always requestFocus of edTxt_INPUT)
        ((TextView) this.findViewById(R.id.edTxt_INPUT)).requestFocus();

        //### Read INPUT data from File ###
        //file name of input data
        String x2_test_22_file_inp = getString(R.string.x2_test_22_file) + "_inp.txt";

        //read INPUT data from file
        String inpStr = "";  //NO saving data
        // INP keeps the line breaks for display, while inpStr joins the lines without them and is
        // used only to tell an empty file from a non-empty one.
        SpannableStringBuilder INP = new SpannableStringBuilder();
        try {
            Context anotherContext = null;
            try {
                // Opens the file through a context created for the package name; a missing file
                // raises FileNotFoundException, caught by the outer try, and leaves the input
                // field as it was.
                anotherContext = createPackageContext("net.zenvino.home.easystat", 0);
                FileInputStream fis = anotherContext.openFileInput(x2_test_22_file_inp);
                BufferedReader bufReader = new BufferedReader(new InputStreamReader(fis));
                String line = null;
                while ((line = bufReader.readLine()) != null) {
                    INP.append(line + newline);
                    inpStr = inpStr + line;  //saving data
                }
                fis.close();
                //Set data in edTxt_INPUT
                TextView edTxt_INPUT = (TextView) this.findViewById(R.id.edTxt_INPUT);
                // An empty file leaves one space in the field; that single space is what
                // btn_CALC_onClick rejects as a SPACE line if Calc is tapped without new input.
                if ( inpStr == "" ) {
                    edTxt_INPUT.setText(" ");   //set 1 SPACE
                } else {
                    edTxt_INPUT.setText("");
                }
                edTxt_INPUT.append(INP);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //### Read OUTPUT data from File ###
        //file name of output data
        String x2_test_22_file_out = getString(R.string.x2_test_22_file) + "_out.txt";

        //read output data from file
        SpannableStringBuilder OUT = new SpannableStringBuilder();
        Context anotherContext = null;
        try {
            anotherContext = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream fis = anotherContext.openFileInput(x2_test_22_file_out);
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(fis));
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                OUT.append(line + "\n");
            }
            fis.close();
            //Set data in edTxt_OUTPUT(no problem if OUT is blank string because edTxt_OUTPUT is initially blank.)
            TextView edTxt_OUTPUT  = (TextView)this.findViewById(R.id.edTxt_OUTPUT);
            edTxt_OUTPUT.setText(OUT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //read DT data (first line) from file
        String x2_test_22_file_DT = getString(R.string.x2_test_22_file) + "_DT.txt";
        SpannableStringBuilder DT = new SpannableStringBuilder();
        anotherContext = null;
        try {
            anotherContext = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream fis = anotherContext.openFileInput(x2_test_22_file_DT);
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(fis));
            // Only the first line is read; btn_CALC_onClick replaces this value before it is
            // printed or shared.
            calcTimestamp = bufReader.readLine();
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //### set textSize ###
        updateTextSizes();

        //raw-input
        EditText edTxt_INPUT = (EditText)this.findViewById(R.id.edTxt_INPUT);
        // The raw input type only brings up the numeric keypad and does not filter what is typed,
        // so commas, spaces and line breaks still reach btn_CALC_onClick and are checked there.
        edTxt_INPUT.setRawInputType(InputType.TYPE_CLASS_NUMBER);   //numeric keypad

    } // end of onCreate


    //Calc button
    public void btn_CALC_onClick(View calc) {

        //calculation timestamp
        calcTimestamp = _OtherMethod.currentDateTime();

        //set decimal point "."
        decimalSymbols.setDecimalSeparator('.');
        // The formatter is built after forcing '.' as the separator, so p-values print the same
        // way in every locale.
        DecimalFormat df = new DecimalFormat(decimalPattern, decimalSymbols);

        //hidden keyboard
        hideKeyboard();
        // Set before any validation, so every early return below leaves Share blocked.
        needCalc = true;


        //Retrieve INPUT data
        String[] lineStr = new String[6];
        int[] firstData = new int[3];   //[1],[2]のみ使用します。
        int[] secondData = new int[3];  //[1],[2]のみ使用します。
        String INPUT = ((SpannableStringBuilder) ((EditText) this.findViewById(R.id.edTxt_INPUT)).getText()).toString();
        INPUT = INPUT.replaceAll(",", " "); //, --> " "


        TextView edTxt_OUTPUT = (TextView)this.findViewById(R.id.edTxt_OUTPUT);
        int num_line = 0;
        // StringTokenizer drops empty tokens, so blank lines and \r\n pairs never count as lines;
        // "35 15\r\n\r\n76 55" gives exactly two lines.
        StringTokenizer st_line = new StringTokenizer(INPUT, "\n\r");  //line separators \n and \r

        while (st_line.hasMoreTokens()) {
            String str = st_line.nextToken();

            // A line made of exactly one space aborts here; a line of several spaces or tabs
            // passes and is caught after tokenizing, with numOfdata still 0.
            if (str.equals(" ")) {
                edTxt_OUTPUT.setText("SPACE(\" \") found on the 1st line." + newline);
                edTxt_OUTPUT.setTextColor(Color.RED);
                return;
            }

            ++num_line;
            // lineStr is filled from index 1; a third non-empty line aborts before it is stored.
            if (num_line > 2) {
                edTxt_OUTPUT.setText("Too many lines." + newline);
                edTxt_OUTPUT.setTextColor(Color.RED);
                return;
            }
            else {
                lineStr[num_line] = str;
            }
        } // while

        if (num_line == 0) {
            edTxt_OUTPUT.setText("No Data." + newline);
            edTxt_OUTPUT.setTextColor(Color.RED);
            return;
        } else if (num_line == 1) {
            edTxt_OUTPUT.setText("2 lines are needed." + newline);
            edTxt_OUTPUT.setTextColor(Color.RED);
            return;
        } else {
            // numOfdata counts the tokens of the current line and is reset after each line, so
            // token 1 goes to firstData[j] and token 2 to secondData[j].
            int numOfdata = 0;
            for (int j=1; j <= num_line; j++) {   //j == line(1)/line(2)
                String str = lineStr[j];
                StringTokenizer st_token = new StringTokenizer(str, " \t");
                while (st_token.hasMoreTokens()) {
                    ++numOfdata;
                    String str_token = st_token.nextToken();
                    if (numOfdata == 1) {
                        try {
                            // Integer.valueOf accepts only whole numbers, so "3.5" or "a" goes to
                            // the catch; accepted values must lie between 0 and 1,000,000.
                            firstData[j] = Integer.valueOf(str_token);
                            if (firstData[j] < 0) {
                                edTxt_OUTPUT.setText("Can not enter  '" + str_token + "'.");
                                edTxt_OUTPUT.setTextColor(Color.RED);
                                return;
                            } else if (firstData[j] > 1000000) {
                                edTxt_OUTPUT.setText("Can not enter  >1,000,000." + newline);
                                edTxt_OUTPUT.setTextColor(Color.RED);
                                return;
                            }
                        } catch (NumberFormatException ex) {  //入力されたのが数字以外だった場合
                            edTxt_OUTPUT.setText("Can not enter  '" + str_token + "'.");
                            edTxt_OUTPUT.setTextColor(Color.RED);
                            return;
                        }
                    }
                    if (numOfdata == 2) {
                        try {
                            secondData[j] = Integer.valueOf(str_token);
                            if (secondData[j] < 0) {
                                edTxt_OUTPUT.setText("Can not enter  '" + str_token + "'.");
                                edTxt_OUTPUT.setTextColor(Color.RED);
                                return;
                            } else if (secondData[j] > 1000000) {
                                edTxt_OUTPUT.setText("Can not enter  >1,000,000." + newline);
                                edTxt_OUTPUT.setTextColor(Color.RED);
                                return;
                            }
                        } catch (NumberFormatException ex) {
                            edTxt_OUTPUT.setText("Can not enter  '" + str_token + "'.");
                            edTxt_OUTPUT.setTextColor(Color.RED);
                            return;
                        }
                    }
                    // A third token aborts at once, before it is parsed.
                    if (numOfdata == 3) {
                        edTxt_OUTPUT.setText("Too many data on one line.");
                        edTxt_OUTPUT.setTextColor(Color.RED);
                        return;
                    }
                }
                // Checked after the whole line is read: one token means a missing column, zero
                // means the line held only spaces or tabs.
                if (numOfdata == 1) {
                    edTxt_OUTPUT.setText("2 data are needed on one line." + newline);
                    edTxt_OUTPUT.setTextColor(Color.RED);
                    return;
                } else if (numOfdata == 0) {  //input SPACE(" ")
                    edTxt_OUTPUT.setText("Only SPACE(\" \") found on the 1st line." + newline);
                    edTxt_OUTPUT.setTextColor(Color.RED);
                    return;
                }
                numOfdata = 0;
            }
        }

        //########## Set real data(Data pool) ##########
        double f11 = firstData[1];   //0 <= n <= 1,000,000
        double f12 = secondData[1];
        double f21 = firstData[2];
        double f22 = secondData[2];


        f11 = Math.floor(f11);  //floor is ROUND DOWN to an integer
        f12 = Math.floor(f12);
        f21 = Math.floor(f21);
        f22 = Math.floor(f22);

        // Margins of the table [[a b][c d]]. For the example input 35 15 / 76 55 the row totals
        // are 50 and 131, the column totals 111 and 70, and N = 181.
        double rowTotal1 = f11 + f12;
        double rowTotal2 = f21 + f22;
        double colTotal1 = f11 + f21;
        double colTotal2 = f12 + f22;
        double grandTotal = rowTotal1 + rowTotal2;

        //Null hypothesis (Ho) : There is no association between two classification of rows and columns.

        if (grandTotal == 0) {
            edTxt_OUTPUT.setText("All values are 0.");
            edTxt_OUTPUT.setTextColor(Color.RED);
            return;
        }

        // All four margins are divisors below, so each must be non-zero; the all-zero case is
        // tested first only to give it its own message.
        if (rowTotal1 == 0 || rowTotal2 == 0 || colTotal1 == 0 || colTotal2 == 0) {
            edTxt_OUTPUT.setText("A row or column total is 0.");
            edTxt_OUTPUT.setTextColor(Color.RED);
            return;
        }


        // |ad − bc| is exact in double, since each product is at most 10^12. Example: 35·55 −
        // 15·76 = 1925 − 1140 = 785.
        double bcDiffABS = Math.abs(f11 * f22 - f12 * f21);
        // X² = (ad − bc)²·N / (r1·r2·c1·c2), divided one factor at a time; for the example
        // 616225·181 / 50893500 ≈ 2.1916.
        double Y2 = (bcDiffABS * bcDiffABS / rowTotal1 / rowTotal2) * grandTotal / colTotal1 / colTotal2;

        // The corrected term is (|ad − bc| − N/2)² when |ad − bc| > N/2, else 0. Example: 785 >
        // 90.5, so 785 − 90.5 = 694.5 and the corrected X² ≈ 1.7154.
        double bcDiffCORRECTION = (bcDiffABS > grandTotal / 2) ? bcDiffABS - grandTotal / 2 : 0.0;
        // Same denominator as Y2 and a term between 0 and |ad − bc|, so the corrected value is
        // never larger than Y2.
        double Y2_CORRECTED = bcDiffCORRECTION * bcDiffCORRECTION * grandTotal / rowTotal1 / rowTotal2 / colTotal1 / colTotal2;

        // The square root turns each 1-degree-of-freedom statistic into the deviate that
        // computePValue takes; for the example Y ≈ 1.4804.
        double Y = Math.sqrt(Y2);  //Distribution-N(0,1) chi-square
        double Y_CORRECTED = Math.sqrt(Y2_CORRECTED);  //Distribution-N(0,1) chi-square

        double pva = computePValue(Y);
        double pva_CORRECTED = computePValue(Y_CORRECTED);

        //header
        edTxt_OUTPUT.setText("## " + title + " ## (" + calcTimestamp + ")" + newline + newline);
        edTxt_OUTPUT.setTextColor(Color.BLACK);

        //Frequency data
        edTxt_OUTPUT.append("Frequency data = " + newline);
        // Counts are doubles here; Math.round prints them as whole numbers, e.g. 35 rather than
        // 35.0.
        edTxt_OUTPUT.append("     " + Math.round(f11));
        edTxt_OUTPUT.append("     " + Math.round(f12));
        edTxt_OUTPUT.append("     |    " + Math.round(rowTotal1));
        edTxt_OUTPUT.append(newline);
        edTxt_OUTPUT.append("     " + Math.round(f21));
        edTxt_OUTPUT.append("     " + Math.round(f22));
        edTxt_OUTPUT.append("     |    " + Math.round(rowTotal2));
        edTxt_OUTPUT.append(newline);
        edTxt_OUTPUT.append("  -----------------------------------------" + newline);
        edTxt_OUTPUT.append("   " + Math.round(colTotal1) + "     " + Math.round(colTotal2) + "         " + Math.round(grandTotal));
        edTxt_OUTPUT.append(newline);
        edTxt_OUTPUT.append(newline);


        //Statistical Test
        edTxt_OUTPUT.append("[### Chi-square test for 2x2 table ###]" + newline + newline);
        edTxt_OUTPUT.append("   Ho (Null hypothesis) : There is no\n" +
                                       "      association between two classification\n" +
                                       "      of rows and columns.\n");
        edTxt_OUTPUT.append("   Ha (Alternative hypo) : There is an\n" +
                                       "      association between two classification\n" +
                                       "      of rows and columns.\n");
        edTxt_OUTPUT.append(newline);
        // The note only labels which result applies; both the uncorrected and the corrected blocks
        // are always printed below it.
        String append_str = (f11 < 5 || f12 < 5 || f21 < 5 || f22 < 5)
                ? ("  (Frequency < 5) was found  ---> " + newline + "              Continuity corrected\n") : ("   All frequencies were  >= 5   ---> " + newline + "              Continuity not corrected." + newline);
        edTxt_OUTPUT.append(append_str);

        edTxt_OUTPUT.append("--- Continuity not corrected ---" + newline);
        edTxt_OUTPUT.append("    ");
        html = "X<sup><small>2</sup></small>";
        // Appended through fromHtml so the 2 shows as a small superscript right after the four
        // spaces.
        appendHtmlOutput(html);
        // The cast to float prints fewer digits than a double would, e.g. about 2.1916 for the
        // example.
        edTxt_OUTPUT.append(" = " + (float)Y2 + newline);
        edTxt_OUTPUT.append("\n        p = " + df.format(pva) );
        edTxt_OUTPUT.append(_OtherMethod.significanceStars(pva, "NO") + newline);
        edTxt_OUTPUT.append(_OtherMethod.hypothesisConclusion(pva));

        edTxt_OUTPUT.append("--- Continuity corrected ---" + newline);
        edTxt_OUTPUT.append("    ");
        html = "X<sup><small>2</sup></small>";
        appendHtmlOutput(html);
        edTxt_OUTPUT.append(" = " + (float)Y2_CORRECTED + newline);
        edTxt_OUTPUT.append("\n        p = " + df.format(pva_CORRECTED) );
        edTxt_OUTPUT.append(_OtherMethod.significanceStars(pva_CORRECTED, "NO") + newline);
        edTxt_OUTPUT.append(_OtherMethod.hypothesisConclusion(pva_CORRECTED));
        edTxt_OUTPUT.append(newline);

        //Write INPUT data to File
        //file name
        String x2_test_22_file_inp = getString(R.string.x2_test_22_file) + "_inp.txt";

        //write INPUT data to file
        FileOutputStream fos_inp = null;
        try {
            // MODE_PRIVATE replaces the previous file. The saved text already has its commas
            // turned into spaces, so restored input shows spaces where commas were typed.
            fos_inp = openFileOutput(x2_test_22_file_inp, Context.MODE_PRIVATE);
            // The inner finally closes the stream even when write fails; the outer catch only
            // logs.
            try { fos_inp.write(INPUT.getBytes()); } finally { fos_inp.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Write OUTPUT data to File
        //file name
        String x2_test_22_file_out = getString(R.string.x2_test_22_file) + "_out.txt";

        FileOutputStream fos_out = null;
        // Saved as plain text: toString drops the HTML styling, so after a restore the superscript
        // shows as an ordinary 2.
        String OUTPUT = ((SpannableStringBuilder) ((EditText) this.findViewById(R.id.edTxt_OUTPUT)).getText()).toString();
        try {
            fos_out = openFileOutput(x2_test_22_file_out, Context.MODE_PRIVATE);
            try { fos_out.write(OUTPUT.getBytes()); } finally { fos_out.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Write calcTimestamp to File (read back in onCreate)
        String x2_test_22_file_DT = getString(R.string.x2_test_22_file) + "_DT.txt";
        FileOutputStream fos = null;
        try {
            fos = openFileOutput(x2_test_22_file_DT, Context.MODE_PRIVATE);
            // The timestamp is written without a line end; onCreate reads it back with readLine.
            try { fos.write(calcTimestamp.getBytes()); } finally { fos.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //End!!
        needCalc = false;
    }


    //Clear button
    public void btn_CLEAR_onClick(View clear) {
        ((TextView) this.findViewById((R.id.edTxt_INPUT))).setText("");
        ((TextView) this.findViewById((R.id.edTxt_OUTPUT))).setText("");
        // Emptying both fields also blocks Share until the next Calc.
        needCalc = true;
        hideKeyboard();
    }


    //Copy button
    public void btn_COPY_onClick(View copy) {
        EditText edTxt_OUTPUT = (EditText)this.findViewById(R.id.edTxt_OUTPUT);
        ClipData.Item item = new ClipData.Item(edTxt_OUTPUT.getText());
        // The clip carries the output's current text under the label "text_data" with the
        // plain-text MIME type.
        ClipData cData = new ClipData(new ClipDescription("text_data", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}), item);
        ClipboardManager cManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        cManager.setPrimaryClip(cData);
        showToast("Copied to Clipboard.");
    }


    //Example button
    public void btn_EXAMPLE_onClick(View Example) {
        // Sample table [[35 15][76 55]] with N = 181; every cell is at least 5, so Calc reports
        // that no correction is needed.
        String append_str = "35    15\n" +
                            "76    55\n";

        TextView edTxt_INPUT  = (TextView)this.findViewById(R.id.edTxt_INPUT);
        edTxt_INPUT.setText(append_str);
        TextView edTxt_OUTPUT  = (TextView)this.findViewById(R.id.edTxt_OUTPUT);
        // The output gets a single space rather than nothing, and Share stays blocked until Calc
        // runs on the new input.
        edTxt_OUTPUT.setText(" ");
        needCalc = true;    //initialize
    }


    //Help button
    public void btn_HELP_onClick(View help) {
        Intent help_DL = new Intent(getApplication(), X2test_22_independHelpActivity.class);
        startActivityForResult(help_DL, 1000);
    }


    //Share button
    public void btn_SHARE_onClick(View graph) {
        // needCalc stays true until a Calc run reaches its end, so neither restored output nor an
        // error message can be shared.
        if ( needCalc != false ) {
            showToast("Please tap [Calc] button first.");
            return;
        }

        String OUTPUT = ((SpannableStringBuilder) ((EditText) this.findViewById(R.id.edTxt_OUTPUT)).getText()).toString();
        // The subject reads "sT: " + short title + " (" + timestamp + ")".
        String subject = "sT: " + shortTitle + " ("+ calcTimestamp + ")";

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, OUTPUT);
        startActivity(share);
    }


    //Hidden KEYBOARD
    private void hideKeyboard() {
        InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // check if no view has focus:
        View view = this.getCurrentFocus();
        // getCurrentFocus is null when no view has focus; then there is no window token to pass,
        // and nothing is hidden.
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }

    //upper tail probability from the polynomial approximation: p = (1 + c1*Y + ... + c6*Y^6)^-16
    private double computePValue(double Y) {
        double AZ;

        // Horner's rule evaluates 1 + c1·Y + … + c6·Y⁶. For Y ≈ 1.4804 this is about 1.1314, its
        // 16th power about 7.21, so p ≈ 0.1388.
        AZ = (((((0.000005381 * Y + 0.0000488906) * Y + 0.0000380036) * Y
                     + 0.0032776263) * Y + 0.0211410061) * Y + 0.049867347) * Y + 1.0;
        // Four squarings give the 16th power with four multiplications.
        AZ *= AZ;   //AZ=AZ^2
        AZ *= AZ;   //AZ=AZ^4
        AZ *= AZ;   //AZ=AZ^8
        AZ *= AZ;   //AZ=AZ^16
        // For Y ≥ 0 the base is at least 1, so the result lies in (0, 1]; Y = 0 gives exactly 1.
        AZ = 1.0 / AZ;

        return (AZ > 1.0) ? 0.0 : AZ;
    }

    //Display size
    private float getScreenWidthInches() {
        // Width in pixels divided by densityDpi gives the width in inches; 1080 px at 480 dpi is
        // 2.25 inches.
        Display display = getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        int width = size.x; //width

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi; // dpi
        return width / (float) densityDpi;
    }

    private void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        // Styles the default toast view: centred 10 px above the middle, with a white background,
        // and each direct TextView child made blue at size 18.
        View view = toast.getView();

        //位置
        toast.setGravity(Gravity.CENTER, 0, -10);   //* keyboard is ON

        //背景色
        view.setBackgroundColor(Color.WHITE);

        //文字
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); ++i) {
                View v = vg.getChildAt(i);
                if (v instanceof TextView) {
                    TextView tv = (TextView)v;
                    tv.setTextColor(Color.BLUE);
                    tv.setTextSize(18);
                }
            }
        }
        toast.show();
    }


    //Options menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Show arrow icon on ToolBar
        switch (item.getItemId()) {
                case android.R.id.home:
                    // The Up arrow closes this activity; the super call after the switch still
                    // runs for it.
                    finish();
                    break;
                default:
                    return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }



    private void appendHtmlOutput(String html) {
        // Appends to the output field, so it must be called right after the text the label should
        // follow; the branch picks the fromHtml overload available on the running API level.
        TextView edTxt_OUTPUT = (TextView) this.findViewById(R.id.edTxt_OUTPUT);
        if (legacyHtml == true) {
            edTxt_OUTPUT.append(Html.fromHtml(html));
        } else {
            edTxt_OUTPUT.append(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        }
    }



    private void updateTextSizes() {
        //font size
        Configuration config = getResources().getConfiguration();
        float screenWidth = getScreenWidthInches();
        // a scales every base size by the screen width over 2.25 inches: a 2.25-inch-wide screen
        // keeps the base sizes, and a 4.5-inch one doubles them, e.g. Help goes from 17 to 34.
        float a = screenWidth/2.25f;

        TextView btn_HELP =  (TextView)this.findViewById(R.id.btn_HELP);
        float sizeRatio = 17;
        float sizeRatio2 = sizeRatio * a;
        // setTextSize with a plain float uses scaled pixels, so the user's font-size setting also
        // applies.
        btn_HELP.setTextSize(sizeRatio2);
        Locale locale = Locale.getDefault();
        // Only the exact Japanese-Japan locale gets the bilingual Help label; other locales keep
        // the text from the layout.
        if (locale.equals(Locale.JAPAN)) {
            btn_HELP.setText("Help, ヘルプ");
        }

        TextView btn_EXAMPLE =  (TextView)this.findViewById(R.id.btn_EXAMPLE);
        sizeRatio = 15;
        sizeRatio2 = sizeRatio * a;
        btn_EXAMPLE.setTextSize(sizeRatio2);

        TextView btn_CALC =  (TextView)this.findViewById(R.id.btn_CALC);
        sizeRatio = 24;
        sizeRatio2 = sizeRatio * a;
        btn_CALC.setTextSize(sizeRatio2);

        TextView btn_CLEAR =  (TextView)this.findViewById(R.id.btn_CLEAR);
        sizeRatio = 20;
        sizeRatio2 = sizeRatio * a;
        btn_CLEAR.setTextSize(sizeRatio2);

        TextView btn_COPY =  (TextView)this.findViewById(R.id.btn_COPY);
        sizeRatio = 14;
        sizeRatio2 = sizeRatio * a;
        btn_COPY.setTextSize(sizeRatio2);

        TextView btn_GRAPH =  (TextView)this.findViewById(R.id.btn_GRAPH);
        sizeRatio = 14;
        sizeRatio2 = sizeRatio * a;
        // The hidden graph button is sized as well, so the space it keeps in the layout grows with
        // the rest.
        btn_GRAPH.setTextSize(sizeRatio2);

        TextView btn_SHARE =  (TextView)this.findViewById(R.id.btn_SHARE);
        sizeRatio = 15;
        sizeRatio2 = sizeRatio * a;
        btn_SHARE.setTextSize(sizeRatio2);

        TextView txView_INPUT =  (TextView)this.findViewById(R.id.txView_INPUT);
        sizeRatio = 17;
        sizeRatio2 = sizeRatio * a;
        txView_INPUT.setTextSize(sizeRatio2);

        TextView edTxt_INPUT = (TextView) this.findViewById(R.id.edTxt_INPUT);
        sizeRatio = 17;
        sizeRatio2 = sizeRatio * a;
        edTxt_INPUT.setTextSize(sizeRatio2);

        TextView txView_OUTPUT =  (TextView)this.findViewById(R.id.txView_OUTPUT);
        sizeRatio = 17;
        sizeRatio2 = sizeRatio * a;
        txView_OUTPUT.setTextSize(sizeRatio2);

        TextView edTxt_OUTPUT =  (TextView)this.findViewById(R.id.edTxt_OUTPUT);
        sizeRatio = 17;
        sizeRatio2 = sizeRatio * a;
        edTxt_OUTPUT.setTextSize(sizeRatio2);
    }



}

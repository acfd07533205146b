/*
 * Runs a one-way ANOVA and then pairwise t-tests with Bonferroni-adjusted p-values on up to four
 * groups of numbers typed into input fields A to D, and writes a text report into an output field.
 * The Calc handler resets shared accumulator fields and calls readGroup once per field; readGroup
 * parses the tokens and adds them to per-group and grand sums. Calc then checks the group counts
 * and sizes and calls computeAnova, printMultipleComparisons (which calls printPairwise three
 * times) and printAnovaTable in that order, because each later step reads fields the earlier ones
 * filled. Only after all of that does saveOutputFiles write the inputs, the report and the
 * timestamp to private files, which onCreate reads back into the fields on the next launch. The
 * needsCalc flag is cleared only at the end of a successful Calc, and it gates the Graph and Share
 * buttons.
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
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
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

/**
 * Implements OnLongClickListener itself, so the Clear button's long press, registered in onCreate,
 * lands in onLongClick and clears every field at once.
 */
public class BonferroActivity extends AppCompatActivity implements View.OnLongClickListener {

    /**
     * These patterns give three, one and five fixed decimals, used for ANOVA sums and mean
     * squares, for Fcal, and for p-values respectively.
     */
    String pattern3 = "0.000";  // Format pattern of decimal numbers.
    String pattern1 = "0.0";    // Format pattern of decimal numbers.
    String pattern5 = "0.00000";// Format pattern of decimal numbers.
    /**
     * Starts with the device locale's symbols. printPairwise, printMultipleComparisons and
     * printAnovaTable each set its decimal separator to '.', and because this one instance is
     * shared, that change persists for the rest of the activity's life.
     */
    DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(Locale.getDefault());

    /**
     * True whenever the shown results may not match the inputs. Clear, long-press clear and
     * Example set it, and Graph and Share refuse to run while it is true.
     */
    boolean needsCalc = true;
    String title;
    String shortTitle;
    /**
     * Date-time stamp of the latest Calc; it appears in the report header and the Share subject,
     * and is saved to the _DT file.
     */
    String timestamp;
    /**
     * Set in onCreate when the platform is older than API level N, where Html.fromHtml has no
     * flags overload; appendHtml picks the matching call.
     */
    boolean legacyHtml;

    /**
     * Scratch text of the group readGroup is parsing, with commas already turned into spaces.
     */
    String inputText;
    /**
     * Last text read from each input field, without commas. saveOutputFiles writes these, so a
     * value typed as '1,2' is restored as '1 2'.
     */
    String inputA;
    String inputB;
    String inputC;
    String inputD;
    String outputText;
    String newline = String.valueOf('\n');
    String htmlLabel;

    /**
     * Number of input fields Calc scans. The per-group arrays have length maxGroups + 1 because
     * groups are indexed 1 to 4.
     */
    int maxGroups = 4;
    boolean anovaFailed = false; // If true, ANOVA failed.
    /**
     * Parse buffer reused by each readGroup call. Values go into indexes 1 to n, so 101 slots hold
     * the 100-value limit, and each group's values overwrite the previous group's.
     */
    double[] values = new double[101];
    /**
     * Number of non-empty fields seen so far in the current Calc; readGroup increments it even
     * after an empty group has been met.
     */
    int groupCount = 0;
    boolean overflowError;   // If true, the number of data exceeds the limit.
    boolean parseFailed;  // If true, it cannot convert a string to a number.
    /**
     * Once set, it stays set for the rest of the Calc run, so every later group is counted but
     * gets no statistics.
     */
    boolean emptyGroup = false;  // If true, an input group exists, but has no data.
    /**
     * Per-group sample size indexed 1 to 4. Index 0 is unused, matching the placeholder label 'X'
     * at groupLabels[0].
     */
    int[] sampleSizes = new int[5];
    char[] groupLabels = {'X', 'A', 'B', 'C', 'D'};
    /**
     * ANOVA results filled by computeAnova. printMultipleComparisons and printPairwise read
     * withinMS and withinDf, and printAnovaTable prints all of them.
     */
    double totalSS, betweenSS, withinSS, fValue, betweenMS, withinMS;
    int totalDf, betweenDf, withinDf;
    /**
     * Per-group sum, sum of squares, mean and standard error, filled by readGroup. The means and
     * SEMs are also sent with the sample sizes to the graph screen.
     */
    double[] groupSums = new double[5];
    double[] groupSumSquares = new double[5];
    double[] groupMeans = new double[5];
    double[] groupSems = new double[5];
    /**
     * Accumulators over the groups that got statistics, reset at the start of each Calc. They hold
     * the total count N, the grand sum, the sum over groups of (group sum squared / n), and the
     * sum of every squared value; computeAnova builds the sums of squares from them.
     */
    int totalCount;
    double grandSum, sumSquaredGroupSums, sumOfSquares;

    //------------------------------------------------------------------------------------
    // Image button
    //------------------------------------------------------------------------------------
    public void btn_CALC_onClick(View view) {
        // Hide keyboard
        hideKeyboard();
        // Every message goes to this output field: setText replaces the report on errors, and
        // append extends it.
        TextView oTxtV = (TextView)findViewById(R.id.edTxt_OUTPUT);
        timestamp = _OtherMethod.currentDateTime();

        //  Initialize
        groupCount = 0;
        // These are fields carried over from the previous run, so all must be reset here or sums
        // from an earlier Calc would leak into this one.
        emptyGroup = false;
        overflowError = false;
        parseFailed = false;
        anovaFailed = false;
        needsCalc = true;
        totalCount = 0;
        grandSum = 0;
        sumSquaredGroupSums = 0;
        sumOfSquares = 0;
        // The header starts the report. Any validation error below replaces the whole text with a
        // red message, so a failed run shows only that message.
        oTxtV.setText("## " + title + " ## (" + timestamp + ")" + newline + newline);
        oTxtV.setTextColor(Color.BLACK);
        oTxtV.append("[Data]\n");

        //------------------------------------------------------------------------------------
        //  Input Data
        //------------------------------------------------------------------------------------
        // Input Group A, B, ...
        for (int g = 1; g <= maxGroups; g++) {
            // Zeroed before reading because readGroup leaves it untouched for empty groups and for
            // groups after one, and the checks below rely on 0 meaning no data.
            sampleSizes[g] = 0;  // Initialized
            // The loop reads all four fields even after an error. Later calls only tokenise and
            // then return early because the error flags stay set, though a later group's own error
            // can replace the earlier message.
            readGroup(g);
        }
        // readGroup has already written the red message for these two errors, so Calc just stops.
        if (overflowError) {
            return;
        }
        if (parseFailed) {
            return;
        }
        // Checks only groups 1 to groupCount, so groups must be filled from A onward. Example: A
        // and C filled, B empty gives groupCount 2 because emptyGroup blocks C's statistics;
        // sampleSizes[2] is then 0 and the message reads '[B] No Data.'.
        for (int g = 1; g <= groupCount; g++) {
            // A single value makes n - 1 = 0 in the SEM and leaves that group no within-group
            // freedom, so each group needs at least two values.
            if (sampleSizes[g] == 1) {
                oTxtV.setText("[" + groupLabels[g] + "] At least 2 data are needed.");
                oTxtV.setTextColor(Color.RED);
                return;
            } else if (sampleSizes[g] == 0) {
                oTxtV.setText("[" + groupLabels[g] + "] No Data.");
                oTxtV.setTextColor(Color.RED);
                return;
            }
        }

        // groupCount is 0 here only when all four fields are empty, in which case the loop above
        // never runs.
        if (groupCount == 0) {
            oTxtV.setText("No data.\n");
            oTxtV.setTextColor(Color.RED);
            return;
        }
        // Fewer than three groups is rejected. From here on groupCount is 3 or 4, which
        // printMultipleComparisons relies on for its G == 3 and G == 4 worked examples.
        if (groupCount < 3) {
            oTxtV.setText("3 or 4 groups are needed.\n");
            oTxtV.setTextColor(Color.RED);
            return;
        }

        //------------------------------------------------------------------------------------
        //  Print mean, SEM, n
        //------------------------------------------------------------------------------------
        oTxtV.append("\n");
        // Column header of the per-group summary printed below, one row per counted group starting
        // at A.
        oTxtV.append("[Group]  mean,  sem,   n\n");
        oTxtV.append(" --------------------------------\n");
        DecimalFormat decfor3 = new DecimalFormat(pattern3, formatSymbols);
        for (int g = 1; g <= groupCount; g++) {
            // Casting to float trims the printed digits. For the built-in example, A (13, 12, 11,
            // 11) prints mean 11.75, SEM about 0.4787 and n 4.
            oTxtV.append(" [" + groupLabels[g] + "]  " + (float) groupMeans[g] + ", " + (float) groupSems[g] + ", " + sampleSizes[g] + newline);
        }
        oTxtV.append("\n");

        //------------------------------------------------------------------------------------
        //  Calculation
        //------------------------------------------------------------------------------------
        computeAnova();
        // computeAnova sets anovaFailed when the within-group mean square is zero, and it has
        // already replaced the output with its error.
        if (anovaFailed) {  // If true, ANOVA failed.
            return;
        }

        //------------------------------------------------------------------------------------
        //  Multiple comparison
        //------------------------------------------------------------------------------------
        printMultipleComparisons();

        //------------------------------------------------------------------------------------
        // Print ANOVA table
        //------------------------------------------------------------------------------------
        printAnovaTable();

        //------------------------------------------------------------------------------------
        //  Save data to files
        //------------------------------------------------------------------------------------
        saveOutputFiles();

        // This is only reached after a successful ANOVA. Every early return above leaves needsCalc
        // true, so Graph and Share stay blocked after a failed run.
        needsCalc = false; // Calculation has completed successfully.
    }

    //-------------------------------------------------------------
    public void btn_CLEAR_onClick(View view) {
        TextView edTxtIA = (TextView)findViewById(R.id.edTxt_INPUT_A);
        TextView edTxtIB = (TextView)findViewById(R.id.edTxt_INPUT_B);
        TextView edTxtIC = (TextView)findViewById(R.id.edTxt_INPUT_C);
        TextView edTxtID = (TextView)findViewById(R.id.edTxt_INPUT_D);
        // Only the input field that currently has focus is emptied, while the output is always
        // cleared. If no input field has focus, only the output is wiped.
        if (edTxtIA.isFocused()) {
            edTxtIA.setText("");
        } else if (edTxtIB.isFocused()) {
            edTxtIB.setText("");
        } else if (edTxtIC.isFocused()) {
            edTxtIC.setText("");
        } else if (edTxtID.isFocused()) {
            edTxtID.setText("");
        }

        ((TextView)findViewById(R.id.edTxt_OUTPUT)).setText("");
        needsCalc = true; // Input data have changed.
        // Hide keyboard
        hideKeyboard();
    }

    //-------------------------------------------------------------
    // Long tapping on this button, all the input cells are cleared.
    @Override
    public boolean onLongClick(View view) {
        ((TextView)findViewById(R.id.edTxt_INPUT_A)).setText("");
        ((TextView)findViewById(R.id.edTxt_INPUT_B)).setText("");
        ((TextView)findViewById(R.id.edTxt_INPUT_C)).setText("");
        ((TextView)findViewById(R.id.edTxt_INPUT_D)).setText("");
        ((TextView)findViewById(R.id.edTxt_OUTPUT)).setText("");
        needsCalc = true; // Input data have changed.
        // Hide keyboard
        hideKeyboard();
        // Returning true consumes the long press, so the button's ordinary click, which clears
        // just the focused field, does not also fire.
        return true;
    }

    //-------------------------------------------------------------
    public void btn_COPY_onClick(View view) {
        EditText editTxtO = findViewById(R.id.edTxt_OUTPUT);
        // The clip holds the report's current text under a plain-text description labelled
        // 'text_data'; setPrimaryClip replaces whatever the clipboard held.
        ClipData.Item item = new ClipData.Item(editTxtO.getText());
        String[] mimeType = new String[1];
        mimeType[0] = ClipDescription.MIMETYPE_TEXT_PLAIN;
        ClipData cd = new ClipData(new ClipDescription("text_data", mimeType), item);
        ClipboardManager cm = (ClipboardManager)this.getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(cd);
        showToast("Copied to Clipboard.");
    }

    //-------------------------------------------------------------
    public void btn_EXAMPLE_onClick(View view) {
        // Example
        ((TextView)findViewById(R.id.edTxt_INPUT_A)).setText("13\n12\n11\n11");
        ((TextView)findViewById(R.id.edTxt_INPUT_B)).setText("9\n8\n9\n7\n10");
        ((TextView)findViewById(R.id.edTxt_INPUT_C)).setText("12\n14\n11\n13");
        ((TextView)findViewById(R.id.edTxt_INPUT_D)).setText("13\n14\n13\n15");
        ((TextView)findViewById(R.id.edTxt_OUTPUT)).setText(" ");
        needsCalc = true; // Input data have changed.
    }

    //-------------------------------------------------------------
    public void btn_GRAPH_onClick(View view) {  // If this button is pressed, open the graph window.
        // Blocks the graph until a successful Calc, so the arrays sent below hold that run's
        // statistics.
        if (needsCalc) {
            showToast("Please tap [Calc] button first.");
            return;
        }
        Intent intent = new Intent(getApplication(), BonferroGraphActivity.class);
        // The arrays are passed whole, indexed 1 to 4 with slot 0 unused, alongside the group
        // count under key 'g'. The receiving screen must use the same keys and indexing.
        intent.putExtra("n", sampleSizes);
        intent.putExtra("mean", groupMeans);
        intent.putExtra("sem", groupSems);
        intent.putExtra("g", groupCount);
        startActivityForResult(intent, 1000);
    }

    //-------------------------------------------------------------
    public void btn_HELP_onClick(View view) {  // If this button is pressed, open the HELP window.
        Intent intent = new Intent(getApplication(), BonferroHelpActivity.class);
        startActivityForResult(intent, 1000);
    }

    //-------------------------------------------------------------
    public void btn_SHARE_onClick(View view) {
        if (needsCalc) {
            showToast("Please tap [Calc] button first.");
            return;
        }
        EditText editTxtO = findViewById(R.id.edTxt_OUTPUT);
        // Shares whatever the output field holds now, with a subject built from the short title
        // and the last Calc timestamp.
        String outString = editTxtO.getText().toString(); // Get text of EditText View;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "sT: " + shortTitle + " (" + timestamp + ")");
        intent.putExtra(Intent.EXTRA_TEXT, outString);
        startActivity(intent);
    }


    // Android method (Created when activity is created)
    //------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bonferro);

        //----------------------------------------------------------------------------
        // Activate a crash reporting tool: Fabric Crashlytics
        //----------------------------------------------------------------------------
        Fabric.with(this, new Crashlytics());

        // Html.fromHtml(String, int) exists only from API level N, so appendHtml uses this flag to
        // pick the one-argument form on older platforms.
        legacyHtml = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

        //  Keyboard is hidden when the activity opens.
        Window window = getWindow();
        //    The window pans so that the EditText for data input stays visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //----------------------------------------------------------------------------
        // Google Firebase
        //----------------------------------------------------------------------------
        String eventTitle = getString(R.string.fb_bonferro);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        String fb_opt = getString(R.string.fb_opt);
        // The screen-name parameter is added only when the fb_opt string resource is exactly
        // 'true'; otherwise the event is logged with an empty bundle.
        if (fb_opt.equals("true")) {
            bundle.putString("screen name", "LoginActivity");
        }
        firebaseAnalytics.logEvent(eventTitle, bundle);

        // Left Arrow on ActionBar (To top)
        ActionBar actionBar;
        actionBar = getSupportActionBar();
        // Shows the up arrow; onOptionsItemSelected finishes the activity when it is tapped.
        actionBar.setDisplayHomeAsUpEnabled(true);

        //----------------------------------------------------------------------------
        // Long tap: all clear
        //----------------------------------------------------------------------------
        // Addition of a long-tap listener to Button
        Button btnClear =(Button)findViewById(R.id.btn_CLEAR);
        // The long press goes to this activity's onLongClick, which clears all four inputs and the
        // output.
        btnClear.setOnLongClickListener(this);

        //----------------------------------------------------------------------------
        // Title for output window
        //----------------------------------------------------------------------------
        title = getString(R.string.bonferro);
        shortTitle = getString(R.string.short_bonferro);
        setTitle(title);  // Set the application title

        //----------------------------------------------------------------------------
        // Cursor on EditText for data input
        //----------------------------------------------------------------------------
        TextView edTxtiA = findViewById(R.id.edTxt_INPUT_A);
        // Gives field A focus at start, so a Clear before any other field is tapped empties field
        // A.
        edTxtiA.requestFocus();

        //
        // --------------------------------------------------------------------------
        // Input Data A
        // --------------------------------------------------------------------------
        String fileName_edTxtiA = getString(R.string.bonferro_file) + "_inpA.txt";
        SpannableStringBuilder strBuff_edTxtiA = new SpannableStringBuilder();
        try {
            // Opens a context for this app's own package to reach its private files. If the file
            // does not exist yet, as on first launch, the FileNotFoundException is printed and the
            // field keeps its layout text.
            Context c = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream iS = c.openFileInput(fileName_edTxtiA);
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(iS));
            String line;
            String checkSpace = "";
            while ((line = bufReader.readLine()) != null) {
                // readLine drops line breaks, so each line is re-terminated with '\n'; the
                // restored text therefore ends with a newline whenever the file had any line.
                strBuff_edTxtiA.append(line + "\n");
                checkSpace += line;
            }
            iS.close();
            TextView edTxtV = (TextView) findViewById(R.id.edTxt_INPUT_A);
            // == compares references. checkSpace is still the interned empty literal only if the
            // loop read no line at all, so an empty file sets the field to a single space. Any
            // line read, even a blank one, builds a new String and takes the else branch.
            if (checkSpace == "") {
                edTxtV.setText(" ");
            } else {
                edTxtV.setText("");
            }
            // append runs after the reset, so the field ends up holding the restored lines after
            // the optional leading space.
            edTxtV.append(strBuff_edTxtiA);
        } catch (FileNotFoundException fnfE) {
            fnfE.printStackTrace();
        } catch (PackageManager.NameNotFoundException nnfE) {
            nnfE.printStackTrace();
        } catch (IOException ioE) {
            ioE.printStackTrace();
        }
        // Input Data B
        String fileName_edTxtiB = getString(R.string.bonferro_file) + "_inpB.txt";
        SpannableStringBuilder strBuff_edTxtiB = new SpannableStringBuilder();
        try {
            Context c = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream iS = c.openFileInput(fileName_edTxtiB);
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(iS));
            String line;
            String checkSpace = "";
            while( (line = bufReader.readLine() )!= null) {
                strBuff_edTxtiB.append(line + "\n");
                checkSpace += line;
            }
            iS.close();
            TextView edTxtV = (TextView) findViewById(R.id.edTxt_INPUT_B);
            if (checkSpace == "") {
                edTxtV.setText(" ");
            } else {
                edTxtV.setText("");
            }
            edTxtV.append(strBuff_edTxtiB);
        } catch (FileNotFoundException fnfE) {
            fnfE.printStackTrace();
        } catch (PackageManager.NameNotFoundException nnfE) {
            nnfE.printStackTrace();
        } catch (IOException ioE) {
            ioE.printStackTrace();
        }

        // Input Data C
        String fileName_edTxtiC = getString(R.string.bonferro_file) + "_inpC.txt";
        SpannableStringBuilder strBuff_edTxtiC = new SpannableStringBuilder();
        try {
            Context c = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream iS = c.openFileInput(fileName_edTxtiC);
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(iS));
            String line;
            String checkSpace = "";
            while( (line = bufReader.readLine() )!= null) {
                strBuff_edTxtiC.append(line + "\n");
                checkSpace += line;
            }
            iS.close();
            TextView edTxtV = (TextView) findViewById(R.id.edTxt_INPUT_C);
            if (checkSpace == "") {
                edTxtV.setText(" ");
            } else {
                edTxtV.setText("");
            }
            edTxtV.append(strBuff_edTxtiC);
        } catch (FileNotFoundException fnfE) {
            fnfE.printStackTrace();
        } catch (PackageManager.NameNotFoundException nnfE) {
            nnfE.printStackTrace();
        } catch (IOException ioE) {
            ioE.printStackTrace();
        }

        // Input Data D
        String fileName_edTxtiD = getString(R.string.bonferro_file) + "_inpD.txt";
        SpannableStringBuilder strBuff_edTxtiD = new SpannableStringBuilder();
        try {
            Context c = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream iS = c.openFileInput(fileName_edTxtiD);
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(iS));
            String line;
            String checkSpace = "";
            while( (line = bufReader.readLine() )!= null) {
                strBuff_edTxtiD.append(line + "\n");
                checkSpace += line;
            }
            iS.close();
            TextView edTxtV = (TextView) findViewById(R.id.edTxt_INPUT_D);
            if (checkSpace == "") {
                edTxtV.setText(" ");
            } else {
                edTxtV.setText("");
            }
            edTxtV.append(strBuff_edTxtiD);
        } catch (FileNotFoundException fnfE) {
            fnfE.printStackTrace();
        } catch (PackageManager.NameNotFoundException nnfE) {
            nnfE.printStackTrace();
        } catch (IOException ioE) {
            ioE.printStackTrace();
        }

        // --------------------------------------------------------------------------
        // Output Window
        // --------------------------------------------------------------------------
        String fileName_edTxtO = getString(R.string.bonferro_file) + "_out.txt";
        SpannableStringBuilder strBuff_edTxtO = new SpannableStringBuilder();
        // The saved report is restored without the empty-file check and replaces the output
        // field's text.
        try {
            Context c = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream iS = c.openFileInput(fileName_edTxtO);
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(iS));
            String line;
            while( (line = bufReader.readLine() )!= null) {
                strBuff_edTxtO.append(line + "\n");
            }
            iS.close();
            ((TextView) findViewById(R.id.edTxt_OUTPUT)).setText(strBuff_edTxtO);
        } catch (FileNotFoundException fnfE) {
            fnfE.printStackTrace();
        } catch (PackageManager.NameNotFoundException nnfE) {
            nnfE.printStackTrace();
        } catch (IOException ioE) {
            ioE.printStackTrace();
        }

        // --------------------------------------------------------------------------
        // Date and time
        // --------------------------------------------------------------------------
        String fileName_edTxtDT = getString(R.string.bonferro_file) + "_DT.txt";
        SpannableStringBuilder strBuff_edTxtDT = new SpannableStringBuilder();
        try {
            Context c = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream iS = c.openFileInput(fileName_edTxtDT);
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(iS));
            // Only the first line is read, because saveOutputFiles writes the timestamp with no
            // line break.
            timestamp = bufReader.readLine();
            iS.close();
        } catch (FileNotFoundException fnfE) {
            fnfE.printStackTrace();
        } catch (PackageManager.NameNotFoundException nnfE) {
            nnfE.printStackTrace();
        } catch (IOException ioE) {
            ioE.printStackTrace();
        }

        //----------------------------------------------------------------------------
        // Input format
        //----------------------------------------------------------------------------
        EditText aEditText;
        aEditText = (EditText)findViewById(R.id.edTxt_INPUT_A);
        // setRawInputType only changes the keyboard shown, not what can be entered. Any text can
        // still reach readGroup, which rejects tokens that do not parse as numbers.
        aEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        aEditText = (EditText)findViewById(R.id.edTxt_INPUT_B);
        aEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        aEditText = (EditText)findViewById(R.id.edTxt_INPUT_C);
        aEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        aEditText = (EditText)findViewById(R.id.edTxt_INPUT_D);
        aEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        //----------------------------------------------------------------------------
        // Text size adjusted by the display size.
        //----------------------------------------------------------------------------
        Display currentDisplay = getWindowManager().getDefaultDisplay();
        Point dispSize = new Point();
        currentDisplay.getSize(dispSize);
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        // Screen width in inches divided by 2.25 scales every text size below. Example: 1080 px
        // wide at 480 dpi is 2.25 inches, giving ratio 1.0 and a Calc label of 24 sp; 1440 px at
        // 480 dpi gives 1.333 and 32 sp.
        float ratio = (float)dispSize.x / (float)densityDpi / 2.25f;

        //-----------------------------------------------------------
        // BUTTONS
        TextView btnTxtV;
        TextView btnHelp = findViewById(R.id.btn_HELP);
        btnTxtV = (TextView)btnHelp;
        // setTextSize(float) takes scaled pixels, so these sizes also follow the user's font scale
        // setting.
        btnTxtV.setTextSize(17.0f * ratio);
        Locale currentLocale = Locale.getDefault();
        // Locale.JAPAN is the Japanese language with the Japan region, so only that exact
        // combination gets the bilingual label.
        if (currentLocale.equals(Locale.JAPAN)) {
            btnTxtV.setText("Help, ヘルプ");
        }

        btnTxtV = (TextView)findViewById(R.id.btn_EXAMPLE);
        btnTxtV.setTextSize(15.0f * ratio);

        btnTxtV = (TextView)findViewById(R.id.btn_CALC);
        btnTxtV.setTextSize(24.0f * ratio);

        btnTxtV = (TextView)findViewById(R.id.btn_CLEAR);
        btnTxtV.setTextSize(20.0f * ratio);

        btnTxtV = (TextView)findViewById(R.id.btn_COPY);
        btnTxtV.setTextSize(14.0f * ratio);

        btnTxtV = (TextView)findViewById(R.id.btn_GRAPH);
        btnTxtV.setTextSize(14.0f * ratio);

        btnTxtV = (TextView)findViewById(R.id.btn_SHARE);
        btnTxtV.setTextSize(15.0f * ratio);

        //-----------------------------------------------------------
        // TextView
        TextView txtV;
        txtV = (TextView)findViewById(R.id.txView_INPUT_A);
        txtV.setTextSize(17.0f * ratio);
        txtV = (TextView)findViewById(R.id.txView_INPUT_B);
        txtV.setTextSize(17.0f * ratio);
        txtV = (TextView)findViewById(R.id.txView_INPUT_C);
        txtV.setTextSize(17.0f * ratio);
        txtV = (TextView)findViewById(R.id.txView_INPUT_D);
        txtV.setTextSize(17.0f * ratio);

        //-----------------------------------------------------------
        // EditText
        EditText edTxt;
        edTxt = (EditText)findViewById(R.id.edTxt_INPUT_A);
        // Input fields use 93 percent of the label size; at ratio 1.0 that is 0.93 × 17 = 15.81
        // sp.
        edTxt.setTextSize(0.93f * (17.0f * ratio));
        edTxt = (EditText)findViewById(R.id.edTxt_INPUT_B);
        edTxt.setTextSize(0.93f * (17.0f * ratio));
        edTxt = (EditText)findViewById(R.id.edTxt_INPUT_C);
        edTxt.setTextSize(0.93f * (17.0f * ratio));
        edTxt = (EditText)findViewById(R.id.edTxt_INPUT_D);
        edTxt.setTextSize(0.93f * (17.0f * ratio));

        //-----------------------------------------------------------
        // Output window
        TextView txtViewO;
        txtViewO = (TextView)findViewById(R.id.txView_OUTPUT);
        txtViewO.setTextSize(17.0f * ratio);

        EditText editTxtO;
        editTxtO = (EditText)findViewById(R.id.edTxt_OUTPUT);
        editTxtO.setTextSize(0.93f * (17.0f * ratio));

    }

    //------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home, and finish closes
            // this screen, returning to the previous one on the back stack.
            case android.R.id.home:
                finish();
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }


    //-------------------------------------------------------------------------
    private void readGroup(int group) {
        TextView oTxtV = (TextView)findViewById(R.id.edTxt_OUTPUT);

        // Get the group data
        if (group == 1) {
            // group selects the field, and Calc passes only 1 to 4. Any other value would leave
            // inputText holding the previous group's text.
            inputText = ((EditText)findViewById(R.id.edTxt_INPUT_A)).getText().toString(); // Get the value of Data (String)
            // Commas become spaces, so '1,2,3' and '1 2 3' tokenise alike; a comma therefore
            // cannot serve as a decimal separator here.
            inputText = inputText.replaceAll(",", " ");  // Comma is replaced by a space.
            inputA = inputText;
        }
        if (group == 2) {
            inputText = ((EditText)findViewById(R.id.edTxt_INPUT_B)).getText().toString(); // Get the value of Data (String)
            inputText = inputText.replaceAll(",", " ");  // Comma is replaced by a space.
            inputB = inputText;
        }
        if (group == 3) {
            inputText = ((EditText)findViewById(R.id.edTxt_INPUT_C)).getText().toString(); // Get the value of Data (String)
            inputText = inputText.replaceAll(",", " ");  // Comma is replaced by a space.
            inputC = inputText;
        }
        if (group == 4) {
            inputText = ((EditText)findViewById(R.id.edTxt_INPUT_D)).getText().toString(); // Get the value of Data (String)
            inputText = inputText.replaceAll(",", " ");  // Comma is replaced by a space.
            inputD = inputText;
        }

        // StringTokenizer's default delimiters are space, tab, newline, carriage return and form
        // feed, so values may be separated by any mix of these.
        StringTokenizer st = new StringTokenizer(inputText);
        int n = 0;
        while (st.hasMoreTokens()) {
            n++;
            // The count is checked before the token is consumed or stored, so values[101] is never
            // written. A 101st token sets overflowError and stops the loop.
            if (n > 100) {
                oTxtV.setText("[" + groupLabels[group] + "] Can not accept >100 data.\n");
                oTxtV.setTextColor(Color.RED);
                overflowError = true;
                break;
            }
            String token = st.nextToken();
            try {
                // Double.valueOf accepts forms such as '-2.5' or '1e3'. Anything else raises
                // NumberFormatException, and the offending token is reported.
                values[n] =  Double.valueOf(token).doubleValue();
            } catch (NumberFormatException e) {
                oTxtV.setText("[" + groupLabels[group] + "] Can not enter '" + token + "'." + newline);
                oTxtV.setTextColor(Color.RED);
                parseFailed = true;
                break;
            }
        }
        if (parseFailed) { return; } // If true, it cannot convert a string to a number.
        if (overflowError) { return; } // If true, the number of data exceeds the limit.

        // An empty field is not counted, and it raises emptyGroup for the rest of this Calc.
        if (n == 0) {
            emptyGroup = true;
            return;
        }
        // Counted even when emptyGroup is set, so groupCount is the number of non-empty fields.
        // Statistics are taken only for fields before the first empty one.
        groupCount++;
        if (!emptyGroup) {
            sampleSizes[group] = n;
            groupSums[group] = 0.0;
            groupSumSquares[group] = 0.0;
            oTxtV.append(" [" + groupLabels[group] + "] ");
            for (int i = 1; i <= n; i++) {
                groupSums[group] += values[i];
            }
            // formatValues is given the count and the shared buffer, whose entries 1 to n are this
            // group's values.
            oTxtV.append(_OtherMethod.formatValues(sampleSizes[group], values));
            // Example A = 13, 12, 11, 11: the sum is 47 and the mean is 47 / 4 = 11.75.
            groupMeans[group] = groupSums[group] / n;
            double diffSS = 0.0;
            for (int i = 1; i <= n; i++) {
                // Squared deviations from the mean build diffSS; for A they are 1.5625 + 0.0625 +
                // 0.5625 + 0.5625 = 2.75.
                diffSS =  diffSS + (groupMeans[group] - values[i]) * (groupMeans[group] - values[i]);
                groupSumSquares[group] += values[i] * values[i];
            }
            // SEM = sqrt(diffSS / (n(n - 1))), the sample standard deviation over sqrt(n); for A,
            // sqrt(2.75 / 12) ≈ 0.4787. With n = 1 this divides by zero, but Calc rejects such
            // groups before any SEM is shown.
            groupSems[group] =  Math.sqrt(diffSS/n/(n-1));
            // These accumulators feed computeAnova. For the built-in example: totalCount 17,
            // grandSum 195, sumSquaredGroupSums 552.25 + 369.8 + 625 + 756.25 = 2303.3, and
            // sumOfSquares 555 + 375 + 630 + 759 = 2319.
            totalCount += n;
            grandSum += groupSums[group];
            sumSquaredGroupSums += groupSums[group] * groupSums[group] / n;
            sumOfSquares += groupSumSquares[group];
        }
    }

    //-------------------------------------------------------------------------
    private void computeAnova() {
        TextView oTxtV = (TextView)findViewById(R.id.edTxt_OUTPUT);

        // One-way ANOVA (Compute calculation for ANOVA table.)
        double cf = grandSum * grandSum / totalCount;

        // cf is (grand sum)² / N. With the example, 195² / 17 ≈ 2236.765, so total SS = 2319 −
        // 2236.765 ≈ 82.235.
        totalSS = sumOfSquares - cf;             // Total
        // Between SS = Σ(group sum² / n) − cf ≈ 2303.3 − 2236.765 = 66.535, and within SS is the
        // remainder, 15.700.
        betweenSS = sumSquaredGroupSums - cf;    // Between
        withinSS = totalSS - betweenSS;          // Within
        // Degrees of freedom are N − 1 total, groups − 1 between and N − groups within; the
        // example gives 16, 3 and 13.
        totalDf = totalCount - 1;
        betweenDf = groupCount - 1;
        withinDf = totalDf - betweenDf;

        double fcTable05 ;   // Fc-Table (alpha=0.05)
        double fcTable01 ;   // Fc-Table (alpha=0.01)
        // Calc guarantees at least three groups of two values, so betweenDf ≥ 2 and withinDf ≥ 3
        // and neither division is by zero. The example mean squares are 22.178 and 1.208.
        betweenMS = betweenSS / betweenDf;
        withinMS = withinSS / withinDf;

        // A special case (SSw = 0) i.e., Division by zero
        if (withinMS == 0) {  // Within MS
            // Within MS is zero when each group's values are all equal, e.g. A = 5, 5, B = 7, 7
            // and C = 9, 9. F would divide by zero, so the report is replaced by this error and
            // the later steps are skipped.
            oTxtV.setText("Error: Ve=0. Can not perform ANOVA.\n");
            oTxtV.setTextColor(Color.RED);
            anovaFailed = true; // If true, ANOVA failed.
            return;
        }
        // Fcal for the example is 22.178 / 1.208 ≈ 18.36.
        fValue = betweenMS / withinMS;
        fcTable05 = _StatMethod.fCriticalValue(betweenDf, withinDf, 0.05);  // compute F-value
        fcTable01 = _StatMethod.fCriticalValue(betweenDf, withinDf, 0.01);
        int f;
        if (fcTable05 < fValue) {
            f = 1;
        } else if (fcTable05 == fValue) {
            f = 0;
        } else {
            f = -1;
        }

        // This second comparison overwrites f from the 0.05 test, so f ends up reflecting the 0.01
        // critical value alone.
        if (fcTable01 < fValue) {
            f = 1;
        } else if (fcTable01 == fValue) {
            f = 0;
        } else {
            f = -1;
        }

    }

    //-------------------------------------------------------------------------
    private void printMultipleComparisons() {
        TextView oTxtV = (TextView)findViewById(R.id.edTxt_OUTPUT);

        oTxtV.append("[### Multiple t-test with Bonferroni correction (2 tails) ###]" + newline);
        oTxtV.append("" + newline);
        oTxtV.append("1) Comparisons between A and others" + newline);
        // Section 1 passes g = 2, so printPairwise lists only A against each other group and
        // multiplies each p-value by m = groupCount − 1 (3 with four groups).
        printPairwise(2, groupCount - 1);       // two tail test
        int m = 0;  // Number of multiple comparisons
        oTxtV.append("2) Comparisons among all groups" + newline);
        // m = 1 + 2 + … + (groupCount − 1), the number of distinct pairs: 3 for three groups and 6
        // for four.
        for (int n = 1; n <= (groupCount - 1); n++) {
            m += n;
        }
        // With g = groupCount the outer loop covers every first group, so all pairs are listed and
        // each p is multiplied by that pair count.
        printPairwise(groupCount, m);   // two tail test

        oTxtV.append("3) Comparisons between particular\n   pairs" + newline);
        oTxtV.append("" + newline);
        int G = groupCount;
        DecimalFormat decfor5;
        // Forces '.' as the decimal separator on the shared symbols before the five-decimal format
        // is built, whatever the locale.
        formatSymbols.setDecimalSeparator('.');
        decfor5 = new DecimalFormat(pattern5, formatSymbols);
        double tBon;
        if (G == 4) {
            oTxtV.append(" For example, when 3 comparisons (A:B, A:C and C:D) are needed, corrected p-values can be calculated by following equations." + newline);
            oTxtV.append("" + newline);
            oTxtV.append(" p(A:B)=p(A:B)[no adjustment] x 3" + newline);
            // Same pooled t as in printPairwise: |mean A − mean B| / sqrt(MS within × (1/nA +
            // 1/nB)). With the example data that is about 3.15 / sqrt(1.2077 × 0.45) ≈ 4.27.
            tBon = Math.abs(groupMeans[1] - groupMeans[2]) / Math.sqrt(withinMS)
                    / Math.sqrt((double) 1 / (double) sampleSizes[1] + (double) 1 / (double) sampleSizes[2]);
            // The returned upper-tail value is doubled for a two-sided p and multiplied by this
            // worked example's 3 comparisons. Unlike printPairwise, the raw product is printed
            // even above 1, with the capped value added after it.
            tBon = _StatMethod.tUpperTailProbability(withinDf, tBon, 0.00005) * 2 * 3;
            oTxtV.append(("        = " + decfor5.format(tBon)));
            if (tBon > 1) {
                oTxtV.append(("  --> p= 1.00000"));
            }
            oTxtV.append(newline);
            oTxtV.append(" p(A:C)=p(A:C)[no adjustment] x 3" + newline);
            tBon = Math.abs(groupMeans[1] - groupMeans[3]) / Math.sqrt(withinMS)
                    / Math.sqrt((double) 1 / sampleSizes[1] + (double) 1 / sampleSizes[3]);
            tBon = _StatMethod.tUpperTailProbability(withinDf, tBon, 0.00005) * 2 * 3;
            oTxtV.append(("        = " + decfor5.format(tBon)));
            if (tBon > 1) {
                oTxtV.append(("  --> p= 1.00000"));
            }
            oTxtV.append(newline);
            oTxtV.append(" p(C:D)=p(C:D)[no adjustment] x 3" + newline);
            tBon = Math.abs(groupMeans[3] - groupMeans[4]) / Math.sqrt(withinMS)
                    / Math.sqrt((double) 1 / sampleSizes[3] + (double) 1 / sampleSizes[4]);
            tBon = _StatMethod.tUpperTailProbability(withinDf, tBon, 0.00005) * 2 * 3;
            oTxtV.append(("        = " + decfor5.format(tBon)));
            if (tBon > 1) {
                oTxtV.append(("  --> p= 1.00000"));
            }
            oTxtV.append(newline);
            oTxtV.append("     m = 3 (Number of comparison)" + newline + newline);
            oTxtV.append("" + newline);
        }
        // For three groups the worked example uses A:B and B:C, so the multiplier is 2.
        if (G == 3) {
            oTxtV.append(" For example, when 2 comparisons (A:B and B:C) are needed, corrected p-values can be calculated by following equations." + newline);
            oTxtV.append("" + newline);
            oTxtV.append(" p(A:B)=p(A:B)[no adjustment] x 2" + newline);
            tBon = Math.abs(groupMeans[1] - groupMeans[2]) / Math.sqrt(withinMS)
                    / Math.sqrt((double) 1 / (double) sampleSizes[1] + (double) 1 / (double) sampleSizes[2]);
            tBon = _StatMethod.tUpperTailProbability(withinDf, tBon, 0.00005) * 2 * 2;
            oTxtV.append(("        = " + decfor5.format(tBon)));
            if (tBon > 1) {
                oTxtV.append(("  --> p= 1.00000"));
            }
            oTxtV.append(newline);
            oTxtV.append(" p(B:C)=p(B:C)[no adjustment] x 2" + newline);
            tBon = Math.abs(groupMeans[2] - groupMeans[3]) / Math.sqrt(withinMS)
                    / Math.sqrt((double) 1 / sampleSizes[2] + (double) 1 / sampleSizes[3]);
            tBon = _StatMethod.tUpperTailProbability(withinDf, tBon, 0.00005) * 2 * 2;
            oTxtV.append(("        = " + decfor5.format(tBon)));
            if (tBon > 1) {
                oTxtV.append(("  --> p= 1.00000"));
            }
            oTxtV.append(newline);
            oTxtV.append("     m = 2 (Number of comparison)" + newline + newline);
            oTxtV.append("" + newline);
        }

        // The last section calls printPairwise over all pairs with m = 1, giving unadjusted
        // two-sided p-values; m = 1 also turns off the significance stars.
        G = groupCount;
        m = 1;
        oTxtV.append("p-value [no adjustment]" + newline);
        oTxtV.append("----------------------------------\n");
        printPairwise(G, m);

        oTxtV.append("Reference:\n  Wallenstein S et al., Some statistical methods useflu in circulation research, Circulation Res, 47:1-9(1980)" + newline);
        oTxtV.append("" + newline);

    }

    // ------------------------------------------------------------------------------------
    private void printPairwise(int g, int m) {
        TextView oTxtV = (TextView)findViewById(R.id.edTxt_OUTPUT);

        double t;
        String symbol;

        formatSymbols.setDecimalSeparator('.');
        DecimalFormat decfor5 = new DecimalFormat(pattern5, formatSymbols);
        // a runs from 1 to g − 1 and b from a + 1 to groupCount, so each unordered pair appears
        // once with a before b. g = 2 restricts the rows to A, and g = groupCount gives all pairs.
        for (int a = 1; a <= (g - 1); a++) {
            for (int b = a + 1; b <= groupCount; b++) {
                // t = |mean a − mean b| / sqrt(MS within × (1/n a + 1/n b)). It uses the pooled
                // within-group variance from the ANOVA rather than the two groups' own variances,
                // with withinDf degrees of freedom.
                t = Math.abs(groupMeans[a] - groupMeans[b]) / Math.sqrt(withinMS);
                t = t / Math.sqrt((double) 1 / (double) sampleSizes[a] + (double) 1 / (double) sampleSizes[b]);
                // Doubling the upper-tail probability gives a two-sided p, and multiplying by m
                // applies the Bonferroni adjustment. For example, A:B in section 2 (t ≈ 4.27, df
                // 13, m = 6) prints six times the raw p.
                t = 2 * _StatMethod.tUpperTailProbability(withinDf, t, 0.00005);
                t *= m;
                oTxtV.append(("  [" + groupLabels[a] + "]:[" + groupLabels[b] + "]  p = "));
                // A multiplied p above 1 is not a probability, so it is capped at 1 before
                // printing.
                if (t > 1) {
                    t = 1;
                }
                symbol = "";
                oTxtV.append(("" + decfor5.format(t)));
                // Stars mark an adjusted p below 0.05 (*) or below 0.01 (**), with the second test
                // overriding the first. Unadjusted values get no stars.
                if (m != 1) { // Bonferro method
                    if (t < 0.05) {
                        symbol = "*";
                    }
                    if (t < 0.01) {
                        symbol = "**";
                    }
                }
                oTxtV.append((" " + symbol + newline));
            }

        }
        oTxtV.append(("     m = " + m + " (Number of comparison)" + newline + newline));
        TextView edTxtA = findViewById(R.id.edTxt_INPUT_A);
        // Returns the cursor to field A after each block of comparisons, so the output field does
        // not keep focus.
        edTxtA.requestFocus();
    }


    // ------------------------------------------------------------------------------------
    // Custom Toast. The gravity is set in the middle of the screen vertically.
    private void showToast(String msg) {
        Toast toast = Toast.makeText(BonferroActivity.this, msg, Toast.LENGTH_SHORT);
        View toastView = toast.getView();
        // Centres the toast with a 10 px upward offset. Its view gets a white background, and each
        // direct TextView child gets blue 18 sp text.
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, -10);
        toastView.setBackgroundColor(Color.WHITE);
        if (toastView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) toastView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View view = group.getChildAt(i);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(Color.BLUE);
                    ((TextView) view).setTextSize(18);
                }
            }
        }
        toast.show();
    }

    // ------------------------------------------------------------------------------------
    private void printAnovaTable() {
        TextView oTxtV = (TextView) findViewById(R.id.edTxt_OUTPUT);

        oTxtV.append("==================================" + newline);
        oTxtV.append("[ANOVA table (detail)]\n");
        oTxtV.append(" SS (Sum of squares)\n");
        // The float casts shorten the detail values; the table further down uses the fixed three-
        // and one-decimal formats instead.
        oTxtV.append("       Between = " + (float)betweenSS + newline);
        oTxtV.append("       Within = " + (float)withinSS + newline);
        oTxtV.append("       Total = " + (float)totalSS + newline);
        oTxtV.append(" df (Degree of freedom)\n");
        oTxtV.append("       Between = " + betweenDf + newline);
        oTxtV.append("       Within = " + withinDf + newline);
        oTxtV.append("       Total = " + totalDf + newline);
        oTxtV.append(" MS (Mean Square)" + newline);
        oTxtV.append("       Between = " + (float)betweenMS + newline);
        oTxtV.append("       Within = " + (float)withinMS + newline);
        oTxtV.append(newline + " ");

        htmlLabel = "Fcal = MS<sub><small>(Between)</sub></small>/MS<sub><small>(Within)</sub></small>";
        // The label is rendered as HTML so MS gets (Between) and (Within) subscripts; a plain
        // append would show the tags literally.
        appendHtml("Fcal = MS<sub><small>(Between)</sub></small>/MS<sub><small>(Within)</sub></small>");
        oTxtV.append(newline);

        oTxtV.append(" Fcal = " + (float)fValue + newline);
        oTxtV.append(newline + " ");

        htmlLabel = "MS<sub><small>(Within)</sub></small>";
        appendHtml("MS<sub><small>(Within)</sub></small>");
        oTxtV.append(" was utilized to\n      calculate pooled SEM in the\n      above multiple t-test." + newline);
        oTxtV.append(newline + newline);
        // Setting the separator here makes the table print '.' decimals in every locale.
        formatSymbols.setDecimalSeparator('.');
        DecimalFormat decfor3 = new DecimalFormat(pattern3, formatSymbols);
        DecimalFormat decfor1 = new DecimalFormat(pattern1, formatSymbols);

        oTxtV.append(" (ANOVA table)" + newline);
        oTxtV.append("----------------------------------" + newline);
        oTxtV.append(" Source   SS,   df,   MS,  Fcal" + newline);
        oTxtV.append("----------------------------------" + newline);
        // Example rows for the built-in data: ' Between 66.535, 3, 22.178, 18.4', then Within
        // 15.700, 13, 1.208, and Total 82.235, 16.
        oTxtV.append(" Between " + decfor3.format(betweenSS) + ", " + betweenDf + ", " + decfor3.format(betweenMS) + ", " + decfor1.format(fValue) + newline);
        oTxtV.append(" Within  " + decfor3.format(withinSS) + ", " + withinDf + ", " + decfor3.format(withinMS) + newline);
        oTxtV.append("----------------------------------" + newline);
        oTxtV.append(" Total   " + decfor3.format(totalSS) + ", " + totalDf + newline);
        oTxtV.append("----------------------------------" + newline);
        oTxtV.append(newline);
    }

    //------------------------------------------------------------------------------------
    // An HTML sentence can be displayed with the superscript or subscript codes.
    private void appendHtml(String html) {
        TextView oTxtV = (TextView)findViewById(R.id.edTxt_OUTPUT);
        if (legacyHtml) {  // Version
            oTxtV.append(Html.fromHtml(html));
        } else {
            // FROM_HTML_MODE_LEGACY reproduces the one-argument method's handling, so both
            // branches render the sub and small tags the same way.
            oTxtV.append(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        }
    }

    // ------------------------------------------------------------------------------------
    private void hideKeyboard() {
        // Hide a keyboard
        InputMethodManager inputMethodManager =
                (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus()!= null){
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


    // ------------------------------------------------------------------------------------
    private void saveOutputFiles() {
        // Save Input Data A
        String fileName_edTxt_A = getString(R.string.bonferro_file) + "_inpA.txt";
        try {
            // MODE_PRIVATE overwrites any earlier file of the same name, so only the latest
            // successful run is kept; onCreate reads these same names back.
            FileOutputStream oS_A = openFileOutput(fileName_edTxt_A, Context.MODE_PRIVATE);
            // getBytes uses the platform default charset, the same one InputStreamReader uses when
            // onCreate reads the file back.
            byte strBuff_edTxt_A[] = inputA.getBytes();  // Convert input data to byte
            // The inner finally closes the stream even when write fails. The outer catch then only
            // prints the error, and saving continues with the next file.
            try { oS_A.write(strBuff_edTxt_A); } finally { oS_A.close(); }
        } catch (FileNotFoundException fnfE) {
            fnfE.printStackTrace();
        } catch (IOException ioE) {
            ioE.printStackTrace();
        }
        // Save Input Data B
        String fileName_edTxt_B = getString(R.string.bonferro_file) + "_inpB.txt";
        try {
            FileOutputStream oS_B = openFileOutput(fileName_edTxt_B, Context.MODE_PRIVATE);
            byte strBuff_edTxt_B[] = inputB.getBytes();  // Convert input data to byte
            try { oS_B.write(strBuff_edTxt_B); } finally { oS_B.close(); }
        } catch (FileNotFoundException fnfE) {
            fnfE.printStackTrace();
        } catch (IOException ioE) {
            ioE.printStackTrace();
        }
        // Save Input Data C
        String fileName_edTxt_C = getString(R.string.bonferro_file) + "_inpC.txt";
        try {
            FileOutputStream oS_C = openFileOutput(fileName_edTxt_C, Context.MODE_PRIVATE);
            byte strBuff_edTxt_C[] = inputC.getBytes();  // Convert input data to byte
            try { oS_C.write(strBuff_edTxt_C); } finally { oS_C.close(); }
        } catch (FileNotFoundException fnfE) {
            fnfE.printStackTrace();
        } catch (IOException ioE) {
            ioE.printStackTrace();
        }
        // Save Input Data D
        String fileName_edTxt_D = getString(R.string.bonferro_file) + "_inpD.txt";
        try {
            FileOutputStream oS_D = openFileOutput(fileName_edTxt_D, Context.MODE_PRIVATE);
            byte strBuff_edTxt_D[] = inputD.getBytes();  // Convert input data to byte
            try { oS_D.write(strBuff_edTxt_D); } finally { oS_D.close(); }
        } catch (FileNotFoundException fnfE) {
            fnfE.printStackTrace();
        } catch (IOException ioE) {
            ioE.printStackTrace();
        }

        // Save result
        String fileName_edTxtO = getString(R.string.bonferro_file) + "_out.txt";
        TextView edTxtO = (TextView)findViewById(R.id.edTxt_OUTPUT);
        // Captured after every section has been appended, so the saved file holds the complete
        // report, which onCreate puts back into the output field on the next launch.
        outputText = edTxtO.getText().toString(); // Get text of TextView;
        try {
            FileOutputStream oS_O = openFileOutput(fileName_edTxtO, Context.MODE_PRIVATE);
            byte strBuff_edTxtO[] = outputText.getBytes();  // Convert output text to byte
            try { oS_O.write(strBuff_edTxtO); } finally { oS_O.close(); }
        } catch (FileNotFoundException fnfE) {
            fnfE.printStackTrace();
        } catch (IOException ioE) {
            ioE.printStackTrace();
        }

        // Save for date and time
        String fileName_DT = getString(R.string.bonferro_file) + "_DT.txt";
        try {
            FileOutputStream oS_DT = openFileOutput(fileName_DT, Context.MODE_PRIVATE);
            byte strBuff_DT[] = timestamp.getBytes();
            try { oS_DT.write(strBuff_DT); } finally { oS_DT.close(); }
        } catch (FileNotFoundException fnfE) {
            fnfE.printStackTrace();
        } catch (IOException ioE) {
            ioE.printStackTrace();
        }

    }

}

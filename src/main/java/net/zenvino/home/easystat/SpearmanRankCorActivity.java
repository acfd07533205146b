/*
 * Computes Spearman's rank correlation for up to 100 (X,Y) pairs typed into the input box, then
 * writes a report with a two-tailed significance test to the output box. btn_CALC_onClick parses
 * the text into the 1-based arrays x and y. It ranks each column into xr and yr, averaging tied
 * ranks, and takes the Pearson correlation of those ranks as r and a p-value as p. It then saves
 * the input, the report and its timestamp to three private files, which onCreate loads back on the
 * next start. calc_pending is cleared only when a calculation reaches that save step, and the
 * Graph and Share buttons refuse to run while it is set.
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

public class SpearmanRankCorActivity extends AppCompatActivity {

    /**
     * The line feed character "\n", used as the line break throughout the report and in the
     * restored input.
     */
    String         newline      = String.valueOf((char)10);
    int            n ;
    /**
     * r and p hold the last rank correlation and its p-value and are handed to the graph screen;
     * r00 receives the least-squares slope of the Y ranks on the X ranks.
     */
    double         r = 0.0 , p , r00 ;
    /**
     * Data and rank arrays are 1-based: slot i holds pair i for i in 1..n and slot 0 is never
     * used, so 101 slots hold exactly the 100 pairs btn_CALC_onClick accepts.
     */
    double[]       x = new double[101] ;
    double[]       y = new double[101] ;
    double[]       xr = new double[101] ;
    double[]       yr = new double[101] ;
    /**
     * freq[i] counts how many X values equal x[i], the pair itself included, so 1 means no tie;
     * freqy does the same for Y. Both are reset for slots 1..n on every calculation.
     */
    int[]          freq = new int[101] ;
    int[]          freqy = new int[101] ;

    /**
     * Set again by Clear and Example, so Graph and Share cannot send ranks and results that belong
     * to text no longer in the input box.
     */
    boolean        calc_pending = true ;
    String title , shortTitle, dateTime ;

    /**
     * Shows txt as a short toast centred on screen, with a white background and every TextView
     * child of the toast's view in blue 18sp text.
     */
    private void showToast(String txt){
        Toast customToast = Toast.makeText(this, txt, Toast.LENGTH_SHORT);
        View view = customToast.getView();
        customToast.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL, 0, -10);
        view.setBackgroundColor(Color.argb(255, 255, 255, 255));
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View v = viewGroup.getChildAt(i);
                if (v instanceof TextView) {
                    TextView msgView = (TextView) v;
                    msgView.setTextColor(Color.BLUE);
                    msgView.setTextSize(18);
                }
            }
        }
        customToast.show();
    }

    /**
     * Closes the soft keyboard of the focused view; with nothing focused there is no window token
     * to pass, so nothing happens.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        if(this.getCurrentFocus() != null){
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Any input error writes a red message and returns early. With the Example data
     * (1,5),(4,8),(4,7),(6,10),(8,11), the X ranks are 1, 2.5, 2.5, 4, 5 and the Y ranks are 1, 3,
     * 2, 4, 5. These give sxx 9.5, syy 10 and sxy 9.5, so r = 9.5/sqrt(95) ≈ 0.974679. The test
     * then gets to = sqrt(57) ≈ 7.55 with df 3, and the tie in X adds the note that the p-value is
     * not exact.
     */
    public void btn_CALC_onClick(View view){
        // A '.' decimal separator keeps the report the same in locales that use a comma, and the
        // pattern always prints six decimals.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols( Locale.getDefault()) ;
        otherSymbols.setDecimalSeparator('.');
        DecimalFormat myFormatter0 = new DecimalFormat("0.000000", otherSymbols);
        hideKeyboard();
        TextView edTxt_OUTPUT = (TextView)findViewById(R.id.edTxt_OUTPUT);
        edTxt_OUTPUT.setText(" ");
        calc_pending = true ;
        dateTime = _OtherMethod.currentDateTime();
        String newline = String.valueOf((char) 10);
        EditText edTxt_INPUT = (EditText)findViewById(R.id.edTxt_INPUT);
        SpannableStringBuilder inpData = (SpannableStringBuilder) edTxt_INPUT.getText() ;
        // Commas act as separators, so "3,4" reads as the pair 3 and 4, and a decimal comma such
        // as 2,5 splits into two values.
        String s1 = inpData.toString().replaceAll(",", " ") ;
        String[] str = new String[101];
        // Splitting on both CR and LF, with StringTokenizer skipping empty tokens, means blank
        // lines and CRLF endings add no pairs.
        StringTokenizer st1 = new StringTokenizer(s1, "\n\r");
        int stLmax = 0;
        String s,ss ;
        ss = " ";
        while (st1.hasMoreTokens()) {
            stLmax += 1;
            // This returns before the save step, so the saved files keep their earlier state
            // and calc_pending stays true. The same holds for every input error below.
            if (stLmax > 100) {
                s = "Can not accept >100 pairs." + newline;
                edTxt_OUTPUT.setText(s);
                edTxt_OUTPUT.setTextColor(Color.RED);
                return ;
            }
            ss = st1.nextToken() ;
            str[stLmax] = ss;
        }
        n = stLmax;
        for(int i = 1; i <= n; i++) {
            ss = str[i];
            // Within one line the first token goes to x[i] and the second to y[i]; a third token,
            // or any token Double.valueOf rejects, ends the calculation. For "1   5", x[1]=1 and
            // y[1]=5.
            StringTokenizer st2 = new StringTokenizer(ss, " \t");
            int stLmin = 0;
            while (st2.hasMoreTokens()) {
                stLmin += 1;
                ss = st2.nextToken();
                try {
                    if (stLmin == 1) x[i] = Double.valueOf(ss);
                    if (stLmin == 2) y[i] = Double.valueOf(ss);
                    if (stLmin == 3) {
                        s = "Too many data on one line.";
                        edTxt_OUTPUT.setText(s);
                        edTxt_OUTPUT.setTextColor(Color.RED);
                        return;
                    }
                } catch (NumberFormatException e) {
                    edTxt_OUTPUT.setTextColor(Color.RED);
                    s = "Can not enter  '" + ss + "'.";
                    edTxt_OUTPUT.setText(s);
                    return;
                }
            }
            // Catches a line with one number, and a line of only spaces or tabs, which yields zero
            // tokens.
            if (stLmin < 2) {
                ss = "2 data are needed on one line" + newline;
                edTxt_OUTPUT.setText(ss);
                edTxt_OUTPUT.append("(or only space char on one line.)" + newline);
                edTxt_OUTPUT.setTextColor(Color.RED);
                return;
            }
        }
        edTxt_OUTPUT.append("---------------------------------------------" + newline);
        // Both checks come after parsing, so empty input reports "No Data" and a single pair "More
        // pairs are needed"; past them n is at least 2.
        if (n <= 0) {
            s = "No Data";
            edTxt_OUTPUT.setText(s);
            edTxt_OUTPUT.setTextColor(Color.RED);
            return ;
        }
        if (n <= 1) {
            s = "More pairs are needed";
            edTxt_OUTPUT.setText(s);
            edTxt_OUTPUT.setTextColor(Color.RED);
            return ;
        }
        // Every rank starts at 1 and every tie count at 1, for the pair itself.
        for(int i=1;i<=n;i++) {
            xr[i]=1. ;
            yr[i]=1. ;
            freq[i] = 1;
            freqy[i] = 1;
        }
        boolean xTie=false, yTie=false ;
        // Each pair j<i is compared once, and the larger value's rank goes up by 1, so xr[i] ends
        // as 1 plus the number of X values strictly below x[i]. Equal values leave both ranks
        // alone and raise both tie counts. For X = 1,4,4,6,8 this gives ranks 1,2,2,4,5 and freq
        // 1,2,2,1,1.
        for(int i=2;i<=n;i++) {
            for(int j=1;j<=i-1;j++) {
                if(x[j] < x[i])  xr[i] += 1. ;
                if(x[j] > x[i])  xr[j] += 1. ;
                if(x[j] == x[i]) {
                    xTie = true ;
                    freq[i]++ ;
                    freq[j]++ ;
                }
                if(y[j] < y[i])  yr[i] += 1. ;
                if(y[j] > y[i])  yr[j] += 1. ;
                if(y[j] == y[i]) {
                    yTie = true ;
                    freqy[i]++;
                    freqy[j]++;
                }
            }
        }
        // setText replaces any earlier text and resets the red colour an earlier error may have
        // left.
        edTxt_OUTPUT.setText("## " + title + " ## (" + dateTime + ")" + newline + newline);
        edTxt_OUTPUT.setTextColor(Color.BLACK);
        edTxt_OUTPUT.append("[Data: pairs (X,Y)]"+newline);
        edTxt_OUTPUT.append("    X           Y" + newline);
        for(int i=1;i<=n;i++) {
            edTxt_OUTPUT.append("   "+x[i]+"   "+y[i]+newline);
        }
        edTxt_OUTPUT.append(newline);

        // Tied values get the average of the ranks they share
        for(int i=1;i<=n;i++) {
            // A group of f equal values that all start at rank R shares ranks R..R+f-1, so the
            // loop sums those and divides by f, giving R + (f-1)/2. For the two 4s, R=2 and f=2
            // give (2+3)/2 = 2.5. Every member of a group has the same R and f, so each gets the
            // same average.
            if (freq[i] > 1){
                double d1 = xr[i] ;
                for (int j = 1; j < freq[i]; j++) d1 += xr[i] + j;
                xr[i] = d1 / freq[i];
            }
        }
        for(int i=1;i<=n;i++) {
            if (freqy[i] > 1){
                double d1 = yr[i] ;
                for (int j = 1; j < freqy[i]; j++) d1 += yr[i] + j;
                yr[i] = d1 / freqy[i];
            }
        }
        edTxt_OUTPUT.append("(Data ranked)"+newline);
        edTxt_OUTPUT.append("    X         Y" + newline);
        for(int i=1;i<=n;i++) {
            // Casting to float shortens the printed form of averaged ranks such as 7/3 to about
            // seven significant digits.
            edTxt_OUTPUT.append("   "+(float)xr[i]+"   "+(float)yr[i]+newline);
        }
        // Raw sums over the ranks; the subtractions below turn them into centred sums of squares
        // and cross-products.
        double sx=0,sy=0,sxy=0,sxx=0,syy=0;
        for(int i=1;i<=n;i++) {
            sx += xr[i] ;
            sxx += xr[i]*xr[i] ;
            sy += yr[i] ;
            syy += yr[i]*yr[i] ;
            sxy += xr[i]*yr[i] ;
        }
        edTxt_OUTPUT.append( newline);
        edTxt_OUTPUT.append( "   n = "+n+newline);
        edTxt_OUTPUT.append( newline);
        // Subtracting sx*sx/n gives the sum of squared deviations. In the example, sxx = 54.5 -
        // 15*15/5 = 9.5, and syy and sxy follow the same way.
        sxx -= sx*sx/n;
        sxy -= sx*sy/n;
        syy -= sy*sy/n;
        // The Pearson correlation of the averaged ranks is Spearman's coefficient, including when
        // there are ties.
        r = sxy / Math.sqrt(sxx*syy) ;
        r00 = sxy / sxx;
        // sxx or syy is 0 only when a rank column is constant, so this guard covers the zero
        // denominator above. Ranks that vary but are uncorrelated give sxy = 0 and r = 0 here.
        if(n>=3 && sxx != 0 && syy != 0){
            edTxt_OUTPUT.append("[Spearman rank correlation coefficient]"+newline);
            if(n==2){
                edTxt_OUTPUT.append( "   ("  );
                appendHtml("r<sub><small>s</sub></small>" + " = " + myFormatter0.format(r) + " )<BR>" );
            }else{
                edTxt_OUTPUT.append( "   " );
                appendHtml("r<sub><small>s</sub></small>" + " = " + myFormatter0.format(r)+"<BR>");
            }
            edTxt_OUTPUT.append(newline);
            // The t test uses n-2 degrees of freedom.
            int k = n-2;
            p = 0;
            // p-values used when all pairs are on a straight line (r = 1 or -1), indexed by n
            double[] f2={0.0,0.0, 1.0, 0.3333, 0.08333, 0.01667, 0.002778,
                    0.0003968, 4.96e-05, 5.51e-06, 2.2e-16};
            String op ="[### Test for rank correlation coefficient ###]"+ newline +newline;
            edTxt_OUTPUT.append(op);
            String op2 = "   Ho (Null hypothesis) :  \u03C1 (rho) = 0\n",
                    op3 = "   Ha (Alternative hypo) : \u03C1 \u2260 0\n\n";
            double to;
            // For |r| below 1, to = sqrt((n-2)r²/(1-r²)). With r² = 0.95 and n = 5 this is
            // sqrt(3*0.95/0.05) = sqrt(57) ≈ 7.55, and the upper-tail value is doubled for two
            // tails. At |r| = 1 the formula would divide by zero, so p comes from the f2 table
            // instead, and it stays 0 for n of 11 or more.
            if (Math.abs(r) != 1) {
                to = Math.sqrt((n - 2) * r * r / (1 - r * r));
                p = _StatMethod.tUpperTailProbability(k, to, 0.00005);
                p = Math.abs(p * 2);
            } else {
                p = 0;
                if (n < 11) p = f2[n];
                to = 0;
            }
            edTxt_OUTPUT.append(op2);
            edTxt_OUTPUT.append(op3);
            edTxt_OUTPUT.append("   ");
            appendHtml("r<sub><small>s</sub></small>" + " = " + myFormatter0.format(r)+"<BR>");
            edTxt_OUTPUT.append("   df = "+(n-2)+newline);
            // to is printed only when it was computed; a perfect line prints a note in its place.
            if (Math.abs(r) != 1.) edTxt_OUTPUT.append("   to = " + myFormatter0.format(to) + "\n");
            else edTxt_OUTPUT.append("   All pairs(dots) are on a straight line."+"\n");
            // With any tie the test is approximate, so a note is added, and below the conclusion
            // is replaced by a blank line.
            if (xTie || yTie)
                edTxt_OUTPUT.append("\nTied data found:" + "\n   " + "Cannot calculate exact p-value.");
            edTxt_OUTPUT.append("\n        p =  " + myFormatter0.format(p));
            String sig = _OtherMethod.significanceStars(p, "2 tails");

            edTxt_OUTPUT.append(sig + newline);

            if(xTie || yTie) ss = newline ;
            else ss = _OtherMethod.hypothesisConclusion(p) ;
            edTxt_OUTPUT.append(ss);
        }else{
            // Reached when n is 2 or a rank column is constant. A constant column makes every
            // deviation zero, so sxy is 0 and the three reasons are listed. This branch still goes
            // on to the save step and clears calc_pending.
            if(n < 3) {p = p/0.; edTxt_OUTPUT.append("   " + "## More pairs (n>=3) are needed.");}
            if(sxy == 0){p = p/0.;
                edTxt_OUTPUT.append("## Cannot perform for following reasons."+"\n");
                edTxt_OUTPUT.append("   1) All pairs(dots) are the same data."+"\n");
                edTxt_OUTPUT.append("   2) The line is horizontal."+"\n");
                edTxt_OUTPUT.append("   3) The line is vertical." );
            }
        }
        // The input, the output text and dateTime go to three private files keyed on the same
        // resource name. onCreate reads them back under those names.
        final String FILE_NAME1 = getString(R.string.rank_correlation_file) + "_inp.txt";//FILE1
        try {
            // MODE_PRIVATE overwrites earlier content, so each file holds only the latest run. A
            // failed write is printed and the next file is still tried.
            FileOutputStream fileOutputStream = openFileOutput(FILE_NAME1, MODE_PRIVATE);
            try { fileOutputStream.write(s1.getBytes()); } finally { fileOutputStream.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final String FILE_NAME2 = getString(R.string.rank_correlation_file) + "_out.txt";//FILE2
        // toString drops spans, so the subscripted label from appendHtml is saved as plain
        // letters.
        String s4 = ((SpannableStringBuilder)((EditText)findViewById(R.id.edTxt_OUTPUT)).getText()).toString() ;
        try {
            FileOutputStream fileOutputStream2 = openFileOutput(FILE_NAME2, MODE_PRIVATE);
            try { fileOutputStream2.write(s4.getBytes()); } finally { fileOutputStream2.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final String FILE_NAME3 = getString(R.string.rank_correlation_file) + "_DT.txt";//FILE3
        try {
            FileOutputStream fileOutputStream3 = openFileOutput(FILE_NAME3, MODE_PRIVATE);
            // onCreate reads this single line back, so Share can put this run's time in its
            // subject after a restart.
            try { fileOutputStream3.write(dateTime.getBytes()); } finally { fileOutputStream3.close(); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        calc_pending = false ;
    }

    /**
     * Only the boxes are emptied; the saved files are untouched, so the last saved input and
     * report return on the next start.
     */
    public void btn_CLEAR_onClick(View view){
        TextView edTxt_INPUT = (TextView)findViewById(R.id.edTxt_INPUT);
        edTxt_INPUT.setText("");
        TextView edTxt_OUTPUT = (TextView)findViewById(R.id.edTxt_OUTPUT);
        edTxt_OUTPUT.setText("");
        calc_pending = true ;
        hideKeyboard();
    }

    public void btn_COPY_onClick(View view){
        EditText edTxt_OUTPUT = (EditText) findViewById(R.id.edTxt_OUTPUT);
        //クリップボードへ文字をコピー --ここから--
        ClipData.Item clipItem = new ClipData.Item(edTxt_OUTPUT.getText());
        // The output text becomes one plain-text clip labelled "text_data".
        String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        ClipData clipData = new ClipData(new ClipDescription("text_data", clipDescription), clipItem);
        ClipboardManager clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clipData);
        //--ここまで--
        showToast("Copied to Clipboard.");
    }

    /**
     * Loads five sample pairs, with one tie in X, and blanks the output; the user still has to tap
     * Calc.
     */
    public void btn_EXAMPLE_onClick(View view) {
        TextView edTxt_INPUT = (TextView) findViewById(R.id.edTxt_INPUT);
        TextView edTxt_OUTPUT = (TextView) findViewById(R.id.edTxt_OUTPUT);
        String str1 = "1   5\n4   8\n4   7\n6   10\n8   11";
        edTxt_INPUT.setText(str1);
        String str2 = " ";
        edTxt_OUTPUT.setText(str2);
        calc_pending = true ;
    }

    /**
     * Sends the ranks, not the raw data, along with n, r and p. The arrays keep their 1-based
     * layout, and only slots 1..n come from this run.
     */
    public void btn_GRAPH_onClick(View view){
        if(calc_pending){
            showToast("Please tap [Calc] button first.");
            return ;
        }

        Intent intent = new Intent(getApplication(), SpearmanRankCorGraphActivity.class);
        intent.putExtra("xData",xr);
        intent.putExtra("yData",yr);
        intent.putExtra("n",n);
        intent.putExtra("r",r);
        intent.putExtra("p",p);
        startActivityForResult(intent, 1000);
    }

    public void btn_HELP_onClick(View view){
        Intent intent = new Intent(getApplication(), SpearmanRankCorHelpActivity.class);
        startActivityForResult(intent, 1000);
    }

    /**
     * Shares the report as plain text through ACTION_SEND; the subject joins shortTitle and
     * dateTime.
     */
    public void btn_SHARE_onClick(View view){
        if(calc_pending){
            showToast("Please tap [Calc] button first.");
            return ;
        }
        EditText edTxt_OUTPUT = (EditText)findViewById(R.id.edTxt_OUTPUT);
        String s = ((SpannableStringBuilder) edTxt_OUTPUT.getText()).toString() ;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,"sT: " + shortTitle + " (" + dateTime + ")");
        intent.putExtra(Intent.EXTRA_TEXT, s);
        startActivity(intent);
    }

    /**
     * True below Android N, where the two-argument Html.fromHtml is not available.
     */
    private boolean    legacyHtml;
    @SuppressWarnings("deprecation")
    private void appendHtml(String s) {
        // Parsing s as HTML makes tags such as sub and small render as styled text rather than
        // literal markup.
        TextView edTxt_OUTPUT = (TextView)findViewById(R.id.edTxt_OUTPUT);
        edTxt_OUTPUT.append(legacyHtml
                ? Html.fromHtml(s)
                : Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.spearman_rank_cor);

        // Starts Crashlytics crash reporting through Fabric before the rest of setup.
        Fabric.with(this, new Crashlytics());

        legacyHtml = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

        // The keyboard starts hidden, and the window pans rather than resizes when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        r = 0;
        String EventName = getString(R.string.fb_rank_correlation);
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // The screen-name parameter is added only when the fb_opt string resource is exactly
        // "true"; the event is logged either way.
        if("true".equals(getString(R.string.fb_opt)))
            params.putString("screen name", "LoginActivity");
        mFirebaseAnalytics.logEvent(EventName, params);
        ActionBar actionBar = getSupportActionBar();
        // The up arrow is handled in onOptionsItemSelected, which closes this screen.
        actionBar.setDisplayHomeAsUpEnabled(true);
        title = getString(R.string.rank_correlation);
        setTitle(title);
        shortTitle = getString(R.string.short_rank_correlation) ;

        EditText edTxt_INPUT = (EditText)findViewById(R.id.edTxt_INPUT);
        edTxt_INPUT.requestFocus();
        String s1 = "";

        // Each saved line is re-added with a line feed, so restored input ends with a newline. A
        // missing file is only printed and leaves the box as it is.
        final String FILE_NAME1 = getString(R.string.rank_correlation_file) + "_inp.txt";//FILE1
        SpannableStringBuilder builder1 = new SpannableStringBuilder();
        Context context1;
        try {
            // Files are read through a context for the package name net.zenvino.home.easystat; if
            // that package is not found, NameNotFoundException skips this restore.
            context1 = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream fileInputStream = context1.openFileInput(FILE_NAME1);
            BufferedReader reader1 = new BufferedReader(new InputStreamReader(fileInputStream));
            String lineBuffer;
            while( (lineBuffer = reader1.readLine()) != null )
            {
                builder1.append(lineBuffer + newline);
                s1 = s1 + lineBuffer ;
            }
            fileInputStream.close();
            TextView edTxt_INPUT1 = (TextView)findViewById(R.id.edTxt_INPUT);
            if(s1 == "")
                edTxt_INPUT1.setText(" ");
            else edTxt_INPUT1.setText("");
            edTxt_INPUT1.append(builder1);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The saved report comes back as plain text, so the styled subscript is not restored.
        final String FILE_NAME2 = getString(R.string.rank_correlation_file) + "_out.txt";//FILE2
        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        Context context2;
        try {
            context2 = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream fileInputStream2 = context2.openFileInput(FILE_NAME2);
            BufferedReader reader2 = new BufferedReader(new InputStreamReader(fileInputStream2));
            String lineBuffer2;
            while( (lineBuffer2 = reader2.readLine()) != null )
            {
                builder2.append(lineBuffer2+"\n");
            }
            fileInputStream2.close();
            TextView edTxt_OUTPUT2 = (TextView)findViewById(R.id.edTxt_OUTPUT);
            edTxt_OUTPUT2.setText(builder2);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final String FILE_NAME3 = getString(R.string.rank_correlation_file) + "_DT.txt";//FILE3
        SpannableStringBuilder builder3 = new SpannableStringBuilder();
        Context context3;
        try {
            context3 = createPackageContext("net.zenvino.home.easystat", 0);
            FileInputStream fileInputStream3 = context3.openFileInput(FILE_NAME3);
            BufferedReader reader3 = new BufferedReader(new InputStreamReader(fileInputStream3));
            // Only the first line is read. If the file is missing, dateTime stays null until the
            // next Calc sets it.
            dateTime = reader3.readLine();
            fileInputStream3.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        edTxt_INPUT = (EditText)findViewById(R.id.edTxt_INPUT);
        // setRawInputType asks for a numeric keyboard without changing the key listener, so
        // entered text is not filtered to digits.
        edTxt_INPUT.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        Display disp = getWindowManager().getDefaultDisplay();
        Point ptSize = new Point();
        disp.getSize(ptSize);
        // Screen width in pixels over densityDpi is the width in inches, and dividing by 2.25
        // makes a 2.25-inch-wide screen scale 1. For example, 1080 px at 480 dpi gives 2.25, scale
        // 1.0, and Calc text size 24.
        float scale = (float)ptSize.x/(float)getResources().getDisplayMetrics().densityDpi;
        scale = scale / (float)2.25;
        TextView btn_HELP = (TextView)findViewById(R.id.btn_HELP);
        btn_HELP.setTextSize(17*scale);
        // equals matches only the exact Japanese-Japan locale, so other Japanese locale settings
        // keep the layout's label.
        if(Locale.getDefault().equals(Locale.JAPAN)) btn_HELP.setText("Help, ヘルプ");
        TextView btn_EXAMPLE = (TextView)findViewById(R.id.btn_EXAMPLE);
        btn_EXAMPLE.setTextSize(15*scale);
        TextView btn_CALC = (TextView)findViewById(R.id.btn_CALC);
        btn_CALC.setTextSize(24*scale);
        TextView btn_CLEAR = (TextView)findViewById(R.id.btn_CLEAR);
        btn_CLEAR.setTextSize(20*scale);
        TextView btn_COPY = (TextView)findViewById(R.id.btn_COPY);
        btn_COPY.setTextSize(14*scale);
        TextView btn_GRAPH = (TextView)findViewById(R.id.btn_GRAPH);
        btn_GRAPH.setTextSize(14*scale);
        TextView btn_SHARE = (TextView)findViewById(R.id.btn_SHARE);
        btn_SHARE.setTextSize(15*scale);
        TextView txView_INPUT = (TextView)findViewById(R.id.txView_INPUT);
        txView_INPUT.setTextSize(17*scale);
        TextView edTxt_INPUT1 = (TextView)findViewById(R.id.edTxt_INPUT);
        edTxt_INPUT1.setTextSize(17*scale);
        TextView txView_OUTPUT = (TextView)findViewById(R.id.txView_OUTPUT);
        txView_OUTPUT.setTextSize(17*scale);
        TextView edTxt_OUTPUT3 = (TextView)findViewById(R.id.edTxt_OUTPUT);
        edTxt_OUTPUT3.setTextSize(17*scale);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        // The home case finishes the activity and then still falls through to the superclass
        // handler.
        switch (menuItem.getItemId()){
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}

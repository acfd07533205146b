/*
 * Shows help text for the F-test screen, in Japanese when the device locale equals Locale.JAPAN
 * and in English otherwise. onCreate sets the legacy flag and the text size before choosing a
 * loader. Each loader clears the view with setText, adds plain lines with append, and passes lines
 * with subscripts, superscripts and Greek letters to appendHtml, which turns small HTML fragments
 * into styled text. The shared text field is reused as a scratch buffer for each fragment. The
 * legacy flag must be set before either loader runs, because appendHtml reads it.
 */
package net.zenvino.home.easystat;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Display;
import android.view.MenuItem;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class FtestHelpActivity extends AppCompatActivity {
	
	/**
	 * True below Android 7.0 (API 24), where the two-argument Html.fromHtml does not exist, so
	 * appendHtml falls back to the one-argument form.
	 */
	boolean	legacy;
    /**
     * Scratch buffer that is overwritten before each appendHtml call and carries nothing between
     * calls.
     */
    String  text = "";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState); 
	    setContentView(R.layout.ftest_help);
		Fabric.with(this, new Crashlytics());

	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
	        legacy = true;
	    } else {
	        legacy = false;
	    }
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);	
	    //for screenSize adjustment
        Point size = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int screenWidth = size.x;
        float screenDensity = getResources().getDisplayMetrics().densityDpi;
        // Physical width in inches divided by 2.25; e.g. 1080 pixels at 480 dpi gives 1.0 and a
        // text size of 17.
        float screenSize = (float) screenWidth / screenDensity;
        screenSize = screenSize / 2.25f;

        TextView view = (TextView) findViewById(R.id.textView);
        view.setTextSize(17 * screenSize);

	    Locale language = Locale.getDefault();
	    String title = getString(R.string.f_test);
	    
	    boolean Japan = false;
	    
	    // Locale.equals must match language, country and variant, so only ja_JP selects Japanese;
	    // a bare "ja" locale falls through to English.
	    if (language.equals(Locale.JAPAN)) Japan = true;
	    setTitle(title);
	    
	    if (Japan) { //Japanese help
	    	loadJapaneseHelp();
		} else { //English help
		    loadEnglishHelp();	    	
	    }
	}
	
    //## toolbar setting ###
    @Override
   public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }



	/**
	 * setText clears any earlier content and every later call appends to the end, so the order of
	 * the calls is the order on screen.
	 */
	private void loadEnglishHelp() {
        // Single newline, appended after each plain line.
        String  NL = String.valueOf('\n'); //new line code
        TextView view = (TextView) findViewById(R.id.textView);

		//Main, Head
        view.setText("[" + getString(R.string.f_test) + "]" + NL);
        view.append("==================================" + NL);
        view.append("1. This app performs F-test of 2 groups." + NL);
        view.append("2. Input data : Raw data\n"); 
        view.append("3. Maximal data number :" + NL);
        view.append("                    100(Group A), 100(Group B)" + NL);

        view.append(NL);

        view.append("==================================" + NL);
        view.append("Supplementary explanation of [Result]" + NL); 
        view.append("==================================" + NL + NL);

        view.append("[Group A and B]"     + NL);

        view.append("  V = unbiased variance, SS/(n-1)" + NL);
        view.append("  "); 
        // Inside an HTML fragment the line break needs <BR>, because fromHtml treats a plain
        // newline as whitespace.
        text = "SD<sub><small>(n-1)</sub></small> = Standard Deviation, √V, √(SS/(n-1))<BR>";  
        appendHtml(text);     
        view.append("  "); 
        text = "SD<sub><small>(n)</sub></small> = Standard Deviation, √(SS/n)<BR>";  
        appendHtml(text);     
        view.append("  "); 
        // There is no <BR> here, so the plain-text reference appended next continues on the same
        // line.
        text = "*** SD<sub><small>(n)</sub></small>, SD<sub><small>(n-1)</sub></small> :";  
        appendHtml(text);     
        view.append("\n          Refer to [Help of SD-SEM conversion]" + NL);
        view.append("  n = Number of data" + NL);
        view.append(NL); 

        view.append("[### " + getString(R.string.f_test) + " ###]" + "\n\n");        
        view.append("  "); 
        // Sigma with subscript A and superscript 2; with no <BR>, the ", " and the next symbol
        // stay on the same line.
        text = "σ<sub><small>A</sub></small><sup><small>2</sup></small>";  
        appendHtml(text); 
        view.append(",  "); 
        text = "σ<sub><small>B</sub></small><sup><small>2</sup></small>";  
        appendHtml(text);     
        view.append(" : Population variance" + NL);
        view.append("  "); 
        text = "V<sub><small>1</sub></small>,  V<sub><small>2</sub></small> = Unbiased Variance    (V1>V2)<BR>";  
        appendHtml(text);               
        view.append("  ");        
        text = "df<sub><small>1</sub></small>,  df<sub><small>2</sub></small> = Degree of freedom<BR>";  
        appendHtml(text);               
        view.append("  Fo = Test Statistic" + "\n\n");
	}
	

    /**
     * Looks up the help view again rather than keeping it in a field, and converts the fragment
     * with the API that the legacy flag selects; FROM_HTML_MODE_LEGACY gives the same block
     * spacing as the one-argument form.
     */
    private void appendHtml(String html) {
        TextView view = (TextView) findViewById(R.id.textView);
        if (legacy) {
            view.append(Html.fromHtml(html));
        } else {
            view.append(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        }
    }

	/**
	 * Same build order as the English loader, with extra entries for data and mean, both
	 * hypotheses, and a legend for the p value and significance marks.
	 */
	private void loadJapaneseHelp() {
		
        String  NL = String.valueOf('\n'); //new line code
        TextView view = (TextView) findViewById(R.id.textView);    

		//Main, Head
        view.setText("[" + getString(R.string.f_test) + "]" + NL);
        view.append("==================================" + NL);
        view.append("1. 2群データの分散比の検定を行います。" + NL);
        view.append("2. 入力データ：生データ" + NL); 
        view.append("3. 最大例数 : A群(100)、B群(100)" + NL);
        
        view.append(NL);

        view.append("==================================" + NL);
        view.append("以下は[Result Window]の日本語説明です。" + NL); 
        view.append("==================================" + NL);
        view.append(NL);
        
        view.append("## " + getString(R.string.f_test) + " ##" + NL);

        view.append(NL);

        view.append("[A群、B群]"     + NL);
        view.append("  Data = データ" + NL);
        view.append("  Mean = 算術平均" + NL);
        view.append("  V = 不偏分散、SS/(n-1)"+ NL);

        view.append("  "); 
        text = "SD<sub><small>(n-1)</sub></small> = 標準偏差、√V、√(SS/(n-1))<BR>";  
        appendHtml(text);     
        view.append("  "); 
        text = "SD<sub><small>(n)</sub></small> = 標準偏差、√(SS/n)<BR>";  
       appendHtml(text);     
        view.append("  "); 
        text = "## SD<sub><small>(n)</sub></small>, SD<sub><small>(n-1)</sub></small> :";  
        appendHtml(text);     
       // The referenced help title is split over two lines, and full-width spaces indent the
       // second line.
       view.append("  [3. 標準偏差-標準誤差\n" +
                "　　　　　　　　相互変換]のヘルプを参照" + NL);
        
        view.append("  n = データ数" + NL);


        view.append(NL); 
        view.append("[### F-検定による2群の分散比の検定 ###]" + NL + NL);
        view.append("  Ho (帰無仮説):  ");
        // After the <BR>, full-width spaces indent the note below the hypothesis so it lines up
        // under the formula.
        text = "σ<sub><small>A</sub></small><sup><small>2</sup></small> = σ<sub><small>B</sub></small><sup><small>2</sup></small><BR> " +
                "　　　　　　　(2群の母分散には差がない)";
        appendHtml(text);
        view.append("\n  Ha (対立仮説):  ");
        // There is no trailing <BR>; the newline appended next ends this line instead.
        text = "σ<sub><small>A</sub></small><sup><small>2</sup></small> ≠ σ<sub><small>B</sub></small><sup><small>2</sup></small>";
        appendHtml(text);
        view.append("\n" + "\n");      
        view.append("  ");         
        text = "σ<sub><small>1</sub></small><sup><small>2</sup></small>";  
        appendHtml(text); 
        view.append(",  "); 
        text = "σ<sub><small>2</sub></small><sup><small>2</sup></small>";  
        appendHtml(text);      
        view.append(" : 母分散" + NL);
        view.append("  ");        
        text = "V<sub><small>1</sub></small>, V<sub><small>2</sub></small> = サンプル不偏分散   (V1 > V2)<BR>";  
        appendHtml(text);      
        view.append("  ");        
        text = "df<sub><small>1</sub></small>, df<sub><small>2</sub></small> = 自由度<BR>";  
        appendHtml(text);      
        // States Fo as V1/V2 with V1 > V2, so the ratio is at least 1.
        view.append("  Fo (=V1/V2) = 検定統計量" + NL + NL);
        
        view.append("       p = p値 (両側検定)" + NL + NL);        
        view.append("          *, **   --> Ho は否定された ==> Ha" + NL);
        view.append("          NS   --> Ho は否定されなかった" + NL);        
        view.append(NL);



	}

}

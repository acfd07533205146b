/*
 * Shows a fixed help text for the paired t-test, chosen by the default locale: Japanese for ja_JP
 * and English otherwise. Both texts are built in one TextView by alternating plain append calls
 * with appendHtml, which renders subscripts such as the d in m_d. onCreate sizes the text from the
 * screen width the same way the test screen does, then fills it. legacyHtml must be set before
 * either help method runs.
 */
package net.zenvino.home.easystat;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.Display;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class PairedTHelpActivity extends AppCompatActivity {
	char reCode = 10;
	String newline;
	boolean legacyHtml;

	// Method to append Html to TextView
	private void appendHtml(String str){
		TextView txtViewOutput;
		// Appends after what the help methods have already written, so the calls must follow
		// reading order.
		txtViewOutput = (TextView) findViewById(R.id.textView);

		Spanned spn;
		if (legacyHtml) spn = Html.fromHtml(str); // for legacy SDK
		else            spn = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY); // API 24+
		txtViewOutput.append(spn);
	}

	// Help Java Activity
	public PairedTHelpActivity() {

		// reCode 10 is the line-feed character, so newline is "\n".
		newline = String.valueOf(reCode);
	}

	// English Help
	private void showEnglishHelp(){
		String rtn = String.valueOf('\n');
		TextView text = (TextView)findViewById(R.id.textView);
		// setText clears any earlier content first; every later line appends.
		text.setText("[" + getString(R.string.paired_t_test) + "]"+ rtn);
		text.append("==================================" + rtn);
		text.append("1. This app performs paired sample t-test" + "\n" +
				"    following calculation of Mean and SEM." + rtn);
		text.append("2. Input data : \n");
		text.append("         Paired sample raw data\n");
		text.append("3. Maximal pair number : 100" + rtn);
		text.append(rtn);
		text.append("==================================" + rtn);
		text.append("Supplementary explanation of [Result]" + rtn);
		text.append("==================================" + rtn + rtn);

		text.append(  "[Mean and SEM]" + rtn);
		// Inside HTML a newline counts as a space, so <BR> ends these lines.
		text.append("  Mean of Diff"); appendHtml(" (m<sub>d</sub>) = Average of difference<BR>") ;
		text.append("  SEM = Standard Error of the Mean" + "\n" +
				"             (calculated from difference data)" + rtn);
		text.append("  n = Number of pairs" + rtn);
		text.append(rtn);
		text.append( "[### Paired sample t-test ###]"  + rtn + rtn);
		text.append("  "); appendHtml("μ<sub>d</sub> = Population mean of difference<BR>");
		text.append("  "); appendHtml("m<sub>d</sub> = Sample mean of difference<BR>");
		text.append("  df = Degree of freedom, n-1" + rtn);
		text.append("  to = Test statistic\n");

        text.append(rtn);
	}

	  // Japanese Help
private void showJapaneseHelp(){
  String rtn = String.valueOf('\n');
	TextView text = (TextView)findViewById(R.id.textView);
  text.setText("[" + getString(R.string.paired_t_test) + "]"+ rtn);
  text.append("==================================" + rtn);
  text.append("1. 対応のある2群の差の平均値と標準誤差" + "\n" +
          "　を計算し、t-検定を行います。" + rtn);
  text.append("2. 入力データ：対応のある生データ" + rtn);
  text.append("3. 最大ペア数: 100" + rtn);
	text.append(rtn);
  text.append("==================================" + rtn);
  text.append("以下は[Result Window]の日本語説明です。" + rtn);
  text.append("==================================" + rtn);
	text.append(rtn);
	text.append( "## " + getString(R.string.paired_t_test)  + " ##" + rtn);
	text.append(rtn);
	text.append("[データ：ペア(A,B)　 と　（差、B-A）]" + rtn);
	text.append("　　データ 1A　データ 1B　(1B - 1A) " + rtn);
	text.append("　　データ 2A　データ 2B　(2B - 2A) " + rtn);
	text.append(rtn);
	text.append("[平均値と標準誤差]" + rtn);
	text.append("  Mean of Diff"); appendHtml(" (m<sub>d</sub>) = 差のデータの平均値<BR>") ;
	text.append("  SEM = 差のデータの標準誤差" + rtn);
	text.append("  n = ペアの数" + rtn);
	text.append(rtn);
	text.append( "[### 対応のあるt-検定 ###]"  + rtn + rtn);
	// The "\n" inside the HTML is rendered as a space; the next plain append supplies the actual
	// line break.
	text.append("  Ho (帰無仮説): μ"); appendHtml("<sub>d</sub> = 0\n") ;
	text.append( "\n  Ha (対立仮説): μ"); appendHtml("<sub>d</sub> ≠ 0\n");
	text.append(rtn+rtn);
	text.append("  "); appendHtml("μ<sub>d</sub> = 差の母平均<BR>");
	text.append("  "); appendHtml("m<sub>d</sub> = 差のサンプル群平均<BR>");
	text.append("  df = 自由度、n - 1" + rtn);
	text.append("  to = 検定統計量" + rtn);
	text.append(rtn);
	text.append("       p = p値 (両側検定)" + rtn);
	text.append(rtn);
	text.append("          *, **   --> Ho は否定された ==> Ha" + rtn);
	text.append("          NS   --> Ho は否定されなかった" + rtn);
	text.append(rtn);
	text.append(rtn);
}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.paired_t_help);
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());

		// For Html
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
			legacyHtml = true;  // for legacy html
		else
			legacyHtml = false;
		// With this line, back button works.
		getSupportActionBar().setDisplayHomeAsUpEnabled (true);

		// for displaying device size
		WindowManager wm = getWindowManager();
		Display dis = wm.getDefaultDisplay();
		Point size = new Point();
		dis.getSize(size);
		// screen width in inches, from the display density
		int dTpi = getResources().getDisplayMetrics().densityDpi;
		float width = (float)size.x/dTpi;
		// Uses the same scale as the test screen: a screen 2.25 inches wide gives mag 1 and 17 sp
		// text.
		float mag = width/2.25f;  //  reference = 2.25 inches
		float mediumfs = 17.0f*mag;
		// for text view size
		TextView text = (TextView)findViewById(R.id.textView);
		text.setTextSize(mediumfs);

		// check Japanese
		Locale setLoc = Locale.getDefault();
		// Only an exact ja_JP default locale matches Locale.JAPAN; every other locale gets the
		// English help.
		Boolean isJapanese = setLoc.equals(Locale.JAPAN);

		// show Help title
		setTitle( getString(R.string.paired_t_test));

		if (isJapanese){
			showJapaneseHelp();
		}else{
      showEnglishHelp();
    }

	}  // End of OnCreate

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Closes the help and returns to the screen that started it.
				finish();
		}
		return super.onOptionsItemSelected(item);
	}
}

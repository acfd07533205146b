/*
 * Shows help text for the approximate binomial test: onCreate sets the layout and title, sizes the
 * text from the physical screen width, and then fills the single TextView with Japanese or English
 * text depending on the default locale. Each fill method starts with setText, which replaces
 * earlier content, and builds the rest with append, so the order of the append calls is the order
 * shown on screen. The Up arrow in the action bar closes the activity through
 * onOptionsItemSelected.
 */
package net.zenvino.home.easystat;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Locale;

public class BinomialTest_2Help extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById lookups below, or they find no TextView.
		setContentView(R.layout.binomial_test_help_2);
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// Pressing this Up arrow arrives in onOptionsItemSelected as android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		WindowManager wm = getWindowManager();
		Display disp = wm.getDefaultDisplay();
		Point pdisp = new Point();
		disp.getSize(pdisp);
		int Wi = pdisp.x;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Width in pixels over density dpi gives the approximate screen width in inches, and
		// dividing by 2.25 makes a 2.25-inch-wide screen the reference; for example 1080 px at 480
		// dpi gives 2.25 in, mag 1.0 and text size 17, while 1440 px at 480 dpi gives mag about
		// 1.33 and size about 22.7.
		float xdpi= (float)Wi / (float)dm.densityDpi;
		float mag=xdpi/2.25f;
		float textsize=17.0f*mag;

		TextView view = (TextView) findViewById(R.id.textView);
		// setTextSize with a bare float treats the value as scaled pixels (sp).
		view.setTextSize(textsize);

		Locale currentLoc = Locale.getDefault();
		Locale japanLoc = Locale.JAPAN;

		String title= getString(R.string.binomial_test_2);
		// Locale.equals compares language, country and variant, so only a default of exactly ja_JP
		// gets Japanese; plain "ja" or Japanese with another country falls to English.
		boolean tf_ja=currentLoc.equals(japanLoc);
		setTitle(title);
		if(tf_ja){
			fillJapaneseHelp();
		}else{
			fillEnglishHelp();
		};
	}

	// This method fills the TextView with Japanese content
	private void fillJapaneseHelp(){
		char cr = '\n';
		String newline = String.valueOf(cr);
		TextView view = (TextView) findViewById(R.id.textView);
		// The char cr and the newline string both add a line break, while '\n' inside a literal
		// wraps a line within one numbered item.
		view.setText("["+getString(R.string.binomial_test_2)+"]"+cr);
		view.append("==================================" + cr);
		view.append("1. 近似法により二項検定をおこないます。"+cr);
		view.append("2. 二項検定は一標本比率検定とも呼ばれ\n    ます。"+cr);
	    view.append("3. 検定は正規分布近似で行うので、nが小\n    さい時は誤差が大きくなります。\n    できるだけ n=>50 で検定してください。"+cr);
	    view.append("4. 入力データ：\n      　c: 比較する比率\n      　n: サンプルデータ総数\n      　pS: サンプル反応比率" + cr);
	    view.append(newline);
		view.append("==================================" + cr);
		view.append("以下は[Result Window]の日本語説明です。"+cr);
		view.append("==================================" + cr+cr);

	    view.append("## "+getString(R.string.binomial_test_2)+" ##"+cr+cr);
		view.append("[入力データ]" + cr);
		view.append("   Compared proportion (c) = 比較する比率" + cr);
		view.append("   n of sample data (n) = サンプルデータ総数" + cr);
		view.append("   Samp. success prop(pS)=サンプル反応比率" + cr);
		view.append("      --> Num of Successes (n x pS) = 反応数" + cr+cr);

		view.append("[### 二項検定 II ###]" + cr+cr);
		view.append("   手法 = 近似計算"+ cr+cr);
		view.append("## この手法はサンプルデータ数が小さいと正確ではありません。nが50以下のときは「二項検定 I (正確法)」を用いてください。"+cr+ cr);

		view.append("   Ho (帰無仮説): po = c"+cr);
		view.append("   Ha (対立仮説): po ≠ c" + cr+cr);
		view.append("   po = 母集団比率" + cr);
		view.append("   c = 比較する比率"+ cr);
		view.append("   pS = サンプル反応比率" + cr+cr);

		view.append("  -- 連続性修正なし --" + cr);
		view.append("   z = 検定統計量" + cr);
		view.append("       p = p値 (両側検定)" + cr + cr);
		view.append("          *, **   --> Ho は否定された ==> Ha" + cr);
		view.append("          NS   --> Ho は否定されなかった" + cr);
		view.append(newline);

		view.append("  -- 連続性修正あり --" + cr);
		view.append("   z = 検定統計量" + cr);
		view.append("       p = p値 (両側検定)" + cr + cr);
		view.append("          *, **   --> Ho は否定された ==> Ha" + cr);
		view.append("          NS   --> Ho は否定されなかった" + cr);
		view.append(newline);

		view.append("「連続性修正は離散分布を連続分布にするために行われます。」"+cr+cr);
	}

	/**
	 * Follows the Japanese layout but shorter: the result explanation lists only the method, the
	 * proportions and the Z statistic for each continuity case, without the hypotheses, p-value or
	 * significance-mark lines.
	 */
	private void fillEnglishHelp(){
		char cr = '\n';
		String newline = String.valueOf(cr);
		TextView view = (TextView) findViewById(R.id.textView);
		view.setText("["+getString(R.string.binomial_test_2)+"] "+cr);
		view.append("==================================" + cr);
		view.append("1. This app performs binomial test.\n2. This test is also called one-sample\n    proportion test)." + cr);
		view.append("3. The test is performed by approximation\n    to normal distribution."+cr);
	    view.append("4. Input data:\n");
		view.append("       c: Compared proportion\n");
	    view.append("       n: num of sample data \n");
	    view.append("       pS: Sample success prop\n");
	    view.append(newline);
		view.append("==================================" + cr);
		view.append("Supplementary explanation of [Result]" +cr);
		view.append("==================================" + cr+cr);

	    view.append("[### Binomial test II ###]\n");
		view.append("  = One-sample proportion test" + cr+cr);
		view.append("   Method = Z approximation\n\n");
		view.append("   po = Population proportion\n");
		view.append("   c = Compared proportion" + cr);
		view.append("   pS = Sample success prop" + cr+cr);
		view.append("-- Continuity not corrected --\n");
		view.append("   Z = Test statistic\n\n");

		view.append("-- Continuity corrected --\n");
		view.append("   Z = Test statistic\n\n");

		view.append("Continuity correction is performed to change the discrete distribution to the continuous distribution.\n\n");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The switch has no break or return, so after finish() for the Up arrow the call still
		// reaches the superclass, whose result is returned.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
		}
		return super.onOptionsItemSelected(item);
	}
}

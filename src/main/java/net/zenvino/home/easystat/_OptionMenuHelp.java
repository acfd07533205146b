package net.zenvino.home.easystat;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Display;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

/**
 *   main HELP
 */

@SuppressWarnings("ALL")
public class _OptionMenuHelp
    extends AppCompatActivity {

    /**
     * Stays empty if the package lookup in onCreate fails, and the title then shows the app name
     * followed only by spaces.
     */
    String versionName = "";
    String newline = String.valueOf('\n');
    String helpHtml;
    /**
     * textSize and legacyHtml are both set in onCreate before showHelpContent and appendHtml read
     * them.
     */
    float textSize;
    boolean legacyHtml;

    private void showHelpContent() {
        String appName = getString(R.string.app_name);
        TextView textView = (TextView) findViewById(R.id.textView);

        // TextSize Change
        textView.setTextSize(textSize);
        appendHtml("<h1><em>" + appName + "  " + versionName + "</em></h1>");

        StringBuilder mes = new StringBuilder();
        mes.append("Copyright (c) ");
        mes.append(" 2016-2020");
        mes.append(", ").append(" Example Team").append(newline);
        mes.append(newline);
        mes.append("WEB page: stats-app.example/").append(newline);
        mes.append(newline);
        // Appended as plain text, so the newline characters break lines here, unlike in the HTML
        // parts.
        textView.append(mes.toString());
        // text HTML Preparation
        helpHtml = getString(R.string.OptionMenuHelpHtml);
        // text HTML add
        appendHtml(helpHtml);
    }

 // append HTML
    @SuppressWarnings("deprecation")
    public void appendHtml(String html) {
        TextView textView = (TextView) findViewById(R.id.textView);
        // legacyHtml is true below API 24 (N), where the fromHtml overload that takes flags does
        // not exist.
        if (legacyHtml) {
            textView.append(Html.fromHtml(html));
        } else {
            textView.append(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._option_menu_help);
        Fabric.with(this, new Crashlytics());

       /// check Android version
        legacyHtml = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // TextSize pre-determined
        WindowManager wm = getWindowManager();
        Display disp = wm.getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);
        int width = size.x;
        // Resize
        float referenceWidth = 2.25f;
        // Width in pixels divided by density in dots per inch gives the screen width in inches,
        // scaled so that 2.25 inches maps to 17. A 1080-pixel width at 480 dpi is 2.25 inches and
        // gives 17; 720 pixels at 320 dpi gives the same. setTextSize reads the value as scaled
        // pixels.
        textSize = ((float) width / getResources().getDisplayMetrics().densityDpi) / referenceWidth * 17;

        setTitle("Main HELP");
        // Runs last, because it reads textSize and versionName, which are set above.
        showHelpContent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        default:
            break;
        }
        // The home case finishes and still falls through to the superclass call, whose result is
        // returned for every item.
        return super.onOptionsItemSelected(item);
    }
}

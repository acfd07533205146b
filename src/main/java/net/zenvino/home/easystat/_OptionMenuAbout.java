/*
 * Shows an About page: a large heading with the app name and installed version name, then fixed
 * contact lines, all appended to one TextView. onCreate sets the layout and the Html API flag and
 * scales the text size the same way the help screens do. It then sets the title and calls
 * showAbout. The action bar's up button finishes the activity.
 */
package net.zenvino.home.easystat;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.Locale;

import io.fabric.sdk.android.Fabric;

public class _OptionMenuAbout extends AppCompatActivity {
    boolean isPreNougat;
    /**
     * Records the HTML markup of the most recent heading that showAbout appended.
     */
    String lastHtml;

    private void showAbout() {
        String NEWLINE = String.valueOf('\n');
        final TextView outputView = (TextView) findViewById(R.id.textView);

        String appName    = getString(R.string.app_name);
        PackageManager pm = getPackageManager();
        String pkgName    = getPackageName();  //自分のパッケージ
        // Starts empty, so if the package lookup throws NameNotFoundException, the heading shows
        // only the app name. The stack trace is printed and the page is still built.
        String version    = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Text is only appended, never cleared, so this leading newline separates the page from
        // whatever the TextView already holds.
        outputView.append(NEWLINE);
        lastHtml = "<h1><em>" + appName + "  " + version + "</em></h1>";
        appendHtml(lastHtml);
        outputView.append("Copyright (c)  2016-2020,  Example Team" + NEWLINE);
        outputView.append(NEWLINE);
        outputView.append("Sample City, Japan" + NEWLINE);
        outputView.append(NEWLINE);
        outputView.append("Email: support@example-team.example" + NEWLINE);
        outputView.append(NEWLINE);
        outputView.append(NEWLINE);
        lastHtml = "<h4>WEB page: example-team.example</h4>";
        appendHtml("<h4>WEB page: example-team.example</h4>");
        outputView.append(NEWLINE);
    }

    /**
     * Same parsing as the help screens: the one-argument Html.fromHtml before Nougat and
     * FROM_HTML_MODE_LEGACY after it. The result is appended, so earlier text stays.
     */
    public void appendHtml(String htmlString){
        TextView tv = (TextView) findViewById(R.id.textView);
        if (isPreNougat) tv.append(Html.fromHtml(htmlString));
        else             tv.append(Html.fromHtml(htmlString,Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._option_menu_about);
        Fabric.with(this, new Crashlytics());
        // Must be set before showAbout, whose headings go through appendHtml.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) isPreNougat = true; else isPreNougat = false;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // scale the text size by screen width in inches
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int dpiX = metrics.densityDpi;
        // Screen width in inches divided by 2.25, so a 2.25-inch-wide screen keeps the 17sp base
        // and wider screens get proportionally larger text.
        float dpiRatio = (float)size.x/(float)dpiX / 2.25f;

        final TextView outputView = (TextView) findViewById(R.id.textView);
        outputView.setTextSize(17.0f * dpiRatio);

        Locale currentLocale = Locale.getDefault();
        String myTitle = "ABOUT";
        boolean isJapanese = currentLocale.equals(Locale.JAPAN);

        setTitle(myTitle);
        showAbout();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // OptionMenu
            case android.R.id.home: {//ActionBarのホームボタン
                // Closes the page and returns to the screen that opened it.
                finish();
                return super.onOptionsItemSelected(item);
            }
        }
        return super.onOptionsItemSelected(item);
    }
}

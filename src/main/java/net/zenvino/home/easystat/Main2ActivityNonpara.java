/*
 * The main menu screen for nonparametric tests: it shows a layout of fifteen test buttons and two
 * text links, logs an analytics event when it opens, and sets the size of each label from the
 * screen's physical width. onCreate sets up crash reporting, inflates the layout, sends the event,
 * and then calls adjustTextSizes, which needs the inflated views. The options menu and every
 * button handler start another screen with the same request code 1000. The first text link returns
 * to Main1Activity by clearing the screens above it.
 */
package net.zenvino.home.easystat;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

/**
 * Keeps no fields: every view lookup and size value is local to the method that uses it.
 */
public class Main2ActivityNonpara extends AppCompatActivity {

    // OnCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting starts before setContentView, so a crash while the layout is inflated is
        // already reported.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.main2_nonpara);

        // fireBase
        String fb_name = getString(R.string.fb_nonparametirc);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // Only the exact resource text "true" adds the parameter; any other value logs the event
        // with an empty bundle.
        if(getString(R.string.fb_opt).equals("true")) {
            bundle.putString("screen name", "LoginActivity");
        }
        mFirebaseAnalytics.logEvent(fb_name, bundle);

        // Must come after setContentView, because the view lookups inside return null until the
        // layout is inflated.
        adjustTextSizes();
    }

    private void adjustTextSizes() {
        String title = getString(R.string.app_name);
        setTitle(title);

        float widthInches;
        float scale_main;
        float scale_txt;

        Display disp = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);
        // Width in inches is the pixel width divided by dots per inch, for example 1080 px at 480
        // dpi gives 2.25.
        widthInches = (float)size.x / getResources().getDisplayMetrics().densityDpi;
        // Scale the base font size of 16 by the screen width in inches
        scale_main = widthInches;
        // A width of 2.25 inches maps to the base size of 16, so the 1080 px, 480 dpi case gives
        // 2.25 / 2.25 * 16 = 16, and a 3.0 inch width gives about 21.3.
        scale_main /= 2.25f;
        scale_main *= 16.0f;

        // Locale.equals only matches Japanese with the country Japan, so a device set to plain
        // Japanese with no country gets the 1.4 factor.
        if (Locale.getDefault().equals(Locale.JAPAN)) {
            scale_txt = 1.2f;
        } else {
            scale_txt = 1.4f;
        }
        // With scale_main 16 this is 19.2 for the Japanese locale and 22.4 otherwise;
        // setTextSize(float) reads the value as scaled pixels.
        float scale_txt_size = scale_txt * scale_main;

        // Text size of the text field
        TextView tv_txt1 = findViewById(R.id.textView);
        tv_txt1.setTextSize(scale_txt_size);
        TextView tv_txt2 = findViewById(R.id.textView2);
        tv_txt2.setTextSize(scale_txt_size);

        // Text size of the buttons
        TextView tv_btn1 = findViewById(R.id.btn1);
        // All fifteen buttons share the unscaled base size, so only the two text fields get the
        // locale factor.
        tv_btn1.setTextSize(scale_main);
        TextView tv_btn2 = findViewById(R.id.btn2);
        tv_btn2.setTextSize(scale_main);
        TextView tv_btn3 = findViewById(R.id.btn3);
        tv_btn3.setTextSize(scale_main);
        TextView tv_btn4 = findViewById(R.id.btn4);
        tv_btn4.setTextSize(scale_main);
        TextView tv_btn5 = findViewById(R.id.btn5);
        tv_btn5.setTextSize(scale_main);
        TextView tv_btn6 = findViewById(R.id.btn6);
        tv_btn6.setTextSize(scale_main);
        TextView tv_btn7 = findViewById(R.id.btn7);
        tv_btn7.setTextSize(scale_main);
        TextView tv_btn8 = findViewById(R.id.btn8);
        tv_btn8.setTextSize(scale_main);
        TextView tv_btn9 = findViewById(R.id.btn9);
        tv_btn9.setTextSize(scale_main);
        TextView tv_btn10 = findViewById(R.id.btn10);
        tv_btn10.setTextSize(scale_main);
        TextView tv_btn11 = findViewById(R.id.btn11);
        tv_btn11.setTextSize(scale_main);
        TextView tv_btn12 = findViewById(R.id.btn12);
        tv_btn12.setTextSize(scale_main);
        TextView tv_btn13 = findViewById(R.id.btn13);
        tv_btn13.setTextSize(scale_main);
        TextView tv_btn14 = findViewById(R.id.btn14);
        tv_btn14.setTextSize(scale_main);
        TextView tv_btn15 = findViewById(R.id.btn15);
        tv_btn15.setTextSize(scale_main);
    }

    // onCreateOptionsMenu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The item IDs 0 to 6 given here are the cases that onOptionsItemSelected switches on, so
        // the two lists must change together.
        menu.add(Menu.NONE, 0, Menu.NONE, Locale.getDefault().equals(Locale.JAPAN) ?
                "Main Help, ヘルプ" : "Main Help");
        menu.add(Menu.NONE, 1, Menu.NONE, "All Clear");
        menu.add(Menu.NONE, 2, Menu.NONE, "What's New");
        menu.add(Menu.NONE, 3, Menu.NONE, "About");
        menu.add(Menu.NONE, 4, Menu.NONE, "Google play store");
        menu.add(Menu.NONE, 5, Menu.NONE, "Privacy policy");
        menu.add(Menu.NONE, 6, Menu.NONE, "Quit");

        // menu.add(title) gives the item the ID Menu.NONE, which is 0, so tapping this help icon
        // falls into case 0 and opens the help screen like the first entry.
        MenuItem addItem = menu.add("Action Button");
        addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        addItem.setIcon(android.R.drawable.ic_menu_help); // android標準
        // The base method returns true, which is what makes the menu show.
        return super.onCreateOptionsMenu(menu);
    }

    // onOptionsItemSelected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intentOption;
        // Each case only picks the screen class; the intents are built the same way and use the
        // same request code.
        switch (item.getItemId()) {
            case 0:
                intentOption = new Intent(getApplication(), _OptionMenuHelp.class);
                // The code 1000 is shared by every screen started from this activity, so it does
                // not tell which one returned a result.
                startActivityForResult(intentOption, 1000); // 1000 means any value
                break;
            case 1:
                intentOption = new Intent(getApplication(), _OptionMenuClearAll.class);
                startActivityForResult(intentOption, 1000);
                break;
            case 2:
                intentOption = new Intent(getApplication(), _OptionMenuWhatNew.class);
                startActivityForResult(intentOption, 1000);
                break;
            case 3:
                intentOption = new Intent(getApplication(), _OptionMenuAbout.class);
                startActivityForResult(intentOption, 1000);
                break;
            case 4:
                intentOption = new Intent(getApplication(), _OptionMenuLink.class);
                startActivityForResult(intentOption, 1000);
                break;
            case 5:
                intentOption = new Intent(getApplication(), _OptionMenuPolicy.class);
                startActivityForResult(intentOption, 1000);
                break;
            case 6:
                intentOption = new Intent(getApplication(), _OptionMenuQuit.class);
                startActivityForResult(intentOption, 1000);
                break;
            default:
                break;
        }
        // True is returned for every item, including unknown IDs that do nothing, so the selection
        // is never passed on to other handlers.
        return true;
    }

    /*--------------
     * Button Click event Monitoring
     ---------------*/
    // Button1 Click : Median
    public void button_onClick1(View v) {

        // Each button handler is public, returns void and takes a View, the signature a layout's
        // android:onClick attribute needs; each one opens one test screen.
        Intent intent = new Intent(getApplication(), MedianActivity.class);
        startActivityForResult(intent, 1000); // 1000 means any value
    }

    // Button2 Click : Mann Whitney U-test
    public void button_onClick2(View v) {

        Intent intent = new Intent(getApplication(), UtestActivity.class);
        startActivityForResult(intent, 1000); // 1000 means any value
    }

    // Button3 Click : Wilcoxon Signed Rank test
    public void button_onClick3(View v) {

        Intent intent = new Intent(getApplication(), WilSignRankActivity.class);
        startActivityForResult(intent, 1000); // 1000 means any value
    }

    // Button4 Click : X2 test (2x2 independent data)
    public void button_onClick4(View v) {

        Intent intent = new Intent(getApplication(), X2test_22_independActivity.class);
        startActivityForResult(intent, 1000); // 1000 means any value
    }

    // Button5 Click : McNemar
    public void button_onClick5(View v) {

        Intent intent = new Intent(getApplication(), McNemarActivity.class);
        startActivityForResult(intent, 1000); // 1000 means any value
    }

    // Button6 Click : Sign test
    public void button_onClick6(View v) {

        Intent intent = new Intent(getApplication(), SignTestActivity.class);
        startActivityForResult(intent, 1000); // 1000 means any value
    }

    // Button7 Click : Fisher
    public void button_onClick7(View v) {

        Intent intent = new Intent(getApplication(), FisherActivity.class);
        startActivityForResult(intent, 1000); // 1000 means any value
    }

    // Button8 Click : X2 test_GoodnessOfFit
    public void button_onClick8(View v) {

        Intent intent = new Intent(getApplication(), X2test_goodnessFitActivity.class);
        startActivityForResult(intent, 1000); // 1000 means any value
    }

    // Button9 Click : Kruskal-Wallis test
    public void button_onClick9(View v) {

        Intent intent = new Intent(getApplication(), KruskalWallisActivity.class);
        startActivityForResult(intent, 1000); // 1000 means any value
    }

    // Button10 Click : Spearman Rank correlation analysis
    public void button_onClick10(View v) {

        Intent intent = new Intent(getApplication(), SpearmanRankCorActivity.class);
        startActivityForResult(intent, 1000); // 1000 means any value
    }

    // Button11 Click : X2 test (multi-independent data)
    public void button_onClick11(View v) {

        Intent intent = new Intent(getApplication(), X2test_mn_independActivity.class);
        startActivityForResult(intent, 1000); // 1000 means any value
    }

    // Button12 Click : Median test
    public void button_onClick12(View v) {

        Intent intent = new Intent(getApplication(), Median_TestActivity.class);
        startActivityForResult(intent, 1000); // 1000 means any value
    }

    // Button13 Click : Binomial test 1
    public void button_onClick13(View v) {

        Intent intent = new Intent(getApplication(), BinomialTest_1Activity.class);
        startActivityForResult(intent, 1000); // 1000 means any value
    }

    // Button14 Click : Binomial test 2
    public void button_onClick14(View v) {

        Intent intent = new Intent(getApplication(), BinomialTest_2Activity.class);
        startActivityForResult(intent, 1000); // 1000 means any value
    }

    // Button15 Click : Two-sample proportion test
    public void button_onClick15(View v) {

        Intent intent = new Intent(getApplication(), TwoSampPropActivity.class);
        startActivityForResult(intent, 1000); // 1000 means any value
    }

    // Text Click : back to Main1Activity
    public void txt_onClick1(View v) {

        Intent intent = new Intent(getApplication(), Main1Activity.class);
        // With CLEAR_TOP, if Main1Activity is already in the task, the screens above it, this one
        // included, are finished and it comes to the front instead of being stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1000); // 1000 means any value
    }

    // Text Click : Not defined
    public void txt_onClick2(View v) {
        // Taps on the second text field are accepted and ignored, so the layout's click binding
        // still finds a matching method.
        return;
    }


}

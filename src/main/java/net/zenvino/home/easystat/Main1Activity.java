/*
 * Shows the parametric test menu, sizes its texts to the screen width and opens a test screen from
 * each of thirteen button handlers. The option menu is built from OPTION_TITLES, with each item's
 * id equal to its index, and a selection opens the screen at that index of OPTION_SCREENS. Every
 * screen, the non-parametric menu included, is opened through start with the same request code.
 * Creating the screen logs an analytics event.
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
 * Start screen: the menu of the parametric tests. Its heading text switches to the menu of the
 * non-parametric tests (Main2ActivityNonpara), whose own heading comes back here.
 */
public class Main1Activity extends AppCompatActivity {

    // Option menu ids 0 to 6, in the order of Main2ActivityNonpara's option menu
    static final Class<?>[] OPTION_SCREENS = {_OptionMenuHelp.class, _OptionMenuClearAll.class,
            _OptionMenuWhatNew.class, _OptionMenuAbout.class, _OptionMenuLink.class,
            _OptionMenuPolicy.class, _OptionMenuQuit.class};
    /**
     * Must hold as many entries as OPTION_SCREENS: the menu is built from this array, while
     * selections are looked up in the other.
     */
    static final String[] OPTION_TITLES = {"Main Help", "All Clear", "What's New", "About",
            "Google play store", "Privacy policy", "Quit"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.main1_para);

        // fireBase
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // The screen name goes into the event only when this resource is exactly "true"; otherwise
        // an empty bundle is logged under the same event name.
        if (getString(R.string.fb_opt).equals("true")) {
            bundle.putString("screen name", "LoginActivity");
        }
        mFirebaseAnalytics.logEvent(getString(R.string.fb_parametric), bundle);

        adjustTextSizes();
    }

    private void adjustTextSizes() {
        setTitle(getString(R.string.app_name));

        Display disp = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);
        // Base size 16 on a screen 2.25 inches wide, as in the non-parametric menu
        float scale_main = (float) size.x / getResources().getDisplayMetrics().densityDpi / 2.25f * 16.0f;
        float scale_txt = Locale.getDefault().equals(Locale.JAPAN) ? 1.2f : 1.4f;

        ((TextView) findViewById(R.id.textView)).setTextSize(scale_txt * scale_main);
        ((TextView) findViewById(R.id.textView2)).setTextSize(scale_txt * scale_main);
        // Thirteen ids, one per button_onClick handler below. Each view is cast to TextView, so
        // each must be a TextView or a subclass such as Button.
        int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7,
                R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12, R.id.btn13};
        for (int id : buttons) {
            ((TextView) findViewById(id)).setTextSize(scale_main);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The index is the item id, which onOptionsItemSelected uses as the index into
        // OPTION_SCREENS. Only item 0 gets a Japanese label, and only in ja_JP.
        for (int i = 0; i < OPTION_TITLES.length; i++) {
            menu.add(Menu.NONE, i, Menu.NONE, i == 0 && Locale.getDefault().equals(Locale.JAPAN) ?
                    "Main Help, ヘルプ" : OPTION_TITLES[i]);
        }
        // Id 0 as well: the help icon opens the main help
        MenuItem addItem = menu.add("Action Button");
        // Shown as an icon in the action bar when there is space; without room it moves to the
        // overflow menu.
        addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        addItem.setIcon(android.R.drawable.ic_menu_help);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids outside 0..6 open nothing. True is returned for every item, so no selection reaches
        // super.
        if (item.getItemId() >= 0 && item.getItemId() < OPTION_SCREENS.length) {
            start(OPTION_SCREENS[item.getItemId()]);
        }
        return true;
    }

    private void start(Class<?> screen) {
        // Built from the application context and started for a result, so each screen opens on top
        // of this one.
        startActivityForResult(new Intent(getApplication(), screen), 1000); // 1000 means any value
    }

    /*--------------
     * Button Click event Monitoring
     ---------------*/
    public void button_onClick1(View v) { start(MeanSemActivity.class); }
    public void button_onClick2(View v) { start(OneSampleTtestActivity.class); }
    public void button_onClick3(View v) { start(SdSemConvActivity.class); }
    public void button_onClick4(View v) { start(FtestActivity.class); }
    public void button_onClick5(View v) { start(LeveneTestActivity.class); }
    public void button_onClick6(View v) { start(TtestActivity.class); }
    public void button_onClick7(View v) { start(PairedTActivity.class); }
    public void button_onClick8(View v) { start(LinearRegActivity.class); }
    public void button_onClick9(View v) { start(CorreTestTwoSampActivity.class); }
    public void button_onClick10(View v) { start(CorreTestOneSampActivity.class); }
    public void button_onClick11(View v) { start(ShapiroActivity.class); }
    public void button_onClick12(View v) { start(AnovaActivity.class); }
    public void button_onClick13(View v) { start(BonferroActivity.class); }

    // Text Click : this menu (parametric tests)
    public void txt_onClick1(View v) {
    }

    // Text Click : to Main2ActivityNonpara (non-parametric tests)
    public void txt_onClick2(View v) {
        // Opens the other menu on top of this one rather than replacing it.
        start(Main2ActivityNonpara.class);
    }
}

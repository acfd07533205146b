/*
 * Robolectric tests of the app's start menu. The tests check that each numbered button opens its
 * parametric test screen and that the option menu items start their screens. They also check that
 * a text link switches to the non-parametric menu, whose buttons open those screens and whose own
 * link goes back with CLEAR_TOP set. Screens helpers do the work: they open activities, tap views,
 * and follow each started intent by opening the expected class with that intent.
 */
package net.zenvino.home.easystat;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Main1ActivityTest {

    /** Each menu button starts its test screen, which opens. */
    private static void buttonsStart(Activity menu, Class<?>... screens) {
        // The i-th class is paired with the button whose id name is "btn" plus i + 1, so the
        // varargs order must match the layout's numbering; for example, index 0 looks up btn1.
        for (int i = 0; i < screens.length; i++) {
            // The id is looked up by name at run time, so a class list longer than the buttons in
            // the layout fails here or in the tap, not at compile time.
            int id = menu.getResources().getIdentifier("btn" + (i + 1), "id", menu.getPackageName());
            Screens.tap(menu, id);
            // follow pops the intent this tap queued and checks its class, so each tap is matched
            // with its own started screen and the queue stays in step for the next button.
            Screens.follow(menu, screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void startScreenOpensEachParametricTest() {
        Activity menu = Screens.open(Main1Activity.class);
        assertEquals("Stats tester", menu.getTitle());
        buttonsStart(menu, MeanSemActivity.class, OneSampleTtestActivity.class, SdSemConvActivity.class,
            FtestActivity.class, LeveneTestActivity.class, TtestActivity.class, PairedTActivity.class,
            LinearRegActivity.class, CorreTestTwoSampActivity.class, CorreTestOneSampActivity.class,
            ShapiroActivity.class, AnovaActivity.class, BonferroActivity.class);
    }

    @Test
    public void optionMenuOpensItsScreens() {
        Activity menu = Screens.open(Main1Activity.class);
        RoboMenu options = new RoboMenu(menu);
        menu.onCreateOptionsMenu(options);
        // The menu holds eight items but only seven screen classes follow; the eighth item, at
        // index 7, is a help icon that is checked on its own below.
        assertEquals(8, options.size());
        Class<?>[] screens = {_OptionMenuHelp.class, _OptionMenuClearAll.class, _OptionMenuWhatNew.class,
            _OptionMenuAbout.class, _OptionMenuLink.class, _OptionMenuPolicy.class, _OptionMenuQuit.class};
        for (int i = 0; i < screens.length; i++) {
            // The selection handler is called directly with the menu items that
            // onCreateOptionsMenu filled, in the same index order as the screens array.
            menu.onOptionsItemSelected(options.getItem(i));
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // intent started by the item just selected.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // the help icon
        menu.onOptionsItemSelected(options.getItem(7));
        assertEquals(_OptionMenuHelp.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchesToNonParametricMenuAndBack() {
        Activity menu = Screens.open(Main1Activity.class);
        // Tapping this text view is the switch from the parametric menu to the non-parametric one.
        Screens.tap(menu, R.id.textView2);
        Activity nonpara = Screens.follow(menu, Main2ActivityNonpara.class);
        buttonsStart(nonpara, MedianActivity.class, UtestActivity.class, WilSignRankActivity.class,
            X2test_22_independActivity.class, McNemarActivity.class, SignTestActivity.class, FisherActivity.class,
            X2test_goodnessFitActivity.class, KruskalWallisActivity.class, SpearmanRankCorActivity.class,
            X2test_mn_independActivity.class, Median_TestActivity.class, BinomialTest_1Activity.class,
            BinomialTest_2Activity.class, TwoSampPropActivity.class);
        Screens.tap(nonpara, R.id.textView);
        Intent back = shadowOf(nonpara).getNextStartedActivity();
        assertEquals(Main1Activity.class.getName(), back.getComponent().getClassName());
        // A bit test rather than equality, so other flags on the intent are allowed as long as
        // CLEAR_TOP is set.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}

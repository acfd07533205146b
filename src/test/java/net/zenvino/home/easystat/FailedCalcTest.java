/*
 * A single test loops over every screen in the array. For each one it runs the example and Calc so
 * that a good result exists. It then types "1 x", whose letter the screens reject as data, presses
 * Calc again, and expects Share to ask for a Calc. Screens with a single input field take the text
 * in edTxt_INPUT, and the rest take it in their first group field.
 */
package net.zenvino.home.easystat;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On every test screen, a Calc that fails after a good one leaves Share refused: neither the old result nor the error goes out. */
@RunWith(RobolectricTestRunner.class)
public class FailedCalcTest {
    /**
     * There are 27 screen classes here, and a screen left out of this array is not covered by the
     * check.
     */
    private static final Class<?>[] SCREENS = {
            AnovaActivity.class, BinomialTest_1Activity.class, BinomialTest_2Activity.class, BonferroActivity.class,
            CorreTestOneSampActivity.class, CorreTestTwoSampActivity.class, FisherActivity.class, FtestActivity.class,
            KruskalWallisActivity.class, LeveneTestActivity.class, LinearRegActivity.class, McNemarActivity.class,
            MeanSemActivity.class, MedianActivity.class, Median_TestActivity.class, OneSampleTtestActivity.class,
            PairedTActivity.class, ShapiroActivity.class, SignTestActivity.class, SpearmanRankCorActivity.class,
            TtestActivity.class, TwoSampPropActivity.class, UtestActivity.class, WilSignRankActivity.class,
            X2test_22_independActivity.class, X2test_goodnessFitActivity.class, X2test_mn_independActivity.class};

    @Test
    public void failedCalcAfterAGoodOneLeavesShareRefused() {
        for (Class<?> screenClass : SCREENS) {
            Activity screen = Screens.open(screenClass.asSubclass(Activity.class));
            Screens.exampleAndCalc(screen);
            // findViewById returns null when the layout has no view with that id, and that marks
            // the multi-group screens.
            boolean oneInput = screen.findViewById(R.id.edTxt_INPUT) != null;
            // Typing into one field leaves any other group fields with the example data, so the
            // letter alone makes Calc fail.
            Screens.type(screen, oneInput ? R.id.edTxt_INPUT : R.id.edTxt_INPUT_A, "1 x");
            Screens.tap(screen, R.id.btn_CALC);
            Screens.assertAsksForCalc(screen, R.id.btn_SHARE);
        }
    }
}

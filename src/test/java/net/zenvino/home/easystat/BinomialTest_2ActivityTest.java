/*
 * Checks the normal-approximation binomial screen, which takes Po, the sample size n and pS. It
 * reports Z and a two-tailed p both without and with a continuity correction. The tests cover the
 * example, Z values worked out by hand, input messages including n = 0, copy, share, reopen and
 * clear, and the case where pS equals Po.
 */
package net.zenvino.home.easystat;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BinomialTest_2ActivityTest {

    @Test
    public void exampleGivesUncorrectedAndCorrectedPAndHelpOpens() {
        Activity screen = Screens.open(BinomialTest_2Activity.class);
        String out = Screens.exampleAndCalc(screen);
        // The expected Z fits the rounded count 4/30 rather than 0.1333: (0.13333 - 0.3) /
        // sqrt(0.3 x 0.7 / 30) = -0.16667 / 0.083666 = -1.99205. The correction shrinks the gap by
        // 1/(2 x 30) = 0.016667 to 0.15, which gives -1.79284.
        Screens.assertContainsAll(out, "Num of successes (n * pS) = 4",
                "-- Continuity not corrected --\n    Z = -1.9920477\n\n        p = 0.046366 * (2 tails)",
                "-- Continuity corrected --\n    Z = -1.7928429\n\n        p = 0.072998 NS (2 tails)");
        // The graph button is expected to stay invisible here as well.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_GRAPH).getVisibility());

        Screens.assertHelpStartsWith(screen, BinomialTest_2Help.class, "[" + screen.getString(R.string.binomial_test_2));
    }

    @Test
    public void ownDataAgreeWithNormalApproximation() {
        Activity screen = Screens.open(BinomialTest_2Activity.class);
        // 60 of 100 at 0.5: Z = 0.1/0.05 = 2, corrected (0.1 - 0.005)/0.05 = 1.9
        String out = Screens.calc(screen, "0.5 100 0.6");
        Screens.assertContainsAll(out, "Z = 2.0\n\n        p = 0.045500 *", "p = 0.057433 NS");
        // 450 of 1000 at 0.5 (n > 100 is accepted here): both Z negative, p from scipy
        out = Screens.calc(screen, "0.5, 1000, 0.45");
        Screens.assertContainsAll(out, "Z = -3.1622777\n\n        p = 0.001565 **",
                "Z = -3.1306548\n\n        p = 0.001744 **");
    }

    @Test
    public void inputMistakesShowRedMessages() {
        Activity screen = Screens.open(BinomialTest_2Activity.class);
        Screens.assertRedStart(screen, "", "No Data.");
        Screens.assertRedStart(screen, "0.3 x 0.1", "Can not enter  'x'.");
        Screens.assertRedStart(screen, "0.3 30", "3 data needed.");
        Screens.assertRedStart(screen, "0.3 30 0.1 4", "Too many data.");
        Screens.assertRedStart(screen, "1.3 30 0.1", "Po (1.3) : Enter 0.0 ~ 1.0");
        Screens.assertRedStart(screen, "0.3 30.5 0.1", "Sample size (30.5) is not a whole number.");
        Screens.assertRedStart(screen, "0.3 -3 0.1", "Sample size (-3.0) is smaller than 0.");
        // Zero gets a message of its own, separate from the check for negative sizes.
        Screens.assertRedStart(screen, "0.3 0 0.1", "Sample size (0.0) is smaller than 1.");
        Screens.assertRedStart(screen, "0.3 1e9 0.1", "Sample size (1.0E9) is too big.");
        Screens.assertRedStart(screen, "0.3 30 1.2", "pS (1.2) : Enter 0.0 ~ 1.0");
    }

    @Test
    public void copyShareReopenAndClear() {
        Activity screen = Screens.open(BinomialTest_2Activity.class);
        String out = Screens.exampleAndCalc(screen);
        assertEquals(out, Screens.copy(screen));
        Screens.assertShared(screen, "Binomial II", out);

        // Reopening must bring back the example input and the same output.
        Activity again = Screens.assertReopenRestores(BinomialTest_2Activity.class, "0.3\n30\n0.1333\n", out);

        Screens.assertClearEmpties(again);
        Screens.assertAsksForCalc(again, R.id.btn_SHARE);
    }

    @Test
    public void sampleProportionEqualToCLeavesNoCorrectedDifference() {
        // 30 x 0.3 = 9 exactly, so the gap is zero. The corrected Z is expected to be 0.0 with p =
        // 1, not a value pushed past zero by the 1/(2n) term.
        String out = Screens.calc(Screens.open(BinomialTest_2Activity.class), "0.3 30 0.3");
        Screens.assertContainsAll(out, "-- Continuity corrected --\n    Z = 0.0\n\n        p = 1.000000 NS (2 tails)");
    }
}

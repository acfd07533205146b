/*
 * Robolectric tests of the two-sample proportion screen. It reads n1 N1 n2 N2, the count and size
 * of each sample, and prints a Z test with and without continuity correction. The tests compare
 * its text with hand calculations and check the red input messages, copy, share, reopen and clear.
 */
package net.zenvino.home.easystat;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TwoSampPropActivityTest {

    @Test
    public void exampleGivesUncorrectedAndCorrectedPAndHelpOpens() {
        Activity screen = Screens.open(TwoSampPropActivity.class);
        String out = Screens.exampleAndCalc(screen);
        // Example 60/200 against 25/131: the pooled 85/331 gives se = 0.049103, so Z = 0.109160 /
        // 0.049103 = 2.223066. The correction takes 0.5 * (1/200 + 1/131) = 0.006317 off the
        // difference, giving 2.0944235.
        Screens.assertContainsAll(out, "pS1 = 0.30000,   pS2 = 0.19084",
                "-- Continuity not corrected --\n     Z = 2.223066\n\n        p = 0.026211 * (2 tails)",
                "-- Continuity corrected --\n     Z = 2.0944235\n\n        p = 0.036222 * (2 tails)");

        Screens.assertHelpStartsWith(screen, TwoSampPropHelpActivity.class,
                "[" + screen.getString(R.string.two_samp_prop_2));
    }

    @Test
    public void ownDataAgreeWithHandCalculation() {
        Activity screen = Screens.open(TwoSampPropActivity.class);
        // 10/20 against 5/20: pooled 0.375, se = 0.153093, Z = 1.632993, corrected 1.306395
        String out = Screens.calc(screen, "10\n20\n5\n20");
        // Both are two-tailed p values, for Z = 1.632993 and for the corrected 1.306395, and both
        // are above 0.05.
        Screens.assertContainsAll(out, "p = 0.102470 NS", "p = 0.191418 NS");
        // the groups swapped: the corrected Z keeps the sign of pS1 - pS2
        out = Screens.calc(screen, "5, 20, 10, 20");
        Screens.assertContainsAll(out, "Z = -1.6329932", "Z = -1.3063946");
    }

    @Test
    public void inputMistakesShowRedMessages() {
        Activity screen = Screens.open(TwoSampPropActivity.class);
        Screens.assertRedStart(screen, "", "No Data.");
        Screens.assertRedStart(screen, "60 200 2x 131", "Can not enter  '2x'.");
        Screens.assertRedStart(screen, "60 200 25", "4 data needed.");
        Screens.assertRedStart(screen, "60 200 25 131 1", "Too many data.");
        // The sign checks print the value as a decimal (-1.0), while the n > N checks print it
        // whole (260); the expected texts keep both forms.
        Screens.assertRedStart(screen, "-1 200 25 131", "n1 (-1.0) is smaller than 0.");
        Screens.assertRedStart(screen, "60 200 25 -131", "N2 (-131.0) is smaller than 0.");
        // A sample size of 0 is refused before its count of 0 is judged.
        Screens.assertRedStart(screen, "0 0 5 10", "N1 (0.0) is not larger than 0.");
        Screens.assertRedStart(screen, "60 200.5 25 131", "N1 (200.5) is not a whole number.");
        Screens.assertRedStart(screen, "60 200 25.5 131", "n2 (25.5) is not a whole number.");
        Screens.assertRedStart(screen, "260 200 25 131", "n1 (260) is larger than N1 (200)");
        Screens.assertRedStart(screen, "60 200 225 131", "n2 (225) is larger than N2 (131)");
    }

    @Test
    public void copyShareReopenAndClear() {
        Activity screen = Screens.open(TwoSampPropActivity.class);
        String out = Screens.exampleAndCalc(screen);
        assertEquals(out, Screens.copy(screen));
        Screens.assertShared(screen, "Two-sample proportion", out);

        Activity again = Screens.assertReopenRestores(TwoSampPropActivity.class, "60\n200\n25\n131\n", out);

        Screens.assertClearEmpties(again);
        Screens.assertAsksForCalc(again, R.id.btn_SHARE);
    }

    @Test
    public void equalProportionsGiveZZeroAndPOneWithAndWithoutCorrection() {
        Activity screen = Screens.open(TwoSampPropActivity.class);
        for (String input : new String[]{"0 10 0 20", "5 10 10 20"}) {
            String out = Screens.calc(screen, input);
            // split with limit -1 keeps trailing empty pieces, so pieces minus one counts the
            // phrase even at the very end. Exactly two matches means that Z = 0 and p = 1 hold for
            // both tests, with a pooled proportion of 0 (0/10, 0/20) and of 0.5 (15/30).
            assertEquals(out, 2, out.split("Z = 0.0\n\n        p = 1.000000 NS", -1).length - 1);
        }
    }
}

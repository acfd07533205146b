/*
 * Checks the exact binomial screen, which takes three numbers: Po, the sample size n and pS. The
 * tests cover the built-in example, two-tailed p values checked by hand, the red messages for bad
 * input, and copy, share, reopen and clear.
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
public class BinomialTest_1ActivityTest {

    @Test
    public void exampleGivesExactPAndHelpOpens() {
        Activity screen = Screens.open(BinomialTest_1Activity.class);
        String out = Screens.exampleAndCalc(screen);
        // The example is Po 0.3, n 30 and pS 0.1333. 30 x 0.1333 = 3.999, which is shown as 4
        // successes.
        Screens.assertContainsAll(out, "Number of successes (n * pS) = 4", "p = 0.060310 NS (2 tails)");
        // The graph button is expected to stay invisible on this screen.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_GRAPH).getVisibility());

        Screens.assertHelpStartsWith(screen, BinomialTest_1Help.class, "[" + screen.getString(R.string.binomial_test_1));
    }

    @Test
    public void ownDataAgreeWithHandCalculation() {
        Activity screen = Screens.open(BinomialTest_1Activity.class);
        // 2 of 10 at 0.5: 2 (1 + 10 + 45)/1024
        String out = Screens.calc(screen, "0.5 10 0.2");
        Screens.assertContainsAll(out, "successes (n * pS) = 2", "p = 0.109375 NS");
        // 18 of 20 at 0.5: 2 (190 + 20 + 1)/2^20
        out = Screens.calc(screen, "0.5, 20, 0.9");
        Screens.assertContainsAll(out, "successes (n * pS) = 18", "p = 0.000402 **");
    }

    @Test
    public void inputMistakesShowRedMessages() {
        Activity screen = Screens.open(BinomialTest_1Activity.class);
        Screens.assertRedStart(screen, "", "No Data.");
        Screens.assertRedStart(screen, "0.3 x 0.1", "Can not enter  'x'.");
        // Too few numbers and too many numbers each have their own message.
        Screens.assertRedStart(screen, "0.3 30", "3 data needed.");
        Screens.assertRedStart(screen, "0.3 30 0.1 4", "Too many data.");
        Screens.assertRedStart(screen, "1.3 30 0.1", "Po (1.3) : Enter 0.0 ~ 1.0");
        Screens.assertRedStart(screen, "0.3 30.5 0.1", "Sample size (30.5) is not a whole number.");
        // The messages echo the parsed double, so -3 appears as -3.0 and 1e9 as 1.0E9.
        Screens.assertRedStart(screen, "0.3 -3 0.1", "Sample size (-3.0) is smaller than 0.");
        Screens.assertRedStart(screen, "0.3 1e9 0.1", "Sample size (1.0E9) is too big.");
        Screens.assertRedStart(screen, "0.3 30 1.2", "pS (1.2) : Enter 0.0 ~ 1.0");
        // the exact method stops above n = 100
        Screens.assertRedStart(screen, "0.3 101 0.1", " Sample size is 101.\n This exact method can not accept n > 100.");
    }

    @Test
    public void copyShareReopenAndClear() {
        Activity screen = Screens.open(BinomialTest_1Activity.class);
        String out = Screens.exampleAndCalc(screen);
        assertEquals(out, Screens.copy(screen));
        Screens.assertShared(screen, "Binomial I", out);

        // Reopening must bring back the example input, one number per line, together with the same
        // output.
        Activity again = Screens.assertReopenRestores(BinomialTest_1Activity.class, "0.3\n30\n0.1333\n", out);

        Screens.assertClearEmpties(again);
        // After Clear, Share is expected to ask for a calculation first.
        Screens.assertAsksForCalc(again, R.id.btn_SHARE);
    }
}

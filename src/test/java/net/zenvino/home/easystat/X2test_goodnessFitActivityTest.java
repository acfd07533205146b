/*
 * Robolectric tests of the chi-square goodness-of-fit screen. It reads an observed and an expected
 * frequency per line and needs equal sums and at least 2 categories. It then prints X2 on df =
 * categories - 1 with its p. The tests cover hand-calculated results, input errors, copy, share,
 * reopen and clear.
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
public class X2test_goodnessFitActivityTest {

    @Test
    public void exampleGivesChiSquareDfAndPAndHelpOpens() {
        Activity screen = Screens.open(X2test_goodnessFitActivity.class);
        String out = Screens.exampleAndCalc(screen);
        // The example has 4 lines, so df = 3, and p = 0.057558 is just above 0.05.
        Screens.assertContainsAll(out, "1:    15    20.0", "Sum of Observed Freq. = 80\n   Sum of Expected Freq. = 80.0",
                "X2 = 7.5,   df = 3", "p = 0.057558 NS", "Ho was not rejected.");
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_GRAPH).getVisibility());

        Screens.assertHelpStartsWith(screen, X2test_goodnessFitHelpActivity.class,
                "[" + screen.getString(R.string.x2_test_fit));
    }

    @Test
    public void ownDataAgreeWithHandCalculation() {
        Activity screen = Screens.open(X2test_goodnessFitActivity.class);
        // (25 + 25)/25 + 0 = 2 on df 2: p = exp(-1)
        String out = Screens.calc(screen, "30 25\n20 25\n50, 50");
        // On df 2 the chi-square p is exp(-X2 / 2), so X2 = 2 gives exp(-1).
        Screens.assertContainsAll(out, "X2 = 2.0,   df = 2", "p = 0.367879 NS");
        // 100/20 + 100/20 = 10 on df 1
        out = Screens.calc(screen, "10 20\n30 20");
        // (10 - 20)^2 / 20 + (30 - 20)^2 / 20 = 10 on df 1; a p below 0.01 gets two stars.
        Screens.assertContainsAll(out, "X2 = 10.0,   df = 1", "p = 0.001565 **");
    }

    @Test
    public void inputMistakesShowRedMessages() {
        Activity screen = Screens.open(X2test_goodnessFitActivity.class);
        Screens.assertRedStart(screen, "", "No Data.");
        Screens.assertRedStart(screen, "15 20\n20 x", "Can not enter  'x'.");
        Screens.assertRedStart(screen, "15 20\n-1 20", "Can not enter  '-1'.");
        // An expected frequency of 0 is refused, since it would be the divisor in (O - E)^2 / E.
        Screens.assertRedStart(screen, "15 20\n20 0", "Can not enter  '0'.");
        Screens.assertRedStart(screen, "15 20\n20", "Lacking data at line 2.");
        Screens.assertRedStart(screen, "15 20 20\n20 20", "Too many data at line 1.");
        Screens.assertRedStart(screen, "20 20", "At least 2 categories are needed.");
        // the two sums must be equal (Help)
        Screens.assertRedStart(screen, "15 20\n20 20",
                "Sum of Observed Freq. (35) and\nSum of Expected Freq. (40.0) are not equal.");
    }

    @Test
    public void copyShareReopenAndClear() {
        Activity screen = Screens.open(X2test_goodnessFitActivity.class);
        String out = Screens.exampleAndCalc(screen);
        assertEquals(out, Screens.copy(screen));
        Screens.assertShared(screen, "Chi-square goodness of fit", out);

        Activity again = Screens.open(X2test_goodnessFitActivity.class);
        // The example input is stored with its expected values written to one decimal.
        assertTrue(Screens.text(again, R.id.edTxt_INPUT).startsWith("15     20.0\n20     20.0"));
        assertEquals(out, Screens.text(again, R.id.edTxt_OUTPUT));

        Screens.assertClearEmpties(again);
        Screens.assertAsksForCalc(again, R.id.btn_SHARE);
    }
}

/*
 * Robolectric tests of the 2 x 2 chi-square independence screen. It prints the table with totals,
 * a note on small frequencies, and X2 with its p both without and with Yates' continuity
 * correction. Results are checked against hand calculation and against Screens.chiSquarePOneDf,
 * and the tests also cover input errors, copy, share, reopen and clear.
 */
package net.zenvino.home.easystat;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class X2test_22_independActivityTest {

    @Test
    public void exampleGivesChiSquareAndYatesAndOpensHelp() {
        X2test_22_independActivity screen = Screens.open(X2test_22_independActivity.class);
        // Worked out: ad - bc = 35*55 - 15*76 = 785 and N = 181, so X2 = 181 * 616225 / 50893500 =
        // 2.1915712. With Yates, (785 - 90.5)^2 gives 1.7153816.
        String out = Screens.exampleAndCalc(screen);
        // X2 = 181 * 785^2 / (50 * 131 * 111 * 70); Yates: (785 - 90.5)^2 instead of 785^2
        Screens.assertContainsAll(out, "     35     15     |    50\n     76     55     |    131\n",
                "All frequencies were  >= 5", "X2 = 2.1915712\n\n        p = 0.138768 NS",
                "X2 = 1.7153816\n\n        p = 0.190288 NS");
        // This screen offers no graph, so its button stays invisible after a calculation.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_GRAPH).getVisibility());

        Screens.assertHelpStartsWith(screen, X2test_22_independHelpActivity.class,
                "[" + screen.getString(R.string.x2_test_22));
    }

    @Test
    public void smallFrequenciesAndReference() {
        X2test_22_independActivity screen = Screens.open(X2test_22_independActivity.class);
        // 3 1 / 1 3: X2 = 8 * 8^2 / 4^4 = 2.0; Yates (8 - 4)^2 -> 0.5
        String out = Screens.calc(screen, "3 1\n1 3");
        Screens.assertContainsAll(out, "(Frequency < 5) was found", "X2 = 2.0\n", "X2 = 0.5\n");
        // The first printed p belongs to the uncorrected X2 and the second to the corrected one;
        // the 1e-6 tolerance matches the six printed decimals.
        assertEquals(Screens.chiSquarePOneDf(2.0), Screens.printedPValues(out).get(0), 1e-6);
        assertEquals(Screens.chiSquarePOneDf(0.5), Screens.printedPValues(out).get(1), 1e-6);
        // 10 20 / 30 40: X2 = 100 * 200^2 / (30 * 70 * 40 * 60) = 0.7936508
        out = Screens.calc(screen, "10,20\n30,40");
        // Here ad - bc = -200, and its sign drops out when squared.
        assertTrue(out, out.contains("X2 = 0.7936508"));
        assertEquals(Screens.chiSquarePOneDf(0.79365079), Screens.printedPValues(out).get(0), 1e-6);
    }

    @Test
    public void inputMistakesShowRedMessages() {
        X2test_22_independActivity screen = Screens.open(X2test_22_independActivity.class);
        Screens.assertRed(screen, "", "No Data.\n");
        Screens.assertRed(screen, "1 2", "2 lines are needed.\n");
        Screens.assertRed(screen, "1 2\n3 4\n5 6", "Too many lines.\n");
        Screens.assertRed(screen, "1 2\n3 a", "Can not enter  'a'.");
        // A negative count is refused with the same message as a letter.
        Screens.assertRed(screen, "1 -2\n3 4", "Can not enter  '-2'.");
        // 1,000,000 is the largest count accepted.
        Screens.assertRed(screen, "1 2\n3 1000001", "Can not enter  >1,000,000.\n");
        Screens.assertRed(screen, "1 2 3\n3 4", "Too many data on one line.");
        Screens.assertRed(screen, "1\n3 4", "2 data are needed on one line.\n");
        Screens.assertRed(screen, " \n3 4", "SPACE(\" \") found on the 1st line.\n");
        Screens.assertRed(screen, "0 0\n0 0", "All values are 0.");
        // The second column adds to 0, so its expected counts would be 0.
        Screens.assertRed(screen, "1 0\n1 0", "A row or column total is 0.");
        Screens.assertAsksForCalc(screen, R.id.btn_SHARE);
    }

    @Test
    public void copyShareClearAndReopen() {
        X2test_22_independActivity screen = Screens.open(X2test_22_independActivity.class);
        String out = Screens.exampleAndCalc(screen);

        assertEquals(out, Screens.copy(screen));

        Screens.assertShared(screen, screen.getString(R.string.short_x2_test_22), out);

        X2test_22_independActivity again = Screens.open(X2test_22_independActivity.class);
        assertEquals("35    15\n76    55\n", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals(out.trim(), Screens.text(again, R.id.edTxt_OUTPUT).trim());

        Screens.assertClearEmpties(again);
    }

    @Test
    public void yatesCorrectionStopsAtZeroWhenTheDifferenceIsAtMostHalfN() {
        // |ad - bc| = 1 <= N/2 = 1.5: the corrected X2 is 0 and p is 1
        String out = Screens.calc(Screens.open(X2test_22_independActivity.class), "1 0\n1 1");
        assertTrue(out, out.contains("--- Continuity corrected ---\n    X2 = 0.0\n\n        p = 1.000000 NS"));
    }
}

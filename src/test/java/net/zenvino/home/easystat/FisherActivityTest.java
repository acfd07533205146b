/*
 * Robolectric tests check the 2x2 Fisher exact test screen. They compare its printed p values with
 * a reference p computed here from the hypergeometric distribution, and with chi-square values
 * worked by hand, including the Yates correction. They also check the red input messages, copy,
 * share, reopen and clear, and the edge tables where chi-square cannot be computed. The input is
 * two lines of two counts, a b and then c d.
 */
package net.zenvino.home.easystat;

import android.view.View;

import org.apache.commons.math3.distribution.HypergeometricDistribution;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FisherActivityTest {

    /** Two-sided Fisher p: sum of the tables with fixed margins no more likely than a. */
    private static double fisher(int a, int b, int c, int d) {
        // Arguments are population N = a+b+c+d, successes = first column total a+c, and draws =
        // first row total a+b, so the count x stands for cell a with all margins fixed.
        HypergeometricDistribution h = new HypergeometricDistribution(a + b + c + d, a + c, a + b);
        double observed = h.probability(a), p = 0;
        for (int x = h.getSupportLowerBound(); x <= h.getSupportUpperBound(); x++) {
            // The relative slack of 1e-7 keeps tables whose probability equals the observed one
            // but differs by rounding. Without it, the mirrored table in the 3 1 / 1 3 case below
            // could be dropped.
            if (h.probability(x) <= observed * (1 + 1e-7)) p += h.probability(x);
        }
        return p;
    }

    @Test
    public void exampleGivesExactPAndOpensHelp() {
        FisherActivity screen = Screens.open(FisherActivity.class);
        String out = Screens.exampleAndCalc(screen);
        Screens.assertContainsAll(out, "[### Fisher's exact test ###]",
                "p = 0.172559 NS (2 tails)\n             --> Ho was not rejected.");
        // printedPValues returns the p values in output order, and index 0 is Fisher's p.
        assertEquals(fisher(35, 15, 76, 55), Screens.printedPValues(out).get(0), 1e-6);
        // X2 is the plain chi-square and X2Y the Yates-corrected one, each with its one-df p.
        Screens.assertContainsAll(out, "X2   = 2.1915712   (p = 0.138768)", "X2Y = 1.7153816   (p = 0.190288)");
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_GRAPH).getVisibility());

        Screens.assertHelpStartsWith(screen, FisherHelpActivity.class, "[" + screen.getString(R.string.fisher_test));
    }

    @Test
    public void ownTablesAgainstReference() {
        FisherActivity screen = Screens.open(FisherActivity.class);
        // 1 9 / 11 3: p = 0.002759 (by hand: tables a = 0, 1 on one side, 10, 11, 12 on the other)
        String out = Screens.calc(screen, "1 9\n11 3");
        // 0.002759 is below 0.01, which gives the "**" mark and rejects Ho.
        assertTrue(out, out.contains("p = 0.002759 ** (2 tails)\n             --> Ho was rejected. ==> Ha"));
        assertEquals(fisher(1, 9, 11, 3), Screens.printedPValues(out).get(0), 1e-6);
        // symmetric 3 1 / 1 3: the tables a = 1 and a = 3 are equally likely, p = 34/70
        out = Screens.calc(screen, "3,1\n1,3");
        // N 8, margins 4 and 4: a = 0..4 have probabilities 1, 16, 36, 16, 1 over 70. The observed
        // a = 3 has 16/70, so 1+16+16+1 = 34/70.
        assertEquals(34.0 / 70, Screens.printedPValues(out).get(0), 1e-6);
        // X2 = 8 * (3*3 - 1*1)^2 / (4*4*4*4) = 512/256 = 2, and index 1 is its p.
        assertEquals(Screens.chiSquarePOneDf(2.0), Screens.printedPValues(out).get(1), 1e-6);
    }

    @Test
    public void inputMistakesShowRedMessages() {
        FisherActivity screen = Screens.open(FisherActivity.class);
        Screens.assertRed(screen, "", "No Data.\n");
        Screens.assertRed(screen, "1 2", "2 lines are needed.\n");
        Screens.assertRed(screen, "1 2\n3 4\n5 6", "Too many lines.\n");
        Screens.assertRed(screen, "1 2\n3 z", "Can not enter  'z'.");
        // Negative counts are rejected by value, so the message quotes '-3'.
        Screens.assertRed(screen, "1 2\n-3 4", "Can not enter  '-3'");
        Screens.assertRed(screen, "1 2\n3 1000001", "Can not enter  >1,000,000.\n");
        Screens.assertRed(screen, "1 2 3\n3 4", "Too many data on one line.");
        Screens.assertRed(screen, "1 2\n3", "2 data are needed on one line.");
        // A table of all zeros has N = 0 and no valid distribution, so it is refused before any
        // calculation.
        Screens.assertRed(screen, "0 0\n0 0", "All values are 0.");
        Screens.assertAsksForCalc(screen, R.id.btn_SHARE);
    }

    @Test
    public void copyShareClearAndReopen() {
        FisherActivity screen = Screens.open(FisherActivity.class);
        String out = Screens.exampleAndCalc(screen);

        assertEquals(out, Screens.copy(screen));

        Screens.assertShared(screen, screen.getString(R.string.short_fisher_test), out);

        FisherActivity again = Screens.open(FisherActivity.class);
        // The saved input is reformatted with four spaces between the counts on each line.
        assertEquals("35    15\n76    55\n", Screens.text(again, R.id.edTxt_INPUT));
        // The outputs are compared after trim, so leading and trailing whitespace may differ.
        assertEquals(out.trim(), Screens.text(again, R.id.edTxt_OUTPUT).trim());

        Screens.assertClearEmpties(again);
    }

    @Test
    public void tablesAsLikelyAsTheObservedCountAndZeroMarginsGiveNoChiSquare() {
        // For 0 2 / 2 3, the margins are 2 and 2 of 7, so a = 0, 1, 2 have probabilities 10/21,
        // 10/21 and 1/21. All are no more likely than the observed 10/21, so the sum is 1.
        FisherActivity screen = Screens.open(FisherActivity.class);
        // 0 2 / 2 3 and its mirror 2 0 / 0 5 are equally likely: p = 1
        Screens.assertContainsAll(Screens.calc(screen, "0 2\n2 3"), "        p = 1.000000 NS (2 tails)");
        // |ad - bc| = 1 <= N/2: the Yates X2 is 0
        Screens.assertContainsAll(Screens.calc(screen, "1 0\n1 1"), "X2Y = 0.0   (p = 1.000000)");
        // For 1 0 / 1 0 the second column total is 0, which puts a zero in the chi-square
        // denominator, while Fisher's p is still defined.
        String out = Screens.calc(screen, "1 0\n1 0");
        Screens.assertContainsAll(out, "        p = 1.000000 NS (2 tails)");
        // Neither a NaN nor a chi-square section may appear when a margin is zero.
        assertTrue(out, !out.contains("NaN") && !out.contains("Chi square"));
    }
}

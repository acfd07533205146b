/*
 * Robolectric tests of the Wilcoxon signed-rank screen. It reads one pair per line and leaves
 * pairs with zero difference out of m. It then compares the smaller rank sum Ro with the table
 * values R(0.05, m) and R(0.01, m). The tests check the example, each table decision, refusals
 * when no test can run, input errors, graph, help, copy, share, reopen and clear.
 */
package net.zenvino.home.easystat;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WilSignRankActivityTest {

    @Test
    public void exampleIsSignificantAtFivePercentAndOpensGraphAndHelp() {
        WilSignRankActivity screen = Screens.open(WilSignRankActivity.class);
        String out = Screens.exampleAndCalc(screen);
        // The example has 9 pairs, one of them equal, so m = 8 and R+ + R- = 1 + ... + 8 = 36. Ro
        // = 1 is under R(0.05, 8) = 3 but above R(0.01, 8) = 0, hence only p < 0.05.
        Screens.assertContainsAll(out, "R+ = 1.0 , R- = 35.0      -->  Ro = 1.0", "m = (n - Num of the same pair) = 8",
                "R(0.05, m) = 3", "R(0.01,m) = 0", "Ro <= R(0.05)\n\n        p < 0.05 * (2 tails)");

        WilSignRankGraphActivity graph = Screens.openGraph(screen, WilSignRankGraphActivity.class);
        String summary = Screens.text(graph, R.id.OUTPUT);
        assertTrue(summary, summary.startsWith("n (Num of all pairs) = 9\nm ( n - Num of same pairs) = 8\n"));
        assertTrue(summary, summary.contains("p < 0.05 * (2 tails)"));
        assertEquals(1, ((ViewGroup) graph.findViewById(R.id.chart)).getChildCount());

        Screens.assertHelpStartsWith(screen, WilSignRankHelpActivity.class,
                "[" + screen.getString(R.string.wil_sign_rank_test));
    }

    @Test
    public void tableDecisions() {
        WilSignRankActivity screen = Screens.open(WilSignRankActivity.class);
        // ten positive differences: R- = 0 <= R(0.01, 10) = 3
        String out = Screens.calc(screen, "1 2\n1 3\n1 4\n1 5\n1 6\n1 7\n1 8\n1 9\n1 10\n1 11");
        // Ranks 1..10 add to 55, all of them on the R+ side; a difference is the second value
        // minus the first.
        Screens.assertContainsAll(out, "R+ = 55.0 , R- = 0.0", "Ro <= R(0.01)\n\n        p < 0.01 ** (2 tails)");
        // differences +1 -2 +3 -4 +5 -6: R+ = 9, R- = 12, Ro = 9 > R(0.05, 6) = 0
        out = Screens.calc(screen, "0 1\n2 0\n0 3\n4 0\n0 5\n6 0");
        // As a check, R+ + R- = 21 = 1 + ... + 6.
        Screens.assertContainsAll(out, "R+ = 9.0 , R- = 12.0      -->  Ro = 9.0",
                "Ro > R(0.05)\n\n        p >= 0.05 NS (2 tails)\n             --> Ho was not rejected.");
        // three pairs: no table value
        out = Screens.calc(screen, "1 2\n1 3\n1 4");
        // With m = 3 the table has no value, so no decision is printed.
        Screens.assertContainsAll(out, "R(0.05, m) = Out of the lower limit", " ## Can not perform R-test(m is too small).");
    }

    @Test
    public void calcWithAllPairsEqualLeavesGraphAndShareRefused() {
        WilSignRankActivity screen = Screens.open(WilSignRankActivity.class);
        // Three equal pairs leave m = 0.
        Screens.calc(screen, "5 5\n6 6\n7 7");
        Screens.assertAsksForCalc(screen, R.id.btn_GRAPH);
        // A valid result is produced first. The checks that follow show that a later failed
        // calculation withdraws it: Graph and Share both ask for a new calculation.
        Screens.exampleAndCalc(screen);
        String out = Screens.calc(screen, "4 4\n9 9");
        assertTrue(out, out.contains(" ## Can not perform test(All diff of pair is 0)."));
        Screens.assertAsksForCalc(screen, R.id.btn_GRAPH);
        Screens.assertAsksForCalc(screen, R.id.btn_SHARE);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void inputMistakesShowRedMessages() {
        WilSignRankActivity screen = Screens.open(WilSignRankActivity.class);
        Screens.assertRed(screen, "", "No Data.\n");
        Screens.assertRed(screen, "1 2\n3 b", "Can not enter  'b'.");
        Screens.assertRed(screen, "1 2", "n must be >=2.\n");
        Screens.assertRed(screen, "1 2\n5", "2 samples are needed on one line  '5'.");
        Screens.assertRed(screen, "1 2 3\n4 5", "Too many samples on one line  '3'.");
        Screens.assertRed(screen, "1 2\n \n3 4", "SPACE(\" \") found on the 1st line.\n");
        StringBuilder many = new StringBuilder();
        for (int i = 0; i < 101; i++) many.append("1 2\n");
        // 101 pairs, one past the limit of 100.
        Screens.assertRed(screen, many.toString(), "Can not accept >100 pairs.\n");
        Screens.assertAsksForCalc(screen, R.id.btn_GRAPH);
    }

    @Test
    public void copyShareClearAndReopen() {
        WilSignRankActivity screen = Screens.open(WilSignRankActivity.class);
        String out = Screens.exampleAndCalc(screen);

        assertEquals(out, Screens.copy(screen));

        Screens.assertShared(screen, screen.getString(R.string.short_wil_sign_rank_test), out);

        WilSignRankActivity again = Screens.open(WilSignRankActivity.class);
        // Only the first three lines are checked, with their spacing, since the example goes on
        // beyond them.
        assertTrue(Screens.text(again, R.id.edTxt_INPUT).startsWith("18  15\n13  11\n10  10.5\n"));
        assertEquals(out.trim(), Screens.text(again, R.id.edTxt_OUTPUT).trim());

        Screens.assertClearEmpties(again);
        Screens.assertAsksForCalc(again, R.id.btn_SHARE);
    }
}

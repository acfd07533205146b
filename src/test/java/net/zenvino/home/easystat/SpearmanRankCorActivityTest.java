/*
 * Tests the Spearman rank-correlation screen under Robolectric, where each input line holds two
 * numbers. The printed rs, to and two-tailed p are checked against SciPy's spearmanr or
 * hand-worked ranks. Tied values in the EXAMPLE data show as averaged ranks with a note. A
 * perfectly monotone sample of four takes its p from a table. Further tests cover red input
 * errors, the cases where no test is run (and how the graph reports them), and copy, share, reopen
 * and clear.
 */
package net.zenvino.home.easystat;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpearmanRankCorActivityTest {

    @Test
    public void exampleGivesRsToAndPThenGraphAndHelp() {
        Activity screen = Screens.open(SpearmanRankCorActivity.class);
        String out = Screens.exampleAndCalc(screen);
        // The 2.5 ranks come from the two tied 4s in the first column. With n = 5 and rs =
        // 0.974679, to = rs*sqrt(3/(1 - rs^2)) ≈ 0.974679*7.7459 ≈ 7.5498. Note the two spaces
        // after "p =".
        Screens.assertContainsAll(out, "   2.5   3.0\n   2.5   2.0\n", "rs = 0.974679", "to = 7.549834", "Tied data found:",
                "p =  0.004818 ** (2 tails)");

        Screens.assertHelpStartsWith(screen, SpearmanRankCorHelpActivity.class,
                "[" + screen.getString(R.string.rank_correlation));

        Activity graph = Screens.openGraph(screen, SpearmanRankCorGraphActivity.class);
        String shown = Screens.text(graph, R.id.OUTPUT);
        assertTrue(shown, shown.contains("n = 5\nrs = 0.974679"));
        assertTrue(shown, shown.endsWith("p = 0.004818 (2 tails)"));
        // The chart must receive at least one child view once results exist.
        assertTrue(((ViewGroup) graph.findViewById(R.id.chart)).getChildCount() > 0);
    }

    @Test
    public void ownDataAgreeWithReferenceAndStraightLineUsesTable() {
        Activity screen = Screens.open(SpearmanRankCorActivity.class);
        // scipy.stats.spearmanr: rs = 0.8, p = 0.104088
        String out = Screens.calc(screen, "1 2\n2 1\n3 4\n4 3\n5 5");
        Screens.assertContainsAll(out, "rs = 0.800000", "p =  0.104088 NS (2 tails)", "Ho was not rejected.");
        // rs = 0.833333, p = 0.010176
        out = Screens.calc(screen, "1 3\n2 1\n3 2\n4 5\n5 4\n6 8\n7 6\n8 7");
        Screens.assertContainsAll(out, "rs = 0.833333", "p =  0.010176 * (2 tails)");
        // rs = 1: the p of n = 4 comes from the table
        out = Screens.calc(screen, "1 2\n2 4\n3 6\n4 8");
        // With rs = 1 the denominator 1 - rs^2 is zero, so no to can be formed; the screen says so
        // and prints the tabled p instead.
        Screens.assertContainsAll(out, "All pairs(dots) are on a straight line.", "p =  0.083330 NS");
    }

    @Test
    public void inputMistakesShowRedMessages() {
        Activity screen = Screens.open(SpearmanRankCorActivity.class);
        // These checks match only the start of each message.
        Screens.assertRedStart(screen, "", "No Data");
        Screens.assertRedStart(screen, "1 2\n3 a", "Can not enter  'a'.");
        Screens.assertRedStart(screen, "1 2 3", "Too many data on one line.");
        Screens.assertRedStart(screen, "1 2\n3", "2 data are needed on one line");
        Screens.assertRedStart(screen, "1 2", "More pairs are needed");
        StringBuilder many = new StringBuilder();
        // Counting 0 .. 100 writes 101 pairs, one past the limit.
        for (int i = 0; i <= 100; i++) many.append(i).append(' ').append(i).append('\n');
        Screens.assertRedStart(screen, many.toString(), "Can not accept >100 pairs.");
    }

    @Test
    public void testNotPerformedForTwoPairsOrConstantColumnAndGraphSaysSo() {
        Activity screen = Screens.open(SpearmanRankCorActivity.class);
        // The second column is constant, so its ranks have no spread and the test is not
        // performed.
        String out = Screens.calc(screen, "1 5\n2 5\n3 5");
        assertTrue(out, out.contains("## Cannot perform for following reasons."));
        // Two pairs are too few. The graph opened from this result then reports that p was not
        // calculated.
        out = Screens.calc(screen, "1 5\n2 6");
        assertTrue(out, out.endsWith("## More pairs (n>=3) are needed."));
        Activity graph = Screens.openGraph(screen, SpearmanRankCorGraphActivity.class);
        assertTrue(Screens.text(graph, R.id.OUTPUT).endsWith("p = not calculated"));
    }

    @Test
    public void copyShareReopenAndClear() {
        Activity screen = Screens.open(SpearmanRankCorActivity.class);
        String out = Screens.exampleAndCalc(screen);
        assertEquals(out, Screens.copy(screen));
        Screens.assertShared(screen, "Spearman", out);

        // The reopened screen's input must start with the EXAMPLE data as saved, and its output
        // must equal out.
        Activity again = Screens.assertReopenRestores(SpearmanRankCorActivity.class,
                "1   5\n4   8\n4   7\n6   10\n8   11\n", out);

        Screens.assertClearEmpties(again);
        Screens.assertAsksForCalc(again, R.id.btn_GRAPH);
    }

    @Test
    public void uncorrelatedRanksGiveRsZeroAndPOne() {
        String out = Screens.calc(Screens.open(SpearmanRankCorActivity.class), "1 2\n2 5\n3 3\n4 1\n5 4");
        // Rank differences -1, -3, 0, 3, 1 square to a sum of 20 = 5*24/6, so rs = 1 - 6*20/120 =
        // 0, to is 0 and p is 1.
        Screens.assertContainsAll(out, "   to = 0.000000\n\n        p =  1.000000 NS (2 tails)");
    }
}

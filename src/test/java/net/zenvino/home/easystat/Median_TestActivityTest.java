/*
 * Robolectric tests of the two-group median test screen. Groups A and B are typed into separate
 * inputs. The result counts each group's values above and below the pooled median and gives an
 * exact two-tailed p, which the graph screen repeats. Own data are checked against Fisher exact
 * results. Other tests cover group-prefixed red messages and copy, share and reopen, plus Clear,
 * which empties only the focused input, and a long press on Clear, which empties B as well.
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
public class Median_TestActivityTest {

    @Test
    public void exampleGivesMediansTableAndPThenGraphAndHelp() {
        Activity screen = Screens.open(Median_TestActivity.class);
        // The example has A = 1 2.5 3 3.2 8.5 and B = 9 11 13 15 17. The pooled median is (8.5 +
        // 9) / 2 = 8.75, with all of A below and all of B above it. For that 0/5 against 5/0 table
        // the two tails give p = 2 / C(10,5) = 2/252 = 0.007937.
        String out = Screens.exampleAndCalc(screen);
        Screens.assertContainsAll(out, "   Median = 3.0\n", "   Median = 13.0\n", "*Median for pooled data (A + B) = 8.75",
                "> Median        0           5\n   < Median        5           0", "p = 0.007937 ** (2 tails)");

        Activity graph = Screens.openGraph(screen, Median_TestGraphActivity.class);
        String shown = Screens.text(graph, R.id.OUTPUT);
        assertTrue(shown, shown.startsWith("A:  n = 5,   > Median: 0,   < Median: 5\nB:  n = 5,   > Median: 5,   < Median: 0"));
        assertTrue(shown, shown.contains("Median for pooled data (A + B) = 8.75"));
        assertTrue(shown, shown.endsWith("Median test:  p = 0.007937 (2 tails)"));
        // The chart container must hold at least one view, not an exact count as on other graph
        // screens.
        assertTrue(((ViewGroup) graph.findViewById(R.id.chart)).getChildCount() > 0);

        Screens.assertHelpStartsWith(screen, Median_TestHelpActivity.class, "[" + screen.getString(R.string.median_test));
    }

    @Test
    public void ownDataAgreeWithFisherExactTest() {
        Activity screen = Screens.open(Median_TestActivity.class);
        // pooled median 5 is itself a value of B and is counted in neither row: 0/4 against 4/0,
        // scipy.stats.fisher_exact p = 2/70
        String out = Screens.calcGroups(screen, "1 2 3 4", "5, 6, 7, 8, 9");
        // C(8,4) = 70 is the number of ways to choose the four "above" values among the eight
        // counted values, and only the two extreme tables are this unlikely.
        Screens.assertContainsAll(out, "(A + B) = 5.0", "> Median        0           4", "p = 0.028571 * (2 tails)");
        // 3/3 against 3/3: the most likely table, p = 1
        out = Screens.calcGroups(screen, "1 3 5 7 9 11", "2 4 6 8 10 12");
        // The pooled median of 1 to 12 is 6.5, and each group has three values on each side of it.
        Screens.assertContainsAll(out, "(A + B) = 6.5", "p = 1.000000 NS (2 tails)");
    }

    @Test
    public void inputMistakesShowRedMessages() {
        Activity screen = Screens.open(Median_TestActivity.class);
        // Only the start of each message is checked. The message names the group (A or B) whose
        // input failed, while the other group holds valid data.
        Screens.assertRedStartGroups(screen, "A: No Data.", "", "1 2");
        Screens.assertRedStartGroups(screen, "A: n must be >=2.", "1", "1 2");
        Screens.assertRedStartGroups(screen, "A: Can not enter  '2a'.", "1 2a", "1 2");
        Screens.assertRedStartGroups(screen, "B No Data.", "1 2", " ");
        Screens.assertRedStartGroups(screen, "B: n must be >=2.", "1 2", "3");
        Screens.assertRedStartGroups(screen, "B: Can not enter  'b'.", "1 2", "b 3");
        StringBuilder many = new StringBuilder();
        // The inclusive bound makes 101 values, 0 through 100, one over the limit.
        for (int i = 0; i <= 100; i++) many.append(i).append(' ');
        Screens.assertRedStartGroups(screen, "B: Can not accept >100 data.", "1 2", many.toString());
    }

    @Test
    public void copyShareReopenClearAndLongClear() {
        Activity screen = Screens.open(Median_TestActivity.class);
        String out = Screens.exampleAndCalc(screen);
        assertEquals(out, Screens.copy(screen));
        Screens.assertShared(screen, "Median test", out);

        Activity again = Screens.open(Median_TestActivity.class);
        assertEquals("1\n2.5\n3\n3.2\n8.5\n", Screens.text(again, R.id.edTxt_INPUT_A));
        assertEquals("9  11  13  15  17\n", Screens.text(again, R.id.edTxt_INPUT_B));
        // Unlike the single-input screens, the restored output is compared exactly, without
        // trimming.
        assertEquals(out, Screens.text(again, R.id.edTxt_OUTPUT));

        // Clear empties the focused input (A after reopening) and the output
        Screens.assertClearEmptiesFocused(again, R.id.edTxt_INPUT_A, R.id.edTxt_INPUT_B, "9  11  13  15  17\n");
        // Clear removed the result, so Share asks for Calc again.
        Screens.assertAsksForCalc(again, R.id.btn_SHARE);
        // The short Clear left B filled, and a long press must empty it too.
        Screens.assertLongClearEmpties(again, R.id.edTxt_INPUT_B);
    }

    @Test
    public void mirroredTableAsLikelyAsTheObservedCounts() {
        // table 1 2 / 0 3 and its mirror are equally likely: exact p = 1
        String out = Screens.calcGroups(Screens.open(Median_TestActivity.class), "4 5", "1 2 3 6 7");
        // For 4 5 against 1 2 3 6 7, the pooled median 4 is A's own value and is not counted. That
        // leaves A with 1 above and 0 below, and B with 2 above and 3 below.
        Screens.assertContainsAll(out, "        p = 1.000000 NS (2 tails)");
    }
}

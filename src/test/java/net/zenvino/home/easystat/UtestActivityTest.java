/*
 * Robolectric tests of the Mann-Whitney U-test screen. They cover rank sums, U and Uo, the U table
 * lookup for small groups, and the tie-adjusted normal approximation with and without continuity
 * correction. They also check the graph summary, help, the input limits of 2 to 100 values per
 * group, copy, share, reopen and clear.
 */
package net.zenvino.home.easystat;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtestActivityTest {

    @Test
    public void exampleGivesTableAndTieAdjustedPAndOpensGraphAndHelp() {
        UtestActivity screen = Screens.open(UtestActivity.class);
        String out = Screens.exampleAndCalc(screen);
        // Example A 6 7 8 8 9 and B 9 10 12 13 17 18: averaged tied ranks give R1 = 15.5 and R2 =
        // 50.5, so U = 5*6 + 15 - 15.5 = 29.5 and U' = 0.5. Two tied pairs lower var U from 30 to
        // 2.5 * (12 - 12/110) = 29.727. So z = 14.5 / 5.4523 = 2.659 (p 0.007827), and corrected z
        // = 14 / 5.4523 = 2.568 (p 0.010236).
        Screens.assertContainsAll(out, "R1 = 15.5,   R2 = 50.5", "U = 29.5,   U' = 0.5   -->  Uo = 0.5",
                "U(0.05) = 3\n       U(0.01) = 1\n   Uo <= U(0.01)", "Tied data found", "p = 0.007827 ** (2 tails)",
                "p = 0.010236 * (2 tails)");

        UtestGraphActivity graph = Screens.openGraph(screen, UtestGraphActivity.class);
        String summary = Screens.text(graph, R.id.OUTPUT);
        // Same data: A has mean 7.6 and sem sqrt(1.3 / 5); B has mean 79 / 6 and median (12 + 13)
        // / 2.
        assertTrue(summary, summary.startsWith("A:  mean = 7.6 ,   sem = 0.50990194 ,   median = 8.0 ,   n = 5\n"
                + "B:  mean = 13.166667 ,   sem = 1.4925742 ,   median = 12.5 ,   n = 6\n"));
        // The graph summary carries only the continuity-corrected p.
        assertTrue(summary, summary.contains("Mann-Whitney U-test:  p = 0.010236  (2 tails, normal approx., continuity corrected)"));
        assertEquals(1, ((ViewGroup) graph.findViewById(R.id.chart)).getChildCount());
        assertEquals(graph.getString(R.string.u_test), graph.getTitle());

        String text = Screens.helpText(screen, UtestHelpActivity.class);
        assertTrue(text, text.startsWith("[" + screen.getString(R.string.u_test)));
        assertTrue(text, text.contains("Uo = Test statistic (the smaller of U, U')"));
    }

    @Test
    public void smallGroupsWithoutTiesHaveNoTableValue() {
        // A 1 2 3, B 4 5 6: U' = 0, var U = 3*3*7/12 = 5.25, z = 4.5/2.2913 = 1.963961 -> p = 0.049535;
        // corrected z = 4/2.2913 = 1.745743 -> p = 0.080856. The U table has no value for (3, 3).
        String out = Screens.calcGroups(Screens.open(UtestActivity.class), "1 2 3", "4,5,6");
        Screens.assertContainsAll(out, "U(0.05) = Out of the lower limit", "## Can not perform U-test(n is too small).",
                "Tied data not found", "z = 1.963961", "p = 0.049535 * (2 tails)", "p = 0.080856 NS (2 tails)");
    }

    @Test
    public void groupsOver20UseOnlyTheNormalApproximation() {
        StringBuilder a = new StringBuilder(), b = new StringBuilder();
        for (int i = 1; i <= 21; i++) {
            a.append(i).append('\n');
            b.append(i + 21).append('\n');
        }
        String out = Screens.calcGroups(Screens.open(UtestActivity.class), a.toString(), b.toString());
        // With 21 values per group, neither a U table section nor a comparison appears. Fully
        // separated groups give U' = 0, mean U 220.5 and var U 21*21*43/12 = 1580.25, so z = 220.5
        // / 39.753 = 5.546841 without correction.
        assertFalse(out, out.contains("U table =="));
        Screens.assertContainsAll(out, "n1 = 21,   n2 = 21", "z = 5.546841");
        assertFalse(out, out.contains("Compare to the result"));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        UtestActivity screen = Screens.open(UtestActivity.class);
        Screens.assertRedGroups(screen, "A: No Data.", "", "1 2");
        Screens.assertRedGroups(screen, "A: Can not enter  'a'.", "1 a", "1 2");
        Screens.assertRedGroups(screen, "A: n must be >=2.", "1", "1 2");
        // The B message for missing data has no colon, unlike the A one; the check needs the text
        // as printed.
        Screens.assertRedGroups(screen, "B No Data.", "1 2", " ");
        Screens.assertRedGroups(screen, "B: n must be >=2.", "1 2", "3");
        StringBuilder many = new StringBuilder();
        for (int i = 0; i < 101; i++) many.append(i).append(' ');
        // 101 values, one past the limit of 100.
        Screens.assertRedGroups(screen, "B: Can not accept >100 data.\n", "1 2", many.toString());
        Screens.assertAsksForCalc(screen, R.id.btn_GRAPH);
    }

    @Test
    public void copyShareReopenClearAndLongClear() {
        UtestActivity screen = Screens.open(UtestActivity.class);
        String out = Screens.exampleAndCalc(screen);

        assertEquals(out, Screens.copy(screen));

        Screens.assertShared(screen, "U-test", out);

        UtestActivity again = Screens.open(UtestActivity.class);
        assertEquals("6\n7\n8\n8\n9\n", Screens.text(again, R.id.edTxt_INPUT_A));
        assertEquals("9\n10\n12\n13\n17\n18\n", Screens.text(again, R.id.edTxt_INPUT_B));
        // The outputs are compared trimmed, so only surrounding whitespace may differ after
        // reopening.
        assertEquals(out.trim(), Screens.text(again, R.id.edTxt_OUTPUT).trim());

        // a tap clears the focused input (A) and the output; a long press clears both inputs
        again.findViewById(R.id.edTxt_INPUT_A).requestFocus();
        Screens.assertClearEmptiesFocused(again, R.id.edTxt_INPUT_A, R.id.edTxt_INPUT_B, "9\n10\n12\n13\n17\n18\n");
        Screens.assertLongClearEmpties(again, R.id.edTxt_INPUT_B);
    }
}

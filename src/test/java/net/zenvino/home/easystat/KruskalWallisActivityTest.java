/*
 * Robolectric tests check the Kruskal-Wallis screen for three or four groups. They cover the rank
 * sums and tie-corrected H, H values worked by hand with tied ranks, the graph of group means, the
 * red input messages, copy, share, reopen and both clears. A long run of ties checks the
 * correction factor c, and a small data set checks the pairwise comparison lines, with and without
 * adjustment. Empty trailing groups are passed as "" where only three groups are used.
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
public class KruskalWallisActivityTest {

    @Test
    public void exampleGivesCorrectedHAndPThenGraphAndHelp() {
        Activity screen = Screens.open(KruskalWallisActivity.class);
        String out = Screens.exampleAndCalc(screen);
        // Group D is 13 14 13 15, with rank sum 57.5, mean rank 14.375 and n 4. df is groups - 1 =
        // 3.
        Screens.assertContainsAll(out, "[D]     57.5,   14.375,   4", "Corrected H = 12.5607\n  df = 3", "p = 0.00569 **");

        Activity graph = Screens.openGraph(screen, KruskalWallisGraphActivity.class);
        String shown = Screens.text(graph, R.id.OUTPUT);
        // The graph lists raw means with sem, while p is printed to six decimals here against five
        // in the result.
        assertTrue(shown, shown.startsWith("A:  mean = 11.75 ,   sem = 0.4787"));
        assertTrue(shown, shown.contains("D:  mean = 13.75 ,   sem = 0.4787"));
        assertTrue(shown, shown.endsWith("Kruskal-Wallis test:  p = 0.005690"));
        assertTrue(((ViewGroup) graph.findViewById(R.id.chart)).getChildCount() > 0);

        Screens.assertHelpStartsWith(screen, KruskalWallisHelpActivity.class,
                "[" + screen.getString(R.string.kruskal_wallis));
    }

    @Test
    public void ownDataAgreeWithReference() {
        Activity screen = Screens.open(KruskalWallisActivity.class);
        // Running the example first means the later calculations follow a larger data set on the
        // same screen.
        Screens.exampleAndCalc(screen);
        // After a larger data set: the tie 13, 13 at the top gets rank 11.5, H/c = 9.378947 (scipy)
        String out = Screens.calcGroups(screen, "1 2 3", "4 5 6", "7 8 9 10 13 13", "");
        // C = 7 8 9 10 13 13 takes ranks 7, 8, 9, 10, 11.5 and 11.5, a sum of 57 and a mean rank
        // of 9.5.
        Screens.assertContainsAll(out, "[C]     57.0,   9.5,   6", "Corrected H = 9.378947\n  df = 2", "p = 0.00919 **");
        // Top values tied at 0: H/c = 4.705882 (scipy), p = 0.095089
        out = Screens.calcGroups(screen, "-1 -2", "-3 -4", "0 0", "");
        // The ranks are 1..4 for -4..-1 and 5.5 for each 0, giving group sums 7, 3 and 11. H =
        // 12/42 * 89.5 - 21 = 4.5714 and c = 1 - 6/210, so H/c = 4.7059.
        Screens.assertContainsAll(out, "Corrected H = 4.705882", "p = 0.09509 NS");
    }

    @Test
    public void inputMistakesShowRedMessages() {
        Activity screen = Screens.open(KruskalWallisActivity.class);
        Screens.assertRedStartGroups(screen, "No data.", "", "", "", "");
        // A bad token is reported with its group letter and quoted as typed.
        Screens.assertRedStartGroups(screen, "[B] Can not enter '7x'.", "1 2", "3 7x", "", "");
        Screens.assertRedStartGroups(screen, "3 or 4 groups are needed.", "1 2", "3 4", "", "");
        // A group with one value is refused even when the others are fine.
        Screens.assertRedStartGroups(screen, "[B] At least 2 data are needed.", "1 2", "3", "5 6", "");
        // An empty group between filled ones is an error, while empty trailing groups only lower
        // the group count.
        Screens.assertRedStartGroups(screen, "[B] No Data.", "1 2", "", "5 6", "7 8");
        StringBuilder many = new StringBuilder();
        for (int i = 0; i <= 100; i++) many.append(i).append('\n');
        // The loop writes 0..100, which is 101 values, one over the limit.
        Screens.assertRedStartGroups(screen, "[C] Can not accept >100 data.", "1 2", "3 4", many.toString(), "");
    }

    @Test
    public void copyShareReopenClearAndLongClear() {
        Activity screen = Screens.open(KruskalWallisActivity.class);
        String out = Screens.exampleAndCalc(screen);
        assertEquals(out, Screens.copy(screen));
        Screens.assertShared(screen, "Kruskal-Wallis", out);

        Activity again = Screens.open(KruskalWallisActivity.class);
        assertEquals("13\n12\n11\n11\n", Screens.text(again, R.id.edTxt_INPUT_A));
        assertEquals("13\n14\n13\n15\n", Screens.text(again, R.id.edTxt_INPUT_D));
        assertEquals(out, Screens.text(again, R.id.edTxt_OUTPUT));

        // Clear empties the focused input (A after reopening) and the output
        Screens.assertClearEmptiesFocused(again, R.id.edTxt_INPUT_A, R.id.edTxt_INPUT_B, "9\n8\n9\n7\n10\n");
        // Clear also emptied the output, so Graph asks for a Calc again.
        Screens.assertAsksForCalc(again, R.id.btn_GRAPH);
        // a long press empties every input
        Screens.assertLongClearEmpties(again, R.id.edTxt_INPUT_B, R.id.edTxt_INPUT_C, R.id.edTxt_INPUT_D);
    }

    @Test
    public void longRunOfTiesIsCorrectedAndUnadjustedLimitsUseOneComparison() {
        StringBuilder ties = new StringBuilder();
        for (int i = 0; i < 52; i++) ties.append("1\n");
        String out = Screens.calcGroups(Screens.open(KruskalWallisActivity.class), ties.toString(), "2 3", "4 5");
        // N = 56 with one tie of 52: c = 1 - (52^3 - 52)/(56^3 - 56) = 1 - 140556/175560 =
        // 0.19938.
        Screens.assertContainsAll(out, "c = 0.19938482", "Corrected H = 54.981144");
        out = Screens.calcGroups(Screens.open(KruskalWallisActivity.class), "1 2", "3 4", "5 6");
        // Mean ranks are 1.5 for A and 5.5 for C, and the SE is sqrt(6*7/12 * (1/2 + 1/2)) =
        // 1.8708. The unadjusted limit is 1.96*1.8708 = 3.6668 with p 0.0325. The other line's
        // limit 4.4787 and p 0.0975 match three comparisons.
        Screens.assertContainsAll(out, "[A:C] 4.00000 [4.47871] p=0.09753", "[A:C] 4.00000 [3.66675] p=0.03251");
    }
}

/*
 * Checks the multiple t-test screen, which compares three or four groups in pairs and multiplies
 * each raw two-tailed p by the number of comparisons m. The output has three parts: A against each
 * other group, all pairs, and the raw p values. The tests pick lines out of each part. The graph,
 * help, input messages and copy, share, reopen and clear are checked in the same way as on the
 * ANOVA screen.
 */
package net.zenvino.home.easystat;

import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BonferroActivityTest {

    @Test
    public void exampleGivesCorrectedPThenGraphAndHelp() {
        // A:B pooled t 4.272934, df 13: two-tailed p 0.000908; x3 = 0.00272, x6 = 0.00545.
        BonferroActivity screen = Screens.open(BonferroActivity.class);
        String out = Screens.exampleAndCalc(screen);
        // With four groups, A has 3 partners and there are 6 pairs in all. The raw 0.000908
        // therefore becomes 0.00272 and 0.00545.
        Screens.assertContainsAll(out, "1) Comparisons between A and others\n  [A]:[B]  p = 0.00272 **",
                "2) Comparisons among all groups\n  [A]:[B]  p = 0.00545 **",
                "[B]:[D]  p = 0.00006 **\n  [C]:[D]  p = 0.79026 \n     m = 6",
                "p-value [no adjustment]\n----------------------------------\n  [A]:[B]  p = 0.00091 ");

        BonferroGraphActivity graph = Screens.openGraph(screen, BonferroGraphActivity.class);
        // The graph lists the same means and sem values as ANOVA but has no p line.
        assertEquals("A:  mean = 11.75 ,   sem = 0.47871354 ,   n = 4\n"
                + "B:  mean = 8.6 ,   sem = 0.50990194 ,   n = 5\n"
                + "C:  mean = 12.5 ,   sem = 0.6454972 ,   n = 4\n"
                + "D:  mean = 13.75 ,   sem = 0.47871354 ,   n = 4", Screens.text(graph, R.id.OUTPUT));
        assertEquals(1, ((LinearLayout) graph.findViewById(R.id.chart)).getChildCount());

        Screens.assertHelpStartsWith(screen, BonferroHelpActivity.class, "[Multiple t-test (Bonferroni correction)]");
    }

    @Test
    public void threeGroupsUseTheirOwnFactorsAndMatchReference() {
        // Pooled t, df 9 (SciPy): raw two-tailed p A:B 0.000476, A:C 0.159634, B:C 0.009375.
        BonferroActivity screen = Screens.open(BonferroActivity.class);
        String out = Screens.calcGroups(screen, "5.1 4.9 5.6 5.0", "6.2,6.8,6.0,6.5,6.1", "5.5\n5.9\n5.2", "");
        // With three groups, m is 2 for A's comparisons and 3 for all pairs: 0.000476 x 2 =
        // 0.00095, 0.159634 x 2 = 0.31927 and 0.009375 x 3 = 0.02813. The B:C line x 2 gives
        // 0.01875, and the raw part shows m = 1.
        Screens.assertContainsAll(out, "  [A]:[B]  p = 0.00095 **\n  [A]:[C]  p = 0.31927 \n     m = 2",
                "  [B]:[C]  p = 0.02813 *\n     m = 3", " p(B:C)=p(B:C)[no adjustment] x 2\n        = 0.01875",
                "  [A]:[C]  p = 0.15963 \n  [B]:[C]  p = 0.00938 \n     m = 1");
    }

    @Test
    public void inputMistakesShowRedMessages() {
        BonferroActivity screen = Screens.open(BonferroActivity.class);
        Screens.assertRedGroups(screen, "No data.\n", "", "", "", "");
        Screens.assertRedGroups(screen, "[C] Can not enter 'x'.\n", "1 2", "3 4", "x", "");
        Screens.assertRedGroups(screen, "[B] At least 2 data are needed.", "1 2", "1", "3 4", "");
        Screens.assertRedGroups(screen, "[A] No Data.", "", "1 2", "3 4", "5 6");
        // Two groups are refused here, because this screen requires three or four.
        Screens.assertRedGroups(screen, "3 or 4 groups are needed.\n", "1 2 3", "4 5 6", "", "");
        // There is no spread inside any of the three groups, which gives the same Ve=0 message as
        // the ANOVA screen.
        Screens.assertRedGroups(screen, "Error: Ve=0. Can not perform ANOVA.\n", "2 2", "3 3", "4 4", "");
        StringBuilder many = new StringBuilder();
        for (int i = 0; i < 101; i++) many.append(i).append('\n');
        // This time the oversized group is D, so the message names D.
        Screens.assertRedGroups(screen, "[D] Can not accept >100 data.\n", "1 2", "3 4", "5 6", many.toString());
        Screens.assertAsksForCalc(screen, R.id.btn_GRAPH);
    }

    @Test
    public void copyShareClearAndReopenRestores() {
        BonferroActivity screen = Screens.open(BonferroActivity.class);
        String out = Screens.exampleAndCalc(screen);

        assertEquals(out, Screens.copy(screen));

        Screens.assertShared(screen, "Bonferroni", out);

        BonferroActivity reopened = Screens.open(BonferroActivity.class);
        // Group C of the example must come back as entered.
        assertEquals("12\n14\n11\n13\n", Screens.text(reopened, R.id.edTxt_INPUT_C));
        assertTrue(Screens.text(reopened, R.id.edTxt_OUTPUT).contains("[A]:[B]  p = 0.00272 **"));

        // Clear empties the focused input (C here) and the output; a long press empties all.
        reopened.findViewById(R.id.edTxt_INPUT_C).requestFocus();
        // The focus on C decides which input Clear empties, while A keeps its example values.
        Screens.assertClearEmptiesFocused(reopened, R.id.edTxt_INPUT_C, R.id.edTxt_INPUT_A, "13\n12\n11\n11\n");
        Screens.assertLongClearEmpties(reopened, R.id.edTxt_INPUT_A, R.id.edTxt_INPUT_D);
    }
}

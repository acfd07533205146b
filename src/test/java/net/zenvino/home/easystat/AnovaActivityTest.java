/*
 * Drives the one-way ANOVA screen under Robolectric and checks its text output against fixed
 * numbers. Each test opens the screen through the Screens helpers and feeds it either the built-in
 * example or four group inputs. It then reads the output text, the graph screen opened from it,
 * the help screen, or the results of copy, share and clear. The reopen check expects the screen to
 * bring back its last inputs and output when it is opened again.
 */
package net.zenvino.home.easystat;

import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnovaActivityTest {

    @Test
    public void exampleGivesFAndPThenGraphAndHelp() {
        AnovaActivity screen = Screens.open(AnovaActivity.class);
        String out = Screens.exampleAndCalc(screen);
        // The example's group sizes 4, 5, 4 and 4 add up to 17 values, which gives 3 degrees of
        // freedom between groups and 13 within.
        assertTrue(out, out.contains("Fcal = 18.364305\n\n      p = 0.000059 **"));

        AnovaGraphActivity graph = Screens.openGraph(screen, AnovaGraphActivity.class);
        assertEquals("One-way ANOVA", graph.getTitle());
        // Each sem is the group's standard deviation divided by the square root of n. For B,
        // 1.14018 / sqrt 5 = 0.50990.
        assertEquals("A:  mean = 11.75 ,   sem = 0.47871354 ,   n = 4\n"
                + "B:  mean = 8.6 ,   sem = 0.50990194 ,   n = 5\n"
                + "C:  mean = 12.5 ,   sem = 0.6454972 ,   n = 4\n"
                + "D:  mean = 13.75 ,   sem = 0.47871354 ,   n = 4\n"
                + "ANOVA:  p = 0.000059", Screens.text(graph, R.id.OUTPUT));
        // The chart container must hold exactly one child view.
        assertEquals(1, ((LinearLayout) graph.findViewById(R.id.chart)).getChildCount());

        Screens.assertHelpStartsWith(screen, AnovaHelpActivity.class, "[One-way ANOVA]");
    }

    @Test
    public void threeGroupsMatchReferenceAndGraphShowsThree() {
        // SciPy f_oneway: F 14.936766, p 0.001382 (df 2, 9).
        AnovaActivity screen = Screens.open(AnovaActivity.class);
        // The three inputs are separated by spaces, commas and new lines, so all three forms must
        // parse. The empty fourth group is left out, leaving 12 values in 3 groups, which gives df
        // 2 and 9.
        String out = Screens.calcGroups(screen, "5.1 4.9 5.6 5.0", "6.2,6.8,6.0,6.5,6.1", "5.5\n5.9\n5.2", "");
        Screens.assertContainsAll(out, "Fcal = 14.936766\n\n      p = 0.001382 **", "Between = 2\n       Within = 9");
        AnovaGraphActivity graph = Screens.openGraph(screen, AnovaGraphActivity.class);
        assertEquals("A:  mean = 5.15 ,   sem = 0.15545632 ,   n = 4\n"
                + "B:  mean = 6.32 ,   sem = 0.14628738 ,   n = 5\n"
                + "C:  mean = 5.5333333 ,   sem = 0.20275874 ,   n = 3\n"
                + "ANOVA:  p = 0.001382", Screens.text(graph, R.id.OUTPUT));
        // Not significant: SciPy F 0.869697, p 0.459895.
        out = Screens.calcGroups(screen, "1 2 3", "2 3 4", "1.5 2.5 3.5 2", "");
        // A p this large is expected to end in NS, followed by the line saying Ho was not
        // rejected.
        assertTrue(out, out.contains("Fcal = 0.869697\n\n      p = 0.459895 NS\n        --> Ho was not rejected."));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        AnovaActivity screen = Screens.open(AnovaActivity.class);
        // Each call fills groups A to D in order and expects the given message. A bracketed letter
        // in the message names the group at fault.
        Screens.assertRedGroups(screen, "No data.\n", "", "", "", "");
        Screens.assertRedGroups(screen, "[B] Can not enter 'x'.\n", "1 2", "3 x", "", "");
        Screens.assertRedGroups(screen, "[A] At least 2 data are needed.", "1", "1 2", "", "");
        Screens.assertRedGroups(screen, "[A] No Data.", "", "1 2", "3 4", "");
        Screens.assertRedGroups(screen, "At least 2 groups are needed.\n", "1 2 3", "", "", "");
        // Both groups have no spread inside them, so the within-group variance Ve is zero and the
        // screen reports this instead of going on.
        Screens.assertRedGroups(screen, "Error: Ve=0. Can not perform ANOVA.\n", "2 2", "3 3", "", "");
        StringBuilder many = new StringBuilder();
        for (int i = 0; i < 101; i++) many.append(i).append('\n');
        // The 101 lines hold the values 0 to 100, one more than the limit of 100.
        Screens.assertRedGroups(screen, "[A] Can not accept >100 data.\n", many.toString(), "1 2", "", "");
        Screens.assertAsksForCalc(screen, R.id.btn_GRAPH);
    }

    @Test
    public void copyShareClearAndReopenRestores() {
        AnovaActivity screen = Screens.open(AnovaActivity.class);
        String out = Screens.exampleAndCalc(screen);

        // Copy must yield the output text unchanged.
        assertEquals(out, Screens.copy(screen));

        Screens.assertShared(screen, "ANOVA", out);

        AnovaActivity reopened = Screens.open(AnovaActivity.class);
        // Group B of the example must come back as entered, one value per line with a trailing new
        // line.
        assertEquals("9\n8\n9\n7\n10\n", Screens.text(reopened, R.id.edTxt_INPUT_B));
        assertTrue(Screens.text(reopened, R.id.edTxt_OUTPUT).contains("p = 0.000059 **"));

        // Clear empties the focused input (B here) and the output; a long press empties all.
        reopened.findViewById(R.id.edTxt_INPUT_B).requestFocus();
        // The focus set just above decides which input Clear empties, while A keeps its example
        // values.
        Screens.assertClearEmptiesFocused(reopened, R.id.edTxt_INPUT_B, R.id.edTxt_INPUT_A, "13\n12\n11\n11\n");
        Screens.assertLongClearEmpties(reopened, R.id.edTxt_INPUT_A, R.id.edTxt_INPUT_D);
    }
}

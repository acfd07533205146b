/*
 * Robolectric tests check the Levene test screen for three or four groups. The expected F comes
 * from a commons-math one-way ANOVA run on each value's absolute deviation from its group mean,
 * and the expected p is formatted to six decimals the way the screen prints it. The tests also
 * cover the graph of raw group means and sems, the red messages for malformed input and for zero
 * error variance, and copy, dated share, reopen and both clears.
 */
package net.zenvino.home.easystat;

import android.view.ViewGroup;

import org.apache.commons.math3.stat.StatUtils;
import org.apache.commons.math3.stat.inference.OneWayAnova;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeveneTestActivityTest {

    @Test
    public void exampleCalcThenGraphAndHelp() {
        LeveneTestActivity s = Screens.open(LeveneTestActivity.class);
        String out = Screens.exampleAndCalc(s);
        // Each group line shows variance, SD and n. With 4 groups and 17 values, df1 = 4 - 1 = 3
        // and df2 = 17 - 4 = 13.
        Screens.assertContainsAll(out, " [A]  0.9166667,  0.9574271,  4", " [C]  1.6666666,  1.2909944,  4",
                "F-value = 0.22702205", "df1 = 3", "df2 = 13", "p = 0.875915 NS (2 tails)", "Ho was not rejected.");

        LeveneTestGraphActivity graph = Screens.openGraph(s, LeveneTestGraphActivity.class);
        // sem is SD / sqrt(n): for A, 0.9574271 / 2 = 0.4787.
        assertEquals("A:  mean = 11.75 ,   sem = 0.47871354 ,   n = 4\nB:  mean = 8.6 ,   sem = 0.50990194 ,   n = 5\n"
                + "C:  mean = 12.5 ,   sem = 0.6454972 ,   n = 4\nD:  mean = 13.75 ,   sem = 0.47871354 ,   n = 4\n"
                + "Levene test :  p = 0.875915", Screens.text(graph, R.id.OUTPUT));
        assertEquals(1, ((ViewGroup) graph.findViewById(R.id.chart)).getChildCount());

        Screens.assertHelpStartsWith(s, LeveneTestHelpActivity.class, "[" + s.getString(R.string.levene_test));
    }

    @Test
    public void ownThreeGroupsAgreeWithAnovaOfAbsoluteDeviations() {
        LeveneTestActivity s = Screens.open(LeveneTestActivity.class);
        double[][] data = {{1, 2, 3, 4, 10}, {5, 5.5, 6, 6.5}, {2, 8, 14, 20, 26, 1}};
        String out = Screens.calcGroups(s, "1 2 3 4 10", "5, 5.5, 6, 6.5", "2\n8\n14\n20\n26\n1", "");
        List<double[]> z = new ArrayList<>();
        // Centring on each group's mean, not its median, matches the statistic the screen prints.
        for (double[] x : data) {
            double m = StatUtils.mean(x);
            double[] d = new double[x.length];
            for (int i = 0; i < x.length; i++) d[i] = Math.abs(x[i] - m);
            z.add(d);
        }
        OneWayAnova ref = new OneWayAnova();
        // The float cast reproduces the printed digits of F. Three groups and 15 values give df 2
        // and 12.
        Screens.assertContainsAll(out, "F-value = " + (float) ref.anovaFValue(z), "df1 = 2", "df2 = 12");
        String p = new DecimalFormat("0.000000").format(ref.anovaPValue(z));
        Screens.assertContainsAll(out, "p = " + p + " ** (2 tails)", "Ho was rejected. ==> Ha");
    }

    @Test
    public void inputMistakesAndGroupRulesShowRedMessages() {
        LeveneTestActivity s = Screens.open(LeveneTestActivity.class);
        Screens.assertAsksForCalc(s, R.id.btn_GRAPH);
        assertNull(shadowOf(s).getNextStartedActivity());
        Screens.assertRedGroups(s, "No data.\n", "", "", "", "");
        Screens.assertRedGroups(s, "[B] Can not enter 'q'.\n", "1 2", "3 q", "5 6", "");
        // A group with one value is refused before the group count is checked.
        Screens.assertRedGroups(s, "[C] At least 2 data are needed.", "1 2", "3 4", "5", "");
        Screens.assertRedGroups(s, "3 or 4 groups are needed.\n", "1 2", "3 4", "", "");
        Screens.assertRedGroups(s, "[C] No Data.", "1 2", "3 4", "", "7 8");
        // Each group is its mean ±1, so every absolute deviation is 1 and the error variance of
        // the ANOVA is 0.
        Screens.assertRedGroups(s, "Error: Ve=0. Can not perform ANOVA.\n", "1 3", "2 4", "5 7", "");
    }

    @Test
    public void copyShareClearLongClearAndReopenRestores() {
        LeveneTestActivity s = Screens.open(LeveneTestActivity.class);
        String out = Screens.exampleAndCalc(s);
        Screens.assertCopied(s, out);

        Screens.assertSharedWithDate(s, "Levene", out);

        LeveneTestActivity again = Screens.open(LeveneTestActivity.class);
        assertEquals("13\n12\n11\n11\n", Screens.text(again, R.id.edTxt_INPUT_A));
        assertEquals("13\n14\n13\n15\n", Screens.text(again, R.id.edTxt_INPUT_D));
        assertEquals(out, Screens.text(again, R.id.edTxt_OUTPUT));

        // C gets focus so that Clear empties it while A keeps the example data.
        again.findViewById(R.id.edTxt_INPUT_C).requestFocus();
        Screens.assertClearEmptiesFocused(again, R.id.edTxt_INPUT_C, R.id.edTxt_INPUT_A, "13\n12\n11\n11\n");
        Screens.assertLongClearEmpties(again,
                R.id.edTxt_INPUT_A, R.id.edTxt_INPUT_B, R.id.edTxt_INPUT_C, R.id.edTxt_INPUT_D);
    }
}

/*
 * Robolectric tests of the two-sample t-test screen, driven through the shared Screens helpers.
 * They check the F-test line that picks Student's or Welch's t-test, both t results with their p
 * values, the graph summary and chart, help, the red input messages, copy, share, and that a
 * reopened screen shows its last input and output again. Expected strings must match the screen's
 * text exactly, spacing included.
 */
package net.zenvino.home.easystat;

import android.view.ViewGroup;

import org.apache.commons.math3.stat.inference.TTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TtestActivityTest {

    /**
     * Six decimals, the width the screen prints p with, so that a p value from the reference
     * library can be matched as text.
     */
    private static final DecimalFormat P = new DecimalFormat("0.000000");

    @Test
    public void exampleCalcThenGraphAndHelp() {
        TtestActivity s = Screens.open(TtestActivity.class);
        String out = Screens.exampleAndCalc(s);
        // Example A = 1..5 and B = 11 13 15 17: variances 2.5 and 20/3 give Fo = 2.6666667, below
        // F(0.025), so Student is chosen. The pooled variance 30/7 gives to = 11 / 1.38873 =
        // 7.920905 on df 7. Welch's se, sqrt(0.5 + 5/3), gives 7.4730287 on df 4.7494144. The t is
        // printed positive although mean A < mean B.
        Screens.assertContainsAll(out, "Fo = 2.6666667,   F(0.025) = 9.979198", "---> Student",
                "df = 7\n   to = 7.920905\n\n        p = 0.000097 ** (2 tails)",
                "df = 4.7494144\n   to = 7.4730287\n\n        p = 0.000846 ** (2 tails)");

        TtestGraphActivity graph = Screens.openGraph(s, TtestGraphActivity.class);
        // sem is sd / sqrt(n): A sqrt(2.5 / 5) = 0.70710677, B sqrt((20/3) / 4) = 1.2909944,
        // printed as floats.
        assertEquals("A:  mean = 3.0 ,   sem = 0.70710677 ,   n = 5\nB:  mean = 14.0 ,   sem = 1.2909944 ,   n = 4\n"
                + "F-test -> Student's t-test\nStudent's t-test:  p = 0.000097 (2 tails)\n"
                + "Welch's t-test:  p = 0.000846 (2 tails)", Screens.text(graph, R.id.OUTPUT));
        assertEquals(1, ((ViewGroup) graph.findViewById(R.id.chart)).getChildCount());
        assertEquals(s.getString(R.string.t_test), graph.getTitle());

        Screens.assertHelpStartsWith(s, TtestHelpActivity.class, "[" + s.getString(R.string.t_test));
    }

    @Test
    public void ownDataUnequalVariancesPointToWelchAndAgreeWithCommonsMath() {
        TtestActivity s = Screens.open(TtestActivity.class);
        double[] a = {10, 10.2, 9.9, 10.1, 10};
        double[] b = {3, 9, 15, 1, 20, 12};
        String out = Screens.calcGroups(s, "10 10.2 9.9 10.1 10", "3, 9, 15, 1, 20, 12");
        TTest ref = new TTest();
        // homoscedasticT is Student's t and t is Welch's. Both are taken as absolute values and
        // cast to float, because the screen prints the magnitude in float form. B's spread is far
        // larger, so the F-test points to Welch, and both p values are NS.
        Screens.assertContainsAll(out, "---> Welch", "to = " + (float) Math.abs(ref.homoscedasticT(a, b)),
                "p = " + P.format(ref.homoscedasticTTest(a, b)) + " NS (2 tails)", "to = " + (float) Math.abs(ref.t(a, b)),
                "p = " + P.format(ref.tTest(a, b)) + " NS (2 tails)");

        TtestGraphActivity graph = Screens.openGraph(s, TtestGraphActivity.class);
        assertTrue(Screens.text(graph, R.id.OUTPUT).contains("F-test -> Welch's t-test\n"));
    }

    @Test
    public void zeroVariancesGiveInfiniteFoOrStop() {
        TtestActivity s = Screens.open(TtestActivity.class);
        String out = Screens.calcGroups(s, "5 5 5", "1 2 9");
        // Only A has zero variance, so the ratio prints as infinite and Welch is chosen; the graph
        // summary then says "Welch" without "'s t-test".
        Screens.assertContainsAll(out, "Fo = infinite", "---> Welch");
        assertTrue(Screens.text(Screens.openGraph(s, TtestGraphActivity.class), R.id.OUTPUT).contains("F-test -> Welch\n"));
        // With both variances zero the calculation stops with a red message instead.
        Screens.assertRedGroups(s, "Variances of both groups equal Zero.\n", "5 5 5", "2 2");
    }

    @Test
    public void inputMistakesShowRedMessages() {
        TtestActivity s = Screens.open(TtestActivity.class);
        // Before any calculation the Graph button asks for one and starts no activity.
        Screens.assertAsksForCalc(s, R.id.btn_GRAPH);
        assertNull(shadowOf(s).getNextStartedActivity());
        Screens.assertRedGroups(s, "A: No Data.", "", "1 2");
        Screens.assertRedGroups(s, "A: Can not enter  'a'.", "1 a", "1 2");
        Screens.assertRedGroups(s, "A: n must be >=2.", "1", "1 2");
        Screens.assertRedGroups(s, "B: No Data.", "1 2", " ");
        Screens.assertRedGroups(s, "B: Can not enter  'b'.", "1 2", "3 b");
        Screens.assertRedGroups(s, "B: n must be >=2.", "1 2", "3");
    }

    @Test
    public void copyShareClearLongClearAndReopenRestores() {
        TtestActivity s = Screens.open(TtestActivity.class);
        String out = Screens.exampleAndCalc(s);
        Screens.assertCopied(s, out);

        Screens.assertSharedWithDate(s, "t-test", out);

        TtestActivity again = Screens.open(TtestActivity.class);
        // The example input, spacing included, comes back on a newly opened screen.
        assertEquals("1\n2\n3\n4\n5\n", Screens.text(again, R.id.edTxt_INPUT_A));
        assertEquals("11   13   15  17\n", Screens.text(again, R.id.edTxt_INPUT_B));
        assertEquals(out, Screens.text(again, R.id.edTxt_OUTPUT));

        // A has the focus: Clear clears only A
        Screens.assertClearEmptiesFocused(again, R.id.edTxt_INPUT_A, R.id.edTxt_INPUT_B, "11   13   15  17\n");
        Screens.assertLongClearEmpties(again, R.id.edTxt_INPUT_B);
    }
}

/*
 * Robolectric tests check the two-group F-test screen and its graph. Expected p values come from
 * the commons-math F distribution, doubled for two tails and formatted to six decimals the way the
 * screen prints them. The larger variance always goes on top as V1, so df1 follows whichever group
 * has it. The tests also cover zero variances, red input messages, copy, dated share, reopen and
 * both kinds of clear.
 */
package net.zenvino.home.easystat;

import android.view.ViewGroup;

import org.apache.commons.math3.distribution.FDistribution;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FtestActivityTest {

    @Test
    public void exampleCalcThenGraphAndHelp() {
        FtestActivity s = Screens.open(FtestActivity.class);
        // The example groups are A = 1..5 and B = 3 5 18 19, as the reopened inputs below show.
        String out = Screens.exampleAndCalc(s);
        // B has the larger variance, so V1 = VB, df1 = nB - 1
        String p = new DecimalFormat("0.000000").format(2 * (1 - new FDistribution(3, 4).cumulativeProbability(70.916666666 / 2.5)));
        // Variances print at float precision, so 70.916666... shows as 70.916664.
        Screens.assertContainsAll(out, "VA (sA2) = 2.5", "VB (sB2) = 70.916664", "V1 = 70.916664,   V2 = 2.5",
                "df1 = 3,     df2 = 4", "Fo (=V1/V2) = 28.366667", "p = " + p + " ** (2 tails)", "Ho was rejected.");

        FtestGraphActivity graph = Screens.openGraph(s, FtestGraphActivity.class);
        assertEquals("A:  V = 2.5,     n = 5\nB:  V = 70.916664,     n = 4\nFcal = 28.366667\nF-test:  p = " + p + " (2 tails)",
                Screens.text(graph, R.id.OUTPUT));
        // The chart container is expected to hold exactly one child view, the drawn chart.
        assertEquals(1, ((ViewGroup) graph.findViewById(R.id.chart)).getChildCount());

        Screens.assertHelpStartsWith(s, FtestHelpActivity.class, "[" + s.getString(R.string.f_test));
    }

    @Test
    public void ownDataWithLargerVarianceInAIsNotRejected() {
        FtestActivity s = Screens.open(FtestActivity.class);
        // by hand: VA = 40/4 = 10 (df 4), VB = 13/3 (df 3), Fo = 30/13
        String out = Screens.calcGroups(s, "2, 4, 6, 8, 10", "10 12 13 15");
        // With A larger here, V1 = VA, and the reference uses F(4, 3) rather than F(3, 4).
        String p = new DecimalFormat("0.000000").format(2 * (1 - new FDistribution(4, 3).cumulativeProbability(30.0 / 13)));
        // The casts to float reproduce the printed digits of 13/3 and 30/13.
        Screens.assertContainsAll(out, "V1 = 10.0,   V2 = " + (float) (13.0 / 3), "df1 = 4,     df2 = 3",
                "Fo (=V1/V2) = " + (float) (30.0 / 13), "p = " + p + " NS (2 tails)", "Ho was not rejected.");
        // df1 = 29, df2 = 2, Fo just above 1: twice the upper tail is 1.24, shown as 1
        out = Screens.calcGroups(s, "1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26 27 28 29 30",
                "1 9.8 18.6");
        // A = 1..30 has variance 30*31/12 = 77.5. B = 1, 9.8, 18.6 has deviations ±8.8, so its
        // variance is 154.88/2 = 77.44. Fo is therefore about 1.0008.
        Screens.assertContainsAll(out, "df1 = 29,     df2 = 2", "p = 1.000000 NS (2 tails)");
    }

    @Test
    public void zeroVariancesGiveInfiniteFoOrStop() {
        FtestActivity s = Screens.open(FtestActivity.class);
        // Group A has zero variance and becomes V2, so V1/V2 divides by zero. The screen prints
        // "infinite" with p 0.
        String out = Screens.calcGroups(s, "3 3 3", "1 2 6");
        Screens.assertContainsAll(out, "Fo = infinite", "p = 0.000000 **");
        // When both variances are zero the ratio is 0/0, so the calculation stops with a red
        // message instead.
        Screens.assertRedGroups(s, "Variances of both groups equal Zero.\n", "3 3 3", "5 5");
    }

    @Test
    public void inputMistakesShowRedMessages() {
        FtestActivity s = Screens.open(FtestActivity.class);
        // Before any Calc, Graph is expected to ask for one and start no activity.
        Screens.assertAsksForCalc(s, R.id.btn_GRAPH);
        assertNull(shadowOf(s).getNextStartedActivity());
        Screens.assertRedGroups(s, "A: No Data.", "", "1 2");
        Screens.assertRedGroups(s, "A: Can not enter  'a'.", "1 a", "1 2");
        // A single value has no sample variance (n - 1 = 0), so n must be 2 or more.
        Screens.assertRedGroups(s, "A: n must be >=2.", "1", "1 2");
        Screens.assertRedGroups(s, "B: No Data.", "1 2", " ");
        Screens.assertRedGroups(s, "B: Can not enter  'b'.", "1 2", "3 b");
        Screens.assertRedGroups(s, "B: n must be >=2.", "1 2", "3");
    }

    @Test
    public void copyShareClearLongClearAndReopenRestores() {
        FtestActivity s = Screens.open(FtestActivity.class);
        String out = Screens.exampleAndCalc(s);
        Screens.assertCopied(s, out);

        Screens.assertSharedWithDate(s, "F-test", out);

        FtestActivity again = Screens.open(FtestActivity.class);
        // The reopened inputs keep one value per line for A and double-spaced values for B, as the
        // example entered them.
        assertEquals("1\n2\n3\n4\n5\n", Screens.text(again, R.id.edTxt_INPUT_A));
        assertEquals("3  5  18  19\n", Screens.text(again, R.id.edTxt_INPUT_B));
        assertEquals(out, Screens.text(again, R.id.edTxt_OUTPUT));

        // B gets focus so that Clear is checked on the second field and A keeps its text.
        again.findViewById(R.id.edTxt_INPUT_B).requestFocus();
        Screens.assertClearEmptiesFocused(again, R.id.edTxt_INPUT_B, R.id.edTxt_INPUT_A, "1\n2\n3\n4\n5\n");
        // A long press on Clear is expected to empty A as well.
        Screens.assertLongClearEmpties(again, R.id.edTxt_INPUT_A);
    }
}

/*
 * Robolectric tests of the paired t-test screen. Each input line holds one pair, and the result
 * lists each pair with its difference, then the mean difference, SEM, t and p, which the graph
 * screen repeats. Own data are checked against commons-math TTest. Other tests cover input errors,
 * the zero-variance stop, and copy, share with date, reopen and clear.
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
public class PairedTActivityTest {

    @Test
    public void exampleCalcThenGraphAndHelp() {
        PairedTActivity s = Screens.open(PairedTActivity.class);
        // The example pairs give differences (second minus first) of -11, -5, -3 and -5, with a
        // mean of -6. The squared deviations sum to 25+1+9+1 = 36, so the variance is 36/3 = 12
        // and the SD is 3.4641. The SEM is 3.4641/2 = 1.7320508, and t = 6 / 1.7320508 =
        // 3.4641016.
        String out = Screens.exampleAndCalc(s);
        Screens.assertContainsAll(out, "22.0    11.0     (-11.0)", "Mean of Diff.(md) = -6.0", "Sem = 1.7320508",
                "n = 4", "df = 3", "to = 3.4641016", "p = 0.040519 * (2 tails)", "Ho was rejected.");

        PairedTGraphActivity graph = Screens.openGraph(s, PairedTGraphActivity.class);
        assertEquals("Mean of difference = -6.0\nSem of difference = 1.7320508\nn (pairs) = 4\n"
                + "Paired t-test:  p = 0.040519 (2 tails)", Screens.text(graph, R.id.OUTPUT));
        assertEquals(1, ((ViewGroup) graph.findViewById(R.id.chart)).getChildCount());

        Screens.assertHelpStartsWith(s, PairedTHelpActivity.class, "[" + s.getString(R.string.paired_t_test));
    }

    @Test
    public void ownDataAgreesWithCommonsMath() {
        PairedTActivity s = Screens.open(PairedTActivity.class);
        double[] a = {120, 131, 118, 140, 125, 129};
        double[] b = {118, 129, 119, 133, 120, 128};
        // Pairs are separated by space, comma or tab, and a trailing newline adds no pair. The
        // differences b - a are -2, -2, 1, -7, -5, -1, which sum to -16.
        String out = Screens.calc(s, "120 118\n131,129\n118\t119\n140 133\n125 120\n129 128\n");
        TTest ref = new TTest();
        Screens.assertContainsAll(out, "Mean of Diff.(md) = " + (float) (-16.0 / 6),
                "to = " + (float) Math.abs(ref.pairedT(a, b)));
        String p = new DecimalFormat("0.000000").format(ref.pairedTTest(a, b));
        Screens.assertContainsAll(out, "p = " + p + " NS (2 tails)", "Ho was not rejected.");
    }

    @Test
    public void inputMistakesAndZeroVarianceStopBeforeP() {
        PairedTActivity s = Screens.open(PairedTActivity.class);
        Screens.assertAsksForCalc(s, R.id.btn_GRAPH);
        assertNull(shadowOf(s).getNextStartedActivity());
        Screens.assertRed(s, "", "No Data.\n");
        Screens.assertRed(s, "1 2\n3 x", "Can not enter  'x'.");
        Screens.assertRed(s, "1 2\n3", "2 data are needed on one line  '3'.");
        Screens.assertRed(s, "1 2 3", "Too many samples on one line  '1 2 3'. \n");
        Screens.assertRed(s, "1 2\n   \n3 4", "SPACE(\" \") found on the 1st line.\n");
        // A single pair is rejected because at least two pairs are needed.
        Screens.assertRed(s, "1 2", "Pairs must be >=2.\n");

        // Every difference is 1, so the variance is 0. The output ends with that note, no result
        // is stored, and Share and Graph start nothing.
        String out = Screens.calc(s, "1 2\n5 6\n7 8");
        assertTrue(out.endsWith("\n   Variance equals 0\n"));
        Screens.assertAsksForCalc(s, R.id.btn_SHARE);
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void copyShareClearAndReopenRestores() {
        PairedTActivity s = Screens.open(PairedTActivity.class);
        String out = Screens.exampleAndCalc(s);
        Screens.assertCopied(s, out);

        Screens.assertSharedWithDate(s, "Paired t-test", out);

        // The restored input uses three spaces between the two values of each pair.
        PairedTActivity again = Screens.assertReopenRestores(PairedTActivity.class,
                "22   11\n20   15\n31   28\n25   20\n", out);

        Screens.assertClearEmpties(again);
    }
}

/*
 * Robolectric tests of the one-sample t-test screen. The first input line is the population mean
 * and the following lines are the data. The example result must show the mean, SEM, t, p and the
 * critical t values, and the graph screen repeats them. Own data are checked against commons-math
 * TTest. Other tests cover input errors and copy, share with date, reopen and clear.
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
public class OneSampleTtestActivityTest {

    @Test
    public void exampleCalcThenGraphAndHelp() {
        OneSampleTtestActivity s = Screens.open(OneSampleTtestActivity.class);
        // The example is mean 8 with data 1 3 3 5 6 8.5. So n = 6, df = 5 and the mean is 26.5 / 6
        // = 4.4167, and t = |4.4167 - 8| / 1.0833 = 3.3077.
        String out = Screens.exampleAndCalc(s);
        Screens.assertContainsAll(out, "Compared mean (c) = 8.0", "Mean (m) = 4.4166665", "SEM = 1.0833334",
                "df = 5", "to = 3.3076923", "p = 0.021294 * (2 tail)", "Ho was rejected.",
                "t(5, 0.05) = 2.57058", "t(5, 0.01) = 4.03214");

        OneSampleTtestGraphActivity graph = Screens.openGraph(s, OneSampleTtestGraphActivity.class);
        assertEquals("Population mean = 8.0  (Green line)\nCalculated mean = 4.4166665,     n = 6\n"
                + "SEM = 1.0833334\nOne-sample t-test:  p = 0.021294 (2 tails)\n", Screens.text(graph, R.id.OUTPUT));
        assertEquals(1, ((ViewGroup) graph.findViewById(R.id.chart)).getChildCount());

        Screens.assertHelpStartsWith(s, OneSampleTtestHelpActivity.class, "[" + s.getString(R.string.one_samp_t_test));
    }

    @Test
    public void ownDataAgreesWithCommonsMathAndNsIsNotRejected() {
        OneSampleTtestActivity s = Screens.open(OneSampleTtestActivity.class);
        double[] x = {4.8, 5.2, 5.1, 4.9, 5.3, 5.6, 4.7};
        // The first line, 5, is the compared mean. The remaining seven values span two lines and
        // use both comma and space separators.
        String out = Screens.calc(s, "5\n4.8, 5.2, 5.1\n4.9 5.3 5.6 4.7");
        TTest ref = new TTest();
        // The screen prints t as an absolute value, so the reference t is passed through Math.abs
        // before comparison.
        assertTrue(out.contains("to = " + (float) Math.abs(ref.t(5, x))));
        // The reference p is formatted to the six decimals the screen prints, so the text can be
        // matched exactly.
        String p = new DecimalFormat("0.000000").format(ref.tTest(5, x));
        Screens.assertContainsAll(out, "p = " + p + " NS (2 tail)", "Ho was not rejected.");
    }

    @Test
    public void inputMistakesShowRedMessages() {
        OneSampleTtestActivity s = Screens.open(OneSampleTtestActivity.class);
        Screens.assertAsksForCalc(s, R.id.btn_GRAPH);
        assertNull(shadowOf(s).getNextStartedActivity());
        Screens.assertRed(s, "", "No Population mean\nNo Data");
        // Two values on the first line are rejected because that line must hold only the
        // population mean.
        Screens.assertRed(s, "8 1\n2 3", "No Population mean at 1st line.");
        // A mean with no data lines gives only the "No Data" part of the message, after a leading
        // newline.
        Screens.assertRed(s, "8", "\nNo Data");
        Screens.assertRed(s, "8\n1 y", "Can not enter  'y'.");
        Screens.assertRed(s, "8\n1", "n must be >=2.");
    }

    @Test
    public void copyShareClearAndReopenRestores() {
        OneSampleTtestActivity s = Screens.open(OneSampleTtestActivity.class);
        String out = Screens.exampleAndCalc(s);
        Screens.assertCopied(s, out);

        Screens.assertSharedWithDate(s, "One-sample t", out);

        // The restored input keeps the mean on its own line and the data in their original line
        // layout.
        OneSampleTtestActivity again = Screens.assertReopenRestores(OneSampleTtestActivity.class,
                "8\n1  3  3\n5  6\n8.5\n", out);

        Screens.assertClearEmpties(again);
    }
}

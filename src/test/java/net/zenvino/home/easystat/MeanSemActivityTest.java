/*
 * Robolectric tests of the mean, SD and SEM screen. The example run must print every summary
 * statistic, and the graph screen must repeat n, mean, SEM and both SDs. Own data is checked
 * against commons-math DescriptiveStatistics. Other tests cover input errors, the cases where SD
 * is zero or n is too small, and copy, share with date, reopen and clear.
 */
package net.zenvino.home.easystat;

import android.view.ViewGroup;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeanSemActivityTest {

    @Test
    public void exampleCalcThenGraphAndHelp() {
        MeanSemActivity s = Screens.open(MeanSemActivity.class);
        // The example data are 1 2 2.1 2.9 3 3.1 4 3.9 5, so n = 9, the sum is 27 and the mean is
        // 3. SS = 4+1+0.81+0.01+0+0.01+1+0.81+4 = 11.64. V(n) = 11.64/9 and V(n-1) = 11.64/8 =
        // 1.455, and SEM = SD(n-1)/3. The data are symmetric about 3, so both skewness values
        // print as 0.
        String out = Screens.exampleAndCalc(s);
        Screens.assertContainsAll(out, "Arithmetic Mean = 3.0", "SD(n) = 1.1372482", "SD(n-1) = 1.2062339",
                "SEM = 0.40207794", "t(8, 0.05) = 2.30600", "t(8, 0.01) = 3.35539", "Skewness (g1) = 0.0",
                "Skewness (G1) = 0.0", "Kurtosis (g2) = -0.6543469", "Kurtosis (G2) = -0.103517905",
                "Sum = 27.0", "SS = 11.64", "V(n) = 1.2933333", "V(n-1) = 1.455",
                "Geometric mean = 2.744539", "Harmonic mean = 2.443433");

        MeanSemGraphActivity graph = Screens.openGraph(s, MeanSemGraphActivity.class);
        assertEquals("n = 9\nmean = 3.0\nSEM = 0.40207794\nSD(n) = 1.1372482,    SD(n-1) = 1.2062339",
                Screens.text(graph, R.id.OUTPUT));
        // The graph screen adds exactly one chart view into its chart container.
        assertEquals(1, ((ViewGroup) graph.findViewById(R.id.chart)).getChildCount());

        Screens.assertHelpStartsWith(s, MeanSemHelpActivity.class, "[" + s.getString(R.string.mean));
    }

    @Test
    public void ownDataAgreesWithCommonsMath() {
        MeanSemActivity s = Screens.open(MeanSemActivity.class);
        String out = Screens.calc(s, "2, 4, 4, 4, 5, 5, 7, 9, 12.5");
        // getStandardDeviation, getSkewness and getKurtosis are the sample (n-1, bias-corrected)
        // forms, which match the SD(n-1), G1 and G2 lines. SEM divides by 3 because sqrt(9) = 3.
        DescriptiveStatistics ref = new DescriptiveStatistics(new double[] {2, 4, 4, 4, 5, 5, 7, 9, 12.5});
        // Reference values are cast to float so their string form has the same digits as the
        // printed results.
        Screens.assertContainsAll(out, "Arithmetic Mean = " + (float) ref.getMean(),
                "SD(n-1) = " + (float) ref.getStandardDeviation(), "SEM = " + (float) (ref.getStandardDeviation() / 3),
                "Skewness (G1) = " + (float) ref.getSkewness(), "Kurtosis (G2) = " + (float) ref.getKurtosis(),
                "Geometric mean = " + (float) ref.getGeometricMean());
    }

    @Test
    public void inputMistakesShowRedMessages() {
        MeanSemActivity s = Screens.open(MeanSemActivity.class);
        Screens.assertAsksForCalc(s, R.id.btn_GRAPH);
        // Graph refused before any result, so no graph screen was started.
        assertNull(shadowOf(s).getNextStartedActivity());
        Screens.assertRed(s, " ", "No Data.");
        Screens.assertRed(s, "1 2 x", "Can not enter  'x'.");
        Screens.assertRed(s, "5", "n must be >=2.");
        // A 101-char array of zeros, with each zero replaced by "1 ", gives 101 values, one more
        // than the 100 allowed.
        Screens.assertRed(s, new String(new char[101]).replace("\0", "1 "), "Can not accept >100 data.\n");
    }

    @Test
    public void sdZeroAndSmallNSkipWhatCannotBeCalculated() {
        MeanSemActivity s = Screens.open(MeanSemActivity.class);
        // Three equal values give SD 0, so the confidence interval and the skewness and kurtosis
        // are skipped with messages.
        String out = Screens.calc(s, "4 4 4");
        Screens.assertContainsAll(out, "Can not calc Confidence Interval.", "Can not calc Skewness and Kurtosis.");
        // With n = 2 the n - 2 factor in G1 and the n - 3 factor in G2 make both undefined. With n
        // = 3 below, only G2, which also needs n - 3, is skipped.
        out = Screens.calc(s, "1 3");
        Screens.assertContainsAll(out, "Skewness (G1) : Can not calculate.", "Kurtosis (G2) : Can not calculate.");
        out = Screens.calc(s, "1 3 8");
        Screens.assertContainsAll(out, "Skewness (G1) = ", "Kurtosis (G2) : Can not calculate.");
    }

    @Test
    public void copyShareClearAndReopenRestores() {
        MeanSemActivity s = Screens.open(MeanSemActivity.class);
        String out = Screens.exampleAndCalc(s);
        Screens.assertCopied(s, out);

        // The subject must equal "sT: Mean, SD, SEM" followed by the " (date)" tail of the
        // output's first line.
        Screens.assertSharedWithDate(s, "Mean, SD, SEM", out);

        // The reopened screen shows the example input with three spaces between values and the
        // saved output unchanged.
        MeanSemActivity again = Screens.assertReopenRestores(MeanSemActivity.class,
                "1   2   2.1   2.9   3   3.1   4   3.9   5\n", out);

        Screens.assertClearEmpties(again);
        // Clear also drops the result, so Share afterwards asks for Calc.
        Screens.assertAsksForCalc(again, R.id.btn_SHARE);
    }
}

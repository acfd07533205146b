/*
 * Robolectric tests check the linear regression screen and its graph. They compare a, b, r and the
 * t test with least-squares values worked by hand, and they cover the special branches for two
 * pairs, points on a rising or falling line, and a flat y. They also check red input messages,
 * copy, share, reopen and clear, and the Japanese help text under the JAPAN default locale, which
 * is restored afterwards. Each line of input is one x y pair.
 */
package net.zenvino.home.easystat;

import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LinearRegActivityTest {

    @Test
    public void exampleGivesRegressionAndTestThenGraphAndHelp() {
        LinearRegActivity screen = Screens.open(LinearRegActivity.class);
        String out = Screens.exampleAndCalc(screen);
        // For the example, n = 5 and r = 0.9798, so t = r * sqrt(3) / sqrt(1 - r^2) ≈ 8.49 with df
        // 3.
        Screens.assertContainsAll(out, "a = 4.0735292\n         b = 0.89705884", "to = 8.48642",
                "p =  0.003436 ** (2 tails)");

        // Help first: coming back from it must leave r for the graph as it was.
        String help = Screens.helpText(screen, LinearRegHelpActivity.class);
        assertTrue(help.startsWith("[Linear regression and correlation]"));
        assertTrue(help.contains("[### Test for Correlation coefficient ###]"));

        // The graph is opened after Help, so its r line checks that Help left the result intact.
        LinearRegGraphActivity graph = Screens.openGraph(screen, LinearRegGraphActivity.class);
        String shown = Screens.text(graph, R.id.OUTPUT);
        Screens.assertContainsAll(shown, "n = 5\ny = a + bx:   a = 4.0735292,   b = 0.89705884\nr = 0.97980",
                "p = 0.003436  (2 tails)");
        // The chart container is expected to hold a single child view.
        assertEquals(1, ((LinearLayout) graph.findViewById(R.id.chart)).getChildCount());
    }

    @Test
    public void ownDataMatchesReference() {
        // Reference (least squares and Pearson t test, by hand and SciPy): a 1.8, b 0.771429, r 0.878310, p 0.021312.
        LinearRegActivity screen = Screens.open(LinearRegActivity.class);
        String out = Screens.calc(screen, "1 2\n2 4\n3 5\n4 4\n5 5\n6 7");
        // x mean 3.5, y mean 4.5, Sxy 13.5 and Sxx 17.5 give b = 0.771429 and a = 4.5 -
        // 0.771429*3.5 = 1.8.
        Screens.assertContainsAll(out, "a = 1.8\n         b = 0.7714286", "r = 0.87831", "p =  0.021312 *");
        // Commas and tabs separate too; a falling line: a 36.535714, b -2.506614, r -0.984578, p 0.000056.
        out = Screens.calc(screen, "2.5, 30\n3.1 28\n4.7\t25\n5.0 26\n6.2 20\n7.9 17\n8.4 15");
        // Printing at float precision turns 36.535714 into 36.535713.
        Screens.assertContainsAll(out, "a = 36.535713\n         b = -2.5066137", "r = -0.98458", "p =  0.000056 **");
    }

    @Test
    public void inputMistakesShowRedMessages() {
        LinearRegActivity screen = Screens.open(LinearRegActivity.class);
        Screens.assertRed(screen, "", "No Data.");
        Screens.assertRed(screen, "1 5\n4 x", "Can not enter  'x'.");
        Screens.assertRed(screen, "1 5\n4 8 9", "Too many data on one line.");
        Screens.assertRed(screen, "1 5\n4\n", "2 data are needed on one line\n(or only space char on one line.)\n");
        // A single pair is refused outright, while two pairs go on to the branch tested below.
        Screens.assertRed(screen, "1 5", "More pairs are needed.");
        Screens.assertAsksForCalc(screen, R.id.btn_GRAPH);
    }

    @Test
    public void twoPairsStraightAndFlatLinesTakeTheirOwnBranches() {
        LinearRegActivity screen = Screens.open(LinearRegActivity.class);
        // With n = 2 the line is fitted but df = n - 2 = 0, so no test is run.
        assertTrue(Screens.calc(screen, "1 2\n2 4").endsWith("n = 2\n\n   ## More pairs (n>=3) are needed."));
        LinearRegGraphActivity graph = Screens.openGraph(screen, LinearRegGraphActivity.class);
        assertTrue(Screens.text(graph, R.id.OUTPUT).endsWith("p = (not calculated)"));

        String out = Screens.calc(screen, "1 2\n2 4\n3 6");
        // Points on y = 2x give r = 1 and df 1, which takes the straight-line branch with p 0.
        assertTrue(out, out.contains("All pairs(dots) are on a straight line.\n        p = 0.0 **"));

        out = Screens.calc(screen, "1 2\n2 2\n3 2");
        // When every y is 2, the y sum of squares is 0 and r has a zero denominator, so no p is
        // printed.
        assertTrue(out, out.contains("## Cannot continue for following reasons."));
        assertFalse(out, out.contains("p ="));
        graph = Screens.openGraph(screen, LinearRegGraphActivity.class);
        assertTrue(Screens.text(graph, R.id.OUTPUT).endsWith("p = (not calculated)"));
        // The graph still draws its chart even without a p value.
        assertEquals(1, ((LinearLayout) graph.findViewById(R.id.chart)).getChildCount());
    }

    @Test
    public void copyShareClearAndReopenRestores() {
        LinearRegActivity screen = Screens.open(LinearRegActivity.class);
        // Before any Calc, Share asks for one.
        Screens.assertAsksForCalc(screen, R.id.btn_SHARE);
        String out = Screens.exampleAndCalc(screen);

        Screens.assertCopied(screen, out);

        Screens.assertShared(screen, "Linear regression", out);

        LinearRegActivity reopened = Screens.open(LinearRegActivity.class);
        // The reopened input keeps the example's spacing of three spaces between x and y.
        assertEquals("1   5\n4   8\n4   7\n6   10\n8   11\n", Screens.text(reopened, R.id.edTxt_INPUT));
        assertTrue(Screens.text(reopened, R.id.edTxt_OUTPUT).contains("p =  0.003436 **"));

        Screens.assertClearEmpties(reopened);
    }

    @Test
    public void helpIsJapaneseForJapan() {
        Locale saved = Locale.getDefault();
        // The default locale is changed before the help screen opens, and the finally block puts
        // it back so later tests run with the original one.
        Locale.setDefault(Locale.JAPAN);
        try {
            LinearRegHelpActivity help = Screens.open(LinearRegHelpActivity.class);
            String text = Screens.text(help, R.id.textView);
            assertTrue(text.startsWith("[Linear regression and correlation]"));
            assertTrue(text, text.contains("以下は[Result Window]の日本語説明です。"));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void pairsOnAFallingLineGiveThePerfectCorrelationBranch() {
        String out = Screens.calc(Screens.open(LinearRegActivity.class), "0.1 0.3\n0.2 0.2\n0.3 0.1");
        // Three points on y = 0.4 - x give r -1.00000 and df = 3 - 2 = 1, the same straight-line
        // branch as the rising case.
        Screens.assertContainsAll(out, "   r = -1.00000\n   df = 1\n   All pairs(dots) are on a straight line.\n        p = 0.0 **");
    }
}

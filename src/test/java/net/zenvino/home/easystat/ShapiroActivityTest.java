/*
 * Exercises the Shapiro-Wilk screen end to end under Robolectric. It runs the EXAMPLE data and
 * typed samples, and compares their printed W and p with SciPy to six decimals. The graph screen
 * is opened from a computed result, and malformed inputs must turn the output red. The last test
 * copies and shares a run, then opens a fresh screen to show that input and output come back
 * before CLEAR empties them.
 */
package net.zenvino.home.easystat;

import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShapiroActivityTest {

    @Test
    public void exampleGivesWAndPThenGraphAndHelp() {
        // The EXAMPLE data are 20 values 1 .. 11 (SciPy: W 0.993760, p 0.999942).
        ShapiroActivity screen = Screens.open(ShapiroActivity.class);
        String out = Screens.exampleAndCalc(screen);
        // The NS flag follows the large p; the skewed sample further down earns ** at p =
        // 0.000034.
        Screens.assertContainsAll(out, "n = 20\nmean = 6.0\nMedian = 6.0", "w = 0.993760\n\n        p = 0.999942 NS");

        ShapiroGraphActivity graph = Screens.openGraph(screen, ShapiroGraphActivity.class);
        String shown = Screens.text(graph, R.id.OUTPUT);
        assertTrue(shown, shown.contains("Mean = 6.0   (n = 20)"));
        assertTrue(shown, shown.endsWith("p = 0.999942"));
        // After a successful calculation the chart layout holds exactly one child.
        assertEquals(1, ((LinearLayout) graph.findViewById(R.id.chart)).getChildCount());

        Screens.assertHelpStartsWith(screen, ShapiroHelpActivity.class, "[Shapiro-Wilk test]");
    }

    @Test
    public void smallAndSkewedSamplesMatchReference() {
        // n <= 11 takes the other polynomial branch. SciPy: W 0.955704, p 0.736003.
        ShapiroActivity screen = Screens.open(ShapiroActivity.class);
        // Ten values separated by spaces; the next sample uses commas, so both separators must be
        // accepted.
        String out = Screens.calc(screen, "2.1 3.4 1.9 5.6 4.4 3.3 2.8 6.1 3.9 4.0");
        assertTrue(out, out.contains("w = 0.955704\n\n        p = 0.736003 NS"));
        // Skewed, n = 14, commas: SciPy W 0.591430, p 0.000034.
        out = Screens.calc(screen, "1,1,2,2,3,4,8,15,30,60,2,3,1,5");
        assertTrue(out, out.contains("w = 0.591430\n\n        p = 0.000034 **"));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        ShapiroActivity screen = Screens.open(ShapiroActivity.class);
        Screens.assertRed(screen, "", "No Data.");
        Screens.assertRed(screen, "1 2 a 4", "Can not enter  'a'.");
        // Three values are refused; the test needs at least four.
        Screens.assertRed(screen, "1 2 3", "n must be > 3.");
        StringBuilder many = new StringBuilder();
        // Counting 0 .. 100 gives 101 values, one past the limit.
        for (int i = 0; i < 101; i++) many.append(i).append(' ');
        Screens.assertRed(screen, many.toString(), "Can not accept >100 data.\n");
        // Equal values: SD 0, no test, Graph stays blocked.
        assertTrue(Screens.calc(screen, "4 4 4 4").endsWith("Can not perform Shapiro-Wilk test.\n"));
        // Because equal values leave no test result, the Graph button still asks for a calculation
        // first.
        Screens.assertAsksForCalc(screen, R.id.btn_GRAPH);
    }

    @Test
    public void copyShareClearAndReopenRestores() {
        ShapiroActivity screen = Screens.open(ShapiroActivity.class);
        String out = Screens.exampleAndCalc(screen);

        // Copy hands back exactly the text shown in the output box.
        assertEquals(out, Screens.copy(screen));

        Screens.assertShared(screen, "Shapiro-Wilk", out);

        // A second instance opened afterwards shows the last input and output, so both are kept
        // beyond the first screen.
        ShapiroActivity reopened = Screens.open(ShapiroActivity.class);
        assertTrue(Screens.text(reopened, R.id.edTxt_INPUT).startsWith("1\n2\n3\n3.9   4.2\n"));
        assertTrue(Screens.text(reopened, R.id.edTxt_OUTPUT).contains("p = 0.999942 NS"));

        Screens.assertClearEmpties(reopened);
    }
}

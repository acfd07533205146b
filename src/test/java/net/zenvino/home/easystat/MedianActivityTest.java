/*
 * Robolectric tests of the median and range screen. The example must print sorted data, median,
 * both quartiles and the quartile deviation, and the graph screen repeats them with the range. An
 * even-count input checks the interpolated quartiles. Other tests cover input errors and the copy,
 * share, reopen and clear actions.
 */
package net.zenvino.home.easystat;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MedianActivityTest {

    @Test
    public void exampleGivesQuartilesAndOpensGraphAndHelp() {
        MedianActivity screen = Screens.open(MedianActivity.class);
        // The example is 5, 4, 1, 2, 3, which sorts to 1 to 5. That gives a median of 3, Q1 = 2
        // and Q3 = 4, so the quartile deviation is (4 - 2) / 2 = 1.
        String out = Screens.exampleAndCalc(screen);
        Screens.assertContainsAll(out, "Sorted Data = 1,  2,  3,  4,  5", "Median = 3.0", "1st Q            = 2.0",
                "3rd Q            = 4.0", "Quartile Deviation = 1.0");

        MedianGraphActivity graph = Screens.openGraph(screen, MedianGraphActivity.class);
        String summary = Screens.text(graph, R.id.OUTPUT);
        // The range is the maximum minus the minimum, 5 - 1 = 4.
        assertTrue(summary, summary.startsWith("median = 3.0,   range = 4.0   (n = 5)"));
        Screens.assertContainsAll(summary, "1st quartile = 2.0", "3rd quartile = 4.0");
        assertEquals(1, ((ViewGroup) graph.findViewById(R.id.chart)).getChildCount());

        Screens.assertHelpStartsWith(screen, MedianHelpActivity.class, "[" + screen.getString(R.string.median_range));
    }

    @Test
    public void evenCountInterpolatesQuartilesAsType7() {
        // 1 2 3 4: h = 1.75 and 3.25, so Q1 = 1.75, Q3 = 3.25, median 2.5 (R quantile type 7)
        MedianActivity screen = Screens.open(MedianActivity.class);
        // The "Data =" line echoes values in entry order (4, 1, 3, 2) while the quartiles use the
        // sorted order. Newlines, commas and spaces all separate values. The quartile deviation is
        // (3.25 - 1.75) / 2 = 0.75.
        String out = Screens.calc(screen, "4, 1\n3 2");
        Screens.assertContainsAll(out, "Data = 4,  1,  3,  2", "Median = 2.5", "1st Q            = 1.75",
                "3rd Q            = 3.25", "Quartile Deviation = 0.75");
    }

    @Test
    public void inputMistakesShowRedMessages() {
        MedianActivity screen = Screens.open(MedianActivity.class);
        Screens.assertRed(screen, "", "No Data.");
        Screens.assertRed(screen, "1 2 x", "Can not enter  'x'.");
        Screens.assertRed(screen, "7", "n must be >=2.");
        StringBuilder many = new StringBuilder();
        // Values 0 to 100 make 101 entries, one over the limit of 100.
        for (int i = 0; i < 101; i++) many.append(i).append(' ');
        Screens.assertRed(screen, many.toString(), "Can not accept >100 data.\n");
        // no result yet: Graph and Share refuse
        Screens.assertAsksForCalc(screen, R.id.btn_GRAPH);
    }

    @Test
    public void copyShareClearAndReopen() {
        MedianActivity screen = Screens.open(MedianActivity.class);
        String out = Screens.exampleAndCalc(screen);

        Screens.assertCopied(screen, out);

        // assertShared checks only the "sT: <short title> (" start of the subject, not the date.
        Screens.assertShared(screen, screen.getString(R.string.short_median_range), out);

        MedianActivity again = Screens.open(MedianActivity.class);
        // The example input is restored with its own line layout and two-space spacing.
        assertEquals("5\n4\n1  2  3\n", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals(out.trim(), Screens.text(again, R.id.edTxt_OUTPUT).trim());

        Screens.assertClearEmpties(again);
        Screens.assertAsksForCalc(again, R.id.btn_SHARE);
    }
}

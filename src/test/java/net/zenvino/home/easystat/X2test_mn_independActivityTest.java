/*
 * Robolectric tests of the m x n chi-square independence screen. Its input starts with a line "m
 * n", with at most 10 rows and 8 columns, followed by m rows of n counts. A 2 x 2 size gets the
 * blue x2_test_mn_about2x2 text instead of a result. The tests check the printed X2, df and p, the
 * red messages, copy, share, reopen and clear.
 */
package net.zenvino.home.easystat;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class X2test_mn_independActivityTest {

    @Test
    public void exampleGivesChiSquareDfAndPAndHelpOpens() {
        Activity screen = Screens.open(X2test_mn_independActivity.class);
        String out = Screens.exampleAndCalc(screen);
        // 3 rows and 4 columns give df = (3 - 1) * (4 - 1) = 6.
        Screens.assertContainsAll(out, "m (row) = 3 ,  n (column) = 4", " 203   93   62   99    |    457",
                "X2 = 17.94146,   df = 6", "p = 0.006380 **");
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_GRAPH).getVisibility());

        Screens.assertHelpStartsWith(screen, X2test_mn_independHelpActivity.class,
                "[" + screen.getString(R.string.x2_test_mn));
    }

    @Test
    public void ownDataAgreeWithReference() {
        Activity screen = Screens.open(X2test_mn_independActivity.class);
        // scipy.stats.chi2_contingency: 5.333333 on df 2, p = 0.069483
        String out = Screens.calc(screen, "2 3\n10 20 30\n20, 20, 20");
        // Row totals are 60 and 60, column totals 30, 40 and 50, and N = 120. Each row expects 15,
        // 20, 25 and adds 25/15 + 0 + 25/25 = 2.6666667, so X2 = 5.3333335 in float form.
        Screens.assertContainsAll(out, "X2 = 5.3333335,   df = 2", "p = 0.069483 NS");
        // every expected count 15: (4 x 25)/15 = 6.666667 on df 2, p = exp(-10/3)
        out = Screens.calc(screen, "3 2\n10 20\n20 10\n15 15");
        // The row 15 15 equals its expected counts and adds nothing.
        Screens.assertContainsAll(out, "X2 = 6.6666665,   df = 2", "p = 0.035674 *");
    }

    @Test
    public void twoByTwoIsSentToTheOtherTestAndMistakesShowRedMessages() {
        Activity screen = Screens.open(X2test_mn_independActivity.class);
        String out = Screens.calc(screen, "2 2\n1 2\n3 4");
        assertEquals(screen.getString(R.string.x2_test_mn_about2x2), out);
        // The text is blue, not red, so a 2 x 2 entry is not shown as an error.
        assertEquals(Color.BLUE, ((TextView) screen.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());

        Screens.assertRedStart(screen, "", "Size (m n) error at line 0.");
        Screens.assertRedStart(screen, "2 3 4", "Size (m n) error at line 0.");
        Screens.assertRedStart(screen, "3 x", "Can not enter  'x'.");
        Screens.assertRedStart(screen, "11 3", "Max m(row) is 10.");
        Screens.assertRedStart(screen, "3 9", "Max n(column) is 8.");
        Screens.assertRedStart(screen, "2 3\n1 2 3 4", "Too many data at line 1.");
        // Three data rows for a declared m of 2 are reported as too many rows.
        Screens.assertRedStart(screen, "2 3\n1 2 3\n1 2 3\n1 2 3", "Too many rows.");
        Screens.assertRedStart(screen, "2 3\n1 2 3\n1 2", "Lacking data at line 2.");
        Screens.assertRedStart(screen, "2 3\n1 -2 3\n1 2 3", "Can not enter  '-2'.");
        Screens.assertRedStart(screen, "2 3\n1 2000000 3\n1 2 3", "Can not enter  >1,000,000.");
        Screens.assertRedStart(screen, "2 3\n0 0 0\n0 0 0", "All values are 0.");
        Screens.assertRedStart(screen, "2 3\n1 0 2\n1 0 3", "A row or column total is 0.");
        // Eleven data rows after "10 2" go past the ten-row maximum and give "Too many lines."
        // rather than the message for rows beyond m.
        Screens.assertRedStart(screen, "10 2\n1 1\n1 1\n1 1\n1 1\n1 1\n1 1\n1 1\n1 1\n1 1\n1 1\n1 1", "Too many lines.");
    }

    @Test
    public void copyShareReopenAndClear() {
        Activity screen = Screens.open(X2test_mn_independActivity.class);
        String out = Screens.exampleAndCalc(screen);
        assertEquals(out, Screens.copy(screen));
        Screens.assertShared(screen, "Chi-square m x n", out);

        Activity again = Screens.assertReopenRestores(X2test_mn_independActivity.class,
                "3     4\n35    15     19    28\n99    55     23    34\n69    23     20    37\n", out);

        Screens.assertClearEmpties(again);
        Screens.assertAsksForCalc(again, R.id.btn_SHARE);
    }
}

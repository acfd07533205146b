/*
 * Robolectric tests drive the one-sample correlation screen through the Screens helpers. They load
 * the example and press Calc, compare the Fisher z output with hand values, feed malformed inputs
 * and expect red messages, then copy, share, reopen and clear. The input is read as three values
 * in this order: expected ρ, sample size n, sample r. The last test reopens the screen and expects
 * the earlier input and result to come back.
 */
package net.zenvino.home.easystat;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CorreTestOneSampActivityTest {

    @Test
    public void exampleGivesZAndPThenHelpAndNoGraph() {
        CorreTestOneSampActivity screen = Screens.open(CorreTestOneSampActivity.class);
        String out = Screens.exampleAndCalc(screen);
        // The example is ρ 0.3, n 30, r 0.1333. (atanh(0.1333) - atanh(0.3)) * sqrt(27) is about
        // -0.9115, so the expected text shows Z as the magnitude 0.911517.
        assertTrue(out, out.contains("Z = 0.911517\n\n        p = 0.362023 NS (2 tails)"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_GRAPH).getVisibility());

        Screens.assertHelpStartsWith(screen, CorreTestOneSampHelpActivity.class,
                "[Test for difference between one-sample correlation coefficient and compared value]");
    }

    @Test
    public void ownDataMatchesReference() {
        // Fisher z, by hand and SciPy: c 0.5, n 50, r 0.7 -> Z 2.180060, p 0.029253;
        // c 0, n 20, r -0.45 -> Z 1.998470, p 0.045666.
        CorreTestOneSampActivity screen = Screens.open(CorreTestOneSampActivity.class);
        assertTrue(Screens.calc(screen, "0.5\n50\n0.7").contains("Z = 2.180060\n\n        p = 0.029253 *"));
        // atanh(-0.45) * sqrt(17) is -1.998470, so here too the expected Z is the magnitude.
        // Commas, spaces and newlines all separate the values.
        assertTrue(Screens.calc(screen, "0, 20, -0.45").contains("Z = 1.998470\n\n        p = 0.045666 *"));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        CorreTestOneSampActivity screen = Screens.open(CorreTestOneSampActivity.class);
        Screens.assertRed(screen, " ", "No Data.");
        Screens.assertRed(screen, "0.3 30", "3 data needed.");
        Screens.assertRed(screen, "0.3 30 0.1 4", "Too many data.\n");
        Screens.assertRed(screen, "0.3 n 0.1", "Can not enter  'n'.");
        // The first value is range-checked inclusively, so -1.0 and 1.0 pass this check.
        Screens.assertRed(screen, "1.2 30 0.1", "Expected ρ (1.2) : Enter -1.0 ~ 1.0");
        Screens.assertRed(screen, "0.3 30.5 0.1", "Sample size (30.5) is not a whole number.");
        Screens.assertRed(screen, "0.3 -5 0.1", "Sample size (-5) is smaller than 0.");
        // A size of 3 is whole and positive but is still refused, which keeps n - 3 at 1 or more
        // for sqrt(n - 3).
        Screens.assertRed(screen, "0.3 3 0.1", "Sample size (3) is smaller than 4.");
        // r = 1 passes the inclusive range check, but atanh(1) is infinite, so the endpoints get
        // their own message.
        Screens.assertRed(screen, "0.5 30 1", "ρ and r : Enter a value between -1.0 and 1.0 (not -1.0 or 1.0)");
        Screens.assertRed(screen, "0.3 30 -1.1", "Sample r (-1.1) : Enter -1.0 ~ 1.0");
        // After a run of failed inputs with no good Calc, Share is expected to ask for a Calc
        // first.
        Screens.assertAsksForCalc(screen, R.id.btn_SHARE);
    }

    @Test
    public void copyShareClearAndReopenRestores() {
        CorreTestOneSampActivity screen = Screens.open(CorreTestOneSampActivity.class);
        String out = Screens.exampleAndCalc(screen);

        assertEquals(out, Screens.copy(screen));

        Screens.assertShared(screen, "Correlation test (1 sample)", out);

        CorreTestOneSampActivity reopened = Screens.open(CorreTestOneSampActivity.class);
        // The reopened screen shows the example's three values one per line, each followed by a
        // newline.
        assertEquals("0.3\n30\n0.1333\n", Screens.text(reopened, R.id.edTxt_INPUT));
        assertTrue(Screens.text(reopened, R.id.edTxt_OUTPUT).contains("p = 0.362023 NS"));

        Screens.assertClearEmpties(reopened);
    }
}

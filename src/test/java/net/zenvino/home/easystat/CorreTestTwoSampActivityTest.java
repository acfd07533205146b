/*
 * Robolectric tests check the two-sample correlation screen the same way as the one-sample one.
 * They run the example, compare Z and p with Fisher z values worked by hand, expect red messages
 * for malformed input, and check that copy, share, reopen and clear behave as expected. The input
 * is read as four values: n1, r1, n2, r2. Unlike the one-sample screen, Z keeps its sign here.
 */
package net.zenvino.home.easystat;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CorreTestTwoSampActivityTest {

    @Test
    public void exampleGivesZAndPThenHelpAndNoGraph() {
        CorreTestTwoSampActivity screen = Screens.open(CorreTestTwoSampActivity.class);
        String out = Screens.exampleAndCalc(screen);
        // Example n1 60, r1 0.35, n2 55, r2 0.65: (0.365444 - 0.775299) / sqrt(1/57 + 1/52) =
        // -0.409855 / 0.191768 ≈ -2.1372, and the sign is kept.
        assertTrue(out, out.contains("Z = -2.137254\n\n        p = 0.032577 * (2 tails)"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_GRAPH).getVisibility());

        Screens.assertHelpStartsWith(screen, CorreTestTwoSampHelpActivity.class,
                "[Test for difference between two-sample correlation coefficients]");
    }

    @Test
    public void ownDataMatchesReference() {
        // Fisher z, by hand and SciPy: (40, 0.8; 45, 0.6) -> Z 1.798314, p 0.072127;
        // (100, 0.2; 120, 0.25) -> Z -0.383636, p 0.701248.
        CorreTestTwoSampActivity screen = Screens.open(CorreTestTwoSampActivity.class);
        // atanh(0.8) - atanh(0.6) = 0.405465, and sqrt(1/37 + 1/42) = 0.225471, so Z ≈ 1.7983.
        assertTrue(Screens.calc(screen, "40 0.8\n45 0.6").contains("Z = 1.798314\n\n        p = 0.072127 NS"));
        assertTrue(Screens.calc(screen, "100, 0.2, 120, 0.25").contains("Z = -0.383636\n\n        p = 0.701248 NS"));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        CorreTestTwoSampActivity screen = Screens.open(CorreTestTwoSampActivity.class);
        Screens.assertRed(screen, "", "No Data.");
        Screens.assertRed(screen, "60 0.35 55", "4 data needed.");
        Screens.assertRed(screen, "60 0.35 55 0.65 1", "Too many data.\n");
        Screens.assertRed(screen, "60 0.35 55 r", "Can not enter  'r'.");
        // The sign and whole-number checks name n1 or n2, so each size is tested on its own.
        Screens.assertRed(screen, "-60 0.35 55 0.65", "n1 is smaller than 0.");
        Screens.assertRed(screen, "60 0.35 -55 0.65", "n2 is smaller than 0.");
        Screens.assertRed(screen, "60.5 0.35 55 0.65", "n1 is not a whole number.");
        Screens.assertRed(screen, "60 0.35 55.5 0.65", "n2 is not a whole number.");
        Screens.assertRed(screen, "60 1.35 55 0.65", "Expected ρ (1.35) : Enter -1.0 ~ 1.0");
        // An out-of-range fourth value gets the same "Expected ρ" label as the second.
        Screens.assertRed(screen, "60 0.35 55 -2.0", "Expected ρ (-2.0) : Enter -1.0 ~ 1.0");
        // n1 = 3 passes the sign and whole-number checks but would leave n1 - 3 at zero under
        // 1/(n1 - 3).
        Screens.assertRed(screen, "3 0.2 120 0.25", "n1 and n2 must be larger than 3.");
        // r1 = 1 is inside the inclusive range, but atanh(1) is infinite, so it gets the separate
        // endpoint message.
        Screens.assertRed(screen, "100 1 120 0.25", "Expected ρ : Enter a value between -1.0 and 1.0 (not -1.0 or 1.0)");
        Screens.assertAsksForCalc(screen, R.id.btn_SHARE);
    }

    @Test
    public void copyShareClearAndReopenRestores() {
        CorreTestTwoSampActivity screen = Screens.open(CorreTestTwoSampActivity.class);
        String out = Screens.exampleAndCalc(screen);

        assertEquals(out, Screens.copy(screen));

        Screens.assertShared(screen, "Correlation test (2 samples)", out);

        CorreTestTwoSampActivity reopened = Screens.open(CorreTestTwoSampActivity.class);
        assertEquals("60\n0.35\n55\n0.65\n", Screens.text(reopened, R.id.edTxt_INPUT));
        assertTrue(Screens.text(reopened, R.id.edTxt_OUTPUT).contains("p = 0.032577 *"));

        Screens.assertClearEmpties(reopened);
    }
}

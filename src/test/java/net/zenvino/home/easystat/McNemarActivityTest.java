/*
 * Robolectric tests of the McNemar 2x2 screen. One test runs the built-in example and checks the
 * table with its row totals, the (B+C) size note, and the plain and continuity-corrected
 * chi-square values with their p values. Other tests cover own data checked against a commons-math
 * chi-square reference, each input error and its red message, and the copy, share, reopen and
 * clear actions. The graph button stays hidden on this screen.
 */
package net.zenvino.home.easystat;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class McNemarActivityTest {

    @Test
    public void exampleGivesMcNemarChiSquareAndOpensHelp() {
        McNemarActivity screen = Screens.open(McNemarActivity.class);
        // The example fills the input with 44 24 / 34 49, as the reopen check below shows. Its row
        // totals are 44 + 24 = 68 and 34 + 49 = 83, and B + C = 58 is at least 10, so the "equal
        // or larger" note is printed.
        String out = Screens.exampleAndCalc(screen);
        // discordant cells B = 24, C = 34: (24 - 34)^2 / 58 and (10 - 1)^2 / 58
        Screens.assertContainsAll(out, "Yes |     44 (A)     24 (B)     |    68\nNo  |     34 (C)     49 (D)     |    83\n",
                "(B+C) is equal or larger than 10", "McNemar X2 = 1.7241379\n    df = 1\n\n        p = 0.189161 NS\n",
                "McNemar X2Y = 1.3965517\n\n        p = 0.237302 NS\n             --> Ho was not rejected.");
        // This screen offers no graph, so the Graph button must be hidden, not just refuse with a
        // toast.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_GRAPH).getVisibility());

        Screens.assertHelpStartsWith(screen, McNemarHelpActivity.class, "[" + screen.getString(R.string.mc_nemar_test));
    }

    @Test
    public void fewDiscordantPairsAndReference() {
        McNemarActivity screen = Screens.open(McNemarActivity.class);
        // B = 2, C = 8: 36 / 10 = 3.6, corrected 25 / 10 = 2.5
        String out = Screens.calc(screen, "10 2\n8 5");
        Screens.assertContainsAll(out, "McNemar X2 = 3.6\n", "McNemar X2Y = 2.5\n");
        // printedPValues returns p values in printed order, so index 0 is the plain statistic and
        // index 1 the corrected one. The 1e-6 tolerance matches the six printed decimals.
        assertEquals(Screens.chiSquarePOneDf(3.6), Screens.printedPValues(out).get(0), 1e-6);
        assertEquals(Screens.chiSquarePOneDf(2.5), Screens.printedPValues(out).get(1), 1e-6);
        // B = 1, C = 6: B + C < 10, 25 / 7 and 16 / 7
        out = Screens.calc(screen, "5,1\n6,5");
        // Here B + C = 1 + 6 = 7 is below 10, so the output adds the continuity-correction
        // recommendation. Commas are accepted as separators as well as spaces.
        assertTrue(out, out.contains("(B+C) is less than 10\n   ---> Continuity corrected recommended"));
        assertEquals(Screens.chiSquarePOneDf(25.0 / 7), Screens.printedPValues(out).get(0), 1e-6);
        assertEquals(Screens.chiSquarePOneDf(16.0 / 7), Screens.printedPValues(out).get(1), 1e-6);
    }

    @Test
    public void inputMistakesShowRedMessages() {
        McNemarActivity screen = Screens.open(McNemarActivity.class);
        // Each call replaces the whole input before Calc, so every message comes from that one
        // input alone, and it must match exactly and be shown in red.
        Screens.assertRed(screen, "", "No Data.\n");
        Screens.assertRed(screen, "1 2", "2 lines are needed.\n");
        Screens.assertRed(screen, "1 2\n3 4\n5 6", "Too many lines.\n");
        Screens.assertRed(screen, "1 2\n3 q", "Can not enter  'q'.");
        Screens.assertRed(screen, "-1 2\n3 4", "Can not enter  '-1'.");
        Screens.assertRed(screen, "1 2 3\n3 4", "Too many data on one line.");
        Screens.assertRed(screen, "1 2\n3", "2 data are needed on one line.");
        // A blank line between the two rows is reported as a SPACE message rather than as a
        // line-count error.
        Screens.assertRed(screen, "1 2\n \n3 4", "SPACE(\" \") found on the 1st line.\n");
        Screens.assertRed(screen, "0 0\n0 0", "All values are 0.");
        // After an error no result exists, so Share answers with the "tap [Calc] first" toast
        // instead of sending.
        Screens.assertAsksForCalc(screen, R.id.btn_SHARE);
    }

    @Test
    public void copyShareClearAndReopen() {
        McNemarActivity screen = Screens.open(McNemarActivity.class);
        String out = Screens.exampleAndCalc(screen);

        assertEquals(out, Screens.copy(screen));

        String subject = Screens.share(screen, out);
        // the subject carries the date from currentDateTime, e.g. "2026-1-5, 3:7pm"
        assertTrue(subject, subject.matches(
                "sT: " + Pattern.quote(screen.getString(R.string.short_mc_nemar_test)) + " \\(\\d+-\\d+-\\d+, \\d+:\\d+[ap]m\\)"));

        McNemarActivity again = Screens.open(McNemarActivity.class);
        // A fresh activity restores the saved input, reformatted with four spaces between values,
        // and the saved output. The output is trimmed because only its content, not its edge
        // whitespace, is compared.
        assertEquals("44    24\n34    49\n", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals(out.trim(), Screens.text(again, R.id.edTxt_OUTPUT).trim());

        Screens.assertClearEmpties(again);
    }
}

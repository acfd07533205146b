/*
 * Checks the sign-test screen under Robolectric against hand counts and the binomial distribution
 * from Commons Math. Each input line is one pair. The sign is + when the second value is larger, -
 * when it is smaller, and 0 when they are equal. Zero pairs are left out of n before the exact
 * two-tailed p is taken. Malformed inputs must show red messages. A completed run must be copyable
 * and shareable, be written to three saved files, come back on a fresh screen, and be emptied by
 * CLEAR.
 */
package net.zenvino.home.easystat;

import android.view.View;

import org.apache.commons.math3.distribution.BinomialDistribution;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignTestActivityTest {

    @Test
    public void exampleLeavesTheZeroPairOutAndOpensHelp() {
        SignTestActivity screen = Screens.open(SignTestActivity.class);
        assertEquals(screen.getString(R.string.sign_test), screen.getTitle());
        String out = Screens.exampleAndCalc(screen);
        Screens.assertContainsAll(out,
                "[Data: pairs & (sign)]\n   18.0   15.0   (-)\n   13.0   11.0   (-)\n   10.0   10.5   (+)\n   19.0   19.0   (0)\n",
                "Number of pairs = 9", "[### Sign test ###]\n\n   Method = Exact calculation",
                "plus = 1\n   minus = 7\n   zero = 1\n   n (plus + minus) = 8\n");
        // 2 * (1 + 8) / 2^8 = 0.0703125; with the zero pair in n it would be 0.0390625
        assertTrue(out, out.contains("p = 0.070312 NS (2 tails)\n             --> Ho was not rejected."));
        // This screen offers no graph, so its Graph button stays invisible after a calculation.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_GRAPH).getVisibility());

        Screens.assertHelpStartsWith(screen, SignTestHelpActivity.class, "[" + screen.getString(R.string.sign_test));
    }

    @Test
    public void exactBinomialPAgainstReference() {
        SignTestActivity screen = Screens.open(SignTestActivity.class);
        // coin tosses: "0 1" = sign +, "1 0" = sign -; 8 plus and 2 minus
        String out = Screens.calc(screen, "1, 0\n0, 1\n0, 1\n1, 0\n0, 1\n0, 1\n0, 1\n0, 1\n0, 1\n0, 1");
        // With 8 plus signs out of 10, P(X >= 8) = (45 + 10 + 1)/1024 = 0.0546875, and doubling it
        // for two tails gives 0.109375.
        double p = 2 * (1 - new BinomialDistribution(10, 0.5).cumulativeProbability(7));
        assertEquals(0.109375, p, 1e-12);
        // Locale.ROOT keeps a dot as the decimal mark whatever the default locale, so the expected
        // text matches the screen's.
        Screens.assertContainsAll(out, "plus = 8\n   minus = 2\n   zero = 0\n   n (plus + minus) = 10\n",
                String.format(Locale.ROOT, "p = %.6f NS (2 tails)", p));
        // ten plus signs: p = 2 / 1024 = 0.001953, rejected
        out = Screens.calc(screen, "1 2\n1 2\n1 2\n1 2\n1 2\n1 2\n1 2\n1 2\n1 2\n1 2");
        // At p = 0.001953 the flag becomes ** and the conclusion switches to rejecting Ho.
        assertTrue(out, out.contains("p = 0.001953 ** (2 tails)\n             --> Ho was rejected. ==> Ha"));
        out = Screens.calc(screen, "3 3\n5 5");
        // When every pair is tied, n is 0, so the run ends with this note and prints no p line.
        assertTrue(out, out.contains(" ## Can not perform test(All diff of pair is 0)."));
        assertFalse(out, out.contains("p = "));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        SignTestActivity screen = Screens.open(SignTestActivity.class);
        Screens.assertRed(screen, "", "No Data.\n");
        Screens.assertRed(screen, "1 2\nx 4", "Can not enter  'x'.");
        // A single pair is refused; two or more are required.
        Screens.assertRed(screen, "1 2", "n must be >=2.\n");
        Screens.assertRed(screen, "1 2\n5", "2 samples are needed on one line  '5'.");
        Screens.assertRed(screen, "1 2 3\n4 5", "Too many samples on one line  '3'.");
        StringBuilder many = new StringBuilder();
        // That makes 101 identical lines, one pair past the limit.
        for (int i = 0; i < 101; i++) many.append("1 2\n");
        Screens.assertRed(screen, many.toString(), "Can not accept >100 pairs.\n");
        // After only failed runs, Share still asks for a calculation first.
        Screens.assertAsksForCalc(screen, R.id.btn_SHARE);
    }

    @Test
    public void copyShareSavedFilesReopenAndClear() {
        SignTestActivity screen = Screens.open(SignTestActivity.class);
        String out = Screens.exampleAndCalc(screen);

        Screens.assertCopied(screen, out);

        Screens.assertShared(screen, "Sign test", out);

        // the three files that _OptionMenuClearAll empties
        for (String suffix : new String[] {"_inp.txt", "_out.txt", "_DT.txt"}) {
            // Each file sits in the app's files directory, named by the sign_test_file string plus
            // the suffix, and must be non-empty after a run.
            assertTrue(suffix, new File(screen.getFilesDir(), screen.getString(R.string.sign_test_file) + suffix).length() > 0);
        }
        SignTestActivity again = Screens.open(SignTestActivity.class);
        // A new screen reloads the example input and the same output; trim() lets leading or
        // trailing whitespace differ.
        assertTrue(Screens.text(again, R.id.edTxt_INPUT).startsWith("18  15\n13  11\n"));
        assertEquals(out.trim(), Screens.text(again, R.id.edTxt_OUTPUT).trim());

        Screens.assertClearEmpties(again);
    }
}

package net.zenvino.home.easystat;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.apache.commons.math3.distribution.BinomialDistribution;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignTestActivityTest {

    private static String calc(Activity screen, String input) {
        Screens.type(screen, R.id.edTxt_INPUT, input);
        Screens.tap(screen, R.id.btn_CALC);
        return Screens.text(screen, R.id.edTxt_OUTPUT);
    }

    private static void assertRed(Activity screen, String message) {
        assertEquals(message, Screens.text(screen, R.id.edTxt_OUTPUT));
        assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());
    }

    @Test
    public void exampleLeavesTheZeroPairOutAndOpensHelp() {
        SignTestActivity screen = Screens.open(SignTestActivity.class);
        assertEquals(screen.getString(R.string.sign_test), screen.getTitle());
        String out = Screens.exampleAndCalc(screen);
        assertTrue(out, out.contains("[Data: pairs & (sign)]\n   18.0   15.0   (-)\n   13.0   11.0   (-)\n   10.0   10.5   (+)\n   19.0   19.0   (0)\n"));
        assertTrue(out, out.contains("Number of pairs = 9"));
        assertTrue(out, out.contains("[### Sign test ###]\n\n   Method = Exact calculation"));
        assertTrue(out, out.contains("plus = 1\n   minus = 7\n   zero = 1\n   n (plus + minus) = 8\n"));
        // 2 * (1 + 8) / 2^8 = 0.0703125; with the zero pair in n it would be 0.0390625
        assertTrue(out, out.contains("p = 0.070312 NS (2 tails)\n             --> Ho was not rejected."));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_GRAPH).getVisibility());

        Screens.tap(screen, R.id.btn_HELP);
        SignTestHelpActivity help = Screens.follow(screen, SignTestHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[" + help.getString(R.string.sign_test)));
    }

    @Test
    public void exactBinomialPAgainstReference() {
        SignTestActivity screen = Screens.open(SignTestActivity.class);
        // coin tosses: "0 1" = sign +, "1 0" = sign -; 8 plus and 2 minus
        String out = calc(screen, "1, 0\n0, 1\n0, 1\n1, 0\n0, 1\n0, 1\n0, 1\n0, 1\n0, 1\n0, 1");
        double p = 2 * (1 - new BinomialDistribution(10, 0.5).cumulativeProbability(7));
        assertEquals(0.109375, p, 1e-12);
        assertTrue(out, out.contains("plus = 8\n   minus = 2\n   zero = 0\n   n (plus + minus) = 10\n"));
        assertTrue(out, out.contains(String.format(Locale.ROOT, "p = %.6f NS (2 tails)", p)));
        // ten plus signs: p = 2 / 1024 = 0.001953, rejected
        out = calc(screen, "1 2\n1 2\n1 2\n1 2\n1 2\n1 2\n1 2\n1 2\n1 2\n1 2");
        assertTrue(out, out.contains("p = 0.001953 ** (2 tails)\n             --> Ho was rejected. ==> Ha"));
        out = calc(screen, "3 3\n5 5");
        assertTrue(out, out.contains(" ## Can not perform test(All diff of pair is 0)."));
        assertFalse(out, out.contains("p = "));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        SignTestActivity screen = Screens.open(SignTestActivity.class);
        calc(screen, "");
        assertRed(screen, "No Data.\n");
        calc(screen, "1 2\nx 4");
        assertRed(screen, "Can not enter  'x'.");
        calc(screen, "1 2");
        assertRed(screen, "n must be >=2.\n");
        calc(screen, "1 2\n5");
        assertRed(screen, "2 samples are needed on one line  '5'.");
        calc(screen, "1 2 3\n4 5");
        assertRed(screen, "Too many samples on one line  '3'.");
        StringBuilder many = new StringBuilder();
        for (int i = 0; i < 101; i++) many.append("1 2\n");
        calc(screen, many.toString());
        assertRed(screen, "Can not accept >100 pairs.\n");
        Screens.tap(screen, R.id.btn_SHARE);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyShareSavedFilesReopenAndClear() {
        SignTestActivity screen = Screens.open(SignTestActivity.class);
        String out = Screens.exampleAndCalc(screen);

        Screens.tap(screen, R.id.btn_COPY);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard.", ShadowToast.getTextOfLatestToast());

        Screens.tap(screen, R.id.btn_SHARE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("sT: Sign test ("));
        assertEquals(out, share.getStringExtra(Intent.EXTRA_TEXT));

        // the three files that _OptionMenuClearAll empties
        for (String suffix : new String[] {"_inp.txt", "_out.txt", "_DT.txt"}) {
            assertTrue(suffix, new File(screen.getFilesDir(), screen.getString(R.string.sign_test_file) + suffix).length() > 0);
        }
        SignTestActivity again = Screens.open(SignTestActivity.class);
        assertTrue(Screens.text(again, R.id.edTxt_INPUT).startsWith("18  15\n13  11\n"));
        assertEquals(out.trim(), Screens.text(again, R.id.edTxt_OUTPUT).trim());

        Screens.tap(again, R.id.btn_CLEAR);
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals("", Screens.text(again, R.id.edTxt_OUTPUT));
    }
}

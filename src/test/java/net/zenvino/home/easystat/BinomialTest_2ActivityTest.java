package net.zenvino.home.easystat;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BinomialTest_2ActivityTest {

    private static String calc(Activity screen, String input) {
        Screens.type(screen, R.id.edTxt_INPUT, input);
        Screens.tap(screen, R.id.btn_CALC);
        return Screens.text(screen, R.id.edTxt_OUTPUT);
    }

    private static void assertRed(Activity screen, String input, String message) {
        String out = calc(screen, input);
        assertTrue(out, out.startsWith(message));
        assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());
    }

    @Test
    public void exampleGivesUncorrectedAndCorrectedPAndHelpOpens() {
        Activity screen = Screens.open(BinomialTest_2Activity.class);
        String out = Screens.exampleAndCalc(screen);
        assertTrue(out, out.contains("Num of successes (n * pS) = 4"));
        assertTrue(out, out.contains("-- Continuity not corrected --\n    Z = -1.9920477\n\n        p = 0.046366 * (2 tails)"));
        assertTrue(out, out.contains("-- Continuity corrected --\n    Z = -1.7928429\n\n        p = 0.072998 NS (2 tails)"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_GRAPH).getVisibility());

        Screens.tap(screen, R.id.btn_HELP);
        Activity help = Screens.follow(screen, BinomialTest_2Help.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[" + screen.getString(R.string.binomial_test_2)));
    }

    @Test
    public void ownDataAgreeWithNormalApproximation() {
        Activity screen = Screens.open(BinomialTest_2Activity.class);
        // 60 of 100 at 0.5: Z = 0.1/0.05 = 2, corrected (0.1 - 0.005)/0.05 = 1.9
        String out = calc(screen, "0.5 100 0.6");
        assertTrue(out, out.contains("Z = 2.0\n\n        p = 0.045500 *") && out.contains("p = 0.057433 NS"));
        // 450 of 1000 at 0.5 (n > 100 is accepted here): both Z negative, p from scipy
        out = calc(screen, "0.5, 1000, 0.45");
        assertTrue(out, out.contains("Z = -3.1622777\n\n        p = 0.001565 **"));
        assertTrue(out, out.contains("Z = -3.1306548\n\n        p = 0.001744 **"));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        Activity screen = Screens.open(BinomialTest_2Activity.class);
        assertRed(screen, "", "No Data.");
        assertRed(screen, "0.3 x 0.1", "Can not enter  'x'.");
        assertRed(screen, "0.3 30", "3 data needed.");
        assertRed(screen, "0.3 30 0.1 4", "Too many data.");
        assertRed(screen, "1.3 30 0.1", "Po (1.3) : Enter 0.0 ~ 1.0");
        assertRed(screen, "0.3 30.5 0.1", "Sample size (30.5) is not a whole number.");
        assertRed(screen, "0.3 -3 0.1", "Sample size (-3.0) is smaller than 0.");
        assertRed(screen, "0.3 1e9 0.1", "Sample size (1.0E9) is too big.");
        assertRed(screen, "0.3 30 1.2", "pS (1.2) : Enter 0.0 ~ 1.0");
    }

    @Test
    public void copyShareReopenAndClear() {
        Activity screen = Screens.open(BinomialTest_2Activity.class);
        String out = Screens.exampleAndCalc(screen);
        Screens.tap(screen, R.id.btn_COPY);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, clip.getPrimaryClip().getItemAt(0).getText().toString());
        Screens.tap(screen, R.id.btn_SHARE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("sT: Binomial II ("));
        assertEquals(out, share.getStringExtra(Intent.EXTRA_TEXT));

        Activity again = Screens.open(BinomialTest_2Activity.class);
        assertEquals("0.3\n30\n0.1333\n", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals(out, Screens.text(again, R.id.edTxt_OUTPUT));

        Screens.tap(again, R.id.btn_CLEAR);
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT) + Screens.text(again, R.id.edTxt_OUTPUT));
        Screens.tap(again, R.id.btn_SHARE);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }
}

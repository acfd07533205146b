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
public class BinomialTest_1ActivityTest {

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
    public void exampleGivesExactPAndHelpOpens() {
        Activity screen = Screens.open(BinomialTest_1Activity.class);
        String out = Screens.exampleAndCalc(screen);
        assertTrue(out, out.contains("Number of successes (n * pS) = 4"));
        assertTrue(out, out.contains("p = 0.060310 NS (2 tails)"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_GRAPH).getVisibility());

        Screens.tap(screen, R.id.btn_HELP);
        Activity help = Screens.follow(screen, BinomialTest_1Help.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[" + screen.getString(R.string.binomial_test_1)));
    }

    @Test
    public void ownDataAgreeWithHandCalculation() {
        Activity screen = Screens.open(BinomialTest_1Activity.class);
        // 2 of 10 at 0.5: 2 (1 + 10 + 45)/1024
        String out = calc(screen, "0.5 10 0.2");
        assertTrue(out, out.contains("successes (n * pS) = 2") && out.contains("p = 0.109375 NS"));
        // 18 of 20 at 0.5: 2 (190 + 20 + 1)/2^20
        out = calc(screen, "0.5, 20, 0.9");
        assertTrue(out, out.contains("successes (n * pS) = 18") && out.contains("p = 0.000402 **"));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        Activity screen = Screens.open(BinomialTest_1Activity.class);
        assertRed(screen, "", "No Data.");
        assertRed(screen, "0.3 x 0.1", "Can not enter  'x'.");
        assertRed(screen, "0.3 30", "3 data needed.");
        assertRed(screen, "0.3 30 0.1 4", "Too many data.");
        assertRed(screen, "1.3 30 0.1", "Po (1.3) : Enter 0.0 ~ 1.0");
        assertRed(screen, "0.3 30.5 0.1", "Sample size (30.5) is not a whole number.");
        assertRed(screen, "0.3 -3 0.1", "Sample size (-3.0) is smaller than 0.");
        assertRed(screen, "0.3 1e9 0.1", "Sample size (1.0E9) is too big.");
        assertRed(screen, "0.3 30 1.2", "pS (1.2) : Enter 0.0 ~ 1.0");
        // the exact method stops above n = 100
        assertRed(screen, "0.3 101 0.1", " Sample size is 101.\n This exact method can not accept n > 100.");
    }

    @Test
    public void copyShareReopenAndClear() {
        Activity screen = Screens.open(BinomialTest_1Activity.class);
        String out = Screens.exampleAndCalc(screen);
        Screens.tap(screen, R.id.btn_COPY);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, clip.getPrimaryClip().getItemAt(0).getText().toString());
        Screens.tap(screen, R.id.btn_SHARE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("sT: Binomial I ("));
        assertEquals(out, share.getStringExtra(Intent.EXTRA_TEXT));

        Activity again = Screens.open(BinomialTest_1Activity.class);
        assertEquals("0.3\n30\n0.1333\n", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals(out, Screens.text(again, R.id.edTxt_OUTPUT));

        Screens.tap(again, R.id.btn_CLEAR);
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT) + Screens.text(again, R.id.edTxt_OUTPUT));
        Screens.tap(again, R.id.btn_SHARE);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }
}

package net.zenvino.home.easystat;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TwoSampPropActivityTest {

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
        Activity screen = Screens.open(TwoSampPropActivity.class);
        String out = Screens.exampleAndCalc(screen);
        assertTrue(out, out.contains("pS1 = 0.30000,   pS2 = 0.19084"));
        assertTrue(out, out.contains("-- Continuity not corrected --\n     Z = 2.223066\n\n        p = 0.026211 * (2 tails)"));
        assertTrue(out, out.contains("-- Continuity corrected --\n     Z = 2.0944235\n\n        p = 0.036222 * (2 tails)"));

        Screens.tap(screen, R.id.btn_HELP);
        Activity help = Screens.follow(screen, TwoSampPropHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[" + screen.getString(R.string.two_samp_prop_2)));
    }

    @Test
    public void ownDataAgreeWithHandCalculation() {
        Activity screen = Screens.open(TwoSampPropActivity.class);
        // 10/20 against 5/20: pooled 0.375, se = 0.153093, Z = 1.632993, corrected 1.306395
        String out = calc(screen, "10\n20\n5\n20");
        assertTrue(out, out.contains("p = 0.102470 NS") && out.contains("p = 0.191418 NS"));
        // the groups swapped: the corrected Z keeps the sign of pS1 - pS2
        out = calc(screen, "5, 20, 10, 20");
        assertTrue(out, out.contains("Z = -1.6329932") && out.contains("Z = -1.3063946"));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        Activity screen = Screens.open(TwoSampPropActivity.class);
        assertRed(screen, "", "No Data.");
        assertRed(screen, "60 200 2x 131", "Can not enter  '2x'.");
        assertRed(screen, "60 200 25", "4 data needed.");
        assertRed(screen, "60 200 25 131 1", "Too many data.");
        assertRed(screen, "-1 200 25 131", "n1 (-1.0) is smaller than 0.");
        assertRed(screen, "60 200 25 -131", "N2 (-131.0) is smaller than 0.");
        assertRed(screen, "60 200.5 25 131", "N1 (200.5) is not a whole number.");
        assertRed(screen, "60 200 25.5 131", "n2 (25.5) is not a whole number.");
        assertRed(screen, "260 200 25 131", "n1 (260) is larger than N1 (200)");
        assertRed(screen, "60 200 225 131", "n2 (225) is larger than N2 (131)");
    }

    @Test
    public void copyShareReopenAndClear() {
        Activity screen = Screens.open(TwoSampPropActivity.class);
        String out = Screens.exampleAndCalc(screen);
        Screens.tap(screen, R.id.btn_COPY);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, clip.getPrimaryClip().getItemAt(0).getText().toString());
        Screens.tap(screen, R.id.btn_SHARE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("sT: Two-sample proportion ("));
        assertEquals(out, share.getStringExtra(Intent.EXTRA_TEXT));

        Activity again = Screens.open(TwoSampPropActivity.class);
        assertEquals("60\n200\n25\n131\n", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals(out, Screens.text(again, R.id.edTxt_OUTPUT));

        Screens.tap(again, R.id.btn_CLEAR);
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT) + Screens.text(again, R.id.edTxt_OUTPUT));
        Screens.tap(again, R.id.btn_SHARE);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }
}

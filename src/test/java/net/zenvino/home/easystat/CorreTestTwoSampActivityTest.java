package net.zenvino.home.easystat;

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
public class CorreTestTwoSampActivityTest {

    private static String calc(CorreTestTwoSampActivity screen, String input) {
        Screens.type(screen, R.id.edTxt_INPUT, input);
        Screens.tap(screen, R.id.btn_CALC);
        return Screens.text(screen, R.id.edTxt_OUTPUT);
    }

    private static void assertRed(CorreTestTwoSampActivity screen, String input, String message) {
        assertEquals(message, calc(screen, input));
        assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());
    }

    @Test
    public void exampleGivesZAndPThenHelpAndNoGraph() {
        CorreTestTwoSampActivity screen = Screens.open(CorreTestTwoSampActivity.class);
        String out = Screens.exampleAndCalc(screen);
        assertTrue(out, out.contains("Z = -2.137254\n\n        p = 0.032577 * (2 tails)"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_GRAPH).getVisibility());

        Screens.tap(screen, R.id.btn_HELP);
        CorreTestTwoSampHelpActivity help = Screens.follow(screen, CorreTestTwoSampHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith(
                "[Test for difference between two-sample correlation coefficients]"));
    }

    @Test
    public void ownDataMatchesReference() {
        // Fisher z, by hand and SciPy: (40, 0.8; 45, 0.6) -> Z 1.798314, p 0.072127;
        // (100, 0.2; 120, 0.25) -> Z -0.383636, p 0.701248.
        CorreTestTwoSampActivity screen = Screens.open(CorreTestTwoSampActivity.class);
        assertTrue(calc(screen, "40 0.8\n45 0.6").contains("Z = 1.798314\n\n        p = 0.072127 NS"));
        assertTrue(calc(screen, "100, 0.2, 120, 0.25").contains("Z = -0.383636\n\n        p = 0.701248 NS"));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        CorreTestTwoSampActivity screen = Screens.open(CorreTestTwoSampActivity.class);
        assertRed(screen, "", "No Data.");
        assertRed(screen, "60 0.35 55", "4 data needed.");
        assertRed(screen, "60 0.35 55 0.65 1", "Too many data.\n");
        assertRed(screen, "60 0.35 55 r", "Can not enter  'r'.");
        assertRed(screen, "-60 0.35 55 0.65", "n1 is smaller than 0.");
        assertRed(screen, "60 0.35 -55 0.65", "n2 is smaller than 0.");
        assertRed(screen, "60.5 0.35 55 0.65", "n1 is not a whole number.");
        assertRed(screen, "60 0.35 55.5 0.65", "n2 is not a whole number.");
        assertRed(screen, "60 1.35 55 0.65", "Expected ρ (1.35) : Enter -1.0 ~ 1.0");
        assertRed(screen, "60 0.35 55 -2.0", "Expected ρ (-2.0) : Enter -1.0 ~ 1.0");
        Screens.tap(screen, R.id.btn_SHARE);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyShareClearAndReopenRestores() {
        CorreTestTwoSampActivity screen = Screens.open(CorreTestTwoSampActivity.class);
        String out = Screens.exampleAndCalc(screen);

        Screens.tap(screen, R.id.btn_COPY);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Screens.tap(screen, R.id.btn_SHARE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("sT: Correlation test (2 samples) ("));
        assertEquals(out, share.getStringExtra(Intent.EXTRA_TEXT));

        CorreTestTwoSampActivity reopened = Screens.open(CorreTestTwoSampActivity.class);
        assertEquals("60\n0.35\n55\n0.65\n", Screens.text(reopened, R.id.edTxt_INPUT));
        assertTrue(Screens.text(reopened, R.id.edTxt_OUTPUT).contains("p = 0.032577 *"));

        Screens.tap(reopened, R.id.btn_CLEAR);
        assertEquals("", Screens.text(reopened, R.id.edTxt_INPUT));
        assertEquals("", Screens.text(reopened, R.id.edTxt_OUTPUT));
    }
}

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
public class CorreTestOneSampActivityTest {

    private static String calc(CorreTestOneSampActivity screen, String input) {
        Screens.type(screen, R.id.edTxt_INPUT, input);
        Screens.tap(screen, R.id.btn_CALC);
        return Screens.text(screen, R.id.edTxt_OUTPUT);
    }

    private static void assertRed(CorreTestOneSampActivity screen, String input, String message) {
        assertEquals(message, calc(screen, input));
        assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());
    }

    @Test
    public void exampleGivesZAndPThenHelpAndNoGraph() {
        CorreTestOneSampActivity screen = Screens.open(CorreTestOneSampActivity.class);
        String out = Screens.exampleAndCalc(screen);
        assertTrue(out, out.contains("Z = 0.911517\n\n        p = 0.362023 NS (2 tails)"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_GRAPH).getVisibility());

        Screens.tap(screen, R.id.btn_HELP);
        CorreTestOneSampHelpActivity help = Screens.follow(screen, CorreTestOneSampHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith(
                "[Test for difference between one-sample correlation coefficient and compared value]"));
    }

    @Test
    public void ownDataMatchesReference() {
        // Fisher z, by hand and SciPy: c 0.5, n 50, r 0.7 -> Z 2.180060, p 0.029253;
        // c 0, n 20, r -0.45 -> Z 1.998470, p 0.045666.
        CorreTestOneSampActivity screen = Screens.open(CorreTestOneSampActivity.class);
        assertTrue(calc(screen, "0.5\n50\n0.7").contains("Z = 2.180060\n\n        p = 0.029253 *"));
        assertTrue(calc(screen, "0, 20, -0.45").contains("Z = 1.998470\n\n        p = 0.045666 *"));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        CorreTestOneSampActivity screen = Screens.open(CorreTestOneSampActivity.class);
        assertRed(screen, " ", "No Data.");
        assertRed(screen, "0.3 30", "3 data needed.");
        assertRed(screen, "0.3 30 0.1 4", "Too many data.\n");
        assertRed(screen, "0.3 n 0.1", "Can not enter  'n'.");
        assertRed(screen, "1.2 30 0.1", "Expected ρ (1.2) : Enter -1.0 ~ 1.0");
        assertRed(screen, "0.3 30.5 0.1", "Sample size (30.5) is not a whole number.");
        assertRed(screen, "0.3 -5 0.1", "Sample size (-5) is smaller than 0.");
        assertRed(screen, "0.3 30 -1.1", "Sample r (-1.1) : Enter -1.0 ~ 1.0");
        Screens.tap(screen, R.id.btn_SHARE);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyShareClearAndReopenRestores() {
        CorreTestOneSampActivity screen = Screens.open(CorreTestOneSampActivity.class);
        String out = Screens.exampleAndCalc(screen);

        Screens.tap(screen, R.id.btn_COPY);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Screens.tap(screen, R.id.btn_SHARE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("sT: Correlation test (1 sample) ("));
        assertEquals(out, share.getStringExtra(Intent.EXTRA_TEXT));

        CorreTestOneSampActivity reopened = Screens.open(CorreTestOneSampActivity.class);
        assertEquals("0.3\n30\n0.1333\n", Screens.text(reopened, R.id.edTxt_INPUT));
        assertTrue(Screens.text(reopened, R.id.edTxt_OUTPUT).contains("p = 0.362023 NS"));

        Screens.tap(reopened, R.id.btn_CLEAR);
        assertEquals("", Screens.text(reopened, R.id.edTxt_INPUT));
        assertEquals("", Screens.text(reopened, R.id.edTxt_OUTPUT));
    }
}

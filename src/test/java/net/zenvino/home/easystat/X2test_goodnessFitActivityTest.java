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
public class X2test_goodnessFitActivityTest {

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
    public void exampleGivesChiSquareDfAndPAndHelpOpens() {
        Activity screen = Screens.open(X2test_goodnessFitActivity.class);
        String out = Screens.exampleAndCalc(screen);
        assertTrue(out, out.contains("1:    15    20.0"));
        assertTrue(out, out.contains("Sum of Observed Freq. = 80\n   Sum of Expected Freq. = 80.0"));
        assertTrue(out, out.contains("X2 = 7.5,   df = 3"));
        assertTrue(out, out.contains("p = 0.057558 NS"));
        assertTrue(out, out.contains("Ho was not rejected."));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_GRAPH).getVisibility());

        Screens.tap(screen, R.id.btn_HELP);
        Activity help = Screens.follow(screen, X2test_goodnessFitHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[" + screen.getString(R.string.x2_test_fit)));
    }

    @Test
    public void ownDataAgreeWithHandCalculation() {
        Activity screen = Screens.open(X2test_goodnessFitActivity.class);
        // (25 + 25)/25 + 0 = 2 on df 2: p = exp(-1)
        String out = calc(screen, "30 25\n20 25\n50, 50");
        assertTrue(out, out.contains("X2 = 2.0,   df = 2") && out.contains("p = 0.367879 NS"));
        // 100/20 + 100/20 = 10 on df 1
        out = calc(screen, "10 20\n30 20");
        assertTrue(out, out.contains("X2 = 10.0,   df = 1") && out.contains("p = 0.001565 **"));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        Activity screen = Screens.open(X2test_goodnessFitActivity.class);
        assertRed(screen, "", "No Data.");
        assertRed(screen, "15 20\n20 x", "Can not enter  'x'.");
        assertRed(screen, "15 20\n-1 20", "Can not enter  '-1'.");
        assertRed(screen, "15 20\n20 0", "Can not enter  '0'.");
        assertRed(screen, "15 20\n20", "Lacking data at line 2.");
        assertRed(screen, "15 20 20\n20 20", "Too many data at line 1.");
        assertRed(screen, "20 20", "At least 2 categories are needed.");
        // the two sums must be equal (Help)
        assertRed(screen, "15 20\n20 20", "Sum of Observed Freq. (35) and\nSum of Expected Freq. (40.0) are not equal.");
    }

    @Test
    public void copyShareReopenAndClear() {
        Activity screen = Screens.open(X2test_goodnessFitActivity.class);
        String out = Screens.exampleAndCalc(screen);
        Screens.tap(screen, R.id.btn_COPY);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, clip.getPrimaryClip().getItemAt(0).getText().toString());
        Screens.tap(screen, R.id.btn_SHARE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("sT: Chi-square goodness of fit ("));
        assertEquals(out, share.getStringExtra(Intent.EXTRA_TEXT));

        Activity again = Screens.open(X2test_goodnessFitActivity.class);
        assertTrue(Screens.text(again, R.id.edTxt_INPUT).startsWith("15     20.0\n20     20.0"));
        assertEquals(out, Screens.text(again, R.id.edTxt_OUTPUT));

        Screens.tap(again, R.id.btn_CLEAR);
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT) + Screens.text(again, R.id.edTxt_OUTPUT));
        Screens.tap(again, R.id.btn_SHARE);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }
}

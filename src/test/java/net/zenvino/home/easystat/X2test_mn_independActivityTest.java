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
public class X2test_mn_independActivityTest {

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
        Activity screen = Screens.open(X2test_mn_independActivity.class);
        String out = Screens.exampleAndCalc(screen);
        assertTrue(out, out.contains("m (row) = 3 ,  n (column) = 4"));
        assertTrue(out, out.contains(" 203   93   62   99    |    457"));
        assertTrue(out, out.contains("X2 = 17.94146,   df = 6"));
        assertTrue(out, out.contains("p = 0.006380 **"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_GRAPH).getVisibility());

        Screens.tap(screen, R.id.btn_HELP);
        Activity help = Screens.follow(screen, X2test_mn_independHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[" + screen.getString(R.string.x2_test_mn)));
    }

    @Test
    public void ownDataAgreeWithReference() {
        Activity screen = Screens.open(X2test_mn_independActivity.class);
        // scipy.stats.chi2_contingency: 5.333333 on df 2, p = 0.069483
        String out = calc(screen, "2 3\n10 20 30\n20, 20, 20");
        assertTrue(out, out.contains("X2 = 5.3333335,   df = 2") && out.contains("p = 0.069483 NS"));
        // every expected count 15: (4 x 25)/15 = 6.666667 on df 2, p = exp(-10/3)
        out = calc(screen, "3 2\n10 20\n20 10\n15 15");
        assertTrue(out, out.contains("X2 = 6.6666665,   df = 2") && out.contains("p = 0.035674 *"));
    }

    @Test
    public void twoByTwoIsSentToTheOtherTestAndMistakesShowRedMessages() {
        Activity screen = Screens.open(X2test_mn_independActivity.class);
        String out = calc(screen, "2 2\n1 2\n3 4");
        assertEquals(screen.getString(R.string.x2_test_mn_about2x2), out);
        assertEquals(Color.BLUE, ((TextView) screen.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());

        assertRed(screen, "", "Size (m n) error at line 0.");
        assertRed(screen, "2 3 4", "Size (m n) error at line 0.");
        assertRed(screen, "3 x", "Can not enter  'x'.");
        assertRed(screen, "11 3", "Max m(row) is 10.");
        assertRed(screen, "3 9", "Max n(column) is 8.");
        assertRed(screen, "2 3\n1 2 3 4", "Too many data at line 1.");
        assertRed(screen, "2 3\n1 2 3\n1 2 3\n1 2 3", "Too many rows.");
        assertRed(screen, "2 3\n1 2 3\n1 2", "Lacking data at line 2.");
        assertRed(screen, "2 3\n1 -2 3\n1 2 3", "Can not enter  '-2'.");
        assertRed(screen, "2 3\n1 2000000 3\n1 2 3", "Can not enter  >1,000,000.");
        assertRed(screen, "2 3\n0 0 0\n0 0 0", "All values are 0.");
        assertRed(screen, "10 2\n1 1\n1 1\n1 1\n1 1\n1 1\n1 1\n1 1\n1 1\n1 1\n1 1\n1 1", "Too many lines.");
    }

    @Test
    public void copyShareReopenAndClear() {
        Activity screen = Screens.open(X2test_mn_independActivity.class);
        String out = Screens.exampleAndCalc(screen);
        Screens.tap(screen, R.id.btn_COPY);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, clip.getPrimaryClip().getItemAt(0).getText().toString());
        Screens.tap(screen, R.id.btn_SHARE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("sT: Chi-square m x n ("));
        assertEquals(out, share.getStringExtra(Intent.EXTRA_TEXT));

        Activity again = Screens.open(X2test_mn_independActivity.class);
        assertEquals("3     4\n35    15     19    28\n99    55     23    34\n69    23     20    37\n",
                Screens.text(again, R.id.edTxt_INPUT));
        assertEquals(out, Screens.text(again, R.id.edTxt_OUTPUT));

        Screens.tap(again, R.id.btn_CLEAR);
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT) + Screens.text(again, R.id.edTxt_OUTPUT));
        Screens.tap(again, R.id.btn_SHARE);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }
}

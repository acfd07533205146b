package net.zenvino.home.easystat;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WilSignRankActivityTest {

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
    public void exampleIsSignificantAtFivePercentAndOpensGraphAndHelp() {
        WilSignRankActivity screen = Screens.open(WilSignRankActivity.class);
        String out = Screens.exampleAndCalc(screen);
        assertTrue(out, out.contains("R+ = 1.0 , R- = 35.0      -->  Ro = 1.0"));
        assertTrue(out, out.contains("m = (n - Num of the same pair) = 8"));
        assertTrue(out, out.contains("R(0.05, m) = 3"));
        assertTrue(out, out.contains("R(0.01,m) = 0"));
        assertTrue(out, out.contains("Ro <= R(0.05)\n\n        p < 0.05 * (2 tails)"));

        Screens.tap(screen, R.id.btn_GRAPH);
        WilSignRankGraphActivity graph = Screens.follow(screen, WilSignRankGraphActivity.class);
        String summary = Screens.text(graph, R.id.OUTPUT);
        assertTrue(summary, summary.startsWith("n (Num of all pairs) = 9\nm ( n - Num of same pairs) = 8\n"));
        assertTrue(summary, summary.contains("p < 0.05 * (2 tails)"));
        assertEquals(1, ((ViewGroup) graph.findViewById(R.id.chart)).getChildCount());

        Screens.tap(screen, R.id.btn_HELP);
        WilSignRankHelpActivity help = Screens.follow(screen, WilSignRankHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[" + help.getString(R.string.wil_sign_rank_test)));
    }

    @Test
    public void tableDecisions() {
        WilSignRankActivity screen = Screens.open(WilSignRankActivity.class);
        // ten positive differences: R- = 0 <= R(0.01, 10) = 3
        String out = calc(screen, "1 2\n1 3\n1 4\n1 5\n1 6\n1 7\n1 8\n1 9\n1 10\n1 11");
        assertTrue(out, out.contains("R+ = 55.0 , R- = 0.0"));
        assertTrue(out, out.contains("Ro <= R(0.01)\n\n        p < 0.01 ** (2 tails)"));
        // differences +1 -2 +3 -4 +5 -6: R+ = 9, R- = 12, Ro = 9 > R(0.05, 6) = 0
        out = calc(screen, "0 1\n2 0\n0 3\n4 0\n0 5\n6 0");
        assertTrue(out, out.contains("R+ = 9.0 , R- = 12.0      -->  Ro = 9.0"));
        assertTrue(out, out.contains("Ro > R(0.05)\n\n        p >= 0.05 NS (2 tails)\n             --> Ho was not rejected."));
        // three pairs: no table value
        out = calc(screen, "1 2\n1 3\n1 4");
        assertTrue(out, out.contains("R(0.05, m) = Out of the lower limit"));
        assertTrue(out, out.contains(" ## Can not perform R-test(m is too small)."));
        out = calc(screen, "1 1\n2 2");
        assertTrue(out, out.contains(" ## Can not perform test(All diff of pair is 0)."));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        WilSignRankActivity screen = Screens.open(WilSignRankActivity.class);
        calc(screen, "");
        assertRed(screen, "No Data.\n");
        calc(screen, "1 2\n3 b");
        assertRed(screen, "Can not enter  'b'.");
        calc(screen, "1 2");
        assertRed(screen, "n must be >=2.\n");
        calc(screen, "1 2\n5");
        assertRed(screen, "2 samples are needed on one line  '5'.");
        calc(screen, "1 2 3\n4 5");
        assertRed(screen, "Too many samples on one line  '3'.");
        calc(screen, "1 2\n \n3 4");
        assertRed(screen, "SPACE(\" \") found on the 1st line.\n");
        StringBuilder many = new StringBuilder();
        for (int i = 0; i < 101; i++) many.append("1 2\n");
        calc(screen, many.toString());
        assertRed(screen, "Can not accept >100 pairs.\n");
        Screens.tap(screen, R.id.btn_GRAPH);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyShareClearAndReopen() {
        WilSignRankActivity screen = Screens.open(WilSignRankActivity.class);
        String out = Screens.exampleAndCalc(screen);

        Screens.tap(screen, R.id.btn_COPY);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, clip.getPrimaryClip().getItemAt(0).getText().toString());

        Screens.tap(screen, R.id.btn_SHARE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(
                "sT: " + screen.getString(R.string.short_wil_sign_rank_test) + " ("));
        assertEquals(out, share.getStringExtra(Intent.EXTRA_TEXT));

        WilSignRankActivity again = Screens.open(WilSignRankActivity.class);
        assertTrue(Screens.text(again, R.id.edTxt_INPUT).startsWith("18  15\n13  11\n10  10.5\n"));
        assertEquals(out.trim(), Screens.text(again, R.id.edTxt_OUTPUT).trim());

        Screens.tap(again, R.id.btn_CLEAR);
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals("", Screens.text(again, R.id.edTxt_OUTPUT));
        Screens.tap(again, R.id.btn_SHARE);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }
}

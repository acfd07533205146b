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
public class Median_TestActivityTest {

    private static String calc(Activity screen, String a, String b) {
        Screens.type(screen, R.id.edTxt_INPUT_A, a);
        Screens.type(screen, R.id.edTxt_INPUT_B, b);
        Screens.tap(screen, R.id.btn_CALC);
        return Screens.text(screen, R.id.edTxt_OUTPUT);
    }

    private static void assertRed(Activity screen, String message, String a, String b) {
        String out = calc(screen, a, b);
        assertTrue(out, out.startsWith(message));
        assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());
    }

    @Test
    public void exampleGivesMediansTableAndPThenGraphAndHelp() {
        Activity screen = Screens.open(Median_TestActivity.class);
        String out = Screens.exampleAndCalc(screen);
        assertTrue(out, out.contains("   Median = 3.0\n") && out.contains("   Median = 13.0\n"));
        assertTrue(out, out.contains("*Median for pooled data (A + B) = 8.75"));
        assertTrue(out, out.contains("> Median        0           5\n   < Median        5           0"));
        assertTrue(out, out.contains("p = 0.007937 ** (2 tails)"));

        Screens.tap(screen, R.id.btn_GRAPH);
        Activity graph = Screens.follow(screen, Median_TestGraphActivity.class);
        String shown = Screens.text(graph, R.id.OUTPUT);
        assertTrue(shown, shown.startsWith("A:  n = 5,   > Median: 0,   < Median: 5\nB:  n = 5,   > Median: 5,   < Median: 0"));
        assertTrue(shown, shown.contains("Median for pooled data (A + B) = 8.75"));
        assertTrue(shown, shown.endsWith("Median test:  p = 0.007937 (2 tails)"));
        assertTrue(((ViewGroup) graph.findViewById(R.id.chart)).getChildCount() > 0);

        Screens.tap(screen, R.id.btn_HELP);
        Activity help = Screens.follow(screen, Median_TestHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[" + screen.getString(R.string.median_test)));
    }

    @Test
    public void ownDataAgreeWithFisherExactTest() {
        Activity screen = Screens.open(Median_TestActivity.class);
        // pooled median 5 is itself a value of B and is counted in neither row: 0/4 against 4/0,
        // scipy.stats.fisher_exact p = 2/70
        String out = calc(screen, "1 2 3 4", "5, 6, 7, 8, 9");
        assertTrue(out, out.contains("(A + B) = 5.0") && out.contains("> Median        0           4"));
        assertTrue(out, out.contains("p = 0.028571 * (2 tails)"));
        // 3/3 against 3/3: the most likely table, p = 1
        out = calc(screen, "1 3 5 7 9 11", "2 4 6 8 10 12");
        assertTrue(out, out.contains("(A + B) = 6.5") && out.contains("p = 1.000000 NS (2 tails)"));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        Activity screen = Screens.open(Median_TestActivity.class);
        assertRed(screen, "A: No Data.", "", "1 2");
        assertRed(screen, "A: n must be >=2.", "1", "1 2");
        assertRed(screen, "A: Can not enter  '2a'.", "1 2a", "1 2");
        assertRed(screen, "B No Data.", "1 2", " ");
        assertRed(screen, "B: n must be >=2.", "1 2", "3");
        assertRed(screen, "B: Can not enter  'b'.", "1 2", "b 3");
        StringBuilder many = new StringBuilder();
        for (int i = 0; i <= 100; i++) many.append(i).append(' ');
        assertRed(screen, "B: Can not accept >100 data.", "1 2", many.toString());
    }

    @Test
    public void copyShareReopenClearAndLongClear() {
        Activity screen = Screens.open(Median_TestActivity.class);
        String out = Screens.exampleAndCalc(screen);
        Screens.tap(screen, R.id.btn_COPY);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, clip.getPrimaryClip().getItemAt(0).getText().toString());
        Screens.tap(screen, R.id.btn_SHARE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("sT: Median test ("));
        assertEquals(out, share.getStringExtra(Intent.EXTRA_TEXT));

        Activity again = Screens.open(Median_TestActivity.class);
        assertEquals("1\n2.5\n3\n3.2\n8.5\n", Screens.text(again, R.id.edTxt_INPUT_A));
        assertEquals("9  11  13  15  17\n", Screens.text(again, R.id.edTxt_INPUT_B));
        assertEquals(out, Screens.text(again, R.id.edTxt_OUTPUT));

        // Clear empties the focused input (A after reopening) and the output
        Screens.tap(again, R.id.btn_CLEAR);
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT_A) + Screens.text(again, R.id.edTxt_OUTPUT));
        assertEquals("9  11  13  15  17\n", Screens.text(again, R.id.edTxt_INPUT_B));
        Screens.tap(again, R.id.btn_SHARE);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
        again.findViewById(R.id.btn_CLEAR).performLongClick();
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT_B));
    }
}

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
public class KruskalWallisActivityTest {

    private static String calc(Activity screen, String a, String b, String c, String d) {
        Screens.type(screen, R.id.edTxt_INPUT_A, a);
        Screens.type(screen, R.id.edTxt_INPUT_B, b);
        Screens.type(screen, R.id.edTxt_INPUT_C, c);
        Screens.type(screen, R.id.edTxt_INPUT_D, d);
        Screens.tap(screen, R.id.btn_CALC);
        return Screens.text(screen, R.id.edTxt_OUTPUT);
    }

    private static void assertRed(Activity screen, String message, String a, String b, String c, String d) {
        String out = calc(screen, a, b, c, d);
        assertTrue(out, out.startsWith(message));
        assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());
    }

    @Test
    public void exampleGivesCorrectedHAndPThenGraphAndHelp() {
        Activity screen = Screens.open(KruskalWallisActivity.class);
        String out = Screens.exampleAndCalc(screen);
        assertTrue(out, out.contains("[D]     57.5,   14.375,   4"));
        assertTrue(out, out.contains("Corrected H = 12.5607\n  df = 3"));
        assertTrue(out, out.contains("p = 0.00569 **"));

        Screens.tap(screen, R.id.btn_GRAPH);
        Activity graph = Screens.follow(screen, KruskalWallisGraphActivity.class);
        String shown = Screens.text(graph, R.id.OUTPUT);
        assertTrue(shown, shown.startsWith("A:  mean = 11.75 ,   sem = 0.4787"));
        assertTrue(shown, shown.contains("D:  mean = 13.75 ,   sem = 0.4787"));
        assertTrue(shown, shown.endsWith("Kruskal-Wallis test:  p = 0.005690"));
        assertTrue(((ViewGroup) graph.findViewById(R.id.chart)).getChildCount() > 0);

        Screens.tap(screen, R.id.btn_HELP);
        Activity help = Screens.follow(screen, KruskalWallisHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[" + screen.getString(R.string.kruskal_wallis)));
    }

    @Test
    public void ownDataAgreeWithReference() {
        Activity screen = Screens.open(KruskalWallisActivity.class);
        Screens.exampleAndCalc(screen);
        // After a larger data set: the tie 13, 13 at the top gets rank 11.5, H/c = 9.378947 (scipy)
        String out = calc(screen, "1 2 3", "4 5 6", "7 8 9 10 13 13", "");
        assertTrue(out, out.contains("[C]     57.0,   9.5,   6"));
        assertTrue(out, out.contains("Corrected H = 9.378947\n  df = 2") && out.contains("p = 0.00919 **"));
        // Top values tied at 0: H/c = 4.705882 (scipy), p = 0.095089
        out = calc(screen, "-1 -2", "-3 -4", "0 0", "");
        assertTrue(out, out.contains("Corrected H = 4.705882") && out.contains("p = 0.09509 NS"));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        Activity screen = Screens.open(KruskalWallisActivity.class);
        assertRed(screen, "No data.", "", "", "", "");
        assertRed(screen, "[B] Can not enter '7x'.", "1 2", "3 7x", "", "");
        assertRed(screen, "3 or 4 groups are needed.", "1 2", "3 4", "", "");
        assertRed(screen, "[B] At least 2 data are needed.", "1 2", "3", "5 6", "");
        assertRed(screen, "[B] No Data.", "1 2", "", "5 6", "7 8");
        StringBuilder many = new StringBuilder();
        for (int i = 0; i <= 100; i++) many.append(i).append('\n');
        assertRed(screen, "[C] Can not accept >100 data.", "1 2", "3 4", many.toString(), "");
    }

    @Test
    public void copyShareReopenClearAndLongClear() {
        Activity screen = Screens.open(KruskalWallisActivity.class);
        String out = Screens.exampleAndCalc(screen);
        Screens.tap(screen, R.id.btn_COPY);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, clip.getPrimaryClip().getItemAt(0).getText().toString());
        Screens.tap(screen, R.id.btn_SHARE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("sT: Kruskal-Wallis ("));
        assertEquals(out, share.getStringExtra(Intent.EXTRA_TEXT));

        Activity again = Screens.open(KruskalWallisActivity.class);
        assertEquals("13\n12\n11\n11\n", Screens.text(again, R.id.edTxt_INPUT_A));
        assertEquals("13\n14\n13\n15\n", Screens.text(again, R.id.edTxt_INPUT_D));
        assertEquals(out, Screens.text(again, R.id.edTxt_OUTPUT));

        // Clear empties the focused input (A after reopening) and the output
        Screens.tap(again, R.id.btn_CLEAR);
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT_A) + Screens.text(again, R.id.edTxt_OUTPUT));
        assertEquals("9\n8\n9\n7\n10\n", Screens.text(again, R.id.edTxt_INPUT_B));
        Screens.tap(again, R.id.btn_GRAPH);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
        // a long press empties every input
        again.findViewById(R.id.btn_CLEAR).performLongClick();
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT_B) + Screens.text(again, R.id.edTxt_INPUT_C)
                + Screens.text(again, R.id.edTxt_INPUT_D));
    }
}

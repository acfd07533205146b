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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtestActivityTest {

    private static String calc(Activity screen, String a, String b) {
        Screens.type(screen, R.id.edTxt_INPUT_A, a);
        Screens.type(screen, R.id.edTxt_INPUT_B, b);
        Screens.tap(screen, R.id.btn_CALC);
        return Screens.text(screen, R.id.edTxt_OUTPUT);
    }

    private static void assertRed(Activity screen, String message) {
        assertEquals(message, Screens.text(screen, R.id.edTxt_OUTPUT));
        assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());
    }

    @Test
    public void exampleGivesTableAndTieAdjustedPAndOpensGraphAndHelp() {
        UtestActivity screen = Screens.open(UtestActivity.class);
        String out = Screens.exampleAndCalc(screen);
        assertTrue(out, out.contains("R1 = 15.5,   R2 = 50.5"));
        assertTrue(out, out.contains("U = 29.5,   U' = 0.5   -->  Uo = 0.5"));
        assertTrue(out, out.contains("U(0.05) = 3\n       U(0.01) = 1\n   Uo <= U(0.01)"));
        assertTrue(out, out.contains("Tied data found"));
        assertTrue(out, out.contains("p = 0.007827 ** (2 tails)"));
        assertTrue(out, out.contains("p = 0.010236 * (2 tails)"));

        Screens.tap(screen, R.id.btn_GRAPH);
        UtestGraphActivity graph = Screens.follow(screen, UtestGraphActivity.class);
        String summary = Screens.text(graph, R.id.OUTPUT);
        assertTrue(summary, summary.startsWith("A:  mean = 7.6 ,   sem = 0.50990194 ,   median = 8.0 ,   n = 5\n"
                + "B:  mean = 13.166667 ,   sem = 1.4925742 ,   median = 12.5 ,   n = 6\n"));
        assertTrue(summary, summary.contains("Mann-Whitney U-test:  p = 0.010236  (2 tails, normal approx., continuity corrected)"));
        assertEquals(1, ((ViewGroup) graph.findViewById(R.id.chart)).getChildCount());
        assertEquals(graph.getString(R.string.u_test), graph.getTitle());

        Screens.tap(screen, R.id.btn_HELP);
        UtestHelpActivity help = Screens.follow(screen, UtestHelpActivity.class);
        String text = Screens.text(help, R.id.textView);
        assertTrue(text, text.startsWith("[" + help.getString(R.string.u_test)));
        assertTrue(text, text.contains("Uo = Test statistic (the smaller of U, U')"));
    }

    @Test
    public void smallGroupsWithoutTiesHaveNoTableValue() {
        // A 1 2 3, B 4 5 6: U' = 0, var U = 3*3*7/12 = 5.25, z = 4.5/2.2913 = 1.963961 -> p = 0.049535;
        // corrected z = 4/2.2913 = 1.745743 -> p = 0.080856. The U table has no value for (3, 3).
        String out = calc(Screens.open(UtestActivity.class), "1 2 3", "4,5,6");
        assertTrue(out, out.contains("U(0.05) = Out of the lower limit"));
        assertTrue(out, out.contains("## Can not perform U-test(n is too small)."));
        assertTrue(out, out.contains("Tied data not found"));
        assertTrue(out, out.contains("z = 1.963961"));
        assertTrue(out, out.contains("p = 0.049535 * (2 tails)"));
        assertTrue(out, out.contains("p = 0.080856 NS (2 tails)"));
    }

    @Test
    public void groupsOver20UseOnlyTheNormalApproximation() {
        StringBuilder a = new StringBuilder(), b = new StringBuilder();
        for (int i = 1; i <= 21; i++) {
            a.append(i).append('\n');
            b.append(i + 21).append('\n');
        }
        String out = calc(Screens.open(UtestActivity.class), a.toString(), b.toString());
        assertFalse(out, out.contains("U table =="));
        assertTrue(out, out.contains("n1 = 21,   n2 = 21"));
        assertTrue(out, out.contains("z = 5.546841"));
        assertFalse(out, out.contains("Compare to the result"));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        UtestActivity screen = Screens.open(UtestActivity.class);
        calc(screen, "", "1 2");
        assertRed(screen, "A: No Data.");
        calc(screen, "1 a", "1 2");
        assertRed(screen, "A: Can not enter  'a'.");
        calc(screen, "1", "1 2");
        assertRed(screen, "A: n must be >=2.");
        calc(screen, "1 2", " ");
        assertRed(screen, "B No Data.");
        calc(screen, "1 2", "3");
        assertRed(screen, "B: n must be >=2.");
        StringBuilder many = new StringBuilder();
        for (int i = 0; i < 101; i++) many.append(i).append(' ');
        calc(screen, "1 2", many.toString());
        assertRed(screen, "B: Can not accept >100 data.\n");
        Screens.tap(screen, R.id.btn_GRAPH);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyShareReopenClearAndLongClear() {
        UtestActivity screen = Screens.open(UtestActivity.class);
        String out = Screens.exampleAndCalc(screen);

        Screens.tap(screen, R.id.btn_COPY);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, clip.getPrimaryClip().getItemAt(0).getText().toString());

        Screens.tap(screen, R.id.btn_SHARE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("sT: U-test ("));
        assertEquals(out, share.getStringExtra(Intent.EXTRA_TEXT));

        UtestActivity again = Screens.open(UtestActivity.class);
        assertEquals("6\n7\n8\n8\n9\n", Screens.text(again, R.id.edTxt_INPUT_A));
        assertEquals("9\n10\n12\n13\n17\n18\n", Screens.text(again, R.id.edTxt_INPUT_B));
        assertEquals(out.trim(), Screens.text(again, R.id.edTxt_OUTPUT).trim());

        // a tap clears the focused input (A) and the output; a long press clears both inputs
        again.findViewById(R.id.edTxt_INPUT_A).requestFocus();
        Screens.tap(again, R.id.btn_CLEAR);
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT_A));
        assertEquals("9\n10\n12\n13\n17\n18\n", Screens.text(again, R.id.edTxt_INPUT_B));
        assertEquals("", Screens.text(again, R.id.edTxt_OUTPUT));
        again.findViewById(R.id.btn_CLEAR).performLongClick();
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT_B));
    }
}

package net.zenvino.home.easystat;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BonferroActivityTest {

    private static String calc(BonferroActivity screen, String a, String b, String c, String d) {
        Screens.type(screen, R.id.edTxt_INPUT_A, a);
        Screens.type(screen, R.id.edTxt_INPUT_B, b);
        Screens.type(screen, R.id.edTxt_INPUT_C, c);
        Screens.type(screen, R.id.edTxt_INPUT_D, d);
        Screens.tap(screen, R.id.btn_CALC);
        return Screens.text(screen, R.id.edTxt_OUTPUT);
    }

    private static void assertRed(BonferroActivity screen, String message, String... groups) {
        assertEquals(message, calc(screen, groups[0], groups[1], groups[2], groups[3]));
        assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());
    }

    @Test
    public void exampleGivesCorrectedPThenGraphAndHelp() {
        // A:B pooled t 4.272934, df 13: two-tailed p 0.000908; x3 = 0.00272, x6 = 0.00545.
        BonferroActivity screen = Screens.open(BonferroActivity.class);
        String out = Screens.exampleAndCalc(screen);
        assertTrue(out, out.contains("1) Comparisons between A and others\n  [A]:[B]  p = 0.00272 **"));
        assertTrue(out, out.contains("2) Comparisons among all groups\n  [A]:[B]  p = 0.00545 **"));
        assertTrue(out, out.contains("[B]:[D]  p = 0.00006 **\n  [C]:[D]  p = 0.79026 \n     m = 6"));
        assertTrue(out, out.contains("p-value [no adjustment]\n----------------------------------\n  [A]:[B]  p = 0.00091 "));

        Screens.tap(screen, R.id.btn_GRAPH);
        BonferroGraphActivity graph = Screens.follow(screen, BonferroGraphActivity.class);
        assertEquals("A:  mean = 11.75 ,   sem = 0.47871354 ,   n = 4\n"
                + "B:  mean = 8.6 ,   sem = 0.50990194 ,   n = 5\n"
                + "C:  mean = 12.5 ,   sem = 0.6454972 ,   n = 4\n"
                + "D:  mean = 13.75 ,   sem = 0.47871354 ,   n = 4", Screens.text(graph, R.id.OUTPUT));
        assertEquals(1, ((LinearLayout) graph.findViewById(R.id.chart)).getChildCount());

        Screens.tap(screen, R.id.btn_HELP);
        BonferroHelpActivity help = Screens.follow(screen, BonferroHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[Multiple t-test (Bonferroni correction)]"));
    }

    @Test
    public void threeGroupsUseTheirOwnFactorsAndMatchReference() {
        // Pooled t, df 9 (SciPy): raw two-tailed p A:B 0.000476, A:C 0.159634, B:C 0.009375.
        BonferroActivity screen = Screens.open(BonferroActivity.class);
        String out = calc(screen, "5.1 4.9 5.6 5.0", "6.2,6.8,6.0,6.5,6.1", "5.5\n5.9\n5.2", "");
        assertTrue(out, out.contains("  [A]:[B]  p = 0.00095 **\n  [A]:[C]  p = 0.31927 \n     m = 2"));
        assertTrue(out, out.contains("  [B]:[C]  p = 0.02813 *\n     m = 3"));
        assertTrue(out, out.contains(" p(B:C)=p(B:C)[no adjustment] x 2\n        = 0.01875"));
        assertTrue(out, out.contains("  [A]:[C]  p = 0.15963 \n  [B]:[C]  p = 0.00938 \n     m = 1"));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        BonferroActivity screen = Screens.open(BonferroActivity.class);
        assertRed(screen, "No data.\n", "", "", "", "");
        assertRed(screen, "[C] Can not enter 'x'.\n", "1 2", "3 4", "x", "");
        assertRed(screen, "[B] At least 2 data are needed.", "1 2", "1", "3 4", "");
        assertRed(screen, "[A] No Data.", "", "1 2", "3 4", "5 6");
        assertRed(screen, "3 or 4 groups are needed.\n", "1 2 3", "4 5 6", "", "");
        assertRed(screen, "Error: Ve=0. Can not perform ANOVA.\n", "2 2", "3 3", "4 4", "");
        StringBuilder many = new StringBuilder();
        for (int i = 0; i < 101; i++) many.append(i).append('\n');
        assertRed(screen, "[D] Can not accept >100 data.\n", "1 2", "3 4", "5 6", many.toString());
        Screens.tap(screen, R.id.btn_GRAPH);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyShareClearAndReopenRestores() {
        BonferroActivity screen = Screens.open(BonferroActivity.class);
        String out = Screens.exampleAndCalc(screen);

        Screens.tap(screen, R.id.btn_COPY);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Screens.tap(screen, R.id.btn_SHARE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("sT: Bonferroni ("));
        assertEquals(out, share.getStringExtra(Intent.EXTRA_TEXT));

        BonferroActivity reopened = Screens.open(BonferroActivity.class);
        assertEquals("12\n14\n11\n13\n", Screens.text(reopened, R.id.edTxt_INPUT_C));
        assertTrue(Screens.text(reopened, R.id.edTxt_OUTPUT).contains("[A]:[B]  p = 0.00272 **"));

        // Clear empties the focused input (C here) and the output; a long press empties all.
        reopened.findViewById(R.id.edTxt_INPUT_C).requestFocus();
        Screens.tap(reopened, R.id.btn_CLEAR);
        assertEquals("", Screens.text(reopened, R.id.edTxt_INPUT_C));
        assertEquals("13\n12\n11\n11\n", Screens.text(reopened, R.id.edTxt_INPUT_A));
        assertEquals("", Screens.text(reopened, R.id.edTxt_OUTPUT));
        reopened.findViewById(R.id.btn_CLEAR).performLongClick();
        assertEquals("", Screens.text(reopened, R.id.edTxt_INPUT_A));
        assertEquals("", Screens.text(reopened, R.id.edTxt_INPUT_D));
    }
}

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

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinearRegActivityTest {

    private static String calc(LinearRegActivity screen, String input) {
        Screens.type(screen, R.id.edTxt_INPUT, input);
        Screens.tap(screen, R.id.btn_CALC);
        return Screens.text(screen, R.id.edTxt_OUTPUT);
    }

    private static void assertRed(LinearRegActivity screen, String input, String message) {
        assertEquals(message, calc(screen, input));
        assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());
    }

    @Test
    public void exampleGivesRegressionAndTestThenGraphAndHelp() {
        LinearRegActivity screen = Screens.open(LinearRegActivity.class);
        String out = Screens.exampleAndCalc(screen);
        assertTrue(out, out.contains("a = 4.0735292\n         b = 0.89705884"));
        assertTrue(out, out.contains("to = 8.48642"));
        assertTrue(out, out.contains("p =  0.003436 ** (2 tails)"));

        // Help first: coming back from it must leave r for the graph as it was.
        Screens.tap(screen, R.id.btn_HELP);
        LinearRegHelpActivity help = Screens.follow(screen, LinearRegHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[Linear regression and correlation]"));
        assertTrue(Screens.text(help, R.id.textView).contains("[### Test for Correlation coefficient ###]"));

        Screens.tap(screen, R.id.btn_GRAPH);
        LinearRegGraphActivity graph = Screens.follow(screen, LinearRegGraphActivity.class);
        String shown = Screens.text(graph, R.id.OUTPUT);
        assertTrue(shown, shown.contains("n = 5\ny = a + bx:   a = 4.0735292,   b = 0.89705884\nr = 0.97980"));
        assertTrue(shown, shown.contains("p = 0.003436  (2 tails)"));
        assertEquals(1, ((LinearLayout) graph.findViewById(R.id.chart)).getChildCount());
    }

    @Test
    public void ownDataMatchesReference() {
        // Reference (least squares and Pearson t test, by hand and SciPy): a 1.8, b 0.771429, r 0.878310, p 0.021312.
        LinearRegActivity screen = Screens.open(LinearRegActivity.class);
        String out = calc(screen, "1 2\n2 4\n3 5\n4 4\n5 5\n6 7");
        assertTrue(out, out.contains("a = 1.8\n         b = 0.7714286"));
        assertTrue(out, out.contains("r = 0.87831") && out.contains("p =  0.021312 *"));
        // Commas and tabs separate too; a falling line: a 36.535714, b -2.506614, r -0.984578, p 0.000056.
        out = calc(screen, "2.5, 30\n3.1 28\n4.7\t25\n5.0 26\n6.2 20\n7.9 17\n8.4 15");
        assertTrue(out, out.contains("a = 36.535713\n         b = -2.5066137"));
        assertTrue(out, out.contains("r = -0.98458") && out.contains("p =  0.000056 **"));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        LinearRegActivity screen = Screens.open(LinearRegActivity.class);
        assertRed(screen, "", "No Data.");
        assertRed(screen, "1 5\n4 x", "Can not enter  'x'.");
        assertRed(screen, "1 5\n4 8 9", "Too many data on one line.");
        assertRed(screen, "1 5\n4\n", "2 data are needed on one line\n(or only space char on one line.)\n");
        assertRed(screen, "1 5", "More pairs are needed.");
        Screens.tap(screen, R.id.btn_GRAPH);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoPairsStraightAndFlatLinesTakeTheirOwnBranches() {
        LinearRegActivity screen = Screens.open(LinearRegActivity.class);
        assertTrue(calc(screen, "1 2\n2 4").endsWith("n = 2\n\n   ## More pairs (n>=3) are needed."));
        Screens.tap(screen, R.id.btn_GRAPH);
        LinearRegGraphActivity graph = Screens.follow(screen, LinearRegGraphActivity.class);
        assertTrue(Screens.text(graph, R.id.OUTPUT).endsWith("p = (not calculated)"));

        String out = calc(screen, "1 2\n2 4\n3 6");
        assertTrue(out, out.contains("All pairs(dots) are on a straight line.\n        p = 0.0 **"));

        out = calc(screen, "1 2\n2 2\n3 2");
        assertTrue(out, out.contains("## Cannot continue for following reasons."));
        assertFalse(out, out.contains("p ="));
        Screens.tap(screen, R.id.btn_GRAPH);
        graph = Screens.follow(screen, LinearRegGraphActivity.class);
        assertTrue(Screens.text(graph, R.id.OUTPUT).endsWith("p = (not calculated)"));
        assertEquals(1, ((LinearLayout) graph.findViewById(R.id.chart)).getChildCount());
    }

    @Test
    public void copyShareClearAndReopenRestores() {
        LinearRegActivity screen = Screens.open(LinearRegActivity.class);
        Screens.tap(screen, R.id.btn_SHARE);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
        String out = Screens.exampleAndCalc(screen);

        Screens.tap(screen, R.id.btn_COPY);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard.", ShadowToast.getTextOfLatestToast());

        Screens.tap(screen, R.id.btn_SHARE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("sT: Linear regression ("));
        assertEquals(out, share.getStringExtra(Intent.EXTRA_TEXT));

        LinearRegActivity reopened = Screens.open(LinearRegActivity.class);
        assertEquals("1   5\n4   8\n4   7\n6   10\n8   11\n", Screens.text(reopened, R.id.edTxt_INPUT));
        assertTrue(Screens.text(reopened, R.id.edTxt_OUTPUT).contains("p =  0.003436 **"));

        Screens.tap(reopened, R.id.btn_CLEAR);
        assertEquals("", Screens.text(reopened, R.id.edTxt_INPUT));
        assertEquals("", Screens.text(reopened, R.id.edTxt_OUTPUT));
    }

    @Test
    public void helpIsJapaneseForJapan() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.JAPAN);
        try {
            LinearRegHelpActivity help = Screens.open(LinearRegHelpActivity.class);
            String text = Screens.text(help, R.id.textView);
            assertTrue(text.startsWith("[Linear regression and correlation]"));
            assertTrue(text, text.contains("以下は[Result Window]の日本語説明です。"));
        } finally {
            Locale.setDefault(saved);
        }
    }
}

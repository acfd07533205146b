package net.zenvino.home.easystat;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.commons.math3.distribution.FDistribution;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FtestActivityTest {

    private static String calc(FtestActivity s, String a, String b) {
        Screens.type(s, R.id.edTxt_INPUT_A, a);
        Screens.type(s, R.id.edTxt_INPUT_B, b);
        Screens.tap(s, R.id.btn_CALC);
        return Screens.text(s, R.id.edTxt_OUTPUT);
    }

    private static void assertRed(FtestActivity s, String a, String b, String message) {
        assertEquals(message, calc(s, a, b));
        assertEquals(Color.RED, ((TextView) s.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());
    }

    @Test
    public void exampleCalcThenGraphAndHelp() {
        FtestActivity s = Screens.open(FtestActivity.class);
        String out = Screens.exampleAndCalc(s);
        // B has the larger variance, so V1 = VB, df1 = nB - 1
        String p = new DecimalFormat("0.000000").format(2 * (1 - new FDistribution(3, 4).cumulativeProbability(70.916666666 / 2.5)));
        for (String line : new String[] {"VA (sA2) = 2.5", "VB (sB2) = 70.916664", "V1 = 70.916664,   V2 = 2.5",
                "df1 = 3,     df2 = 4", "Fo (=V1/V2) = 28.366667", "p = " + p + " ** (2 tails)", "Ho was rejected."}) {
            assertTrue(line, out.contains(line));
        }

        Screens.tap(s, R.id.btn_GRAPH);
        FtestGraphActivity graph = Screens.follow(s, FtestGraphActivity.class);
        assertEquals("A:  V = 2.5,     n = 5\nB:  V = 70.916664,     n = 4\nFcal = 28.366667\nF-test:  p = " + p + " (2 tails)",
                Screens.text(graph, R.id.OUTPUT));
        assertEquals(1, ((ViewGroup) graph.findViewById(R.id.chart)).getChildCount());

        Screens.tap(s, R.id.btn_HELP);
        FtestHelpActivity help = Screens.follow(s, FtestHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[" + s.getString(R.string.f_test)));
    }

    @Test
    public void ownDataWithLargerVarianceInAIsNotRejected() {
        FtestActivity s = Screens.open(FtestActivity.class);
        // by hand: VA = 40/4 = 10 (df 4), VB = 13/3 (df 3), Fo = 30/13
        String out = calc(s, "2, 4, 6, 8, 10", "10 12 13 15");
        String p = new DecimalFormat("0.000000").format(2 * (1 - new FDistribution(4, 3).cumulativeProbability(30.0 / 13)));
        assertTrue(out.contains("V1 = 10.0,   V2 = " + (float) (13.0 / 3)));
        assertTrue(out.contains("df1 = 4,     df2 = 3"));
        assertTrue(out.contains("Fo (=V1/V2) = " + (float) (30.0 / 13)));
        assertTrue(out, out.contains("p = " + p + " NS (2 tails)"));
        assertTrue(out.contains("Ho was not rejected."));
    }

    @Test
    public void zeroVariancesGiveInfiniteFoOrStop() {
        FtestActivity s = Screens.open(FtestActivity.class);
        String out = calc(s, "3 3 3", "1 2 6");
        assertTrue(out.contains("Fo = infinite"));
        assertTrue(out.contains("p = 0.000000 **"));
        assertRed(s, "3 3 3", "5 5", "Variances of both groups equal Zero.\n");
    }

    @Test
    public void inputMistakesShowRedMessages() {
        FtestActivity s = Screens.open(FtestActivity.class);
        Screens.tap(s, R.id.btn_GRAPH);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
        assertRed(s, "", "1 2", "A: No Data.");
        assertRed(s, "1 a", "1 2", "A: Can not enter  'a'.");
        assertRed(s, "1", "1 2", "A: n must be >=2.");
        assertRed(s, "1 2", " ", "B: No Data.");
        assertRed(s, "1 2", "3 b", "B: Can not enter  'b'.");
        assertRed(s, "1 2", "3", "B: n must be >=2.");
    }

    @Test
    public void copyShareClearLongClearAndReopenRestores() {
        FtestActivity s = Screens.open(FtestActivity.class);
        String out = Screens.exampleAndCalc(s);
        Screens.tap(s, R.id.btn_COPY);
        assertEquals("Copied to Clipboard.", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) s.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, cm.getPrimaryClip().getItemAt(0).getText().toString());

        Screens.tap(s, R.id.btn_SHARE);
        Intent send = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String head = out.substring(0, out.indexOf('\n'));
        assertEquals("sT: F-test" + head.substring(head.lastIndexOf(" (")), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(out, send.getStringExtra(Intent.EXTRA_TEXT));

        FtestActivity again = Screens.open(FtestActivity.class);
        assertEquals("1\n2\n3\n4\n5\n", Screens.text(again, R.id.edTxt_INPUT_A));
        assertEquals("3  5  18  19\n", Screens.text(again, R.id.edTxt_INPUT_B));
        assertEquals(out, Screens.text(again, R.id.edTxt_OUTPUT));

        again.findViewById(R.id.edTxt_INPUT_B).requestFocus();
        Screens.tap(again, R.id.btn_CLEAR);       // clears only the focused input
        assertEquals("1\n2\n3\n4\n5\n", Screens.text(again, R.id.edTxt_INPUT_A));
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT_B));
        assertEquals("", Screens.text(again, R.id.edTxt_OUTPUT));
        again.findViewById(R.id.btn_CLEAR).performLongClick();
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT_A));
    }
}

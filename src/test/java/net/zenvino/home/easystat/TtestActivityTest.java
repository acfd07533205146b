package net.zenvino.home.easystat;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.commons.math3.stat.inference.TTest;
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
public class TtestActivityTest {

    private static final DecimalFormat P = new DecimalFormat("0.000000");

    private static String calc(TtestActivity s, String a, String b) {
        Screens.type(s, R.id.edTxt_INPUT_A, a);
        Screens.type(s, R.id.edTxt_INPUT_B, b);
        Screens.tap(s, R.id.btn_CALC);
        return Screens.text(s, R.id.edTxt_OUTPUT);
    }

    private static void assertRed(TtestActivity s, String a, String b, String message) {
        assertEquals(message, calc(s, a, b));
        assertEquals(Color.RED, ((TextView) s.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());
    }

    @Test
    public void exampleCalcThenGraphAndHelp() {
        TtestActivity s = Screens.open(TtestActivity.class);
        String out = Screens.exampleAndCalc(s);
        for (String line : new String[] {"Fo = 2.6666667,   F(0.025) = 9.979198", "---> Student",
                "df = 7\n   to = 7.920905\n\n        p = 0.000097 ** (2 tails)",
                "df = 4.7494144\n   to = 7.4730287\n\n        p = 0.000846 ** (2 tails)"}) {
            assertTrue(line, out.contains(line));
        }

        Screens.tap(s, R.id.btn_GRAPH);
        TtestGraphActivity graph = Screens.follow(s, TtestGraphActivity.class);
        assertEquals("A:  mean = 3.0 ,   sem = 0.70710677 ,   n = 5\nB:  mean = 14.0 ,   sem = 1.2909944 ,   n = 4\n"
                + "F-test -> Student's t-test\nStudent's t-test:  p = 0.000097 (2 tails)\n"
                + "Welch's t-test:  p = 0.000846 (2 tails)", Screens.text(graph, R.id.OUTPUT));
        assertEquals(1, ((ViewGroup) graph.findViewById(R.id.chart)).getChildCount());
        assertEquals(s.getString(R.string.t_test), graph.getTitle());

        Screens.tap(s, R.id.btn_HELP);
        TtestHelpActivity help = Screens.follow(s, TtestHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[" + s.getString(R.string.t_test)));
    }

    @Test
    public void ownDataUnequalVariancesPointToWelchAndAgreeWithCommonsMath() {
        TtestActivity s = Screens.open(TtestActivity.class);
        double[] a = {10, 10.2, 9.9, 10.1, 10};
        double[] b = {3, 9, 15, 1, 20, 12};
        String out = calc(s, "10 10.2 9.9 10.1 10", "3, 9, 15, 1, 20, 12");
        TTest ref = new TTest();
        assertTrue(out, out.contains("---> Welch"));
        assertTrue(out.contains("to = " + (float) Math.abs(ref.homoscedasticT(a, b))));
        assertTrue(out.contains("p = " + P.format(ref.homoscedasticTTest(a, b)) + " NS (2 tails)"));
        assertTrue(out.contains("to = " + (float) Math.abs(ref.t(a, b))));
        assertTrue(out.contains("p = " + P.format(ref.tTest(a, b)) + " NS (2 tails)"));

        Screens.tap(s, R.id.btn_GRAPH);
        TtestGraphActivity graph = Screens.follow(s, TtestGraphActivity.class);
        assertTrue(Screens.text(graph, R.id.OUTPUT).contains("F-test -> Welch's t-test\n"));
    }

    @Test
    public void zeroVariancesGiveInfiniteFoOrStop() {
        TtestActivity s = Screens.open(TtestActivity.class);
        String out = calc(s, "5 5 5", "1 2 9");
        assertTrue(out.contains("Fo = infinite"));
        assertTrue(out.contains("---> Welch"));
        Screens.tap(s, R.id.btn_GRAPH);
        assertTrue(Screens.text(Screens.follow(s, TtestGraphActivity.class), R.id.OUTPUT).contains("F-test -> Welch\n"));
        assertRed(s, "5 5 5", "2 2", "Variances of both groups equal Zero.\n");
    }

    @Test
    public void inputMistakesShowRedMessages() {
        TtestActivity s = Screens.open(TtestActivity.class);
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
        TtestActivity s = Screens.open(TtestActivity.class);
        String out = Screens.exampleAndCalc(s);
        Screens.tap(s, R.id.btn_COPY);
        assertEquals("Copied to Clipboard.", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) s.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, cm.getPrimaryClip().getItemAt(0).getText().toString());

        Screens.tap(s, R.id.btn_SHARE);
        Intent send = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String head = out.substring(0, out.indexOf('\n'));
        assertEquals("sT: t-test" + head.substring(head.lastIndexOf(" (")), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(out, send.getStringExtra(Intent.EXTRA_TEXT));

        TtestActivity again = Screens.open(TtestActivity.class);
        assertEquals("1\n2\n3\n4\n5\n", Screens.text(again, R.id.edTxt_INPUT_A));
        assertEquals("11   13   15  17\n", Screens.text(again, R.id.edTxt_INPUT_B));
        assertEquals(out, Screens.text(again, R.id.edTxt_OUTPUT));

        Screens.tap(again, R.id.btn_CLEAR);       // A has the focus: clears only A
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT_A));
        assertEquals("11   13   15  17\n", Screens.text(again, R.id.edTxt_INPUT_B));
        assertEquals("", Screens.text(again, R.id.edTxt_OUTPUT));
        again.findViewById(R.id.btn_CLEAR).performLongClick();
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT_B));
    }
}

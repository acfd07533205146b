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
public class OneSampleTtestActivityTest {

    private static String calc(OneSampleTtestActivity s, String data) {
        Screens.type(s, R.id.edTxt_INPUT, data);
        Screens.tap(s, R.id.btn_CALC);
        return Screens.text(s, R.id.edTxt_OUTPUT);
    }

    private static void assertRed(OneSampleTtestActivity s, String data, String message) {
        assertEquals(message, calc(s, data));
        assertEquals(Color.RED, ((TextView) s.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());
    }

    @Test
    public void exampleCalcThenGraphAndHelp() {
        OneSampleTtestActivity s = Screens.open(OneSampleTtestActivity.class);
        String out = Screens.exampleAndCalc(s);
        for (String line : new String[] {"Compared mean (c) = 8.0", "Mean (m) = 4.4166665", "SEM = 1.0833334",
                "df = 5", "to = 3.3076923", "p = 0.021294 * (2 tail)", "Ho was rejected.",
                "t(5, 0.05) = 2.57058", "t(5, 0.01) = 4.03214"}) {
            assertTrue(line, out.contains(line));
        }

        Screens.tap(s, R.id.btn_GRAPH);
        OneSampleTtestGraphActivity graph = Screens.follow(s, OneSampleTtestGraphActivity.class);
        assertEquals("Population mean = 8.0  (Green line)\nCalculated mean = 4.4166665,     n = 6\n"
                + "SEM = 1.0833334\nOne-sample t-test:  p = 0.021294 (2 tails)\n", Screens.text(graph, R.id.OUTPUT));
        assertEquals(1, ((ViewGroup) graph.findViewById(R.id.chart)).getChildCount());

        Screens.tap(s, R.id.btn_HELP);
        OneSampleTtestHelpActivity help = Screens.follow(s, OneSampleTtestHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[" + s.getString(R.string.one_samp_t_test)));
    }

    @Test
    public void ownDataAgreesWithCommonsMathAndNsIsNotRejected() {
        OneSampleTtestActivity s = Screens.open(OneSampleTtestActivity.class);
        double[] x = {4.8, 5.2, 5.1, 4.9, 5.3, 5.6, 4.7};
        String out = calc(s, "5\n4.8, 5.2, 5.1\n4.9 5.3 5.6 4.7");
        TTest ref = new TTest();
        assertTrue(out.contains("to = " + (float) Math.abs(ref.t(5, x))));
        String p = new DecimalFormat("0.000000").format(ref.tTest(5, x));
        assertTrue(out, out.contains("p = " + p + " NS (2 tail)"));
        assertTrue(out.contains("Ho was not rejected."));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        OneSampleTtestActivity s = Screens.open(OneSampleTtestActivity.class);
        Screens.tap(s, R.id.btn_GRAPH);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
        assertRed(s, "", "No Population mean\nNo Data");
        assertRed(s, "8 1\n2 3", "No Population mean at 1st line.");
        assertRed(s, "8", "\nNo Data");
        assertRed(s, "8\n1 y", "Can not enter  'y'.");
        assertRed(s, "8\n1", "n must be >=2.");
    }

    @Test
    public void copyShareClearAndReopenRestores() {
        OneSampleTtestActivity s = Screens.open(OneSampleTtestActivity.class);
        String out = Screens.exampleAndCalc(s);
        Screens.tap(s, R.id.btn_COPY);
        assertEquals("Copied to Clipboard.", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) s.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, cm.getPrimaryClip().getItemAt(0).getText().toString());

        Screens.tap(s, R.id.btn_SHARE);
        Intent send = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String head = out.substring(0, out.indexOf('\n'));
        assertEquals("sT: One-sample t" + head.substring(head.lastIndexOf(" (")), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(out, send.getStringExtra(Intent.EXTRA_TEXT));

        OneSampleTtestActivity again = Screens.open(OneSampleTtestActivity.class);
        assertEquals("8\n1  3  3\n5  6\n8.5\n", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals(out, Screens.text(again, R.id.edTxt_OUTPUT));

        Screens.tap(again, R.id.btn_CLEAR);
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals("", Screens.text(again, R.id.edTxt_OUTPUT));
    }
}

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
public class PairedTActivityTest {

    private static String calc(PairedTActivity s, String data) {
        Screens.type(s, R.id.edTxt_INPUT, data);
        Screens.tap(s, R.id.btn_CALC);
        return Screens.text(s, R.id.edTxt_OUTPUT);
    }

    private static void assertRed(PairedTActivity s, String data, String message) {
        assertEquals(message, calc(s, data));
        assertEquals(Color.RED, ((TextView) s.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());
    }

    @Test
    public void exampleCalcThenGraphAndHelp() {
        PairedTActivity s = Screens.open(PairedTActivity.class);
        String out = Screens.exampleAndCalc(s);
        for (String line : new String[] {"22.0    11.0     (-11.0)", "Mean of Diff.(md) = -6.0", "Sem = 1.7320508",
                "n = 4", "df = 3", "to = 3.4641016", "p = 0.040519 * (2 tails)", "Ho was rejected."}) {
            assertTrue(line, out.contains(line));
        }

        Screens.tap(s, R.id.btn_GRAPH);
        PairedTGraphActivity graph = Screens.follow(s, PairedTGraphActivity.class);
        assertEquals("Mean of difference = -6.0\nSem of difference = 1.7320508\nn (pairs) = 4\n"
                + "Paired t-test:  p = 0.040519 (2 tails)", Screens.text(graph, R.id.OUTPUT));
        assertEquals(1, ((ViewGroup) graph.findViewById(R.id.chart)).getChildCount());

        Screens.tap(s, R.id.btn_HELP);
        PairedTHelpActivity help = Screens.follow(s, PairedTHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[" + s.getString(R.string.paired_t_test)));
    }

    @Test
    public void ownDataAgreesWithCommonsMath() {
        PairedTActivity s = Screens.open(PairedTActivity.class);
        double[] a = {120, 131, 118, 140, 125, 129};
        double[] b = {118, 129, 119, 133, 120, 128};
        String out = calc(s, "120 118\n131,129\n118\t119\n140 133\n125 120\n129 128\n");
        TTest ref = new TTest();
        assertTrue(out.contains("Mean of Diff.(md) = " + (float) (-16.0 / 6)));
        assertTrue(out.contains("to = " + (float) Math.abs(ref.pairedT(a, b))));
        String p = new DecimalFormat("0.000000").format(ref.pairedTTest(a, b));
        assertTrue(out, out.contains("p = " + p + " NS (2 tails)"));
        assertTrue(out.contains("Ho was not rejected."));
    }

    @Test
    public void inputMistakesAndZeroVarianceStopBeforeP() {
        PairedTActivity s = Screens.open(PairedTActivity.class);
        Screens.tap(s, R.id.btn_GRAPH);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
        assertRed(s, "", "No Data.\n");
        assertRed(s, "1 2\n3 x", "Can not enter  'x'.");
        assertRed(s, "1 2\n3", "2 data are needed on one line  '3'.");
        assertRed(s, "1 2 3", "Too many samples on one line  '1 2 3'. \n");
        assertRed(s, "1 2\n   \n3 4", "SPACE(\" \") found on the 1st line.\n");
        assertRed(s, "1 2", "Pairs must be >=2.\n");

        String out = calc(s, "1 2\n5 6\n7 8");
        assertTrue(out.endsWith("\n   Variance equals 0\n"));
        Screens.tap(s, R.id.btn_SHARE);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void copyShareClearAndReopenRestores() {
        PairedTActivity s = Screens.open(PairedTActivity.class);
        String out = Screens.exampleAndCalc(s);
        Screens.tap(s, R.id.btn_COPY);
        assertEquals("Copied to Clipboard.", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) s.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, cm.getPrimaryClip().getItemAt(0).getText().toString());

        Screens.tap(s, R.id.btn_SHARE);
        Intent send = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String head = out.substring(0, out.indexOf('\n'));
        assertEquals("sT: Paired t-test" + head.substring(head.lastIndexOf(" (")), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(out, send.getStringExtra(Intent.EXTRA_TEXT));

        PairedTActivity again = Screens.open(PairedTActivity.class);
        assertEquals("22   11\n20   15\n31   28\n25   20\n", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals(out, Screens.text(again, R.id.edTxt_OUTPUT));

        Screens.tap(again, R.id.btn_CLEAR);
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals("", Screens.text(again, R.id.edTxt_OUTPUT));
    }
}

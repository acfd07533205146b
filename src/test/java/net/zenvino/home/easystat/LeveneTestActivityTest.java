package net.zenvino.home.easystat;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.commons.math3.stat.StatUtils;
import org.apache.commons.math3.stat.inference.OneWayAnova;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeveneTestActivityTest {

    private static final int[] INPUTS = {R.id.edTxt_INPUT_A, R.id.edTxt_INPUT_B, R.id.edTxt_INPUT_C, R.id.edTxt_INPUT_D};

    private static String calc(LeveneTestActivity s, String... groups) {
        for (int g = 0; g < 4; g++) {
            Screens.type(s, INPUTS[g], g < groups.length ? groups[g] : "");
        }
        Screens.tap(s, R.id.btn_CALC);
        return Screens.text(s, R.id.edTxt_OUTPUT);
    }

    private static void assertRed(LeveneTestActivity s, String message, String... groups) {
        assertEquals(message, calc(s, groups));
        assertEquals(Color.RED, ((TextView) s.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());
    }

    @Test
    public void exampleCalcThenGraphAndHelp() {
        LeveneTestActivity s = Screens.open(LeveneTestActivity.class);
        String out = Screens.exampleAndCalc(s);
        for (String line : new String[] {" [A]  0.9166667,  0.9574271,  4", " [C]  1.6666666,  1.2909944,  4",
                "F-value = 0.22702205", "df1 = 3", "df2 = 13", "p = 0.875915 NS (2 tails)", "Ho was not rejected."}) {
            assertTrue(line, out.contains(line));
        }

        Screens.tap(s, R.id.btn_GRAPH);
        LeveneTestGraphActivity graph = Screens.follow(s, LeveneTestGraphActivity.class);
        assertEquals("A:  mean = 11.75 ,   sem = 0.47871354 ,   n = 4\nB:  mean = 8.6 ,   sem = 0.50990194 ,   n = 5\n"
                + "C:  mean = 12.5 ,   sem = 0.6454972 ,   n = 4\nD:  mean = 13.75 ,   sem = 0.47871354 ,   n = 4\n"
                + "Levene test :  p = 0.875915", Screens.text(graph, R.id.OUTPUT));
        assertEquals(1, ((ViewGroup) graph.findViewById(R.id.chart)).getChildCount());

        Screens.tap(s, R.id.btn_HELP);
        LeveneTestHelpActivity help = Screens.follow(s, LeveneTestHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[" + s.getString(R.string.levene_test)));
    }

    @Test
    public void ownThreeGroupsAgreeWithAnovaOfAbsoluteDeviations() {
        LeveneTestActivity s = Screens.open(LeveneTestActivity.class);
        double[][] data = {{1, 2, 3, 4, 10}, {5, 5.5, 6, 6.5}, {2, 8, 14, 20, 26, 1}};
        String out = calc(s, "1 2 3 4 10", "5, 5.5, 6, 6.5", "2\n8\n14\n20\n26\n1");
        List<double[]> z = new ArrayList<>();
        for (double[] x : data) {
            double m = StatUtils.mean(x);
            double[] d = new double[x.length];
            for (int i = 0; i < x.length; i++) d[i] = Math.abs(x[i] - m);
            z.add(d);
        }
        OneWayAnova ref = new OneWayAnova();
        assertTrue(out.contains("F-value = " + (float) ref.anovaFValue(z)));
        assertTrue(out.contains("df1 = 2"));
        assertTrue(out.contains("df2 = 12"));
        String p = new DecimalFormat("0.000000").format(ref.anovaPValue(z));
        assertTrue(out, out.contains("p = " + p + " ** (2 tails)"));
        assertTrue(out.contains("Ho was rejected. ==> Ha"));
    }

    @Test
    public void inputMistakesAndGroupRulesShowRedMessages() {
        LeveneTestActivity s = Screens.open(LeveneTestActivity.class);
        Screens.tap(s, R.id.btn_GRAPH);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
        assertRed(s, "No data.\n");
        assertRed(s, "[B] Can not enter 'q'.\n", "1 2", "3 q", "5 6");
        assertRed(s, "[C] At least 2 data are needed.", "1 2", "3 4", "5");
        assertRed(s, "3 or 4 groups are needed.\n", "1 2", "3 4");
        assertRed(s, "[C] No Data.", "1 2", "3 4", "", "7 8");
        assertRed(s, "Error: Ve=0. Can not perform ANOVA.\n", "1 3", "2 4", "5 7");
    }

    @Test
    public void copyShareClearLongClearAndReopenRestores() {
        LeveneTestActivity s = Screens.open(LeveneTestActivity.class);
        String out = Screens.exampleAndCalc(s);
        Screens.tap(s, R.id.btn_COPY);
        assertEquals("Copied to Clipboard.", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) s.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, cm.getPrimaryClip().getItemAt(0).getText().toString());

        Screens.tap(s, R.id.btn_SHARE);
        Intent send = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String head = out.substring(0, out.indexOf('\n'));
        assertEquals("sT: Levene" + head.substring(head.lastIndexOf(" (")), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(out, send.getStringExtra(Intent.EXTRA_TEXT));

        LeveneTestActivity again = Screens.open(LeveneTestActivity.class);
        assertEquals("13\n12\n11\n11\n", Screens.text(again, R.id.edTxt_INPUT_A));
        assertEquals("13\n14\n13\n15\n", Screens.text(again, R.id.edTxt_INPUT_D));
        assertEquals(out, Screens.text(again, R.id.edTxt_OUTPUT));

        again.findViewById(R.id.edTxt_INPUT_C).requestFocus();
        Screens.tap(again, R.id.btn_CLEAR);       // clears only the focused input
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT_C));
        assertEquals("13\n12\n11\n11\n", Screens.text(again, R.id.edTxt_INPUT_A));
        assertEquals("", Screens.text(again, R.id.edTxt_OUTPUT));
        again.findViewById(R.id.btn_CLEAR).performLongClick();
        for (int id : INPUTS) assertEquals("", Screens.text(again, id));
    }
}

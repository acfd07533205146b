package net.zenvino.home.easystat;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeanSemActivityTest {

    private static String calc(MeanSemActivity s, String data) {
        Screens.type(s, R.id.edTxt_INPUT, data);
        Screens.tap(s, R.id.btn_CALC);
        return Screens.text(s, R.id.edTxt_OUTPUT);
    }

    private static void assertRed(MeanSemActivity s, String data, String message) {
        assertEquals(message, calc(s, data));
        assertEquals(Color.RED, ((TextView) s.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());
    }

    @Test
    public void exampleCalcThenGraphAndHelp() {
        MeanSemActivity s = Screens.open(MeanSemActivity.class);
        String out = Screens.exampleAndCalc(s);
        for (String line : new String[] {"Arithmetic Mean = 3.0", "SD(n) = 1.1372482", "SD(n-1) = 1.2062339",
                "SEM = 0.40207794", "t(8, 0.05) = 2.30600", "t(8, 0.01) = 3.35539", "Skewness (g1) = 0.0",
                "Skewness (G1) = 0.0", "Kurtosis (g2) = -0.6543469", "Kurtosis (G2) = -0.103517905",
                "Sum = 27.0", "SS = 11.64", "V(n) = 1.2933333", "V(n-1) = 1.455",
                "Geometric mean = 2.744539", "Harmonic mean = 2.443433"}) {
            assertTrue(line, out.contains(line));
        }

        Screens.tap(s, R.id.btn_GRAPH);
        MeanSemGraphActivity graph = Screens.follow(s, MeanSemGraphActivity.class);
        assertEquals("n = 9\nmean = 3.0\nSEM = 0.40207794\nSD(n) = 1.1372482,    SD(n-1) = 1.2062339",
                Screens.text(graph, R.id.OUTPUT));
        assertEquals(1, ((ViewGroup) graph.findViewById(R.id.chart)).getChildCount());

        Screens.tap(s, R.id.btn_HELP);
        MeanSemHelpActivity help = Screens.follow(s, MeanSemHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[" + s.getString(R.string.mean)));
    }

    @Test
    public void ownDataAgreesWithCommonsMath() {
        MeanSemActivity s = Screens.open(MeanSemActivity.class);
        String out = calc(s, "2, 4, 4, 4, 5, 5, 7, 9, 12.5");
        DescriptiveStatistics ref = new DescriptiveStatistics(new double[] {2, 4, 4, 4, 5, 5, 7, 9, 12.5});
        assertTrue(out.contains("Arithmetic Mean = " + (float) ref.getMean()));
        assertTrue(out.contains("SD(n-1) = " + (float) ref.getStandardDeviation()));
        assertTrue(out.contains("SEM = " + (float) (ref.getStandardDeviation() / 3)));
        assertTrue(out.contains("Skewness (G1) = " + (float) ref.getSkewness()));
        assertTrue(out.contains("Kurtosis (G2) = " + (float) ref.getKurtosis()));
        assertTrue(out.contains("Geometric mean = " + (float) ref.getGeometricMean()));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        MeanSemActivity s = Screens.open(MeanSemActivity.class);
        Screens.tap(s, R.id.btn_GRAPH);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
        assertRed(s, " ", "No Data.");
        assertRed(s, "1 2 x", "Can not enter  'x'.");
        assertRed(s, "5", "n must be >=2.");
        assertRed(s, new String(new char[101]).replace("\0", "1 "), "Can not accept >100 data.\n");
    }

    @Test
    public void sdZeroAndSmallNSkipWhatCannotBeCalculated() {
        MeanSemActivity s = Screens.open(MeanSemActivity.class);
        String out = calc(s, "4 4 4");
        assertTrue(out.contains("Can not calc Confidence Interval."));
        assertTrue(out.contains("Can not calc Skewness and Kurtosis."));
        out = calc(s, "1 3");
        assertTrue(out.contains("Skewness (G1) : Can not calculate."));
        assertTrue(out.contains("Kurtosis (G2) : Can not calculate."));
        out = calc(s, "1 3 8");
        assertTrue(out.contains("Skewness (G1) = "));
        assertTrue(out.contains("Kurtosis (G2) : Can not calculate."));
    }

    @Test
    public void copyShareClearAndReopenRestores() {
        MeanSemActivity s = Screens.open(MeanSemActivity.class);
        String out = Screens.exampleAndCalc(s);
        Screens.tap(s, R.id.btn_COPY);
        assertEquals("Copied to Clipboard.", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) s.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, cm.getPrimaryClip().getItemAt(0).getText().toString());

        Screens.tap(s, R.id.btn_SHARE);
        Intent send = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String head = out.substring(0, out.indexOf('\n'));
        assertEquals("sT: Mean, SD, SEM" + head.substring(head.lastIndexOf(" (")), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(out, send.getStringExtra(Intent.EXTRA_TEXT));

        MeanSemActivity again = Screens.open(MeanSemActivity.class);
        assertEquals("1   2   2.1   2.9   3   3.1   4   3.9   5\n", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals(out, Screens.text(again, R.id.edTxt_OUTPUT));

        Screens.tap(again, R.id.btn_CLEAR);
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals("", Screens.text(again, R.id.edTxt_OUTPUT));
        Screens.tap(again, R.id.btn_SHARE);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }
}

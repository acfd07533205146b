package net.zenvino.home.easystat;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.apache.commons.math3.distribution.ChiSquaredDistribution;
import org.apache.commons.math3.distribution.HypergeometricDistribution;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FisherActivityTest {

    private static String calc(Activity screen, String input) {
        Screens.type(screen, R.id.edTxt_INPUT, input);
        Screens.tap(screen, R.id.btn_CALC);
        return Screens.text(screen, R.id.edTxt_OUTPUT);
    }

    /** The printed p values, in order. */
    private static List<Double> ps(String out) {
        List<Double> list = new ArrayList<>();
        Matcher m = Pattern.compile("p = ([0-9.]+)").matcher(out);
        while (m.find()) list.add(Double.valueOf(m.group(1)));
        return list;
    }

    private static double chi1(double x) {
        return 1 - new ChiSquaredDistribution(1).cumulativeProbability(x);
    }

    private static void assertRed(Activity screen, String message) {
        assertEquals(message, Screens.text(screen, R.id.edTxt_OUTPUT));
        assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());
    }

    /** Two-sided Fisher p: sum of the tables with fixed margins no more likely than a. */
    private static double fisher(int a, int b, int c, int d) {
        HypergeometricDistribution h = new HypergeometricDistribution(a + b + c + d, a + c, a + b);
        double observed = h.probability(a), p = 0;
        for (int x = h.getSupportLowerBound(); x <= h.getSupportUpperBound(); x++) {
            if (h.probability(x) <= observed * (1 + 1e-7)) p += h.probability(x);
        }
        return p;
    }

    @Test
    public void exampleGivesExactPAndOpensHelp() {
        FisherActivity screen = Screens.open(FisherActivity.class);
        String out = Screens.exampleAndCalc(screen);
        assertTrue(out, out.contains("[### Fisher's exact test ###]"));
        assertTrue(out, out.contains("p = 0.172559 NS (2 tails)\n             --> Ho was not rejected."));
        assertEquals(fisher(35, 15, 76, 55), ps(out).get(0), 1e-6);
        assertTrue(out, out.contains("X2   = 2.1915712   (p = 0.138768)"));
        assertTrue(out, out.contains("X2Y = 1.7153816   (p = 0.190288)"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_GRAPH).getVisibility());

        Screens.tap(screen, R.id.btn_HELP);
        FisherHelpActivity help = Screens.follow(screen, FisherHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[" + help.getString(R.string.fisher_test)));
    }

    @Test
    public void ownTablesAgainstReference() {
        FisherActivity screen = Screens.open(FisherActivity.class);
        // 1 9 / 11 3: p = 0.002759 (by hand: tables a = 0, 1 on one side, 10, 11, 12 on the other)
        String out = calc(screen, "1 9\n11 3");
        assertTrue(out, out.contains("p = 0.002759 ** (2 tails)\n             --> Ho was rejected. ==> Ha"));
        assertEquals(fisher(1, 9, 11, 3), ps(out).get(0), 1e-6);
        // symmetric 3 1 / 1 3: the tables a = 1 and a = 3 are equally likely, p = 34/70
        out = calc(screen, "3,1\n1,3");
        assertEquals(34.0 / 70, ps(out).get(0), 1e-6);
        assertEquals(chi1(2.0), ps(out).get(1), 1e-6);
    }

    @Test
    public void inputMistakesShowRedMessages() {
        FisherActivity screen = Screens.open(FisherActivity.class);
        calc(screen, "");
        assertRed(screen, "No Data.\n");
        calc(screen, "1 2");
        assertRed(screen, "2 lines are needed.\n");
        calc(screen, "1 2\n3 4\n5 6");
        assertRed(screen, "Too many lines.\n");
        calc(screen, "1 2\n3 z");
        assertRed(screen, "Can not enter  'z'.");
        calc(screen, "1 2\n-3 4");
        assertRed(screen, "Can not enter  '-3'");
        calc(screen, "1 2\n3 1000001");
        assertRed(screen, "Can not enter  >1,000,000.\n");
        calc(screen, "1 2 3\n3 4");
        assertRed(screen, "Too many data on one line.");
        calc(screen, "1 2\n3");
        assertRed(screen, "2 data are needed on one line.");
        calc(screen, "0 0\n0 0");
        assertRed(screen, "All values are 0.");
        Screens.tap(screen, R.id.btn_SHARE);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyShareClearAndReopen() {
        FisherActivity screen = Screens.open(FisherActivity.class);
        String out = Screens.exampleAndCalc(screen);

        Screens.tap(screen, R.id.btn_COPY);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, clip.getPrimaryClip().getItemAt(0).getText().toString());

        Screens.tap(screen, R.id.btn_SHARE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(
                "sT: " + screen.getString(R.string.short_fisher_test) + " ("));
        assertEquals(out, share.getStringExtra(Intent.EXTRA_TEXT));

        FisherActivity again = Screens.open(FisherActivity.class);
        assertEquals("35    15\n76    55\n", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals(out.trim(), Screens.text(again, R.id.edTxt_OUTPUT).trim());

        Screens.tap(again, R.id.btn_CLEAR);
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals("", Screens.text(again, R.id.edTxt_OUTPUT));
    }
}

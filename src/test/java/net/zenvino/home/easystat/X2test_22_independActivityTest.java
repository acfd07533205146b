package net.zenvino.home.easystat;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.apache.commons.math3.distribution.ChiSquaredDistribution;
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
public class X2test_22_independActivityTest {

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

    @Test
    public void exampleGivesChiSquareAndYatesAndOpensHelp() {
        X2test_22_independActivity screen = Screens.open(X2test_22_independActivity.class);
        String out = Screens.exampleAndCalc(screen);
        // X2 = 181 * 785^2 / (50 * 131 * 111 * 70); Yates: (785 - 90.5)^2 instead of 785^2
        assertTrue(out, out.contains("     35     15     |    50\n     76     55     |    131\n"));
        assertTrue(out, out.contains("All frequencies were  >= 5"));
        assertTrue(out, out.contains("X2 = 2.1915712\n\n        p = 0.138768 NS"));
        assertTrue(out, out.contains("X2 = 1.7153816\n\n        p = 0.190288 NS"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_GRAPH).getVisibility());

        Screens.tap(screen, R.id.btn_HELP);
        X2test_22_independHelpActivity help = Screens.follow(screen, X2test_22_independHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[" + help.getString(R.string.x2_test_22)));
    }

    @Test
    public void smallFrequenciesAndReference() {
        X2test_22_independActivity screen = Screens.open(X2test_22_independActivity.class);
        // 3 1 / 1 3: X2 = 8 * 8^2 / 4^4 = 2.0; Yates (8 - 4)^2 -> 0.5
        String out = calc(screen, "3 1\n1 3");
        assertTrue(out, out.contains("(Frequency < 5) was found"));
        assertTrue(out, out.contains("X2 = 2.0\n") && out.contains("X2 = 0.5\n"));
        assertEquals(chi1(2.0), ps(out).get(0), 1e-6);
        assertEquals(chi1(0.5), ps(out).get(1), 1e-6);
        // 10 20 / 30 40: X2 = 100 * 200^2 / (30 * 70 * 40 * 60) = 0.7936508
        out = calc(screen, "10,20\n30,40");
        assertTrue(out, out.contains("X2 = 0.7936508"));
        assertEquals(chi1(0.79365079), ps(out).get(0), 1e-6);
    }

    @Test
    public void inputMistakesShowRedMessages() {
        X2test_22_independActivity screen = Screens.open(X2test_22_independActivity.class);
        calc(screen, "");
        assertRed(screen, "No Data.\n");
        calc(screen, "1 2");
        assertRed(screen, "2 lines are needed.\n");
        calc(screen, "1 2\n3 4\n5 6");
        assertRed(screen, "Too many lines.\n");
        calc(screen, "1 2\n3 a");
        assertRed(screen, "Can not enter  'a'.");
        calc(screen, "1 -2\n3 4");
        assertRed(screen, "Can not enter  '-2'.");
        calc(screen, "1 2\n3 1000001");
        assertRed(screen, "Can not enter  >1,000,000.\n");
        calc(screen, "1 2 3\n3 4");
        assertRed(screen, "Too many data on one line.");
        calc(screen, "1\n3 4");
        assertRed(screen, "2 data are needed on one line.\n");
        calc(screen, " \n3 4");
        assertRed(screen, "SPACE(\" \") found on the 1st line.\n");
        calc(screen, "0 0\n0 0");
        assertRed(screen, "All values are 0.");
        Screens.tap(screen, R.id.btn_SHARE);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyShareClearAndReopen() {
        X2test_22_independActivity screen = Screens.open(X2test_22_independActivity.class);
        String out = Screens.exampleAndCalc(screen);

        Screens.tap(screen, R.id.btn_COPY);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, clip.getPrimaryClip().getItemAt(0).getText().toString());

        Screens.tap(screen, R.id.btn_SHARE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(
                "sT: " + screen.getString(R.string.short_x2_test_22) + " ("));
        assertEquals(out, share.getStringExtra(Intent.EXTRA_TEXT));

        X2test_22_independActivity again = Screens.open(X2test_22_independActivity.class);
        assertEquals("35    15\n76    55\n", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals(out.trim(), Screens.text(again, R.id.edTxt_OUTPUT).trim());

        Screens.tap(again, R.id.btn_CLEAR);
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals("", Screens.text(again, R.id.edTxt_OUTPUT));
    }
}

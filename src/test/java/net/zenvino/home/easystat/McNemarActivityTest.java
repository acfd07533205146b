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
public class McNemarActivityTest {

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
    public void exampleGivesMcNemarChiSquareAndOpensHelp() {
        McNemarActivity screen = Screens.open(McNemarActivity.class);
        String out = Screens.exampleAndCalc(screen);
        // discordant cells B = 24, C = 34: (24 - 34)^2 / 58 and (10 - 1)^2 / 58
        assertTrue(out, out.contains("Yes |     44 (A)     24 (B)     |    68\nNo  |     34 (C)     49 (D)     |    83\n"));
        assertTrue(out, out.contains("(B+C) is equal or larger than 10"));
        assertTrue(out, out.contains("McNemar X2 = 1.7241379\n    df = 1\n\n        p = 0.189161 NS\n"));
        assertTrue(out, out.contains("McNemar X2Y = 1.3965517\n\n        p = 0.237302 NS\n             --> Ho was not rejected."));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_GRAPH).getVisibility());

        Screens.tap(screen, R.id.btn_HELP);
        McNemarHelpActivity help = Screens.follow(screen, McNemarHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[" + help.getString(R.string.mc_nemar_test)));
    }

    @Test
    public void fewDiscordantPairsAndReference() {
        McNemarActivity screen = Screens.open(McNemarActivity.class);
        // B = 2, C = 8: 36 / 10 = 3.6, corrected 25 / 10 = 2.5
        String out = calc(screen, "10 2\n8 5");
        assertTrue(out, out.contains("McNemar X2 = 3.6\n") && out.contains("McNemar X2Y = 2.5\n"));
        assertEquals(chi1(3.6), ps(out).get(0), 1e-6);
        assertEquals(chi1(2.5), ps(out).get(1), 1e-6);
        // B = 1, C = 6: B + C < 10, 25 / 7 and 16 / 7
        out = calc(screen, "5,1\n6,5");
        assertTrue(out, out.contains("(B+C) is less than 10\n   ---> Continuity corrected recommended"));
        assertEquals(chi1(25.0 / 7), ps(out).get(0), 1e-6);
        assertEquals(chi1(16.0 / 7), ps(out).get(1), 1e-6);
    }

    @Test
    public void inputMistakesShowRedMessages() {
        McNemarActivity screen = Screens.open(McNemarActivity.class);
        calc(screen, "");
        assertRed(screen, "No Data.\n");
        calc(screen, "1 2");
        assertRed(screen, "2 lines are needed.\n");
        calc(screen, "1 2\n3 4\n5 6");
        assertRed(screen, "Too many lines.\n");
        calc(screen, "1 2\n3 q");
        assertRed(screen, "Can not enter  'q'.");
        calc(screen, "-1 2\n3 4");
        assertRed(screen, "Can not enter  '-1'.");
        calc(screen, "1 2 3\n3 4");
        assertRed(screen, "Too many data on one line.");
        calc(screen, "1 2\n3");
        assertRed(screen, "2 data are needed on one line.");
        calc(screen, "1 2\n \n3 4");
        assertRed(screen, "SPACE(\" \") found on the 1st line.\n");
        calc(screen, "0 0\n0 0");
        assertRed(screen, "All values are 0.");
        Screens.tap(screen, R.id.btn_SHARE);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyShareClearAndReopen() {
        McNemarActivity screen = Screens.open(McNemarActivity.class);
        String out = Screens.exampleAndCalc(screen);

        Screens.tap(screen, R.id.btn_COPY);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, clip.getPrimaryClip().getItemAt(0).getText().toString());

        Screens.tap(screen, R.id.btn_SHARE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // the subject carries the date from currentDateTime, e.g. "2026-1-5, 3:7pm"
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT), share.getStringExtra(Intent.EXTRA_SUBJECT).matches(
                "sT: " + Pattern.quote(screen.getString(R.string.short_mc_nemar_test)) + " \\(\\d+-\\d+-\\d+, \\d+:\\d+[ap]m\\)"));
        assertEquals(out, share.getStringExtra(Intent.EXTRA_TEXT));

        McNemarActivity again = Screens.open(McNemarActivity.class);
        assertEquals("44    24\n34    49\n", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals(out.trim(), Screens.text(again, R.id.edTxt_OUTPUT).trim());

        Screens.tap(again, R.id.btn_CLEAR);
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals("", Screens.text(again, R.id.edTxt_OUTPUT));
    }
}

package net.zenvino.home.easystat;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MedianActivityTest {

    private static void assertRed(Activity screen, String message) {
        assertEquals(message, Screens.text(screen, R.id.edTxt_OUTPUT));
        assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());
    }

    @Test
    public void exampleGivesQuartilesAndOpensGraphAndHelp() {
        MedianActivity screen = Screens.open(MedianActivity.class);
        String out = Screens.exampleAndCalc(screen);
        assertTrue(out, out.contains("Sorted Data = 1,  2,  3,  4,  5"));
        assertTrue(out, out.contains("Median = 3.0"));
        assertTrue(out, out.contains("1st Q            = 2.0"));
        assertTrue(out, out.contains("3rd Q            = 4.0"));
        assertTrue(out, out.contains("Quartile Deviation = 1.0"));

        Screens.tap(screen, R.id.btn_GRAPH);
        MedianGraphActivity graph = Screens.follow(screen, MedianGraphActivity.class);
        String summary = Screens.text(graph, R.id.OUTPUT);
        assertTrue(summary, summary.startsWith("median = 3.0,   range = 4.0   (n = 5)"));
        assertTrue(summary, summary.contains("1st quartile = 2.0") && summary.contains("3rd quartile = 4.0"));
        assertEquals(1, ((ViewGroup) graph.findViewById(R.id.chart)).getChildCount());

        Screens.tap(screen, R.id.btn_HELP);
        MedianHelpActivity help = Screens.follow(screen, MedianHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[" + help.getString(R.string.median_range)));
    }

    @Test
    public void evenCountInterpolatesQuartilesAsType7() {
        // 1 2 3 4: h = 1.75 and 3.25, so Q1 = 1.75, Q3 = 3.25, median 2.5 (R quantile type 7)
        MedianActivity screen = Screens.open(MedianActivity.class);
        Screens.type(screen, R.id.edTxt_INPUT, "4, 1\n3 2");
        Screens.tap(screen, R.id.btn_CALC);
        String out = Screens.text(screen, R.id.edTxt_OUTPUT);
        assertTrue(out, out.contains("Data = 4,  1,  3,  2"));
        assertTrue(out, out.contains("Median = 2.5"));
        assertTrue(out, out.contains("1st Q            = 1.75"));
        assertTrue(out, out.contains("3rd Q            = 3.25"));
        assertTrue(out, out.contains("Quartile Deviation = 0.75"));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        MedianActivity screen = Screens.open(MedianActivity.class);
        Screens.type(screen, R.id.edTxt_INPUT, "");
        Screens.tap(screen, R.id.btn_CALC);
        assertRed(screen, "No Data.");
        Screens.type(screen, R.id.edTxt_INPUT, "1 2 x");
        Screens.tap(screen, R.id.btn_CALC);
        assertRed(screen, "Can not enter  'x'.");
        Screens.type(screen, R.id.edTxt_INPUT, "7");
        Screens.tap(screen, R.id.btn_CALC);
        assertRed(screen, "n must be >=2.");
        StringBuilder many = new StringBuilder();
        for (int i = 0; i < 101; i++) many.append(i).append(' ');
        Screens.type(screen, R.id.edTxt_INPUT, many.toString());
        Screens.tap(screen, R.id.btn_CALC);
        assertRed(screen, "Can not accept >100 data.\n");
        // no result yet: Graph and Share refuse
        Screens.tap(screen, R.id.btn_GRAPH);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyShareClearAndReopen() {
        MedianActivity screen = Screens.open(MedianActivity.class);
        String out = Screens.exampleAndCalc(screen);

        Screens.tap(screen, R.id.btn_COPY);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard.", ShadowToast.getTextOfLatestToast());

        Screens.tap(screen, R.id.btn_SHARE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("sT: " + screen.getString(R.string.short_median_range) + " ("));
        assertEquals(out, share.getStringExtra(Intent.EXTRA_TEXT));

        MedianActivity again = Screens.open(MedianActivity.class);
        assertEquals("5\n4\n1  2  3\n", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals(out.trim(), Screens.text(again, R.id.edTxt_OUTPUT).trim());

        Screens.tap(again, R.id.btn_CLEAR);
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals("", Screens.text(again, R.id.edTxt_OUTPUT));
        Screens.tap(again, R.id.btn_SHARE);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }
}

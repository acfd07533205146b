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
public class SpearmanRankCorActivityTest {

    private static String calc(Activity screen, String input) {
        Screens.type(screen, R.id.edTxt_INPUT, input);
        Screens.tap(screen, R.id.btn_CALC);
        return Screens.text(screen, R.id.edTxt_OUTPUT);
    }

    private static void assertRed(Activity screen, String input, String message) {
        String out = calc(screen, input);
        assertTrue(out, out.startsWith(message));
        assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());
    }

    @Test
    public void exampleGivesRsToAndPThenGraphAndHelp() {
        Activity screen = Screens.open(SpearmanRankCorActivity.class);
        String out = Screens.exampleAndCalc(screen);
        assertTrue(out, out.contains("   2.5   3.0\n   2.5   2.0\n"));
        assertTrue(out, out.contains("rs = 0.974679"));
        assertTrue(out, out.contains("to = 7.549834"));
        assertTrue(out, out.contains("Tied data found:"));
        assertTrue(out, out.contains("p =  0.004818 ** (2 tails)"));

        Screens.tap(screen, R.id.btn_HELP);
        Activity help = Screens.follow(screen, SpearmanRankCorHelpActivity.class);
        assertTrue(Screens.text(help, R.id.textView).startsWith("[" + screen.getString(R.string.rank_correlation)));

        Screens.tap(screen, R.id.btn_GRAPH);
        Activity graph = Screens.follow(screen, SpearmanRankCorGraphActivity.class);
        String shown = Screens.text(graph, R.id.OUTPUT);
        assertTrue(shown, shown.contains("n = 5\nrs = 0.974679"));
        assertTrue(shown, shown.endsWith("p = 0.004818 (2 tails)"));
        assertTrue(((ViewGroup) graph.findViewById(R.id.chart)).getChildCount() > 0);
    }

    @Test
    public void ownDataAgreeWithReferenceAndStraightLineUsesTable() {
        Activity screen = Screens.open(SpearmanRankCorActivity.class);
        // scipy.stats.spearmanr: rs = 0.8, p = 0.104088
        String out = calc(screen, "1 2\n2 1\n3 4\n4 3\n5 5");
        assertTrue(out, out.contains("rs = 0.800000") && out.contains("p =  0.104088 NS (2 tails)"));
        assertTrue(out, out.contains("Ho was not rejected."));
        // rs = 0.833333, p = 0.010176
        out = calc(screen, "1 3\n2 1\n3 2\n4 5\n5 4\n6 8\n7 6\n8 7");
        assertTrue(out, out.contains("rs = 0.833333") && out.contains("p =  0.010176 * (2 tails)"));
        // rs = 1: the p of n = 4 comes from the table
        out = calc(screen, "1 2\n2 4\n3 6\n4 8");
        assertTrue(out, out.contains("All pairs(dots) are on a straight line.") && out.contains("p =  0.083330 NS"));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        Activity screen = Screens.open(SpearmanRankCorActivity.class);
        assertRed(screen, "", "No Data");
        assertRed(screen, "1 2\n3 a", "Can not enter  'a'.");
        assertRed(screen, "1 2 3", "Too many data on one line.");
        assertRed(screen, "1 2\n3", "2 data are needed on one line");
        assertRed(screen, "1 2", "More pairs are needed");
        StringBuilder many = new StringBuilder();
        for (int i = 0; i <= 100; i++) many.append(i).append(' ').append(i).append('\n');
        assertRed(screen, many.toString(), "Can not accept >100 pairs.");
    }

    @Test
    public void testNotPerformedForTwoPairsOrConstantColumnAndGraphSaysSo() {
        Activity screen = Screens.open(SpearmanRankCorActivity.class);
        String out = calc(screen, "1 5\n2 5\n3 5");
        assertTrue(out, out.contains("## Cannot perform for following reasons."));
        out = calc(screen, "1 5\n2 6");
        assertTrue(out, out.endsWith("## More pairs (n>=3) are needed."));
        Screens.tap(screen, R.id.btn_GRAPH);
        Activity graph = Screens.follow(screen, SpearmanRankCorGraphActivity.class);
        assertTrue(Screens.text(graph, R.id.OUTPUT).endsWith("p = not calculated"));
    }

    @Test
    public void copyShareReopenAndClear() {
        Activity screen = Screens.open(SpearmanRankCorActivity.class);
        String out = Screens.exampleAndCalc(screen);
        Screens.tap(screen, R.id.btn_COPY);
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, clip.getPrimaryClip().getItemAt(0).getText().toString());
        Screens.tap(screen, R.id.btn_SHARE);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("sT: Spearman ("));
        assertEquals(out, share.getStringExtra(Intent.EXTRA_TEXT));

        Activity again = Screens.open(SpearmanRankCorActivity.class);
        assertEquals("1   5\n4   8\n4   7\n6   10\n8   11\n", Screens.text(again, R.id.edTxt_INPUT));
        assertEquals(out, Screens.text(again, R.id.edTxt_OUTPUT));

        Screens.tap(again, R.id.btn_CLEAR);
        assertEquals("", Screens.text(again, R.id.edTxt_INPUT) + Screens.text(again, R.id.edTxt_OUTPUT));
        Screens.tap(again, R.id.btn_GRAPH);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }
}

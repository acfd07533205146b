package net.zenvino.home.easystat;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import org.apache.commons.math3.distribution.ChiSquaredDistribution;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens in tests as a user would: open, tap, type, read, follow. */
final class Screens {
    private static final int[] GROUP_INPUTS =
            {R.id.edTxt_INPUT_A, R.id.edTxt_INPUT_B, R.id.edTxt_INPUT_C, R.id.edTxt_INPUT_D};

    private Screens() {
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Example, then Calc; returns the result window's text. */
    static String exampleAndCalc(Activity screen) {
        tap(screen, R.id.btn_EXAMPLE);
        tap(screen, R.id.btn_CALC);
        return text(screen, R.id.edTxt_OUTPUT);
    }

    /** Types the input into the one input window, then Calc; returns the result window's text. */
    static String calc(Activity screen, String input) {
        type(screen, R.id.edTxt_INPUT, input);
        tap(screen, R.id.btn_CALC);
        return text(screen, R.id.edTxt_OUTPUT);
    }

    /** Types the groups into inputs A, B, C, D (as many as given), then Calc; returns the result window's text. */
    static String calcGroups(Activity screen, String... groups) {
        for (int group = 0; group < groups.length; group++) {
            type(screen, GROUP_INPUTS[group], groups[group]);
        }
        tap(screen, R.id.btn_CALC);
        return text(screen, R.id.edTxt_OUTPUT);
    }

    /** The text contains every one of the parts (the text is shown when one is missing). */
    static void assertContainsAll(String text, String... parts) {
        for (String part : parts) assertTrue("no \"" + part + "\" in:\n" + text, text.contains(part));
    }

    /** Calc on the input shows exactly the message, in red. */
    static void assertRed(Activity screen, String input, String message) {
        assertEquals(message, calc(screen, input));
        assertOutputRed(screen);
    }

    /** Calc on the input shows a text that starts with the message, in red. */
    static void assertRedStart(Activity screen, String input, String message) {
        assertStartsWith(message, calc(screen, input));
        assertOutputRed(screen);
    }

    /** Calc on the groups (A, B, ...) shows exactly the message, in red. */
    static void assertRedGroups(Activity screen, String message, String... groups) {
        assertEquals(message, calcGroups(screen, groups));
        assertOutputRed(screen);
    }

    /** Calc on the groups (A, B, ...) shows a text that starts with the message, in red. */
    static void assertRedStartGroups(Activity screen, String message, String... groups) {
        assertStartsWith(message, calcGroups(screen, groups));
        assertOutputRed(screen);
    }

    /** The result window's text is red. */
    private static void assertOutputRed(Activity screen) {
        assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.edTxt_OUTPUT)).getCurrentTextColor());
    }

    /** The text starts with the start (the text is the failure message). */
    private static void assertStartsWith(String start, String text) {
        assertTrue(text, text.startsWith(start));
    }

    /** Taps the button with no result yet: the toast asks for Calc first. */
    static void assertAsksForCalc(Activity screen, int button) {
        tap(screen, button);
        assertEquals("Please tap [Calc] button first.", ShadowToast.getTextOfLatestToast());
    }

    /** Taps Help; returns the text of the help screen it opens. */
    static String helpText(Activity screen, Class<? extends Activity> helpScreen) {
        tap(screen, R.id.btn_HELP);
        return text(follow(screen, helpScreen), R.id.textView);
    }

    /** Taps Help: the help screen it opens has a text that starts with the start. */
    static void assertHelpStartsWith(Activity screen, Class<? extends Activity> helpScreen, String start) {
        assertStartsWith(start, helpText(screen, helpScreen));
    }

    /** Taps Graph; returns the graph screen it opens. */
    static <T extends Activity> T openGraph(Activity screen, Class<T> graphScreen) {
        tap(screen, R.id.btn_GRAPH);
        return follow(screen, graphScreen);
    }

    /** Taps Copy; returns the text then on the clipboard. */
    static String copy(Activity screen) {
        tap(screen, R.id.btn_COPY);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Copy puts the output on the clipboard and says "Copied to Clipboard.". */
    static void assertCopied(Activity screen, String out) {
        String copied = copy(screen);
        assertEquals("Copied to Clipboard.", ShadowToast.getTextOfLatestToast());
        assertEquals(out, copied);
    }

    /** Taps Share; checks that it sends (ACTION_SEND) the output as text; returns the subject. */
    static String share(Activity screen, String out) {
        tap(screen, R.id.btn_SHARE);
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(out, send.getStringExtra(Intent.EXTRA_TEXT));
        return send.getStringExtra(Intent.EXTRA_SUBJECT);
    }

    /** Share sends the output under a subject that starts "sT: <short title> (". */
    static void assertShared(Activity screen, String shortTitle, String out) {
        assertStartsWith("sT: " + shortTitle + " (", share(screen, out));
    }

    /** Share sends the output under "sT: <short title> (<date>)", the date as on the output's first line. */
    static void assertSharedWithDate(Activity screen, String shortTitle, String out) {
        String head = out.substring(0, out.indexOf('\n'));
        assertEquals("sT: " + shortTitle + head.substring(head.lastIndexOf(" (")), share(screen, out));
    }

    /** Taps Clear; the one input and the result window are then empty. */
    static void assertClearEmpties(Activity screen) {
        tap(screen, R.id.btn_CLEAR);
        assertEquals("", text(screen, R.id.edTxt_INPUT));
        assertEquals("", text(screen, R.id.edTxt_OUTPUT));
    }

    /** Taps Clear: the focused input and the result window are then empty; the other input keeps its text. */
    static void assertClearEmptiesFocused(Activity screen, int focusedInput, int otherInput, String otherText) {
        tap(screen, R.id.btn_CLEAR);
        assertEquals("", text(screen, focusedInput));
        assertEquals(otherText, text(screen, otherInput));
        assertEquals("", text(screen, R.id.edTxt_OUTPUT));
    }

    /** Long-presses Clear: the inputs are then empty. */
    static void assertLongClearEmpties(Activity screen, int... inputs) {
        screen.findViewById(R.id.btn_CLEAR).performLongClick();
        for (int input : inputs) assertEquals("", text(screen, input));
    }

    /** Opens the screen again: its one input and its result window show what was saved; returns it. */
    static <T extends Activity> T assertReopenRestores(Class<T> screen, String input, String out) {
        T again = open(screen);
        assertEquals(input, text(again, R.id.edTxt_INPUT));
        assertEquals(out, text(again, R.id.edTxt_OUTPUT));
        return again;
    }

    /** The p values printed in a result, in order. */
    static List<Double> printedPValues(String out) {
        List<Double> values = new ArrayList<>();
        Matcher match = Pattern.compile("p = ([0-9.]+)").matcher(out);
        while (match.find()) values.add(Double.valueOf(match.group(1)));
        return values;
    }

    /** Reference: the upper-tail p of a chi-square value with 1 df. */
    static double chiSquarePOneDf(double chiSquare) {
        return 1 - new ChiSquaredDistribution(1).cumulativeProbability(chiSquare);
    }

    /** The screen that the last tap started, opened with the Intent (and extras) it was given. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }
}

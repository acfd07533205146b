/*
 * Drives the SD/SEM converter screen under Robolectric. It types into the input box, taps buttons
 * through the Screens helper, and reads back the three result boxes and the label that names what
 * the input holds. The first test presses the toggle in a fixed order: SD(n), then SD(n-1), then
 * SEM, then SD(n) again. Each of its assertions therefore depends on the presses before it. The
 * second test reuses one screen for a series of bad inputs, each checked by assertRed.
 */
package net.zenvino.home.easystat;

import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SdSemConvActivityTest {

    /** The three result windows: SEM, SD(n), SD(n-1). */
    private static String[] results(SdSemConvActivity s) {
        // Index 0 is the SEM box, 1 the SD(n) box and 2 the SD(n-1) box. Each box holds three
        // lines, with the converted value on the second line and the example's 12.3 and 15 echoed
        // around it.
        return new String[] {Screens.text(s, R.id.edTxt_OUTPUT1), Screens.text(s, R.id.edTxt_OUTPUT2),
                Screens.text(s, R.id.edTxt_OUTPUT3)};
    }

    /**
     * Each call retypes the whole input before tapping CALC, so calls can follow one another on
     * the same screen. Besides the red message in the first box, the second box must be left
     * empty.
     */
    private static void assertRed(SdSemConvActivity s, String input, String message) {
        Screens.type(s, R.id.edTxt_INPUT_A, input);
        Screens.tap(s, R.id.btn_CALC);
        assertEquals(message, Screens.text(s, R.id.edTxt_OUTPUT1));
        assertEquals(Color.RED, ((TextView) s.findViewById(R.id.edTxt_OUTPUT1)).getCurrentTextColor());
        assertEquals("", Screens.text(s, R.id.edTxt_OUTPUT2));
    }

    @Test
    public void exampleConvertsSdnThenToggleConvertsSdn1AndSemAndHelpOpens() {
        SdSemConvActivity s = Screens.open(SdSemConvActivity.class);
        Screens.tap(s, R.id.btn_EXAMPLE);
        Screens.tap(s, R.id.btn_CALC);
        // input SD(n) = 3.5, n = 15: SEM = 3.5/sqrt(14), SD(n-1) = 3.5*sqrt(15/14)
        assertEquals(" 12.3\n " + (float) (3.5 / Math.sqrt(14)) + "\n 15\n", results(s)[0]);
        assertEquals(" 12.3\n 3.5\n 15\n", results(s)[1]);
        assertEquals(" 12.3\n " + (float) (3.5 * Math.sqrt(15.0 / 14)) + "\n 15\n", results(s)[2]);

        Screens.tap(s, R.id.btn_toggle);     // input is SD(n-1)
        assertEquals("SD (n-1)", Screens.text(s, R.id.textView10));
        // Read as SD(n-1), the same 3.5 gives SEM = 3.5/sqrt(15) ≈ 0.9037 and SD(n) =
        // 3.5*sqrt(14/15) ≈ 3.381.
        assertEquals(" 12.3\n " + (float) (3.5 / Math.sqrt(15)) + "\n 15\n", results(s)[0]);
        assertEquals(" 12.3\n " + (float) (3.5 * Math.sqrt(14.0 / 15)) + "\n 15\n", results(s)[1]);

        Screens.tap(s, R.id.btn_toggle);     // input is SEM
        assertEquals("SEM", Screens.text(s, R.id.textView10));
        // Read as SEM, the input scales up: the SD(n) box gets 3.5*sqrt(14) ≈ 13.10 and the
        // SD(n-1) box gets 3.5*sqrt(15) ≈ 13.56.
        assertEquals(" 12.3\n " + (float) (3.5 * Math.sqrt(14)) + "\n 15\n", results(s)[1]);
        assertEquals(" 12.3\n " + (float) (3.5 * Math.sqrt(15)) + "\n 15\n", results(s)[2]);

        Screens.tap(s, R.id.btn_toggle);     // back to SD(n)
        assertEquals("SD (n)", Screens.text(s, R.id.textView10));
        assertEquals(" 12.3\n 3.5\n 15\n", results(s)[1]);

        // CLEAR leaves the input empty but puts a single space, not an empty string, in the result
        // boxes.
        Screens.tap(s, R.id.btn_CLEAR);
        assertEquals("", Screens.text(s, R.id.edTxt_INPUT_A));
        assertEquals(" ", results(s)[0]);

        Screens.assertHelpStartsWith(s, SdSemConvHelpActivity.class, "[" + s.getString(R.string.sd_sem));
    }

    @Test
    public void inputMistakesShowRedMessages() {
        SdSemConvActivity s = Screens.open(SdSemConvActivity.class);
        // Each input trips a different check: nothing typed, a single line, a negative second
        // value, a missing n, a fractional n, a fourth line, and a non-numeric token. The messages
        // are matched exactly, odd spacing and line breaks included.
        assertRed(s, "", "No Data.");
        assertRed(s, "10", "No SD, etc.");
        assertRed(s, "10\n-1\n5", "SD, etc < 0.");
        assertRed(s, "10\n2", "No n \n  or \nn <= 1");
        assertRed(s, "10\n2\n4.5", "n\nnot integer.");
        assertRed(s, "10\n2\n5\n7", "Can not accept >3 data.\n");
        assertRed(s, "10\nx\n5", "Can not enter  'x'.");
    }
}

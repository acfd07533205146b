/*
 * Robolectric tests of the option-menu screens. Help, About and What's New must show the app name
 * and version. Clear All must empty a saved input file, toast and finish. Policy must load its
 * page in a WebView, Link must send a view intent for this app's store page, and both Link and
 * Quit must finish.
 */
package net.zenvino.home.easystat;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptionMenuTest {

    private static String text(Activity activity) {
        // Reads the text of R.id.textView, where the help, about and news screens show their
        // content.
        return ((TextView) activity.findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void helpShowsAppVersionAndUsage() {
        Activity help = Robolectric.setupActivity(_OptionMenuHelp.class);
        assertTrue(text(help), text(help).startsWith("Stats tester 4.0.1"));
        assertTrue(text(help).contains("[Calc] calculates"));
        assertEquals("Main HELP", help.getTitle());
    }

    @Test
    public void aboutAndWhatsNewShowVersion() {
        assertTrue(text(Robolectric.setupActivity(_OptionMenuAbout.class)).contains("Stats tester 4.0.1"));
        String news = text(Robolectric.setupActivity(_OptionMenuWhatNew.class));
        assertTrue(news.contains("What's New") && news.contains("Version 4.0.1"));
    }

    @Test
    public void clearAllEmptiesSavedFilesAndCloses() throws Exception {
        Activity context = Robolectric.setupActivity(_OptionMenuAbout.class);
        // The saved-input file name is built from a string resource plus "_inp.txt", so this
        // test's file matches one of the names used by the sign test screen.
        String name = context.getString(R.string.sign_test_file) + "_inp.txt";
        try (FileOutputStream out = context.openFileOutput(name, Activity.MODE_PRIVATE)) {
            out.write("1 2\n3 4".getBytes());
        }
        Activity clear = Robolectric.setupActivity(_OptionMenuClearAll.class);
        try (FileInputStream in = context.openFileInput(name)) {
            // openFileInput succeeds and the first read hits end of file, so the file still exists
            // but holds no bytes.
            assertEquals(-1, in.read());
        }
        assertEquals("All data cleared.", ShadowToast.getTextOfLatestToast());
        assertTrue(clear.isFinishing());
    }

    @Test
    public void policyShowsThePolicyPage() {
        Activity policy = Robolectric.setupActivity(_OptionMenuPolicy.class);
        ViewGroup content = policy.findViewById(android.R.id.content);
        // The policy screen's content view is a WebView placed as the first child of
        // android.R.id.content.
        WebView web = (WebView) content.getChildAt(0);
        assertEquals("https://stats-app.example/Android_en/5_policy/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void linkOpensStorePageOfThisAppAndQuitCloses() {
        Activity link = Robolectric.setupActivity(_OptionMenuLink.class);
        Intent store = shadowOf(link).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The intent's data carries the app's package id, so the store opens this app's own page.
        assertEquals("market://details?id=net.zenvino.home.easystat", store.getDataString());
        assertTrue(link.isFinishing());
        // Quit finishes right after setup.
        assertTrue(Robolectric.setupActivity(_OptionMenuQuit.class).isFinishing());
    }
}

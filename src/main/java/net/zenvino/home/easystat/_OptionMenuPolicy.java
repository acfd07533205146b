/*
 * Shows the privacy policy page in a WebView built in code, choosing the Japanese page when the
 * default locale is exactly Japan and the English page otherwise.
 */
package net.zenvino.home.easystat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

/**
 *   Privacy Policy Link page
 */

@SuppressWarnings("ALL")
public class _OptionMenuPolicy
    extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._option_menu_policy);
        Fabric.with(this, new Crashlytics());

        String url;

        Locale locale = Locale.getDefault();
        WebView webView = new WebView(this);
        // This second setContentView replaces the layout set above with the WebView.
        setContentView(webView);
        // equals compares both language and country, so Japanese with no country, or with any
        // other country, gets the English page.
        if (locale.equals(Locale.JAPAN)) {
            url = "https://stats-app.example/Android_ja/5_policy/";
        } else {
            url = "https://stats-app.example/Android_en/5_policy/";
        }
        webView.loadUrl(url);
    }
}

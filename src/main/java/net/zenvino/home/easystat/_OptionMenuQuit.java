/*
 * Closes itself as soon as it is created and moves the whole task to the back, taking the app off
 * the screen.
 */
package net.zenvino.home.easystat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

/**
 *   Force Stop
 */

@SuppressWarnings("ALL")
public class _OptionMenuQuit
    extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._option_menu_exit);
        Fabric.with(this, new Crashlytics());

        _OptionMenuQuit.this.finish();
        // Passing true moves the task back whatever activity sits at its root.
        moveTaskToBack(true);
    }
}

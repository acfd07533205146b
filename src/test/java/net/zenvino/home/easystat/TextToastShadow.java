package net.zenvino.home.easystat;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host fix: on a device, a text toast of an app that targets SDK 29 or lower has the platform's
 * text view, which every screen's showToast styles through getView(). Robolectric's toast has none,
 * so this gives it the same platform view.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        if (context.getApplicationInfo().targetSdkVersion <= 29) {
            toast.setView(ToastPresenter.getTextToastView(context, text));
        }
        return toast;
    }
}

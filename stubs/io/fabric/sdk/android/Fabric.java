// Stand-in for the crash-reporting service's start-up call (no registry serves it). Nothing is
// reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}

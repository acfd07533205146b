// Stand-in for the crash-reporting kit that the screens hand to Fabric.with. It does nothing.
package com.crashlytics.android;

public class Crashlytics {
}

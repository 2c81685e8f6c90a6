package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the Crashlytics crash reporter, whose SDK no registry here serves: it writes what
 * the app logs for its crash reports to the device log and sends nothing.
 */
public final class Crashlytics {

    public static void log(String msg) {
        Log.i("Crashlytics", msg);
    }
}

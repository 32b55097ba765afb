package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for outside code (the crash-reporting library, not available here), written for this
 * project: it writes each reported throwable with its stack trace to the log instead of sending it.
 */
public class Crashlytics {
    private static final String TAG = "Crashlytics";

    /** Logs the throwable and its stack trace as an error. */
    public static void logException(Throwable throwable) {
        Log.e(TAG, "logException", throwable);
    }
}

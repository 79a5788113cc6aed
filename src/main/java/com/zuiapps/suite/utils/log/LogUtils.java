/*
 * Writes debug and info lines to logcat under a fixed tag or under one the caller passes.
 */
package com.zuiapps.suite.utils.log;

import android.util.Log;

/**
 * Logcat output under one tag, or the caller's.
 */
public final class LogUtils {

    /**
     * Package-private, so other classes in this package can log under the same tag.
     */
    static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}

package com.zuiapps.suite.utils.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread through one shared handler, so a posted task can be taken back.
 */
public final class HandlerUtils {

    private static Handler handler;

    private HandlerUtils() {
    }

    private static synchronized Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void post(Runnable task) {
        handler().post(task);
    }

    /** Drops the task if it is still waiting to run. */
    public static void removeCallbacks(Runnable task) {
        handler().removeCallbacks(task);
    }
}

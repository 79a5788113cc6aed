/*
 * Posts and cancels tasks on the main thread through one handler bound to the main looper.
 */
package com.zuiapps.suite.utils.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread through one shared handler, so a posted task can be taken back.
 */
public final class HandlerUtils {

    /**
     * Bound to the main looper when the class loads, so callers on any thread may post. Removal
     * only finds a task by the same Runnable instance.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private HandlerUtils() {
    }

    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    /** Drops the task if it is still waiting to run. */
    public static void removeCallbacks(Runnable task) {
        HANDLER.removeCallbacks(task);
    }
}

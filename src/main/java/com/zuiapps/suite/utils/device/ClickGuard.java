/*
 * Detects rapid repeat clicks through one shared timestamp.
 */
package com.zuiapps.suite.utils.device;

import android.os.SystemClock;

/**
 * Tells a second click within half a second of the last one.
 */
public final class ClickGuard {

    /**
     * Starts at half of Long.MIN_VALUE so that the first gap, now minus this, stays within long
     * range and is far above 500, so the first call is never a double click.
     */
    private static long lastClick = Long.MIN_VALUE / 2;

    private ClickGuard() {
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long gap = now - lastClick;
        // Every call moves the mark, so with clicks at 0, 300 and 600 ms the second and third both
        // count as fast.
        lastClick = now;
        return gap >= 0 && gap < 500;
    }
}

/*
 * Resets the two settings that depend on device admin once admin is no longer active. It only ever
 * turns them off, never back on.
 */
package com.drarivo.suite.lockscreen.utils;

import android.content.Context;

/**
 * Flyme may take the device admin grant back on its own: the settings that need it follow the
 * grant.
 */
public final class FlymeHelper {

    private FlymeHelper() {
    }

    /** Without device admin, double tap to lock and auto sleep are off. */
    public static void syncDeviceAdmin(Context context) {
        if (!NotificationSettingsUtils.isDeviceAdminActive(context)) {
            GuideFlagStore.setDoubleTapLockScreen(false);
            // -1 is the off value, the same one getAutoSleepTime returns by default.
            GuideFlagStore.setAutoSleepTime(-1);
        }
    }
}

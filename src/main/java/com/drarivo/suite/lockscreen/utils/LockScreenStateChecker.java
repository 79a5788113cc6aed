package com.drarivo.suite.lockscreen.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the lock screen may run: the user's switch, and the float-window grant it draws with.
 */
public final class LockScreenStateChecker {

    /** AppOpsManager.OP_SYSTEM_ALERT_WINDOW, which MIUI and Flyme switch per app from Android 4.4. */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    private LockScreenStateChecker() {
    }

    public static boolean isLockScreenEnabled(Context context) {
        return GuideFlagStore.isLockEnabled();
    }

    /** Android 6+ has the overlay grant; 4.4 to 5.1 the float-window app op; before that no switch. */
    public static boolean hasFloatWindowPermission(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        }
        if (Build.VERSION.SDK_INT < 19) {
            return true;
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Object mode = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class)
                    .invoke(ops, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
            return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode);
        } catch (Exception e) {
            return true;
        }
    }
}

/*
 * Static helpers around app-wide state: one switches a manifest alias on or off through
 * PackageManager, and the other reads the newest version code from UpgradeInfoStore.
 */
package com.zuiapps.library.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.drarivo.suite.lockscreen.utils.UpgradeInfoStore;

/**
 * App-wide switches: the lock screen as home app, and the latest version known.
 */
public final class AppHelper {

    /** The manifest's alias that lets the lock screen answer the Home key. */
    static final String LOCKER_LAUNCHER = "com.drarivo.suite.lockscreen.LockerLauncher";

    private AppHelper() {
    }

    /** Turns the lock screen's home-app alias on or off; view is the switch that asked, if any. */
    public static void addLockerLauncherComponent(Context context, boolean enable, View view) {
        // DONT_KILL_APP keeps the app's process alive through the change, and the setting lasts
        // until it is changed again.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, LOCKER_LAUNCHER),
                enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /** 0 when no version is known. */
    public static int getLatestVersionCode(Context context) {
        return UpgradeInfoStore.getVersionCode(context);
    }
}

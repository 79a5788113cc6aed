/*
 * Answers questions about installed packages and about this app's own manifest through the
 * PackageManager. It also tells whether the keyguard would hold back an activity. Every lookup
 * turns a missing package into a plain value instead of an exception: false, null, 0 or an empty
 * string. The version getters share one private package lookup. The usage-access check hands an
 * intent to IntentUtils to see whether any activity resolves it, and no state is kept between
 * calls.
 */
package com.zuiapps.suite.utils.app;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.zuiapps.suite.utils.intent.IntentUtils;

/**
 * Installed apps and this app's own package facts.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null or empty name is refused before the PackageManager is asked; flags 0 request no
        // extra details, since only the lookup's success matters.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The package's launcher intent, or null when it has none. */
    public static Intent getLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** A meta-data value of the application in the manifest, as text; null when absent. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            // Any meta-data type is turned into text, so an integer value 5 comes back as "5"; a
            // missing bundle and a missing key both give null.
            return data == null || data.get(key) == null ? null : String.valueOf(data.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Gives 0 when the app's own package cannot be found; getVersionName gives "" in the same
        // case.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The system has a usage access screen (Android 5+ on most builds). */
    public static boolean isUsageAccessSupported(Context context) {
        return IntentUtils.isIntentAvailable(context, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    /**
     * Whether an activity may start at once over the locked device: always when the system
     * keyguard asks no password, else only when allowSecure.
     */
    public static boolean canStartDirectly(Context context, boolean allowSecure) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // allowSecure short-circuits, so the keyguard is not even asked then; a missing keyguard
        // service counts as no lock.
        return allowSecure || keyguard == null || !keyguard.isKeyguardSecure();
    }
}

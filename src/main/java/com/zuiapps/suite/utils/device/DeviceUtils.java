/*
 * Identifies the ROM (MIUI, Flyme, EMUI), the manufacturer and a few hardware and settings facts,
 * so callers can pick vendor-specific screens and behaviour. Most checks read system properties
 * through the property helper. That helper calls android.os.SystemProperties by reflection and
 * turns any failure into an empty string. Version checks then pull the first digit run out of that
 * text. Nothing is cached, so each call reads the property again.
 */
package com.zuiapps.suite.utils.device;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the device and its system build are, read from system properties and Build fields.
 */
public final class DeviceUtils {

    /**
     * Takes the first number after "flyme" and any non-digits, in lower-cased text.
     */
    private static final Pattern FLYME_VERSION = Pattern.compile("flyme[^0-9]*(\\d+)");
    private static final Pattern DIGITS = Pattern.compile("(\\d+)");

    private DeviceUtils() {
    }

    /** A system property, "" when unset or unreadable. */
    static String property(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            // The static get is invoked with a null receiver; if the class or method is
            // unavailable, the exception lands in the catch and yields "".
            String value = (String) properties.getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    private static int version(Pattern pattern, String text) {
        Matcher matcher = pattern.matcher(text.toLowerCase(Locale.US));
        // Gives 0 when no digits are found, so an unset property fails every "at least N" check.
        // For example, "V12" with DIGITS gives 12, and "Flyme OS 4.5.2" with FLYME_VERSION gives
        // 4.
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
    }

    public static boolean isMiui(Context context) {
        // Any non-empty MIUI version name counts, whatever its value.
        return !property("ro.miui.ui.version.name").isEmpty();
    }

    /** MIUI V6 or later, whose security centre holds the permission screens. */
    public static boolean isMiuiV6(Context context) {
        return isMiui(context) && version(DIGITS, property("ro.miui.ui.version.name")) >= 6;
    }

    public static boolean isFlyme() {
        return property("ro.build.display.id").toLowerCase(Locale.US).contains("flyme");
    }

    /** Flyme 4 or later. */
    public static boolean isFlyme4() {
        return isFlyme() && version(FLYME_VERSION, property("ro.build.display.id")) >= 4;
    }

    public static boolean isMeizu() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Huawei's EMUI hides the navigation bar by its own switch, which immersive mode fights. */
    public static boolean isImmersiveModeBlocked() {
        return !property("ro.build.version.emui").isEmpty();
    }

    /** The framework's navigation bar setting; the emulator's qemu.hw.mainkeys overrides it. */
    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean has = id > 0 && resources.getBoolean(id);
        String mainKeys = property("qemu.hw.mainkeys");
        // qemu.hw.mainkeys wins when set: "1" means hardware keys and so no bar, and "0" forces a
        // bar. Any other value, including unset, leaves the framework flag, which is false when
        // the resource is missing (id 0).
        return "1".equals(mainKeys) ? false : "0".equals(mainKeys) || has;
    }

    /** No vibrator, so the ringer has no vibrate mode. */
    public static boolean hasNoVibrateMode(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A missing vibrator service is treated like a device without a vibrator.
        return vibrator == null || !vibrator.hasVibrator();
    }

    /** The user turned vibrate-in-silent off, so silent never vibrates. */
    public static boolean hasNoVibrateSetting(Context context) {
        // An absent setting defaults to 1, so only an explicit 0 counts as off.
        return Settings.System.getInt(context.getContentResolver(), "vibrate_in_silent", 1) == 0;
    }

    /** MIUI and Flyme keep a plain silent ringer mode from Android 5 on; others use do-not-disturb. */
    public static boolean supportsSilentMode() {
        return !property("ro.miui.ui.version.name").isEmpty() || isFlyme();
    }

    /** A second user space (the "virtual room") is possible when the system allows several users. */
    public static boolean supportsVirtualRoom() {
        // An fw.max_users of "4" gives 4 and true; unset gives 0 and false.
        return version(DIGITS, property("fw.max_users")) > 1;
    }

    /** Android 5+ settings have their own screen-lock screen. */
    public static boolean isNewLockSettings() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}

/*
 * Reads and writes the screen brightness and the automatic brightness mode in the system settings,
 * checking write access before each write.
 */
package com.zuiapps.suite.utils.device;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The system brightness (0..255) and its automatic mode. Writing needs the modify-system-settings
 * access from Android 6 on.
 */
public class BrightnessHelper {

    private final Context context;
    private final ContentResolver resolver;

    public BrightnessHelper(Context context) {
        this.context = context;
        resolver = context.getContentResolver();
    }

    public int getBrightnessMode() {
        // An unset mode reads as manual.
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public int getBrightness() {
        // An unset level reads as 128, the middle of the 0..255 range.
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    public boolean setBrightnessMode(int mode) {
        // Without write access the && skips putInt, so nothing is written and false comes back;
        // setBrightness behaves the same way.
        return canWrite() && Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
    }

    public boolean setBrightness(int brightness) {
        return canWrite() && Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    public boolean canWrite() {
        // Below API 23 no runtime grant exists, so writing is always allowed; from 23 on, the
        // user's grant on the system screen decides.
        return Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(context);
    }
}

/*
 * Chooses between two string resources. Minutes above 0 fill the minutes text, so 5 gives
 * auto_sleep_minutes with 5; 0, -1 and any negative value give the off text.
 */
package com.drarivo.suite.lockscreen.utils;

import android.content.Context;

import com.drarivo.bl.lockscreen.R;

/**
 * Words for an auto-sleep time in minutes; -1 (or any time not above 0) is off.
 */
public final class AutoSleepTimeFormatter {

    private AutoSleepTimeFormatter() {
    }

    public static String format(Context context, int minutes) {
        return minutes > 0 ? context.getString(R.string.auto_sleep_minutes, minutes)
                : context.getString(R.string.close_auto_lock);
    }
}

package com.drarivo.suite.lockscreen.utils;

import android.content.Context;

import com.drarivo.bl.lockscreen.R;

/**
 * Words for lengths of time shown in the settings.
 */
public final class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    /** A delay in seconds: "Immediately" for 0, else seconds below a minute, else minutes. */
    public static String formatDelayTime(Context context, int seconds) {
        if (seconds <= 0) {
            return context.getString(R.string.delay_immediately);
        }
        return seconds < 60 ? context.getString(R.string.delay_seconds, seconds)
                : context.getString(R.string.delay_minutes, seconds / 60);
    }
}

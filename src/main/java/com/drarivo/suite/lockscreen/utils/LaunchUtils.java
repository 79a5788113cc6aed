package com.drarivo.suite.lockscreen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Helpers for starting the app's screens. */
public final class LaunchUtils {

    private LaunchUtils() {
    }

    /** Readies intent for context.startActivity: from outside an activity it needs a task of its own. */
    public static void prepareLaunch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}

package com.drarivo.suite.lockscreen.utils;

import android.content.Context;
import android.content.Intent;

import com.zuiapps.suite.utils.intent.IntentUtils;

/** Helpers for starting the app's screens. */
public final class LaunchUtils {

    private LaunchUtils() {
    }

    /** Readies intent for context.startActivity: from outside an activity it needs a task of its own. */
    public static void prepareLaunch(Context context, Intent intent) {
        IntentUtils.prepareLaunch(context, intent);
    }
}

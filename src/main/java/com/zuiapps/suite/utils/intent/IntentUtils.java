/*
 * Checks whether an intent resolves to an activity, and adds the flag an intent needs when it is
 * started outside an activity.
 */
package com.zuiapps.suite.utils.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Intent checks and the preparation of an intent started from a lock screen.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** Some activity takes the intent. */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits the check to activities in the default category, which are the
        // ones startActivity would resolve.
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** An intent started from a context that is no activity needs a task of its own. */
    public static void prepareLaunch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK
            // throws, hence the flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}

/*
 * Reads whether airplane mode is on from the global settings.
 */
package com.zuiapps.suite.utils.device;

import android.content.Context;
import android.provider.Settings;

/**
 * Airplane mode, which only the system screen may change.
 */
public class AirplaneHelper {

    private final Context context;

    public AirplaneHelper(Context context) {
        this.context = context;
    }

    public boolean isAirplaneModeOn() {
        // An absent setting reads as 0, that is off; any non-zero value counts as on.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}

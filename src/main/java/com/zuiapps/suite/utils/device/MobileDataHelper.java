/*
 * Reads the mobile data switch and the SIM state through the telephony service.
 */
package com.zuiapps.suite.utils.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Mobile data and the SIM. Apps may only read the data switch; the system screen changes it.
 */
public class MobileDataHelper {

    private final Context context;
    private final TelephonyManager telephony;

    public MobileDataHelper(Context context) {
        this.context = context;
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public boolean isMobileDataEnabled() {
        try {
            // From API 26 the telephony service answers directly; a SecurityException from it
            // drops to the settings read below.
            if (Build.VERSION.SDK_INT >= 26 && telephony != null) {
                return telephony.isDataEnabled();
            }
        } catch (SecurityException ignored) {
        }
        // Older systems, a missing telephony service and a refused call all read the global
        // "mobile_data" value, where only 1 counts as on and unset is off.
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
    }

    public boolean isSimReady() {
        return telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}

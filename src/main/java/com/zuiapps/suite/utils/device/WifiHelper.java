/*
 * Reads and toggles Wi-Fi through the WifiManager.
 */
package com.zuiapps.suite.utils.device;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * The Wi-Fi switch.
 */
public class WifiHelper {

    private final WifiManager wifiManager;

    public WifiHelper(Context context) {
        // The manager comes from the application context, so it is not tied to the lifetime of an
        // activity passed in.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /** False when the system refuses: apps may not switch Wi-Fi from Android 10 on. */
    @SuppressWarnings("deprecation")
    public boolean setWifiEnabled(boolean enabled) {
        try {
            // True means the system accepted the request; a missing manager gives false without
            // any call.
            return wifiManager != null && wifiManager.setWifiEnabled(enabled);
        } catch (SecurityException e) {
            return false;
        }
    }
}

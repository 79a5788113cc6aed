/*
 * Asks the host's Wi-Fi helper to set the opposite of the host's recorded wifiOn state. On success
 * the tile image is marked selected right away; otherwise the system Wi-Fi settings open.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Switches Wi-Fi; where the system refuses, opens its Wi-Fi screen.
 */
class WifiClickListener implements View.OnClickListener {

    private final ControlPanelFragment host;

    WifiClickListener(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (host.wifiHelper.setWifiEnabled(!host.wifiOn)) {
            host.wifiImage.setSelected(true);
        } else {
            host.forwardIntent(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }
}

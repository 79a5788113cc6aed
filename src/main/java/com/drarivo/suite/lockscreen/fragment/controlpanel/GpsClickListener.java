/*
 * Answers a tap on the GPS tile by handing the system location-source settings intent to the host,
 * which opens it. The tile never changes the location state itself.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system's location screen: apps may not switch GPS.
 */
class GpsClickListener implements View.OnClickListener {

    private final ControlPanelFragment host;

    GpsClickListener(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.forwardIntent(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}

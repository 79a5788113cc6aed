/*
 * Toggles the host's flashlight by reading its current state and setting the opposite. Taps do
 * nothing while the fragment has no flashlight view.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.view.View;

/**
 * Switches the flashlight.
 */
class FlashlightClickListener implements View.OnClickListener {

    private final ControlPanelFragment host;

    FlashlightClickListener(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (host.flashlightView != null) {
            host.flashlightView.setFlashOn(!host.flashlightView.isFlashOn());
        }
    }
}

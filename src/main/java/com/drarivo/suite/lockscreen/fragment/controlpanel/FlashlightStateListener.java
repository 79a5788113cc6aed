/*
 * Updates the flashlight tile when the flashlight reports a change, so the image and the ripple
 * follow the new state.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import com.drarivo.bl.lockscreen.R;
import com.zuiapps.suite.utils.device.flashlight.FlashlightListener;

/**
 * Shows the flashlight's state on its tile.
 */
class FlashlightStateListener implements FlashlightListener {

    private final ControlPanelFragment host;

    FlashlightStateListener(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void onFlashlightChanged(boolean on) {
        if (on) {
            host.flashlightImage.setImageResource(R.drawable.control_flashlight_on);
            host.flashlightRipple.turnOn();
        } else {
            // The off icon is looked up by name through the host, so it can differ per panel
            // style, while the on icon is one fixed drawable. The ripple turns on at once but
            // turns off animated.
            host.flashlightImage.setImageResource(host.getDrawableRes("control_flashlight_off"));
            host.flashlightRipple.turnOffAnimated();
        }
    }
}

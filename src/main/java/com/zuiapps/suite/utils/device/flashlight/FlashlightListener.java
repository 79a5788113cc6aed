/*
 * Callback for changes of the flashlight between on and off.
 */
package com.zuiapps.suite.utils.device.flashlight;

/**
 * Told when the flashlight goes on or off.
 */
public interface FlashlightListener {

    void onFlashlightChanged(boolean on);
}

/*
 * Switches the host's flashlight off if it is on, and does nothing when there is no flashlight
 * view or the flashlight is already off.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

/**
 * Turns the flashlight off, so that the camera app can have the camera.
 */
class CameraRunnable implements Runnable {

    private final ControlPanelFragment host;

    CameraRunnable(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.flashlightView != null && host.flashlightView.isFlashOn()) {
            host.flashlightView.setFlashOn(false);
        }
    }
}

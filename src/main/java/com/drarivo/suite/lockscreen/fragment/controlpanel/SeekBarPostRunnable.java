/*
 * Syncs the brightness bar to the value from the host's brightness helper.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

/**
 * Sets the brightness bar to the system brightness (0..255).
 */
class SeekBarPostRunnable implements Runnable {

    private final ControlPanelFragment host;

    SeekBarPostRunnable(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The maximum is set first, because a progress above the old maximum would be clamped.
        host.brightnessSeekBar.setMax(255);
        host.brightnessSeekBar.setProgress(host.brightnessHelper.getBrightness());
    }
}

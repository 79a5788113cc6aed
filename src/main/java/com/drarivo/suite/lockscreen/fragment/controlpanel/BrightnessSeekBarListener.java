/*
 * Drives brightness from the control panel's seek bar. User moves set the system brightness and
 * notify the panel's listener with a fraction from 0 to 1.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.provider.Settings;
import android.widget.SeekBar;

/**
 * Dragging the bar sets the system brightness and the lock screen's own; automatic brightness is
 * switched off quietly when the drag starts.
 */
class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final ControlPanelFragment host;

    BrightnessSeekBarListener(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made from code are skipped, so updating the bar from code changes no
        // brightness.
        if (fromUser) {
            host.brightnessHelper.setBrightness(progress);
            if (host.listener != null) {
                // Progress is taken as 0..255, so 128 gives 128/255 ≈ 0.50.
                host.listener.onBrightnessChanged(progress / 255f);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (host.brightnessMode != Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                && host.brightnessHelper.setBrightnessMode(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)) {
            // The flag is set only when the switch to manual succeeds. A refused switch leaves the
            // flag false and the mode unchanged.
            host.brightnessSuppressed = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

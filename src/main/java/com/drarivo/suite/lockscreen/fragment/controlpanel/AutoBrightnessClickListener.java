/*
 * Asks the brightness helper to flip the stored mode. When the helper reports failure, it opens
 * the screen that grants write-settings access instead.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Switches automatic brightness; without the access to system settings, opens the screen that
 * grants it.
 */
class AutoBrightnessClickListener implements View.OnClickListener {

    private final ControlPanelFragment host;

    AutoBrightnessClickListener(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Manual becomes automatic; any other stored mode, automatic included, becomes manual.
        int mode = host.brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        if (host.brightnessHelper.setBrightnessMode(mode)) {
            host.autoBrightnessImage.setSelected(true);
        } else {
            // The package: URI names this app, so the screen opens on its own entry.
            host.forwardIntent(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + host.getContext().getPackageName())));
        }
    }
}

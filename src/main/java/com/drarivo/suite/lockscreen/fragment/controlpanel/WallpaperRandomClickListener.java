package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.content.Intent;
import android.view.View;

import com.drarivo.suite.lockscreen.activity.SettingsActivity;

/**
 * Closes the random-wallpaper tip and opens the wallpaper tab of the settings, where the random wallpapers are.
 */
class WallpaperRandomClickListener implements View.OnClickListener {

    private final ControlPanelFragment host;

    WallpaperRandomClickListener(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.hideWallpaperTip();
        host.forwardIntent(new Intent(host.getContext(), SettingsActivity.class).putExtra("extra_tab", "WallpaperSettingsFragment"));
    }
}

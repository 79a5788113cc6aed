/*
 * Hides the tip through the host before the cards appear. The host's activity must be a
 * DefaultLockScreen, or the cast throws ClassCastException.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.view.View;

import com.drarivo.suite.lockscreen.DefaultLockScreen;

/**
 * Closes the random-wallpaper tip and shows the wallpapers to love as cards over the lock screen.
 */
class WallpaperRandomClickListener implements View.OnClickListener {

    private final ControlPanelFragment host;

    WallpaperRandomClickListener(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.hideWallpaperTip();
        ((DefaultLockScreen) host.getActivity()).showLovedCards();
    }
}

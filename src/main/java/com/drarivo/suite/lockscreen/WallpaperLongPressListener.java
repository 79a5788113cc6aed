/*
 * Consumes the long press only in mode 1. Returning false in any other mode reports the press as
 * not handled to the view.
 */
package com.drarivo.suite.lockscreen;

import android.view.View;

import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

/** A long press opens the wallpaper panel when that is the chosen long-press action (1). */
class WallpaperLongPressListener implements View.OnLongClickListener {

    private final DefaultLockScreen host;

    WallpaperLongPressListener(DefaultLockScreen host) {
        this.host = host;
    }

    @Override
    public boolean onLongClick(View view) {
        // The mode is read on every press, so a changed setting applies without rebuilding the
        // lock screen.
        if (GuideFlagStore.getLongPressMode() != 1) {
            return false;
        }
        host.openWallpaperPanel();
        return true;
    }
}

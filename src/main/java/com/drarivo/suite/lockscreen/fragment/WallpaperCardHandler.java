/*
 * Passes a card's request to set a wallpaper on to the settings fragment's loadWallpaper. The
 * card's ProcessListener travels with the request unchanged.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperCardView;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperView;

/** A card asks to set its wallpaper as the lock-screen wallpaper. */
class WallpaperCardHandler implements WallpaperCardView.WallpaperListener {
    final WallpaperSettingsFragment fragment;

    WallpaperCardHandler(WallpaperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSetWallpaper(Wallpaper wallpaper, WallpaperView.ProcessListener listener) {
        fragment.loadWallpaper(wallpaper, listener);
    }
}

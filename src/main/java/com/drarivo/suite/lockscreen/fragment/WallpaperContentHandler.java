/*
 * Passes a card's content tap on to the settings fragment's loadOriginalImage with the card's
 * ImageLoadListener. The fragment decides how the original image is fetched.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperCardView;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperView;

/** A card asks for its original image: it comes from the cache or the server. */
class WallpaperContentHandler implements WallpaperCardView.ContentListener {
    final WallpaperSettingsFragment fragment;

    WallpaperContentHandler(WallpaperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContentClick(Wallpaper wallpaper, WallpaperView.ImageLoadListener listener) {
        fragment.loadOriginalImage(wallpaper, listener);
    }
}

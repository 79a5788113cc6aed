/*
 * Finishes one image load: it clears the fragment's currentImageUrl and then tells the listener,
 * if there is one, that the wallpaper's image has loaded.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperView;

/** On the host thread: the original image is in the cache, so the load is over. */
class ImageReadyTask implements Runnable {
    final BaseWallpaperFragment fragment;
    final Wallpaper wallpaper;
    final WallpaperView.ImageLoadListener callback;

    ImageReadyTask(BaseWallpaperFragment fragment, Wallpaper wallpaper, WallpaperView.ImageLoadListener callback) {
        this.fragment = fragment;
        this.wallpaper = wallpaper;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The URL is cleared before the listener runs, so the listener already sees the cleared
        // value.
        fragment.currentImageUrl = "";
        if (callback != null) {
            callback.onImageLoaded(wallpaper);
        }
    }
}

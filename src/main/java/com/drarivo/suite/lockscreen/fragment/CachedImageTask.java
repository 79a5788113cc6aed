/*
 * Nothing is fetched here: whichever thread runs the task passes the wallpaper and its listener to
 * the fragment's notifyImageReady, which finishes the load.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperView;

/** The original image is already kept on the device: it is ready at once. */
class CachedImageTask implements Runnable {
    final BaseWallpaperFragment fragment;
    final Wallpaper wallpaper;
    final WallpaperView.ImageLoadListener callback;

    CachedImageTask(BaseWallpaperFragment fragment, String imageUrl, Wallpaper wallpaper,
                    WallpaperView.ImageLoadListener callback) {
        this.fragment = fragment;
        this.wallpaper = wallpaper;
        this.callback = callback;
    }

    @Override
    public void run() {
        fragment.notifyImageReady(wallpaper, callback);
    }
}

/*
 * Runs the two steps of setting a wallpaper as one object. run requests the original image with
 * itself as the load listener. The load result then either saves the wallpaper and reports
 * success, or reports failure.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperView;

/**
 * Sets a wallpaper, off the main thread: it asks for the original image, and once that is ready
 * (on the host thread) has it saved as the lock-screen wallpaper and tells the callback.
 */
class WallpaperProcessTask implements Runnable, WallpaperView.ImageLoadListener {
    final BaseWallpaperFragment fragment;
    final Wallpaper wallpaper;
    final WallpaperView.ProcessListener callback;

    WallpaperProcessTask(BaseWallpaperFragment fragment, Wallpaper wallpaper, WallpaperView.ProcessListener callback) {
        this.fragment = fragment;
        this.wallpaper = wallpaper;
        this.callback = callback;
    }

    @Override
    public void run() {
        // This only starts the load; the rest happens when the fragment calls one of the two
        // methods below.
        fragment.loadOriginalImage(wallpaper, this);
    }

    @Override
    public void onImageLoaded(Wallpaper wallpaper) {
        // Uses the wallpaper passed back by the loader, which hides the field of the same name.
        // The callback hears only after setWallpaper returns.
        fragment.setWallpaper(wallpaper);
        if (callback != null) {
            callback.onProcessed(wallpaper);
        }
    }

    /** May come on the worker (no network, another image loading): the callback hears on the host thread. */
    @Override
    public void onFailed() {
        if (callback != null) {
            // The method reference binds the callback at the moment of posting. A null callback
            // means no one is told of the failure.
            fragment.getHandler().post(callback::onFailed);
        }
    }
}

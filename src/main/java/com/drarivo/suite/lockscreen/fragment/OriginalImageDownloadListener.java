/*
 * Receives the result of downloading a wallpaper's original image and routes it three ways. A
 * valid file tells the fragment the image is ready. An invalid file is deleted and recovery is
 * posted. A failed download posts a failure notice. The recovery and notifier runnables are given
 * this listener, so they read the fragment, wallpaper and callback from its fields.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.utils.ImageDownloader;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperView;
import com.zuiapps.suite.utils.image.ImageUtils;

import java.io.File;

/**
 * Hears the download of an original image. A file that is no image is dropped and handled by
 * WallpaperFailureRecovery; a failed download by WallpaperFailureNotifier; both on the host thread.
 */
class OriginalImageDownloadListener implements ImageDownloader.DownloadListener {
    final BaseWallpaperFragment fragment;
    final Wallpaper wallpaper;
    final WallpaperView.ImageLoadListener callback;

    OriginalImageDownloadListener(BaseWallpaperFragment fragment, String imageUrl, Wallpaper wallpaper,
                                  WallpaperView.ImageLoadListener callback) {
        this.fragment = fragment;
        this.wallpaper = wallpaper;
        this.callback = callback;
    }

    @Override
    public void onDownloaded(File file) {
        // The check reads the downloaded file by its path. The file is deleted before recovery is
        // posted, so a broken file is not left on disk.
        if (!ImageUtils.isValidImage(file.getPath())) {
            file.delete();
            fragment.getHandler().post(new WallpaperFailureRecovery(this));
        } else {
            // A valid image is reported straight from the downloader's callback, without a post to
            // the host handler.
            fragment.notifyImageReady(wallpaper, callback);
        }
    }

    @Override
    public void onFailed() {
        fragment.getHandler().post(new WallpaperFailureNotifier(this));
    }
}

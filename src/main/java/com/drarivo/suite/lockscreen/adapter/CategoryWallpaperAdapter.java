/*
 * Adds to HotContributeAdapter setter-style hooks for the set-wallpaper listener, the card click
 * listener and a downloading listener, plus clear. The downloading listener is the only state of
 * its own and may stay null.
 */
package com.drarivo.suite.lockscreen.adapter;

import android.content.Context;

import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperCardView;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperListeners;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;

/** The cards of one category's wallpapers in the lock screen's panel. */
public class CategoryWallpaperAdapter extends HotContributeAdapter {

    private WallpaperListeners.OnDownloadingListener downloadingListener;

    public CategoryWallpaperAdapter(Context context, ImageLoader imageLoader,
                                    WallpaperCardView.WallpaperListener wallpaperListener) {
        super(context, imageLoader, wallpaperListener);
    }

    public void setOnImageUpListener(WallpaperCardView.WallpaperListener listener) {
        // Replaces the listener the constructor gave the base class.
        wallpaperListener = listener;
    }

    public void setOnItemClickListener(WallpaperCardView.ContentListener listener) {
        setItemListener(listener);
    }

    public void setOnDownloadingListener(WallpaperListeners.OnDownloadingListener listener) {
        downloadingListener = listener;
    }

    public void notifyDownloading(Wallpaper wallpaper) {
        // Without a listener, the notice is dropped.
        if (downloadingListener != null) {
            downloadingListener.onDownloading(wallpaper);
        }
    }

    public void clear() {
        // Empties the cards by handing the base class an immutable empty list, rather than
        // clearing the current one.
        setWallpapers(Collections.<Wallpaper>emptyList());
    }
}

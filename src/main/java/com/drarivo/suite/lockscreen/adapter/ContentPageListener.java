/*
 * One object serves as a page's data, content and set-wallpaper listener. It reads the listeners
 * and the controller from the WallpaperPagerAdapter it was built with at each call, so later
 * changes to them are seen.
 */
package com.drarivo.suite.lockscreen.adapter;

import android.view.View;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperCardView;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperListeners;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperView;

/**
 * Hears the panel's pages: the first data hides its loading bar, image taps go to the page item
 * listener, set buttons to the panel.
 */
class ContentPageListener implements WallpaperItemAdapter.AdapterListener, WallpaperCardView.ContentListener,
        WallpaperCardView.WallpaperListener {
    final WallpaperPagerAdapter adapter;

    ContentPageListener(WallpaperPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDataLoaded() {
        // The bar is looked up on the controller at each call; a later call only sets GONE again.
        adapter.controller.findViewById(R.id.wallpaper_content_progress_bar).setVisibility(View.GONE);
    }

    @Override
    public void onContentClick(Wallpaper wallpaper, WallpaperView.ImageLoadListener listener) {
        if (adapter.pageItemClickListener != null) {
            adapter.pageItemClickListener.onImageClick(wallpaper, listener);
        }
    }

    @Override
    public void onSetWallpaper(Wallpaper wallpaper, WallpaperView.ProcessListener listener) {
        // The downloading notice goes out before the controller is told, and the page's listener
        // reaches the controller wrapped in an ImageUpCallback.
        if (adapter.downloadingListener != null) {
            adapter.downloadingListener.onDownloading(wallpaper);
        }
        adapter.controller.notifyImageUp(wallpaper, new WallpaperListeners.ImageUpCallback(listener));
    }
}

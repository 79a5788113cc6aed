/*
 * Applies a loaded page of wallpapers to the category detail controller and ends the
 * pull-to-refresh animation. Page 1 replaces the adapter's list and later pages extend it. For
 * loads that cleared the view, the loading overlay gives way to either the list or the empty-data
 * text. The page number and clear flag come from the CategoryPageCallback it holds.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.view.View;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.model.Wallpaper;

import java.util.List;

class ImagesLoadedRunnable implements Runnable {
    final CategoryPageCallback listener;
    final List<Wallpaper> images;

    ImagesLoadedRunnable(CategoryPageCallback listener, List<Wallpaper> images) {
        this.listener = listener;
        this.images = images;
    }

    @Override
    public void run() {
        listener.controller.pullToRefreshList.onRefreshComplete();
        // the first page replaces the list, later pages are appended
        if (listener.page == 1) {
            listener.controller.adapter.setWallpapers(images);
        } else {
            listener.controller.adapter.addWallpapers(images);
        }
        // Only clearing loads showed the overlay through loadImages. For example, page 1 with
        // clear set and no images leaves an empty list under the empty-data text, and
        // EmptyViewClickListener will not retry on that text.
        if (listener.clear) {
            if (images.isEmpty()) {
                listener.controller.progressBox.setVisibility(View.GONE);
                listener.controller.emptyText.setVisibility(View.VISIBLE);
                listener.controller.emptyText.setText(listener.controller.getContext().getString(R.string.empty_data_str));
            } else {
                listener.controller.progressBox.setVisibility(View.GONE);
                listener.controller.emptyText.setVisibility(View.GONE);
            }
        }
    }
}

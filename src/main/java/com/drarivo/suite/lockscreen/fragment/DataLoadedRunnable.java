/*
 * Applies one page of wallpapers from a PhotographyPageCallback to that callback's fragment. As a
 * Runnable that changes views, it has to be posted to the UI thread.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.model.Wallpaper;

import java.util.List;

class DataLoadedRunnable implements Runnable {
    final PhotographyPageCallback host;
    final List<Wallpaper> items;

    DataLoadedRunnable(PhotographyPageCallback callback, List<Wallpaper> list) {
        host = callback;
        items = list;
    }

    @Override
    public void run() {
        // The refresh state ends first, on every page, so the spinner stops whatever the result.
        host.fragment.refreshListView.onRefreshComplete();
        // Page 1 replaces the adapter contents; any later page, such as page 3, appends to what
        // earlier pages loaded.
        if (host.page == 1) {
            host.fragment.wallpaperAdapter.setWallpapers(items);
        } else {
            host.fragment.wallpaperAdapter.addWallpapers(items);
        }
        // Status views change only when the host asked for them; an empty result swaps the loading
        // view for the empty-data message.
        if (host.showStatus) {
            if (items.isEmpty()) {
                host.fragment.loadingView.setVisibility(View.GONE);
                host.fragment.messageText.setVisibility(View.VISIBLE);
                host.fragment.messageText.setText(host.fragment.getOwnerActivity().getString(R.string.empty_data_str));
            } else {
                host.fragment.loadingView.setVisibility(View.GONE);
                host.fragment.messageText.setVisibility(View.GONE);
            }
        }
    }
}

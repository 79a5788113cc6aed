/*
 * Applies one loaded page of wallpapers to the list fragment. It ends the pull-to-refresh, then
 * replaces or appends adapter data depending on the page number. For a refreshing load it also
 * hides the loading view and shows either the list or an empty-data message. The handler's
 * callback supplies the page number, the refresh flag and the fragment whose views are changed.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.model.Wallpaper;

import java.util.List;

class HotContributeUpdateTask implements Runnable {
    final HotContributeResultHandler task;
    final List<Wallpaper> wallpapers;

    HotContributeUpdateTask(HotContributeResultHandler task, List<Wallpaper> wallpapers) {
        this.task = task;
        this.wallpapers = wallpapers;
    }

    @Override
    public void run() {
        task.callback.fragment.refreshListView.onRefreshComplete();
        // Page 1 replaces the list, but only when the first item's id has changed, so a refresh
        // with the same leading item keeps the current data; an empty page 1 empties it. Other
        // pages append.
        if (task.callback.page == 1) {
            boolean isNeedUpdate = true;
            // The id comparison runs only when both the adapter and the new page hold items. For
            // example, an adapter holding ids 7, 5 and a new page of 7, 6 gives isNeedUpdate
            // false, so the old rows stay.
            if (task.callback.fragment.wallpaperAdapter.getCount() > 0 && !wallpapers.isEmpty()) {
                isNeedUpdate = task.callback.fragment.wallpaperAdapter.getWallpaper(0).getId() != wallpapers.get(0).getId();
            }
            if (isNeedUpdate)
                task.callback.fragment.wallpaperAdapter.setWallpapers(wallpapers);
        } else {
            task.callback.fragment.wallpaperAdapter.addWallpapers(wallpapers);
        }

        // Only a refreshing load touches the loading and message views, so a later page with zero
        // items leaves them as they are.
        if (task.callback.refresh) {
            if (wallpapers.isEmpty()) {
                task.callback.fragment.loadingView.setVisibility(View.GONE);
                task.callback.fragment.messageText.setVisibility(View.VISIBLE);
                task.callback.fragment.messageText.setText(task.callback.fragment.getOwnerActivity().getString(R.string.empty_data_str));
            } else {
                task.callback.fragment.loadingView.setVisibility(View.GONE);
                task.callback.fragment.messageText.setVisibility(View.GONE);
            }
        }
    }
}

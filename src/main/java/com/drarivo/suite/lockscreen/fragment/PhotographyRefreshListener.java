/*
 * Turns pull gestures on the wallpaper list into page loads without status views. Pulling down
 * reloads page 1; pulling up asks for the page after the last one held.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling from the end loads the page after those the list holds (30 a page) and appends it. */
class PhotographyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final WallpaperPhotographyFragment fragment;

    PhotographyRefreshListener(WallpaperPhotographyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(1, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // (count + 29) / 30 rounds count/30 up, so 0 items give page 1, 30 give page 2 and 31 give
        // page 3. This assumes every page before the last was full.
        fragment.loadPage((fragment.wallpaperAdapter.getCount() + 29) / 30 + 1, false);
    }
}

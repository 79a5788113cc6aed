/*
 * Pull-to-refresh listener for the category list that loads pages of 30 through the controller,
 * without the loading view that InitialLoadRunnable's first load shows.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling from the start loads page 1 again; pulling from the end appends the next page. */
class CategoryRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final WallpaperCategoryDetailViewController controller;

    CategoryRefreshListener(WallpaperCategoryDetailViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        controller.loadImages(false, 1, 30);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Builds on the last successfully loaded page: after page 2 has loaded, a pull up asks for
        // page 3.
        controller.loadImages(false, controller.page + 1, 30);
    }
}

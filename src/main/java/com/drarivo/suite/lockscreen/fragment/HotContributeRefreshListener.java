/*
 * Pull-to-refresh listener of the hot contribute list.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulling from the end loads the page after those the list holds (30 a page) and appends it. */
class HotContributeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final WallpaperListFragment fragment;

    HotContributeRefreshListener(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always reloads page 1, with 30 wallpapers and no loading view.
        fragment.loadHotContributePage(false, 1, 30);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The count is rounded to whole pages and then 1 is added. For example, 45 items give
        // 74/30+1 = 3, 60 items give 89/30+1 = 3, and an empty list gives 1.
        fragment.pageIndex = (fragment.wallpaperAdapter.getCount() + 29) / 30 + 1;
        fragment.loadHotContributePage(false, fragment.pageIndex, 30);
    }
}

/*
 * List scroll listener that tells the category controller's parent not to intercept touches while
 * the list is moving.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.widget.AbsListView;

/** While the category list moves, the views around it keep out of the gesture. */
class CategoryListScrollListener implements AbsListView.OnScrollListener {
    final WallpaperCategoryDetailViewController controller;

    CategoryListScrollListener(WallpaperCategoryDetailViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A detached controller has no parent, so it has no one to tell.
        if (controller.getParent() != null) {
            // Any state but idle, whether dragging or flinging, blocks interception; idle releases
            // it.
            controller.getParent().requestDisallowInterceptTouchEvent(scrollState != SCROLL_STATE_IDLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

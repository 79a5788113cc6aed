/*
 * Scroll listener shared by the list pages; it turns list scrolls into header offsets for
 * WallpaperSettingsFragment. The one-argument form takes the listener from the
 * WallpaperListFragment once, at construction, so a listener set later is not seen.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;
import android.widget.AbsListView;

/**
 * Reports a list page's scroll to the floating header: while the header spacer shows, its top is
 * the header's offset; once it has scrolled off, the header is past its whole height.
 */
class HotContributeScrollListener implements AbsListView.OnScrollListener {
    final BaseWallpaperListFragment fragment;
    final WallpaperSettingsFragment.WallpaperScrollListener listener;

    HotContributeScrollListener(WallpaperListFragment fragment) {
        this(fragment, fragment.scrollListener);
    }

    HotContributeScrollListener(BaseWallpaperListFragment fragment,
                                WallpaperSettingsFragment.WallpaperScrollListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the change to idle is reported, after a scroll or fling has stopped.
        if (scrollState == SCROLL_STATE_IDLE && listener != null) {
            listener.onScrollSettled(fragment.pagerPosition);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        // first is null when the list has no children yet, and then the header counts as fully
        // scrolled off.
        boolean spacerShown = firstVisibleItem == 0 && first != null;
        if (listener != null) {
            // The offset is the spacer's top, which is 0 or negative as the spacer leaves: a
            // spacer scrolled up 50 pixels gives -50. Once the spacer is off screen, the offset is
            // -topMargin.
            listener.onHeaderScroll(spacerShown ? first.getTop() : -fragment.topMargin, spacerShown,
                    fragment.pagerPosition);
        }
    }
}

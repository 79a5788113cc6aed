/*
 * Derives a header position from the list scroll, stores it and the direction on the host, and
 * hands it to applyHeaderTranslation.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.widget.AbsListView;

import com.drarivo.ui.view.ZMScrollView;

/**
 * Moves the floating header with the list: it follows the placeholder row while that is on screen,
 * and stays slid up once the placeholder has scrolled away.
 */
class SecurityListScrollListener implements AbsListView.OnScrollListener {

    final SecuritySettingsFragment host;

    SecurityListScrollListener(SecuritySettingsFragment host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Once row 0, the placeholder, has scrolled off, the position is pinned at
        // minTranslationY.
        int y = firstVisibleItem == 0 ? host.headerPlaceholder.getTop() : host.minTranslationY;
        // A smaller y than last time counts as UP; an equal or larger one counts as DOWN. A scroll
        // event with no change therefore still sets DOWN.
        host.scrollDirection = y < host.lastScrollY ? ZMScrollView.Direction.UP : ZMScrollView.Direction.DOWN;
        host.lastScrollY = y;
        host.applyHeaderTranslation(y);
    }
}

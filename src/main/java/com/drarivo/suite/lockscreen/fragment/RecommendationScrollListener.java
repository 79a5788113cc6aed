/*
 * Records on the recommendations fragment how far its list is scrolled, how far the last row
 * overhangs the bottom, and the last scroll direction. Other code reads these from the fragment's
 * fields.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.drarivo.ui.view.ZMScrollView;

/**
 * Keeps the recommendations tab's scroll state: how far the list is scrolled from its top (rows
 * above the first visible one counted at its height), how far its last visible row reaches past its
 * bottom, and the direction of the last scroll.
 */
class RecommendationScrollListener implements AbsListView.OnScrollListener {

    final RecommendationTabFragment fragment;

    RecommendationScrollListener(RecommendationTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        // With no rows laid out there is nothing to measure, so the old values stay.
        if (first == null) {
            return;
        }
        // Every row above the first visible one is taken to have that row's height. First visible
        // row 3, height 100 and top -40 give 3*100+40 = 340.
        int top = firstVisibleItem * first.getHeight() - first.getTop();
        // The direction changes only when the offset moves. An offset smaller than before means
        // the list moved toward its top, which counts as UP.
        if (top != fragment.topOffset) {
            fragment.scrollDirection = top < fragment.topOffset ? ZMScrollView.Direction.UP : ZMScrollView.Direction.DOWN;
        }
        fragment.topOffset = top;
        // Positive when the last visible row reaches below the list's bottom edge; zero or
        // negative once that row is fully shown.
        fragment.bottomOffset = view.getChildAt(view.getChildCount() - 1).getBottom() - view.getHeight();
    }
}

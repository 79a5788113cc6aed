/*
 * Touch listener for the loading view. It consumes every event by returning true, so no touch
 * reaches the views below while it shows.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.MotionEvent;
import android.view.View;

/** While a loved card's loading view shows, it takes every touch, so the card stays still. */
class LoadingViewTouchListener implements View.OnTouchListener {
    final WallpaperRandomLovedFragment fragment;

    LoadingViewTouchListener(WallpaperRandomLovedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

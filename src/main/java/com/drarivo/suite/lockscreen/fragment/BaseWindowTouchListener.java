/*
 * Records the raw screen coordinates of every ACTION_DOWN that passes through the wallpaper
 * screen's window view into the fragment's shared touchDownPoint. Other actions are ignored, so
 * the point holds the start of the latest touch until the next one goes down.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.MotionEvent;

import com.drarivo.suite.lockscreen.view.custom.BaseWindowView;

/** Keeps where each touch on the wallpaper screen went down, for telling taps from swipes. */
class BaseWindowTouchListener implements BaseWindowView.OnDispatchTouchEventListener {
    final WallpaperSettingsFragment fragment;

    BaseWindowTouchListener(WallpaperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.touchDownPoint.set(event.getRawX(), event.getRawY());
        }
    }
}

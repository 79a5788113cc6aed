/*
 * Splits tap detection from the tap's action: subclasses supply onTap. The shared state lives on
 * the settings fragment; touchedView is set here and touchDownPoint is read from there.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on a row or tab of the wallpaper header that counts as a tap: it went down on the view
 * and came up within the touch slop of where it went down (a swipe turns the pages instead).
 * Returns false, so the view's own touch handling still runs.
 */
abstract class WallpaperTapTouchListener implements View.OnTouchListener {
    final WallpaperSettingsFragment fragment;

    WallpaperTapTouchListener(WallpaperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    abstract void onTap(View v);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // touchedView is shared by all these listeners. A DOWN on another view replaces it,
            // and an UP here then no longer matches.
            fragment.touchedView = v;
        } else if (event.getAction() == MotionEvent.ACTION_UP && fragment.touchedView == v
                && fragment.isTouchWithinSlop(fragment.touchDownPoint.x, fragment.touchDownPoint.y,
                event.getRawX(), event.getRawY())) {
            // Cleared before onTap, so a stray second UP cannot fire the tap again.
            fragment.touchedView = null;
            onTap(v);
        }
        return false;
    }
}

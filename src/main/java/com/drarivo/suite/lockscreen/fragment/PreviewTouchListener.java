/*
 * Holds the touch stream on the preview while a finger is down, and hides the preview when the
 * finger lifts or the gesture is cancelled.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the preview keeps the card pager still; lifting the finger closes the preview. */
class PreviewTouchListener implements View.OnTouchListener {
    final WallpaperRandomLovedFragment fragment;

    PreviewTouchListener(WallpaperRandomLovedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean lifted = event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL;
        // Disallowing interception from DOWN until UP keeps the parent pager from taking the
        // gesture as a swipe.
        fragment.setParentDisallowIntercept(!lifted);
        if (lifted) {
            v.setVisibility(View.GONE);
        }
        // Consuming every event, DOWN included, is what keeps the later UP and CANCEL events
        // coming to this listener.
        return true;
    }
}

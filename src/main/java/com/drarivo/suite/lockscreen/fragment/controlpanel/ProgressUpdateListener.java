/*
 * On each animation frame, copies the ring's current progress to the host's arc view, so the arc
 * tracks the ring exactly.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.animation.ValueAnimator;

import com.drarivo.ui.circularprogressbar.CircularProgressBar;

/**
 * Keeps the booster's arc at the ring's progress while it animates.
 */
class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final ControlPanelFragment host;
    private final CircularProgressBar progressBar;

    ProgressUpdateListener(ControlPanelFragment host, CircularProgressBar progressBar) {
        this.host = host;
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Pairs with ProgressAnimatorListener, which sets the final value when the animation ends.
        host.arcView.setProgress(progressBar.getProgress());
    }
}

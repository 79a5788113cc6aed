/*
 * Finishes a progress animation by setting both the ring and the host's arc to the fixed target
 * passed in at creation.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.drarivo.ui.circularprogressbar.CircularProgressBar;

/**
 * Leaves the ring at the animation's target when it ends.
 */
class ProgressAnimatorListener extends AnimatorListenerAdapter {

    private final ControlPanelFragment host;
    private final CircularProgressBar progressBar;
    private final float progress;

    ProgressAnimatorListener(ControlPanelFragment host, CircularProgressBar progressBar, float progress) {
        this.host = host;
        this.progressBar = progressBar;
        this.progress = progress;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also follows a cancel, so both views still land on the target when the
        // animation is cut short.
        progressBar.setProgress(progress);
        host.arcView.setProgress(progress);
    }
}

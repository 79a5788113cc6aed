/*
 * When the spinner animation ends, hides the rotating image and shows the arc again. This runs
 * after a cancel too, so stopping the spinner early still restores the arc.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the spinner stops, the arc takes its place again.
 */
class RotationEndListener extends AnimatorListenerAdapter {

    private final ControlPanelFragment host;

    RotationEndListener(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        host.rotationImage.setVisibility(View.GONE);
        host.arcView.setVisibility(View.VISIBLE);
    }
}

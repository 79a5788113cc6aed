/*
 * Applies the animator's value to the spinner image as its rotation.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.animation.ValueAnimator;

/**
 * Turns the booster's spinner.
 */
class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final ControlPanelFragment host;

    RotationUpdateListener(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The remainder keeps the angle under 360: for example, 725 becomes 5. The animated value
        // must be a Float.
        host.rotationImage.setRotation((Float) animation.getAnimatedValue() % 360);
    }
}

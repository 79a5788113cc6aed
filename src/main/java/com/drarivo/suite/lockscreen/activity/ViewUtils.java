/*
 * One static helper that starts a fade-out through the view's own property animator.
 */
package com.drarivo.suite.lockscreen.activity;

import android.animation.Animator;
import android.view.View;

/**
 * Small view animations of the contribute screens.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Fades the view to transparent after delay ms, over duration ms; listener may be null. */
    public static void fadeOut(View view, long delay, long duration, Animator.AnimatorListener listener) {
        // The view's animator keeps its listener and start delay for later animations, so passing
        // null here also clears a listener set earlier.
        view.animate().alpha(0f).setStartDelay(delay).setDuration(duration).setListener(listener);
    }
}

/*
 * Animator listener that shows the content controller's virtual header when the fade ends.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Once the header has faded in, its tabs take taps. */
class HeaderFadeInListener extends AnimatorListenerAdapter {
    final WallpaperContentViewController controller;

    HeaderFadeInListener(WallpaperContentViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after a cancel, so a cancelled fade shows the header too.
        controller.virtualHeader.setVisibility(View.VISIBLE);
    }
}

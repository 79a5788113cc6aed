/*
 * Derives the tab width unit from the measured tab strip and then opens the every-day page without
 * animation.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.view.ViewTreeObserver;

/** Once the top bar has its width, each tab gets a quarter of it and the every-day page shows. */
class TopBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WallpaperContentViewController controller;

    TopBarLayoutListener(WallpaperContentViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        if (controller.tabWidget.getWidth() > 0) {
            // Early layout passes can report width 0, so the listener stays registered until a
            // real width arrives and then removes itself; a width of 1080 gives a unit of 270.
            controller.topBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            controller.tabWidthUnit = controller.tabWidget.getWidth() / 4;
            controller.viewPager.setCurrentItem(2, false);
        }
    }
}

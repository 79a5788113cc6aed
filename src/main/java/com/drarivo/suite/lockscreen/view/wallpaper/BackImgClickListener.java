/*
 * Click listener that forwards every click to the content controller's scrollOff;
 * WallpaperPanelController removes itself once the resulting offset reaches the full scroll range.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.view.View;

/** Going back slides the panel's content off, which closes the panel. */
class BackImgClickListener implements View.OnClickListener {
    final WallpaperContentViewController controller;

    BackImgClickListener(WallpaperContentViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.scrollOff();
    }
}

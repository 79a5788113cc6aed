/*
 * Click listener that calls the content controller's contribute listener.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.view.View;

/** The contribute button asks the panel to open the contribute flow. */
class ContributeClickListener implements View.OnClickListener {
    final WallpaperContentViewController controller;

    ContributeClickListener(WallpaperContentViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Without a contribute listener, the click does nothing.
        if (controller.contributeListener != null) {
            controller.contributeListener.onContribute();
        }
    }
}

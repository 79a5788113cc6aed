/*
 * Calls showPreview on the loved fragment for any click on a card image; the clicked view is not
 * examined.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

/** A tap on a loved card's image previews its wallpaper. */
class WallpaperImageClickListener implements View.OnClickListener {
    final WallpaperRandomLovedFragment fragment;

    WallpaperImageClickListener(WallpaperRandomLovedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPreview();
    }
}

/*
 * Forwards taps on the toolbar's right action to the fragment's openContributeEnter.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

/** The toolbar's right action opens the contribute flow. */
class RightActionClickListener implements View.OnClickListener {
    final WallpaperSettingsFragment fragment;

    RightActionClickListener(WallpaperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openContributeEnter();
    }
}

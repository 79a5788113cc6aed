/*
 * Gives the Wi-Fi-only text the same tap handling as the header rows.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

/** A tap on the Wi-Fi-only text works its check box, while that is enabled. */
class WifiOnlyTouchListener extends WallpaperTapTouchListener {

    WifiOnlyTouchListener(WallpaperSettingsFragment fragment) {
        super(fragment);
    }

    @Override
    void onTap(View v) {
        if (fragment.wifiOnlyCheckBox.isEnabled()) {
            // performClick toggles the box as a user click would and runs its listeners. A
            // disabled box is left alone.
            fragment.wifiOnlyCheckBox.performClick();
        }
    }
}

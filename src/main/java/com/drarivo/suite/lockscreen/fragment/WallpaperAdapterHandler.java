/*
 * Hides the settings fragment's progress bar when an adapter reports its data loaded. Later
 * reports leave it hidden, since nothing here shows it again.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.drarivo.suite.lockscreen.adapter.WallpaperItemAdapter;

/** A page has its first data: the screen's loading bar goes. */
class WallpaperAdapterHandler implements WallpaperItemAdapter.AdapterListener {
    final WallpaperSettingsFragment fragment;

    WallpaperAdapterHandler(WallpaperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded() {
        fragment.progressBar.setVisibility(View.GONE);
    }
}

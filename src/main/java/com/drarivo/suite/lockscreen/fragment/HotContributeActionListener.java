/*
 * Adapter listener of the hot contribute list. It forwards the data-loaded event to the fragment's
 * adapterListener, read at call time, and drops the event while none is set.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.suite.lockscreen.adapter.WallpaperItemAdapter;

/** The page's wallpapers have come: the wallpaper screen hears it. */
class HotContributeActionListener implements WallpaperItemAdapter.AdapterListener {
    final WallpaperListFragment fragment;

    HotContributeActionListener(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded() {
        if (fragment.adapterListener != null) {
            fragment.adapterListener.onDataLoaded();
        }
    }
}

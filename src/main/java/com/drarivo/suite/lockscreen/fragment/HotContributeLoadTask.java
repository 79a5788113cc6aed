/*
 * Wraps the first load as a Runnable so it can be posted or queued; pull-down refresh makes the
 * same call with false.
 */
package com.drarivo.suite.lockscreen.fragment;

/** Loads the first page of the hot contributions, 30 wallpapers, showing the loading view. */
class HotContributeLoadTask implements Runnable {
    final WallpaperListFragment fragment;

    HotContributeLoadTask(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadHotContributePage(true, 1, 30);
    }
}

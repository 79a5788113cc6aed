/*
 * The swap is a Runnable so it can be posted to the main thread. Both views come from bindViews,
 * so it must run after createView.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

/** A refresh has started: the loading view shows instead of the message. */
class HotContributeLoadingTask implements Runnable {
    final WallpaperListFragment fragment;

    HotContributeLoadingTask(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.messageText.setVisibility(View.GONE);
    }
}

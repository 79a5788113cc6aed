/*
 * Handles a failed category query in the same way as an error. The refresh animation stops, and
 * for a clearing load the progress box gives way to the tappable error text.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.view.View;

import com.drarivo.bl.lockscreen.R;

class LoadFailedRunnable implements Runnable {
    final CategoryPageCallback listener;

    LoadFailedRunnable(CategoryPageCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.controller.pullToRefreshList.onRefreshComplete();
        if (listener.clear) {
            listener.controller.progressBox.setVisibility(View.GONE);
            listener.controller.emptyText.setVisibility(View.VISIBLE);
            listener.controller.emptyText.setText(listener.controller.getContext().getString(R.string.error_data_str));
        }
    }
}

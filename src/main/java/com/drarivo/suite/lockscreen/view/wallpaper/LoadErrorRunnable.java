/*
 * Handles an error result from the category query by stopping the refresh animation. Only when the
 * load cleared the view does it replace the progress box with the error text.
 * EmptyViewClickListener treats that text as retryable unless it contains the empty-data string.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.view.View;

import com.drarivo.bl.lockscreen.R;

class LoadErrorRunnable implements Runnable {
    final CategoryPageCallback listener;

    LoadErrorRunnable(CategoryPageCallback listener) {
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

/*
 * Runnable for a failed hot-contribute load. It always ends the pull-to-refresh animation. Only
 * for a refreshing load does it also hide the loading view and show the error_data_str message in
 * the fragment's message text.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.drarivo.bl.lockscreen.R;

class HotContributeErrorTask implements Runnable {
    final HotContributeResultHandler task;

    HotContributeErrorTask(HotContributeResultHandler task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.fragment.refreshListView.onRefreshComplete();
        if (task.callback.refresh) {
            task.callback.fragment.loadingView.setVisibility(View.GONE);
            task.callback.fragment.messageText.setVisibility(View.VISIBLE);
            task.callback.fragment.messageText.setText(task.callback.fragment.getOwnerActivity().getString(R.string.error_data_str));
        }
    }
}

/*
 * Runs when a page load fails. The refresh spinner always stops, but the loading view hides and
 * the error message appears only when the host's showStatus is set.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.drarivo.bl.lockscreen.R;

class LoadErrorRunnable implements Runnable {
    final PhotographyPageCallback host;

    LoadErrorRunnable(PhotographyPageCallback callback) {
        host = callback;
    }

    @Override
    public void run() {
        host.fragment.refreshListView.onRefreshComplete();
        if (host.showStatus) {
            host.fragment.loadingView.setVisibility(View.GONE);
            host.fragment.messageText.setVisibility(View.VISIBLE);
            host.fragment.messageText.setText(host.fragment.getOwnerActivity().getString(R.string.error_data_str));
        }
    }
}

package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.bl.lockscreen.R;

class RetryLoadErrorRunnable implements Runnable {
    final WallpaperPhotographyFragment$8 host;

    RetryLoadErrorRunnable(WallpaperPhotographyFragment$8 callback) {
        host = callback;
    }

    @Override
    public void run() {
        host.fragment.refreshListView.onRefreshComplete();
        if (host.showStatus) {
            host.fragment.loadingView.setVisibility(8);
            host.fragment.messageText.setVisibility(0);
            host.fragment.messageText.setText(host.fragment.getOwnerActivity().getString(R.string.error_data_str));
        }
    }
}

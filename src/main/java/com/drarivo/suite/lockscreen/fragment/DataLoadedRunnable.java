package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.bl.lockscreen.R;

import java.util.List;

class DataLoadedRunnable implements Runnable {
    final WallpaperPhotographyFragment$8 host;
    final List items;

    DataLoadedRunnable(WallpaperPhotographyFragment$8 callback, List list) {
        host = callback;
        items = list;
    }

    @Override
    public void run() {
        host.fragment.refreshListView.onRefreshComplete();
        if (host.page == 1) {
            host.fragment.wallpaperAdapter.setWallpapers(items);
        } else {
            host.fragment.wallpaperAdapter.addWallpapers(items);
        }
        if (host.showStatus) {
            if (items.isEmpty()) {
                host.fragment.loadingView.setVisibility(8);
                host.fragment.messageText.setVisibility(0);
                host.fragment.messageText.setText(host.fragment.getOwnerActivity().getString(R.string.empty_data_str));
            } else {
                host.fragment.loadingView.setVisibility(8);
                host.fragment.messageText.setVisibility(8);
            }
        }
    }
}

/*
 * Click handler for the message text that reloads page 1 with 30 items in refreshing mode, unless
 * the text currently contains the empty-data string, in which case the tap does nothing.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.drarivo.bl.lockscreen.R;

class LoadMoreClickListener implements View.OnClickListener {
    final WallpaperListFragment fragment;

    LoadMoreClickListener(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.messageText.getText().toString().contains(fragment.getOwnerActivity().getString(R.string.empty_data_str))) {
            fragment.loadHotContributePage(true, 1, 30);
        }
    }
}

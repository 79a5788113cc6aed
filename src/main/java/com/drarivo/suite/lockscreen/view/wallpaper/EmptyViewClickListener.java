package com.drarivo.suite.lockscreen.view.wallpaper;

import android.view.View;

import com.drarivo.bl.lockscreen.R;

/**
 * Tapping the error text reloads page 1 with 30 items as a clearing load, which shows the progress
 * box again.
 */
class EmptyViewClickListener implements View.OnClickListener {
    final WallpaperCategoryDetailViewController controller;

    EmptyViewClickListener(WallpaperCategoryDetailViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // retry only when the text shows an error, not when the list is just empty
        if (!controller.emptyText.getText().toString().contains(controller.getContext().getString(R.string.empty_data_str))) {
            controller.loadImages(true, 1, 30);
        }
    }
}

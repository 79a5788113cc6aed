package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

/** A tap on a category row lists that category's wallpapers from their first page. */
class CategoryRowClickListener implements View.OnClickListener {
    final WallpaperCategoryFragment fragment;
    final int categoryId;

    CategoryRowClickListener(WallpaperCategoryFragment fragment, int categoryId) {
        this.fragment = fragment;
        this.categoryId = categoryId;
    }

    @Override
    public void onClick(View v) {
        fragment.categoryId = categoryId;
        fragment.loadPage(1, true);
    }
}

/*
 * Click handler bound to one category row, holding the category that row stands for.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.drarivo.suite.lockscreen.greendao.CategoryEntity2;

/** A tap on a category row lists its wallpapers, or has the page item listener open them. */
class CategoryRowClickListener implements View.OnClickListener {
    final WallpaperCategoryFragment fragment;
    final CategoryEntity2 category;

    CategoryRowClickListener(WallpaperCategoryFragment fragment, CategoryEntity2 category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // When the page has an item listener, the tap is handed to it and the page's own list
        // stays as it is. Otherwise the category becomes current and page 1 is loaded with true.
        if (fragment.pageItemClickListener != null) {
            fragment.pageItemClickListener.onCategoryClick(category);
            return;
        }
        fragment.categoryId = category.getCategoryId();
        fragment.loadPage(1, true);
    }
}

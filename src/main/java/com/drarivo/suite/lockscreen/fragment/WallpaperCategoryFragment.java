/*
 * Extends the photography list with a vertical header box for category rows, and changes the
 * request used for each page. Categories are fetched first, then the images of the selected
 * category.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.widget.LinearLayout;

import com.drarivo.suite.lockscreen.restful.CancelableCallback;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperListeners;

import org.json.JSONObject;

/**
 * The category page: the server's categories, one row each, above the wallpapers of the chosen
 * category (the first one until another is tapped), in the photography page's form.
 */
public class WallpaperCategoryFragment extends WallpaperPhotographyFragment {
    LinearLayout categoryBox;
    /**
     * 0 means no category is known yet; every query then asks for the category list instead of
     * images.
     */
    int categoryId;
    WallpaperListeners.OnPageItemClickListener pageItemClickListener;

    public void setOnPageItemClickListener(WallpaperListeners.OnPageItemClickListener listener) {
        pageItemClickListener = listener;
    }

    @Override
    protected void initListView() {
        super.initListView();
        categoryBox = new LinearLayout(getOwnerActivity());
        categoryBox.setOrientation(LinearLayout.VERTICAL);
        // Added after the parent's spacer, so the category box sits below the space kept for the
        // floating header.
        listView.addHeaderView(categoryBox);
    }

    /** Until the categories are known, asks for them first. */
    @Override
    void query(int page, int count, CancelableCallback<JSONObject> callback) {
        if (categoryId == 0) {
            // CategoryListCallback receives this fragment, the page size and the original page
            // callback. The page number is not passed on.
            wallpaperApi.queryCategories(new CategoryListCallback(this, count, callback));
        } else {
            // The leading 1 is passed as it stands. Page and count follow the parent's scheme of
            // 30 a page.
            wallpaperApi.queryImagesByCategory(1, categoryId, page, count, callback);
        }
    }
}

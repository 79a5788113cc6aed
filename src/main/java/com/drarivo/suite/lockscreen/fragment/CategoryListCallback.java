/*
 * Handles the answer to the category page's category-list request. It rebuilds the category rows
 * in categoryBox, makes the first category current and chains the query for the first wallpaper
 * page, reusing the page's own callback for that query. Every outcome ends at that callback, so
 * the page gets one result whether the categories or the wallpapers failed.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.widget.TextView;

import com.drarivo.suite.lockscreen.greendao.CategoryEntity2;
import com.drarivo.suite.lockscreen.restful.CancelableCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The categories came: one row each, and the first page of the first category is asked for with
 * the page's callback. Errors, and an empty list, go to that callback.
 */
class CategoryListCallback extends CancelableCallback<JSONObject> {
    final WallpaperCategoryFragment fragment;
    final int count;
    final CancelableCallback<JSONObject> callback;

    CategoryListCallback(WallpaperCategoryFragment fragment, int count, CancelableCallback<JSONObject> callback) {
        this.fragment = fragment;
        this.count = count;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        JSONObject data = result.optJSONObject("data");
        JSONArray categories = data == null ? null : data.optJSONArray("categories");
        // A missing data object, a missing array and an empty array all pass the raw answer on as
        // a success and leave the existing rows untouched.
        if (categories == null || categories.length() == 0) {
            callback.onSuccess(result);
            return;
        }
        // Old rows are removed first so that a reload does not stack a second set.
        fragment.categoryBox.removeAllViews();
        for (int i = 0; i < categories.length(); i++) {
            CategoryEntity2 category = new CategoryEntity2(categories.optJSONObject(i));
            TextView row = new TextView(fragment.getOwnerActivity());
            // The count comes straight from the raw JSON item and is 0 when the item has none,
            // giving for example "Nature (12)".
            row.setText(category.getCategoryName() + " (" + categories.optJSONObject(i).optInt("count") + ")");
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(new CategoryRowClickListener(fragment, category));
            fragment.categoryBox.addView(row);
        }
        // The first category becomes current before its first page is asked for. count passes
        // through to query unchanged.
        fragment.categoryId = new CategoryEntity2(categories.optJSONObject(0)).getCategoryId();
        fragment.query(1, count, callback);
    }

    @Override
    public void onError(int status, String message) {
        callback.onError(status, message);
    }

    @Override
    public void onFailure(Throwable error) {
        callback.onFailure(error);
    }
}

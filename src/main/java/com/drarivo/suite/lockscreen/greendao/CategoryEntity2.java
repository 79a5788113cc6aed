/*
 * Reads a category from JSON once, at construction. A missing category_id gives 0 and a missing
 * name gives an empty string, and both values stay fixed afterwards.
 */
package com.drarivo.suite.lockscreen.greendao;

import org.json.JSONObject;

/**
 * A wallpaper category as the web API lists it.
 */
public class CategoryEntity2 {

    private final int categoryId;
    private final String categoryName;

    public CategoryEntity2(JSONObject json) {
        categoryId = json.optInt("category_id");
        categoryName = json.optString("name");
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}

/*
 * Reads cover_url, ad_url and title from JSON once, at construction. Missing keys become empty
 * strings, and the values never change afterwards.
 */
package com.drarivo.suite.lockscreen.model;

import org.json.JSONObject;

/**
 * An ad card: its cover image, the page it opens and that page's title.
 */
public class NewAdModel {

    private final String coverUrl;
    private final String adUrl;
    private final String title;

    /**
     * AdManager supplies the parsed online parameter.
     */
    public NewAdModel(JSONObject json) {
        coverUrl = json.optString("cover_url");
        adUrl = json.optString("ad_url");
        title = json.optString("title");
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getTitle() {
        return title;
    }
}

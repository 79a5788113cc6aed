/*
 * Copies four fields from one JSON object at construction and exposes them read-only.
 */
package com.zuiapps.common.recommendation;

import org.json.JSONObject;

/**
 * One recommended app as the web API lists it.
 */
public class RecommendedAppModel {

    private final int adverId;
    private final String title;
    private final String appUrl;
    private final String packageName;

    public RecommendedAppModel(JSONObject json) {
        // The opt getters never throw: a missing adver_id gives 0 and a missing text key gives an
        // empty string.
        adverId = json.optInt("adver_id");
        title = json.optString("title");
        appUrl = json.optString("app_url");
        packageName = json.optString("package_name");
    }

    public int getAdverId() {
        return adverId;
    }

    public String getTitle() {
        return title;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}

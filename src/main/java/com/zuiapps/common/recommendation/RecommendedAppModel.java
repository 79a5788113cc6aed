package com.zuiapps.common.recommendation;

import org.json.JSONObject;

/**
 * One recommended app as the web API lists it.
 */
public class RecommendedAppModel {

    private final int adverId;
    private final String title;
    private final String appUrl;

    public RecommendedAppModel(JSONObject json) {
        adverId = json.optInt("adver_id");
        title = json.optString("title");
        appUrl = json.optString("app_url");
    }

    public int getAdverId() {
        return adverId;
    }

    public String getTitle() {
        return title;
    }

    public String getApp_url() {
        return appUrl;
    }
}

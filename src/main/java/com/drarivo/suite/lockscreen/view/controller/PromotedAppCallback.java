package com.drarivo.suite.lockscreen.view.controller;

import com.drarivo.suite.lockscreen.restful.CancelableCallback;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

import org.json.JSONObject;

/** Keeps the app the server promotes for wallpapers, which the app button downloads. */
class PromotedAppCallback extends CancelableCallback<JSONObject> {

    @Override
    public void onSuccess(JSONObject result) {
        JSONObject data = result.optJSONObject("data");
        if (data != null && data.length() > 0) {
            GuideFlagStore.setWallpaperApp(data);
        }
    }

    @Override
    public void onError(int status, String message) {
    }

    @Override
    public void onFailure(Throwable error) {
    }
}

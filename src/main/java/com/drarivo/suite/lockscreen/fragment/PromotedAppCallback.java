/*
 * Stores the wallpaper app object from a server reply in GuideFlagStore.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.suite.lockscreen.restful.CancelableCallback;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

import org.json.JSONObject;

/** Keeps the app the server promotes for wallpapers, which the wallpaper screens open or download. */
class PromotedAppCallback extends CancelableCallback<JSONObject> {

    @Override
    public void onSuccess(JSONObject result) {
        JSONObject data = result.optJSONObject("data");
        // A missing or empty data object leaves whatever was stored before. Error and failure
        // replies change nothing either.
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

/*
 * Turns the server reply into a RecommendApp for the quick-lock screen. Errors and failures do
 * nothing, so the screen simply stays as it is.
 */
package com.drarivo.suite.lockscreen.activity;

import com.drarivo.suite.lockscreen.model.RecommendApp;
import com.drarivo.suite.lockscreen.restful.CancelableCallback;

import org.json.JSONObject;

/**
 * Receives the app the server promotes on the quick-lock screen; without one the screen offers none.
 */
class QuickLockAppCallback extends CancelableCallback<JSONObject> {

    final QuickLockActivity activity;

    QuickLockAppCallback(QuickLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        JSONObject data = result.optJSONObject("data");
        // A reply without a data object is given an empty object instead, so showRecommendApp is
        // always called with an app to check.
        activity.showRecommendApp(new RecommendApp(data == null ? new JSONObject() : data));
    }

    @Override
    public void onError(int status, String message) {
    }

    @Override
    public void onFailure(Throwable error) {
    }
}

/*
 * A single-use response handler: checkUpdate builds a new UpdateHelper for each check and passes
 * the package name and the installed version code to the upgrade query. Its success, error and
 * failure callbacks each end in exactly one call to the listener.
 */
package com.zuiapps.library.helper;

import android.content.Context;

import com.drarivo.suite.lockscreen.restful.CancelableCallback;
import com.drarivo.suite.lockscreen.restful.RestfulRequest;
import com.drarivo.suite.lockscreen.restful.RestfulServiceFactory;
import com.zuiapps.suite.utils.app.AppUtils;

import org.json.JSONObject;

/**
 * Asks the web API for the latest version of the app and tells the listener, on the main thread, what
 * it found; the listener compares it with the installed version.
 */
public class UpdateHelper extends CancelableCallback<JSONObject> {

    /** The result of one update check. */
    public interface OnUpdateListener {
        void onUpdateFound(int versionCode, String url, String info);

        void onUpdateFailed();
    }

    private final OnUpdateListener listener;

    UpdateHelper(OnUpdateListener listener) {
        this.listener = listener;
    }

    public static void checkUpdate(Context context, OnUpdateListener listener) {
        RestfulServiceFactory.get(context).create(RestfulRequest.class)
                .queryUpgrade(context.getPackageName(), AppUtils.getVersionCode(context), new UpdateHelper(listener));
    }

    @Override
    public void onSuccess(JSONObject result) {
        // The answer must hold a data object with a version_code key; without one it counts as a
        // failure, just like an HTTP error or a network failure.
        JSONObject data = result.optJSONObject("data");
        if (data == null || !data.has("version_code")) {
            listener.onUpdateFailed();
        } else {
            // A missing download_url or change_log gives an empty string, and a version_code that
            // is not a number gives 0.
            listener.onUpdateFound(data.optInt("version_code"), data.optString("download_url"),
                    data.optString("change_log"));
        }
    }

    @Override
    public void onError(int status, String message) {
        listener.onUpdateFailed();
    }

    @Override
    public void onFailure(Throwable error) {
        listener.onUpdateFailed();
    }
}

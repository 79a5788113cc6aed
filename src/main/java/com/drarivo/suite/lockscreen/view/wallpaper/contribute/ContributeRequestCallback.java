/*
 * Tells apart the upload and the commit answers with its commit flag, and reduces every outcome to
 * the server's data object or null.
 */
package com.drarivo.suite.lockscreen.view.wallpaper.contribute;

import com.drarivo.suite.lockscreen.restful.CancelableCallback;

import org.json.JSONObject;

/**
 * Hands the answer of a contribution upload or commit to the upload view; failures as null.
 */
class ContributeRequestCallback extends CancelableCallback<JSONObject> {
    final ContributeUploadView view;
    final boolean commit;

    ContributeRequestCallback(ContributeUploadView view, boolean commit) {
        this.view = view;
        this.commit = commit;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // optJSONObject yields null when data is missing or not an object, so such a success is
        // treated like a failure.
        view.onAnswer(commit, result.optJSONObject("data"));
    }

    @Override
    public void onError(int status, String message) {
        view.onAnswer(commit, null);
    }

    @Override
    public void onFailure(Throwable error) {
        view.onAnswer(commit, null);
    }
}

/*
 * Network callback of one hot contribute page request, keeping the page number and the refresh
 * flag for the handler that applies the result.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.suite.lockscreen.restful.CancelableCallback;

import org.json.JSONObject;

/** The answer to one page query of the hot contributions; it is handled on the page's worker. */
class HotContributeQueryCallback extends CancelableCallback<JSONObject> {
    final WallpaperListFragment fragment;
    final int page;
    final boolean refresh;

    HotContributeQueryCallback(WallpaperListFragment fragment, int page, boolean refresh) {
        this.fragment = fragment;
        this.page = page;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // loading clears before parsing, so a new pull can start while this answer is still being
        // read.
        fragment.loading = false;
        fragment.executor.execute(new HotContributeResultHandler(this, result));
    }

    @Override
    public void onError(int status, String message) {
        // An HTTP error status is handled like a failure, so the handler gets a null result.
        onFailure(null);
    }

    @Override
    public void onFailure(Throwable error) {
        fragment.loading = false;
        fragment.executor.execute(new HotContributeResultHandler(this, null));
    }
}

/*
 * Handles the reply to one page request of a wallpaper list. Each outcome clears the fragment's
 * loading flag and posts a runnable to the host handler. That runnable receives this callback, and
 * through it the page and showStatus the request was made with.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.restful.CancelableCallback;

import org.json.JSONObject;

/** The answer to one page query of a photography page. */
class PhotographyPageCallback extends CancelableCallback<JSONObject> {
    final WallpaperPhotographyFragment fragment;
    final int page;
    final boolean showStatus;

    PhotographyPageCallback(WallpaperPhotographyFragment fragment, int page, boolean showStatus) {
        this.fragment = fragment;
        this.page = page;
        this.showStatus = showStatus;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // The flag is cleared and the list parsed on the callback's thread; only the handling of
        // the result waits for the handler.
        fragment.loading = false;
        fragment.handler.post(new DataLoadedRunnable(this, Wallpaper.parseList(result)));
    }

    @Override
    public void onError(int status, String message) {
        fragment.loading = false;
        // A server error reply and a failed request are sent to different runnables.
        fragment.handler.post(new LoadErrorRunnable(this));
    }

    @Override
    public void onFailure(Throwable error) {
        fragment.loading = false;
        fragment.handler.post(new RetryLoadErrorRunnable(this));
    }
}

/*
 * Request callback for one page of a category: each outcome clears the controller's loading flag,
 * then posts a runnable to the controller's handler to update the list.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.restful.CancelableCallback;

import org.json.JSONObject;

/** The answer to one page query of a category's list; a canceled one delivers nothing. */
class CategoryPageCallback extends CancelableCallback<JSONObject> {
    final WallpaperCategoryDetailViewController controller;
    /**
     * The page this request asked for; it is stored on the controller only on success, so after a
     * failure the next pull asks for the same page again.
     */
    final int page;
    /**
     * Carried to the posted runnables along with this callback.
     */
    final boolean clear;

    CategoryPageCallback(WallpaperCategoryDetailViewController controller, int page, boolean clear) {
        this.controller = controller;
        this.page = page;
        this.clear = clear;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // The loading flag is cleared in all three outcomes, so another load can start whatever
        // happened.
        controller.loading = false;
        controller.page = page;
        // The list is parsed here, and its use is posted to the controller's handler rather than
        // done on the delivering thread.
        controller.handler.post(new ImagesLoadedRunnable(this, Wallpaper.parseList(result)));
    }

    @Override
    public void onError(int status, String message) {
        controller.loading = false;
        controller.handler.post(new LoadErrorRunnable(this));
    }

    @Override
    public void onFailure(Throwable error) {
        controller.loading = false;
        controller.handler.post(new LoadFailedRunnable(this));
    }
}

/*
 * Runs on the page's worker. It parses the answer there, then posts either the error task or the
 * update task with the parsed list to the main handler.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.suite.lockscreen.model.Wallpaper;

import org.json.JSONObject;

/** Reads the wallpapers of an answer off the main thread; a missing answer is an error. */
class HotContributeResultHandler implements Runnable {
    final HotContributeQueryCallback callback;
    final JSONObject result;

    HotContributeResultHandler(HotContributeQueryCallback callback, JSONObject result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // A null result is how HotContributeQueryCallback passes on both errors and failures.
        if (result == null) {
            callback.fragment.handler.post(new HotContributeErrorTask(this));
        } else {
            callback.fragment.handler.post(new HotContributeUpdateTask(this, Wallpaper.parseList(result)));
        }
    }
}

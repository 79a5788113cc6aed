/*
 * Adapts the ShareListener calls made by ShareManager to the ShareCallback API. ShareResponse is a
 * ShareResult, so every response is passed on as it is.
 */
package com.drarivo.share.core;

import com.drarivo.share.callback.ShareCallback;
import com.drarivo.share.callback.model.ShareResult;

/**
 * Passes a share's end on to a ShareCallback: a failure with the cancel code is a cancel.
 */
class CallbackShareListener extends ShareListener {
    final ShareCallback callback;

    CallbackShareListener(ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onUnavailable() {
        callback.onShareUnavailable();
    }

    @Override
    public void onShareSuccess(ShareManager.ShareResponse response) {
        callback.onShareResponse(response);
    }

    @Override
    public void onShareFailure(ShareManager.ShareResponse response) {
        // Example: code -2 goes to onShareCancel, while any other failure code, say -4, goes to
        // onShareResponse, where isSuccess reports false.
        if (response.getCode() == ShareResult.CODE_CANCEL) {
            callback.onShareCancel(response);
        } else {
            callback.onShareResponse(response);
        }
    }
}

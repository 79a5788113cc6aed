/*
 * Outcome contract for callback-style shares; CallbackShareListener maps ShareManager's listener
 * calls onto these three methods.
 */
package com.drarivo.share.callback;

import com.drarivo.share.callback.model.ShareResult;

/**
 * Hears how a share ends: answered (success or failure), cancelled by the user, or not possible
 * because the target app is missing.
 */
public abstract class ShareCallback {

    public abstract void onShareResponse(ShareResult result);

    public abstract void onShareCancel(ShareResult result);

    public abstract void onShareUnavailable();
}

/*
 * ShareManager keeps one listener per pending WeChat transaction and calls at most one of these
 * methods when that share ends or cannot start.
 */
package com.drarivo.share.core;

/**
 * Hears how a share ends. onUnavailable (the target app or service is missing) does nothing unless
 * overridden.
 */
public abstract class ShareListener {

    public void onUnavailable() {
    }

    public abstract void onShareSuccess(ShareManager.ShareResponse response);

    public abstract void onShareFailure(ShareManager.ShareResponse response);
}

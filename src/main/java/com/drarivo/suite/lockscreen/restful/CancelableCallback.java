/*
 * Holds a volatile cancel flag beside the three ways an answer can end. The flag is volatile so a
 * cancel() on any thread is seen by the main thread, where the delivering code checks isCanceled
 * before calling any of the three.
 */
package com.drarivo.suite.lockscreen.restful;

/**
 * Receives the answer of one web request on the main thread. After {@link #cancel()} nothing more is
 * delivered.
 */
public abstract class CancelableCallback<T> {

    /**
     * Never reset once set, so a canceled callback stays canceled for good.
     */
    private volatile boolean canceled;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** The server answered with success; result is the whole JSON answer. */
    public abstract void onSuccess(T result);

    /** The server answered with an HTTP error status; message is its "message", or the body. */
    public abstract void onError(int status, String message);

    /** No usable answer: the request failed on the way or the answer was not JSON. */
    public abstract void onFailure(Throwable error);
}

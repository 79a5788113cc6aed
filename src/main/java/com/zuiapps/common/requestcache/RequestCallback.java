/*
 * Callback contract for cached requests; because onSuccess can run twice for one call, an
 * implementation that adds to what it shows would add twice.
 */
package com.zuiapps.common.requestcache;

/**
 * Receives the result of a cached web request on the main thread: onSuccess with the kept answer at
 * once when there is one, then onSuccess or onFailure with the new answer, then onFinish.
 */
public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFailure(Throwable t, String errorMsg);

    void onFinish();
}

/*
 * Builds a typed API client for a given endpoint on a RestfulServiceFactory that is handed the
 * private preferences file request_cache.
 */
package com.zuiapps.common.requestcache;

import android.content.Context;

import com.drarivo.suite.lockscreen.restful.RestfulEndpoint;
import com.drarivo.suite.lockscreen.restful.RestfulServiceFactory;

/**
 * Makes an API object whose answers are kept in the app's preferences ("request_cache"), so a
 * {@link RequestCallback} gets the last answer of the same call at once, during the call.
 */
public class RequestCacheBuilder {

    public <T> T create(Context context, RestfulEndpoint endpoint, Class<T> service) {
        // A new factory is made on every call, but all of them use the same preferences file, so
        // every client built here shares that storage.
        return new RestfulServiceFactory(endpoint,
                context.getSharedPreferences("request_cache", Context.MODE_PRIVATE)).create(service);
    }
}

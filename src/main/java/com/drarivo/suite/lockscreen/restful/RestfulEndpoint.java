/*
 * Wraps one base address and resolves it through ServerConfig on every getUrl call, so a change to
 * the server property applies from the next request on. It also trims one trailing slash so that
 * paths starting with '/' join with exactly one slash.
 */
package com.drarivo.suite.lockscreen.restful;

import android.content.Context;

/**
 * The base address of a web API. The address asked for is kept, and each request reads the address
 * to use through {@link ServerConfig}.
 */
public class RestfulEndpoint {

    private final String baseUrl;

    RestfulEndpoint(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static RestfulEndpoint create(Context context, String baseUrl) {
        return new RestfulEndpoint(baseUrl);
    }

    /**
     * The base address to send requests to now, without a trailing slash.
     */
    public String getUrl() {
        String url = ServerConfig.url(baseUrl);
        // Only one trailing slash is removed; a base ending in "//" would keep one of them.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}

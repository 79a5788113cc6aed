/*
 * Rewrites an absolute http or https address onto the server named in the system property. It
 * keeps everything from the first '/', '?' or '#' after the host onward. Any other address, and an
 * unset or empty property, leaves the address unchanged.
 */
package com.drarivo.suite.lockscreen.restful;

/**
 * Where the web addresses the code names are fetched from. By default an address stays as the code
 * writes it; when the system property {@code lockscreen.server} holds a base URL (the stub server on
 * this machine, e.g. {@code http://127.0.0.1:8080}), the scheme and host of every http(s) address are
 * replaced by it and the path and query are kept.
 */
public final class ServerConfig {

    public static final String PROPERTY = "lockscreen.server";

    private ServerConfig() {
    }

    /**
     * The address to fetch for an address the code names, read anew on each call so a test can set
     * or clear the property at any time.
     */
    public static String url(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || url == null
                || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        // The first "//" is the one after the scheme, which the check above guarantees.
        int hostStart = url.indexOf("//") + 2;
        int pathStart = hostStart;
        // The scan stops at the first '/', '?' or '#' after the host, so a port stays with the
        // host and is replaced too.
        while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0) {
            pathStart++;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // Example: with the property ending in '/', that slash is dropped, and an address whose
        // path is "/api?x=1" gives the property value followed by "/api?x=1". An address with no
        // path at all gives the property value alone.
        return server + url.substring(pathStart);
    }
}

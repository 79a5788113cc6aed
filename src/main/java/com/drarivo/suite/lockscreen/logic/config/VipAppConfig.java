/*
 * Holds only the nested AppInfo type, and the private constructor keeps the outer class from being
 * instantiated.
 */
package com.drarivo.suite.lockscreen.logic.config;

import org.json.JSONObject;

/**
 * The apps promoted for unlocking VIP layouts.
 */
public final class VipAppConfig {

    private VipAppConfig() {
    }

    /** A promoted app: appKey is its package name, which unlocks the layout once installed. */
    public static class AppInfo {
        public final String appKey;
        public final String appName;
        public final String downloadUrl;

        /** Reads {"package_name","app_name","download_url"}, the web API's promoted-app form. */
        public AppInfo(JSONObject json) {
            // optString turns a missing key into an empty string, so callers test for emptiness
            // rather than null, as AdLoader does.
            appKey = json.optString("package_name");
            appName = json.optString("app_name");
            downloadUrl = json.optString("download_url");
        }
    }
}

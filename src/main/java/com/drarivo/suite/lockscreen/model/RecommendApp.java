/*
 * Reads package_name, app_name and download_url once from JSON, the same keys VipAppConfig.AppInfo
 * reads. Missing keys become empty strings, and the fields stay fixed.
 */
package com.drarivo.suite.lockscreen.model;

import org.json.JSONObject;

/**
 * An app the lock screen offers to open or download, as the web API's promoted-app answer gives it.
 */
public class RecommendApp {

    private final String packageName;
    private final String appName;
    private final String downloadUrl;

    /**
     * Unlike AdLoader, nothing here rejects an empty package or address.
     */
    public RecommendApp(JSONObject json) {
        packageName = json.optString("package_name");
        appName = json.optString("app_name");
        downloadUrl = json.optString("download_url");
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}

/*
 * Holds the package name of a running app as an immutable value.
 */
package com.zuiapps.suite.utils.process;

/**
 * A running app, by its package.
 */
public class AppInfo {

    public final String packageName;

    public AppInfo(String packageName) {
        this.packageName = packageName;
    }
}

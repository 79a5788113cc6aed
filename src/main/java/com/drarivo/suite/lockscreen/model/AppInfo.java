/*
 * Holds one row of an app selection list. The package name, label and icon are fixed at
 * construction, and checked is the only state that changes, through setChecked.
 */
package com.drarivo.suite.lockscreen.model;

import android.graphics.drawable.Drawable;

/**
 * A launchable app in a list of apps to choose, and whether it is chosen.
 */
public class AppInfo {

    private final String packageName;
    private final CharSequence name;
    private final Drawable icon;
    private boolean checked;

    public AppInfo(String packageName, CharSequence name, Drawable icon, boolean checked) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
        this.checked = checked;
    }

    public String getPackageName() {
        return packageName;
    }

    public CharSequence getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

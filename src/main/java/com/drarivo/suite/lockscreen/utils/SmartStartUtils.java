package com.drarivo.suite.lockscreen.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The smart-start apps: the control panel's fast-launch entries.
 */
public final class SmartStartUtils {

    private SmartStartUtils() {
    }

    /** A new list of the packages the booster leaves running: the smart-start apps and its ignore list. */
    public static List<String> getExcludedPackages() {
        List<String> packages = new ArrayList<String>(GuideFlagStore.getFastLaunchApps());
        packages.addAll(GuideFlagStore.getBoosterIgnoreApps());
        return packages;
    }
}

package com.drarivo.suite.lockscreen.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The smart-start apps: the control panel's fast-launch entries.
 */
public final class SmartStartUtils {

    private SmartStartUtils() {
    }

    /** A new list of the packages the booster leaves running: the smart-start apps. */
    public static List<String> getExcludedPackages() {
        return new ArrayList<String>(GuideFlagStore.getFastLaunchApps());
    }
}

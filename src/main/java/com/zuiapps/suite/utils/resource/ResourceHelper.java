/*
 * Resolves drawable and color resource ids by name in the app's own package, through one cached
 * instance.
 */
package com.zuiapps.suite.utils.resource;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's package; 0 when there is none of that name.
 */
public final class ResourceHelper {

    private static ResourceHelper instance;
    private final Context context;

    private ResourceHelper(Context context) {
        // Only the application context is kept, so the static instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ResourceHelper getInstance(Context context) {
        // The cached instance is replaced when a different application context comes in.
        // synchronized keeps two threads from building it at once.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ResourceHelper(context);
        }
        return instance;
    }

    public int getDrawableId(String name) {
        // getIdentifier returns 0 for an unknown name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public int getColorId(String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
}

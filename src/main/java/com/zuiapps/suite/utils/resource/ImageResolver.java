/*
 * Looks up drawable ids by resource name through the shared ResourceHelper.
 */
package com.zuiapps.suite.utils.resource;

import android.content.Context;

/**
 * Finds the app's drawables by name, through ResourceHelper.
 */
public final class ImageResolver {

    private final Context context;

    private ImageResolver(Context context) {
        this.context = context;
    }

    public static ImageResolver getInstance(Context context) {
        // Each call makes a new, stateless resolver; the caching lives in ResourceHelper.
        return new ImageResolver(context);
    }

    /** The id of the drawable with this name, or 0 when there is none. */
    public int getDrawableId(String name) {
        return ResourceHelper.getInstance(context).getDrawableId(name);
    }
}

package com.drarivo.suite.lockscreen.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Home screen shortcuts, asked of the launcher by broadcast.
 */
public final class ShortcutUtils {

    private ShortcutUtils() {
    }

    public static void addShortcut(Context context, String name, Intent target, int iconRes) {
        context.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, name)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, target)
                .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconRes))
                .putExtra("duplicate", false));
    }
}

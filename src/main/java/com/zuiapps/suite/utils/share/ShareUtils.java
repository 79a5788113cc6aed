/*
 * Opens the system chooser to share plain text.
 */
package com.zuiapps.suite.utils.share;

import android.content.Context;
import android.content.Intent;

/**
 * Sharing through the system's share sheet.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    /** Offers the text to the apps that take shared text; any context will do (a new task opens). */
    public static void shareText(String text, Context context) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // The flag goes on the chooser intent, the one actually started, so a service or
        // application context can launch it; the title is null.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

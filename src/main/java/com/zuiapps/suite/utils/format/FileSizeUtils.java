/*
 * Formats byte counts with the platform Formatter, in short or full form, optionally without
 * spaces.
 */
package com.zuiapps.suite.utils.format;

import android.content.Context;
import android.text.format.Formatter;

/**
 * Byte counts as text for people, in the system's units.
 */
public final class FileSizeUtils {

    private FileSizeUtils() {
    }

    /** shortForm rounds to fewer digits; noSpace joins the number and the unit. */
    public static String formatFileSize(Context context, long bytes, boolean shortForm, boolean noSpace) {
        String text = shortForm ? Formatter.formatShortFileSize(context, bytes) : Formatter.formatFileSize(context, bytes);
        // Every space is removed, so "1.5 MB" becomes "1.5MB".
        return noSpace ? text.replace(" ", "") : text;
    }
}

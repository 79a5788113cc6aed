/*
 * Resolves an image Uri to a file path and decodes image files in two passes. A bounds-only pass
 * reads the size without pixels, then a full pass decodes with a sample size. One
 * BitmapFactory.Options object carries the size from the first pass to the second, which is why
 * loadBitmap clears inJustDecodeBounds. File errors become null or a failed size check instead of
 * exceptions.
 */
package com.zuiapps.suite.utils.image;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image files: the path behind a picked image, whether a file is an image, and scaled decoding.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** The file path of a file:// or content:// image Uri (the media store's data column), or null. */
    public static String getImagePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] columns = {MediaStore.Images.Media.DATA};
        // Other schemes go to the content resolver for the data column. No row gives null, and the
        // finally closes the cursor on every path.
        Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** True when the file decodes as an image with a size. */
    public static boolean isValidImage(String path) {
        BitmapFactory.Options options = bounds(path);
        // A missing file or undecodable data leaves no positive size, so it fails here.
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /** Decodes the file, halving its size until no side is above maxSide; null when it is no image. */
    public static Bitmap loadBitmap(String path, int maxSide) {
        BitmapFactory.Options options = bounds(path);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // inSampleSize doubles until the long side fits: 4000x3000 with maxSide 1000 goes 1, 2, 4
        // and decodes at 1000x750. A failed bounds pass leaves no positive size, so the loop stops
        // at 1 and decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        return decode(path, options);
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decoding returns no bitmap but fills outWidth and
        // outHeight.
        decode(path, options);
        return options;
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}

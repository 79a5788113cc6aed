/*
 * Wraps a single enqueue on ZMDownloadManager. The request uses the url as both source and primary
 * key, the title for display, and the public Downloads folder as destination. download returns
 * whatever handleEnqueue returns.
 */
package com.drarivo.suite.lockscreen.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.drarivo.sdk.download.providers.ZMDownloadManager;

/** Downloads an app into the Downloads folder, once at a time per address. */
public class AppDownloader {

    private final Context context;

    private AppDownloader(Context context) {
        // Keeps the application context, so a downloader holds no activity; getInstance makes a
        // new one on every call.
        this.context = context.getApplicationContext();
    }

    public static AppDownloader getInstance(Context context) {
        return new AppDownloader(context);
    }

    public long download(String url, String title) {
        return new ZMDownloadManager(context, context.getContentResolver(), context.getPackageName()).handleEnqueue(context,
                new ZMDownloadManager.Request(Uri.parse(url)).setTitle(title).setPrimaryKey(url)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/"));
    }
}

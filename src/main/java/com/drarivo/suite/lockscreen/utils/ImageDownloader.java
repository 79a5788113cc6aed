package com.drarivo.suite.lockscreen.utils;

import android.content.Context;

import com.drarivo.suite.lockscreen.restful.ServerConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image into its file of {@link WallpaperFileUtils} on a thread of its own, and tells
 * the listener on that thread.
 */
public class ImageDownloader {

    /** Called on the download thread. */
    public interface DownloadListener {
        void onDownloaded(File file);

        void onFailed();
    }

    public void download(final Context context, final String url, final DownloadListener listener) {
        new Thread(() -> {
            File file = WallpaperFileUtils.getCacheFile(context, url);
            File part = new File(file.getPath() + ".part");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(ServerConfig.url(url)).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(20000);
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    in.transferTo(out);
                } finally {
                    connection.disconnect();
                }
                if (!part.renameTo(file)) {
                    throw new IOException("cannot keep " + file);
                }
            } catch (Exception e) {
                part.delete();
                listener.onFailed();
                return;
            }
            listener.onDownloaded(file);
        }, "image-download").start();
    }
}

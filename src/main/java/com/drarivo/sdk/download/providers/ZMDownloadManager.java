/*
 * Wraps the system DownloadManager so one primary key never has two live downloads of the same
 * address. handleEnqueue reads the id last stored for the key from a private preferences file and
 * asks the system for that id's status and URI. Only if that download is no longer pending,
 * running or paused for the same URI does it enqueue the request built by Request.toSystemRequest.
 * It then records key to id and id to key (plus the extra keys when postData is set). Request's
 * setters only store values until toSystemRequest copies them into a system request.
 */
package com.drarivo.sdk.download.providers;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.drarivo.suite.lockscreen.restful.ServerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads through the system DownloadManager. A request names a primary key (the package or item
 * it fetches): while a download for that key and address is still pending or running, enqueueing
 * it again hands back the running one instead of starting a second. The keys of each download are
 * kept under its id, so a finished download can be told apart and reported.
 */
public class ZMDownloadManager {

    private static final String PREFS = "zm_downloads";

    private final DownloadManager downloadManager;
    private final SharedPreferences prefs;

    public ZMDownloadManager(Context context, ContentResolver resolver, String packageName) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Starts the download unless one for the same primary key and address is still under way;
     * returns its id, or -1 for an address the system can't fetch (Android takes http(s) only; e.g.
     * none known yet).
     */
    public long handleEnqueue(Context context, Request request) {
        if (!request.uri.toString().startsWith("http")) {
            return -1;
        }
        // All entries share one preferences file, so they carry prefixes: "key_" maps a primary
        // key to its id, "id_" maps an id back to its key and "id_<id>_<name>" holds extra values.
        // An empty primary key gives plain "key_", so all requests without one share a single
        // slot.
        String key = "key_" + request.primaryKey;
        long running = prefs.getLong(key, -1);
        // -1 means nothing was stored for this key. A stored id whose download finished, failed,
        // vanished or points at another address falls through, and a new download takes over the
        // slot.
        if (running != -1 && isUnderWay(running, request.uri)) {
            return running;
        }
        long id = downloadManager.enqueue(request.toSystemRequest());
        // The key-to-id entry is overwritten, so the next call checks only the newest download for
        // the key; id entries of earlier downloads remain.
        SharedPreferences.Editor editor = prefs.edit().putLong(key, id).putString("id_" + id, request.primaryKey);
        if (request.postData) {
            for (Map.Entry<String, String> entry : request.otherKey.entrySet()) {
                editor.putString("id_" + id + "_" + entry.getKey(), entry.getValue());
            }
        }
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new values for the next handleEnqueue.
        editor.apply();
        return id;
    }

    /**
     * True only when the system still has a row for id, its status is pending, running or paused,
     * and its stored URI string equals uri exactly. A null cursor or an empty one means the
     * download is gone.
     */
    private boolean isUnderWay(long id, Uri uri) {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return false;
        }
        try {
            if (!cursor.moveToFirst()) {
                return false;
            }
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            return (status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
                    || status == DownloadManager.STATUS_PAUSED)
                    && uri.toString().equals(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)));
        } finally {
            // The finally block closes the cursor on every return path, including the early false.
            cursor.close();
        }
    }

    /**
     * One download: where from, where to, how it shows, and the keys it is recorded under.
     */
    public static class Request {
        private final Uri uri;
        private CharSequence title;
        private boolean visibleInDownloadsUi = true;
        /**
         * ~0 sets every bit, so all network types are allowed until setAllowedNetworkTypes narrows
         * them.
         */
        private int allowedNetworkTypes = ~0;
        private String dirType;
        private String subPath;
        String primaryKey = "";
        /**
         * Extra name/value pairs, stored as id_<id>_<name> only when postData is true; setOtherKey
         * replaces this map rather than merging into it.
         */
        HashMap<String, String> otherKey = new HashMap<String, String>();
        boolean postData;

        /** The address goes through {@link ServerConfig}, so a setting can point it at this machine. */
        public Request(Uri uri) {
            this.uri = Uri.parse(ServerConfig.url(uri.toString()));
        }

        public Request setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Request setVisibleInDownloadsUi(boolean visible) {
            visibleInDownloadsUi = visible;
            return this;
        }

        /** DownloadManager.Request.NETWORK_* flags: 1 mobile, 2 Wi-Fi, 3 both. */
        public Request setAllowedNetworkTypes(int flags) {
            allowedNetworkTypes = flags;
            return this;
        }

        /** A subPath ending in "/" names a folder: the file keeps the name the URL ends in. */
        public Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            this.dirType = dirType;
            this.subPath = subPath;
            return this;
        }

        public Request setPrimaryKey(String primaryKey) {
            this.primaryKey = primaryKey;
            return this;
        }

        public Request setOtherKey(HashMap<String, String> otherKey) {
            this.otherKey = otherKey;
            return this;
        }

        /** Whether the keys are kept for reporting the download. */
        public Request setIsPostData(boolean postData) {
            this.postData = postData;
            return this;
        }

        /**
         * Builds a new system request on each call. The primary key, extra keys and postData stay
         * in this object and never reach DownloadManager.
         */
        DownloadManager.Request toSystemRequest() {
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(title);
            request.setVisibleInDownloadsUi(visibleInDownloadsUi);
            request.setAllowedNetworkTypes(allowedNetworkTypes);
            // Without a directory type no destination is set, and the system uses its default
            // download location.
            if (dirType != null) {
                String path = subPath;
                // Example: subPath "wall/" with a URI ending in "/img/a.jpg" gives "wall/a.jpg",
                // while subPath "wall/b.jpg" is used unchanged.
                if (path.endsWith("/")) {
                    path = path + uri.getLastPathSegment();
                }
                request.setDestinationInExternalPublicDir(dirType, path);
            }
            return request;
        }
    }
}

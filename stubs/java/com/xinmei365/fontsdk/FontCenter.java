// Stands in for the xinmei365 font SDK's FontCenter: the font server's catalogue, downloads kept on the device.
package com.xinmei365.fontsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drarivo.suite.lockscreen.restful.ServerConfig;
import com.xinmei365.fontsdk.bean.Font;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lists a category's fonts from the font server ({@link #SERVER}, through ServerConfig) and downloads
 * font files into the app's files (fonts/KEY.ttf, with fonts/index.json naming them). Answers reach
 * the callbacks on the main thread.
 */
public final class FontCenter {

    public static final String SERVER = "http://font.xinmei365.com";

    /** A category's font list. */
    public interface FontListCallBack {
        void onSuccess(List<Font> fonts);

        void onFailure(String message);
    }

    /** The end of a font download. */
    public interface FontDownloadCallBack {
        void onSuccess(Font font);

        void onFailure(Font font, String message);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "font-center");
        thread.setDaemon(true);
        return thread;
    });
    private static FontCenter instance;

    private final File dir;
    private final Handler main = new Handler(Looper.getMainLooper());

    private FontCenter(Context context) {
        dir = new File(context.getFilesDir(), "fonts");
    }

    /** Sets the center up for the app; call before getInstance. */
    public static synchronized void initFontCenter(Context context) {
        instance = new FontCenter(context.getApplicationContext());
    }

    public static synchronized FontCenter getInstance() {
        return instance;
    }

    public void getCateFontListFromServer(final FontListCallBack callBack, final String cateId) {
        EXECUTOR.execute(() -> {
            try {
                JSONArray array = new JSONObject(new String(fetch(SERVER + "/fonts/list?cate_id=" + cateId),
                        StandardCharsets.UTF_8)).getJSONObject("data").getJSONArray("fonts");
                List<Font> fonts = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    fonts.add(new Font(array.getJSONObject(i)));
                }
                main.post(() -> callBack.onSuccess(getFonts(fonts)));
            } catch (Exception e) {
                main.post(() -> callBack.onFailure(String.valueOf(e)));
            }
        });
    }

    /** The fonts whose files are on the device, in download order. */
    public synchronized List<Font> getDownloadedFonts() {
        List<Font> fonts = new ArrayList<>();
        try {
            JSONArray index = index();
            for (int i = 0; i < index.length(); i++) {
                fonts.add(new Font(index.getJSONObject(i)));
            }
        } catch (Exception e) {
            return fonts;
        }
        return getFonts(fonts);
    }

    /** A new list of the given fonts, each marked downloaded or not as its file is on the device or not. */
    public List<Font> getFonts(List<Font> fonts) {
        List<Font> marked = new ArrayList<>(fonts);
        for (Font font : marked) {
            font.setDownloaded(file(font).exists());
        }
        return marked;
    }

    public void downloadFont(final Font font, final FontDownloadCallBack callBack) {
        EXECUTOR.execute(() -> {
            try {
                byte[] bytes = fetch(font.getDownloadUr());
                synchronized (this) {
                    dir.mkdirs();
                    File part = new File(dir, font.getFontKey() + ".part");
                    try (FileOutputStream out = new FileOutputStream(part)) {
                        out.write(bytes);
                    }
                    if (!part.renameTo(file(font))) {
                        throw new IOException("cannot keep " + font.getFontKey());
                    }
                    JSONArray index = index();
                    index.put(font.toJson());
                    Files.write(new File(dir, "index.json").toPath(), index.toString().getBytes(StandardCharsets.UTF_8));
                }
                font.setDownloaded(true);
                main.post(() -> callBack.onSuccess(font));
            } catch (Exception e) {
                main.post(() -> callBack.onFailure(font, String.valueOf(e)));
            }
        });
    }

    private File file(Font font) {
        return new File(dir, font.getFontKey() + ".ttf");
    }

    private JSONArray index() throws Exception {
        File file = new File(dir, "index.json");
        return file.exists() ? new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                : new JSONArray();
    }

    private static byte[] fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerConfig.url(address)).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}

// Stands in for the app's web API (wallpapers, categories, apps, contributions, upgrade, fonts, files).
package com.drarivo.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * A small HTTP server on 127.0.0.1 answering what the app asks its web API, from tables in this
 * file: lists are paged by page/count, uploads and commits are kept, images are solid PNGs made on
 * request (sized by a "crop/WxH" in the query). {@link #setMode} makes a path answer an empty list,
 * an HTTP 500, or no answer at all (the connection is closed).
 */
public final class StubServer {

    /** How the paths starting with a given prefix answer. */
    public enum Mode { NORMAL, EMPTY, ERROR, FAIL }

    static final String[] TITLES = {"Morning lake", "Quiet street", "Paper birds", "Old harbour", "Snow field",
            "City lights", "Green hills", "Red roofs", "Sea cliff", "Night sky"};
    static final int[] COLORS = {0x4A90D9, 0xD9644A, 0x5DB86A, 0xE0B84C, 0x8E6AC8, 0x3BB5B0, 0xC84A7E, 0x707C8A};
    /** Categories: id, name, number of wallpapers. */
    static final Object[][] CATEGORIES = {{1, "Nature", 40}, {2, "City", 25}, {3, "Art", 12}, {4, "Animals", 0}};
    /** Apps: adver id, title, package, positions. */
    static final Object[][] APPS = {
            {101, "Weather Now", "com.example.weather", "app_main"},
            {102, "Notes", "com.example.notes", "app_main"},
            {103, "Calendar", "com.example.calendar", "recommend"},
            {104, "Wallpapers", "com.example.wallpapers", "wallpaper recommend"},
            {105, "Quick Lock", "com.example.quicklock", "syslock recommend"}};
    /** Fonts: key, name, category id, downloadable. */
    static final Object[][] FONTS = {
            {"f1531", "Round Hand", "153", true}, {"f1532", "Bold Sans", "153", true}, {"f1533", "Brush", "153", false},
            {"f1534", "Thin Line", "153", true}, {"f1511", "Old Serif", "151", true}, {"f1512", "Book", "151", false},
            {"f1513", "Mono", "151", true}, {"f1521", "Bubble", "152", true}, {"f1522", "Candy", "152", true}};
    static final int HOT_COUNT = 75, PHOTOGRAPHY_COUNT = 45, EVERYDAY_COUNT = 20, LATEST_VERSION = 200;
    static final String[] PAGES = {"/help", "/help/flyme", "/help/miui", "/faq", "/uninstall", "/jobs", "/permissions/",
            "/app/1808/"};

    private static HttpServer server;
    private static String base;
    private static final Map<String, Mode> MODES = new HashMap<>();
    private static final Map<String, byte[]> UPLOADS = new LinkedHashMap<>();
    private static final List<Map<String, String>> COMMITS = new ArrayList<>();

    private StubServer() {
    }

    /** Starts the server on a free port (once) and returns its base URL, e.g. http://127.0.0.1:40123. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(2, r -> {
                Thread thread = new Thread(r, "stub-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return base;
    }

    /** Stops the server and forgets modes, uploads and commits. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        MODES.clear();
        UPLOADS.clear();
        COMMITS.clear();
    }

    /** Makes every path starting with pathPrefix answer in the given way (the longest prefix wins). */
    public static synchronized void setMode(String pathPrefix, Mode mode) {
        MODES.put(pathPrefix, mode);
    }

    /** The contributions committed so far: image_url, description, id. */
    public static synchronized List<Map<String, String>> commits() {
        return new ArrayList<>(COMMITS);
    }

    static synchronized Mode modeOf(String path) {
        String best = "";
        for (String prefix : MODES.keySet()) {
            if (path.startsWith(prefix) && prefix.length() >= best.length()) {
                best = prefix;
            }
        }
        return MODES.getOrDefault(best, Mode.NORMAL);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Mode mode = modeOf(path);
            if (mode == Mode.FAIL) {
                return;
            }
            if (mode == Mode.ERROR) {
                sendJson(exchange, 500, error("stub error for " + path));
                return;
            }
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            if ("application/x-www-form-urlencoded".equals(exchange.getRequestHeaders().getFirst("Content-Type"))) {
                params.putAll(params(new String(body, StandardCharsets.UTF_8)));
            }
            answer(exchange, path, params, body, mode == Mode.EMPTY);
        } catch (Exception e) {
            sendJson(exchange, 500, error(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static void answer(HttpExchange exchange, String path, Map<String, String> params, byte[] body,
                               boolean empty) throws Exception {
        Matcher category = Pattern.compile("/api/categories/(\\d+)/wallpapers").matcher(path);
        switch (path) {
            case "/api/wallpapers/hot":
                sendList(exchange, "wallpapers", empty ? List.of() : hot(params.get("since_id")), params);
                return;
            case "/api/wallpapers/photography":
                sendList(exchange, "wallpapers", empty ? List.of() : wallpapers(2000, PHOTOGRAPHY_COUNT), params);
                return;
            case "/api/wallpapers/everyday":
                List<JSONObject> days = empty ? List.of() : wallpapers(3000, EVERYDAY_COUNT);
                for (int i = 0; i < days.size(); i++) {
                    days.get(i).put("date", LocalDate.of(2015, 6, 30).minusDays(i).toString());
                }
                sendList(exchange, "wallpapers", days, params);
                return;
            case "/api/categories":
                List<JSONObject> categories = new ArrayList<>();
                for (Object[] c : empty ? new Object[0][] : CATEGORIES) {
                    categories.add(new JSONObject().put("category_id", c[0]).put("name", c[1]).put("count", c[2])
                            .put("cover_url", base + "/files/images/category-" + c[0] + ".png"));
                }
                sendJson(exchange, 200, ok(new JSONObject().put("categories", new JSONArray(categories))));
                return;
            case "/api/apps/recommended":
                List<JSONObject> apps = new ArrayList<>();
                for (Object[] a : APPS) {
                    if (!empty && (" " + a[3] + " ").contains(" " + params.get("position") + " ")) {
                        apps.add(app(a).put("adver_id", a[0]).put("title", a[1]).put("app_url", base + "/files/apps/" + a[2] + ".apk"));
                    }
                }
                sendList(exchange, "apps", apps, params);
                return;
            case "/api/apps/promoted":
                for (Object[] a : APPS) {
                    if ((" " + a[3] + " ").contains(" " + params.get("position") + " ")) {
                        sendJson(exchange, 200, ok(empty ? new JSONObject() : app(a)));
                        return;
                    }
                }
                sendJson(exchange, 404, error("no app at position " + params.get("position")));
                return;
            case "/api/contributions/upload":
                String key;
                synchronized (StubServer.class) {
                    key = "c" + (UPLOADS.size() + 1);
                    UPLOADS.put(key, body);
                }
                sendJson(exchange, 200, ok(new JSONObject().put("key", key).put("size", body.length)
                        .put("url", base + "/files/contributions/" + key + ".png")));
                return;
            case "/api/contributions":
                String imageUrl = params.get("image_url");
                if (imageUrl == null || !imageUrl.startsWith(base + "/files/contributions/")) {
                    sendJson(exchange, 400, error("image_url is not an upload"));
                    return;
                }
                Map<String, String> commit = new LinkedHashMap<>();
                synchronized (StubServer.class) {
                    commit.put("id", String.valueOf(90000 + COMMITS.size() + 1));
                    commit.put("image_url", imageUrl);
                    commit.put("description", params.getOrDefault("description", ""));
                    COMMITS.add(commit);
                }
                sendJson(exchange, 200, ok(new JSONObject(commit).put("id", Integer.parseInt(commit.get("id"))).put("share_url", base + "/share/" + commit.get("id"))));
                return;
            case "/api/upgrade":
                sendJson(exchange, 200, ok(empty ? new JSONObject() : new JSONObject().put("version_code", LATEST_VERSION)
                        .put("version_name", "2.0.0").put("change_log", "Faster wallpapers.")
                        .put("download_url", base + "/files/apps/" + params.get("package") + "-" + LATEST_VERSION + ".apk")));
                return;
            case "/fonts/list":
                List<JSONObject> fonts = new ArrayList<>();
                for (Object[] f : empty ? new Object[0][] : FONTS) {
                    if (f[2].equals(params.get("cate_id"))) {
                        fonts.add(new JSONObject().put("font_key", f[0]).put("font_name", f[1]).put("size", 2048)
                                .put("thumbnail_url", base + "/files/images/font-" + f[0] + ".png")
                                .put("download_url", (Boolean) f[3] ? base + "/files/fonts/" + f[0] + ".ttf" : ""));
                    }
                }
                sendList(exchange, "fonts", fonts, params);
                return;
            default:
        }
        if (category.matches()) {
            Object[] found = null;
            for (Object[] c : CATEGORIES) {
                found = c[0].toString().equals(category.group(1)) ? c : found;
            }
            if (found == null || !"1".equals(params.getOrDefault("type", "1"))) {
                sendJson(exchange, 404, error("no such category"));
            } else {
                sendList(exchange, "wallpapers", empty ? List.of() : wallpapers((Integer) found[0] * 10000, (Integer) found[2]), params);
            }
        } else {
            file(exchange, path, exchange.getRequestURI().getRawQuery(), empty);
        }
    }

    /** Contributed wallpapers, the committed ones first, with an id above sinceId. */
    private static List<JSONObject> hot(String sinceId) throws JSONException {
        List<JSONObject> all = new ArrayList<>();
        List<Map<String, String>> commits = commits();
        Collections.reverse(commits);
        for (Map<String, String> c : commits) {
            all.add(new JSONObject().put("id", Integer.parseInt(c.get("id"))).put("title", "Contribution")
                    .put("description", c.get("description")).put("image_url", c.get("image_url"))
                    .put("origin_image_url", c.get("image_url")));
        }
        all.addAll(wallpapers(1000, HOT_COUNT));
        int since = sinceId == null ? 0 : Integer.parseInt(sinceId);
        all.removeIf(w -> w.optInt("id") <= since);
        return all;
    }

    private static List<JSONObject> wallpapers(int firstId, int count) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            int id = firstId + i;
            list.add(new JSONObject().put("id", id).put("title", TITLES[id % TITLES.length])
                    .put("description", TITLES[id % TITLES.length] + " #" + id).put("author", "author" + (id % 7))
                    .put("image_url", base + "/files/images/" + id + ".jpg")
                    .put("origin_image_url", base + "/files/images/" + id + "-origin.png"));
        }
        return list;
    }

    private static JSONObject app(Object[] a) throws JSONException {
        return new JSONObject().put("package_name", a[2]).put("app_name", a[1])
                .put("download_url", base + "/files/apps/" + a[2] + ".apk").put("icon_url", base + "/files/images/icon-" + a[0] + ".png");
    }

    private static void sendList(HttpExchange exchange, String key, List<JSONObject> all, Map<String, String> params)
            throws Exception {
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        int count = Math.max(1, Integer.parseInt(params.getOrDefault("count", "30")));
        int from = Math.min(all.size(), (page - 1) * count);
        int to = Math.min(all.size(), from + count);
        sendJson(exchange, 200, ok(new JSONObject().put(key, new JSONArray(all.subList(from, to))).put("page", page)
                .put("count", count).put("total", all.size()).put("has_more", to < all.size())));
    }

    /** Images (.png/.jpg), kept uploads, app and font files, the help and share pages. */
    private static void file(HttpExchange exchange, String path, String query, boolean empty) throws IOException {
        String type;
        byte[] bytes;
        if (path.startsWith("/files/contributions/")) {
            synchronized (StubServer.class) {
                bytes = UPLOADS.get(path.substring(21).replaceFirst("\\.png$", ""));
            }
            type = "image/png";
        } else if (path.matches(".*\\.(png|jpg|jpeg)")) {
            Matcher size = Pattern.compile("crop/(\\d+)x(\\d+)").matcher(query == null ? "" : query);
            boolean sized = size.find();
            boolean origin = path.contains("origin");
            int w = sized ? Integer.parseInt(size.group(1)) : origin ? 360 : 90;
            int h = sized ? Integer.parseInt(size.group(2)) : origin ? 640 : 160;
            bytes = png(Math.min(w, 2048), Math.min(h, 2048), COLORS[Math.abs(path.hashCode()) % COLORS.length]);
            type = "image/png";
        } else if (path.matches(".*\\.(apk|ttf)")) {
            bytes = ("stub file " + path + "\n").repeat(64).getBytes(StandardCharsets.UTF_8);
            type = "application/octet-stream";
        } else if (path.endsWith(".html") || path.startsWith("/share/") || List.of(PAGES).contains(path)) {
            bytes = ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html";
        } else {
            bytes = null;
            type = null;
        }
        if (bytes == null) {
            sendJson(exchange, 404, error("not found: " + path));
            return;
        }
        send(exchange, 200, type, empty ? new byte[0] : bytes);
    }

    /** A solid RGB PNG of the given size. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(row);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            zipped.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >> 24);
        out.write(v >> 16);
        out.write(v >> 8);
        out.write(v);
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null || query.isEmpty() ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("status", "ok").put("data", data);
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("status", "error").put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sendJson(HttpExchange exchange, int status, JSONObject json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

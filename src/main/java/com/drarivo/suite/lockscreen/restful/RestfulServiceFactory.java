/*
 * Turns each call on a proxy into one HTTP exchange. invoke reads the Api annotation and builds
 * the relative address, with either a query string or a form body. It may answer a RequestCallback
 * at once from the cache, then hands the exchange to a shared pool of two threads. The worker's
 * Answer goes back through a main-looper Handler to deliver, which checks cancellation, parses and
 * converts the JSON, stores the raw body in the cache under the relative address, and calls the
 * matching callback method. Because the cache key includes the query, the same call with other
 * arguments is a separate entry.
 */
package com.drarivo.suite.lockscreen.restful;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.zuiapps.common.requestcache.RequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes a working object of an API interface such as {@link RestfulRequest}: each call is sent with
 * HttpURLConnection on a worker thread, and its answer reaches the callback on the main thread. A
 * factory with a cache also keeps each successful answer and hands it to a {@link RequestCallback}
 * at once on the next same call, before the new answer arrives.
 */
public class RestfulServiceFactory implements InvocationHandler {

    /**
     * The base that get() hands to RestfulEndpoint; ServerConfig may replace its scheme and host
     * on each request.
     */
    public static final String BASE_URL = "http://lockscreen.example";

    /**
     * Shared by every factory, so at most two requests run at once and the rest wait in the queue.
     * The threads are daemons, so they do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "restful");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Built lazily by get() under the class lock, and never given a cache.
     */
    private static RestfulServiceFactory instance;

    private final RestfulEndpoint endpoint;
    /**
     * May be null; then nothing is read from or written to any cache.
     */
    private final SharedPreferences cache;

    public RestfulServiceFactory(RestfulEndpoint endpoint, SharedPreferences cache) {
        this.endpoint = endpoint;
        this.cache = cache;
    }

    /** The factory for the app's own API at {@link #BASE_URL}, without a cache. */
    public static synchronized RestfulServiceFactory get(Context context) {
        if (instance == null) {
            // RestfulEndpoint.create does not keep the context, so the first caller's context is
            // not held.
            instance = new RestfulServiceFactory(RestfulEndpoint.create(context, BASE_URL), null);
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        // Every interface call on the proxy lands in invoke below; one factory can serve any
        // number of proxies.
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, this));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // equals, hashCode and toString run on this factory itself, so a proxy compares and prints
        // as its factory does.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        // A method without Api gives null here, and the next line then throws; every interface
        // method called through the proxy needs the annotation.
        RestfulRequest.Api api = method.getAnnotation(RestfulRequest.Api.class);
        // The limit of 2 keeps everything after the first space as the path.
        String[] verbAndPath = api.value().split(" ", 2);
        String path = verbAndPath[1];
        StringBuilder params = new StringBuilder();
        File body = null;
        for (int i = 0; i < api.params().length; i++) {
            String name = api.params()[i];
            Object value = args[i];
            // A File is never encoded: it becomes the raw request body. With a file present, the
            // other params go into the query string, even for POST.
            if (value instanceof File) {
                body = (File) value;
            } else if (path.contains("{" + name + "}")) {
                // The placeholder takes the URL-encoded value, and that parameter is not repeated
                // in the query.
                path = path.replace("{" + name + "}", encode(value));
            } else if (value != null) {
                // A null value is skipped here, so queryImagesWithHotContribute with a null
                // sinceId sends no since_id at all.
                params.append(params.length() == 0 ? "" : "&").append(name).append('=').append(encode(value));
            }
        }
        boolean post = "POST".equals(verbAndPath[0]);
        // A POST without a file sends its params as a form body, so the path alone is the relative
        // address; every other call appends them after '?'. Example: commitContribution gives
        // "/api/contributions" with the form "image_url=...&description=...", while uploadImage
        // gives "/api/contributions/upload" with the file as the body. This string is also the
        // cache key.
        String relative = (post && body == null) || params.length() == 0 ? path : path + "?" + params;
        // The callback is always the last argument, whether or not Api lists a name for it.
        Object callback = args[args.length - 1];
        // The declared generic type, such as RequestCallback<List<RecommendedAppModel>>, later
        // tells convert what to build.
        Type resultType = method.getGenericParameterTypes()[args.length - 1];

        // Only a RequestCallback is served from the cache; a CancelableCallback always waits for
        // the network.
        if (cache != null && callback instanceof RequestCallback && cache.contains(relative)) {
            Object cached = null;
            try {
                cached = result(callback, resultType, new JSONObject(cache.getString(relative, "")));
            } catch (Exception e) {
                // An entry that no longer parses or converts is dropped so it is not tried again.
                cache.edit().remove(relative).apply();
            }
            if (cached != null) {
                // Runs on the calling thread before the request is even queued. finished=false
                // withholds onFinish, because the network answer will still arrive and end with
                // onFinish.
                succeed(callback, cached, false);
            }
        }
        // Copied into effectively final locals for the lambda. form is non-null only for a POST
        // without a file.
        String form = post && body == null ? params.toString() : null;
        File file = body;
        EXECUTOR.execute(() -> {
            // Runs on a worker thread. The base address is read here, at send time, so a
            // ServerConfig change made after invoke still applies.
            Answer answer = send(verbAndPath[0], endpoint.getUrl() + relative, form, file);
            // Every outcome, failures included, is posted to the main looper, so callback methods
            // always run on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> deliver(callback, resultType, relative, answer));
        });
        // The interface methods return void, so there is nothing to return.
        return null;
    }

    private static String encode(Object value) {
        // String.valueOf turns null into the text "null"; this only happens for a placeholder,
        // since null query values are skipped earlier.
        return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
    }

    /** The status and body of an answer, or the error that kept it from coming. */
    static class Answer {
        /**
         * Stays 0 when the exchange failed before a status arrived; body then stays null and error
         * is set.
         */
        int status;
        String body;
        Exception error;
    }

    /**
     * Blocking, so it must run off the main thread. It always returns an Answer: any exception is
     * stored in error instead of being thrown, including a connect timeout (10 s), a read timeout
     * (20 s) or a missing file.
     */
    static Answer send(String verb, String url, String form, File file) {
        Answer answer = new Answer();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod(verb);
            // The output stream is opened only when there is something to send, so GET calls never
            // write a body.
            if (form != null || file != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        file != null ? "application/octet-stream" : "application/x-www-form-urlencoded");
                // Closing the output before getResponseCode completes the upload.
                try (OutputStream out = connection.getOutputStream()) {
                    if (file != null) {
                        try (InputStream in = new FileInputStream(file)) {
                            in.transferTo(out);
                        }
                    } else {
                        out.write(form.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            answer.status = connection.getResponseCode();
            // A status of 400 or above carries its body on the error stream, which may be null;
            // then the body is read as empty.
            InputStream in = answer.status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    stream.transferTo(bytes);
                }
            }
            // Without an exception the body is never null, only possibly "".
            answer.body = bytes.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            answer.error = e;
        } finally {
            if (connection != null) {
                // The connection is released on success and failure alike.
                connection.disconnect();
            }
        }
        return answer;
    }

    /**
     * Runs on the main thread. The outcomes are checked in order: canceled gives nothing; no
     * error, a status below 300 and a body that converts give cache and success; anything else
     * gives a failure report.
     */
    private void deliver(Object callback, Type resultType, String relative, Answer answer) {
        // A canceled CancelableCallback receives nothing, and its answer is not cached either.
        if (callback instanceof CancelableCallback && ((CancelableCallback<?>) callback).isCanceled()) {
            return;
        }
        Exception error = answer.error;
        if (error == null && answer.status < 300) {
            Object result = null;
            try {
                // A body that is not JSON, or that cannot be converted, becomes an error, so it
                // reaches onFailure rather than onError.
                result = result(callback, resultType, new JSONObject(answer.body));
            } catch (Exception e) {
                error = e;
            }
            if (error == null) {
                if (cache != null) {
                    // The raw body is cached, not the converted result, so a later cache hit
                    // converts it again for the same callback type.
                    cache.edit().putString(relative, answer.body).apply();
                }
                succeed(callback, result, true);
                return;
            }
        }
        // The server's "message" replaces the body when there is one. Example: a 404 with the body
        // {"message":"not found"} gives onError(404, "not found"); a plain-text body is passed on
        // as it is.
        String message = error != null ? String.valueOf(error.getMessage()) : answer.body;
        // The body is used only when there was no exception; the '{' check keeps plain text from
        // being parsed.
        if (error == null && answer.body.startsWith("{")) {
            try {
                message = new JSONObject(answer.body).optString("message", message);
            } catch (Exception e) {
                // the body itself is the message
            }
        }
        if (callback instanceof CancelableCallback) {
            CancelableCallback<?> cancelable = (CancelableCallback<?>) callback;
            if (error != null) {
                cancelable.onFailure(error);
            } else {
                cancelable.onError(answer.status, message);
            }
        } else {
            RequestCallback<?> requestCallback = (RequestCallback<?>) callback;
            // A RequestCallback has only onFailure, so an HTTP status is wrapped as an IOException
            // such as "HTTP 500", with the server's message passed beside it.
            requestCallback.onFailure(error != null ? error : new IOException("HTTP " + answer.status), message);
            // onFinish follows every network outcome for a RequestCallback, success or failure.
            requestCallback.onFinish();
        }
    }

    /** What the callback receives: the JSON answer, or for a RequestCallback what its type asks for. */
    private static Object result(Object callback, Type resultType, JSONObject answer) throws Exception {
        if (callback instanceof RequestCallback) {
            // The type argument X of RequestCallback<X> decides the conversion; a callback
            // parameter declared without a type argument fails this cast.
            return convert(((ParameterizedType) resultType).getActualTypeArguments()[0], answer);
        }
        // A CancelableCallback always gets the whole JSON object, envelope included.
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static void succeed(Object callback, Object result, boolean finished) {
        if (callback instanceof CancelableCallback) {
            ((CancelableCallback<Object>) callback).onSuccess(result);
        } else {
            RequestCallback<Object> requestCallback = (RequestCallback<Object>) callback;
            requestCallback.onSuccess(result);
            if (finished) {
                requestCallback.onFinish();
            }
        }
    }

    /**
     * Turns an answer into what a RequestCallback asks for: the answer itself for JSONObject, a model
     * made by its JSONObject constructor from "data", or a list of models from the first array in
     * "data".
     */
    static Object convert(Type type, JSONObject answer) throws Exception {
        if (type == JSONObject.class) {
            // Asking for JSONObject returns the answer unchanged, "status" included.
            return answer;
        }
        // get throws when "data" is missing, which ends as onFailure or as a dropped cache entry.
        Object data = answer.get("data");
        if (!(type instanceof ParameterizedType)) {
            // A plain class needs a public constructor taking a JSONObject; data that is not an
            // object fails the cast.
            return ((Class<?>) type).getConstructor(JSONObject.class).newInstance((JSONObject) data);
        }
        // Only one level of type argument is read: List<Item> works, a nested generic does not.
        Class<?> item = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
        JSONArray array = data instanceof JSONArray ? (JSONArray) data : null;
        JSONArray names = data instanceof JSONObject ? ((JSONObject) data).names() : null;
        // When data is an object, its first field holding an array is used, in the order names()
        // lists the fields. Example: {"apps":[...],"page":1} yields the apps array.
        for (int i = 0; array == null && names != null && i < names.length(); i++) {
            array = ((JSONObject) data).optJSONArray(names.getString(i));
        }
        List<Object> list = new ArrayList<>();
        // When no array is found the result is an empty list, not an error; every element must be
        // a JSON object.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(item.getConstructor(JSONObject.class).newInstance(array.getJSONObject(i)));
        }
        return list;
    }
}

/*
 * Process-wide singleton that sends web-page shares to WeChat and routes the answers back.
 * sendWebpage builds the message with a small JPEG thumbnail and names it with a time-based
 * transaction. It parks the listener under that transaction in waiting, then sends. Later the
 * entry activity passes WeChat's intent to handleWeChatIntent, the SDK calls the activity's
 * onResp, and onWeChatResponse takes the listener out of waiting and reports success or failure.
 * Because waiting lives in this single instance, answers reach only listeners registered through
 * getInstance.
 */
package com.drarivo.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.drarivo.share.callback.ShareCallback;
import com.drarivo.share.callback.model.ShareResult;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Shares web pages. WeChat (Moments or one friend) gets the request through its API; its answer
 * comes back later through the app's WeChat entry activity (handleWeChatIntent, onWeChatResponse)
 * and reaches the listener waiting under that transaction. Qzone and Weibo are not available: their
 * requests are logged and the listener hears onUnavailable.
 */
public class ShareManager {

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String TAG = "ShareManager";
    private static final int THUMB_SIZE = 100;

    /**
     * Created on the first getInstance call and never replaced; the context passed to later calls
     * is not used.
     */
    private static ShareManager instance;

    private final Context context;
    private final IWXAPI wxApi;
    /**
     * Maps a transaction to the listener of a share that was sent and not yet answered. An entry
     * leaves only when its answer arrives or the send fails.
     */
    private final Map<String, ShareListener> waiting = new HashMap<String, ShareListener>();

    /**
     * The answer to a share.
     */
    public static class ShareResponse extends ShareResult {
        public ShareResponse(String transaction, int code) {
            super(transaction, code);
        }
    }

    private ShareManager(Context context) {
        // Holds the application context, so the singleton keeps no reference to whichever activity
        // first called getInstance.
        this.context = context.getApplicationContext();
        wxApi = WXAPIFactory.createWXAPI(this.context, WECHAT_APP_ID, false);
    }

    public static synchronized ShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShareManager(context);
        }
        return instance;
    }

    /** Whether the app registers with WeChat, which needs WeChat installed. */
    public boolean getRegAppResult() {
        return wxApi.registerApp(WECHAT_APP_ID);
    }

    /** Shares to WeChat Moments; returns the transaction the answer will carry, or null if not sent. */
    public String shareWebpageToMoments(int thumbRes, String title, String description, String url,
                                        ShareListener listener) {
        return sendWebpage(SendMessageToWX.Req.WXSceneTimeline, thumbRes, title, description, url, listener);
    }

    /** Shares to one WeChat friend; returns the transaction the answer will carry, or null if not sent. */
    public String shareWebpageToFriend(int thumbRes, String title, String description, String url,
                                       ShareListener listener) {
        return sendWebpage(SendMessageToWX.Req.WXSceneSession, thumbRes, title, description, url, listener);
    }

    /**
     * Callback-style variant: the wrapper sends a cancel to onShareCancel, and the transaction is
     * not returned.
     */
    public void shareWebPageToWechatMoments(int thumbRes, String title, String description, String url,
                                            ShareCallback callback) {
        sendWebpage(SendMessageToWX.Req.WXSceneTimeline, thumbRes, title, description, url,
                new CallbackShareListener(callback));
    }

    public void shareToQzone(Activity activity, String title, String summary, String url, String imageUrl,
                             String localImagePath, ShareListener listener) {
        // Nothing is sent; the listener hears onUnavailable synchronously, before this method
        // returns.
        Log.i(TAG, "Qzone share not available: " + title + " " + url);
        listener.onUnavailable();
    }

    public void shareToWeibo(String text, Bitmap image, ShareListener listener) {
        Log.i(TAG, "Weibo share not available: " + text);
        listener.onUnavailable();
    }

    /** Reads the answer WeChat delivered to the entry activity and hands it to handler. */
    public boolean handleWeChatIntent(Intent intent, IWXAPIEventHandler handler) {
        return wxApi.handleIntent(intent, handler);
    }

    /** Passes WeChat's answer to the listener waiting for it and returns it. */
    public ShareResult onWeChatResponse(BaseResp resp) {
        // The response is built and returned even when no listener is waiting, so the entry
        // activity can still post it to the event bus.
        ShareResponse response = new ShareResponse(resp.transaction, resp.errCode);
        // remove, not get: a second answer with the same transaction finds no listener, so no
        // listener is told twice.
        ShareListener listener = waiting.remove(resp.transaction);
        if (listener != null) {
            if (response.isSuccess()) {
                listener.onShareSuccess(response);
            } else {
                listener.onShareFailure(response);
            }
        }
        return response;
    }

    private String sendWebpage(int scene, int thumbRes, String title, String description, String url,
                               ShareListener listener) {
        // Checked first, so when WeChat is missing nothing is stored in waiting and the caller
        // gets null.
        if (!wxApi.isWXAppInstalled()) {
            listener.onUnavailable();
            return null;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        message.thumbData = thumbnail(thumbRes);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Example: a send at 12345 ms gets the transaction "webpage12345", and WeChat's answer
        // carries the same string back.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // Registered before sending and removed again if sendReq reports failure, so waiting keeps
        // only shares that actually went out.
        waiting.put(req.transaction, listener);
        if (!wxApi.sendReq(req)) {
            waiting.remove(req.transaction);
            listener.onUnavailable();
            return null;
        }
        return req.transaction;
    }

    /**
     * Decodes the resource and scales it to a THUMB_SIZE square without keeping the aspect ratio,
     * then compresses it as JPEG at quality 85. A resource that cannot be decoded gives null, and
     * the message's thumbData stays null.
     */
    private byte[] thumbnail(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            return null;
        }
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}

// Stands in for the WeChat Open SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), which no registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the app's WeChat handle. This stand-in speaks no WeChat protocol: it records each request it
 * is given, reports WeChat installed only when the WeChat package is on the device, and answers
 * nothing itself; an answer comes only in an intent WeChat sends (handleIntent).
 */
public final class WXAPIFactory {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static final List<BaseReq> SENT = new ArrayList<BaseReq>();

    private WXAPIFactory() {
    }

    /**
     * The appId and checkSignature arguments are ignored here, whereas the SDK keeps the app id
     * and can check WeChat's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext());
    }

    /** The requests handed to sendReq so far, oldest first. */
    public static List<BaseReq> getSentRequests() {
        return SENT;
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            // Nothing is registered: this only reports whether WeChat is installed, where the SDK
            // tells WeChat about the app id.
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            SENT.add(req);
            return isWXAppInstalled();
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || extras.getInt("_wxapi_command_type") != SendMessageToWX.COMMAND_TYPE) {
                return false;
            }
            handler.onResp(new SendMessageToWX.Resp(extras));
            return true;
        }

        @Override
        public boolean openWXApp() {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
            if (intent == null) {
                return false;
            }
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }
    }
}

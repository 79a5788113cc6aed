// Stands in for the WeChat Open SDK's IWXAPI (com.tencent.mm.sdk.openapi), which no registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * The app's handle on WeChat.
 */
public interface IWXAPI {

    /** Registers the app id with WeChat; false when WeChat is not installed. */
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Hands a request to WeChat; false when it cannot be delivered. */
    boolean sendReq(BaseReq req);

    /** Reads the answer WeChat put into an intent and passes it to handler; false if there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** Starts WeChat; false when it is not installed. */
    boolean openWXApp();
}

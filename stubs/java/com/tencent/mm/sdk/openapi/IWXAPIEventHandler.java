// Stands in for the WeChat Open SDK's IWXAPIEventHandler (com.tencent.mm.sdk.openapi), which no registry serves.
package com.tencent.mm.sdk.openapi;

/**
 * Receives what WeChat sends the app: its requests and its answers to the app's requests.
 */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}

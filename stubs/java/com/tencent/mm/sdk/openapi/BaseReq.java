// Stands in for the WeChat Open SDK's BaseReq (com.tencent.mm.sdk.openapi), which no registry serves.
package com.tencent.mm.sdk.openapi;

/**
 * A request to WeChat; its answer carries the same transaction.
 */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}

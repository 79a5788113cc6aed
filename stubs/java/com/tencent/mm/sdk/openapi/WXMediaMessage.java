// Stands in for the WeChat Open SDK's WXMediaMessage (com.tencent.mm.sdk.openapi), which no registry serves.
package com.tencent.mm.sdk.openapi;

/**
 * A message to share: title, description, thumbnail and the shared object.
 */
public class WXMediaMessage {

    /** What a message shares (a web page, ...). */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}

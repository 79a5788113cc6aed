// Stands in for the WeChat Open SDK's SendMessageToWX (com.tencent.mm.sdk.openapi), which no registry serves.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * Sending a message to a WeChat chat or to Moments, and WeChat's answer.
 */
public final class SendMessageToWX {

    /** The command type of this exchange in WeChat's intents. */
    public static final int COMMAND_TYPE = 2;

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return COMMAND_TYPE;
        }
    }

    public static class Resp extends BaseResp {
        public Resp(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return COMMAND_TYPE;
        }
    }
}

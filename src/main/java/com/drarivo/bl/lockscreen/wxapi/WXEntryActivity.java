/*
 * Receives the intents WeChat sends back after a share, whether they start the activity or reach a
 * running instance. Each intent goes to ShareManager, whose SDK handle reads it and calls onResp
 * on this activity. The activity finishes right after each intent.
 */
package com.drarivo.bl.lockscreen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drarivo.share.callback.model.ShareResult;
import com.drarivo.share.core.ShareManager;
import com.drarivo.suite.lockscreen.event.AppEventBus;
import com.drarivo.suite.lockscreen.event.events.WeixinShareStateEvent;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * Where WeChat delivers its answer to a share (WeChat opens this activity by its fixed name). The
 * answer goes to the share's listener and, as a WeixinShareStateEvent, to the app's bus.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        ShareManager.getInstance(this).handleWeChatIntent(intent, this);
        // Finishing straight after handing the intent on means the activity never stays on screen;
        // it sets no layout.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // onWeChatResponse notifies and removes the listener waiting under this transaction first;
        // the bus post below still happens when no listener was waiting.
        ShareResult result = ShareManager.getInstance(this).onWeChatResponse(resp);
        AppEventBus.getInstance().post(new WeixinShareStateEvent(result.isSuccess(), result.getTransaction()));
    }
}

/*
 * Shows the red-packet tips layout and makes a WeChat API object for the app id. It hands the QR
 * image's long press to RedPacketQrLongClickListener, which is given this activity.
 */
package com.drarivo.suite.lockscreen.activity;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.share.core.ShareManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The red-packet tips and the app's WeChat QR code; a long press on the code shares the app and
 * opens WeChat.
 */
public class SettingRedPacketRaidersActivity extends BaseActivity {

    IWXAPI wxApi;

    @Override
    protected void initViews() {
        setContentView(R.layout.setting_red_packet_raiders_activity);
        wxApi = WXAPIFactory.createWXAPI(this, ShareManager.WECHAT_APP_ID, false);
        findViewById(R.id.img_qr).setOnLongClickListener(new RedPacketQrLongClickListener(this));
    }
}

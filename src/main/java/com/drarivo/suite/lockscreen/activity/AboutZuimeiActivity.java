/*
 * About screen built on BaseActivity. initViews fills the content area between the bars with the
 * about layout and hooks the email and WeChat rows to their click listeners, each of which holds
 * this activity.
 */
package com.drarivo.suite.lockscreen.activity;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.share.core.ShareManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Contact and feedback: the makers' email address and WeChat account.
 */
public class AboutZuimeiActivity extends BaseActivity {

    IWXAPI wxApi;

    @Override
    protected void initViews() {
        setContentView(R.layout.about_activity);
        wxApi = WXAPIFactory.createWXAPI(this, ShareManager.WECHAT_APP_ID, false);
        findViewById(R.id.about_email).setOnClickListener(new EmailContactClickListener(this));
        findViewById(R.id.about_weixin).setOnClickListener(new WeChatCopyClickListener(this));
    }
}

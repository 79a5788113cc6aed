/*
 * The confirm button of the go-to-WeChat dialog. It reaches the screen through the activity of the
 * WeChatCopyClickListener that owns it.
 */
package com.drarivo.suite.lockscreen.activity;

import android.content.DialogInterface;

import com.drarivo.suite.lockscreen.utils.NotificationSettingsUtils;

/**
 * Opens WeChat, where the copied account can be pasted.
 */
class GoToWeChatConfirmListener implements DialogInterface.OnClickListener {

    final WeChatCopyClickListener owner;

    GoToWeChatConfirmListener(WeChatCopyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before WeChat opens, so it is not left showing when the user comes
        // back.
        dialog.dismiss();
        NotificationSettingsUtils.openWeChat(owner.activity);
    }
}

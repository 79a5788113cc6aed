/*
 * Belongs to a WeChatCopyClickListener. It only dismisses the dialog and opens nothing.
 */
package com.drarivo.suite.lockscreen.activity;

import android.content.DialogInterface;

/**
 * Closes the "go to WeChat" dialog; the account stays copied.
 */
class GoToWeChatCancelListener implements DialogInterface.OnClickListener {

    final WeChatCopyClickListener owner;

    GoToWeChatCancelListener(WeChatCopyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Copies the weixin_account string to the clipboard. If WeChat is not installed it then shows a
 * short toast; if it is, it shows an alert dialog whose cancel and confirm buttons get
 * GoToWeChatCancelListener and GoToWeChatConfirmListener, each built with this listener.
 */
package com.drarivo.suite.lockscreen.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.drarivo.bl.lockscreen.R;

class WeChatCopyClickListener implements View.OnClickListener {

    final AboutZuimeiActivity activity;

    WeChatCopyClickListener(AboutZuimeiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, activity.getString(R.string.weixin_account)));

        // The copy happens before the check, so the account is on the clipboard in both branches.
        if (!activity.wxApi.isWXAppInstalled()) {
            Toast.makeText(activity.getContext(), activity.getString(R.string.clip_weixin_success), Toast.LENGTH_SHORT).show();
        } else {
            // The dialog uses the alert_dialog_style theme and is created and shown in one chain.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.getContext(), R.style.alert_dialog_style);
            builder.setTitle(activity.getString(R.string.warn_title))
                    .setMessage(activity.getString(R.string.clip_weixin_success_go_to_weixin))
                    .setNegativeButton(R.string.cancel, new GoToWeChatCancelListener(this))
                    .setPositiveButton(R.string.confirm, new GoToWeChatConfirmListener(this))
                    .create()
                    .show();
        }
    }
}

/*
 * Opens a mail composer addressed to the nice_lock_screen_email string, using ACTION_SENDTO with a
 * mailto URI. If starting it throws, for example when no app handles mailto, the address is copied
 * to the clipboard as plain text and a short toast is shown instead.
 */
package com.drarivo.suite.lockscreen.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.drarivo.bl.lockscreen.R;

class EmailContactClickListener implements View.OnClickListener {

    final AboutZuimeiActivity activity;

    EmailContactClickListener(AboutZuimeiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.nice_lock_screen_email)));
            activity.startActivity(data);
        } catch (Exception e) {
            // Any exception, not only a missing handler, leads to this clipboard fallback.
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, activity.getString(R.string.nice_lock_screen_email)));
            Toast.makeText(activity.getContext(), activity.getString(R.string.clip_weixin_success), Toast.LENGTH_SHORT).show();

        }
    }
}

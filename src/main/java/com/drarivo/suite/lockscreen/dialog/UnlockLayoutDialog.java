/*
 * Builds its title-less content in the constructor and sets one UnlockButtonClickListener on both
 * buttons. showMessage fills the message and confirm text, shows or hides cancel, and then shows
 * the dialog. The same dialog can therefore be shown again with new text.
 */
package com.drarivo.suite.lockscreen.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;

/**
 * Tells how a locked layout is unlocked (a share, or downloading a promoted app). Both buttons
 * report to the OnButtonClickListener; cancel (R.id.share_btn_cancel) also closes the dialog, and
 * the confirm button (R.id.share_btn_ok) leaves closing to the listener.
 */
public class UnlockLayoutDialog extends AppDownloadDialog {

    /** Hears a tap on one of the dialog's buttons. */
    public interface OnButtonClickListener {
        void onClick(View v);
    }

    /**
     * Package-private so the shared click listener reads it at tap time.
     */
    OnButtonClickListener listener;

    public UnlockLayoutDialog(Context context) {
        super(context);
        // Has to come before setContentView; requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unlock_layout_dialog);
        UnlockButtonClickListener click = new UnlockButtonClickListener(this);
        findViewById(R.id.share_btn_ok).setOnClickListener(click);
        findViewById(R.id.share_btn_cancel).setOnClickListener(click);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /** Shows the message with the default confirm word; showCancel adds the cancel button. */
    public void showMessage(String message, boolean showCancel) {
        showMessage(message, showCancel, getContext().getString(R.string.unlock_layout_dialog_ok));
    }

    public void showMessage(String message, boolean showCancel, String okText) {
        ((TextView) findViewById(R.id.unlock_dialog_message)).setText(message);
        ((Button) findViewById(R.id.share_btn_ok)).setText(okText);
        // GONE takes the cancel button out of the layout instead of leaving an empty space.
        findViewById(R.id.share_btn_cancel).setVisibility(showCancel ? View.VISIBLE : View.GONE);
        show();
    }
}

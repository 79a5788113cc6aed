/*
 * Builds a two-button dialog from a fixed layout and looks up its title, message, description and
 * button views once in the base constructor. That constructor also gives both buttons a
 * dismiss-only default. The Type constructor fills in the words for a known type and replaces both
 * listeners with ones that close the dialog, then report to the callback. setTitle with a resource
 * id is overridden to write into the layout's own title view, because the window's title bar is
 * removed.
 */
package com.drarivo.suite.lockscreen.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

/**
 * A dialog with an optional title, a message, an optional description and confirm / cancel
 * buttons. A button without a listener just closes the dialog; an empty cancel text hides cancel.
 * Built from a {@link Type}, the dialog fills in its own words and reports to a {@link Callback}.
 */
public class ConfirmDialog extends Dialog {

    /** Dialogs that know their own words. */
    public enum Type {
        /** Asks before a picture is uploaded for processing; confirming is remembered. */
        ImageUp
    }

    /** The answer to a dialog built from a type; the dialog closes either way. */
    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    private final TextView titleView;
    private final TextView messageView;
    private final TextView descriptionView;
    private final Button confirmButton;
    private final Button cancelButton;

    public ConfirmDialog(Context context) {
        super(context);
        // Must come before setContentView, because the platform refuses window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);
        titleView = (TextView) findViewById(R.id.confirm_dialog_title);
        messageView = (TextView) findViewById(R.id.confirm_dialog_message);
        descriptionView = (TextView) findViewById(R.id.confirm_dialog_description);
        confirmButton = (Button) findViewById(R.id.confirm_dialog_confirm);
        cancelButton = (Button) findViewById(R.id.confirm_dialog_cancel);
        // Passing null installs the dismiss-only default, so both buttons close the dialog even if
        // no caller sets a listener.
        setOnConfirmClickListener(null);
        setOnCancelClickListener(null);
    }

    public ConfirmDialog(Context context, final Type type, final Callback callback) {
        this(context);
        if (type == Type.ImageUp) {
            // This goes to the override below, so the text lands in the layout's title view and
            // makes that view visible.
            setTitle(R.string.image_upload_title);
            setMessage(R.string.image_upload_message);
        }
        setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == Type.ImageUp) {
                    // Acceptance is stored only on confirm; cancelling leaves the stored flag as
                    // it was.
                    GuideFlagStore.setAcceptedImageUpload(true);
                }
                // The dialog is closed before the callback runs. The callback is called without a
                // null check, so it must be given.
                dismiss();
                callback.onConfirm();
            }
        });
        setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onCancel();
            }
        });
    }

    @Override
    public void setTitle(int titleId) {
        // Any setTitle with an id also makes the title view visible; nothing in this class hides
        // it again.
        titleView.setText(titleId);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(int messageId) {
        messageView.setText(messageId);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
        // A null or empty description hides the view, so it takes no space in the dialog.
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
    }

    public void setConfirmText(int textId) {
        confirmButton.setText(textId);
    }

    public void setCancelText(int textId) {
        setCancelText(getContext().getString(textId));
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
        // A null or empty text removes cancel from the layout, leaving only confirm.
        cancelButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setConfirmDrawable(int drawableId) {
        confirmButton.setBackgroundResource(drawableId);
    }

    public void setCancelDrawable(int drawableId) {
        cancelButton.setBackgroundResource(drawableId);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        // Null restores the dismiss-only default rather than leaving the button without a
        // listener.
        confirmButton.setOnClickListener(listener != null ? listener : new DismissClickListener(this));
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener != null ? listener : new DismissClickListener(this));
    }
}

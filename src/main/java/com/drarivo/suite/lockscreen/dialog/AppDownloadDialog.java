/*
 * A plain Dialog on the given context, plus the Listener interface for the download, cancel and
 * dismiss answers; it wires no listener itself.
 */
package com.drarivo.suite.lockscreen.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that offers to download an app; a Listener handles the choice.
 */
public class AppDownloadDialog extends Dialog {

    /** The user's answer to the offer. */
    public interface Listener {
        void onDownload();

        void onCancel();

        void onDismiss();
    }

    public AppDownloadDialog(Context context) {
        super(context);
    }
}

/*
 * The card that follows a successful commit. start builds it in advance, show puts it over the
 * screen, and its two buttons go to the listener.
 */
package com.drarivo.suite.lockscreen.view.wallpaper.contribute;

import android.content.Context;
import android.view.ViewGroup;

import com.drarivo.bl.lockscreen.R;

/**
 * The card shown once the contribution is committed: it is shown to others after the server's
 * check. Confirming finishes the contribution, cancelling leaves without setting the wallpaper.
 */
public class ContributeCheckView extends ContributeOverlay {

    /** Its two buttons. */
    public interface ContributeCheckViewListener {
        void onCancelClicked();

        void onConfirmClicked();
    }

    private final ViewGroup root;
    private ContributeCheckViewListener listener;

    public ContributeCheckView(Context context, ViewGroup root) {
        super(R.string.contribute_check_title, R.string.contribute_check_message, R.string.confirm);
        this.root = root;
    }

    public void setListener(ContributeCheckViewListener listener) {
        this.listener = listener;
    }

    /** Makes the card ready; the upload view shows it when the commit succeeds. */
    public void start() {
        // Building only once; later builds return at once in ContributeOverlay.
        build(root);
    }

    /** Shows the card over the whole screen, the preview too. */
    void show() {
        show(root);
        // Raises root above its siblings in its own parent, so the card also covers views added
        // there later, such as the preview.
        root.bringToFront();
    }

    @Override
    void onButtonClicked(boolean confirm) {
        if (confirm) {
            // The listener is called without a null check, so it must be set before the card
            // shows.
            listener.onConfirmClicked();
        } else {
            listener.onCancelClicked();
        }
    }
}

/*
 * Confirms giving up with a card shown in root. Both buttons close it, and only confirm reaches
 * the listener.
 */
package com.drarivo.suite.lockscreen.view.wallpaper.contribute;

import android.content.Context;
import android.view.ViewGroup;

import com.drarivo.bl.lockscreen.R;

/**
 * Asks whether to give up a contribution that is being committed. Its cancel button and the back
 * key close it.
 */
public class ContributeConfirmView extends ContributeOverlay {

    /** Giving up was confirmed. */
    public interface ContributeConfirmViewListener {
        void onConfirmClicked();
    }

    private final ViewGroup root;
    private ContributeConfirmViewListener listener;

    public ContributeConfirmView(Context context, ViewGroup root) {
        super(R.string.contribute_give_up_title, R.string.contribute_give_up_message, R.string.confirm);
        this.root = root;
    }

    public void setListener(ContributeConfirmViewListener listener) {
        this.listener = listener;
    }

    public void show() {
        show(root);
    }

    /** The back key closes the card while it shows. */
    public boolean canGoBack() {
        // Reports only whether the card is on screen; the host decides what the back key then
        // does.
        return isShowing();
    }

    @Override
    void onButtonClicked(boolean confirm) {
        // The card is removed before the listener runs, so it is gone whatever the listener then
        // does.
        dismiss();
        if (confirm) {
            listener.onConfirmClicked();
        }
    }
}

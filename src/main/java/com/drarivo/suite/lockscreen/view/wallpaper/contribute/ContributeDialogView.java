/*
 * A card with only a cancel button, shown while a request runs; the host uses handleBack to keep
 * the back key from acting meanwhile.
 */
package com.drarivo.suite.lockscreen.view.wallpaper.contribute;

import com.drarivo.bl.lockscreen.R;

/**
 * The progress card shown while the picture is sent (and while a resubmitted contribution is
 * committed); its cancel button gives up the contribution, the back key is kept from the screen.
 */
public class ContributeDialogView extends ContributeOverlay {

    /** Its cancel button. */
    public interface ContributeDialogViewListener {
        void onCancelClicked();
    }

    private ContributeDialogViewListener listener;

    public ContributeDialogView() {
        // A confirmTextId of 0 hides the confirm button, so only cancel can be clicked and
        // onButtonClicked ignores its flag.
        super(R.string.contribute_sending_title, R.string.contribute_sending_message, 0);
    }

    public void setListener(ContributeDialogViewListener listener) {
        this.listener = listener;
    }

    /** Takes the card away. */
    public void shrink() {
        // Does nothing when the card is not showing, since dismiss checks first.
        dismiss();
    }

    /** True (the key is used up) while the card shows. */
    public boolean handleBack() {
        return isShowing();
    }

    @Override
    void onButtonClicked(boolean confirm) {
        // Called without a null check, so setListener must come first.
        listener.onCancelClicked();
    }
}

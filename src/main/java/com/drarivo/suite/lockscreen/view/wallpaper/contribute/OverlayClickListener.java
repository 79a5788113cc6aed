/*
 * Routes a tap on either dialog-card button to the overlay, which receives true only for the
 * confirm button's id and false for any other view.
 */
package com.drarivo.suite.lockscreen.view.wallpaper.contribute;

import android.view.View;

import com.drarivo.bl.lockscreen.R;

/**
 * The cancel and confirm buttons of a contribute dialog card.
 */
class OverlayClickListener implements View.OnClickListener {
    final ContributeOverlay overlay;

    OverlayClickListener(ContributeOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        overlay.onButtonClicked(view.getId() == R.id.confirm_dialog_confirm);
    }
}

/*
 * Forwards a tap on the preview's buttons to the preview view as a flag that is true only for the
 * confirm button's id and false otherwise.
 */
package com.drarivo.suite.lockscreen.view.wallpaper.contribute;

import android.view.View;

import com.drarivo.bl.lockscreen.R;

/**
 * The cancel and confirm buttons of the contribute preview.
 */
class PreviewClickListener implements View.OnClickListener {
    final ContributePreviewView view;

    PreviewClickListener(ContributePreviewView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onButtonClicked(v.getId() == R.id.contribute_preview_confirm);
    }
}

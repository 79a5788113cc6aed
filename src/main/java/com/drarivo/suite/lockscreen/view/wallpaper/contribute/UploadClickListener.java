/*
 * Sends every tap it receives to the upload view's submit, whatever view was tapped; the view is
 * fixed at construction.
 */
package com.drarivo.suite.lockscreen.view.wallpaper.contribute;

import android.view.View;

/**
 * The submit button of the contribute editing step.
 */
class UploadClickListener implements View.OnClickListener {
    final ContributeUploadView view;

    UploadClickListener(ContributeUploadView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.submit();
    }
}

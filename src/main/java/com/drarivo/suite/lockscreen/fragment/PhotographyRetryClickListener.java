/*
 * Reloads page 1 with status views when the message text is tapped, unless that text is the
 * empty-data message.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.drarivo.bl.lockscreen.R;

/** A tap on the error text loads the first page again; a tap on the empty text does nothing. */
class PhotographyRetryClickListener implements View.OnClickListener {
    final WallpaperPhotographyFragment fragment;

    PhotographyRetryClickListener(WallpaperPhotographyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The shown text is matched against the empty_data_str resource as a substring. Any other
        // text, such as an error, triggers the reload.
        if (!fragment.messageText.getText().toString().contains(fragment.getOwnerActivity().getString(R.string.empty_data_str))) {
            fragment.loadPage(1, true);
        }
    }
}

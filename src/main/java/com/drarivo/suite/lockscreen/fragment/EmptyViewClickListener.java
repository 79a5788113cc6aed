/*
 * Retry handler on a font list's empty text.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.drarivo.bl.lockscreen.R;

/**
 * The empty text of a font list: a tap loads the list again.
 */
class EmptyViewClickListener implements View.OnClickListener {
    final FontListFragment fragment;

    EmptyViewClickListener(FontListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The loading text replaces the retry prompt before the new request starts.
        fragment.emptyView.setText(R.string.loading);
        fragment.loadFonts();
    }
}

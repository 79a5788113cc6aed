/*
 * Holds the adapter, theme and position of one row as it was bound. On a tap it forwards them,
 * with the tapped view, to the adapter's listener, which it reads at tap time. With no listener
 * set, the tap is dropped.
 */
package com.drarivo.suite.lockscreen.adapter;

import android.view.View;

import com.drarivo.suite.lockscreen.model.LockScreenTheme;

/**
 * Passes a tap on a layout row on to the adapter's OnItemClickListener.
 */
class LayoutThemeClickListener implements View.OnClickListener {

    final LayoutThemeAdapter adapter;
    final LockScreenTheme theme;
    final int position;

    LayoutThemeClickListener(LayoutThemeAdapter adapter, LockScreenTheme theme, int position) {
        this.adapter = adapter;
        this.theme = theme;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(v, theme, position);
        }
    }
}

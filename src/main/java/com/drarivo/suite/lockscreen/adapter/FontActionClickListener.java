/*
 * Keeps the font of the row it was bound to and hands it to the adapter's onAction; a new listener
 * is made on every bind.
 */
package com.drarivo.suite.lockscreen.adapter;

import android.view.View;

import com.xinmei365.fontsdk.bean.Font;

/**
 * The download / use button of a font row.
 */
class FontActionClickListener implements View.OnClickListener {
    final FontListAdapter adapter;
    final Font font;

    FontActionClickListener(FontListAdapter adapter, Font font) {
        this.adapter = adapter;
        this.font = font;
    }

    @Override
    public void onClick(View view) {
        adapter.onAction(font);
    }
}

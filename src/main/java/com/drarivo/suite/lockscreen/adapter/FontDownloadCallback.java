/*
 * Turns FontCenter's two outcomes into a single onDownloadEnded call with a success flag, and
 * drops the failure message. One callback serves any font, since the font comes with each result.
 */
package com.drarivo.suite.lockscreen.adapter;

import com.xinmei365.fontsdk.FontCenter;
import com.xinmei365.fontsdk.bean.Font;

/**
 * Tells the font rows that a download they started ended.
 */
class FontDownloadCallback implements FontCenter.FontDownloadCallBack {
    final FontListAdapter adapter;

    FontDownloadCallback(FontListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Font font) {
        adapter.onDownloadEnded(font, true);
    }

    @Override
    public void onFailure(Font font, String message) {
        adapter.onDownloadEnded(font, false);
    }
}

/*
 * Answer handler for the font SDK's list request for one category. On success it refills the
 * fragment's font list and refreshes the adapter; on failure it only changes the empty text.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.bl.lockscreen.R;
import com.xinmei365.fontsdk.FontCenter;
import com.xinmei365.fontsdk.bean.Font;

import java.util.List;

/**
 * Fills a font category's list with the server's downloadable fonts; a failure turns the empty
 * text into a retry prompt.
 */
class CategoryFontListCallback implements FontCenter.FontListCallBack {
    final FontListFragment fragment;

    CategoryFontListCallback(FontListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Font> list) {
        // Fonts that removeUndownloadable drops never reach the list, so an answer with none left
        // shows an empty list with the empty message.
        List<Font> fonts = fragment.removeUndownloadable(list);
        // The list is cleared before refilling, so a retried load does not add the same fonts
        // twice.
        fragment.fonts.clear();
        fragment.fonts.addAll(fonts);
        fragment.adapter.notifyDataSetChanged();
        // The null check lets an answer that arrives without an empty view still fill the list.
        if (fragment.emptyView != null) {
            fragment.emptyView.setText(R.string.font_list_empty);
        }
    }

    @Override
    public void onFailure(String message) {
        if (fragment.emptyView != null) {
            fragment.emptyView.setText(R.string.font_load_failed);
        }
    }
}

/*
 * Keeps two pieces of row state beside the font list. One is the key of the font in use, read from
 * GuideFlagStore once at construction and then changed only through setUsedFontKey. The other is
 * the set of keys of downloads in progress. getView derives each button's label and enabled state
 * from both, while onAction and onDownloadEnded change the download set and redraw the rows.
 */
package com.drarivo.suite.lockscreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.bus.event.FontDownloadedEvent;
import com.drarivo.suite.lockscreen.bus.event.FontUsedEvent;
import com.drarivo.suite.lockscreen.event.AppEventBus;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.xinmei365.fontsdk.FontCenter;
import com.xinmei365.fontsdk.bean.Font;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of fonts: each names its font and offers to download it, to use a downloaded one, or shows
 * the font in use. A finished download posts FontDownloadedEvent, using a font FontUsedEvent.
 */
public class FontListAdapter extends BaseAdapter {

    private final Context context;
    private final List<Font> fonts;
    /**
     * Keyed by font key, so a repeat tap on the same font adds no second entry; a key leaves the
     * set only when its download ends.
     */
    private final Set<String> downloading = new HashSet<String>();
    private String usedFontKey = GuideFlagStore.getDescriptionFontKey();

    public FontListAdapter(Context context, List<Font> fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    public void setUsedFontKey(String key) {
        usedFontKey = key;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Font getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.font_list_item, parent, false);
        Font font = fonts.get(position);
        ((TextView) view.findViewById(R.id.font_item_name)).setText(font.getFontName());
        Button action = (Button) view.findViewById(R.id.font_item_action);
        // A null usedFontKey matches no font.
        boolean used = font.getFontKey().equals(usedFontKey);
        boolean busy = downloading.contains(font.getFontKey());
        // In use wins over downloaded, and downloaded wins over busy. For example, a downloaded
        // font that is not in use shows font_use and stays enabled, while a missing font being
        // fetched shows font_downloading and is disabled.
        action.setText(used ? R.string.font_in_use : font.isDownloaded() ? R.string.font_use
                : busy ? R.string.font_downloading : R.string.font_download);
        action.setEnabled(!used && !busy);
        action.setOnClickListener(new FontActionClickListener(this, font));
        return view;
    }

    /** Uses a downloaded font, else downloads it. */
    final void onAction(Font font) {
        if (font.isDownloaded()) {
            // Stores the choice and posts the event but leaves usedFontKey as it is; rows show the
            // new font as in use only after setUsedFontKey and a redraw.
            GuideFlagStore.setDescriptionFontKey(font.getFontKey());
            AppEventBus.getInstance().post(new FontUsedEvent(font));
        } else {
            downloading.add(font.getFontKey());
            // Redraws first, so the row shows downloading and its button is disabled before the
            // download starts.
            notifyDataSetChanged();
            FontCenter.getInstance().downloadFont(font, new FontDownloadCallback(this));
        }
    }

    final void onDownloadEnded(Font font, boolean success) {
        // Runs for both outcomes, so either way the row leaves the downloading state, and its
        // button is enabled again unless the font is in use.
        downloading.remove(font.getFontKey());
        notifyDataSetChanged();
        if (success) {
            AppEventBus.getInstance().post(new FontDownloadedEvent());
        } else {
            GuideWindowUtils.showToast(R.string.font_download_failed);
        }
    }
}

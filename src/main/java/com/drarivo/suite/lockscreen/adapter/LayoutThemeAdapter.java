/*
 * Binds the themes list, kept as the caller passed it, to rows inflated from layout_theme_item.
 * Each bind sets the preview image and shows the lock icon only while the theme is locked. It also
 * checks the radio button from isChecked and gives the row a fresh LayoutThemeClickListener
 * carrying that theme and position.
 */
package com.drarivo.suite.lockscreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.model.LockScreenTheme;

import java.util.List;

/**
 * Rows of the layouts tab: each layout's preview, a lock mark while it is locked, and a check on
 * the chosen one. Tapping a row tells the OnItemClickListener.
 */
public class LayoutThemeAdapter extends BaseAdapter {

    /** Hears a tap on a row: its view, its theme and its position. */
    public interface OnItemClickListener {
        void onItemClick(View view, LockScreenTheme theme, int position);
    }

    private final LayoutInflater inflater;
    private final List<LockScreenTheme> themes;
    /**
     * Package-private so LayoutThemeClickListener reads it at tap time; a listener set after the
     * rows were bound still gets their taps.
     */
    OnItemClickListener listener;

    public LayoutThemeAdapter(Context context, List<LockScreenTheme> themes) {
        this.inflater = LayoutInflater.from(context);
        this.themes = themes;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public LockScreenTheme getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return themes.get(position).themeId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.layout_theme_item, parent, false);
        LockScreenTheme theme = themes.get(position);
        ((ImageView) row.findViewById(R.id.layout_theme_preview)).setImageResource(theme.imageResId);
        // INVISIBLE rather than GONE keeps the lock icon's space, so locked and unlocked rows keep
        // the same layout.
        row.findViewById(R.id.layout_theme_lock).setVisibility(theme.isLocked() ? View.VISIBLE : View.INVISIBLE);
        ((RadioButton) row.findViewById(R.id.layout_theme_check)).setChecked(theme.isChecked);
        // A new listener on every bind, because a recycled row must report its new theme and
        // position, not the ones it was first bound with.
        row.setOnClickListener(new LayoutThemeClickListener(this, theme, position));
        return row;
    }
}

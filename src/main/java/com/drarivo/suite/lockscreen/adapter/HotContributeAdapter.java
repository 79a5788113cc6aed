/*
 * Backs a list of wallpaper cards from one list that it owns. setWallpapers replaces the list's
 * contents and addWallpapers appends to it. Both end in notifyDataSetChanged and then onDataLoaded
 * on the action listener, so the listener runs after the list view already knows the new count.
 * getView reuses a recycled WallpaperCardView or makes a new one, then hands it the current
 * wallpaper and card listeners on every bind.
 */
package com.drarivo.suite.lockscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperCardView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpapers of a list page, one card each. A card's set button goes to wallpaperListener, a
 * tap on its image to the item listener; the action listener hears each time wallpapers are set
 * or added.
 */
public class HotContributeAdapter extends WallpaperItemAdapter {

    private final Context context;
    private final ImageLoader imageLoader;
    protected WallpaperCardView.WallpaperListener wallpaperListener;
    /**
     * Filled by addAll, so the wallpapers are copied in, and later changes to the caller's list do
     * not show here.
     */
    private final List<Wallpaper> wallpapers = new ArrayList<Wallpaper>();
    private WallpaperCardView.ContentListener itemListener;
    private AdapterListener actionListener;

    public HotContributeAdapter(Context context, ImageLoader imageLoader,
                                WallpaperCardView.WallpaperListener wallpaperListener) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.wallpaperListener = wallpaperListener;
    }

    public void setItemListener(WallpaperCardView.ContentListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setActionListener(AdapterListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setWallpapers(List<Wallpaper> list) {
        wallpapers.clear();
        // An empty list leaves the adapter empty, but it still notifies and fires onDataLoaded.
        addWallpapers(list);
    }

    public void addWallpapers(List<Wallpaper> list) {
        wallpapers.addAll(list);
        notifyDataSetChanged();
        if (actionListener != null) {
            actionListener.onDataLoaded();
        }
    }

    public Wallpaper getWallpaper(int position) {
        return wallpapers.get(position);
    }

    @Override
    public int getCount() {
        return wallpapers.size();
    }

    @Override
    public Object getItem(int position) {
        return wallpapers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids come from the wallpaper itself, not from its position.
        return wallpapers.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WallpaperCardView card = convertView instanceof WallpaperCardView
                ? (WallpaperCardView) convertView : new WallpaperCardView(context);
        // Listeners are set again on every bind, so a card recycled from before a setItemListener
        // call picks up the current listener.
        card.setWallpaperListener(wallpaperListener);
        card.setContentListener(itemListener);
        card.setWallpaper(wallpapers.get(position), imageLoader);
        return card;
    }
}

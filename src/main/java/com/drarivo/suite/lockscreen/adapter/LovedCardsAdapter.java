/*
 * Makes one WallpaperRandomLovedFragment page per wallpaper, passing it the position, the
 * wallpaper and that wallpaper's origin image url. The page count is simply the list's size, read
 * each time it is asked.
 */
package com.drarivo.suite.lockscreen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drarivo.suite.lockscreen.fragment.WallpaperRandomLovedFragment;
import com.drarivo.suite.lockscreen.model.Wallpaper;

import java.util.List;

/** The wallpapers to love, a card page each. */
public class LovedCardsAdapter extends FragmentPagerAdapter {

    /**
     * Kept as passed. FragmentPagerAdapter reuses a fragment it already made for a position, so
     * changing the wallpaper at that position does not rebuild its page.
     */
    private final List<Wallpaper> wallpapers;

    public LovedCardsAdapter(FragmentManager manager, List<Wallpaper> wallpapers) {
        super(manager);
        this.wallpapers = wallpapers;
    }

    @Override
    public Fragment getItem(int position) {
        Wallpaper wallpaper = wallpapers.get(position);
        return WallpaperRandomLovedFragment.newInstance(position, wallpaper, wallpaper.getOriginImageUrl());
    }

    @Override
    public int getCount() {
        return wallpapers.size();
    }
}

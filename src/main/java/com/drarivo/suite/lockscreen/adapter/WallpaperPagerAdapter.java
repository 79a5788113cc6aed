/*
 * Builds the four wallpaper pages itself rather than through a FragmentManager. instantiateItem
 * makes the page object, gives it a bundle with the top margin and its position, wires the
 * listeners, adds the view from createView to the pager and stores the page in pages. destroyItem
 * removes that view and clears the slot, so pages holds only live pages and every loop over it
 * skips nulls. The header callbacks move each live page other than the current one, and the
 * selection methods save and restore the list positions of pages 0 to 2.
 */
package com.drarivo.suite.lockscreen.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.drarivo.suite.lockscreen.fragment.BaseWallpaperListFragment;
import com.drarivo.suite.lockscreen.fragment.WallpaperCategoryFragment;
import com.drarivo.suite.lockscreen.fragment.WallpaperEveryDayFragment;
import com.drarivo.suite.lockscreen.fragment.WallpaperListFragment;
import com.drarivo.suite.lockscreen.fragment.WallpaperPhotographyFragment;
import com.drarivo.suite.lockscreen.fragment.WallpaperSettingsFragment;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperCardView;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperContentViewController;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperListeners;

/**
 * The pages of the wallpaper tab: photography 0, hot contribute 1, every day 2, category 3. Each
 * page leaves headerHeight free at its top for the floating header and reports its scroll; the
 * pages other than the current one follow the header, so a swipe finds them where it is.
 */
public class WallpaperPagerAdapter extends PagerAdapter {

    final Context context;
    /**
     * Passed to every page under "TopMargin"; the panel constructor sets it to 0, so panel pages
     * get no top space.
     */
    final int headerHeight;
    final WallpaperSettingsFragment.WallpaperScrollListener scrollListener;
    final WallpaperItemAdapter.AdapterListener adapterListener;
    final WallpaperCardView.ContentListener contentListener;
    final WallpaperCardView.WallpaperListener wallpaperListener;
    /**
     * Indexed by pager position; a slot is null until its page is made and again after
     * destroyItem.
     */
    final BaseWallpaperListFragment[] pages = new BaseWallpaperListFragment[4];

    public WallpaperPagerAdapter(Context context, int headerHeight,
                                 WallpaperSettingsFragment.WallpaperScrollListener scrollListener,
                                 WallpaperItemAdapter.AdapterListener adapterListener,
                                 WallpaperCardView.ContentListener contentListener,
                                 WallpaperCardView.WallpaperListener wallpaperListener) {
        this.context = context;
        this.headerHeight = headerHeight;
        this.scrollListener = scrollListener;
        this.adapterListener = adapterListener;
        this.contentListener = contentListener;
        this.wallpaperListener = wallpaperListener;
    }

    /**
     * Set only by the panel constructor; with the other constructor it stays null.
     */
    WallpaperContentViewController controller;
    WallpaperListeners.OnPageItemClickListener pageItemClickListener;
    WallpaperListeners.OnDownloadingListener downloadingListener;

    /** The pages of the lock screen's wallpaper panel: their cards report to controller. */
    public WallpaperPagerAdapter(Context context, WallpaperContentViewController controller) {
        this.context = context;
        this.controller = controller;
        headerHeight = 0;
        scrollListener = null;
        ContentPageListener listener = new ContentPageListener(this);
        adapterListener = listener;
        contentListener = listener;
        wallpaperListener = listener;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Bundle arguments = new Bundle();
        arguments.putInt("TopMargin", headerHeight);
        arguments.putInt("pager_position", position);
        BaseWallpaperListFragment page;
        // Position 1 is a WallpaperListFragment built by newInstance from the bundle. The others
        // are WallpaperPhotographyFragment or its subclasses, constructed directly and then given
        // the bundle and all four listeners in one call.
        if (position == 1) {
            WallpaperListFragment hotContribute = WallpaperListFragment.newInstance(arguments);
            hotContribute.setScrollListener(scrollListener);
            hotContribute.setAdapterListener(adapterListener);
            hotContribute.setContentListener(contentListener);
            hotContribute.setWallpaperListener(wallpaperListener);
            page = hotContribute;
        } else {
            WallpaperPhotographyFragment list = position == 0 ? new WallpaperPhotographyFragment()
                    : position == 2 ? new WallpaperEveryDayFragment() : new WallpaperCategoryFragment();
            list.setArgumentsBundle(arguments);
            list.setListeners(scrollListener, adapterListener, contentListener, wallpaperListener);
            // Only the category page gets the page item click listener, and it is read when the
            // page is made, so setOnPageItemClickListener must be called before page 3 is
            // instantiated.
            if (position == 3) {
                ((WallpaperCategoryFragment) list).setOnPageItemClickListener(pageItemClickListener);
            }
            page = list;
        }
        // The context must be an Activity, since createView takes one; any other context fails
        // this cast.
        container.addView(page.createView((Activity) context, container));
        pages[position] = page;
        // The page object itself is the pager's key; isViewFromObject matches it to its view
        // through getView.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is looked up through the page again, so the page must still return the view
        // that createView added.
        container.removeView(((BaseWallpaperListFragment) object).getView());
        pages[position] = null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((BaseWallpaperListFragment) object).getView();
    }

    /** The header of page current is fully open: the other pages show their start. */
    public void onHeaderExpanded(int current) {
        for (int i = 0; i < pages.length; i++) {
            // Only pages that report their header shown are moved; the current page is left to its
            // own scrolling.
            if (i != current && pages[i] != null && pages[i].isHeaderShown()) {
                pages[i].scrollToListStart();
            }
        }
    }

    /** visibleHeight pixels of the header show above page current: the others' first items go below them. */
    public void onHeaderOffsetChanged(int current, int visibleHeight, String state) {
        for (int i = 0; i < pages.length; i++) {
            if (i != current && pages[i] != null && pages[i].isHeaderShown()) {
                pages[i].scrollToHeader(visibleHeight);
            }
        }
    }

    /** Only the toolbar of the header shows above page current: the others leave their start. */
    public void onHeaderCollapsed(int current) {
        for (int i = 0; i < pages.length; i++) {
            if (i != current && pages[i] != null && pages[i].isHeaderShown()) {
                pages[i].scrollToHeaderEnd();
            }
        }
    }

    public void setOnDownloadingListener(WallpaperListeners.OnDownloadingListener listener) {
        downloadingListener = listener;
    }

    public void setOnPageItemClickListener(WallpaperListeners.OnPageItemClickListener listener) {
        pageItemClickListener = listener;
    }

    /** Shows the lists from the given items, as a panel was left. */
    public void setSelections(int everydaySelection, int hotContributeSelection, int photographySelection) {
        // Reorders the arguments into page indices: 0 photography, 1 hot contribute, 2 every day;
        // the category page 3 keeps no selection. For example, setSelections(5, 7, 9) puts page 0
        // at item 9, page 1 at item 7 and page 2 at item 5.
        int[] selections = {photographySelection, hotContributeSelection, everydaySelection};
        for (int i = 0; i < 3; i++) {
            // A page not yet made is skipped, and it starts from its own initial position.
            if (pages[i] != null) {
                pages[i].setSelection(selections[i]);
            }
        }
    }

    public int getEverydaySelection() {
        return selection(2);
    }

    public int getHotContributeSelection() {
        return selection(1);
    }

    public int getPhotographySelection() {
        return selection(0);
    }

    private int selection(int page) {
        // A page not yet made reads as 0, the start of its list.
        return pages[page] == null ? 0 : pages[page].getSelection();
    }
}

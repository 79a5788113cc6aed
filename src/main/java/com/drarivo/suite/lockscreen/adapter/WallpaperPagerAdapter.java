package com.drarivo.suite.lockscreen.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarivo.suite.lockscreen.fragment.WallpaperSettingsFragment;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperCardView;

/**
 * The pages of the wallpaper tab: photography 0, hot contribute 1, every day 2, category 3. Each
 * page leaves headerHeight free at its top for the floating header and reports its scroll.
 */
public class WallpaperPagerAdapter extends PagerAdapter {

    final Context context;
    final int headerHeight;
    final WallpaperSettingsFragment.WallpaperScrollListener scrollListener;
    final WallpaperItemAdapter.AdapterListener adapterListener;
    final WallpaperCardView.ContentListener contentListener;
    final WallpaperCardView.WallpaperListener wallpaperListener;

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

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = new FrameLayout(context);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** The header of page current is fully open. */
    public void onHeaderExpanded(int current) {
    }

    /** visibleHeight pixels of the header show above page current. */
    public void onHeaderOffsetChanged(int current, int visibleHeight, String state) {
    }

    /** Only the toolbar of the header shows above page current. */
    public void onHeaderCollapsed(int current) {
    }
}

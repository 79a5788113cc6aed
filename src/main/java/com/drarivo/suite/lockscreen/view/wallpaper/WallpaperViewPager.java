/*
 * A ViewPager that reports whether another page lies in a direction.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The wallpaper panel's pager; it tells whether a page lies further in a direction. */
public class WallpaperViewPager extends ViewPager {

    public WallpaperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // With 4 pages and page 3 current, direction -1 gives true and direction 1 gives false.
        // Without an adapter the answer is always false, and direction 0 is treated as rightward.
        return getAdapter() != null
                && (direction < 0 ? getCurrentItem() > 0 : getCurrentItem() < getAdapter().getCount() - 1);
    }
}

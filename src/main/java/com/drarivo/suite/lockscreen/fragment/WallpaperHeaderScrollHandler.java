/*
 * Moves the floating wallpaper header to follow scrolling on the page shown in the pager, and
 * tells the pager adapter whether the header is expanded, partly offset or collapsed. The header's
 * translation never goes below the fragment's toolbarOffset. The toolbar background is transparent
 * while the header sits above that limit and white once the header is pinned there.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.bl.lockscreen.R;

class WallpaperHeaderScrollHandler implements WallpaperSettingsFragment.WallpaperScrollListener {
    final WallpaperSettingsFragment fragment;

    WallpaperHeaderScrollHandler(WallpaperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderScroll(int yValue, boolean isCurrent, int pageIndex) {
        // Events from pages other than the one shown are ignored; when there is no pager, every
        // event is handled.
        if (fragment.viewPager != null && fragment.viewPager.getCurrentItem() != pageIndex) {
            return;
        }

        // toolbarOffset is the toolbar height minus the header height, so a 600 px header with a
        // 150 px toolbar gives -450. A yValue of -200 from the current page then moves the header
        // to -200 and reports an offset of 600 - 200 = 400.
        if (isCurrent && yValue > fragment.toolbarOffset) {
            if (fragment.floatingHeader.getTranslationY() != yValue) {
                fragment.floatingHeader.setTranslationY(yValue);

                if (yValue == 0) {
                    if (fragment.viewPager != null) {
                        fragment.pagerAdapter.onHeaderExpanded(fragment.viewPager.getCurrentItem());
                    }
                } else {
                    if (fragment.viewPager != null) {
                        fragment.pagerAdapter.onHeaderOffsetChanged(fragment.viewPager.getCurrentItem(),
                                fragment.headerHeight - Math.abs(yValue), "\u5c55\u5f00");
                    }
                }
            }
            fragment.headerToolbar.setBackgroundResource(R.color.transparent);
        } else {
            // Reached when the page is not current or yValue is at or past toolbarOffset. The
            // header is pinned at toolbarOffset and collapsed is reported; expanded is reported
            // for a yValue of 0, which this branch only sees when toolbarOffset is zero or more.
            if (fragment.floatingHeader.getTranslationY() != fragment.toolbarOffset) {
                fragment.floatingHeader.setTranslationY(fragment.toolbarOffset);
                if (!isCurrent) {
                    if (fragment.viewPager != null) {
                        fragment.pagerAdapter.onHeaderCollapsed(fragment.viewPager.getCurrentItem());
                    }
                } else if (yValue == 0) {
                    if (fragment.viewPager != null) {
                        fragment.pagerAdapter.onHeaderExpanded(fragment.viewPager.getCurrentItem());
                    }
                } else {
                    if (yValue <= fragment.toolbarOffset) {
                        if (fragment.viewPager != null) {
                            fragment.pagerAdapter.onHeaderCollapsed(fragment.viewPager.getCurrentItem());
                        }
                    }
                }
            } else if (fragment.viewPager != null) {
                // When the header is already pinned, collapsed is reported again on every further
                // event.
                fragment.pagerAdapter.onHeaderCollapsed(fragment.viewPager.getCurrentItem());
            }
            fragment.headerToolbar.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public void onScrollSettled(int pageIndex) {

    }
}

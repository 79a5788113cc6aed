/*
 * List page of the wallpaper pager that shows hot-contributed wallpapers in a pull-to-refresh
 * list. A header spacer reserves room at the top. initData builds the adapter and reads the top
 * margin and pager position from the argument bundle. bindViews wires the item, action, message,
 * refresh and scroll listeners and starts the first load on the executor. loadHotContributePage
 * marks the fragment as loading and queries the API; its callback carries the page number and
 * refresh flag on to the result tasks. wallpaperListener reaches the adapter only if it is set
 * before initData, since it is passed once at construction.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.adapter.HotContributeAdapter;
import com.drarivo.suite.lockscreen.adapter.WallpaperItemAdapter;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperCardView;
import com.drarivo.ui.view.ZMScrollView;

public class WallpaperListFragment extends BaseWallpaperListFragment {
    WallpaperSettingsFragment.WallpaperScrollListener scrollListener;
    WallpaperItemAdapter.AdapterListener adapterListener;
    private WallpaperCardView.WallpaperListener wallpaperListener;
    WallpaperCardView.ContentListener contentListener;

    protected int pageIndex;
    View headerSpacer;
    int lastScrollY;
    int lastScrollPosition;
    /**
     * Initial scroll direction, used before any scroll has been observed.
     */
    ZMScrollView.Direction scrollDirection = ZMScrollView.Direction.DOWN;


    public static WallpaperListFragment newInstance(Bundle data) {
        WallpaperListFragment listFragment = new WallpaperListFragment();
        listFragment.setArgumentsBundle(data);
        return listFragment;
    }

    @Override
    protected void initData() {
        super.initData();

        pageIndex = 1;
        // The adapter is created here, so it must exist before bindViews attaches its item and
        // action listeners.
        wallpaperAdapter = new HotContributeAdapter(getOwnerActivity(), imageLoader, wallpaperListener);
        // Bundle.getInt returns 0 for a missing key, which would give a zero-height header spacer.
        topMargin = getArgumentsBundle().getInt("TopMargin");
        pagerPosition = getArgumentsBundle().getInt("pager_position");
    }

    public void smoothScrollToHeaderEnd() {
        if (listView != null) {
            listView.smoothScrollToPosition(listView.getHeaderViewsCount());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_wallpaper_fragment_list;
    }

    @Override
    protected void initListView() {
        // Only the pull-from-end gesture is enabled on this list.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        headerSpacer = new FrameLayout(getOwnerActivity());
        // The spacer is full width and topMargin tall, so the first real row starts topMargin
        // pixels down. This needs topMargin to be set in initData first.
        headerSpacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, topMargin));
        listView.addHeaderView(headerSpacer);
    }

    @Override
    protected void bindViews(View root) {
        super.bindViews(root);

        wallpaperAdapter.setItemListener(new HotContributeItemListener(this));

        wallpaperAdapter.setActionListener(new HotContributeActionListener(this));

        messageText.setOnClickListener(new LoadMoreClickListener(this));

        refreshListView.setOnRefreshListener(new HotContributeRefreshListener(this));

        // Both pause flags are false, so image loading keeps running during scrolls and flings
        // while scroll events still reach the wrapped listener.
        PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, false, false,
                new HotContributeScrollListener(this)
        );

        refreshListView.setOnScrollListener(listener);
        // The first load is handed to the executor rather than run on the calling thread.
        loadHotContribute();
    }

    private void loadHotContribute() {
        executor.execute(new HotContributeLoadTask(this));
    }

    /**
     * A refreshing load posts the loading-state task before querying; a non-refreshing load skips
     * it. The callback receives the page number and refresh flag so results can replace page 1 or
     * append later pages.
     */
    final void loadHotContributePage(boolean refresh, int page, int count) {
        if (refresh) {
            handler.post(new HotContributeLoadingTask(this));
        }
        loading = true;
        wallpaperApi.queryImagesWithHotContribute(
                page,
                count,
                "0",
                new HotContributeQueryCallback(this, page, refresh)
        );
    }

    public void scrollToHeader(int translationY) {
        if (listView != null) {
            // Places the first row after the headers translationY pixels from the top of the list.
            listView.setSelectionFromTop(listView.getHeaderViewsCount(),
                    translationY);
        }
    }

    public void scrollToListStart() {
        if (listView != null && listView.getFirstVisiblePosition() != 0) {
            listView.setSelection(0);
        }
    }

    public void scrollToHeaderEnd() {
        // Jumps only when the first visible position is not already the first row after the
        // headers.
        if (listView != null && listView.getFirstVisiblePosition() != listView.getHeaderViewsCount()) {
            listView.setSelection(listView.getHeaderViewsCount());
        }
    }

    public void setScrollListener(
            WallpaperSettingsFragment.WallpaperScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setAdapterListener(WallpaperItemAdapter.AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setWallpaperListener(WallpaperCardView.WallpaperListener wallpaperListener) {
        this.wallpaperListener = wallpaperListener;
    }

    public void setContentListener(WallpaperCardView.ContentListener contentListener) {
        this.contentListener = contentListener;
    }
}

/*
 * Builds the card list from listeners handed in by the settings fragment, and loads pages through
 * query with a PhotographyPageCallback. setListeners must run before initData builds the adapter.
 * The TopMargin argument must be read before initListView sizes the spacer.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.adapter.HotContributeAdapter;
import com.drarivo.suite.lockscreen.adapter.WallpaperItemAdapter;
import com.drarivo.suite.lockscreen.restful.CancelableCallback;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperCardView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import org.json.JSONObject;

/**
 * The photography page: the server's photography wallpapers, 30 a page, as cards below a spacer
 * for the floating header. Pulling from the end loads the next page; a tap on the error text loads
 * the first page again. query names the list, so other pages of wallpapers reuse this one.
 */
public class WallpaperPhotographyFragment extends BaseWallpaperListFragment {
    /**
     * Scroll events are passed on to this listener through HotContributeScrollListener. The other
     * three listeners go to the adapter in initData.
     */
    WallpaperSettingsFragment.WallpaperScrollListener scrollListener;
    WallpaperItemAdapter.AdapterListener adapterListener;
    WallpaperCardView.ContentListener contentListener;
    WallpaperCardView.WallpaperListener wallpaperListener;

    public void setListeners(WallpaperSettingsFragment.WallpaperScrollListener scrollListener,
                             WallpaperItemAdapter.AdapterListener adapterListener,
                             WallpaperCardView.ContentListener contentListener,
                             WallpaperCardView.WallpaperListener wallpaperListener) {
        this.scrollListener = scrollListener;
        this.adapterListener = adapterListener;
        this.contentListener = contentListener;
        this.wallpaperListener = wallpaperListener;
    }

    @Override
    protected void initData() {
        // The adapter takes whatever listeners are set at this moment; a later setListeners call
        // does not reach it.
        wallpaperAdapter = new HotContributeAdapter(getOwnerActivity(), imageLoader, wallpaperListener);
        wallpaperAdapter.setItemListener(contentListener);
        wallpaperAdapter.setActionListener(adapterListener);
        // A missing key reads as 0 from a Bundle, which gives a zero-height spacer.
        topMargin = getArgumentsBundle().getInt("TopMargin");
        pagerPosition = getArgumentsBundle().getInt("pager_position");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_wallpaper_fragment_list;
    }

    @Override
    protected void initListView() {
        // Only pulling from the end is enabled, so no gesture here triggers the pull-down reload.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        View headerSpacer = new FrameLayout(getOwnerActivity());
        headerSpacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, topMargin));
        listView.addHeaderView(headerSpacer);
    }

    @Override
    protected void bindViews(View root) {
        // The base binding runs first, so messageText and refreshListView exist before listeners
        // are attached.
        super.bindViews(root);
        messageText.setOnClickListener(new PhotographyRetryClickListener(this));
        refreshListView.setOnRefreshListener(new PhotographyRefreshListener(this));
        // Both false flags let images keep loading during scrolls and flings.
        refreshListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, false,
                new HotContributeScrollListener(this, scrollListener)));
        // The first page loads as soon as the views are bound, with the loading view shown.
        loadPage(1, true);
    }

    /** Asks for a page of 30; showStatus shows the loading view now and the empty or error text after. */
    final void loadPage(int page, boolean showStatus) {
        if (showStatus) {
            loadingView.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.GONE);
        }
        // Set before the request is sent; every PhotographyPageCallback outcome clears it.
        loading = true;
        query(page, 30, new PhotographyPageCallback(this, page, showStatus));
    }

    /**
     * The one hook subclasses override to name their list. page starts at 1, and count is always
     * 30 from loadPage.
     */
    void query(int page, int count, CancelableCallback<JSONObject> callback) {
        wallpaperApi.queryImagesWithPhotography(page, count, callback);
    }
}

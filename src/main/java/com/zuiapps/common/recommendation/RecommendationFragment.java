/*
 * Takes its settings through newInstance and the setters before its view is created. In
 * onCreateView it builds a plain ListView of app titles, shows the defaults at once and, when the
 * count leaves room, asks the server for the rest. The server's answer goes through
 * RecommendationCallback back into showApps. The apps list and the adapter are kept in the same
 * order, so RecommendationItemClickListener can map a tapped position straight to its model and
 * pass it to openOrDownload.
 */
package com.zuiapps.common.recommendation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarivo.sdk.download.providers.ZMDownloadManager;
import com.drarivo.suite.lockscreen.restful.RestfulRequest;
import com.drarivo.suite.lockscreen.restful.RestfulServiceFactory;
import com.zuiapps.suite.utils.app.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A list of recommended apps: the default apps it is given first, then those the app's server
 * recommends, no more than the requested count in all. Tapping an app opens it when it is installed,
 * else downloads it (the download is recorded with the channel). The ad network's placement and app
 * ids are taken but not used: the apps come from the app's own server.
 */
public class RecommendationFragment extends Fragment {

    private final List<RecommendedAppModel> defaultApps = new ArrayList<RecommendedAppModel>();
    /**
     * Package-visible so the click listener can read the model at a tapped position; showApps
     * keeps it matching the adapter row by row.
     */
    final List<RecommendedAppModel> apps = new ArrayList<RecommendedAppModel>();
    private int count;
    /**
     * Empty unless setChannel is called; it is sent with every download.
     */
    private String channel = "";
    private View footerView;
    private AbsListView.OnScrollListener scrollListener;
    private ArrayAdapter<String> adapter;

    public static RecommendationFragment newInstance(String placementId, String appId, int count) {
        RecommendationFragment fragment = new RecommendationFragment();
        fragment.count = count;
        return fragment;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDefaultApps(List<RecommendedAppModel> apps) {
        defaultApps.clear();
        defaultApps.addAll(apps);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        if (footerView != null) {
            // Added as not selectable, so the footer does not act as an app row when tapped.
            list.addFooterView(footerView, null, false);
        }
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnScrollListener(scrollListener);
        list.setOnItemClickListener(new RecommendationItemClickListener(this));
        // Must come after the adapter is created, since showApps fills it; the empty list shows
        // just the defaults until an answer comes.
        showApps(new ArrayList<RecommendedAppModel>());
        // Only the shortfall is requested: with a count of 6 and 2 defaults it asks for 4 apps of
        // type recommend, page 1, and with enough defaults no request is made.
        if (count > defaultApps.size()) {
            RestfulServiceFactory.get(getActivity()).create(RestfulRequest.class)
                    .queryRecommendedApps("recommend", 1, count - defaultApps.size(), new RecommendationCallback(this));
        }
        return list;
    }

    /** Shows the default apps, then the given ones, up to the count. */
    void showApps(List<RecommendedAppModel> serverApps) {
        apps.clear();
        apps.addAll(defaultApps);
        apps.addAll(serverApps);
        // Trims from the end, so server apps are dropped before defaults; the max with 0 makes a
        // negative count show nothing.
        while (apps.size() > Math.max(count, 0)) {
            apps.remove(apps.size() - 1);
        }
        adapter.clear();
        for (RecommendedAppModel app : apps) {
            adapter.add(app.getTitle());
        }
    }

    void openOrDownload(RecommendedAppModel app) {
        // An app that is installed but has no launch intent falls through to a download.
        Intent launch = AppUtils.isAppInstalled(getActivity(), app.getPackageName())
                ? AppUtils.getLaunchIntent(getActivity(), app.getPackageName()) : null;
        if (launch != null) {
            startActivity(launch);
            return;
        }
        HashMap<String, String> keys = new HashMap<String, String>();
        keys.put("channel", channel);
        // The download is keyed by the advertiser id as text (0 when the JSON lacked it), carries
        // the channel as an extra key and goes to the public Downloads directory.
        ZMDownloadManager.Request request = new ZMDownloadManager.Request(Uri.parse(app.getAppUrl()))
                .setTitle(app.getTitle()).setPrimaryKey(String.valueOf(app.getAdverId())).setOtherKey(keys)
                .setIsPostData(true).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/");
        new ZMDownloadManager(getActivity(), getActivity().getContentResolver(), getActivity().getPackageName())
                .handleEnqueue(getActivity(), request);
    }
}

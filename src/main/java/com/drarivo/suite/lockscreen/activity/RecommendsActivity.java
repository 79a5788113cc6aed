package com.drarivo.suite.lockscreen.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarivo.sdk.download.providers.ZMDownloadManager;
import com.drarivo.suite.lockscreen.restful.RestfulEndpoint;
import com.drarivo.suite.lockscreen.restful.RestfulRequest;
import com.zuiapps.common.recommendation.RecommendedAppModel;
import com.zuiapps.common.requestcache.RequestCacheBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended apps the web API gives; tapping one downloads it.
 */
public class RecommendsActivity extends Activity {

    final List<RecommendedAppModel> apps = new ArrayList<RecommendedAppModel>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new RecommendsItemClickListener(this));
        setContentView(list);
        new RequestCacheBuilder()
                .create(this, RestfulEndpoint.create(this, "http://lockscreen.example"), RestfulRequest.class)
                .queryRecommendedApps("app_main", 1, 30, new RecommendsCallback(this));
    }

    void download(RecommendedAppModel app) {
        new ZMDownloadManager(this, getContentResolver(), getPackageName()).handleEnqueue(this,
                new ZMDownloadManager.Request(Uri.parse(app.getApp_url())).setTitle(app.getTitle())
                        .setPrimaryKey("" + app.getAdverId()).setVisibleInDownloadsUi(true));
    }
}

/*
 * Hosts a shared recommendation list fragment under the bottom tab. initData builds that child
 * once: it takes the request count from online config, attaches a fixed-height footer and parses a
 * default app list from a bundled asset. createView colours the status bar and toolbar, inflates
 * the frame and swaps the child into it. onViewCreated then gives the child a scroll listener that
 * holds this fragment.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.ui.view.ZMScrollView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment listed all recommended apps on bottom tab
 */
public class RecommendationTabFragment extends com.drarivo.suite.lockscreen.fragment.BaseFragment {

  LinearLayout adContainer;

  private com.zuiapps.common.recommendation.RecommendationFragment recommendationFragment;

  int topOffset;
  int bottomOffset;

  ZMScrollView.Direction scrollDirection = ZMScrollView.Direction.DOWN;

  public static RecommendationTabFragment newInstance() {
    return new RecommendationTabFragment();
  }

  /**
   * The count defaults to 5 and can be overridden by the config key. For example,
   * {"recommend_request_ad_count":8} gives 8, while a config that is missing, lacks the key or
   * fails to parse keeps 5.
   */
  private int getRecommendCount() {
    String recommendConfig = com.drarivo.suite.lockscreen.utils.OnlineConfigUtils
        .getRecommendConfig();
    int recommendCount = 5;
    if (!TextUtils.isEmpty(recommendConfig)) {
      JSONObject jsonObject = null;
      try {
        jsonObject = new JSONObject(recommendConfig);
        recommendCount = jsonObject.optInt("recommend_request_ad_count", recommendCount);
      } catch (Throwable e) {
        // malformed config keeps the default count
      }
    }
    return recommendCount;
  }

  @Override
  protected void initData() {
    recommendationFragment = com.zuiapps.common.recommendation.RecommendationFragment.newInstance(
        "YOUR_AD_PLACEMENT_ID",
        "YOUR_AD_APP_ID",
        getRecommendCount());
    adContainer = new LinearLayout(getActivityContext());
    int height = getResources().getDimensionPixelSize(R.dimen.settings_bottom_margin);
    // The footer's height is the settings_bottom_margin dimension and its width matches the
    // parent.
    adContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    recommendationFragment.setFooterView(adContainer);
    recommendationFragment.setChannel("zuimei.lockscreen");

    // The asset must look like {"data":{"apps":[...]}}. Any failure here, such as a missing asset,
    // bad JSON or an absent data object, is caught below. The trace is printed and the child is
    // left without default apps.
    try {
      String defaultRecommendationApps = com.zuiapps.suite.utils.io.StreamUtils.readString(
          getAppContext().getAssets().open("default_recommendation_apps.txt"), "utf-8");
      JSONObject obj = new JSONObject(defaultRecommendationApps).optJSONObject("data");
      JSONArray array = obj.optJSONArray("apps");
      recommendationFragment.setDefaultApps(com.zuiapps.common.recommendation.RecommendationParser
          .parseApps(getActivityContext().getApplicationContext(), array));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // On API 21 and later, setStatusBarColor only takes effect once
    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set on the window.
    if (Build.VERSION.SDK_INT >= 21) {
      Window window = getActivityContext().getWindow();
      window.addFlags(
          WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(getResources().getColor(R.color.setting_ad_tab_list_status_bar_color));
    }

    // setup header
    setTitle(R.string.bottom_recommendation);
    setIcon(R.drawable.titleicon_more);
    setTitleColor(getResources().getColor(R.color.white));
    setToolbarColor(getResources().getColor(R.color.settings_more_toolbar_color));

    View view = inflater.inflate(R.layout.settings_recommendation_fragment, container);
    // The transaction goes through the activity's support fragment manager. commit only schedules
    // it, so the child is attached after this method returns.
    android.support.v4.app.FragmentTransaction transaction = getActivityContext().getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.recommendation_frame, recommendationFragment);
    transaction.commit();

    return view;
  }

  @Override
  protected void onViewCreated(View view) {
    recommendationFragment.setOnScrollListener(new RecommendationScrollListener(this));
  }
}

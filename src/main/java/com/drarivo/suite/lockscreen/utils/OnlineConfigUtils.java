package com.drarivo.suite.lockscreen.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The app's online parameters, as the analytics service delivers them. The application calls
 * {@link #init} once.
 */
public final class OnlineConfigUtils {

    private static Context appContext;

    private OnlineConfigUtils() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The recommendations' settings as JSON ("recommend_request_ad_count"); "" when none is set. */
    public static String getRecommendConfig() {
        return MobclickAgent.getConfigParams(appContext, "recommend_config");
    }
}

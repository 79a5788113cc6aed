/*
 * Reads one online parameter, parses it into VipAppConfig.AppInfo, and returns it only when it
 * names both a package and a download address.
 */
package com.drarivo.suite.lockscreen.logic.promotion;

import android.content.Context;
import android.text.TextUtils;

import com.drarivo.suite.lockscreen.logic.config.VipAppConfig;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad service: gives the app promoted for the ad layouts. No ad network is linked: the ad is the online
 * parameter {@link #PARAM}, a promoted-app JSON object, and there is none while it is unset.
 */
public class AdLoader {

    public static final String PARAM = "layout_ad_app";

    /** The promoted app, or null when none is set or it lacks a package or address. */
    public VipAppConfig.AppInfo load(Context context) {
        String value = MobclickAgent.getConfigParams(context, PARAM);
        // An unset or empty parameter ends here, before any parsing.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            VipAppConfig.AppInfo info = new VipAppConfig.AppInfo(new JSONObject(value));
            // app_name is not checked, so a returned app may have an empty name.
            return TextUtils.isEmpty(info.appKey) || TextUtils.isEmpty(info.downloadUrl) ? null : info;
        } catch (JSONException e) {
            // Malformed JSON is treated like an unset parameter.
            return null;
        }
    }
}

/*
 * Builds the ad card from an online parameter read through MobclickAgent. A value that is not
 * valid JSON yields null instead of an exception.
 */
package com.drarivo.suite.lockscreen.logic.ad;

import android.content.Context;

import com.drarivo.suite.lockscreen.model.NewAdModel;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad service: the app's ad cards, as the online parameters give them.
 */
public final class AdManager {

    private AdManager() {
    }

    /** The WeChat ad card of online parameter "wx_ad" (JSON), or null when there is none. */
    public static NewAdModel getWxAdModel(Context context) {
        try {
            // Fields missing from a valid object become empty strings in NewAdModel rather than
            // failing.
            return new NewAdModel(new JSONObject(MobclickAgent.getConfigParams(context, "wx_ad")));
        } catch (JSONException e) {
            return null;
        }
    }
}

// Stands in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent): records, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Records each event and error in {@link #RECORDED} ("id", "id:label", "id{params}", "error:text").
 * Online parameters come from the system property "mobclick." + key, "" when unset.
 */
public final class MobclickAgent {

    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        RECORDED.add(eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        RECORDED.add(eventId + ":" + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        RECORDED.add(eventId + params);
    }

    public static void reportError(Context context, String error) {
        RECORDED.add("error:" + error);
    }

    public static String getConfigParams(Context context, String key) {
        return System.getProperty("mobclick." + key, "");
    }
}

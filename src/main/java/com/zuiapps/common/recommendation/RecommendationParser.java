/*
 * Turns a JSON array of app objects into RecommendedAppModel instances in array order; an empty
 * array gives an empty list.
 */
package com.zuiapps.common.recommendation;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads recommended apps from their JSON form, as the web API and the app's default list give them.
 */
public final class RecommendationParser {

    private RecommendationParser() {
    }

    /** The apps of the array; entries that are not objects are skipped. */
    public static List<RecommendedAppModel> parseApps(Context context, JSONArray array) {
        List<RecommendedAppModel> apps = new ArrayList<RecommendedAppModel>();
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for a missing or non-object entry, which lets such entries
            // be skipped without an exception.
            JSONObject app = array.optJSONObject(i);
            if (app != null) {
                apps.add(new RecommendedAppModel(app));
            }
        }
        return apps;
    }
}

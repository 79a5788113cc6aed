/*
 * Changes only where pages come from: paging, status views and callbacks are all inherited from
 * WallpaperPhotographyFragment. queryImagesEveryDay takes the page and count.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.suite.lockscreen.restful.CancelableCallback;

import org.json.JSONObject;

/** The every-day page: one wallpaper a day, newest first, in the photography page's form. */
public class WallpaperEveryDayFragment extends WallpaperPhotographyFragment {

    @Override
    void query(int page, int count, CancelableCallback<JSONObject> callback) {
        wallpaperApi.queryImagesEveryDay(page, count, callback);
    }
}

/*
 * Fills the loved-cards pager of its lock screen with the wallpapers parsed from the server's
 * JSON. Each success sets a new LovedCardsAdapter, replacing the one before.
 */
package com.drarivo.suite.lockscreen;

import android.support.v4.view.ViewPager;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.adapter.LovedCardsAdapter;
import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.restful.CancelableCallback;

import org.json.JSONObject;

/** The wallpapers to love came: they fill the card pager. */
class LovedCardsCallback extends CancelableCallback<JSONObject> {

    private final DefaultLockScreen host;

    LovedCardsCallback(DefaultLockScreen host) {
        this.host = host;
    }

    @Override
    public void onSuccess(JSONObject result) {
        ((ViewPager) host.findViewById(R.id.wallpaper_random_loved_viewpager))
                .setAdapter(new LovedCardsAdapter(host.getSupportFragmentManager(), Wallpaper.parseList(result)));
    }

    /**
     * Errors and failures are dropped: the card box stays shown, with the pager as it was before,
     * empty on a first load.
     */
    @Override
    public void onError(int status, String message) {
    }

    @Override
    public void onFailure(Throwable error) {
    }
}

/*
 * Connects one loved-wallpaper card view to its fragment. The card asks it whether it is the first
 * page and where the like button sits on screen, and it forwards love and card-state changes as
 * AppEventBus events.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.event.AppEventBus;
import com.drarivo.suite.lockscreen.bus.event.CardStateEvent;
import com.drarivo.suite.lockscreen.bus.event.WallpaperLovedEvent;
import com.drarivo.suite.lockscreen.view.wallpaper.random.WallpaperRandomCardLovedView;

class WallpaperCardLovedCallback implements WallpaperRandomCardLovedView.CardLovedListener {
    final WallpaperRandomLovedFragment fragment;
    final View rootView;

    WallpaperCardLovedCallback(WallpaperRandomLovedFragment lovedFragment, View view) {
        fragment = lovedFragment;
        rootView = view;
    }

    @Override
    public boolean isFirstCard() {
        // Only the page at position 0 counts as the first card.
        return fragment.position == 0;
    }

    @Override
    public float getLikeButtonY() {
        int location[] = new int[2];
        // The like button lies outside this fragment's layout, so it is searched for from the root
        // of the whole view hierarchy.
        View view = rootView.getRootView().findViewById(R.id.wallpaper_random_delete_like_img);
        view.getLocationOnScreen(location);
        // Returns the button's vertical centre in screen pixels: a button at y 1500 with height
        // 120 gives 1560.0.
        return location[1] + view.getHeight() / 2f;
    }

    @Override
    public void onLoved() {
        // The event carries the fragment's wallpaper, read from its arguments in initData.
        AppEventBus.getInstance().post(new WallpaperLovedEvent(fragment.wallpaper));
    }

    @Override
    public void onCardStateChanged(WallpaperRandomCardLovedView.CardLovedListener.CardState state) {
        AppEventBus.getInstance().post(new CardStateEvent(state));
    }
}

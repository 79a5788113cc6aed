/*
 * Bus event carrying the card's new state, which is CardLovedListener's CardState.
 */
package com.drarivo.suite.lockscreen.bus.event;

import com.drarivo.suite.lockscreen.view.wallpaper.random.WallpaperRandomCardLovedView.CardLovedListener.CardState;

/** A loved-wallpaper card changed its state. */
public class CardStateEvent {

    public final CardState state;

    public CardStateEvent(CardState state) {
        this.state = state;
    }
}

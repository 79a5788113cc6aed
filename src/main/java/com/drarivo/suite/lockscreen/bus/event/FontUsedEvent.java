/*
 * Bus event carrying the font SDK's Font object that was applied.
 */
package com.drarivo.suite.lockscreen.bus.event;

import com.xinmei365.fontsdk.bean.Font;

/**
 * A font was made the font of the lock screen's wallpaper description.
 */
public class FontUsedEvent {
    public final Font font;

    public FontUsedEvent(Font font) {
        this.font = font;
    }
}

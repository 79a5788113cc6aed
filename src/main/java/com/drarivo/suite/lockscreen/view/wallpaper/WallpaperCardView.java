/*
 * Inflates the card layout in its constructor and wires the image and the set button to click
 * listeners that are handed the card itself. setWallpaper binds a wallpaper and may be called
 * again to rebind the same card. The image is fetched through the ImageLoader the host supplies.
 * The wallpaper and the two listener fields are package-private so those click listeners can read
 * them when a tap happens; listeners set after construction are therefore still reached.
 */
package com.drarivo.suite.lockscreen.view.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.restful.ServerConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One wallpaper of a list page: its image, its description and a button that sets it as the
 * lock-screen wallpaper. Tapping the image loads the original into it.
 */
public class WallpaperCardView extends LinearLayout {

    /** Asked for the original image of the card's wallpaper. */
    public interface ContentListener {
        void onContentClick(Wallpaper wallpaper, WallpaperView.ImageLoadListener listener);
    }

    /** Asked to set the card's wallpaper as the lock-screen wallpaper. */
    public interface WallpaperListener {
        void onSetWallpaper(Wallpaper wallpaper, WallpaperView.ProcessListener listener);
    }

    Wallpaper wallpaper;
    WallpaperView wallpaperView;
    private TextView descriptionText;
    ContentListener contentListener;
    WallpaperListener wallpaperListener;

    public WallpaperCardView(Context context) {
        this(context, null);
    }

    public WallpaperCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.wallpaper_card_view, this);
        wallpaperView = (WallpaperView) findViewById(R.id.wallpaper_card_image);
        descriptionText = (TextView) findViewById(R.id.wallpaper_card_description);
        // The click listeners hold the card rather than copies of its fields, so they always see
        // its current wallpaper and listeners.
        wallpaperView.setOnClickListener(new CardImageClickListener(this));
        findViewById(R.id.wallpaper_card_set).setOnClickListener(new CardSetClickListener(this));
    }

    /** Shows the wallpaper: its image through imageLoader, and its description. */
    public void setWallpaper(Wallpaper wallpaper, ImageLoader imageLoader) {
        this.wallpaper = wallpaper;
        // A card may be given another wallpaper, so its selected look is cleared first and does
        // not carry over from the previous one.
        wallpaperView.setSelected(false);
        descriptionText.setText(wallpaper.getDescription());
        // The image address goes through ServerConfig.url before the loader fetches it; the text
        // shows at once, and the image follows later.
        imageLoader.displayImage(ServerConfig.url(wallpaper.getImageUrl()), wallpaperView);
    }

    public Wallpaper getWallpaper() {
        return wallpaper;
    }

    public void setContentListener(ContentListener contentListener) {
        this.contentListener = contentListener;
    }

    public void setWallpaperListener(WallpaperListener wallpaperListener) {
        this.wallpaperListener = wallpaperListener;
    }
}

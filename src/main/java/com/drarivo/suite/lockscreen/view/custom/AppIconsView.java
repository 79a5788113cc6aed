/*
 * Horizontal row that setApps rebuilds from scratch: one square ImageView per package, sized to
 * the row's height. It falls back to a shared bitmap when the icon source returns null.
 */
package com.drarivo.suite.lockscreen.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A row of small app icons, one per package, in the order given, each as tall as the row.
 */
public class AppIconsView extends LinearLayout {

    /** Gives the icon of a package; null when it has none. */
    public interface IconSource {
        Drawable getIcon(String packageName);
    }

    public AppIconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the packages' icons; a package without one shows defaultIcon. */
    public void setApps(IconSource source, List<String> packageNames, Bitmap defaultIcon) {
        // Clears the earlier icons, so a repeated call replaces the row instead of adding to it.
        removeAllViews();
        // The icon size is the row's layout height in pixels, so the row must already have layout
        // params with a fixed height when this runs.
        int size = getLayoutParams().height;
        for (String packageName : packageNames) {
            ImageView view = new ImageView(getContext());
            Drawable icon = source.getIcon(packageName);
            if (icon == null) {
                view.setImageBitmap(defaultIcon);
            } else {
                view.setImageDrawable(icon);
            }
            // The package name is kept as the view's tag, so code that holds an icon view can read
            // which package it stands for.
            view.setTag(packageName);
            addView(view, new LayoutParams(size, size));
        }
    }
}

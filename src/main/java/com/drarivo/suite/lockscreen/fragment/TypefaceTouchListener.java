/*
 * Starts DescriptionTypefaceActivity from the fragment when the typeface row counts as a tap. The
 * intent is built with the fragment's activity context.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.content.Intent;
import android.view.View;

import com.drarivo.suite.lockscreen.activity.DescriptionTypefaceActivity;

/** A tap on the typeface row opens the font screen. */
class TypefaceTouchListener extends WallpaperTapTouchListener {

    TypefaceTouchListener(WallpaperSettingsFragment fragment) {
        super(fragment);
    }

    @Override
    void onTap(View v) {
        fragment.startActivity(new Intent(fragment.getActivityContext(), DescriptionTypefaceActivity.class));
    }
}

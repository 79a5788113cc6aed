/*
 * Tap handler of the custom wallpaper entry, asking the system for one image from external
 * storage.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/** A tap on "custom wallpaper" opens the image picker; its answer comes back as request 10. */
class CustomWallpaperTouchListener extends WallpaperTapTouchListener {

    CustomWallpaperTouchListener(WallpaperSettingsFragment fragment) {
        super(fragment);
    }

    @Override
    void onTap(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(intent, 10);
    }
}

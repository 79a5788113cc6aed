/*
 * All the work happens in initViews, and no layout is ever shown. It copies the image from the
 * content URI into a cache file, checks that the file is an image, stores a wallpaper whose
 * original is that file, and asks the lock service to refresh. Any exception along the way,
 * including a null or unreadable URI, deletes the copy and shows a toast. The screen finishes in
 * both cases.
 */
package com.drarivo.suite.lockscreen.activity;

import android.net.Uri;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.NiceLockApplication;
import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.drarivo.suite.lockscreen.utils.WallpaperFileUtils;
import com.zuiapps.suite.utils.image.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes the picked image ("extra_uri") the lock-screen wallpaper: it keeps a copy of the image and
 * saves a wallpaper whose original is that copy, then closes. An image it cannot read is refused
 * with a toast.
 */
public class CustomWallpaperActivity extends BaseActivity {

    @Override
    protected void initViews() {
        Uri uri = getIntent().getParcelableExtra("extra_uri");
        // The timestamp gives each copy its own cache key, so a new pick never overwrites an
        // earlier copy.
        File file = WallpaperFileUtils.getCacheFile(this, "custom:" + System.currentTimeMillis());
        try {
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                in.transferTo(out);
            }
            // The check runs after copying because it reads the file on disk.
            if (!ImageUtils.isValidImage(file.getPath())) {
                throw new IOException("not an image: " + uri);
            }
            Wallpaper wallpaper = new Wallpaper();
            wallpaper.setOriginImageUrl(file.getPath());
            GuideFlagStore.saveWallpaper(wallpaper);
            ((NiceLockApplication) getApplication()).getLockService().refreshWallpaper();
        } catch (Exception e) {
            file.delete();
            GuideWindowUtils.showToast(R.string.set_wallpaper_failure);
        }
        finish();
    }
}

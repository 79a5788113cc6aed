/*
 * Abstract base for screens drawn over a blurred wallpaper. readIntentExtras takes the security
 * mode and a cell-background flag from the intent. initViews styles the window, hides the base
 * title and bottom bars, and puts the bitmap from loadBlurWallpaper behind the existing layout.
 * That bitmap comes from the cached file of the saved wallpaper when there is one, and otherwise
 * from a blurred image bundled in assets.
 */
package com.drarivo.suite.lockscreen.activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.fragment.SecuritySettingsFragment.SecurityMode;
import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.WallpaperFileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public abstract class WallpaperBlurBaseActivity extends BaseActivity {

    protected SecurityMode mode = SecurityMode.ADD;
    protected boolean clearCellBackground = false;
    protected String pendingPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void readIntentExtras() {
        // A missing extra_mode yields null here, replacing the ADD default.
        mode = (SecurityMode) getIntent().getSerializableExtra("extra_mode");
        clearCellBackground = getIntent().getBooleanExtra("extra_clear_cell_bg", false);
    }

    @Override
    protected void initViews() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上的系统，设置状态栏颜色
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.setting_unlock_status_bar_color));

        }

        Context context = this.getContext();
        // Example: a 680-pixel-wide screen goes full screen, while 720 or 1080 keeps the status
        // bar.
        if (context.getResources().getDisplayMetrics().widthPixels < 700) {
            // narrow screens go full screen
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setTitleBarVisibility(View.GONE);
        setBottomBarVisibility(View.GONE);

        ImageView iv = new ImageView(this);
        iv.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

        Bitmap bm = loadBlurWallpaper();

        if (bm != null) {
            iv.setImageBitmap(bm);
            // The image is inserted at index 0 of the content frame's first child, so it draws
            // behind the other children; that child must be a RelativeLayout or the cast throws.
            View content = findViewById(android.R.id.content);
            ViewGroup parent = (ViewGroup) content;
            parent = (RelativeLayout) parent.getChildAt(0);
            parent.addView(iv, 0);
        }
    }

    @Override
    protected void onPostInit() {

    }

    /**
     * Returns the blurred wallpaper bitmap, or null when reading the asset fails (the error is
     * then reported to analytics) or the cached file cannot be decoded; initViews then adds no
     * image.
     */
    protected Bitmap loadBlurWallpaper() {
        String path = "";
        Wallpaper w = GuideFlagStore.getWallpaper();
        if (w != null) {
            File file = WallpaperFileUtils.getCachedFile(getContext(), w.getOriginImageUrl());
            if (file != null) {
                path = file.getAbsolutePath();
            }
        }

        Bitmap bm = null;
        // An empty path means there is no saved wallpaper or no cached file for its origin URL, so
        // a bundled asset is used.
        if (path.isEmpty()) {
            try {
                AssetManager am = getResources().getAssets();
                InputStream in;
                // Only widths above 720 pixels get the full-size asset: 1080 loads
                // wallpaper_blur.jpg, while 720 or less loads wallpaper_blur_small.jpg.
                if (getContext().getResources().getDisplayMetrics().widthPixels > 720) {
                    in = am.open("images/wallpaper_blur.jpg");
                } else {
                    in = am.open("images/wallpaper_blur_small.jpg");

                }
                bm = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                MobclickAgent.reportError(this.getContext(), e.getMessage());
            }
        } else {
            bm = BitmapFactory.decodeFile(path);
        }
        return bm;
    }

}

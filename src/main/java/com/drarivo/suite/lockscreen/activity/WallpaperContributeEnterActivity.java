/*
 * Entry screen for contributing a wallpaper. It opens the system image picker with request 100,
 * then passes the picked file path to WallpaperContributeActivity with request 101.
 * onActivityResult maps each request and result pair to an action: it restarts on a bad pick or
 * result 105, saves the wallpaper and refreshes the lock service on 103 with needWallpaper, and
 * finishes otherwise.
 */
package com.drarivo.suite.lockscreen.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Window;

import com.zuiapps.suite.utils.image.ImageUtils;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.NiceLockApplication;
import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;

import java.util.Calendar;

public class WallpaperContributeEnterActivity extends BaseLockActivity {
    @Override
    protected void readIntentExtras() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    final private int pickRequestCode = 100;
    final private int contributeRequestCode = 101;

    @Override
    protected void initViews() {
        final Intent i = new Intent(Intent.ACTION_PICK);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(i, pickRequestCode);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch pairs a request code with a result code: 100 with RESULT_OK or
        // RESULT_CANCELED, and 101 with 102 to 105; any other pair finishes the activity.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            // open contribute view
            try {
                // A null data intent throws here. An empty path or an image ImageUtils rejects is
                // turned into an exception, so every failure lands in the catch below.
                final Uri uri = data.getData();
                String path = ImageUtils.getImagePath(WallpaperContributeEnterActivity.this, Uri.parse(uri.toString()));

                if (TextUtils.isEmpty(path) || !ImageUtils.isValidImage(path)) {
                    throw new Exception();
                }
                openContributeScreen(path);

            } catch (Throwable e) {
                GuideWindowUtils.showToast(R.string.wallpaper_contribute_select_image_fail);
                // On failure this activity restarts itself with CLEAR_TOP instead of finishing.
                Intent i = new Intent(WallpaperContributeEnterActivity.this, WallpaperContributeEnterActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }

        } else if (requestCode == contributeRequestCode && resultCode == 103) {
            // contribute done
            boolean needWallpaper = data.getBooleanExtra("wallpaper_contribute_need_wallpaper", false);
            // The wallpaper is stored only when needWallpaper is true and the local path is
            // non-empty; otherwise the activity just finishes.
            if (needWallpaper) {
                String localPath = data.getStringExtra("wallpaper_contribute_local_path");
                String desc = data.getStringExtra("wallpaper_contribute_desc");
                if (!TextUtils.isEmpty(localPath)) {
                    Wallpaper wallpaper = new Wallpaper();
                    wallpaper.setOriginImageUrl(localPath);
                    wallpaper.setDescription(desc);

                    GuideFlagStore.saveWallpaper(wallpaper);
                    GuideFlagStore.saveLastContributeTime(Calendar.getInstance().getTime());
                    // A RemoteException from the lock service is only printed; the wallpaper and
                    // contribute time stay saved.
                    try {
                        ((NiceLockApplication) getApplication()).getLockService().refreshWallpaper();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 800);
                }
            }

            finish();

        } else if (requestCode == contributeRequestCode && resultCode == 102) {
            // contribute cancel
            finish();

        } else if (requestCode == contributeRequestCode && resultCode == 104) {
            finish();

        } else if (requestCode == pickRequestCode && resultCode == RESULT_CANCELED) {
            finish();

        } else if (requestCode == contributeRequestCode && resultCode == 105) {
            // open contribute view failed, show toast and restart
            GuideWindowUtils.showToast(R.string.wallpaper_contribute_select_image_fail);
            // Result 105 is handled like a failed pick: a toast, then a CLEAR_TOP restart of this
            // screen.
            Intent i = new Intent(WallpaperContributeEnterActivity.this, WallpaperContributeEnterActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            finish();
        }
    }

    /**
     * The path travels under the "URI" extra, which WallpaperContributeActivity reads in
     * readIntentExtras; result codes 102 and 103 come back from it.
     */
    protected void openContributeScreen(String uri) {
        Intent i = new Intent(WallpaperContributeEnterActivity.this, WallpaperContributeActivity.class);
        i.putExtra("URI", uri);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(i, contributeRequestCode);
    }
}

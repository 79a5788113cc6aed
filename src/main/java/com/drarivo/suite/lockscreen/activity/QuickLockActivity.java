/*
 * With device admin active, initViews locks the screen at once and finishes without showing a
 * layout. Otherwise it shows the layout, asks for device admin and queries the server for the
 * promoted app. QuickLockAppCallback hands the answer to showRecommendApp, and the recommended-app
 * button can lead on to onDownloadConfirm. A granted admin request comes back through
 * onActivityResult, which locks then.
 */
package com.drarivo.suite.lockscreen.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.model.RecommendApp;
import com.drarivo.suite.lockscreen.restful.RestfulRequest;
import com.drarivo.suite.lockscreen.restful.RestfulServiceFactory;
import com.drarivo.suite.lockscreen.utils.NotificationSettingsUtils;
import com.drarivo.suite.lockscreen.view.custom.ConfirmDialog;

/**
 * The one-key lock that the settings' home-screen shortcut opens: with device admin active it locks
 * the screen at once and closes. Otherwise it asks for device admin (and locks once granted) and
 * offers the app the server promotes for locking ("syslock").
 */
public class QuickLockActivity extends BaseActivity {

    private QuickLockAppCallback appCallback;
    /**
     * Kept as a field so QuickLockDownloadClickListener can dismiss it. Each call of
     * onDownloadConfirm replaces it, so the listener always dismisses the latest dialog.
     */
    ConfirmDialog confirmDialog;

    @Override
    protected void initViews() {
        if (NotificationSettingsUtils.isDeviceAdminActive(this)) {
            lockNow();
            return;
        }
        setContentView(R.layout.quick_lock_activity);
        NotificationSettingsUtils.requestDeviceAdmin(this);
        appCallback = new QuickLockAppCallback(this);
        RestfulServiceFactory.get(this).create(RestfulRequest.class).queryPromotedApp("syslock", appCallback);
    }

    private void lockNow() {
        ((DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE)).lockNow();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1002 with RESULT_OK locks; any other result leaves the screen open
        // with its recommendation.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            lockNow();
        }
    }

    void showRecommendApp(RecommendApp app) {
        // Without a package name the button is not touched.
        if (!TextUtils.isEmpty(app.getPackageName())) {
            View button = findViewById(R.id.btn_recommended_app);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new RecommendedAppClickListener(this, app));
        }
    }

    /** Asks before downloading the app named tip from url. */
    void onDownloadConfirm(String tip, String url) {
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(getString(R.string.dialog_download_app_message, tip));
        confirmDialog.setOnConfirmClickListener(new QuickLockDownloadClickListener(this, tip, url));
        confirmDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (appCallback != null) {
            // appCallback is null when initViews locked at once, since no query was made then.
            appCallback.cancel();
        }
        super.onDestroy();
    }
}

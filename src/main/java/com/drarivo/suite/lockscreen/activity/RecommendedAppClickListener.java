/*
 * Handles a tap on a recommended app. An installed app is launched through its launch intent.
 * Otherwise the host activity's onDownloadConfirm is asked to offer the download. Each branch
 * first logs its own analytics event, so opens and download requests are counted separately.
 */
package com.drarivo.suite.lockscreen.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zuiapps.suite.utils.app.AppUtils;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.model.RecommendApp;

/**
 * Click listener for recommended app
 */
class RecommendedAppClickListener implements View.OnClickListener {

    final QuickLockActivity hostActivity;
    final RecommendApp recommendApp;

    RecommendedAppClickListener(QuickLockActivity activity, RecommendApp recommendApp) {
        this.hostActivity = activity;
        this.recommendApp = recommendApp;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isAppInstalled(hostActivity.getContext(), recommendApp.getPackageName())) {
            MobclickAgent.onEvent(hostActivity.getContext(), "ClickOpenRecommendedMagicLocker");
            Intent i = AppUtils.getLaunchIntent(hostActivity.getContext(), recommendApp.getPackageName());
            hostActivity.startActivity(i);
        } else {
            MobclickAgent.onEvent(hostActivity.getContext(), "ClickDownloadRecommendedMagicLocker");
            // A null or empty app name falls back to the magic_locker string, so the download
            // prompt still has a title when the model carries no name.
            String tip = (TextUtils.isEmpty(recommendApp.getAppName()))
                    ? hostActivity.getString(R.string.magic_locker)
                    : recommendApp.getAppName();

            hostActivity.onDownloadConfirm(tip, recommendApp.getDownloadUrl());
        }
    }
}

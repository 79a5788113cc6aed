/*
 * Click handler for a guide step that opens the usage-access settings screen and shows a matching
 * guide window. If no activity handles that action, it tries the same intent aimed at the Settings
 * app's security activity, and then falls back to the main settings screen. Any throwable in that
 * chain shows a toast instead. A follow-up task is posted to the fragment's handler 800 ms later
 * whether or not a launch worked.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.zuiapps.suite.utils.intent.IntentUtils;

class UsageAccessClickListener implements View.OnClickListener {
    final GuideDoneFragment fragment;
    final View view;

    UsageAccessClickListener(GuideDoneFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The step view is dropped from the fragment's step list before any launch attempt, so it
        // is removed even when every attempt throws.
        fragment.stepViews.remove(view);

        try {
            MobclickAgent.onEvent(fragment.appContext, "UsageAccessEnterSetting");
            Intent accessIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            accessIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (IntentUtils.isIntentAvailable(fragment.appContext, accessIntent)) {

                fragment.startActivity(accessIntent);
                GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_usage_access_right_view);
            } else {
                // Second attempt: the intent keeps the usage-access action but now names an
                // explicit security settings component, so it resolves only if that activity
                // exists.
                accessIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$SecuritySettingsActivity"));
                accessIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (IntentUtils.isIntentAvailable(fragment.appContext, accessIntent)) {

                    fragment.startActivity(accessIntent);
                    GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_usage_access_error_view_security);
                } else {
                    // Last resort: a fresh general-settings intent is started without an
                    // availability check; if that start throws, the catch shows the toast.
                    accessIntent = new Intent(Settings.ACTION_SETTINGS);
                    accessIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    fragment.startActivity(accessIntent);
                    GuideWindowUtils.showGuideWindow(R.layout.guide_setting_window_usage_access_error_view_settings);
                }
            }

        } catch (Throwable throwable) {
            GuideWindowUtils.showToast(R.string.intent_usage_access_manager_invalid);
        }
        // This sits outside the try, so the follow-up runs after success and failure alike.
        fragment.handler.postDelayed(new UsageAccessFollowUpTask(this), 800);
    }
}

/*
 * Keeps the activity's selectedPackages list in step with the check state of apps in the list
 * adapter. Each check or uncheck updates the list, refreshes the adapter and marks the activity's
 * result as RESULT_OK, except that smart-start mode refuses a twelfth app.
 */
package com.drarivo.suite.lockscreen.activity;

import android.app.Activity;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.adapter.AppListAdapter;
import com.drarivo.suite.lockscreen.model.AppInfo;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;

class AppCheckListener implements AppListAdapter.AppSelectListener {

    final SelectAppsActivity activity;

    AppCheckListener(SelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppChecked(AppInfo appInfo) {
        if (appInfo.isChecked()) {

            // 判断是否超过最大数量
            if (SelectAppsActivity.SelectAppsMode.SMART_START_APP == activity.mode && activity.selectedPackages.size() >= 11) {
                appInfo.setChecked(false);
                activity.appListAdapter.notifyDataSetChanged();
                GuideWindowUtils.showToast(R.string.max_smart_start_app_count);
                return;
            }

            // The contains test keeps each package name in the list at most once.
            if (!activity.selectedPackages.contains(appInfo.getPackageName())) {
                activity.selectedPackages.add(appInfo.getPackageName());
            }
        } else {
            activity.selectedPackages.remove(appInfo.getPackageName());
        }

        activity.appListAdapter.notifyDataSetChanged();
        activity.setResult(Activity.RESULT_OK);
    }
}

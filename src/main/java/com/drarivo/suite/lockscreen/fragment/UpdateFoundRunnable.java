/*
 * Runs on the host's handler after an update check returns a version: it restores the update row's
 * views, then either opens the upgrade dialog or reports that the app is already current.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;

class UpdateFoundRunnable implements Runnable
{
    final UpdateCallback owner;
    final int newVersionCode;
    final String updateUrl;
    final String updateInfo;

    UpdateFoundRunnable(UpdateCallback callback, int versionCode, String url, String info)
    {
        super();
        owner = callback;
        newVersionCode = versionCode;
        updateUrl = url;
        updateInfo = info;
    }

    @Override
    public void run()
    {
        // The spinner is hidden and the arrow restored on both branches.
        owner.updateChecker.host.updateProgress.setVisibility(View.GONE);
        owner.updateChecker.host.updateArrow.setVisibility(View.VISIBLE);
        // Strictly less than: with current 12 and found 12 the else branch reports that the app is
        // up to date, and only 13 or higher opens the upgrade dialog.
        if(owner.updateChecker.host.currentVersionCode < newVersionCode)
        {
            owner.updateChecker.host.showUpgradeDialog(newVersionCode, updateUrl, updateInfo);
        } else
        {
            // The subtitle and the toast both use the has_been_new_version string.
            owner.updateChecker.host.checkVersionSubTitle.setText(owner.updateChecker.host.getString(R.string.has_been_new_version));
            GuideWindowUtils.showToast(R.string.has_been_new_version);
        }
    }
}

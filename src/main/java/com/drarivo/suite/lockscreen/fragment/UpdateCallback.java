/*
 * Receives update check results for an UpdateChecker and hands them to its host fragment's
 * handler. A found update stores its version code on the host before posting UpdateFoundRunnable;
 * a failure logs, posts UpdateFailedRunnable and shows a network error toast.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.zuiapps.library.helper.UpdateHelper;
import com.zuiapps.suite.utils.log.LogUtils;

class UpdateCallback implements UpdateHelper.OnUpdateListener
{
    final UpdateChecker updateChecker;

    UpdateCallback(UpdateChecker checker)
    {
        updateChecker = checker;
    }

    @Override
    public void onUpdateFound(int versionCode, String url, String info)
    {
        // Written before posting, so latestVersionCode is on the host by the time
        // UpdateFoundRunnable runs.
        updateChecker.host.latestVersionCode = versionCode;
        updateChecker.host.getHandler().post(new UpdateFoundRunnable(this, versionCode, url, info));
    }

    @Override
    public void onUpdateFailed()
    {
        LogUtils.info("update", "onFailure");
        updateChecker.host.getHandler().post(new UpdateFailedRunnable(this));
        // The toast is shown from this callback itself, not from the posted runnable.
        GuideWindowUtils.showToast(R.string.network_error);
    }
}

/*
 * Share callback for SettingsHomeFragment that ignores cancelled and completed shares and shows a
 * toast only when sharing is unavailable.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.share.callback.ShareCallback;
import com.drarivo.share.callback.model.ShareResult;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;

class ShareCallbackAdapter extends ShareCallback
{

    final SettingsHomeFragment host;

    ShareCallbackAdapter(SettingsHomeFragment host)
    {
        this.host = host;
    }

    /**
     * Cancel and response results are dropped; nothing on screen changes for them.
     */
    @Override
    public void onShareCancel(ShareResult result)
    {
    }

    @Override
    public void onShareResponse(ShareResult result)
    {
    }

    @Override
    public void onShareUnavailable()
    {
        // This toast is the callback's only visible effect.
        GuideWindowUtils.showToast(R.string.wechat_client_inavailable);
    }
}

/*
 * Runnable posted with a 300 ms delay by ConfirmDialogClickListener on Flyme 4; when run it shows
 * the Flyme auto-launch guide window and never reads the listener it stores.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;

class FlymeAutoLaunchDelayRunnable implements Runnable
{
    final ConfirmDialogClickListener host;

    FlymeAutoLaunchDelayRunnable(ConfirmDialogClickListener listener)
    {
        host = listener;
    }

    @Override
    public void run()
    {
        GuideWindowUtils.showGuideWindow(R.layout.guide_setting_flyme_auto_lanuch_alter_window_view);
    }
}

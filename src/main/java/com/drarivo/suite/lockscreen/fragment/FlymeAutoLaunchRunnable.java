/*
 * Runnable that keeps an AutoLaunchGuideController; when run it shows the Flyme auto-launch guide
 * window layout and does not touch the controller.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;

class FlymeAutoLaunchRunnable implements Runnable
{
    final AutoLaunchGuideController host;

    FlymeAutoLaunchRunnable(AutoLaunchGuideController controller)
    {
        host = controller;
    }

    @Override
    public void run()
    {
        GuideWindowUtils.showGuideWindow(R.layout.guide_setting_flyme_auto_lanuch_alter_window_view);
    }
}

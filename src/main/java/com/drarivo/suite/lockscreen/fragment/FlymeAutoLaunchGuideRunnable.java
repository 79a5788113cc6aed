/*
 * Runnable that keeps a FlymeGuideController; when run it shows the Flyme auto-launch guide window
 * layout without using that controller.
 */
package com.drarivo.suite.lockscreen.fragment;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;

class FlymeAutoLaunchGuideRunnable implements Runnable
{
    final FlymeGuideController host;

    FlymeAutoLaunchGuideRunnable(FlymeGuideController controller)
    {
        host = controller;
    }

    @Override
    public void run()
    {
        GuideWindowUtils.showGuideWindow(R.layout.guide_setting_flyme_auto_lanuch_alter_window_view);
    }
}

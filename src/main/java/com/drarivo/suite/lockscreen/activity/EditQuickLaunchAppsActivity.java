/*
 * Runs the shared app chooser in quick-launch mode, which reads and stores the quick-launch list.
 */
package com.drarivo.suite.lockscreen.activity;

/**
 * The apps of the lock screen's quick launch button.
 */
public class EditQuickLaunchAppsActivity extends SelectAppsActivity {

    public EditQuickLaunchAppsActivity() {
        super(SelectAppsMode.QUICK_LAUNCH_APP);
    }
}

/*
 * Runs the shared app chooser in booster-ignore mode, which reads and stores the booster-ignore
 * list.
 */
package com.drarivo.suite.lockscreen.activity;

/**
 * The apps the booster leaves running.
 */
public class BoosterIgnoreListActivity extends SelectAppsActivity {

    public BoosterIgnoreListActivity() {
        super(SelectAppsMode.BOOSTER_IGNORE_APP);
    }
}

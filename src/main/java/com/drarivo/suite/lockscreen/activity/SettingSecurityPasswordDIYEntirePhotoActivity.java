/*
 * A SettingLockBaseActivity whose only change is the security type code it returns, 4097.
 */
package com.drarivo.suite.lockscreen.activity;

/**
 * Sets or checks a number password in the entire photo style.
 */
public class SettingSecurityPasswordDIYEntirePhotoActivity extends SettingLockBaseActivity {

    @Override
    protected int getSecurityType() {
        return 4097;
    }
}

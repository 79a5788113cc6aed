/*
 * A SettingLockBaseActivity whose only change is the security type code it returns, 4096.
 */
package com.drarivo.suite.lockscreen.activity;

/**
 * Sets or checks a number password in the colour photo style.
 */
public class SettingSecurityPasswordDIYColorPhotoActivity extends SettingLockBaseActivity {

    @Override
    protected int getSecurityType() {
        return 4096;
    }
}

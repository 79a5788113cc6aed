/*
 * A SettingLockBaseActivity whose only change is the security type code it returns, here 4.
 */
package com.drarivo.suite.lockscreen.activity;

/**
 * Sets or checks a number password with a photo.
 */
public class SettingLockNumberWithPhotoActivity extends SettingLockBaseActivity {

    @Override
    protected int getSecurityType() {
        return 4;
    }
}

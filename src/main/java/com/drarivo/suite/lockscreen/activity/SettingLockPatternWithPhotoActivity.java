/*
 * A SettingLockBaseActivity whose only change is the security type code it returns, here 3.
 */
package com.drarivo.suite.lockscreen.activity;

/**
 * Sets or checks a pattern with a photo.
 */
public class SettingLockPatternWithPhotoActivity extends SettingLockBaseActivity {

    @Override
    protected int getSecurityType() {
        return 3;
    }
}

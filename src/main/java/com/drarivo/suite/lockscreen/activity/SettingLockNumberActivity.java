/*
 * A SettingLockBaseActivity whose only change is the security type code it returns, 2.
 */
package com.drarivo.suite.lockscreen.activity;

/**
 * Sets or checks a number password.
 */
public class SettingLockNumberActivity extends SettingLockBaseActivity {

    @Override
    protected int getSecurityType() {
        return 2;
    }
}

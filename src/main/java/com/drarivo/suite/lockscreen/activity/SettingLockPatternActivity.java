/*
 * A SettingLockBaseActivity whose only change is the security type code it returns, 1.
 */
package com.drarivo.suite.lockscreen.activity;

/**
 * Sets or checks a pattern.
 */
public class SettingLockPatternActivity extends SettingLockBaseActivity {

    @Override
    protected int getSecurityType() {
        return 1;
    }
}

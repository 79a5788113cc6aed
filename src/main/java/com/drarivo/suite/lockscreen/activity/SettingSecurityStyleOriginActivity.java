package com.drarivo.suite.lockscreen.activity;

/**
 * Style screen of the number and pattern types, with or without a photo.
 */
public class SettingSecurityStyleOriginActivity extends SettingSecurityStyleBaseActivity {
}

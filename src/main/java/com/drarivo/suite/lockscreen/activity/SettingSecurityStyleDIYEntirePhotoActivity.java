package com.drarivo.suite.lockscreen.activity;

/**
 * Style screen of the entire photo password.
 */
public class SettingSecurityStyleDIYEntirePhotoActivity extends SettingSecurityStyleBaseActivity {
}

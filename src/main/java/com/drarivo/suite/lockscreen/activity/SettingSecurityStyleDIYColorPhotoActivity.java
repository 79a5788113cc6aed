package com.drarivo.suite.lockscreen.activity;

/**
 * Style screen of the colour photo password.
 */
public class SettingSecurityStyleDIYColorPhotoActivity extends SettingSecurityStyleBaseActivity {
}

package com.drarivo.suite.lockscreen.activity;

/**
 * The font screen for the wallpaper descriptions.
 */
public class DescriptionTypefaceActivity extends BaseActivity {

    @Override
    protected void initViews() {
    }
}

/*
 * Points WebViewActivity at the intent extras named by EXTRA_URL and EXTRA_TITLE; callers put the
 * page address and the title under these keys.
 */
package com.drarivo.suite.lockscreen.activity;

import com.drarivo.ui.webview.WebViewActivity;

/**
 * The web page a settings row opens (help, FAQ, surveys, ...): EXTRA_URL and EXTRA_TITLE.
 */
public class SettingsItemWebActivity extends WebViewActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    @Override
    protected String urlExtra() {
        return EXTRA_URL;
    }

    @Override
    protected String titleExtra() {
        return EXTRA_TITLE;
    }
}

/*
 * Makes a JavaScript-enabled WebView its whole content and loads the address read from the
 * launching intent, passed through ServerConfig.url first.
 */
package com.drarivo.ui.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarivo.suite.lockscreen.restful.ServerConfig;

/**
 * A web page in the app: the address of the "URL" extra, titled by the "TITLE" extra when given.
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String title = getIntent().getStringExtra(titleExtra());
        // Without the extra, the activity keeps its default title.
        if (title != null) {
            setTitle(title);
        }
        webView.loadUrl(ServerConfig.url(getIntent().getStringExtra(urlExtra())));
    }

    /**
     * Subclasses can override these two methods to read the address and title under other extra
     * keys.
     */
    protected String urlExtra() {
        return "URL";
    }

    protected String titleExtra() {
        return "TITLE";
    }
}

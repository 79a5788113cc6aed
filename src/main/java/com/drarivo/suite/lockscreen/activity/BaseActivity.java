/*
 * Template for the app's screens. onCreate runs readIntentExtras, installs the shared frame and
 * binds its title bar, bottom bar and content container. It then copies the activity title into
 * the bar and calls initViews and then onPostInit. The overridden setContentView inflates into the
 * content container instead of replacing the frame, so subclasses call it from initViews.
 */
package com.drarivo.suite.lockscreen.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;

/**
 * Base of the app's screens: a title bar and a bottom bar around the content. onCreate reads the
 * intent (readIntentExtras, before any content view, so window features can still be requested),
 * sets up the bars, then runs initViews and onPostInit. setContentView puts a layout between the
 * bars.
 */
public abstract class BaseActivity extends FragmentActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView titleBar;
    private View bottomBar;
    private ViewGroup contentBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        // super is needed here because this class's setContentView uses contentBox, which is still
        // null at this point.
        super.setContentView(R.layout.base_activity);
        titleBar = (TextView) findViewById(R.id.base_title_bar);
        bottomBar = findViewById(R.id.base_bottom_bar);
        contentBox = (ViewGroup) findViewById(R.id.base_activity_content);
        titleBar.setText(getTitle());
        initViews();
        onPostInit();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Clearing first makes a second call replace the content instead of stacking layouts.
        contentBox.removeAllViews();
        getLayoutInflater().inflate(layoutResID, contentBox);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // A title change can arrive before onCreate has bound the bar, for example from
        // readIntentExtras; the null check skips it then.
        if (titleBar != null) {
            titleBar.setText(title);
        }
    }

    protected void readIntentExtras() {
    }

    protected abstract void initViews();

    protected void onPostInit() {
    }

    protected Context getContext() {
        return this;
    }

    public Handler getHandler() {
        return handler;
    }

    protected void setTitleBarVisibility(int visibility) {
        titleBar.setVisibility(visibility);
    }

    protected void setBottomBarVisibility(int visibility) {
        bottomBar.setVisibility(visibility);
    }
}

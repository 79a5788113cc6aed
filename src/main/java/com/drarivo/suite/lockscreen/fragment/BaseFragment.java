/*
 * Wraps each settings page in base_fragment. onCreate calls initData. onCreateView then inflates
 * the frame, keeps its toolbar views and asks createView for the content, passing the base_content
 * frame as container. It adds the result there if it has no parent yet, and calls onViewCreated
 * with it. The toolbar setters use the views kept there, so they work only after onCreateView.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;

/**
 * Base of the settings tabs: a toolbar (icon, title, right-hand actions) above the page content.
 * initData runs once the page is created; createView gets the content frame as container (a layout
 * inflated into it stays there, a returned view is added to it), and onViewCreated runs on the view
 * createView returned.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Bound to the main looper, so runnables posted through getHandler run on the UI thread
     * whichever thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context appContext;
    private View rootView;
    private View toolbar;
    private ImageView iconView;
    private TextView titleView;
    private ViewGroup rightActionBox;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        appContext = activity.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.base_fragment, container, false);
        toolbar = rootView.findViewById(R.id.base_toolbar);
        iconView = (ImageView) rootView.findViewById(R.id.base_title_icon);
        titleView = (TextView) rootView.findViewById(R.id.base_title_text);
        rightActionBox = (ViewGroup) rootView.findViewById(R.id.base_right_action_box);
        ViewGroup content = (ViewGroup) rootView.findViewById(R.id.base_content);
        View view = createView(inflater, content, savedInstanceState);
        // A returned view that is the container itself, or that already has a parent (inflated
        // with attach true), is not added again, since adding a view that has a parent throws.
        if (view != null && view != content && view.getParent() == null) {
            content.addView(view);
        }
        // Runs even when createView returned null, so overrides must allow a null view; this
        // one-argument method is separate from Fragment's onViewCreated(View, Bundle).
        onViewCreated(view);
        return rootView;
    }

    protected void initData() {
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void onViewCreated(View view) {
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setToolbarColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    /** Puts a view at the right-hand end of the toolbar. */
    public void addRightActionView(View view) {
        rightActionBox.addView(view);
    }

    /** Looks the id up in this page's views; null before the view exists. */
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public FragmentActivity getActivityContext() {
        return getActivity();
    }

    /** The application context, kept from the first attach, so it stays usable after a detach. */
    public Context getAppContext() {
        return appContext;
    }

    public Handler getHandler() {
        return handler;
    }

    public String loadString(int resId) {
        // Works from onAttach on, even after a detach, because it reads through the kept
        // application context rather than getActivity.
        return getAppContext().getString(resId);
    }
}

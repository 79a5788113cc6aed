/*
 * Gives the settings pages a fixed build order: onCreate calls initContext, and onCreateView wraps
 * whatever createView makes in a new FrameLayout and then calls bindListeners, so subclasses only
 * fill in those hooks. The framework receives the frame, not the subclass's view, which is why
 * findViewById searches the frame.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the plain settings pages. initContext runs once the page is created; createView gets the
 * page's root frame as container (a layout inflated into it stays there, a returned view is added to
 * it), and bindListeners runs on the view createView returned.
 */
public abstract class BaseFragment2 extends Fragment {

    /** Runs posted work on the main thread. */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /** The page's root frame, holding what createView made. */
    protected FrameLayout rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new frame is made on every view creation, so a page the framework rebuilds does not
        // carry over views from its earlier build.
        rootView = new FrameLayout(getActivity());
        View view = createView(inflater, rootView, savedInstanceState);
        // A layout inflated with attachToRoot true comes back as the frame itself, and adding a
        // view that already has a parent would throw, so only a free, separate view is added.
        if (view != null && view != rootView && view.getParent() == null) {
            rootView.addView(view);
        }
        // This runs even when createView returned null, so an override must cope with a null view.
        bindListeners(view);
        return rootView;
    }

    protected void initContext() {
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void bindListeners(View view) {
    }

    /** Looks the id up in this page's views; null before the view exists. */
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public Context getActivityContext() {
        return getActivity();
    }

    public Handler getHandler() {
        return handler;
    }
}

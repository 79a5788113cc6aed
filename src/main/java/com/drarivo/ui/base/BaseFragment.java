/*
 * Gives fragments a fixed lifecycle template in which subclasses fill in hooks instead of
 * overriding Fragment callbacks, and keeps the attaching activity as their context.
 */
package com.drarivo.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base fragment of the UI library. initData runs once the fragment is created; createView gets the
 * fragment's own root frame as container (a layout inflated into it stays there, a returned view is
 * added to it), and bindListeners runs on the view createView returned. releaseResources runs when
 * the fragment is destroyed.
 */
public abstract class BaseFragment extends Fragment {

    private Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored so that getContext answers with the activity; it is null until the fragment is
        // first attached.
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This frame is what the system gets as the fragment's view, so the hierarchy from
        // createView always sits one level inside it.
        FrameLayout root = new FrameLayout(getActivity());
        View view = createView(inflater, root);
        // Adds the view only when it has no parent. A layout inflated with attach to root comes
        // back as the frame itself, and a view already placed elsewhere is left there.
        if (view != null && view != root && view.getParent() == null) {
            root.addView(view);
        }
        bindListeners(view);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    protected void initData() {
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected void bindListeners(View view) {
    }

    /** Frees what the fragment holds; subclasses call through to it. */
    public void releaseResources() {
    }

    /** The activity the fragment was last attached to. */
    public Context getContext() {
        return context;
    }
}

// Stands in for handmark's Android-PullToRefresh PullToRefreshListView, which no registry serves.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled past its top or bottom.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Ignores attrs, unlike the library, which passes them to its own ListView subclass.
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // The library instead forwards this listener from its own scroll listener.
        getRefreshableView().setOnScrollListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        View first = list.getChildAt(0);
        return list.getCount() == 0
                || (list.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int count = list.getCount();
        View last = list.getChildAt(list.getChildCount() - 1);
        return count == 0 || (list.getLastVisiblePosition() == count - 1 && last != null
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom());
    }
}

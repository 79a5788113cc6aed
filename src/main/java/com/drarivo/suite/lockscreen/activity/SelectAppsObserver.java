/*
 * Registered on the app list adapter, so every notifyDataSetChanged, including the refresh task's
 * own, calls onSelectionChanged.
 */
package com.drarivo.suite.lockscreen.activity;

import android.database.DataSetObserver;

/**
 * Tells the select-apps screen each time its app list changed, so it can store a changed choice.
 */
class SelectAppsObserver extends DataSetObserver {

    final SelectAppsActivity activity;

    SelectAppsObserver(SelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        activity.onSelectionChanged();
    }
}

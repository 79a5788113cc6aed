/*
 * Copies appMap into the activity's packageNames and apps lists, notifies the list adapter,
 * updates the count and gives the icon strip the new packages. It runs directly after loading and
 * is posted after each stored change.
 */
package com.drarivo.suite.lockscreen.activity;

import android.graphics.BitmapFactory;

import com.zuiapps.suite.utils.handler.HandlerUtils;
import com.drarivo.bl.lockscreen.R;

class SelectAppsRefreshTask implements Runnable {

    final SelectAppsActivity activity;

    SelectAppsRefreshTask(SelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Cancel any pending loadTask so it cannot run after this rebuild.
        HandlerUtils.removeCallbacks(activity.loadTask);

        // Both lists are rebuilt from the same key loop, so packageNames and apps stay
        // index-aligned.
        activity.packageNames.clear();
        activity.apps.clear();

        for (String pkg : this.activity.appMap.keySet()) {
            activity.packageNames.add(pkg);
            activity.apps.add(this.activity.appMap.get(pkg));
        }
        // This fires SelectAppsObserver; its onSelectionChanged returns at once because appMap
        // already matches the choice.
        activity.appListAdapter.notifyDataSetChanged();
        // The count comes from the packageNames list that was just rebuilt.
        activity.updateViews();

        // The icon strip gets the new package list and a generic app bitmap, which is decoded
        // again on every run.
        activity.appIconsView.setApps(
                activity.iconSource,
                activity.packageNames,
                BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_general_app_small));
        activity.appIconsView.requestLayout();


    }
}

/*
 * One chooser serves four app lists, and the subclass fixes which one through its mode. initViews
 * reads the stored list and posts loadApps, which gathers the launchable apps into allApps and
 * runs the first SelectAppsRefreshTask. The adapter's observer calls onSelectionChanged after
 * every change. When selectedPackages no longer matches appMap's keys, the list is stored, appMap
 * is rebuilt and another refresh is posted. Each refresh copies appMap into packageNames and apps
 * and redraws the icon strip.
 */
package com.drarivo.suite.lockscreen.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.adapter.AppListAdapter;
import com.drarivo.suite.lockscreen.model.AppInfo;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.view.custom.AppIconsView;
import com.zuiapps.suite.utils.handler.HandlerUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Choosing apps: the launchable apps, each with a check box, and the chosen ones' icons in a strip
 * above them. One screen in four modes, each opened under its own name (the subclasses). Every
 * change is stored at once where the mode's readers read it: smart start is the control panel's
 * fast launch row (at most 11 entries, its built-in "camera" and "dial" kept).
 */
public abstract class SelectAppsActivity extends BaseActivity {

    /** What the chosen apps are for. */
    public enum SelectAppsMode {
        SMART_START_APP, NOTIFICATIONS_APP, QUICK_LAUNCH_APP, BOOSTER_IGNORE_APP
    }

    final SelectAppsMode mode;
    /**
     * The chosen packages in order. The list starts from the mode's stored list, and the whole
     * list is what gets stored back.
     */
    final List<String> selectedPackages = new ArrayList<String>();
    /** The chosen packages in the order chosen, each with its app (null for a built-in entry). */
    final Map<String, AppInfo> appMap = new LinkedHashMap<String, AppInfo>();
    /**
     * packageNames and apps are parallel copies of appMap, rebuilt by each refresh; apps holds
     * null for a built-in entry.
     */
    final List<String> packageNames = new ArrayList<String>();
    final List<AppInfo> apps = new ArrayList<AppInfo>();
    /**
     * Held as a field so the refresh task can remove this exact Runnable from the handler.
     */
    final Runnable loadTask = this::loadApps;
    final AppIconsView.IconSource iconSource = this::iconOf;
    /**
     * The adapter was built over this list, so it is cleared and refilled in place, never
     * replaced.
     */
    private final List<AppInfo> allApps = new ArrayList<AppInfo>();
    AppListAdapter appListAdapter;
    AppIconsView appIconsView;
    private TextView countText;

    protected SelectAppsActivity(SelectAppsMode mode) {
        this.mode = mode;
    }

    @Override
    protected void readIntentExtras() {
        // The control panel's "add" opens this screen from the lock screen.
        if (getIntent().getBooleanExtra("extra_add", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.select_apps_activity);
        countText = (TextView) findViewById(R.id.txt_selected_count);
        appIconsView = (AppIconsView) findViewById(R.id.app_icons_view);
        appListAdapter = new AppListAdapter(this, allApps, new AppCheckListener(this));
        appListAdapter.registerDataSetObserver(new SelectAppsObserver(this));
        ((ListView) findViewById(R.id.list_view)).setAdapter(appListAdapter);
        selectedPackages.addAll(readSelection());
        HandlerUtils.post(loadTask);
    }

    /** Lists the launchable apps but this one, checking the chosen ones, and shows the choice. */
    private void loadApps() {
        PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        allApps.clear();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String pkg = info.activityInfo.packageName;
            // Skips this app's own package and any package already listed, since a package with
            // several launcher activities is returned more than once.
            if (!pkg.equals(getPackageName()) && find(pkg) == null) {
                allApps.add(new AppInfo(pkg, info.loadLabel(pm),
                        pm.getApplicationIcon(info.activityInfo.applicationInfo), selectedPackages.contains(pkg)));
            }
        }
        // Sorted by label ignoring case, so "alpha" comes before "Beta".
        allApps.sort((a, b) -> a.getName().toString().compareToIgnoreCase(b.getName().toString()));
        syncAppMap();
        // The refresh runs directly rather than being posted, since loadApps itself was already
        // posted.
        new SelectAppsRefreshTask(this).run();
    }

    /** After the list changed: stores a changed choice and refreshes the strip. */
    void onSelectionChanged() {
        // The comparison is ordered, so keys [a, b] against a choice of [b, a] still count as a
        // change. The refresh's own notifyDataSetChanged comes back here too, but by then appMap
        // matches, so it returns.
        if (new ArrayList<String>(appMap.keySet()).equals(selectedPackages)) {
            return;
        }
        storeSelection();
        syncAppMap();
        HandlerUtils.post(new SelectAppsRefreshTask(this));
    }

    void updateViews() {
        countText.setText(getString(R.string.select_apps_count, packageNames.size()));
    }

    /**
     * Rebuilds the map in choice order. A package not among the listed apps, such as a built-in
     * entry, maps to null.
     */
    private void syncAppMap() {
        appMap.clear();
        for (String pkg : selectedPackages) {
            appMap.put(pkg, find(pkg));
        }
    }

    /**
     * A linear scan, so loadApps makes one pass over allApps for each launcher activity.
     */
    private AppInfo find(String pkg) {
        for (AppInfo app : allApps) {
            if (app.getPackageName().equals(pkg)) {
                return app;
            }
        }
        return null;
    }

    /**
     * Returns null for a built-in or unknown package, and AppIconsView then gets null for that
     * entry.
     */
    private Drawable iconOf(String pkg) {
        AppInfo app = appMap.get(pkg);
        return app == null ? null : app.getIcon();
    }

    private List<String> readSelection() {
        switch (mode) {
            case SMART_START_APP:
                return GuideFlagStore.getFastLaunchApps();
            case NOTIFICATIONS_APP:
                return GuideFlagStore.getNotificationApps();
            case QUICK_LAUNCH_APP:
                return GuideFlagStore.getQuickLaunchApps();
            // Any mode other than the first three, which can only be BOOSTER_IGNORE_APP, uses the
            // booster-ignore list.
            default:
                return GuideFlagStore.getBoosterIgnoreApps();
        }
    }

    private void storeSelection() {
        switch (mode) {
            case SMART_START_APP:
                GuideFlagStore.setFastLaunchApps(selectedPackages);
                break;
            case NOTIFICATIONS_APP:
                GuideFlagStore.setNotificationApps(selectedPackages);
                break;
            case QUICK_LAUNCH_APP:
                GuideFlagStore.setQuickLaunchApps(selectedPackages);
                break;
            default:
                GuideFlagStore.setBoosterIgnoreApps(selectedPackages);
        }
    }
}

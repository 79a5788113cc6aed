/*
 * Binds each AppInfo's icon, name and check state into a reused row, and makes the adapter itself
 * the click listener of every row. The row's tag carries the app the row currently shows, so a
 * recycled row always flips the app it was last bound to. The check state that counts is the one
 * in the AppInfo objects; the check box only mirrors it when the row is bound.
 */
package com.drarivo.suite.lockscreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.model.AppInfo;

import java.util.List;

/**
 * Rows of apps with a check box each. Tapping a row flips its check and tells the listener.
 */
public class AppListAdapter extends BaseAdapter implements View.OnClickListener {

    /** Told of each flip; the app already holds its new check state. */
    public interface AppSelectListener {
        void onAppChecked(AppInfo appInfo);
    }

    private final LayoutInflater inflater;
    private final List<AppInfo> apps;
    private final AppSelectListener listener;

    public AppListAdapter(Context context, List<AppInfo> apps, AppSelectListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppInfo getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in full below, so no field keeps a previous app's values.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.select_apps_item, parent, false);
        AppInfo app = apps.get(position);
        ((ImageView) view.findViewById(R.id.app_icon)).setImageDrawable(app.getIcon());
        ((TextView) view.findViewById(R.id.app_name)).setText(app.getName());
        ((CheckBox) view.findViewById(R.id.app_check)).setChecked(app.isChecked());
        view.setTag(app);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        AppInfo app = (AppInfo) view.getTag();
        // The row's check box is not touched here; it shows the new state once getView binds the
        // row again.
        app.setChecked(!app.isChecked());
        listener.onAppChecked(app);
    }
}

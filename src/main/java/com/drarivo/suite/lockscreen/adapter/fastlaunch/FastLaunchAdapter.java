/*
 * Not a list adapter: the constructor builds the whole row at once. It adds one square ImageView
 * per entry to the box, tagged with the entry's string. This object is every icon's click listener
 * and reads the entry back from the tag.
 */
package com.drarivo.suite.lockscreen.adapter.fastlaunch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zuiapps.suite.utils.resource.ResourceHelper;

import java.util.List;

/**
 * Fills the fast-launch row with one icon per entry: a package's icon, or the drawable
 * fast_launch_NAME of the built-in "camera", "dial" and "add". A tap tells the listener the entry.
 */
public class FastLaunchAdapter implements View.OnClickListener {

    /** Told the entry that was tapped. */
    public interface OnItemClickListener {
        void onItemClick(String packageName);
    }

    private final List<String> apps;
    private OnItemClickListener listener;

    public FastLaunchAdapter(LinearLayout box, List<String> apps) {
        this.apps = apps;
        Context context = box.getContext();
        // 48 dp in pixels; for example, density 2.0 gives 96 px, truncated to an int.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (String app : apps) {
            ImageView icon = new ImageView(context);
            icon.setTag(app);
            icon.setContentDescription(app);
            // A drawable named fast_launch_ plus the entry takes precedence; id 0 means there is
            // none, and the entry is then treated as a package name.
            int res = ResourceHelper.getInstance(context).getDrawableId("fast_launch_" + app);
            try {
                if (res != 0) {
                    icon.setImageResource(res);
                } else {
                    icon.setImageDrawable(context.getPackageManager().getApplicationIcon(app));
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            icon.setOnClickListener(this);
            box.addView(icon, new ViewGroup.LayoutParams(size, size));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The entries that start something, "add" not counted. */
    public int getAppCount() {
        // For example, [camera, dial, add] counts 2. Only one entry is subtracted, however many
        // "add" entries the list holds.
        return apps.contains("add") ? apps.size() - 1 : apps.size();
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onItemClick((String) view.getTag());
        }
    }
}

/*
 * Shows the setup guide alone until GuideFlagStore reports that setup is complete. Otherwise it
 * builds the tab bar and the pager from one shared tabs list, where a tab's position in the list
 * is also its bar index and its page index. Taps on the bar and swipes of the pager both end in
 * selectTab, which keeps the pager and the selected tab in step. Results of requests started by
 * the activity itself are handed to every tab that is attached.
 */
package com.drarivo.suite.lockscreen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.fragment.GuideDoneFragment;
import com.drarivo.suite.lockscreen.fragment.LayoutUnlockFragment;
import com.drarivo.suite.lockscreen.fragment.RecommendationTabFragment;
import com.drarivo.suite.lockscreen.fragment.SecuritySettingsFragment;
import com.drarivo.suite.lockscreen.fragment.SettingsHomeFragment;
import com.drarivo.suite.lockscreen.fragment.WallpaperSettingsFragment;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the settings screen with its tabs. The tab pages fill a pager; the tab bar lies over
 * its bottom edge (pages keep settings_bottom_margin free there), and tapping a tab opens its page.
 * Until setup is complete it shows the first-run guide (GuideDoneFragment) instead.
 */
public class SettingsActivity extends FragmentActivity {

    private final List<Fragment> tabs = new ArrayList<Fragment>();
    private ViewPager viewPager;
    private LinearLayout tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!GuideFlagStore.isSetupComplete()) {
            // First start: the guide instead of the tabs; completing it opens the settings anew.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, GuideDoneFragment.newInstance()).commit();
            }
            return;
        }
        setContentView(R.layout.settings_activity);
        viewPager = (ViewPager) findViewById(R.id.settings_view_pager);
        tabBar = (LinearLayout) findViewById(R.id.settings_tab_bar);
        addTabs();
        viewPager.setAdapter(new SettingsTabAdapter(getSupportFragmentManager(), tabs));
        viewPager.setOnPageChangeListener(new SettingsPageChangeListener(this));
        // Tab 0 is the default; the loop below replaces it only when a class name matches.
        selectTab(0);
        // "extra_tab" names the class of the tab to open first (the lock screen's links).
        String tab = getIntent().getStringExtra("extra_tab");
        // A missing extra never matches, so tab 0 stays; "SecuritySettingsFragment" selects index
        // 3. If two tabs shared a class, the last one would win.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getClass().getSimpleName().equals(tab)) {
                selectTab(i);
            }
        }
    }

    /** The tabs, in the order the bar shows them: one addTab line each. */
    private void addTabs() {
        addTab(new SettingsHomeFragment(), R.string.bottom_home);
        addTab(new LayoutUnlockFragment(), R.string.bottom_layout);
        addTab(new WallpaperSettingsFragment(), R.string.bottom_wallpaper);
        addTab(SecuritySettingsFragment.newInstance(), R.string.bottom_security);
        addTab(RecommendationTabFragment.newInstance(), R.string.bottom_recommendation);
    }

    private void addTab(Fragment fragment, int titleRes) {
        TextView tab = new TextView(this);
        tab.setText(titleRes);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(getResources().getColorStateList(R.color.settings_tab_text));
        // tabs.size() is read before tabs.add, so the listener's index equals the fragment's
        // position in tabs and the tab's position in the bar.
        tab.setOnClickListener(new SettingsTabClickListener(this, tabs.size()));
        // Zero width with weight 1 splits the bar into equal parts, one per tab.
        tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tabs.add(fragment);
    }

    /** Opens the page of the tab at index and marks that tab selected. */
    final void selectTab(int index) {
        // Setting the pager fires SettingsPageChangeListener, which calls this method again; by
        // then the pager is already on index, so this check keeps it from being set twice.
        if (viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
    }

    /** Results of system screens the pages opened from here (not through a fragment) go to the pages. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The support library puts a fragment's own request index in the upper 16 bits and routes
        // those results itself; only codes with those bits clear are forwarded here. Every tab
        // receives all of them, so each must ignore codes it did not start.
        if ((requestCode & 0xffff0000) == 0) {
            for (Fragment tab : tabs) {
                // After recreation the pager uses restored fragments, so the fresh ones in tabs
                // may not be attached; those are skipped.
                if (tab.isAdded()) {
                    tab.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}

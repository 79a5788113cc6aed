/*
 * Supplies the hooks of ControlPanelFragment for the standard panel: the style number from stored
 * settings, the views and helpers bound to the inflated container, and the callbacks for when the
 * booster and the panel are ready.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.view.View;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.adapter.fastlaunch.FastLaunchAdapter;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.view.controlpanel.ControlPanelTouchView;
import com.drarivo.suite.lockscreen.view.custom.FlashlightView;
import com.drarivo.suite.lockscreen.view.custom.SlidingPanel;

/**
 * The lock screen's control panel, in the style chosen in the settings: 0 default, any other the
 * rainbow style, whose off-state icons and colours carry its number as suffix.
 */
public class DefaultControlPanelFragment extends ControlPanelFragment {

    @Override
    protected int getStyleVariant() {
        return GuideFlagStore.getControlPanelStyle();
    }

    @Override
    protected void bindViews(View container) {
        // Uses the fast-launch box and the app list the fragment already holds.
        fastLaunchAdapter = new FastLaunchAdapter(fastLaunchContentBox, fastLaunchApps);
        final ControlPanelTouchView backdrop = (ControlPanelTouchView) container.findViewById(R.id.control_panel_touch_view);
        // The touch-state listener is the backdrop's setTouching, so the backdrop follows the
        // touches reported to the panel.
        setTouchListener(backdrop::setTouching);
        slidingPanel = (SlidingPanel) getActivity().findViewById(R.id.lock_screen_panel);
        setFlashlightView(new FlashlightView(getContext()));
    }

    @Override
    protected void onBoosterReady() {
    }

    @Override
    protected void onPanelReady() {
        // Tells the listener that the panel is shown, if a listener is set.
        if (listener != null) {
            listener.onPanelShow();
        }
    }
}

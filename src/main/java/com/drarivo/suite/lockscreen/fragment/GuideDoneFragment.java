/*
 * Final screen of the initial setup guide: it lists numbered permission steps that depend on the
 * device and finishes setup through a done button and a confirm dialog. createView inflates the
 * layout and builds the step rows for MIUI, Meizu or other devices, writing guide flags to
 * GuideFlagStore as it goes. bindListeners then wires the done button. Each step row is stored in
 * stepViews and gets its own click listener holding this fragment and that row. completeSetup
 * marks setup done, starts the daemon and, if enabled, the lock screen, then opens
 * SettingsActivity and finishes the activity.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.DefaultLockScreen;
import com.drarivo.suite.lockscreen.NiceLockApplication;
import com.drarivo.suite.lockscreen.RemoteLockScreen;
import com.drarivo.suite.lockscreen.activity.SettingsActivity;
import com.drarivo.suite.lockscreen.service.DaemonService;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.LockScreenStateChecker;
import com.drarivo.suite.lockscreen.view.custom.ConfirmDialog;
import com.zuiapps.suite.utils.app.AppUtils;
import com.zuiapps.suite.utils.device.DeviceUtils;

import java.util.HashSet;
import java.util.Set;

public class GuideDoneFragment extends BaseFragment2
{
    /**
     * These three views are looked up in createView, so they are null until the view exists; the
     * step builders write into them.
     */
    private LinearLayout stepContainer;
    private TextView titleView;
    private Button doneButton;
    /**
     * Application context taken in initContext; buildUsageAccessStep reads it to ask whether usage
     * access is supported.
     */
    Context appContext;
    /**
     * Every step row built here, whatever the device; being a HashSet, it keeps no row order, so
     * display order comes only from stepContainer.
     */
    Set<View> stepViews;

    public GuideDoneFragment()
    {
        stepViews = new HashSet<View>();
    }

    public static GuideDoneFragment newInstance()
    {
        GuideDoneFragment fragment = new GuideDoneFragment();
        // The arguments bundle is empty; the fragment reads no parameters.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initContext()
    {
        appContext = getActivity().getApplicationContext();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent, so the root's layout params from the XML are not applied by
        // this call.
        View view = View.inflate(getActivity(), R.layout.guide_done_settings_fragment, null);
        stepContainer = (LinearLayout)view.findViewById(R.id.view_content);
        titleView = (TextView)view.findViewById(R.id.txt_title);
        doneButton = (Button)view.findViewById(R.id.btn_done);
        // Must come after the three lookups above, because every builder sets titleView and adds
        // rows to stepContainer.
        initGuideSteps();
        return view;
    }

    @Override
    protected void bindListeners(View view)
    {
        // Only the done button is wired here; each step row got its listener while it was being
        // built.
        doneButton.setOnClickListener(new DoneClickListener(this));
    }

    /**
     * Builds and shows a two-button dialog: confirm goes to CompleteSettingClickListener and
     * cancel to BackToSettingClickListener, both given this fragment and the dialog. MIUI devices
     * see a different message text.
     */
    final void showConfirmDialog()
    {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        if(DeviceUtils.isMiui(getActivity()))
            dialog.setMessage(R.string.miui_prompt_tips);
        else
            dialog.setMessage(R.string.prompt_tips);
        dialog.setConfirmText(R.string.complete_setting);
        dialog.setCancelText(R.string.back_to_setting);
        dialog.setConfirmDrawable(R.drawable.dialog_confirm_selector);
        dialog.setCancelDrawable(R.drawable.dialog_cancel_selector);
        dialog.setOnConfirmClickListener(new CompleteSettingClickListener(this, dialog));
        dialog.setOnCancelClickListener(new BackToSettingClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Order matters: both flags, the daemon service, the lock screen when enabled, then
     * SettingsActivity with an extra marking the jump from initial setup, and last finish(), so
     * going back does not return to this screen.
     */
    final void completeSetup()
    {
        GuideFlagStore.setSetupComplete(true);
        GuideFlagStore.setDaemonEnabled(true);
        getActivity().startService(new Intent(getActivity(), DaemonService.class));
        // The lock screen is started only when LockScreenStateChecker reports it enabled;
        // otherwise only the daemon runs.
        if(LockScreenStateChecker.isLockScreenEnabled(getActivity()))
            startLockScreenService();
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        intent.putExtra("extra_action_from_initial_setting", true);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Prefers the application's RemoteLockScreen; when that is null it starts DefaultLockScreen as
     * an activity instead. A RemoteException from activate is only printed, with no fallback to
     * DefaultLockScreen.
     */
    private void startLockScreenService()
    {
        RemoteLockScreen remoteLockScreen = ((NiceLockApplication)getActivity().getApplication()).getRemoteLockScreen();
        if(remoteLockScreen != null)
            try
            {
                remoteLockScreen.activate();
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        else
            startActivity(new Intent(getActivity(), DefaultLockScreen.class));
    }

    /**
     * Builds the rows for the detected system first, then sets guide flags. For example, on a
     * Meizu device where isFlyme4 is true, buildMeizuSteps runs, the notify and disable-locker
     * guide flags become true, disable locker is marked started, and the auto-launch guide flag is
     * left as it was.
     */
    private void initGuideSteps()
    {
        if(DeviceUtils.isMiui(getActivity()))
            buildMiuiSteps();
        else
        if(DeviceUtils.isMeizu())
            buildMeizuSteps();
        else
            buildDefaultSteps();
        // These flags are only ever set to true here, never cleared; on MIUI they keep whatever
        // value they already had.
        if(!DeviceUtils.isMiui(getActivity()))
        {
            GuideFlagStore.setNotifyGuideNeeded(true);
            GuideFlagStore.setDisableLockerGuideNeeded(true);
        }
        if(DeviceUtils.isMeizu())
            GuideFlagStore.setDisableLockerStarted(true);
        // On Flyme 4 this flag is not set here; ConfirmDialogClickListener sets it when its
        // confirm button runs there.
        if(!DeviceUtils.isFlyme4())
            GuideFlagStore.setAutoLaunchGuideNeeded(true);
    }

    /**
     * Four rows numbered 1 to 4: float window, auto start, notification access and disabling the
     * system locker. Every row is stored and given its listener before any is added, and the
     * container then gets them in number order.
     */
    private void buildMiuiSteps()
    {
        titleView.setText(R.string.guide_done_title_miui);
        View floatWindowStep = View.inflate(getActivity(), R.layout.guide_done_settings_item, null);
        ((TextView)floatWindowStep.findViewById(R.id.txt_step)).setText("1");
        ((TextView)floatWindowStep.findViewById(R.id.txt_title)).setText(R.string.miui_special_float_window_title);
        ((TextView)floatWindowStep.findViewById(R.id.txt_sub_title)).setText(R.string.miui_special_float_window_tips);
        stepViews.add(floatWindowStep);
        // Each row has its own listener class, and each one is given the fragment and the row it
        // belongs to.
        floatWindowStep.setOnClickListener(new FirstSetStepHolder(this, floatWindowStep));
        View autoStartStep = View.inflate(getActivity(), R.layout.guide_done_settings_item, null);
        ((TextView)autoStartStep.findViewById(R.id.txt_step)).setText("2");
        ((TextView)autoStartStep.findViewById(R.id.txt_title)).setText(R.string.miui_special_auto_launch_title);
        ((TextView)autoStartStep.findViewById(R.id.txt_sub_title)).setText(R.string.miui_special_auto_launch_tips);
        stepViews.add(autoStartStep);
        autoStartStep.setOnClickListener(new AutoStartClickListener(this, autoStartStep));
        View notifyStep = View.inflate(getActivity(), R.layout.guide_done_settings_item, null);
        ((TextView)notifyStep.findViewById(R.id.txt_step)).setText("3");
        ((TextView)notifyStep.findViewById(R.id.txt_title)).setText(R.string.open_sys_notify_title);
        ((TextView)notifyStep.findViewById(R.id.txt_sub_title)).setText(R.string.open_sys_notify_tips);
        stepViews.add(notifyStep);
        notifyStep.setOnClickListener(new NotifyAccessClickListener(this, notifyStep));
        View disableLockerStep = View.inflate(getActivity(), R.layout.guide_done_settings_item, null);
        ((TextView)disableLockerStep.findViewById(R.id.txt_step)).setText("4");
        ((TextView)disableLockerStep.findViewById(R.id.txt_title)).setText(R.string.disable_sys_locker_title);
        ((TextView)disableLockerStep.findViewById(R.id.txt_sub_title)).setText(R.string.disable_sys_locker_tips);
        stepViews.add(disableLockerStep);
        disableLockerStep.setOnClickListener(new DevelopmentSettingsClickListener(this, disableLockerStep));
        stepContainer.addView(floatWindowStep);
        stepContainer.addView(autoStartStep);
        stepContainer.addView(notifyStep);
        stepContainer.addView(disableLockerStep);
    }

    /**
     * Row 1 is notification access; row 2 appears only when isFlyme4 is true, so other Meizu
     * devices show a single row.
     */
    private void buildMeizuSteps()
    {
        titleView.setText(R.string.guide_done_title_meizu);
        View notifyStep = View.inflate(getActivity(), R.layout.guide_done_settings_item, null);
        ((TextView)notifyStep.findViewById(R.id.txt_step)).setText("1");
        ((TextView)notifyStep.findViewById(R.id.txt_title)).setText(R.string.open_sys_notify_title);
        ((TextView)notifyStep.findViewById(R.id.txt_sub_title)).setText(R.string.open_sys_notify_tips);
        stepViews.add(notifyStep);
        notifyStep.setOnClickListener(new NotifyGuideClickListener(this, notifyStep));
        stepContainer.addView(notifyStep);
        // Added after row 1 is already in the container, so it appears below it as step 2.
        if(DeviceUtils.isFlyme4())
        {
            View floatWindowStep = View.inflate(getActivity(), R.layout.guide_done_settings_item, null);
            ((TextView)floatWindowStep.findViewById(R.id.txt_step)).setText("2");
            ((TextView)floatWindowStep.findViewById(R.id.txt_title)).setText(R.string.flyme4_init_special_float_window_dialog_title);
            ((TextView)floatWindowStep.findViewById(R.id.txt_sub_title)).setText(R.string.flyme4_init_special_float_window_dialog_desc);
            stepViews.add(floatWindowStep);
            floatWindowStep.setOnClickListener(new FlymeAutoLaunchClickListener(this, floatWindowStep));
            stepContainer.addView(floatWindowStep);
        }
    }

    /**
     * Rows 1 and 2 are always shown; row 3, usage access, is added only when buildUsageAccessStep
     * returns a view.
     */
    private void buildDefaultSteps()
    {
        titleView.setText(R.string.initial_setting);
        View notifyStep = View.inflate(getActivity(), R.layout.guide_done_settings_item, null);
        ((TextView)notifyStep.findViewById(R.id.txt_step)).setText("1");
        ((TextView)notifyStep.findViewById(R.id.txt_title)).setText(R.string.open_sys_notify_title);
        ((TextView)notifyStep.findViewById(R.id.txt_sub_title)).setText(R.string.open_sys_notify_tips);
        stepViews.add(notifyStep);
        notifyStep.setOnClickListener(new GuideNotifyClickListener(this, notifyStep));
        View disableLockerStep = View.inflate(getActivity(), R.layout.guide_done_settings_item, null);
        ((TextView)disableLockerStep.findViewById(R.id.txt_step)).setText("2");
        ((TextView)disableLockerStep.findViewById(R.id.txt_title)).setText(R.string.disable_sys_locker_title);
        ((TextView)disableLockerStep.findViewById(R.id.txt_sub_title)).setText(R.string.disable_sys_locker_tips);
        stepViews.add(disableLockerStep);
        disableLockerStep.setOnClickListener(new DefaultDisableLockerStepListener(this, disableLockerStep));
        stepContainer.addView(notifyStep);
        stepContainer.addView(disableLockerStep);
        View usageAccessStep = buildUsageAccessStep();
        // Without usage access support, buildUsageAccessStep returns null and the screen shows
        // only two rows.
        if(usageAccessStep != null)
            stepContainer.addView(usageAccessStep);
    }

    /**
     * Returns null when usage access is not supported, so callers must check before adding the
     * row. When a row is built it is numbered 3, matching its place after the two default rows.
     */
    private View buildUsageAccessStep()
    {
        View view = null;
        if(AppUtils.isUsageAccessSupported(appContext))
        {
            view = View.inflate(getActivity(), R.layout.guide_done_settings_item, null);
            ((TextView)view.findViewById(R.id.txt_step)).setText("3");
            ((TextView)view.findViewById(R.id.txt_title)).setText(R.string.enable_usage_access_manager_title);
            ((TextView)view.findViewById(R.id.txt_sub_title)).setText(R.string.enable_usage_access_manager_tips);
            // Stored here, before the caller adds it to the container, so stepViews includes it
            // even before it is shown.
            stepViews.add(view);
            view.setOnClickListener(new UsageAccessClickListener(this, view));
        }
        return view;
    }
}

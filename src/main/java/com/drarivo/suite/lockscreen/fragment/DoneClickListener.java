/*
 * Click handler of the guide's done button. Completion follows from the dialog's complete button,
 * which CompleteSettingClickListener handles.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.view.View;

/**
 * The guide's done button: asks to confirm before setup completes.
 */
class DoneClickListener implements View.OnClickListener {
    final GuideDoneFragment fragment;

    DoneClickListener(GuideDoneFragment guideFragment) {
        fragment = guideFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showConfirmDialog();
    }
}

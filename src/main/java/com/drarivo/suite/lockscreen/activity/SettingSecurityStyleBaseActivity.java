/*
 * Reads the target type and the mode flag from the intent. SecurityStyleSetClickListener then
 * calls openSetup, which starts the setup class that SettingLockBaseActivity.getSetupClass gives
 * for that type and waits for its result. Only an OK result is passed back to this screen's own
 * caller.
 */
package com.drarivo.suite.lockscreen.activity;

import android.content.Intent;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.fragment.SecuritySettingsFragment.SecurityMode;

/**
 * Base of the style screens of "extra_expected_security_type". Its button opens that type's setup
 * screen: with "extra_change_type" in ADD mode (the type becomes this one), else in MODIFY mode.
 * The screen closes with RESULT_OK once the secret is set.
 */
public abstract class SettingSecurityStyleBaseActivity extends BaseActivity {

    private int expectedType;
    private boolean changeType;

    @Override
    protected void readIntentExtras() {
        // A missing extra leaves 0, which is passed to getSetupClass unchanged.
        expectedType = getIntent().getIntExtra("extra_expected_security_type", 0);
        changeType = getIntent().getBooleanExtra("extra_change_type", false);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.security);
        setContentView(R.layout.setting_security_style_activity);
        findViewById(R.id.btn_security_style_set).setOnClickListener(new SecurityStyleSetClickListener(this));
    }

    void openSetup() {
        Intent intent = new Intent(this, SettingLockBaseActivity.getSetupClass(expectedType));
        // A true flag gives ADD; false or a missing flag gives MODIFY.
        intent.putExtra("extra_mode", changeType ? SecurityMode.ADD : SecurityMode.MODIFY);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; a cancelled setup leaves this screen open for another try.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

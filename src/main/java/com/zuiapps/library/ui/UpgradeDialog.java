/*
 * Hosts an AlertDialog built in onCreate from the UpgradeModel in the launching intent;
 * UpgradeDialogListener handles the dialog's buttons and dismissal and calls back into download
 * and finish.
 */
package com.zuiapps.library.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.sdk.download.providers.ZMDownloadManager;
import com.zuiapps.library.model.UpgradeModel;

/**
 * Offers the newer version its "model" extra (an UpgradeModel) describes: the change log, and a
 * button that downloads it. The screen closes with the dialog.
 */
public class UpgradeDialog extends Activity {

    UpgradeModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry this extra, since the model's change log is read on the next line.
        model = (UpgradeModel) getIntent().getSerializableExtra("model");
        UpgradeDialogListener listener = new UpgradeDialogListener(this);
        new AlertDialog.Builder(this).setTitle(R.string.has_new_version).setMessage(model.changeLog)
                .setPositiveButton(R.string.upgrade_now, listener).setNegativeButton(R.string.cancel, listener)
                .setOnDismissListener(listener).show();
    }

    void download() {
        // The download is keyed as upgrade_ plus the version code, for example upgrade_42, and is
        // marked visible in the downloads UI.
        new ZMDownloadManager(this, getContentResolver(), getPackageName()).handleEnqueue(this,
                new ZMDownloadManager.Request(Uri.parse(model.downloadUrl))
                        .setTitle(getString(R.string.magic_locker)).setPrimaryKey("upgrade_" + model.versionCode)
                        .setVisibleInDownloadsUi(true));
    }
}

package com.drarivo.suite.lockscreen.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * The latest version of the app as the online parameters keep it: "latest_version_code",
 * "update_url" and "change_log".
 */
public final class UpgradeInfoStore {

    private UpgradeInfoStore() {
    }

    /** 0 when no version is kept. */
    public static int getVersionCode(Context context) {
        String code = MobclickAgent.getConfigParams(context, "latest_version_code");
        return TextUtils.isEmpty(code) ? 0 : Integer.parseInt(code);
    }

    public static String getUpdateUrl(Context context) {
        return MobclickAgent.getConfigParams(context, "update_url");
    }

    public static String getChangeLog(Context context) {
        return MobclickAgent.getConfigParams(context, "change_log");
    }
}

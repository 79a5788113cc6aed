/*
 * Handles the footer button under the font list. It logs a MobclickAgent click event, then either
 * launches the font manager app if its package is installed or enqueues a download of its
 * installer through the fragment's ZMDownloadManager. Each branch also logs its own event.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zuiapps.suite.utils.app.AppUtils;
import com.drarivo.bl.lockscreen.R;

import java.util.HashMap;

class FontManagerDownloadListener implements View.OnClickListener {
    final FontListFragment fragment;

    FontManagerDownloadListener(FontListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(fragment.getActivity(), "ClickDownloadFontManager");
        // The installed check picks the branch; getLaunchIntent is only reached once the package
        // is known to be present.
        if (AppUtils.isAppInstalled(fragment.getActivity(), "com.xinmei365.font")) {
            MobclickAgent.onEvent(fragment.getActivity(), "OpenFontManager");
            Intent intent = AppUtils.getLaunchIntent(fragment.getActivity(), "com.xinmei365.font");
            fragment.startActivity(intent);
        } else {
            MobclickAgent.onEvent(fragment.getActivity(), "DownloadFontManager");
            String url = "https://upaicdn.xinmei365.com/newwfs/support/FontManager_sdk8d8e8cf8f9fdd472.apk";
            Uri uri = Uri.parse(url);
            // The request is visible in the downloads UI, is titled with the font manager name,
            // carries a promotePosition key, and saves into the public Downloads directory.
            com.drarivo.sdk.download.providers.ZMDownloadManager.Request request = new com.drarivo.sdk.download.providers.ZMDownloadManager.Request(uri);
            request.setVisibleInDownloadsUi(true);
            request.setTitle(fragment.getString(R.string.font_manager_app_name));
            request.setPrimaryKey("0");
            HashMap<String, String> otherKey = new HashMap<String, String>();
            otherKey.put("promotePosition", "DownloadFontFromSettingTypeface");
            request.setOtherKey(otherKey);
            // The platform network flags are ORed, so either mobile data or Wi-Fi may carry the
            // download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/");
            request.setIsPostData(true);
            // downloadManager is created in initContext, so this click only works after that has
            // run.
            fragment.downloadManager.handleEnqueue(fragment.getActivity(), request);
        }
    }
}

/*
 * Hosts the wallpaper contribution flow for the image path given in the "URI" extra. initViews
 * builds a crop dialog, an upload view that starts at once and a check view; on the first preview
 * request it also builds a preview view in the check box, and each reports back through a
 * listener. The activity ends with result 102 on any cancel, or with 103 carrying the local path,
 * description and needWallpaper flag when the upload view reports done or the preview aborts. The
 * back key closes the innermost open view before cancelling.
 */
package com.drarivo.suite.lockscreen.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.view.wallpaper.contribute.ContributeCheckView;
import com.drarivo.suite.lockscreen.view.wallpaper.contribute.ContributeConfirmView;
import com.drarivo.suite.lockscreen.view.wallpaper.contribute.ContributeDialogView;
import com.drarivo.suite.lockscreen.view.wallpaper.contribute.ContributePreviewView;
import com.drarivo.suite.lockscreen.view.wallpaper.contribute.ContributeUploadView;

public class WallpaperContributeActivity extends BaseLockActivity {
    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        // The value is the file path picked in WallpaperContributeEnterActivity and is handed on
        // to the upload view.
        uri = intent.getStringExtra("URI");
    }

    ViewGroup contentRootBox;
    ViewGroup checkRootBox;

    String uri;

    ContributeDialogView cropView;
    ContributeUploadView uploadView;
    ContributeCheckView checkView;
    ContributePreviewView previewView;
    ContributeConfirmView confirmView;

    @Override
    protected void onResume() {
        super.onResume();
        if (uploadView != null) {
            uploadView.setResumed(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (uploadView != null) {
            uploadView.setResumed(false);
        }
    }

    @Override
    protected void initViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.wallpaper_contribute_activity);
        contentRootBox = (ViewGroup) findViewById(R.id.wallpaper_contribute_content_root_box);
        checkRootBox = (ViewGroup) findViewById(R.id.wallpaper_contribute_check_root_box);

        cropView = new ContributeDialogView();
        cropView.setListener(new ContributeDialogView.ContributeDialogViewListener() {
            @Override
            public void onCancelClicked() {
                // Closes the crop dialog and then ends the flow with the cancel result 102.
                cropView.shrink();
                cancelContribute();
            }
        });


        /* init upload view
         * */
        uploadView = new ContributeUploadView(this, contentRootBox, uri);
        uploadView.setListener(new ContributeUploadView.ContributeUploadViewListener() {

            @Override
            public void onDone(String url, String desc, boolean needWallpaper) {
                finishWithResult(url, desc, needWallpaper);
            }

            @Override
            public void onPreview(String localPath, String url, String description) {
                // The preview view is built lazily on the first preview request; later requests
                // reuse it.
                if (previewView == null) {
                    previewView = new ContributePreviewView(
                            WallpaperContributeActivity.this, checkRootBox,
                            localPath, url, description);

                    previewView.setListener(new ContributePreviewView.ContributePreviewViewListener() {
                        @Override
                        public void onCancelClicked() {
                            previewView.shrink();
                        }

                        @Override
                        public void onConfirmClicked(String url, String description) {
                            uploadView.commitToServer(url, description);
                        }

                        @Override
                        public void onCancelAfterConfirm() {
                            onShowCancelConfirm();
                        }

                        @Override
                        public void onResubmitAfterError() {
                            // After an error, the upload view leaves preview state and the preview
                            // fades out over 600 ms and shrinks, so the user can submit again.
                            uploadView.setPreviewState(false);
                            if (previewView != null) {
                                ViewUtils.fadeOut(previewView.getRootView(), 0, 600, null);
                                previewView.shrink();
                            }
                        }

                        @Override
                        public void onAbort() {
                            // Aborting stops the upload and finishes with result 103, null path
                            // and description, and needWallpaper false, so the enter activity
                            // saves nothing.
                            uploadView.abort();
                            finishWithResult(null, null, false);
                        }
                    });

                    previewView.startShow();

                } else {
                    // A repeat preview request updates the existing view with the activity's uri
                    // field and the share URL from AccountManager, not with the path and URL
                    // passed to this callback.
                    previewView.setContributedWallpaper(uri, AccountManager.getInstance().getWallpaperShareUrl());
                }
            }
        });
        // The upload starts before the check view exists; setDialogs below hands it the crop and
        // check views afterwards.
        uploadView.start();

        /* init check view
         * */
        checkView = new ContributeCheckView(this, contentRootBox);
        checkView.setListener(new ContributeCheckView.ContributeCheckViewListener() {
            @Override
            public void onCancelClicked() {
                cancelContribute();
            }

            @Override
            public void onConfirmClicked() {
                checkView.dismiss();
                previewView.shrink();
                uploadView.setPreviewState(false);
                uploadView.resume();
            }
        });
        checkView.start();
        uploadView.setDialogs(cropView, checkView);
    }

    /** Asks before giving up a contribution that is being committed. */
    final void onShowCancelConfirm() {
        // The confirm view is built once and reused; confirming aborts the upload and ends the
        // flow with 102.
        if (confirmView == null) {
            confirmView = new ContributeConfirmView(this, checkRootBox);
            confirmView.setListener(new ContributeConfirmView.ContributeConfirmViewListener() {
                @Override
                public void onConfirmClicked() {
                    uploadView.abort();
                    cancelContribute();
                }
            });
        }
        confirmView.show();
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered first to the crop dialog, then the preview, then a showing confirm view,
        // and each handled case returns false without reaching the superclass. Only when none
        // takes it is the flow cancelled, after which super still receives the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (cropView != null && cropView.handleBack()) {
                return false;
            }

            if (previewView != null && previewView.canGoBack()) {
                previewView.goBack();
                return false;
            }

            if (confirmView != null && confirmView.isShowing()) {
                if (confirmView.canGoBack()) {
                    confirmView.dismiss();
                }
                return false;
            }

            cancelContribute();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Result 102 is what the enter activity treats as a cancelled contribution.
     */
    final void cancelContribute() {
        setResult(102);
        finish();
    }

    /**
     * Result 103 with these three extras is read by the enter activity, which saves the wallpaper
     * only when needWallpaper is true and the path is non-empty.
     */
    private void finishWithResult(String localPath, String description, boolean needWallpaper) {
        Intent i = new Intent();
        i.putExtra("wallpaper_contribute_local_path", localPath);
        i.putExtra("wallpaper_contribute_desc", description);
        i.putExtra("wallpaper_contribute_need_wallpaper", needWallpaper);
        setResult(103, i);
        finish();
    }

    @Override
    public void finish() {
        super.finish();

        // The upload view is released 800 ms after finish; any Throwable from the release is
        // caught and only printed.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadView.release();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, 800);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uploadView != null) {
            uploadView.release();
        }
    }
}

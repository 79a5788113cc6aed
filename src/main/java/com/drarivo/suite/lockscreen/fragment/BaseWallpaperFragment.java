/*
 * Loads wallpaper images and applies them, as a base for wallpaper fragments. Processing, reading
 * a cached image and setting the wallpaper run as tasks on one single-thread executor, so they run
 * one at a time in the order they were submitted. notifyImageReady posts its result back through
 * the fragment's handler instead. currentImageUrl is the shared busy marker: empty means idle, and
 * a non-empty value names the original image being fetched. Failure runnables such as
 * WallpaperFailureNotifier reset it to empty so a new fetch can start.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.text.TextUtils;

import com.zuiapps.suite.utils.network.NetworkUtils;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.model.Wallpaper;
import com.drarivo.suite.lockscreen.restful.RestfulRequest;
import com.drarivo.suite.lockscreen.restful.RestfulServiceFactory;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.GuideWindowUtils;
import com.drarivo.suite.lockscreen.utils.ImageDownloader;
import com.drarivo.suite.lockscreen.utils.WallpaperFileUtils;
import com.drarivo.suite.lockscreen.view.custom.ConfirmDialog;
import com.drarivo.suite.lockscreen.view.wallpaper.WallpaperView;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class BaseWallpaperFragment extends com.drarivo.suite.lockscreen.fragment.BaseFragment {

  protected RestfulRequest request;
  // current original image in processing
  protected String currentImageUrl;
  protected Executor executor = Executors.newSingleThreadExecutor();

  @Override
  protected void initData() {
    request = RestfulServiceFactory.get(getAppContext()).create(RestfulRequest.class);
    request.queryPromotedApp("wallpaper", new PromotedAppCallback());
    // Starting empty puts the fragment in the idle state, so the first loadOriginalImage call
    // downloads.
    currentImageUrl = "";
  }

  protected void loadWallpaper(final Wallpaper wallpaper, final WallpaperView.ProcessListener callback) {

    // confirm through the image upload dialog first
    if (!GuideFlagStore.hasAcceptedImageUpload()) {
      ConfirmDialog dialog = new ConfirmDialog(
          getActivityContext(), ConfirmDialog.Type.ImageUp, new ConfirmDialog.Callback() {
        @Override
        public void onConfirm() {
          processWallpaper(wallpaper, callback);
        }

        @Override
        public void onCancel() {

        }
      });
      dialog.show();

    } else {
      processWallpaper(wallpaper, callback);
    }
  }

  private void processWallpaper(final Wallpaper wallpaper, final WallpaperView.ProcessListener callback) {
    executor.execute(new WallpaperProcessTask(this, wallpaper, callback));
  }

  // execute all callbacks in host thread
  final void notifyImageReady(Wallpaper wallpaper, WallpaperView.ImageLoadListener callback) {
    // The task runs on the handler's thread rather than on the executor thread that finished the
    // work.
    getHandler().post(new ImageReadyTask(this, wallpaper, callback));
  }

  protected void loadOriginalImage(Wallpaper wallpaper, WallpaperView.ImageLoadListener callback) {
    // an image is already in progress
    if(!TextUtils.isEmpty(currentImageUrl)) {
      // a different image was requested, reject it
      if(!currentImageUrl.equals(wallpaper.getOriginImageUrl())) {
        // Only the rejected caller hears onFailed. A repeat request for the URL already in
        // progress returns silently, and the earlier callback stays the one that will be answered.
        if(callback != null)
          callback.onFailed();
      }
      // current task continues
    }
    // nothing in progress, start loading this image
    else {
      downloadOriginalImage(wallpaper, callback);
    }
  }

  private void downloadOriginalImage(Wallpaper wallpaper, WallpaperView.ImageLoadListener callback) {
    final String imageUrl = wallpaper.getOriginImageUrl();
    // The URL is marked busy before any branch, so a second request that arrives meanwhile is
    // rejected. The no-network branch below clears it again at once.
    currentImageUrl = imageUrl;
    // check cached images at first
    if (WallpaperFileUtils.isImageCached(getAppContext(), imageUrl)) {
      executor.execute(new CachedImageTask(this, imageUrl, wallpaper, callback));

    } else if (!NetworkUtils.isNetworkAvailable(getAppContext())) {
      // network unavailable
      GuideWindowUtils.showToast(R.string.no_network);
      currentImageUrl = "";
      if(callback != null)
        callback.onFailed();

    } else {
      // download original image
      new ImageDownloader().download(
          getAppContext(),
          imageUrl,
          new OriginalImageDownloadListener(this, imageUrl, wallpaper, callback));
    }
  }

  void setWallpaper(Wallpaper wallpaper) {
    executor.execute(new SetWallpaperTask(this, wallpaper));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // If the marker is not cleared when the view is torn down, a recreated view would have its
    // first request rejected as a different image.
    currentImageUrl = "";
  }
}

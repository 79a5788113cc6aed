/*
 * Hands a successful list of recommended apps to the fragment, and does nothing on failure or
 * finish.
 */
package com.zuiapps.common.recommendation;

import com.zuiapps.common.requestcache.RequestCallback;

import java.util.List;

/**
 * Shows the apps the server recommends after the default ones; on a failure the defaults stay.
 */
class RecommendationCallback implements RequestCallback<List<RecommendedAppModel>> {

    final RecommendationFragment fragment;

    RecommendationCallback(RecommendationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<RecommendedAppModel> result) {
        // After the fragment is detached, getActivity returns null and the result is dropped
        // without touching its list.
        if (fragment.getActivity() != null) {
            fragment.showApps(result);
        }
    }

    @Override
    public void onFailure(Throwable t, String errorMsg) {
    }

    @Override
    public void onFinish() {
    }
}

package com.drarivo.suite.lockscreen.activity;

import com.zuiapps.common.recommendation.RecommendedAppModel;
import com.zuiapps.common.requestcache.RequestCallback;

import java.util.List;

/**
 * Lists the recommended apps each answer (kept or new) gives.
 */
class RecommendsCallback implements RequestCallback<List<RecommendedAppModel>> {

    final RecommendsActivity host;

    RecommendsCallback(RecommendsActivity host) {
        this.host = host;
    }

    @Override
    public void onSuccess(List<RecommendedAppModel> result) {
        host.apps.clear();
        host.apps.addAll(result);
        host.adapter.clear();
        for (RecommendedAppModel app : result) {
            host.adapter.add(app.getTitle());
        }
    }

    @Override
    public void onFailure(Throwable t, String errorMsg) {
    }

    @Override
    public void onFinish() {
    }
}

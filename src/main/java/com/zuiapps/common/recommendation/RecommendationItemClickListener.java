/*
 * Maps a tapped list position to the fragment's app model and opens or downloads that app; because
 * the fragment keeps its apps list aligned with the rows, the position indexes it directly.
 */
package com.zuiapps.common.recommendation;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens or downloads the tapped recommended app.
 */
class RecommendationItemClickListener implements AdapterView.OnItemClickListener {

    final RecommendationFragment fragment;

    RecommendationItemClickListener(RecommendationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.openOrDownload(fragment.apps.get(position));
    }
}

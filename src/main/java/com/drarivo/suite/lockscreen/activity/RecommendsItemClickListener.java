package com.drarivo.suite.lockscreen.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Downloads the tapped recommended app.
 */
class RecommendsItemClickListener implements AdapterView.OnItemClickListener {

    final RecommendsActivity host;

    RecommendsItemClickListener(RecommendsActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.download(host.apps.get(position));
    }
}

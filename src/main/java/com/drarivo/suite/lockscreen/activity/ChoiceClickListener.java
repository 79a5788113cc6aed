/*
 * Forwards the tapped list position to the host's onChoice and ignores the view and id, so
 * positions must line up with the array from choices().
 */
package com.drarivo.suite.lockscreen.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the tapped choice to its screen.
 */
class ChoiceClickListener implements AdapterView.OnItemClickListener {

    final ChoiceActivity host;

    ChoiceClickListener(ChoiceActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.onChoice(position);
    }
}

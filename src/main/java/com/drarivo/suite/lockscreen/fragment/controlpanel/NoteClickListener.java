/*
 * Answers a tap by handing the host an implicit CREATE_NOTE action intent with a plain-text type,
 * so any app that declares that action can receive it.
 */
package com.drarivo.suite.lockscreen.fragment.controlpanel;

import android.content.Intent;
import android.view.View;

/**
 * Opens a note-taking app on a new note (the common "create note" intent).
 */
class NoteClickListener implements View.OnClickListener {

    private final ControlPanelFragment host;

    NoteClickListener(ControlPanelFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.forwardIntent(new Intent("com.google.android.gms.actions.CREATE_NOTE").setType("text/plain"));
    }
}

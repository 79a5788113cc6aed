/*
 * Subclasses supply the labels, the index to check and what a tap does. onCreate builds a
 * single-choice list from these and sends taps through ChoiceClickListener to onChoice. The
 * subclasses here end onChoice with finishWith, which returns the value to the caller.
 */
package com.drarivo.suite.lockscreen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * A settings screen listing choices with the current one checked; tapping one chooses it.
 */
public abstract class ChoiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, choices()));
        // checkedChoice must return a list position, not a stored value; ProtectSettingsActivity
        // maps its times to positions for this.
        list.setItemChecked(checkedChoice(), true);
        list.setOnItemClickListener(new ChoiceClickListener(this));
        setContentView(list);
    }

    abstract String[] choices();

    abstract int checkedChoice();

    abstract void onChoice(int position);

    /** Returns the choice to the caller as "IntentResultCode" and closes. */
    final void finishWith(int value) {
        setResult(RESULT_OK, new Intent().putExtra("IntentResultCode", value));
        finish();
    }
}

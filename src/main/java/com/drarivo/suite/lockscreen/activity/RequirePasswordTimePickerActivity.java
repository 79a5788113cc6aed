/*
 * Builds a single-choice list of formatted delays from TIMES and checks the one equal to the
 * stored time. On a tap it stores TIMES at that position and finishes with RESULT_OK and no data.
 */
package com.drarivo.suite.lockscreen.activity;

import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.utils.GuideFlagStore;
import com.drarivo.suite.lockscreen.utils.TimeFormatUtils;

/**
 * Picks how long after the screen goes off the secret is asked again; the pick is stored and the
 * screen closes with RESULT_OK.
 */
public class RequirePasswordTimePickerActivity extends BaseActivity {

    /** The choices, in seconds. */
    static final int[] TIMES = {0, 5, 15, 30, 60, 300, 600};

    @Override
    protected void initViews() {
        setTitle(R.string.require_password_time);
        String[] names = new String[TIMES.length];
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        for (int i = 0; i < TIMES.length; i++) {
            names[i] = TimeFormatUtils.formatDelayTime(this, TIMES[i]);
        }
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
        // Checks every row whose time equals the stored one. A stored 30 checks row 3; a stored
        // value outside TIMES leaves no row checked.
        for (int i = 0; i < TIMES.length; i++) {
            list.setItemChecked(i, TIMES[i] == GuideFlagStore.getRequirePasswordTime());
        }
        list.setOnItemClickListener(new RequirePasswordTimeClickListener(this));
        ((ViewGroup) findViewById(R.id.base_activity_content)).addView(list);
    }

    void pick(int position) {
        // Position 5, for example, stores 300 seconds.
        GuideFlagStore.setRequirePasswordTime(TIMES[position]);
        setResult(RESULT_OK);
        finish();
    }
}

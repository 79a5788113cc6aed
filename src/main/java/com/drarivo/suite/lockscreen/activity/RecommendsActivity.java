/*
 * Hosts a RecommendationTabFragment that fills the whole content area.
 */
package com.drarivo.suite.lockscreen.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.drarivo.suite.lockscreen.fragment.RecommendationTabFragment;

/**
 * The recommended apps, the same list as the recommendations tab shows.
 */
public class RecommendsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, RecommendationTabFragment.newInstance()).commit();
        }
    }
}

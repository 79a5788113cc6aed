/*
 * Builds one FontListFragment for each FontCategory value, in enum order, and shows them in a
 * ViewPager. The page titles come from the font_categories array by the same index.
 */
package com.drarivo.suite.lockscreen.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.fragment.FontListFragment;
import com.xinmei365.fontsdk.FontCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The font of the wallpaper description: a page for each font category (hot, classic, lovely and
 * the downloaded fonts), titled by a strip over the pages.
 */
public class DescriptionTypefaceActivity extends BaseActivity {

    @Override
    protected void initViews() {
        // The font SDK is initialised before any font page is created.
        FontCenter.initFontCenter(getApplicationContext());
        setTitle(R.string.description_typeface);
        setContentView(R.layout.description_typeface_activity);
        List<Fragment> pages = new ArrayList<Fragment>();
        for (FontListFragment.FontCategory category : FontListFragment.FontCategory.values()) {
            pages.add(FontListFragment.newInstance(category));
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.typeface_view_pager);
        // Keeps every page alive. With four categories the limit is 3, so no page is torn down
        // while swiping.
        viewPager.setOffscreenPageLimit(pages.size() - 1);
        viewPager.setAdapter(new FontCategoryAdapter(getSupportFragmentManager(), pages,
                getResources().getStringArray(R.array.font_categories)));
    }
}

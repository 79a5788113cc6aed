/*
 * Shows one category of fonts in a list. HOT, CLASSIC and LOVELY are filled from the server, while
 * DOWNLOADED is filled from fonts already on the device. newInstance stores the category in the
 * arguments; initContext reads it, builds the adapter over the shared fonts list and calls
 * loadFonts, and createView then plugs that adapter into the ListView. While attached, the
 * fragment listens on AppEventBus, so a finished download or a newly used font refreshes the rows
 * in place.
 */
package com.drarivo.suite.lockscreen.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.xinmei365.fontsdk.FontCenter;
import com.xinmei365.fontsdk.bean.Font;
import com.drarivo.bl.lockscreen.R;
import com.drarivo.sdk.download.providers.ZMDownloadManager;
import com.drarivo.suite.lockscreen.adapter.FontListAdapter;
import com.drarivo.suite.lockscreen.event.AppEventBus;
import com.drarivo.suite.lockscreen.bus.event.FontDownloadedEvent;
import com.drarivo.suite.lockscreen.bus.event.FontUsedEvent;

import java.util.ArrayList;
import java.util.List;

public class FontListFragment extends BaseFragment2 {
    public static enum FontCategory {
        HOT, CLASSIC, LOVELY, DOWNLOADED;
    }
    private FontCategory category;
    /**
     * Created in initContext and used by FontManagerDownloadListener to enqueue the font manager
     * download.
     */
    ZMDownloadManager downloadManager;
    private ListView listView;
    /**
     * This list backs the adapter directly, so loads change its contents in place and then notify
     * the adapter; assigning a new list to the field would leave the adapter showing the old one.
     */
    ArrayList<Font> fonts = new ArrayList<Font>();
    FontListAdapter adapter;
    TextView emptyView;

    public static FontListFragment newInstance(FontCategory category) {
        FontListFragment fragment = new FontListFragment();
        Bundle b = new Bundle();
        // Stored as a Serializable under extra_category, the key initContext reads back.
        b.putSerializable("extra_category", category);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration lasts from attach to detach, so the @Subscribe methods below only receive
        // events while attached.
        AppEventBus.getInstance().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppEventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onFontDownloaded(FontDownloadedEvent event) {
        // The DOWNLOADED list is rebuilt whole, default entry included. Other categories ask
        // FontCenter for an updated list built from the current one and copy it into fonts.
        if (category == FontCategory.DOWNLOADED) {
            loadFonts();
        } else {
            List<Font> newFonts = FontCenter.getInstance().getFonts(fonts);
            fonts.clear();
            fonts.addAll(newFonts);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onFontUsed(FontUsedEvent event) {
        // The adapter is given the key of the font now in use and redrawn, so the marked row
        // follows the event.
        adapter.setUsedFontKey(event.font.getFontKey());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initContext() {
        downloadManager = new ZMDownloadManager(getActivity(), getActivity().getContentResolver(), getActivity().getPackageName());
        // category must be set before loadFonts, because a switch on a null enum throws
        // NullPointerException.
        category = (FontCategory) getArguments().getSerializable("extra_category");
        // The adapter is built before loadFonts because the DOWNLOADED branch calls
        // notifyDataSetChanged on it immediately.
        adapter = new FontListAdapter(getActivity(), fonts);
        loadFonts();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_description_typeface_fragment, container);
        listView =  (ListView)findViewById(R.id.list_view);
        View footerView = inflater.inflate(R.layout.setting_description_typeface_fragment_footer, null);
        Button btnDownloadFontManager = (Button)footerView.findViewById(R.id.btn_download_font_manager);
        // The footer is added before setAdapter, the order ListView required on older platform
        // versions.
        listView.addFooterView(footerView);

        emptyView = (TextView) findViewById(R.id.txt_empty);
        // Until rows arrive, the list shows this empty view with the loading text.
        emptyView.setText(R.string.loading);

        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);

        btnDownloadFontManager.setOnClickListener(new FontManagerDownloadListener(this));

        return view;
    }

    @Override
    protected void bindListeners(View view) {
        emptyView.setOnClickListener(new EmptyViewClickListener(this));
    }

    /**
     * Each server category passes its own fixed category id string, and its rows arrive
     * asynchronously through CategoryFontListCallback. DOWNLOADED fills the list synchronously
     * from FontCenter.
     */
    final void loadFonts() {
        switch (category) {
            case HOT:
                loadCategoryFonts("153");
                break;
            case CLASSIC:
                loadCategoryFonts("151");
                break;
            case LOVELY:
                loadCategoryFonts("152");
                break;
            case DOWNLOADED:
                List<Font> downloadedFonts = FontCenter.getInstance().getDownloadedFonts();
                // A null result becomes an empty list, so the default entry below still appears.
                if (downloadedFonts == null) {
                    downloadedFonts = new ArrayList<Font>();
                }
                // A default entry with an empty key, marked downloaded, is put first; two
                // downloaded fonts therefore give three rows, with the default at index 0.
                Font defaultFont = new Font();
                defaultFont.setFontName(getString(R.string.default_font));
                defaultFont.setFontKey("");
                defaultFont.setDownloaded(true);
                downloadedFonts.add(0, defaultFont);
                fonts.clear();
                fonts.addAll(downloadedFonts);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void loadCategoryFonts(String cateId) {
        FontCenter.getInstance().getCateFontListFromServer(new CategoryFontListCallback(this), cateId);
    }

    /**
     * Removes in place every font whose getDownloadUr is null or empty, and returns the same list.
     * Walking from the end keeps the indices still to visit from shifting: for [a, b, c] where
     * only b lacks a URL, i=1 removes b and i=0 then checks a.
     */
    List<Font> removeUndownloadable(List<Font> list) {
        for (int i = list.size() - 1; i >= 0; --i) {
            if (TextUtils.isEmpty(list.get(i).getDownloadUr())) {
                list.remove(list.get(i));
            }
        }
        return list;
    }
}

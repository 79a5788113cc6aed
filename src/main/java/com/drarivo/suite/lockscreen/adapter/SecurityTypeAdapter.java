/*
 * Binds the security type models to rows inflated from security_type_item. Each row shows the
 * model's image and a radio button checked from isChecked. Each bind attaches a
 * SecurityTypeItemClickListener holding only the model's securityType, so the listener learns
 * which type was tapped, never the row position.
 */
package com.drarivo.suite.lockscreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.drarivo.bl.lockscreen.R;
import com.drarivo.suite.lockscreen.model.SecurityTypeModel;

import java.util.List;

/**
 * The security types as rows: each shows its picture and whether it is the type in effect; tapping a
 * row tells the listener which type it stands for.
 */
public class SecurityTypeAdapter extends BaseAdapter {

    /** Told the type of a tapped row. */
    public interface OnTypeSelectedListener {
        void onTypeSelected(int securityType);
    }

    private final Context context;
    private final List<SecurityTypeModel> types;
    /**
     * Package-private so SecurityTypeItemClickListener reads it when a row is tapped.
     */
    OnTypeSelectedListener listener;

    public SecurityTypeAdapter(Context context, List<SecurityTypeModel> types) {
        this.context = context;
        this.types = types;
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.security_type_item, parent, false);
        SecurityTypeModel model = types.get(position);
        ((ImageView) view.findViewById(R.id.img_security_type)).setImageResource(model.imageResId);
        ((RadioButton) view.findViewById(R.id.rdo_security_type)).setChecked(model.isChecked);
        // Rebuilt on every bind, so a recycled row reports the type of the model it now shows.
        view.setOnClickListener(new SecurityTypeItemClickListener(this, model.securityType));
        return view;
    }
}

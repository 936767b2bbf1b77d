/*
 * Shows a fixed array of hospital names, one text row per element. Inflated rows are reused
 * through a ViewHolder kept in each view's tag.
 */
package com.zalratec.mtyl.specialist.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;

public class HospitalNameAdapter extends BaseAdapter {
    private Context context;
    private String[] hospitalNames;

    public HospitalNameAdapter(Context context, String[] hospitalNames) {
        this.context = context;
        this.hospitalNames = hospitalNames;
    }

    @Override
    public int getCount() {
        // The array is held by reference and its length fixes the row count; a null array would
        // throw here.
        return hospitalNames.length;
    }

    @Override
    public long getItemId(int position) {
        // Each row reports id 0.
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // getItem gives null for every position; a row's name is only available from the array
        // itself.
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_hospital, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvHospital_SelectHospital);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String name = hospitalNames[position];

        holder.nameView.setText(name);

        return  convertView;
    }

    static class ViewHolder {
        private TextView nameView;
    }
}

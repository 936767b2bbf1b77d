/*
 * Fills an AdapterView with a single placeholder row that shows the no-comment tip text, for lists
 * that have nothing to show.
 */
package com.zalratec.mtyl.patient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;

public class NoDataAdapter extends BaseAdapter {

    private Context context;


    public NoDataAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Always one row, whatever the data, so the tip view appears exactly once.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused, which the
        // SuppressLint above allows.
        convertView = (LayoutInflater.from(context).inflate(R.layout.layout_no_data, parent, false));
        TextView textView = (TextView) convertView.findViewById(R.id.tvTip_Comment);
        textView.setText(R.string.no_comment);

        convertView.setVisibility(View.VISIBLE);
        // Padding is given in pixels, so the tip sits 200 px below the top of its row.
        convertView.setPadding(0, 200, 0, 0);

        return convertView;
    }
}

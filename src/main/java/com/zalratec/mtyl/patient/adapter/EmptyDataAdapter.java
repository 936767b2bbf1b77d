/*
 * Shows a single placeholder row for a list with no data, with an optional custom message.
 * getCount is fixed at 1, so the list always draws exactly one row, and getView inflates that row
 * fresh on each call rather than reusing convertView.
 */
package com.zalratec.mtyl.patient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;

/***********************************
 *类:    EmptyDataAdapter
 *描述:  空数据布局
 ***********************************/

public class EmptyDataAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stays "" when the one-argument constructor is used, so getView keeps the layout's own
     * message.
     */
    private String emptyText = "";

    public EmptyDataAdapter(Context context) {
        this.context = context;
    }

    public EmptyDataAdapter(Context context, String emptyText) {
        this.context = context;
        this.emptyText = emptyText;
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view is inflated anew on every call and convertView is ignored, which is cheap here
        // because there is only one row.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_no_data, parent, false);
        TextView tv = view.findViewById(R.id.empty_TextView);
        view.findViewById(R.id.empty_ImageView).setVisibility(View.VISIBLE);
        // Empty or null text leaves the layout's default message in place.
        if (!TextUtils.isEmpty(emptyText)) {
            tv.setText(emptyText);
        }
        return view;
    }
}

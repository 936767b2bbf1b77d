/*
 * Shows DepartmentsBean names in the left-column row layout and marks one row as selected by
 * giving it a different background and text colour from the rest. The selection is a plain index
 * held in selectedPosition. setSelectedPosition, setSelected and select all store it and call
 * notifyDataSetChanged, so every visible row is rebound against the new index.
 */
package com.zalratec.mtyl.patient.adapter.filtratelist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;

import java.util.List;

public class DepartmentsAdapter extends BaseAdapter {
    private Context context;
    private List<XmlParseUtils.DepartmentsBean> departments;
    /**
     * Defaults to 0, so the first row is drawn as selected before any caller sets an index; a
     * value outside 0 to getCount()-1 leaves every row unselected.
     */
    private int selectedPosition;

    @Override
    public Object getItem(int position) {
        return getDepartmentAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public DepartmentsAdapter(Context context, List<XmlParseUtils.DepartmentsBean> departments) {
        this.context = context;
        this.departments = departments;
    }

    @Override
    public int getCount() {
        return departments.size();
    }

    public XmlParseUtils.DepartmentsBean getDepartmentAt(int position) {
        return departments.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shuaixuan_erji_left, parent, false);
            viewHolder.label = (TextView) convertView.findViewById(R.id.tvFiltrate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String label = departments.get(position).getName();
        viewHolder.label.setText(label);
        // Background and text colour are set in both branches, since a recycled row may arrive
        // carrying the selected look from another position.
        if (position == selectedPosition) {
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            viewHolder.label.setTextColor(Color.parseColor("#00A65F"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#F0F0F0"));
            viewHolder.label.setTextColor(Color.parseColor("#5F5F5F"));
        }
        return convertView;
    }

    static class ViewHolder {
        private TextView label;
    }

    /**
     * Passing the index of the tapped row moves the highlight there; the previously selected row
     * loses it on the rebind triggered here.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    // The callers' other names for setSelectedPosition.
    public void setSelected(int selectedPosition) {
        setSelectedPosition(selectedPosition);
    }

    public void select(int selectedPosition) {
        setSelectedPosition(selectedPosition);
    }
}

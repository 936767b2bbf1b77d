/*
 * Shows a list of DepartmentsBean entries as plain rows holding each entry's name, with no
 * selection state. getItem, getDepartment and getDepartmentAt all resolve to the same list lookup.
 * setData and setDepartments both replace the list and call notifyDataSetChanged so the attached
 * view rebinds.
 */
package com.zalratec.mtyl.patient.adapter.filtratelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;

import java.util.List;

public class DepartmentSubListAdapter extends BaseAdapter {

    private Context context;
    private List<XmlParseUtils.DepartmentsBean> departments;

    @Override
    public XmlParseUtils.DepartmentsBean getItem(int position) {
        return getDepartmentAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public DepartmentSubListAdapter(Context context, List<XmlParseUtils.DepartmentsBean> departments) {
        this.context = context;
        this.departments = departments;
    }

    @Override
    public int getCount() {
        // The count reads straight from the stored list, so the list passed in must not be null;
        // an empty list yields no rows.
        return departments.size();
    }

    public XmlParseUtils.DepartmentsBean getDepartmentAt(int position) {
        return departments.get(position);
    }

    public XmlParseUtils.DepartmentsBean getDepartment(int position) {
        return getDepartmentAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when the list offers no view to recycle; the found TextView is
        // cached in a ViewHolder set as the view's tag, and the else branch reads it back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shuaixuan_erji_right, parent, false);
            viewHolder.label = (TextView) convertView.findViewById(R.id.tvFiltrate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String name = departments.get(position).getName();
        viewHolder.label.setText(name);

        return convertView;
    }

    static class ViewHolder {
        private TextView label;
    }

    public void setDepartments(List<XmlParseUtils.DepartmentsBean> departments) {
        // The adapter keeps the caller's list object itself, so later edits to that list are seen
        // by getCount and getView; notifyDataSetChanged tells the view to ask again.
        this.departments = departments;
        notifyDataSetChanged();
    }

    public void setData(List<XmlParseUtils.DepartmentsBean> departments) {
        setDepartments(departments);
    }
}

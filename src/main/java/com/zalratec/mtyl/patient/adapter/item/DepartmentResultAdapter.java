/*
 * Lists department search results by name, one TextView row per entry, using a holder stored in
 * the view tag to skip the lookup when a row is recycled. getItem returns null for every position,
 * so callers take the entry from their own list by position.
 */
package com.zalratec.mtyl.patient.adapter.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.SearchDepartmentBean;

import java.util.List;

/**
 * 科室查询结果适配器
 */

public class DepartmentResultAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and read on every getView; it must be non-null because getCount reads its
     * size directly.
     */
    private List<SearchDepartmentBean.InfoBean> departments;

    public DepartmentResultAdapter(Context context, List<SearchDepartmentBean.InfoBean> departments){
        this.context = context;
        this.departments = departments;
    }

    @Override
    public int getCount() {
        return departments.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        DepartmentHolder holder;
        View convertView;
        if (view == null){
            holder = new DepartmentHolder();
            // The row is inflated against the parent without attaching, so it gets the parent's
            // layout params and the list attaches it itself.
            convertView = LayoutInflater.from(context)
                                .inflate(R.layout.item_search_result, parent, false);
            holder.departmentText = (TextView) convertView.findViewById(R.id.tvDepartment);
            convertView.setTag(holder);
        }else{
            holder = (DepartmentHolder) view.getTag();
            convertView = view;
        }
        SearchDepartmentBean.InfoBean infoBean = departments.get(i);
        holder.departmentText.setText(infoBean.getName());
        return convertView;
    }

    class DepartmentHolder{
        private TextView departmentText;
    }
}

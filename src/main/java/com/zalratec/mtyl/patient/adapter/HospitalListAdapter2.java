/*
 * Lists hospital names with one TextView per row, inflated from the item_select_hospital layout.
 * The list is kept by reference, so the count and rows follow the caller's list. Changes to that
 * list show once notifyDataSetChanged is called.
 */
package com.zalratec.mtyl.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.HospitalBean2;

import java.util.List;

public class HospitalListAdapter2 extends BaseAdapter {

    private Context context;
    /**
     * Must not be null, because getCount calls size on it directly.
     */
    private List<HospitalBean2.InfoEntity> hospitals;

    public HospitalListAdapter2(Context context, List<HospitalBean2.InfoEntity> hospitals) {
        this.context = context;
        this.hospitals = hospitals;
    }

    @Override
    public int getCount() {
        return hospitals.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated without attaching to the parent and cache their name view in the
        // tag; recycled rows reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_hospital, parent, false);
            holder.name = convertView.findViewById(R.id.tvHospital_SelectHospital);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind overwrites the name, so a recycled row never keeps the previous hospital.
        HospitalBean2.InfoEntity hospital = hospitals.get(position);
        holder.name.setText(hospital.getName());
        return convertView;
    }

    static class ViewHolder {
        private TextView name;
    }

}

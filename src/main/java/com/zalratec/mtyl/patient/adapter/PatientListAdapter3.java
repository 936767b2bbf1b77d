/*
 * Lists patients from a PatientListBean, one row per entry of its info list, with each row showing
 * only the patient's name.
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
import com.zalratec.mtyl.patient.bean.PatientListBean;

/**
 * 功能描述：病人列表数据配置
 */
public class PatientListAdapter3 extends BaseAdapter {

    private Context context;
    private PatientListBean patientList;

    public PatientListAdapter3(Context context, PatientListBean patientList) {
        this.context = context;
        this.patientList = patientList;
    }

    @Override
    public int getCount() {
        // The row count is the size of getInfo(), so the bean and its info list must be non-null
        // whenever the list asks for a count.
        return patientList.getInfo().size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, so a caller of getItem gets null and must read the bean by
        // position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView.
        convertView = (LayoutInflater.from(context).inflate(R.layout.item_medical_person_list, parent, false));
        TextView textView = (TextView) convertView.findViewById(R.id.tvName_PatientList);
        textView.setText(patientList.getInfo().get(position).getName());
        return convertView;
    }
}

/*
 * Lists photographed medical records in an AdapterView, each row showing a record's diagnosis
 * name, description and modified time. Rows are recycled: the first use of a view inflates it and
 * stores its text views in a tag holder, later uses read them back, and every call rebinds all
 * three fields from the entity at that position.
 */
package com.zalratec.mtyl.patient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.PhotographMedicalRecordListBean;

import java.util.List;

/**
 * 功能：拍照病历列表适配器
 */

public class PhotographMedicalRecordAdapter extends BaseAdapter {

    private List<PhotographMedicalRecordListBean.InfoEntity> list;

    public PhotographMedicalRecordAdapter(List<PhotographMedicalRecordListBean.InfoEntity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Gives typed access to a record, and getItem returns the same object.
     */
    public PhotographMedicalRecordListBean.InfoEntity getEntity(int position) {
        return list.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no view to recycle, so one is inflated and its holder
        // is attached as the tag that the else branch reads back.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_photograph_medical_record_list, null);
            holder = new ViewHolder();
            holder.conditionDescribeText = (TextView) convertView.findViewById(R.id.tvConditionDescribe_PhotographMedicalRecordList);
            holder.dateText = (TextView) convertView.findViewById(R.id.tvDate_PhotographMedicalRecordList);
            holder.conditionNameText = (TextView) convertView.findViewById(R.id.tvConditionName_PhotographMedicalRecordList);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PhotographMedicalRecordListBean.InfoEntity entity = list.get(position);

        holder.dateText.setText(entity.getModified_time());
        holder.conditionDescribeText.setText(entity.getDetails());
        holder.conditionNameText.setText(entity.getName());

        return convertView;
    }

    static class ViewHolder {
        //诊断描述
        private TextView conditionDescribeText;
        //时间
        private TextView dateText;
        //诊断名称
        private TextView conditionNameText;
    }
}

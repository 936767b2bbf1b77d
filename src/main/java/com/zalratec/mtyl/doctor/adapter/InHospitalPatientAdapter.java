/*
 * Supplies rows for a ListView of in-hospital patients and always reports ten rows. getView
 * inflates a row layout the first time a slot is needed. It looks up the avatar, name, ward,
 * stay-length and condition views once and stores them in a holder kept as the row's tag. Recycled
 * rows fetch that holder back instead of searching the layout again.
 */
package com.zalratec.mtyl.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mtyl.R;

//在院病人adapter
public class InHospitalPatientAdapter extends BaseAdapter {
    private Context context;

    public InHospitalPatientAdapter(Context context) {

        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count is fixed at ten and does not depend on any list.
        return 10;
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

        InHospitalPatientViewHolder inHospitalViewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated.
        if (convertView == null) {
            inHospitalViewHolder = new InHospitalPatientViewHolder();
            // Passing the parent with false applies the parent's layout parameters without
            // attaching the row, which ListView does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_in_hospital_patient, parent, false);
            inHospitalViewHolder.avatarView = (ImageView) convertView.findViewById(R.id.ivAvatar_itemInHospitalPatient); // 头像
            inHospitalViewHolder.nameView = (TextView)convertView.findViewById(R.id.tvName_itemInHospitalPatient); // 名字
            inHospitalViewHolder.wardView = (TextView)convertView.findViewById(R.id.tvWard); // 病区
            inHospitalViewHolder.inHospitalDateView = (TextView)convertView.findViewById(R.id.tvInHospitalDate); // 入住天数
            inHospitalViewHolder.pathogenesisView = (TextView)convertView.findViewById(R.id.tvPathogenesis); // 病症
            // The tag ties the holder to this row so the else branch can reuse it.
            convertView.setTag(inHospitalViewHolder);
        } else {
            inHospitalViewHolder = (InHospitalPatientViewHolder)convertView.getTag();
        }
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static  class InHospitalPatientViewHolder{

        private ImageView avatarView;
        private TextView nameView;
        private TextView wardView;
        private TextView inHospitalDateView;
        private TextView pathogenesisView;
    }

}

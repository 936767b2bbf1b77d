/*
 * Builds doctor list rows from the item_doctor_list layout and caches the avatar, name, title,
 * grade and address views in a ViewHolder stored as the row's tag. The row count is fixed at two
 * and getItem returns null. getView only inflates or reuses the row and sets no values, so each
 * row shows what the layout itself defines.
 */
package com.zalratec.mtyl.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mtyl.R;

public class DoctorListAdapter extends BaseAdapter {

    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context context;

    public DoctorListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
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
        // A null convertView means no recycled row is available; otherwise the holder is read back
        // from the tag set in this branch.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_doctor_list, parent, false);
            holder.avatar = convertView.findViewById(R.id.ivAvatar_doctorListItem);
            holder.name = convertView.findViewById(R.id.tvName_doctorListItem);
            holder.title = convertView.findViewById(R.id.tvTitle_doctorListItem);
            holder.grade = convertView.findViewById(R.id.tvGrade_doctorListItem);
            holder.address = convertView.findViewById(R.id.tvAddress_doctorListItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    static class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView title;
        private TextView grade;
        private TextView address;
    }

}

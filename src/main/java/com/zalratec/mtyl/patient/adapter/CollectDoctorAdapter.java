/*
 * Renders the doctors in doctorBean.getInfo() as item_doctor_list rows, recycling them through a
 * DoctorViewHolder stored in each view's tag. The adapter holds the bean itself and reads
 * getInfo() again in getCount, getItem and getView. A new list on the bean therefore shows once
 * notifyDataSetChanged is called. getInfoEntity gives callers the typed entity for a position.
 */
package com.zalratec.mtyl.patient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.common.uitls.TextHelper;
import com.zalratec.mtyl.patient.bean.CollectDoctorBean;

public class CollectDoctorAdapter extends BaseAdapter
{
    private Context context;
    private CollectDoctorBean doctorBean;

    public CollectDoctorAdapter(Context context, CollectDoctorBean doctorEntities)
    {
        this.context = context;
        this.doctorBean = doctorEntities;
    }

    @Override
    public int getCount()
    {
        // getInfo() must return a non-null list here, or size() throws.
        return doctorBean.getInfo().size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returning the entity lets item-click handlers cast the result of getItem to InfoEntity.
        return getInfoEntity(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    public CollectDoctorBean.InfoEntity getInfoEntity(int position)
    {
        return doctorBean.getInfo().get(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final DoctorViewHolder viewHolder;
        View view;
        if (convertView == null)
        {
            viewHolder = new DoctorViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_doctor_list, parent, false);
            viewHolder.avatarView = (ImageView) view.findViewById(R.id.ivAvatar_doctorListItem);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tvName_doctorListItem);
            viewHolder.titleView = (TextView) view.findViewById(R.id.tvTitle_doctorListItem);
            viewHolder.gradeView = (TextView) view.findViewById(R.id.tvGrade_doctorListItem);
            viewHolder.addressView = (TextView) view.findViewById(R.id.tvAddress_doctorListItem);
            viewHolder.specialityView = (TextView) view.findViewById(R.id.tvSpeciality_doctorListItem);
            viewHolder.specialityLevelView = (TextView) view.findViewById(R.id.tvSpecialityLevel_doctorListItem);
            // The offline indicator is hidden once, at inflation, and is not kept in the holder.
            // So a recycled row is never re-shown by this adapter.
            View medOn = view.findViewById(R.id.ivOffline_doctorListItem);
            medOn.setVisibility(View.GONE);

            view.setTag(viewHolder);

        }
         else
        {
            viewHolder = (DoctorViewHolder) convertView.getTag();
            view = convertView;
        }

        CollectDoctorBean.InfoEntity doctor = doctorBean.getInfo().get(position);

        // The avatar is requested on every bind, so a recycled row is given the new doctor's
        // image.
        ImageLoader.loadCircleImage(context, viewHolder.avatarView, doctor.getHeadimage());
        viewHolder.nameView.setText(doctor.getName());
        viewHolder.titleView.setText(doctor.getTitlename());
        // Concatenating with "" hands setText a String. An int passed directly would be read as a
        // string resource id.
        viewHolder.gradeView.setText("" + doctor.getRate());
        viewHolder.addressView.setText(doctor.getNspname() + " " + TextHelper.nullToEmpty(doctor.getDep_name()));
        viewHolder.specialityLevelView.setText(doctor.getExpert_level_name());
        // Java string concatenation turns a null speciality into the text "null" after the label.
        viewHolder.specialityView.setText("【擅长】：" + doctor.getSpeciality());

        return view;
    }

    /**
     * Caches the row's views found at inflation, so rebinding only sets content.
     */
    static class DoctorViewHolder
    {
        private ImageView avatarView;
        private TextView nameView,titleView,gradeView,addressView,specialityView,specialityLevelView;
    }
}

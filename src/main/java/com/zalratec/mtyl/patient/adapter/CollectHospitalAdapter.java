/*
 * Fills item_hospital_list rows from the entities in hospitalBean.getInfo(). Each row shows an
 * image, name, a level label from AppHelper, region, distance, an insurance badge and a recommend
 * banner. Rows are recycled via HospitalViewHolder in the view tag. The distance text depends on
 * the location readiness held by the shared SelectionStore singleton, checked on every bind.
 */
package com.zalratec.mtyl.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.patient.bean.CollectHospitalBean;

/**
 * 我关注的医院列表适配器
 */

public class CollectHospitalAdapter extends BaseAdapter
{
    private Context context;
    private CollectHospitalBean hospitalBean;

    public CollectHospitalAdapter(Context context, CollectHospitalBean hospitalEntities)
    {
        this.context = context;
        this.hospitalBean = hospitalEntities;
    }

    @Override
    public int getCount()
    {
        return hospitalBean.getInfo().size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the entity itself, so callers of getItem can cast it to
        // CollectHospitalBean.InfoEntity.
        return getHospitalInfo(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    public CollectHospitalBean.InfoEntity getHospitalInfo(int position)
    {
        return hospitalBean.getInfo().get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final HospitalViewHolder viewHolder;
        View view;
        if (convertView == null)
        {
            viewHolder = new HospitalViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_hospital_list, parent, false);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.ivImageHospital);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tvName_hospitalList);
            viewHolder.levelView = (TextView) view.findViewById(R.id.tvLevelHospitalList);
            viewHolder.medinsuranceView = (TextView) view.findViewById(R.id.tvMedinsuranceHospitalList);
            viewHolder.regionView = (TextView) view.findViewById(R.id.tvRegionHospitalList);
            viewHolder.distanceView = (TextView) view.findViewById(R.id.tvDistanceHospitalList);
            viewHolder.recommendLayout= (RelativeLayout)view.findViewById(R.id.arlRecommend);

            view.setTag(viewHolder);
        }
         else
        {
            viewHolder = (HospitalViewHolder) convertView.getTag();
            view = convertView;
        }

        CollectHospitalBean.InfoEntity hospital = hospitalBean.getInfo().get(position);
        ImageLoader.loadImage(context, viewHolder.imageView, hospital.getImgurl(), R.drawable.bg_home_hospital_loading);
        viewHolder.nameView.setText(hospital.getName());
        // The numeric level from the bean is turned into display text by AppHelper.getLevelName.
        viewHolder.levelView.setText(AppHelper.getLevelName(hospital.getLevel()));
        int medinsurance = hospital.getMedinsurance();
        // Only values 0 and 1 change visibility. Any other value leaves the badge as the recycled
        // row had it, or as the layout default on a fresh row. For example, 2 on a row reused from
        // a 0 hospital stays hidden.
        if (medinsurance == 0)
            viewHolder.medinsuranceView.setVisibility(View.GONE);
        else if (medinsurance == 1)
            viewHolder.medinsuranceView.setVisibility(View.VISIBLE);

        viewHolder.regionView.setText(hospital.getRegionname());
        // The order matters: distance is set first and then cleared when location is not ready.
        // Clearing on each bind also stops a recycled row from showing an old distance.
        viewHolder.distanceView.setText(AppHelper.getDistanceText(new LatLng(hospital.getLat(), hospital.getLng())));
        // 定位未就绪时不显示距离
        if (!SelectionStore.getInstance().isLocationReady())
            viewHolder.distanceView.setText("");
        // Like the badge, only 1 and 0 set the banner's visibility, and other values keep the
        // recycled row's state.
        if (hospital.getRecommend() == 1)
            viewHolder.recommendLayout.setVisibility(View.VISIBLE);
        else if (hospital.getRecommend() == 0)
            viewHolder.recommendLayout.setVisibility(View.GONE);

        return view;
    }

    /**
     * Holds the row's views found once at inflation, for reuse on later binds.
     */
    static class HospitalViewHolder
    {
        private ImageView imageView;
        private TextView nameView,levelView,medinsuranceView,regionView,distanceView;
        private RelativeLayout recommendLayout;
    }
}

/*
 * Binds HospitalBean.InfoEntity entries to hospital list rows that show the logo, name, level
 * text, address and distance, plus the insurance and recommended markers. The logo is loaded
 * through ImageLoader with a placeholder drawable, and the level number is turned into text by
 * AppHelper.getLevelName. The distance text comes from AppHelper.getDistanceText for the
 * hospital's coordinates. It is blanked when coordinates are missing or when the shared
 * SelectionStore instance reports that it is not initialized.
 */
package com.zalratec.mtyl.patient.adapter.item;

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
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.ImageLoader;

import java.util.List;

public class HospitalResultAdapter extends BaseAdapter {

    private Context context;
    private List<HospitalBean.InfoEntity> hospitals;

    public HospitalResultAdapter(Context context, List<HospitalBean.InfoEntity> hospitals) {
        this.context = context;
        this.hospitals = hospitals;
    }

    @Override
    public int getCount() {
        return hospitals.size();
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
        ViewHolder viewHolder;
        // Seven child views are looked up once per inflated row and cached in the ViewHolder tag,
        // so rebinding a recycled row does no lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hospital_list, parent, false);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.ivLogo);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.level = (TextView) convertView.findViewById(R.id.tvLevel);
            viewHolder.insurance = (TextView) convertView.findViewById(R.id.tvInsurance);
            viewHolder.address = (TextView) convertView.findViewById(R.id.tvAddress);
            viewHolder.distance = (TextView) convertView.findViewById(R.id.tvDistance);
            viewHolder.recommendLayout=(RelativeLayout) convertView.findViewById(R.id.arlRecommend);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HospitalBean.InfoEntity hospital = hospitals.get(position);
        ImageLoader.loadImage(context, viewHolder.logo, hospital.getImgurl(), R.drawable.bg_home_hospital_loading);
        viewHolder.name.setText(hospital.getName());
        viewHolder.level.setText(AppHelper.getLevelName(hospital.getLevel()));
        int medinsurance = hospital.getMedinsurance();
        // Only the values 0 and 1 change the insurance label; any other value leaves whatever
        // visibility the reused row already had.
        if (medinsurance == 0) {
            viewHolder.insurance.setVisibility(View.GONE);
        } else if (medinsurance == 1) {
            viewHolder.insurance.setVisibility(View.VISIBLE);
        }
        viewHolder.address.setText(hospital.getRegaddr());

        // Both coordinates must be present to build a LatLng; if either is null the text is
        // cleared, so a recycled row does not show another hospital's distance.
        if (hospital.getLat() != null && hospital.getLng() != null) {
            viewHolder.distance.setText(AppHelper.getDistanceText(new LatLng(hospital.getLat(), hospital.getLng())));
        } else {
            viewHolder.distance.setText("");
        }
        // This check runs after the distance is set, so an uninitialized SelectionStore overrides
        // any computed distance with empty text.
        if (!SelectionStore.getInstance().isInitialized()) {
            viewHolder.distance.setText("");
        }
        // As with insurance, 1 shows the recommend layout and 0 hides it; any other value keeps
        // the previous state.
        if (hospital.getRecommend()==1) {
            viewHolder.recommendLayout.setVisibility(View.VISIBLE);
        }else if (hospital.getRecommend()==0){
            viewHolder.recommendLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {

        private ImageView logo;
        private TextView name;
        private TextView level;
        private TextView insurance;
        private TextView address;
        private TextView distance;
        private RelativeLayout recommendLayout;
    }
}

/*
 * Backs a hospital list whose rows show the name, a level label, an insurance badge, the
 * registered address, the distance and a recommended marker. Data comes either from a list adopted
 * by reference in the constructor or from batches appended by addHospitals, which redraws. clear
 * empties the list before a fresh load. On every bind, getView reads the location state from the
 * shared SelectionStore singleton, so distance text appears only while that store reports the
 * location as ready.
 */
package com.zalratec.mtyl.patient.adapter.filtratelist;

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

import java.util.ArrayList;
import java.util.List;

public class HospitalAdapter extends BaseAdapter {


    private Context context;
    private List<HospitalBean.InfoEntity> hospitals = new ArrayList<>();

    public HospitalAdapter(Context context){

        this.context = context;
    }

    public HospitalAdapter(Context context, List<HospitalBean.InfoEntity> hospitals){
        this.context = context;
        this.hospitals = hospitals;
    }

    @Override
    public int getCount() {

        // Prints the size to standard output on every call, which happens many times per layout
        // pass and scroll.
        System.out.println("医生size2-" + hospitals.size());
        return hospitals.size();
    }

    /**
     * Typed accessor behind getItem. An index out of range throws IndexOutOfBoundsException from
     * the list.
     */
    public HospitalBean.InfoEntity getHospital(int position){
        return hospitals.get(position);
    }

    @Override
    public Object getItem(int position) {

        return getHospital(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HospitalHolder holder = null;
        View view = null;

        if(convertView == null){
            holder = new HospitalHolder();

            // Inflates this list's own layout. The child ids match those the other hospital
            // adapters look up, so the holder code has the same shape.
            view = LayoutInflater.from(context).inflate(R.layout.home_item_hospital_list , parent , false);

            holder.logoImage = (ImageView) view.findViewById(R.id.ivLogo_hospitalList);

            holder.nameText = (TextView) view.findViewById(R.id.tvName_hospitalList);

            holder.levelText = (TextView) view.findViewById(R.id.tvLevel_hospitalList);

            holder.insuranceText = (TextView) view.findViewById(R.id.tvInsurance_hospitalList);

            holder.addressText = (TextView) view.findViewById(R.id.tvAddress_hospitalList);

            holder.distanceText = (TextView) view.findViewById(R.id.tvDistance_hospitalList);

            holder.recommendLayout = (RelativeLayout) view.findViewById(R.id.arlRecommend);

            view.setTag(holder);

        }else {
            view = convertView;
            holder = (HospitalHolder) view.getTag();
        }

        HospitalBean.InfoEntity hospital = hospitals.get(position);

        holder.nameText.setText(hospital.getName());
        holder.levelText.setText(AppHelper.getLevelName(hospital.getLevel()));

        int medinsurance = hospital.getMedinsurance();
        if(medinsurance == 0){
            holder.insuranceText.setVisibility(View.GONE);
        }else if(medinsurance == 1){
            holder.insuranceText.setVisibility(View.VISIBLE);
        }

        holder.addressText.setText(hospital.getRegaddr());

        // A distance needs both coordinates. They are boxed numbers, so a missing one is null, and
        // the text is blanked instead of unboxing null.
        if(hospital.getLat() != null && hospital.getLng() != null){
            // AppHelper formats the distance from the entry's coordinates. The point it measures
            // against is not passed here.
            holder.distanceText.setText(AppHelper.getDistanceText(new LatLng(hospital.getLat().doubleValue(), hospital.getLng().doubleValue())));
        }else{
            holder.distanceText.setText("");
        }

        // Runs after the coordinate branch, so it overrides any computed text. The view stays
        // visible with empty text.
        if(!SelectionStore.getInstance().isLocationReady()){//屏蔽定位失败的距离数据
            holder.distanceText.setText("");
        }

        // Recommend value 1 shows the marker and 0 hides it.
        if(hospital.getRecommend()==1){
            holder.recommendLayout.setVisibility(View.VISIBLE);
        }else if(hospital.getRecommend()==0){
            holder.recommendLayout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Appends the whole batch after the existing entries and redraws once.
     */
    public void addHospitals(List<HospitalBean.InfoEntity> hospitals){
        this.hospitals.addAll(hospitals);
        notifyDataSetChanged();
    }

    /**
     * Removes every entry without notifying. Follow it with addHospitals, whose notify redraws the
     * list.
     */
    public void clear(){
        hospitals.clear();
    }

    static class HospitalHolder{
        private ImageView logoImage;
        private TextView nameText;
        private TextView levelText;
        private TextView insuranceText;
        private TextView addressText;
        private TextView distanceText;
        private RelativeLayout recommendLayout;
    }
}

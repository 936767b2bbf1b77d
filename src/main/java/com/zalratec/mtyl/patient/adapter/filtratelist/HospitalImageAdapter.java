/*
 * Backs a hospital list whose rows combine a logo loaded by image URL with the name, a level
 * label, an insurance badge, the registered address, the distance and a recommended marker. The
 * one-argument constructor owns an empty list. The two-argument one shares the caller's list, so
 * addHospitals grows that list too before redrawing. clear empties the list ahead of a new batch.
 * Distance text depends on the entry's coordinates and on SelectionStore's shared location state,
 * which is read on every bind, so a row shows a distance only when the coordinates exist and the
 * location is ready.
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
import com.zalratec.mtyl.common.uitls.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HospitalImageAdapter extends BaseAdapter {

    private Context context;
    private List<HospitalBean.InfoEntity> hospitals = new ArrayList<>();

    public HospitalImageAdapter(Context context){
        this.context = context;
    }

    public HospitalImageAdapter(Context context, List<HospitalBean.InfoEntity> hospitals){
        this.context = context;
        this.hospitals = hospitals;
    }

    @Override
    public int getCount() {
        // Prints the size to standard output on every call. getCount is called often, so this
        // repeats during layout and scrolling.
        System.out.println("医生size2-" + hospitals.size());
        return hospitals.size();
    }

    /**
     * Typed accessor behind getItem. Positions outside 0 to size-1 throw IndexOutOfBoundsException
     * from the list.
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


        HospitalImageHolder holder = null;
        View view = null;

        // Inflate and look up all seven child views once per new row. Recycled rows reuse the
        // cached holder from the tag.
        if(convertView == null){
            holder = new HospitalImageHolder();

            view = LayoutInflater.from(context).inflate(R.layout.item_hospital_list , parent , false);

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
            holder = (HospitalImageHolder) view.getTag();
        }

        HospitalBean.InfoEntity hospital = hospitals.get(position);

        // The logo is fetched by the entry's image URL through ImageLoader, which is also handed
        // the loading drawable resource.
        ImageLoader.loadImage(context,holder.logoImage ,hospital.getImgurl() , R.drawable.bg_home_hospital_loading);

        holder.nameText.setText(hospital.getName());

        holder.levelText.setText(AppHelper.getLevelName(hospital.getLevel()));

        int medinsurance = hospital.getMedinsurance();

        // Insurance value 0 hides the badge and 1 shows it.
        if(medinsurance == 0){

            holder.insuranceText.setVisibility(View.GONE);

        }else if(medinsurance == 1){

            holder.insuranceText.setVisibility(View.VISIBLE);

        }

        holder.addressText.setText(hospital.getRegaddr());

        // Both boxed coordinates must be non-null before they are unboxed into a LatLng. Otherwise
        // the text is blanked.
        if(hospital.getLat() != null && hospital.getLng() != null){
            holder.distanceText.setText(AppHelper.getDistanceText(new LatLng(hospital.getLat().doubleValue(), hospital.getLng().doubleValue())));
        }else{
            holder.distanceText.setText("");
        }

        // Applied last, so a location that is not ready empties any distance computed just above.
        // The view keeps its space with empty text.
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
     * Appends the batch after the current entries and redraws once. For example, 10 rows plus a
     * batch of 10 gives a count of 20.
     */
    public void addHospitals(List<HospitalBean.InfoEntity> hospitals){
        this.hospitals.addAll(hospitals);
        notifyDataSetChanged();
    }

    /**
     * Removes every entry without a redraw. The addHospitals call that follows notifies the list
     * view.
     */
    public void clear(){
        hospitals.clear();
    }

    static class HospitalImageHolder{
        private ImageView logoImage;
        private TextView nameText;
        private TextView levelText;
        private TextView insuranceText;
        private TextView addressText;
        private TextView distanceText;
        private RelativeLayout recommendLayout;
    }
}

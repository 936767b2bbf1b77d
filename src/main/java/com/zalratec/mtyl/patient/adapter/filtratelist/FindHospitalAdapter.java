/*
 * Backs a paged hospital list in which each row shows a logo, the name, a level label mapped by
 * AppHelper, and an insurance badge. Entries arrive in batches through addHospitals, which appends
 * and redraws. clear empties the list so a new query can start from nothing. The one-argument
 * constructor starts with an empty list of its own, while the two-argument one adopts the caller's
 * list by reference, so later appends also grow that list. getView reuses recycled rows through a
 * holder in the view tag and rebinds every field from the entry at the requested position.
 */
package com.zalratec.mtyl.patient.adapter.filtratelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FindHospitalAdapter extends BaseAdapter {

    private Context context;
    private List<HospitalBean.InfoEntity> hospitals = new ArrayList<>();

    public FindHospitalAdapter(Context context){
        this.context = context;
    }

    public FindHospitalAdapter(Context context, List<HospitalBean.InfoEntity> hospitals){
        this.context = context;
        this.hospitals = hospitals;
    }

    @Override
    public int getCount() {

        // Prints the current size to standard output on every call. The list view calls getCount
        // often, so this runs repeatedly during layout and scrolling.
        System.out.println("医生size2-" + hospitals.size());
        return hospitals.size();
    }

    /**
     * Typed accessor behind getItem. An index outside 0 to size-1 throws IndexOutOfBoundsException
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


        FindHospitalHolder holder = null;
        View view = null;

        // The four child views are looked up once per inflated row, then taken from the tag
        // whenever the list view hands back a recycled row.
        if(convertView == null){
            holder = new FindHospitalHolder();

            view = LayoutInflater.from(context).inflate(R.layout.item_find_hospital_list , parent , false);

            holder.logoImage = (ImageView) view.findViewById(R.id.ivLogo_hospitalList);

            holder.nameText = (TextView) view.findViewById(R.id.tvName_hospitalList);

            holder.levelText = (TextView) view.findViewById(R.id.tvLevel_hospitalList);

            holder.insuranceText = (TextView) view.findViewById(R.id.tvInsurance_hospitalList);

            view.setTag(holder);

        }else {
            view = convertView;
            holder = (FindHospitalHolder) view.getTag();
        }

        HospitalBean.InfoEntity hospital = hospitals.get(position);

        // The logo is requested by the entry's image URL through the app's ImageLoader, which is
        // also given the loading drawable resource.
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

        return view;
    }

    /**
     * Adds the batch once to the end of the list. For example, a batch of 5 adds 5 rows.
     */
    public void addHospitals(List<HospitalBean.InfoEntity> hospitals){
        this.hospitals.addAll(hospitals);
        notifyDataSetChanged();
    }

    /**
     * Removes every entry without notifying the list view. A refresh is therefore clear followed
     * by addHospitals, whose notify redraws with the new batch.
     */
    public void clear(){
        hospitals.clear();
    }

    static class FindHospitalHolder{
        private ImageView logoImage;
        private TextView nameText;
        private TextView levelText;
        private TextView insuranceText;
    }
}

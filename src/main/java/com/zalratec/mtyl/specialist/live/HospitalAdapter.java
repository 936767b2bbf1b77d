/*
 * Shows hospital entries by name, using the same row layout as the department list, and colours
 * the first occurrence of the search keyword in each name. updateHospitals replaces the list and
 * keyword together and triggers a redraw. getView then styles each row from these two fields.
 * Errors while setting the text are caught per row, so one name cannot stop the list from drawing.
 */
package com.zalratec.mtyl.specialist.live;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.HospitalBean;

import java.util.ArrayList;

public class HospitalAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must be non-null, since getView calls toString on it; an empty value means no highlighting.
     */
    private CharSequence keyword="";
    private ArrayList<HospitalBean.InfoEntity> hospitals;


    public HospitalAdapter(Context context, ArrayList<HospitalBean.InfoEntity> hospitals){
        this.context = context;
        this.hospitals = hospitals;

    }


    public ArrayList<HospitalBean.InfoEntity> getHospitals() {
        return hospitals;
    }


    @Override
    public int getCount() {
        return hospitals.size();
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public Object getItem(int position) {
        return getHospital(position);
    }


    public HospitalBean.InfoEntity getHospital(int i){
        return hospitals.get(i);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            // Reuses the department row layout, so the name goes into that layout's department
            // text view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_department, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvDepartment_SelectDepartment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String name = hospitals.get(position).getName();


        // Any exception while building or setting the text is printed and swallowed, so getView
        // still returns the row. This covers, for instance, setSpan rejecting the -1 start that
        // indexOf returns when the keyword is absent from the name.
        try {
            if (keyword.toString().length() == 0) {
                holder.nameView.setText(name);
            } else {

                ColorStateList csl = ColorStateList.valueOf(Color.parseColor("#00A65F"));
                SpannableStringBuilder spannableString = new SpannableStringBuilder(name);
                // Example: name "City Hospital" with keyword "Hos" gives a span from 5 to 8 over
                // "Hos"; a second occurrence later in the name would stay uncoloured.
                spannableString.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, csl, null), name.indexOf(keyword.toString()),
                        name.indexOf(keyword.toString()) + keyword.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                holder.nameView.setText(spannableString);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return  convertView;
    }

    static class ViewHolder {
        private TextView nameView;
    }

    public void updateHospitals(ArrayList<HospitalBean.InfoEntity> hospitals, CharSequence keyword) {
        this.hospitals = hospitals;
        this.keyword = keyword;
        // Redraws the list so that every visible row is rebuilt from the new list and keyword.
        notifyDataSetChanged();
    }
}

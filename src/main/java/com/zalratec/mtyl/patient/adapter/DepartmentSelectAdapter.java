/*
 * Feeds a single-line selection list from one of three lists (departments, hospitals or disease
 * classes) and shows each row's name, tinting the search keyword when it is not empty. The list in
 * use is the first non-null one, in the order departments, hospitals, disease classes. getCount,
 * getItem and getView all follow that same order, so they agree on which list a position indexes.
 * Each setter swaps one list and the keyword together, then asks the list to redraw.
 */
package com.zalratec.mtyl.patient.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.DepartmentInfoBean;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;

import java.util.ArrayList;

public class DepartmentSelectAdapter extends BaseAdapter {

    private ArrayList<DepartmentInfoBean> departments;
    private ArrayList<HospitalBean.InfoEntity> hospitals;
    /**
     * Must not be null, because getView calls toString on it; an empty keyword means rows are
     * shown without highlighting.
     */
    private CharSequence keyword = ""; // 高亮的文本
    private ArrayList<XmlParseUtils.DiseaseClassify> diseaseClassifies;

    public DepartmentSelectAdapter(ArrayList<DepartmentInfoBean> departments,ArrayList<HospitalBean.InfoEntity> hospitals,ArrayList<XmlParseUtils.DiseaseClassify> diseaseClassifies) {
        this.departments = departments;
        this.hospitals = hospitals;
        this.diseaseClassifies = diseaseClassifies;
    }

    @Override
    public int getCount() {
        // With all three lists null the count is zero. A setter for a later list has no visible
        // effect while an earlier list is still non-null, because the earlier list keeps priority.
        return departments != null ?
                departments.size() : (hospitals != null ? hospitals.size() : diseaseClassifies != null ? diseaseClassifies.size() : 0);
    }

    @Override
    public Object getItem(int i) {
        return departments != null ? departments.get(i) : hospitals != null ? hospitals.get(i) : diseaseClassifies != null ? diseaseClassifies.get(i) : null ;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated without attaching to the parent, and their TextView is cached in a
        // ViewHolder tag so that recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_department, parent, false);
            holder.text = convertView.findViewById(R.id.tvDepartment_SelectDepartment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Stays empty only when all lists are null, and getCount already turns that case into zero
        // rows.
        String departmentName = "";
        if (departments != null) {
            departmentName = departments.get(position).getName();
        } else if (hospitals != null) {
            departmentName = hospitals.get(position).getName();
        } else if (diseaseClassifies != null) {
            departmentName = diseaseClassifies.get(position).getName();
        }
        if (keyword.toString().length() == 0) {
            holder.text.setText(departmentName);
        } else {
            ColorStateList color = ColorStateList.valueOf(Color.parseColor("#00A65F"));
            TextAppearanceSpan highlight = new TextAppearanceSpan(null, Typeface.NORMAL, 0, color, null);
            SpannableStringBuilder ssb = new SpannableStringBuilder(departmentName);
            // Only the first occurrence is tinted: for the name Cardiology and keyword dio,
            // indexOf gives 3 and the span covers 3 to 6. The name is expected to contain the
            // keyword, since the span start comes straight from indexOf.
            ssb.setSpan(highlight, departmentName.indexOf(keyword.toString()), departmentName.indexOf(keyword.toString())+keyword.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.text.setText(ssb);
        }
        return convertView;
    }

    public void setDepartments(ArrayList<DepartmentInfoBean> departments, CharSequence keyword) {
        this.departments = departments;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void setHospitals(ArrayList<HospitalBean.InfoEntity> hospitals, CharSequence keyword) {
        this.hospitals = hospitals;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void setDiseaseClassifies(ArrayList<XmlParseUtils.DiseaseClassify> diseaseClassifies, CharSequence keyword) {
        this.diseaseClassifies = diseaseClassifies;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        private TextView text;
    }

}

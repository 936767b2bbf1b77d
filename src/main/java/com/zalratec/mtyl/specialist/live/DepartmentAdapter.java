/*
 * Lists department names and colours the current search keyword inside each name.
 * updateDepartments swaps in a new list and keyword together and calls notifyDataSetChanged. After
 * that, getView redraws each row from those two fields: plain text when the keyword is empty,
 * otherwise a coloured span over the match. The list is kept by reference, and getDepartments
 * returns that same list.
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
import com.zalratec.mtyl.specialist.model.DepartmentInfo;

import java.util.ArrayList;

public class DepartmentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so rows show plain names until updateDepartments supplies a keyword; it must
     * not be null, since getView calls toString on it.
     */
    private CharSequence keyword = "";
    private ArrayList<DepartmentInfo> departments;

    public DepartmentAdapter(Context context, ArrayList<DepartmentInfo> departments) {
        this.context = context;
        this.departments = departments;
    }
    public ArrayList<DepartmentInfo> getDepartments() {
        return departments;
    }


    @Override
    public int getCount() {
        return departments.size();
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getDepartment(position);
    }


    public DepartmentInfo getDepartment(int i){
        return departments.get(i);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_department, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvDepartment_SelectDepartment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String name = departments.get(position).getName();

        // An empty keyword means no search, so the name is shown unstyled.
        if (keyword.toString().length() == 0){
            holder.nameView.setText(name);
        } else {

            ColorStateList csl=ColorStateList.valueOf(Color.parseColor("#00A65F"));
            SpannableStringBuilder spannableString = new SpannableStringBuilder(name);
            // Only the first match is coloured. For name "Cardiology" and keyword "dio", indexOf
            // gives 3 and the span covers 3 to 6. The keyword must occur in the name, because
            // otherwise indexOf returns -1 and setSpan rejects a negative start.
            spannableString.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, csl, null), name.indexOf(keyword.toString()),
                    name.indexOf(keyword.toString()) + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            holder.nameView.setText(spannableString);
        }

        return  convertView;
    }


    static class ViewHolder {
        private TextView nameView;
    }

    public void updateDepartments(ArrayList<DepartmentInfo> departments, CharSequence keyword) {
        this.departments = departments;
        this.keyword = keyword;
        // Redraws the list so that every visible row picks up the new list and keyword together.
        notifyDataSetChanged();
    }
}

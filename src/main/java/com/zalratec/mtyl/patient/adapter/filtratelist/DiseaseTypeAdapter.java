/*
 * Backs a list with either DepartmentInfoBean entries or XmlParseUtils.DiseaseType entries,
 * showing each entry's name in a left or right row layout chosen once by leftStyle. Each
 * constructor fills only one of the two lists. getCount, getItem and getView check departments
 * first and fall back to diseaseTypes, so when both are set the department list wins. Only the
 * left style marks a selected row using selectedPosition, which setSelectedPosition and
 * setSelected update with a rebind.
 */
package com.zalratec.mtyl.patient.adapter.filtratelist;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.DepartmentInfoBean;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;

import java.util.ArrayList;
import java.util.List;

public class DiseaseTypeAdapter extends BaseAdapter {
    /**
     * A constructor sets at most one list; the setters can fill the other later, but departments
     * takes precedence for as long as it is non-null.
     */
    private ArrayList<DepartmentInfoBean> departments;
    private List<XmlParseUtils.DiseaseType> diseaseTypes;
    private boolean leftStyle;
    /**
     * Defaults to 0, so in left style the first row looks selected until a caller changes it.
     */
    private int selectedPosition;

    public DiseaseTypeAdapter(ArrayList<DepartmentInfoBean> departments, boolean leftStyle) {
        this.departments = departments;
        this.leftStyle = leftStyle;
    }

    public DiseaseTypeAdapter(List<XmlParseUtils.DiseaseType> diseaseTypes, boolean leftStyle) {
        this.diseaseTypes = diseaseTypes;
        this.leftStyle = leftStyle;
    }

    @Override
    public int getCount() {
        if (departments != null) {
            return departments.size();
        } else if (diseaseTypes != null) {
            return diseaseTypes.size();
        }

        // Reached only when neither list is set, which gives an empty list view instead of an
        // exception.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (departments != null) {
            return departments.get(position);
        } else if (diseaseTypes != null) {
            return diseaseTypes.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public DepartmentInfoBean getDepartmentAt(int position) {
        return departments.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (leftStyle) {
                // The layout is chosen from leftStyle, which has no setter and is fixed at
                // construction, so a recycled view always has the layout this adapter expects.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shuaixuan_erji_left, parent, false);
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shuaixuan_erji_right, parent, false);
            }
            viewHolder.label = (TextView) convertView.findViewById(R.id.tvFiltrate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String label = null;
        if (departments != null) {
            label = departments.get(position).getName();
        } else if (diseaseTypes != null) {
            label = diseaseTypes.get(position).getName();
        }
        viewHolder.label.setText(label);
        // Right-style rows keep the colours their layout gives them; only left-style rows switch
        // background and text colour between the selected and unselected looks.
        if (leftStyle) {
            if (position == selectedPosition) {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                viewHolder.label.setTextColor(Color.parseColor("#00A65F"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#F0F0F0"));
                viewHolder.label.setTextColor(Color.parseColor("#969696"));
            }
        }

        return convertView;
    }

    static class ViewHolder {
        private TextView label;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelected(int selectedPosition) {
        setSelectedPosition(selectedPosition);
    }

    public void setDiseaseTypes(List<XmlParseUtils.DiseaseType> diseaseTypes) {
        this.diseaseTypes = diseaseTypes;
        notifyDataSetChanged();
    }

    public List<XmlParseUtils.DiseaseType> getData() {
        // Returns the disease type list even when departments is the list being shown.
        return diseaseTypes;
    }

    public void setData(List<XmlParseUtils.DiseaseType> diseaseTypes) {
        setDiseaseTypes(diseaseTypes);
    }

    public void setDepartments(ArrayList<DepartmentInfoBean> departments) {
        this.departments = departments;
        notifyDataSetChanged();
    }
}

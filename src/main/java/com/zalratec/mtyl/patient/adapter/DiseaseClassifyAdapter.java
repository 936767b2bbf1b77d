/*
 * Feeds a list of disease types into a list view in one of two layouts fixed at construction. The
 * left layout shows each type name on a white row when selected and a grey row otherwise. The
 * right layout shows the name with the bg_disease drawable for the selected row and white for the
 * others. Both compare the row position with selectedPosition, which starts at 0, so the first row
 * is highlighted until setSelectedPosition is called. Changing the selection or swapping the list
 * calls notifyDataSetChanged so that visible rows are rebound.
 */
package com.zalratec.mtyl.patient.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.uitls.XmlParseUtils;

import java.util.ArrayList;

/**
 * 疾病分类类别适配器
 */
public class DiseaseClassifyAdapter extends BaseAdapter {

    /**
     * Backing list read by getCount, getItem and getView. It is held by reference, not copied, and
     * it must be non-null because getCount reads its size directly.
     */
    private ArrayList<XmlParseUtils.DiseaseType> diseaseTypes;

    /**
     * Chosen once in the constructor; it picks the layout, the holder type and the highlight style
     * that getView uses for every row.
     */
    private boolean leftMode;

    /**
     * Position that getView highlights; it defaults to 0. A value outside 0 to getCount()-1 leaves
     * no row highlighted.
     */
    private int selectedPosition;

    @Override
    public Object getItem(int i) {
        return getDiseaseType(i);
    }

    public DiseaseClassifyAdapter(ArrayList<XmlParseUtils.DiseaseType> diseaseTypes, boolean leftMode) {
        this.diseaseTypes = diseaseTypes;
        this.leftMode = leftMode;
    }

    @Override
    public int getCount() {
        return diseaseTypes.size();
    }

    public XmlParseUtils.DiseaseType getDiseaseType(int position){
        return diseaseTypes.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // A recycled row's tag holds the holder made when that row was inflated. Because leftMode
        // never changes after construction, the tag is always the holder type that the branch
        // below casts to.
        View convertView = null;
        if (leftMode){
            LeftHolder holder = null;
            if (view == null) {
                holder = new LeftHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_disease_classify_left, parent, false);
                holder.diseaseTypeText = (TextView) convertView.findViewById(R.id.tvDiseaseType);
                convertView.setTag(holder);
            }else{
                holder = (LeftHolder) view.getTag();
                convertView = view;
            }
            XmlParseUtils.DiseaseType diseaseType = diseaseTypes.get(i);
            holder.diseaseTypeText.setText(diseaseType.getName());
            // A background is set in both branches so that a recycled row that was selected before
            // loses its highlight.
            if (i == selectedPosition)
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            else
                convertView.setBackgroundColor(Color.parseColor("#F2F2F2"));
        }else{
            RightHolder holder = null;
            if (view == null) {
                holder = new RightHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_disease_classify_right, parent, false);
                holder.diseaseNameText = (TextView) convertView.findViewById(R.id.tvDiseaseName);
                convertView.setTag(holder);
            }else{
                holder = (RightHolder) view.getTag();
                convertView = view;
            }

            XmlParseUtils.DiseaseType diseaseType = diseaseTypes.get(i);
            holder.diseaseNameText.setText(diseaseType.getName());
            // The selected right-hand row gets the bg_disease drawable and the others are reset to
            // white, so recycling does not carry the highlight over to another row.
            if (i == selectedPosition)
                convertView.setBackgroundResource(R.drawable.bg_disease);
            else
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        return convertView;
    }

    /**
     * 设置选中的位置
     * @param position 位置
     */
    public void setSelectedPosition(int position){
        // Example: calling this with 2 while 0 was selected rebinds the visible rows, so row 0
        // reverts and row 2 takes the highlight.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setDiseaseTypes(ArrayList<XmlParseUtils.DiseaseType> diseaseTypes) {
        // The selected position is kept as it is, so after a shorter list arrives it may point
        // past the end, in which case no row is highlighted.
        this.diseaseTypes = diseaseTypes;
        notifyDataSetChanged();
    }

    /**
     * Each holder caches the single TextView of its layout so that getView does not repeat the
     * findViewById lookup on recycled rows.
     */
    private static class RightHolder{
        private TextView diseaseNameText;
    }

    private static class LeftHolder{
        private TextView diseaseTypeText;
    }

}

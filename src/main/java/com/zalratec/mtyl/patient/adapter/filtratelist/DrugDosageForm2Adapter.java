/*
 * Shows the SecondEntity entries of DrugDosageFormInfoBean by name, using the left or right row
 * layout picked by the Use value given at construction. In LEFT use, the row at selectedPosition
 * gets its own background and text colour; RIGHT rows are drawn with the layout's own colours.
 * setItems, setEntities and setSelectedPosition change state and call notifyDataSetChanged so the
 * view rebinds.
 */
package com.zalratec.mtyl.patient.adapter.filtratelist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.DrugDosageFormInfoBean;

import java.util.ArrayList;

public class DrugDosageForm2Adapter extends BaseAdapter {
    private Context context;
    private ArrayList<DrugDosageFormInfoBean.SecondEntity> items;
    /**
     * Defaults to 0, so in LEFT use the first row is highlighted until a caller changes it.
     */
    private int selectedPosition;
    /**
     * Fixed at construction with no setter, so every row this adapter inflates uses the same
     * layout and recycled views always match.
     */
    private Use use;

    @Override
    public DrugDosageFormInfoBean.SecondEntity getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public DrugDosageForm2Adapter(Context context, ArrayList<DrugDosageFormInfoBean.SecondEntity> items, Use use) {
        this.context = context;
        this.items = items;
        this.use = use;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public DrugDosageFormInfoBean.SecondEntity getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Only LEFT and RIGHT inflate a layout, and convertView is used directly afterwards,
            // so the Use passed in must be one of the two.
            if (use == Use.LEFT) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_shuaixuan_erji_left, parent, false);
            } else if (use == Use.RIGHT) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_shuaixuan_erji_right, parent, false);
            }
            viewHolder.label = (TextView) convertView.findViewById(R.id.tvFiltrate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DrugDosageFormInfoBean.SecondEntity item = items.get(position);
        viewHolder.label.setText(item.getName());
        // Background and text colour are both reset on every bind because a recycled left row may
        // carry the highlight from another position.
        if (use == Use.LEFT) {
            if (position == selectedPosition) {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#F0F0F0"));
            }
            if (position == selectedPosition) {
                viewHolder.label.setTextColor(Color.parseColor("#00A65F"));
            } else {
                viewHolder.label.setTextColor(Color.parseColor("#5F5F5F"));
            }
        }

        return convertView;
    }

    static class ViewHolder {
        private TextView label;
    }

    public void setItems(ArrayList<DrugDosageFormInfoBean.SecondEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setEntities(ArrayList<DrugDosageFormInfoBean.SecondEntity> items) {
        setItems(items);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public enum Use {
        LEFT,
        RIGHT
    }
}

/*
 * Lists top-level DrugDosageFormInfoBean entries by name in the left or right row layout, chosen
 * by the Use value passed to the constructor. With LEFT, the row whose index equals
 * selectedPosition gets a separate background and text colour; with RIGHT, the colours come from
 * the layout. Replacing the list with setItems or moving the selection with setSelectedPosition
 * calls notifyDataSetChanged to redraw.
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

public class DrugDosageFormAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DrugDosageFormInfoBean> items;
    /**
     * Starts at 0, so the first LEFT row is drawn as selected until setSelectedPosition is called.
     */
    private int selectedPosition;
    private Use use;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public DrugDosageFormAdapter(Context context, ArrayList<DrugDosageFormInfoBean> items, Use use) {
        this.context = context;
        this.items = items;
        this.use = use;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public DrugDosageFormInfoBean getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The Use value picks the layout once for each new view; since it cannot change later,
            // views handed back for reuse already have the right layout.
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
        DrugDosageFormInfoBean item = items.get(position);
        viewHolder.label.setText(item.getName());
        // In LEFT use, both properties are set in each branch so that a reused row never keeps a
        // stale highlight.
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

    public void setItems(ArrayList<DrugDosageFormInfoBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Any int is accepted; an index outside the list simply leaves no row highlighted.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


    public enum Use {
        LEFT,
        RIGHT
    }
}

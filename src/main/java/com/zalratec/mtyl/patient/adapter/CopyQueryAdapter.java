/*
 * Shows a RecyclerView list of copy-query items, each row bound with the item's name and its count
 * from the list given to the constructor. The list is kept by reference, so rows show whatever the
 * caller's list holds when a row is bound.
 */
package com.zalratec.mtyl.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.CopyQueryListBean;

import java.util.ArrayList;

public class CopyQueryAdapter extends RecyclerView.Adapter {

    private ArrayList<CopyQueryListBean.InfoBean.ItemsBean> items;
    private Context context;

    public CopyQueryAdapter(Context context, ArrayList<CopyQueryListBean.InfoBean.ItemsBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this class's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        // 设置名称和份数
        viewHolder.nameText.setText(items.get(position).getName());
        // The count is followed by three spaces and the unit, so a num of 3 shows "3   份".
        viewHolder.numText.setText(items.get(position).getNum()+ "   份" );
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView nameText;
        public TextView numText;
        public ViewHolder(View view) {
            super(view);
            rootView = view;
            nameText = (TextView) view.findViewById(R.id.item_name);
            numText = (TextView) view.findViewById(R.id.item_num);
        }
    }
}

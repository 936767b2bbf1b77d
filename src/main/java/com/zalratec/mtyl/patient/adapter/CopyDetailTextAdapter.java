/*
 * Shows a list of named options as toggleable text rows, where a tap flips the item's select flag
 * and recolours the row straight away. The selected state lives in each CopyDetailOuteBean.Info
 * item, not in the adapter, so binding reads it back to paint white text on the item colour when
 * selected and black on white when not.
 */
package com.zalratec.mtyl.patient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.bean.CopyDetailOuteBean;

import java.util.ArrayList;

public class CopyDetailTextAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Held by reference, so the select flags written by clicks land in the same list the
     * constructor was given and are visible to anyone holding that list.
     */
    private final ArrayList<CopyDetailOuteBean.Info> items;

    public CopyDetailTextAdapter(Context context, ArrayList<CopyDetailOuteBean.Info> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ouset_text, parent, false);
        return new CopyDetailTextViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CopyDetailTextViewHolder viewHolder = (CopyDetailTextViewHolder) holder;

        // Colours are set on bind and on click, so every bound or recycled row shows the
        // item's current selected state.
        viewHolder.textView.setText(items.get(position).getName());
        viewHolder.textView.setTextColor(items.get(position).isSelect()
                ? context.getResources().getColor(R.color.white)
                : context.getResources().getColor(R.color.black));
        viewHolder.textView.setBackgroundResource(items.get(position).isSelect()
                ? R.color.item_color
                : R.color.white);
        // Flips the item's flag and repaints only this row; no notify call is made, since the
        // views are updated directly.
        viewHolder.itemView.setOnClickListener(v -> {
            if (items.get(position).isSelect()) {
                items.get(position).setSelect(false);
            } else {
                items.get(position).setSelect(true);

            }

            viewHolder.textView.setTextColor(items.get(position).isSelect()
                    ? context.getResources().getColor(R.color.white)
                    : context.getResources().getColor(R.color.black));

            viewHolder.textView.setBackgroundResource(items.get(position).isSelect()
                    ? R.color.item_color
                    : R.color.white);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CopyDetailTextViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView textView;

        public CopyDetailTextViewHolder(View v) {
            super(v);
            rootView = v;
            textView = v.findViewById(R.id.tv_context);
        }
    }

    public interface CopyDetailClickListener {
        void onItemClick(int position);
    }
}

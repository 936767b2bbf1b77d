/*
 * Shows a list of items each with a count that the user raises or lowers with plus and minus
 * buttons. Each change is written back into the item with setNumber, shown in the row and reported
 * with the row position to an optional NumberChangeListener. The count can't go below zero because
 * the minus button checks the displayed text first, and there is no upper bound.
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
import com.zalratec.mtyl.patient.bean.CopyDetailuserBean;

import java.util.ArrayList;

public class CopyUseAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<CopyDetailuserBean.Info> items;
    /**
     * Optional; when null, count changes are still stored in the items but nobody is told.
     */
    private NumberChangeListener listener;

    public CopyUseAdapter(Context context, ArrayList<CopyDetailuserBean.Info> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_copy_use_recy_view, parent, false);
        return new CopyUseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CopyUseViewHolder viewHolder = (CopyUseViewHolder) holder;
        CopyDetailuserBean.Info info = items.get(position);
        // Held in a one-element array so the click lambdas can change it; each bind starts it from
        // the item's stored count, so scrolling a row away and back keeps the chosen count.
        final int[] number = {info.getNumber()};
        info.setNumber(number[0]);
        viewHolder.nameText.setText(info.getName());
        viewHolder.numberText.setText(info.getNumber() + "");
        viewHolder.delButton.setOnClickListener(v -> {
            // Compares the shown text with "0", so the guard relies on numberText always holding
            // the current count; from 1 a tap gives 0, and from 0 nothing happens.
            if (!viewHolder.numberText.getText().equals("0")) {
                number[0]--;
                info.setNumber(number[0]);
                viewHolder.numberText.setText(number[0] + "");
                if (listener != null) {
                    listener.myonClickListen(position, number[0]);
                }
            }
        });
        viewHolder.addButton.setOnClickListener(v -> {
            // No upper limit is applied; each tap adds one and reports the new count.
            number[0]++;
            info.setNumber(number[0]);
            viewHolder.numberText.setText(number[0] + "");
            if (listener != null) {
                listener.myonClickListen(position, number[0]);
            }
        });
    }

    public void setListener(NumberChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CopyUseViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText, delButton, addButton, numberText;

        public CopyUseViewHolder(View v) {
            super(v);
            rootView = v;
            nameText = v.findViewById(R.id.select_copy_use_text);
            delButton = v.findViewById(R.id.select_copy_use_del);
            numberText = v.findViewById(R.id.select_copy_use_num);
            addButton = v.findViewById(R.id.select_copy_use_add);
        }
    }

    public interface NumberChangeListener {
        void myonClickListen(int position, int num);
    }
}

/*
 * Shows a list of strings where one row at a time is highlighted after a tap. The adapter keeps
 * the chosen index in selectedPosition, and binding paints that row grey and all others white. A
 * tap only changes the selection when a SelectableTextClickListener has been set; it stores the
 * position, calls the listener, then redraws every row to move the highlight.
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

import java.util.ArrayList;

public class SelectableTextAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<String> items;
    private SelectableTextClickListener listener;
    /**
     * -1 means no row is selected, so no position matches it and every row starts white.
     */
    private int selectedPosition = -1;

    public SelectableTextAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(SelectableTextClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_text, parent, false);
        return new SelectableTextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectableTextViewHolder viewHolder = (SelectableTextViewHolder) holder;
        viewHolder.textView.setText(items.get(position));
        if(selectedPosition == position){
            viewHolder.textView.setBackgroundResource(R.color.color_d8d8d8);
        }else {
            viewHolder.textView.setBackgroundResource(R.color.white);
        }
        viewHolder.textView.setOnClickListener(v -> {
            // Without a listener the tap is ignored entirely, including the highlight change.
            if (listener != null) {
                selectedPosition = position;
                listener.OnClickListeners(position);
                // Rebinds all rows so the previously highlighted row turns white and the tapped
                // one turns grey.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SelectableTextViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public SelectableTextViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_context);
        }
    }

    public interface SelectableTextClickListener {
        void OnClickListeners(int position);
    }
}

/*
 * Shows a RecyclerView list with one text row per CopyDetailOuteBean.Info, filled with that
 * entry's name. Rows are inflated from layout_ouset_text and wrapped in CopyDetailTextAdapter's
 * holder type, which onBindViewHolder casts back to set the text.
 */
package com.zalratec.mtyl.patient.pager.home.help.hospital;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.patient.adapter.CopyDetailTextAdapter;
import com.zalratec.mtyl.patient.bean.CopyDetailOuteBean;

import java.util.ArrayList;

class CopyDetailAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * The constructor stores the caller's list by reference without copying it, so getItemCount
     * and binding read its current contents.
     */
    private final ArrayList<CopyDetailOuteBean.Info> items;

    public CopyDetailAdapter(Context context, ArrayList<CopyDetailOuteBean.Info> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ouset_text, parent, false);
        // The cast in onBindViewHolder relies on this line: each row holder is built here as
        // CopyDetailTextViewHolder, not as the nested TextViewHolder.
        return new CopyDetailTextAdapter.CopyDetailTextViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        CopyDetailTextAdapter.CopyDetailTextViewHolder textViewHolder = (CopyDetailTextAdapter.CopyDetailTextViewHolder) holder;
        CopyDetailOuteBean.Info info = items.get(position);
        textViewHolder.textView.setText(info.getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the row root and the textView_title view it finds inside it.
     */
    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            textView = itemView.findViewById(R.id.textView_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

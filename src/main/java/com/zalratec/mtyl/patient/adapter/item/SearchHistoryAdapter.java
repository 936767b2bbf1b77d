/*
 * Lists saved search history records by title, each row with a delete icon that hands the row's
 * record to an OnHistoryDeleteListener. Rows report the record's id from getItemId, and setRecords
 * either takes a new list or refills the current one in place. The listener is set through
 * setOnDeleteListener and must be set before any delete icon is tapped.
 */
package com.zalratec.mtyl.patient.adapter.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.repository.db.doctor.DatedTitledRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询历史记录适配器
 */

public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<DatedTitledRecord> histories;

    public OnHistoryDeleteListener listener;

    public SearchHistoryAdapter(Context context){
        this.context = context;
    }

    public void setRecords(ArrayList<DatedTitledRecord> records) {
        // Example: with 4 records shown and a new list of 2, the held list is cleared and refilled
        // with those 2 and keeps its identity, so the passed list itself is not retained. An empty
        // or null current list takes the new list by reference.
        if (histories != null && !histories.isEmpty() && histories != records){
            histories.clear();
            histories.addAll(records);
        }else {
            histories = records;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports an empty list until setRecords has been called.
        if (histories == null) return 0;
        return histories.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is the record's own id rather than the position, so an id stays with its record
        // when the list changes.
        return histories.get(i).getId();
    }

    public void setOnDeleteListener(OnHistoryDeleteListener listener){
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        View convertView;
        if (view == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete);
            holder.titleText = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            convertView = view;
        }
        final DatedTitledRecord record = histories.get(i);
        holder.titleText.setText(record.getTitle());

        // A new click listener is attached on every bind so that a recycled icon deletes the
        // record now in its row, not the one it showed before.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onHistoryDelete(record);
            }
        });
        return convertView;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    static class ViewHolder {
        private TextView titleText;
        private ImageView deleteIcon;
    }

    public interface OnHistoryDeleteListener{
        void onHistoryDelete(DatedTitledRecord record);
    }
}

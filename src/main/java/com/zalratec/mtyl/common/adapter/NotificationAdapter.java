/*
 * Shows DetailedRecord notifications as list rows, one per list entry, in list order. getView
 * inflates the item layout only when no recycled row is passed in, caches its three text views in
 * a NotificationViewHolder stored as the row's tag, and then rebinds the title, subtitle and
 * creation time on every call.
 */
package com.zalratec.mtyl.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.repository.db.doctor.DetailedRecord;
import com.zalratec.publicutils.DateUtils2;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {

    private List<DetailedRecord> items;

    /**
     * The caller's list is kept as given; a null list makes getCount throw.
     */
    public NotificationAdapter(List<DetailedRecord> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    public DetailedRecord getEntity(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_message, parent, false);
            holder = new NotificationViewHolder();
            holder.titleView = convertView.findViewById(R.id.tvTitle_NotificationMessageListItem);
            holder.subTitleView = convertView.findViewById(R.id.tvSubTitle_NotificationMessageListItem);
            holder.dateView = convertView.findViewById(R.id.tvDate_NotificationMessageListItem);
            // The holder stored here is read back from the tag when the row is recycled, so the
            // tag must hold only this holder.
            convertView.setTag(holder);
        } else {
            holder = (NotificationViewHolder) convertView.getTag();
        }
        DetailedRecord entity = getEntity(position);
        holder.titleView.setText(entity.getTitle());
        holder.subTitleView.setText(entity.getSubtitle());

        // Seconds are dropped, because the pattern stops at minutes.
        holder.dateView.setText(DateUtils2.formatDate(entity.getCreatedAt(), "yyyy-MM-dd HH:mm"));
        return convertView;
    }

    static class NotificationViewHolder {

        private TextView titleView;
        private TextView subTitleView;
        private TextView dateView;
    }
}

/*
 * Fills message-screen referral rows from a MessageReferenceListBean's info list. A holder kept in
 * the view tag is reused, and every field is set on each bind, so recycled rows carry nothing
 * over. The avatar is loaded as a circle, and the approval time is shown as relative text through
 * DateUtils2.
 */
package com.zalratec.mtyl.patient.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.patient.bean.MessageReferenceListBean;
import com.zalratec.publicutils.DateUtils2;

import java.text.ParseException;

/***********************************
 *类:    MessageReferenceAdapter
 *描述:  消息主页面-转诊记录适配器
 ***********************************/

public class MessageReferenceAdapter extends BaseAdapter {

    private MessageReferenceListBean messageList;

    public MessageReferenceAdapter(MessageReferenceListBean messageList) {
        this.messageList = messageList;
    }

    @Override
    public int getCount() {
        // Reads the list size on each call, and there is no empty-state handling, so an empty list
        // shows no rows.
        return messageList.getInfo().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers cannot get the record through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageReferenceViewHolder holder;
        if (convertView == null) {
            holder = new MessageReferenceViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_reference, parent, false);
            holder.time = convertView.findViewById(R.id.tvBeforeTime_MessageReferenceList);
            holder.title = convertView.findViewById(R.id.tvTitle_MessageReferenceList);
            holder.subheading = convertView.findViewById(R.id.tvSubheading_MessageReferenceList);
            holder.readCount = convertView.findViewById(R.id.tvReadCount_MessageReferenceList);
            holder.avatar = convertView.findViewById(R.id.ivAvatar_MessageReferenceList);
            convertView.setTag(holder);
        } else {
            holder = (MessageReferenceViewHolder) convertView.getTag();
        }

        MessageReferenceListBean.InfoEntity record = messageList.getInfo().get(position);
        holder.title.setText(record.getIllness_name());
        // Builds the subheading by joining illness name, "就诊于", hospital, department and doctor
        // name with no separators, then appending a fixed trailing phrase.
        holder.subheading.setText(record.getIllness_name() + "就诊于" + record.getHospital_name() + record.getDep_name() + record.getDoctor_name() + "医生。【查看详情】");
        // The int is converted to a String because TextView.setText(int) would treat the number as
        // a string resource id.
        holder.readCount.setText(String.valueOf(record.getRead_number()));
        // With no head image URL the avatar load is skipped and the avatar is cleared, so a recycled
        // row does not keep the previous record's avatar.
        if (!TextUtils.isEmpty(record.getHeadimage())) {
            ImageLoader.loadCircleImage(parent.getContext(), holder.avatar, record.getHeadimage());
        } else {
            holder.avatar.setImageDrawable(null);
        }

        // If the approval time fails to parse, the time view is cleared, so a reused row does not
        // show another record's relative time.
        try {
            String relativeTime = DateUtils2.getRelativeTime(record.getApproval_time());
            holder.time.setText(relativeTime);
        } catch (ParseException e) {
            holder.time.setText("");
            e.printStackTrace();
        }

        return convertView;
    }

    static class MessageReferenceViewHolder {
        TextView time;
        TextView title;
        TextView subheading;
        TextView readCount;
        ImageView avatar;
    }
}

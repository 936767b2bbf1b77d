/*
 * Binds a list of Consultation records to chat-history rows, one row per list element. getView
 * inflates the row layout when no recycled view is passed in. It caches the child views in a
 * ViewHolder stored as the view's tag, then fills avatar, nickname, last message and time from the
 * Consultation at that position. The list is held by reference as given to the constructor, so
 * whoever changes it must call notifyDataSetChanged.
 */
package com.zalratec.mtyl.specialist.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.DateUtils;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.repository.db.doctor.Consultation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 会话
 *
 */
public class ConversationListAdapter extends BaseAdapter {
	
    private Context context;
    /**
     * Raw list: every element must be a Consultation, because getConversation casts each one and
     * any other type throws ClassCastException.
     */
    private List items;

    public ConversationListAdapter(Context context, List items) {
    this.context = context;
    this.items=items;
    }

    @Override
    public int getCount() {
        return items.size();
    }
    private ArrayList<Consultation> conversations;


    public Consultation getConversation(int position) {
        return (Consultation)items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getConversation(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ease_row_chat_history, parent, false);
        }

        // A freshly inflated view has no tag, so the holder is built and attached once; later
        // binds of the same view skip the findViewById lookups.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.unreadCount=(TextView) convertView.findViewById(R.id.unread_msg_number);
            holder.lastMessage=(TextView) convertView.findViewById(R.id.message);
            holder.time=(TextView) convertView.findViewById(R.id.time);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.msgState=convertView.findViewById(R.id.msg_state);
            holder.layout=(RelativeLayout) convertView.findViewById(R.id.list_itease_layout);
            holder. mentioned=(TextView) convertView.findViewById(R.id.mentioned);
            convertView.setTag(holder);
        }

        Consultation conversation = getConversation(position);
        // The numeric uid becomes a string, for example 1024 becomes "1024", and that string is
        // the user name for both the avatar and the nickname lookup.
        String userName = conversation.getUid()+"";
        EaseUserUtils.setUserAvatar(context, userName, holder.avatar);
        EaseUserUtils.setUserNick(userName, holder.name);
        
        // The mention and unread badges are hidden on every bind, so a recycled row never shows
        // them.
        holder.mentioned.setVisibility(View.GONE);
        holder.unreadCount.setVisibility(View.GONE);
        holder.lastMessage.setText(conversation.getContent());
        // getTime is passed to the Date constructor, which reads it as milliseconds since the
        // epoch, and DateUtils formats the result for display.
        holder.time.setText(DateUtils.getTimestampString(new Date(conversation.getTime())));
        
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        TextView unreadCount;
        TextView lastMessage;
        TextView time;
        ImageView avatar;
        View msgState;
        RelativeLayout layout;
        TextView mentioned;
    }

}

package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * Stand-in for EaseUI's EaseConversationList: a list of conversations, each row showing the peer's
 * name, the last message, its time and the number of unread messages.
 */
public class EaseConversationList extends ListView {
    private List<EMConversation> conversations;
    private ConversationAdapter adapter;

    public EaseConversationList(Context context) {
        super(context);
    }

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows this list of conversations; the caller refills it and calls refresh(). */
    public void init(List<EMConversation> conversations) {
        this.conversations = conversations;
        adapter = new ConversationAdapter();
        setAdapter(adapter);
    }

    /** The conversation at this place among the rows, headers not counted. */
    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                // Each row here is three plain text lines built in code, whereas EaseUI's
                // conversation row inflates a layout that also shows the peer's avatar.
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                row.setPadding(padding, padding, padding, padding);
                for (int i = 0; i < 3; i++) {
                    row.addView(new TextView(getContext()));
                }
            }
            EMConversation conversation = getItem(position);
            EMMessage last = conversation.getLastMessage();
            int unread = conversation.getUnreadMsgCount();
            TextView name = (TextView) row.getChildAt(0);
            // The conversation id always goes through the user provider here, so a group chat
            // shows its id, where EaseUI shows the group's name.
            EaseUserUtils.setUserNick(conversation.conversationId(), name);
            if (unread > 0) {
                // The unread count is appended to the name text here, where EaseUI shows it in a
                // separate badge.
                name.append("  (" + unread + ")");
            }
            ((TextView) row.getChildAt(1)).setText(last == null ? "" : EaseCommonUtils.getMessageDigest(last, getContext()));
            ((TextView) row.getChildAt(2)).setText(last == null ? "" : DateUtils.getTimestampString(new Date(last.getMsgTime())));
            return row;
        }
    }
}

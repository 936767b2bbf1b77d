/*
 * Base fragment that keeps one notification row and shows it as a ListView header whenever stored
 * notifications exist. createView only inflates that row. Subclasses call updateHeader to query
 * the local notification table, attach or detach the row, and fill it from the last record
 * returned.
 */
package com.zalratec.mtyl.common.base.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.util.DateUtils;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MyApplication;
import com.zalratec.mtyl.common.repository.db.doctor.DetailedRecord;

import java.util.List;

public abstract class MessageHeaderFragment extends BaseUiFragment {
    protected List<DetailedRecord> recentMessages;
    protected View headerView;

    @Override
    protected View createView(Bundle savedInstanceState) {
        // Inflated without a parent so it can be added to a list later. The method returns null,
        // so it supplies no root view of its own.
        headerView = View.inflate(context, R.layout.ease_row_chat_history, null);
        return null;
    }

    protected void updateHeader(ListView listView) {
        if (listView == null)
            return;

        // Reloads every stored record on each call, so the header always reflects the table at the
        // moment of the call.
        recentMessages = MyApplication.getInstance().getDaoSession().getUMengNotificationDao().queryBuilder().build().list();
        int headerViewCount = listView.getHeaderViewsCount();
        if (recentMessages.size() > 0) {
            // Adds the row only when the list doesn't already have exactly one header, so repeated
            // calls don't add it twice.
            if (headerViewCount != 1) {
                listView.addHeaderView(headerView);
            }

            headerView.findViewById(R.id.unread_msg_number).setVisibility(View.GONE);
            ImageView avatarImage = (ImageView) headerView.findViewById(R.id.avatar);
            TextView title = (TextView) headerView.findViewById(R.id.name);
            TextView time = (TextView) headerView.findViewById(R.id.time);
            TextView message = (TextView) headerView.findViewById(R.id.message);

            Glide.with(context).load(R.drawable.ic_information_push).into(avatarImage);
            title.setText("通知消息");
            // With 3 records the row shows index 2. A title "Lab" with subtitle "ready" displays
            // as "Lab[ready]".
            DetailedRecord lastMessage = recentMessages.get(recentMessages.size() - 1);
            message.setText(lastMessage.getTitle() + "[" + lastMessage.getSubtitle() + "]");
            time.setText(DateUtils.getTimestampString(lastMessage.getCreatedAt()));
        } else if (headerViewCount != 0) {
            // With no records, a header that is present is removed, so the list shows no empty
            // notification row.
            listView.removeHeaderView(headerView);
        }
    }
}

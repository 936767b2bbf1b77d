/*
 * Shows the stored friend-invitation messages in a list and marks them all read by setting the
 * unread count to zero, which clears the badge that ContactsFragment shows on its next refresh.
 * initData sets the layout and title, requestRuntimePermissions fills the list, and initListener
 * wires the back button, so each hook depends on views from the earlier ones.
 */
package com.zalratec.mtyl.specialist.ui.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.im.InviteMessage;
import com.zalratec.mtyl.common.im.InviteMessageDao;

import java.util.List;

public class NewFriendsMsgActivity extends BaseActivity {
    private LinearLayout backButton;
    //标题
    private TextView titleText;

    private ListView friendsList;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The content view is set here, so later hooks can find views by id.
        setContentView(R.layout.activity_new_friends_msg);
        // backButton is used in initListener, so that hook needs this assignment to have run.
        backButton = (LinearLayout) findViewById(R.id.toolbar_btn_back);
        titleText = (TextView) findViewById(R.id.toolbar_tv_title);
        titleText.setText(getString(R.string.add_friend3));
    }

    @Override
    protected void requestRuntimePermissions() {
        // The list is built here after setContentView in initData, so that hook must run first
        // for findViewById to succeed.
        friendsList = (ListView) findViewById(R.id.list);
        InviteMessageDao inviteMessgeDao = new InviteMessageDao(this);
        List<InviteMessage> msgs = inviteMessgeDao.getMessagesList();
        // The adapter receives the full message list read from the store in a single call.
        com.zalratec.mtyl.specialist.live.NewFriendsAdapter adapter = new com.zalratec.mtyl.specialist.live.NewFriendsAdapter(this, 1, msgs);
        friendsList.setAdapter(adapter);
        // The unread count is reset only after the messages have been loaded, so opening this
        // screen counts every shown invitation as read.
        inviteMessgeDao.setUnreadMessageCount(0);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back button behaves exactly like the system back action.
                onBackPressed();
            }
        });
    }

}

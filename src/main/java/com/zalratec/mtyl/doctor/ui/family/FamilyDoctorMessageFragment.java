/*
 * Shows the family-doctor chat list: every Hyphenate conversation that holds messages, newest last
 * message first, in an EaseConversationList, and opens ChatMessageActivity when a row is tapped. A
 * refresh can start from the EventBus string REFRESH_LIST_EVENT, from incoming chat messages while
 * the listener is attached between onResume and onStop, or from the fragment becoming visible
 * again. The first two go through scheduleRefresh, which queues MSG_REFRESH on the handler only
 * when one is not already waiting, so bursts end in a single refreshList call. refreshList refills
 * the shared conversations list in place and initialises the widget with it only once.
 */
package com.zalratec.mtyl.doctor.ui.family;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.MessageHeaderFragment;
import com.zalratec.mtyl.common.ui.ChatMessageActivity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyDoctorMessageFragment extends MessageHeaderFragment {
    /**
     * Only a posted String equal to this value triggers a refresh; every other String event is
     * ignored.
     */
    public static final String REFRESH_LIST_EVENT = "refresh_list_**_&_$";
    private View contentView;
    private LinearLayout emptyLayout;
    private EaseConversationList conversationList;
    private static final int MSG_REFRESH = 0;
    /**
     * The same instance is passed to conversationList.init on the first refresh and is later
     * cleared and refilled rather than replaced.
     */
    protected List<EMConversation> conversations = new ArrayList<EMConversation>();
    /**
     * Set by refreshList; while true, the item click handler ignores taps.
     */
    private boolean isEmpty;


    @Override
    public View createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        contentView = View.inflate(context,R.layout.layout_message_family_doctor,null);
        findViews();
        return contentView;
    }

    @Override
    public void requestRuntimePermissions() {
        // EventBus registration happens here and is undone in onDestroy; EventBus throws if the
        // same instance registers twice.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String str) {
        if (str.equals(REFRESH_LIST_EVENT)) {
            scheduleRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again after being hidden reloads at once, without going through the
        // handler.
        if (!hidden) {
            refreshList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager()
                .addMessageListener(messageListener);

    }
    @Override
    public void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);

        super.onStop();
    }
    private void refreshList() {
        List<EMConversation> list = loadConversations();
        Logger.e("消息列表长度："+list.size());
        // The empty page appears only when both the loaded conversations and the inherited
        // recentMessages are empty; with 0 conversations but 2 recent messages, the list stays
        // visible.
        updateHeader(conversationList);
        if (list.size() == 0 && recentMessages.size() == 0) {
            // 没有聊天，显示空页面
            isEmpty = true;
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            isEmpty = false;
            emptyLayout.setVisibility(View.GONE);
        }

        conversations.clear();
        conversations.addAll(list);
        // The widget is initialised only while it has no adapter; later refreshes only call
        // refresh() on the refilled list.
        if (conversationList.getAdapter() == null) {
            conversationList.init(conversations);
        }
        conversationList.refresh();
    }

    @Override
    protected void initData() {
        conversationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isEmpty){
                    return;
                }
                EMConversation config = conversationList.getItem(position);
                String userId = config.conversationId();
                // The conversation id is used as the peer user id, so a conversation with the
                // current user's own id shows a toast instead of opening a chat.
                if (userId.equals(EMClient.getInstance().getCurrentUser()))
                    Toast.makeText(context, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                else {
                    openChat(userId);
                }

            }
        });
        // 设置list item长按事件
        conversationList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // No long-press action; returning false reports the event as not consumed.
                return false;
            }
        });

    }
    private void openChat(String userId){
        Intent intent = new Intent(context, ChatMessageActivity.class);
        intent.putExtra("userId", userId);
        //设置咨询未结束
        intent.putExtra("isConsultEnd",false);
        startActivity(intent);
    }


    private EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // The SDK callback's thread is left at once: the refresh runs on the handler's thread.
            handler.post(() -> scheduleRefresh());
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }
        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }
    };

    private void findViews() {
        conversationList = contentView.findViewById(R.id.lvMessage);
        emptyLayout = contentView.findViewById(R.id.llNoChat);
    }

    /**
     * 获取会话列表
     */
    protected List<EMConversation> loadConversations() {
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Iterates the SDK's map while holding that map's own monitor.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Conversations without loaded messages are skipped, so getLastMessage is read
                // only where a message exists.
                if (conversation.getAllMessages().size() != 0) {
                    // Each timestamp is captured once into the pair, so sorting compares fixed
                    // keys.
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If sorting throws, the error is printed and the map's iteration order is returned.
        try {
            sortByLastMessageTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }




    //根据最后一条消息的时间排序
    private void sortByLastMessageTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                // Sorts newest first: with con1 at 100 and con2 at 200, it returns 1, so 200 comes
                // first; equals compares the boxed Long values, not their references.
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }



    public void scheduleRefresh() {
        // Hides the empty page at once; the queued refreshList decides again whether to show it.
        emptyLayout.setVisibility(View.GONE);
        // Coalesces requests: a second call while MSG_REFRESH is still queued adds nothing.
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case MSG_REFRESH: {
                    refreshList();
                    break;
                }
                default:
                    break;
            }
        }

    };

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

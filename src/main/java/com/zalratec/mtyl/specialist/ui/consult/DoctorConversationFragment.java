/*
 * Shows the doctor's instant-messaging conversations from EMClient, newest first, under a header
 * row that opens the notification page, with a placeholder when there is nothing to show. Refresh
 * requests arrive as String events on EventBus and go through refreshHandler, which holds at most
 * one pending refresh and runs it on the thread that created the fragment. DoctorInfoBean events,
 * and the fragment being shown again, re-read the doctor's name from the session into the title.
 * Tapping a row opens the notification page or a chat, and may first stop the unread alarm.
 * EventBus registration happens in requestRuntimePermissions, is redone by reinitEventBus and is
 * removed in onDestroy.
 */
package com.zalratec.mtyl.specialist.ui.consult;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.MessageHeaderFragment;
import com.zalratec.mtyl.common.bean.DoctorInfoBean;
import com.zalratec.mtyl.common.helper.HomeKeyHelper;
import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.ChatMessageActivity;
import com.zalratec.mtyl.common.ui.notification.NotificationMessageActivity;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.SoundPlayer;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.NetworkUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoctorConversationFragment extends MessageHeaderFragment {


    /**
     * Action string matched in onMessageEvent(String); posting exactly this value on the default
     * EventBus schedules a list refresh.
     */
    public static final String REFRESH_LIST_EVENT = "refresh_list_**_&_$";

    /**
     * Message code for refreshHandler; scheduleRefresh never queues a second one while one is
     * pending.
     */
    private static final int MSG_REFRESH = 0;

    private EaseConversationList conversationList;

    private TextView doctorNameView;

    private View contentView;

    /**
     * Handed to conversationList.init only once, so later refreshes clear and refill this same
     * list instead of replacing it, and the adapter keeps reading it.
     */
    protected List<EMConversation> conversations = new ArrayList<>();


    /**
     * True when neither conversations nor recentMessages have entries; row taps below the header
     * are then ignored.
     */
    private boolean isEmpty;

    private LinearLayout noChatLayout;

    private HomeKeyHelper alertHelper;

    private String cachedUserId;

    @Override
    public View createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        contentView = View.inflate(context, R.layout.layout_home_doctor, null);
        bindViews();
        return contentView;
    }

    @Override
    public void requestRuntimePermissions() {
        // EventBus registration happens here rather than in createView, so reinitEventBus can call
        // this again once it has unregistered, since EventBus rejects a second register call on an
        // already registered subscriber.
        EventBus.getDefault().register(this);
    }

    /**
     * refresh conversation list
     */
    public void refresh() {
        refreshConversations();
    }

    /**
     * Re-reads the name each time the fragment becomes visible, so the title follows the current
     * session data.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshDoctorName();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DoctorInfoBean infoBean) {
        refreshDoctorName();
    }

    /**
     * Every String posted on the default EventBus arrives here, but only REFRESH_LIST_EVENT has an
     * effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String action) {
        if (action.equals(REFRESH_LIST_EVENT)) {
            scheduleRefresh();
        }
    }

    private void refreshDoctorName() {
        // A null anywhere in the session-to-doctor-info chain lands in the catch, and an empty
        // name is skipped; either way the current title stays.
        try {
            String doctorName = UserSession.getInstance().getLoginInfo().getInfo().getUser().getDoctor_info().getName();
            if (!TextUtils.isEmpty(doctorName)) {
                doctorNameView.setText(UserSession.getInstance().getLoginInfo().getInfo().getUser().getDoctor_info().getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads and sorts conversations, then updates the header and placeholder, then redraws. It
     * returns before touching any view if the list is not bound yet.
     */
    private void refreshConversations() {
        List<EMConversation> loadConversations = loadConversations();
        Logger.e("消息列表长度：" + loadConversations.size());
        if (conversationList == null) {
            Logger.e("消息列表listview为空");
            return;
        }
        updateHeader(conversationList);
        // The placeholder shows only when both the chat conversations and recentMessages are
        // empty, so header messages alone keep it hidden.
        if (loadConversations.size() == 0 && recentMessages.size() == 0) {
            isEmpty = true;
            noChatLayout.setVisibility(View.VISIBLE);
        } else {
            isEmpty = false;
            noChatLayout.setVisibility(View.GONE);
        }
        //refresh page
        conversations.clear();
        conversations.addAll(loadConversations);
        // The adapter is created on the first refresh only; later calls just redraw from the
        // shared conversations list.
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
                // With one header view, position 0 is the header and opens the notification page;
                // other positions shift down by one to index the conversations, so tapping list
                // row 3 (position 2) reads getItem(1).
                if (conversationList.getHeaderViewsCount() == 1) {
                    if (--position == -1) {
                        startActivity(new Intent(context, NotificationMessageActivity.class));
                        return;
                    }
                }
                if (isEmpty) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    DisplayUtils.showCenteredShortToast(context, context.getResources().getString(R.string.net_no_available));
                    return;
                }
                EMConversation conversation = conversationList.getItem(position);
                int unreadMsgCount = conversation.getUnreadMsgCount();
                stopAlarmIfNeeded(unreadMsgCount);
                String userId = conversation.conversationId();
                // Blocks a chat whose id is neither admin nor listed when the current user is
                // neither nurse nor doctor and getSex2() is 1, showing a toast instead.
                if (!AppHelper.isAdminOrListed(userId) && !AppHelper.isNurse() && !AppHelper.isDoctorUser() && UserSession.getInstance().getSex2() == 1) {
                    DisplayUtils.showCenteredShortToast(context, "请切换到患者端查看!");
                    return;
                }
                // Opening a chat with the logged-in account's own id only shows a toast.
                if (userId.equals(EMClient.getInstance().getCurrentUser())) {
                    Toast.makeText(context, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                } else {
                    openChat(userId, false);
                }
            }
        });
        conversationList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                return false;
            }
        });
        // On the first Home press while the static enabled flag is false, plays sound 2 and sets
        // the flag, so later presses play nothing while it stays true.
        alertHelper = new HomeKeyHelper(context);
        alertHelper.register(new HomeKeyHelper.HomeKeyListener() {
            @Override
            public void onHomePressed() {
                if (!HomeKeyHelper.enabled) {
                    SoundPlayer.play(2, 0);
                    HomeKeyHelper.enabled = true;
                }
            }

            @Override
            public void onRecentPressed() {

            }
        });
    }

    /**
     * isEnd is passed as the "isConsultEnd" extra; the only call here passes false.
     */
    private void openChat(String userId, boolean isEnd) {
        Intent intent = new Intent(context, ChatMessageActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("isConsultEnd", isEnd);
        context.startActivity(intent);
    }

    /**
     * Stops the shake only when the tapped conversation holds every unread message outside chat
     * rooms. For example, 3 unread here and 3 overall stops it, but 3 of 5 leaves it running. It
     * does nothing when shakeService is null.
     */
    private void stopAlarmIfNeeded(int unreadMsgCount) {
        if (ImManager.getInstance().shakeService == null) {
            return;
        }
        if (unreadMsgCount == AppHelper.getUnreadCountExcludingChatRooms()) {
            try {
                ImManager.getInstance().stopShake();
            } catch (RemoteException e) {
                Logger.e("停止震动异常 》" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private void bindViews() {
        conversationList = contentView.findViewById(R.id.lvMessage);
        doctorNameView = contentView.findViewById(R.id.tvTitleDoctorName);
        noChatLayout = contentView.findViewById(R.id.llNoChat);
    }

    /**
     * Keeps only conversations that have messages and pairs each with its last message time for
     * sorting. It holds the map's monitor while iterating, and if sorting throws, the list is
     * returned in map order.
     */
    protected List<EMConversation> loadConversations() {
        Map<String, EMConversation> conMap = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        synchronized (conMap) {
            for (EMConversation conversation : conMap.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        try {
            sortByTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * Sorts newest first: the comparator returns 1 when p2 is newer, so times 100 and 200 come out
     * as 200, 100. Equal times give 0, and the stable sort keeps their order.
     */
    private void sortByTime(List<Pair<Long, EMConversation>> sortList) {
        Collections.sort(sortList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Pair p1 = (Pair) o1;
                Pair p2 = (Pair) o2;
                return p1.first.equals(p2.first) ?
                        0 :
                        ((long) p2.first > (long) p1.first ?
                                1 :
                                -1);
            }
        });
    }


    /**
     * set a handler waiting to refresh the conversation list
     *
     */
    @SuppressLint("HandlerLeak")
    protected Handler refreshHandler = new Handler() {
        // Built with no Looper argument, so it runs refreshConversations on the thread that
        // created the fragment.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH: {
                    refreshConversations();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Hides the placeholder at once; refreshConversations shows it again if the lists are still
     * empty. The hasMessages check merges a burst of requests into one refresh.
     */
    public void scheduleRefresh() {
        if (noChatLayout != null) {
            noChatLayout.setVisibility(View.GONE);
        }
        if (!refreshHandler.hasMessages(MSG_REFRESH)) {
            refreshHandler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    /**
     * 重新初始化EventBus
     */
    public void reinitEventBus() {
        // The guard avoids unregistering a subscriber that is not registered;
        // requestRuntimePermissions then registers it again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        requestRuntimePermissions();
    }

    @Override
    public void onDestroy() {
        // Unregisters without checking, and alertHelper is only set in initData, so both rely on
        // registration and initData having run.
        EventBus.getDefault().unregister(this);
        alertHelper.unregister();
        super.onDestroy();
    }


}

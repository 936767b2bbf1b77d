/*
 * Lists the chat SDK's conversations that hold messages, newest first, under an optional
 * notification header, and shows an empty layout when nothing is there. refreshList refills the
 * shared conversations list in place and refreshes the EaseConversationList that received that
 * same list once; it runs in onResume and through requestRefresh, which goes via a Handler. A tap
 * on a conversation passes user, network, admin and self checks, then LaunchConsultHelper decides
 * whether ChatMessageActivity opens as ended or with a remaining time.
 */
package com.zalratec.mtyl.patient.pager.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MainActivity;
import com.zalratec.mtyl.common.base.ui.MessageHeaderFragment;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.helper.LaunchConsultHelper;
import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.ui.ChatMessageActivity;
import com.zalratec.mtyl.common.ui.notification.NotificationMessageActivity;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.NetworkUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ConversationFragment extends MessageHeaderFragment {

    /**
     * Handed to conversationList.init only once, so refreshList must refill this same list object
     * rather than replace it.
     */
    protected List<EMConversation> conversations = new ArrayList<>();
    protected EaseConversationList conversationList;

    private static final int REFRESH_WHAT = 0;

    private View contentView;

    private LinearLayout noChatLayout;

    private String currentConversationId;
    /**
     * True while the empty layout is shown; conversation taps are ignored then.
     */
    private boolean emptyShown;

    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH_WHAT) {
                Logger.e("消息列表长度3：");
                refreshList();
            }
        }
    };

    @Override
    protected void initData() {
        conversationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With exactly one header view, position 0 is the notification row and every
                // conversation sits one row lower: position 1 becomes 0 here, the first
                // conversation; otherwise the position is used unchanged.
                if (conversationList.getHeaderViewsCount() == 1) {// 通知
                    if (--position == -1) {
                        startActivity(new Intent(context, NotificationMessageActivity.class));
                        return;
                    }
                }
                if (UserSession.getInstance().isVerified()) {
                    if (emptyShown) {
                        return;
                    }
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        DisplayUtils.showCenteredShortToast(context, context.getResources().getString(R.string.net_no_available));
                        return;
                    } else {
                        EMConversation conversation = conversationList.getItem(position);
                        // stopVibrate runs before the admin and self checks, so opening any
                        // conversation can stop the vibration.
                        stopVibrate(conversation.getUnreadMsgCount());
                        currentConversationId = conversation.conversationId();

                        // Conversations that AppHelper.isAdminOrListed accepts go straight to the
                        // ended chat view without the consult call.
                        if (AppHelper.isAdminOrListed(currentConversationId)) {
                            openChatEnded();
                            return;
                        }

                        if (currentConversationId.equals(EMClient.getInstance().getCurrentUser())) {
                            Toast.makeText(context, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        parent.getSelectedItem();
                        parent.getAdapter().getItem(position);

                        // 智能问诊
                        openConsultFlow();
                    }
                }
            }
        });
    }

    /**
     * 调用智能问诊接口
     */
    private void openConsultFlow() {
        LaunchConsultHelper flowHelper = new LaunchConsultHelper(getActivity(), LaunchConsultHelper.UseLocation.MESSAGE_FRAGMENT);
        // The two -1 arguments go to startConsult unchanged; only onQueuedWithFlag and onPrompt
        // act here, the other callbacks do nothing.
        flowHelper.startConsult(currentConversationId, -1, -1, new LaunchConsultHelper.ConsultCallback() {
            @Override
            public void onQueuedWithFlag(long restTime, boolean isChargeMessage) {
                if (isChargeMessage) {
                    openChatEnded();
                } else {
                    openChatWithTimer(restTime);
                }
            }

            @Override
            public void onQueued(long waitTime) {

            }

            @Override
            public void onPrompt(String message) {
                DisplayUtils.showLastToast(context, message);
            }

            @Override
            public void onConfirmed() {

            }

            @Override
            public void onDeclined() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onProceed() {

            }
        });
    }

    /**
     * 当该会话的未读数等于全部未读数时，停止震动
     *
     * @param unread
     */
    private void stopVibrate(int unread) {
        if (ImManager.getInstance().shakeService == null) {
            return;
        }
        int unreadCount = AppHelper.getUnreadCountExcludingChatRooms();
        // Equal counts mean this conversation holds every unread message outside chat rooms: 3 of
        // 3 stops the vibration, 3 of 5 leaves it running.
        if (unread == unreadCount) {
            try {
                ImManager.getInstance().stopShake();
            } catch (RemoteException e) {
                Logger.e("停止震动异常 》" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * 去带时钟的调用流程
     *
     * @param diff 剩余时长（毫秒）
     */
    private void openChatWithTimer(long diff) {
        Intent intent = new Intent(context, ChatMessageActivity.class);
        intent.putExtra("userId", currentConversationId);
        intent.putExtra("isConsultEnd", false);
        // Integer division truncates, so 90500 ms becomes 90 seconds before the cast to int for
        // the surplusTime extra.
        diff = diff / 1000L;
        intent.putExtra("surplusTime", (int) diff);
        context.startActivity(intent);
    }

    /**
     * 打开已结束的咨询会话
     */
    private void openChatEnded() {
        Intent intent = new Intent(context, ChatMessageActivity.class);
        intent.putExtra("userId", currentConversationId);
        // Same target as openChatWithTimer, but with isConsultEnd true and no surplusTime extra.
        intent.putExtra("isConsultEnd", true);
        context.startActivity(intent);
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        contentView = View.inflate(context, R.layout.layout_message, null);
        Logger.e("聊天列表init");
        // conversationList is assigned only here, which is what the null check in refreshList
        // waits for.
        conversationList = (EaseConversationList) contentView.findViewById(R.id.lvMessage);
        noChatLayout = (LinearLayout) contentView.findViewById(R.id.llNoChat);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.e("消息列表长度2：");
        // Runs on every return to the fragment, which also covers a refresh skipped before the
        // view existed.
        refreshList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The cast requires the host activity to be MainActivity; its switch is hidden whenever
        // this page is not visible.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).hideSwitch(!isVisibleToUser);
        }
    }

    @Override
    public void requestRuntimePermissions() {
    }


    /**
     * Does nothing when logged out, so the list and the empty layout keep their last state, nor
     * before the view exists (a refresh posted right after the tabs are rebuilt): onResume lists
     * them then.
     */
    private void refreshList() {
        if (!AppHelper.isLoggedIn() || conversationList == null) {
            return;
        }
        List<EMConversation> cons = loadConversations();
        Logger.e("消息列表长度1：" + cons.size());
        // updateHeader runs before the empty check, and recentMessages from the parent class must
        // also be empty for the empty layout to show.
        updateHeader(conversationList);
        if (cons.size() == 0 && recentMessages.size() == 0) {
            emptyShown = true;
            noChatLayout.setVisibility(View.VISIBLE);
        } else {
            emptyShown = false;
            noChatLayout.setVisibility(View.GONE);
        }
        conversations.clear();
        conversations.addAll(cons);
        // init runs only on the first refresh; later calls reuse the adapter bound to
        // conversations and just call refresh.
        if (conversationList.getAdapter() == null) {
            conversationList.init(conversations);
        }
        conversationList.refresh();
    }

    protected List<EMConversation> loadConversations() {
        Map<String, EMConversation> map = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Iterates the SDK's map while holding its monitor; conversations with no loaded messages
        // are left out, and each kept one is keyed by its last message time.
        synchronized (map) {
            for (EMConversation conversation : map.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }

        // If sorting throws, the exception is printed and whatever order the list then has is
        // used.
        try {
            sortConversations(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> items = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            items.add(sortItem.second);
        }
        return items;
    }

    private void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                // Orders newest first: times 200 and 100 put 200 ahead; equal times return 0, so
                // such conversations keep their prior order in this stable sort.
                if (con1.first.longValue() == con2.first.longValue()) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    public void requestRefresh() {
        // A call made while a refresh message is still queued adds nothing, so a burst of requests
        // produces one refreshList.
        if (!refreshHandler.hasMessages(REFRESH_WHAT)) {
            refreshHandler.sendEmptyMessage(REFRESH_WHAT);
        }
    }

}

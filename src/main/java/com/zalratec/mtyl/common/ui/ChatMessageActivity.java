/*
 * Runs a one-to-one text consultation over the Hyphenate chat SDK (EMClient) with the user id
 * passed in the intent. initData binds the views and opens the local conversation.
 * requestRuntimePermissions may send the patient's disease summary, then starts or skips the
 * countdown and fills the list; both rely on the conversation and adapter that initData creates.
 * refresh rebuilds the whole list from the conversation after every send and every received
 * message. The adapter draws flagged notification messages with dedicated chat rows and every
 * other message as plain text. Ending the consult, by button or by timer, is guarded by
 * isConsultEnd so it runs once, and the static isComment flag closes the screen on return from the
 * comment page.
 */
package com.zalratec.mtyl.common.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.im.widget.ChatRowAppFeedbackHandle;
import com.zalratec.mtyl.common.im.widget.ChatRowHospitalHandle;
import com.zalratec.mtyl.common.im.widget.ChatRowHospitalVisit;
import com.zalratec.mtyl.common.im.widget.ChatRowInHospitalAppointment;
import com.zalratec.mtyl.common.im.widget.ChatRowInHospitalAppointmentPay;
import com.zalratec.mtyl.common.im.widget.ChatRowSpecialistTeamInvitation;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.publicutils.DateUtils2;
import com.zalratec.publicutils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 与医生（或患者）的咨询会话：消息列表、发送文字、咨询倒计时，咨询结束后患者评价医生
 */
public class ChatMessageActivity extends BaseActivity {

    /** 评价提交成功后由评价页置为 true，回到本页时关闭会话 */
    public static boolean isComment;

    /**
     * The peer's IM user name: the conversation id, the recipient of every sent message and the
     * key for the title nick.
     */
    private String userId;
    /**
     * Starts from the intent extra and only ever turns true, in showConsultEnded; once true,
     * endConsult returns at once, so the end tip and the comment page happen at most once.
     */
    private boolean isConsultEnd;
    private EMConversation conversation;
    /**
     * A copy of conversation.getAllMessages() that refresh rebuilds; the adapter reads only this
     * list.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private ListView messageList;
    private EditText messageInput;
    private View inputLayout;
    private TextView surplusTimeView;
    private TextView endConsultView;
    private TextView consultEndedView;
    /**
     * Stays null unless the consult was open and surplusTime was positive, hence the null checks
     * before cancel.
     */
    private CountDownTimer countDownTimer;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            // The received list is ignored because refresh rereads the whole conversation;
            // runOnUiThread is used because refresh touches the adapter and ListView.
            runOnUiThread(() -> refresh());
        }

        // Only new chat messages refresh the list; commands, read and delivery receipts, recalls
        // and changes leave it as it is.
        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_message);
        messageList = findViewById(R.id.lvChatMessage);
        messageInput = findViewById(R.id.etChatMessage);
        inputLayout = findViewById(R.id.llChatInput);
        surplusTimeView = findViewById(R.id.tvSurplusTime);
        endConsultView = findViewById(R.id.tvEndConsult);
        consultEndedView = findViewById(R.id.tvConsultEnded);
        // Missing extra gives null, which is then used both as the nick lookup key and as the
        // conversation id.
        userId = getIntent().getStringExtra("userId");
        isConsultEnd = getIntent().getBooleanExtra("isConsultEnd", false);
        ((TextView) findViewById(R.id.tvTitle)).setText(ImManager.getInstance().getUser2(userId).getNick());
        // The last argument true creates the conversation when none exists locally, so refresh
        // always has a conversation to read.
        conversation = EMClient.getInstance().chatManager().getConversation(userId, EMConversation.EMConversationType.Chat, true);
        adapter = new MessageAdapter();
        messageList.setAdapter(adapter);
    }

    @Override
    protected void requestRuntimePermissions() {
        // 发起咨询时先发出患者的病情
        String diseaseName = getIntent().getStringExtra("diseaseName");
        // The summary goes out only when a disease name was passed; name, disease name and detail
        // fill chat_disease_info in that order.
        if (!TextUtils.isEmpty(diseaseName)) {
            sendText(getString(R.string.chat_disease_info, getIntent().getStringExtra("name"), diseaseName,
                    getIntent().getStringExtra("diseaseDetail")));
        }
        // Seconds left in the consult; 0 or a missing extra starts no timer, and the time view
        // keeps its layout text.
        int surplusTime = getIntent().getIntExtra("surplusTime", 0);
        // An ended consult wins over any remaining time: the input is hidden and no timer starts.
        if (isConsultEnd) {
            showConsultEnded();
        } else if (surplusTime > 0) {
            startCountDown(surplusTime);
        }
        // Also shows the disease summary just sent, since the listener only reacts to received
        // messages.
        refresh();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.rlBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btnChatSend).setOnClickListener(v -> onSendClick());
        endConsultView.setOnClickListener(v -> endConsult());
        // Paired with removeMessageListener in onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private void onSendClick() {
        // Trimmed first, so input of only spaces counts as empty and only shows the toast.
        String text = messageInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            DisplayUtils.showCenteredShortToast(this, getString(R.string.chat_input_empty));
            return;
        }
        sendText(text);
        // The input is cleared and the list reloaded here because the message listener does not
        // fire for messages this device sends.
        messageInput.setText("");
        refresh();
    }

    private void sendText(String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, userId);
        // ImManager adds its user attributes before sending, so the receiver gets them with the
        // text; no send-status callback is attached.
        ImManager.getInstance().addUserAttributes(message);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private void startCountDown(int seconds) {
        // seconds * 1000L multiplies as long, so large values do not overflow int; e.g. 125
        // seconds gives a 125000 ms timer ticking each 1000 ms.
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the partial second; 125000 ms gives left = 125, shown as
                // 02:05 (125 / 60 = 2, 125 % 60 = 5).
                long left = millisUntilFinished / 1000;
                surplusTimeView.setText(getString(R.string.chat_surplus_time,
                        String.format(Locale.CHINA, "%02d:%02d", left / 60, left % 60)));
            }

            @Override
            public void onFinish() {
                // Expiry takes the same path as the end button, including the tip to the peer.
                endConsult();
            }
        };
        countDownTimer.start();
    }

    /**
     * 结束咨询：告知对方，患者接着评价医生
     */
    private void endConsult() {
        if (isConsultEnd) {
            return;
        }
        // ImManager sends the end-of-consult tip to the peer before the local screen switches to
        // its ended state.
        ImManager.getInstance().sendEndConsultTip(userId);
        showConsultEnded();
        refresh();
        // CommentActivity opens only when UserSession's getSex2() returns 0; otherwise the screen
        // just shows the ended state.
        if (UserSession.getInstance().getSex2() == 0) {
            CommentActivity.start(this, userId);
        }
    }

    private void showConsultEnded() {
        // Set first so a later button press or timer finish returns early from endConsult.
        isConsultEnd = true;
        if (countDownTimer != null) {
            // Cancelling stops further onTick updates and keeps onFinish from calling endConsult.
            countDownTimer.cancel();
        }
        inputLayout.setVisibility(View.GONE);
        endConsultView.setVisibility(View.GONE);
        surplusTimeView.setVisibility(View.GONE);
        consultEndedView.setVisibility(View.VISIBLE);
    }

    private void refresh() {
        // Marks everything read before the snapshot is taken, so this open screen leaves no unread
        // count.
        conversation.markAllMessagesAsRead();
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        // Scrolls to the newest message after each reload.
        messageList.setSelection(messages.size() - 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is static and shared by every chat screen, so it is reset before finishing;
        // otherwise the next chat screen would close on its first resume.
        if (isComment) {
            isComment = false;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled so onFinish cannot run endConsult after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Unregistering keeps the SDK from calling refresh on a destroyed activity.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    /**
     * 消息列表：医院、团队等通知用各自的消息行，其余为文字
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            // A non-null row handles the whole item; null falls through to the plain text layout.
            EaseChatRow row = createChatRow(message, position);
            if (row != null) {
                return row;
            }
            // Each call inflates a new row; convertView is not reused.
            View view = View.inflate(ChatMessageActivity.this, R.layout.item_chat_message, null);
            // Messages sent by the logged-in IM user are aligned to the end, all others to the
            // start.
            boolean sent = TextUtils.equals(message.getFrom(), EMClient.getInstance().getCurrentUser());
            ((LinearLayout) view).setGravity(sent ? Gravity.END : Gravity.START);
            ((TextView) view.findViewById(R.id.tvChatNick)).setText(ImManager.getInstance().getUser2(message.getFrom()).getNick());
            ((TextView) view.findViewById(R.id.tvChatTime)).setText(DateUtils2.formatDate(message.getMsgTime(), "MM-dd HH:mm"));
            // Non-text bodies that no special row claimed show an empty content line.
            String text = message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
            ((TextView) view.findViewById(R.id.tvChatContent)).setText(text);
            return view;
        }

        private EaseChatRow createChatRow(EMMessage message, int position) {
            // Checks run in order and the first match wins: msg_type values first, then the title
            // attributes; e.g. a message with both hospital and app feedback titles gets
            // ChatRowHospitalHandle. The default "" matches no msg_type value.
            String msgType = message.getStringAttribute("msg_type", "");
            if ("attribute_msg_type_team_invitation".equals(msgType)) {
                return new ChatRowSpecialistTeamInvitation(ChatMessageActivity.this, message, position, this);
            } else if ("attribute_msg_type_hospital_visit".equals(msgType)) {
                return new ChatRowHospitalVisit(ChatMessageActivity.this, message, position, this);
            } else if (message.getStringAttribute("attribute_hospital_feedback_title", null) != null) {
                return new ChatRowHospitalHandle(ChatMessageActivity.this, message, position, this);
            } else if (message.getStringAttribute("attribute_app_feedback_title", null) != null) {
                return new ChatRowAppFeedbackHandle(ChatMessageActivity.this, message, position, this);
            } else if (message.getStringAttribute("attribute_inhospital_appointment_title", null) != null) {
                // 带审核结果的是预约结果，否则是预定金支付
                if (message.getStringAttribute("attribute_inhospital_appointment_audit_approve", null) != null) {
                    return new ChatRowInHospitalAppointment(ChatMessageActivity.this, message, position, this);
                }
                return new ChatRowInHospitalAppointmentPay(ChatMessageActivity.this, message, position, this);
            }
            // No matching attribute means an ordinary text message.
            return null;
        }
    }
}

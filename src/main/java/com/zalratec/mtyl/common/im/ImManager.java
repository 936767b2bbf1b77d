/*
 * Connects the Hyphenate (环信) chat SDK to the app through one process-wide instance: init builds
 * the SDK options, installs EaseUI providers for profiles, settings, emoji and notifications, and
 * then registers connection, call, contact, group, message and conference listeners. Incoming
 * pass-through (CMD) messages drive the consultation, payment and conference-invite flows by
 * posting activity launches to the main thread or by sending local broadcasts. Text messages that
 * carry consult start or end markers switch the user's online state through the REST API and
 * EventBus. Group, contact and blacklist lists are fetched on background threads, each guarded by
 * a syncing flag, and clearSessionState resets that state at logout. A bound AIDL service handles
 * vibration and heartbeat, and a family of send methods builds CMD and text messages with the
 * sender's nickname and avatar attached.
 */
package com.zalratec.mtyl.common.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConferenceListener;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConference;
import com.hyphenate.chat.EMConferenceManager;
import com.hyphenate.chat.EMConferenceMember;
import com.hyphenate.chat.EMConferenceStream;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMStreamStatistics;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.EasyUtils;
import com.hyphenate.util.NetUtils;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.ShakeAidl;
import com.zalratec.mtyl.common.MainActivity;
import com.zalratec.mtyl.common.MyApplication;
import com.zalratec.mtyl.common.bean.ConsultingBean;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.UpdateOnlineStateBean;
import com.zalratec.mtyl.common.im.call.CallReceiver;
import com.zalratec.mtyl.common.im.call.conference.ConferenceActivity;
import com.zalratec.mtyl.common.im.call.video.VideoCallFragmentActivity;
import com.zalratec.mtyl.common.im.call.voice.VoiceCallFragmentActivity;
import com.zalratec.mtyl.common.repository.db.ChatDataStore;
import com.zalratec.mtyl.common.repository.db.doctor.DoctorEntity;
import com.zalratec.mtyl.common.repository.db.doctor.HospitalIMInfo;
import com.zalratec.mtyl.common.repository.db.greendao.HospitalIMInfoDao;
import com.zalratec.mtyl.common.repository.db.greendao.UserInfoDao;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.ChatMessageActivity;
import com.zalratec.mtyl.common.ui.PaymentResultByDoctorActivity;
import com.zalratec.mtyl.common.ui.dialog.ConsultRequestDialogActivity;
import com.zalratec.mtyl.common.uitls.ActivityStack;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.mtyl.doctor.ui.consultation.ConsultationNotifyDoctorActivity;
import com.zalratec.mtyl.patient.pager.consultation.ConsultationNotifyPatientActivity;
import com.zalratec.mtyl.specialist.bean.NotifyConsultationListRefresh;
import com.zalratec.publicutils.DateUtils2;
import com.zalratec.publicutils.PreferenceHelper;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

// 环信 IM 的初始化、事件监听以及透传/文本消息的发送
public class ImManager {

    /**
     * Shared by the Logger.t and EMLog calls below, so SDK-side and app-side log lines from this
     * class can be filtered under one tag.
     */
    protected static final String TAG = "IMHelper";
    /** 会议邀请透传消息发送失败后的最多重发次数 */
    private static final int CONFERENCE_INVITE_MAX_RESENDS = 3;

    /**
     * Assigned only after EaseUI.init succeeds; getNotifier, registerActivity, unregisterActivity
     * and isConferenceScreenForeground all dereference it, so they need a successful init first.
     */
    private EaseUI easeUI;
    protected EMMessageListener messageListener = null;
    /**
     * Created first in init because buildEMOptions reads three group and chatroom settings through
     * getModel() before EaseUI is initialised.
     */
    private DemoModel demoModel = null;

    private static ImManager instance;
    /**
     * Set only when EaseUI.init succeeds; the providers, listeners, preference helpers and send
     * methods all read it, so none of them works before init.
     */
    private Context context;
    private String userName;
    private Map<String, RobotUser> robotUsers;
    /**
     * Public call flags read by the notification launch intent; nothing in this class writes them.
     */
    public boolean voiceCalling;
    public boolean videoCalling;
    /**
     * Created once and reused, so a second run of initEventListeners registers the same receiver
     * object again rather than a new one.
     */
    private CallReceiver callReceiver;

    // group sync stuff
    private boolean groupSyncing = false;
    /**
     * Each *Syncing flag is true while a background fetch of that kind is running, and it makes
     * repeat load calls return at once. Each *Synced flag mirrors the value persisted in
     * DemoModel: it is seeded in initEventListeners, set by the load methods and cleared by
     * clearSessionState.
     */
    private boolean contactSyncing = false;
    private boolean blacklistSyncing = false;
    private boolean groupsSynced = false;
    private boolean contactsSynced = false;
    private boolean blacklistSynced = false;

    /**
     * 联系人缓存
     */
    private Map<String, EaseUser> contactCache;

    private EMConnectionListener connectionListener;

    /**
     * The three listener lists are created in initEventListeners, so the add, remove and notify
     * methods for sync listeners need init to have run first.
     */
    private List<SyncListener> groupSyncListeners;
    private List<SyncListener> contactSyncListeners;
    private List<SyncListener> blacklistSyncListeners;

    private ImSyncHelper syncHelper;
    /**
     * Both stores are built by initStores at the very end of init; notifyInvite rebuilds
     * inviteStore on its own if it is still null when an invite arrives.
     */
    private InviteMessageDao inviteStore;
    private EaseUserStore userStore;
    /**
     * Assigned after initEventListeners has already registered the SDK listeners. Every group and
     * contact callback that sends a local broadcast dereferences it.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * One-second throttle shared by sendBeginConsultTip and sendEndConsultTip. It starts at
     * construction time, so a tip sent within a second of the instance being created is dropped.
     * Example: an end tip at t=10000 ms followed by a begin tip at t=10600 ms gives 600 < 1000, so
     * the begin tip is silently skipped.
     */
    private long lastSendTime = System.currentTimeMillis();
    /**
     * Bound to the main looper so that CMD handlers, which run on an SDK thread, can start
     * activities and read the activity stack on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImManager() {
    }

    /**
     * Synchronized so that two threads racing on the first call both get the same instance.
     */
    public synchronized static ImManager getInstance() {
        if (instance == null) {
            instance = new ImManager();
        }
        return instance;
    }

    /**
     * Returns null until init has completed successfully.
     */
    public EaseUI getEaseUI() {
        return easeUI;
    }

    /**
     * init helper
     *
     * @param context application context
     */
    public void init(Context context) {
        demoModel = new DemoModel(context);

        // The options must be built before EaseUI.init, which consumes them.
        EMOptions options = buildEMOptions();

        // When EaseUI.init reports failure, init returns here and leaves context, easeUI, the
        // listeners and the stores unset; every later method that reads them depends on a
        // successful init.
        if (!EaseUI.getInstance().init(context, options)) {
            return;
        }
        this.context = context;
        EMClient.getInstance().setDebugMode(false);
        easeUI = EaseUI.getInstance();

        // Requires easeUI, which is assigned on the line above.
        setupEaseProviders();

        ImConfigurator.configure(context);

        getSyncHelper().init(context);

        // Uses context and demoModel, so it has to follow their assignment. It also creates the
        // sync listener lists that the add and remove methods need.
        initEventListeners();

        localBroadcastManager = LocalBroadcastManager.getInstance(this.context);
        // Runs last, so an SDK callback that arrives before this point finds inviteStore and
        // userStore still null; notifyInvite covers that case for inviteStore only.
        initStores();
    }

    /**
     * 更新音频模式
     */
    private void updateAudioMode() {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (getInstance().isSpeakerEnabled()) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(true);
        } else {
            mAudioManager.setSpeakerphoneOn(false);
            mAudioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    /**
     * Contact invitations are not auto-accepted, read acks are requested, delivery acks are off,
     * and auto-login is disabled, so a caller must log in explicitly. The chatroom-owner-leave,
     * delete-on-exit and auto-accept-group-invitation settings come from DemoModel.
     */
    private EMOptions buildEMOptions() {
        Logger.t(TAG).e("init HuanXin Options");

        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        options.setRequireAck(true);
        options.setRequireDeliveryAck(false);
        options.setAutoLogin(false);

        options.setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");

        options.allowChatroomOwnerLeave(getModel().isChatroomOwnerLeaveAllowed());
        options.setDeleteMessagesAsExitGroup(getModel().isDeleteMessagesAsExitGroup());
        options.setAutoAcceptGroupInvitation(getModel().isAutoAcceptGroupInvitation());
        return options;
    }

    /**
     * Installs four EaseUI callbacks: a user profile lookup, per-message settings, emoji lookup
     * and notification content. Each is evaluated on every EaseUI request, so preference changes
     * take effect without reinitialising.
     */
    private void setupEaseProviders() {
        // Every avatar or nickname that EaseUI shows goes through getUser2, which resolves the
        // name from the session, then the hospital table, then the doctor table.
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

            @Override
            public EaseUser getUser(String username) {
                return getUser2(username);
            }
        });

        //设置未读消息、按键音、后台消息通知、表情等设置的提供者
        easeUI.setSettingsProvider(new EaseUI.EaseSettingsProvider() {

            // These toggles are read from preferences on every call, so the setters further down
            // take effect on the next message.
            @Override
            public boolean isSpeakerOpened() {
                return isSpeakerEnabled();
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                return isVibrateEnabled();
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                return isSoundEnabled();
            }

            // With a null message only the global toggle decides. Otherwise a disabled global
            // toggle returns false. A one-to-one chat is then checked by sender against the
            // contact mute list, and any other chat type by its target id against the group mute
            // list. Example: a group message to "g1" while the group mute list holds "g1" returns
            // false; a null mute list allows the notification.
            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {
                if (message == null) {
                    return isNotificationEnabled();
                }
                if (!isNotificationEnabled()) {
                    return false;
                }
                String fromUser = null;
                List<String> muteList = null;
                // 获取发消息人
                if (message.getChatType() == EMMessage.ChatType.Chat) {
                    // For single chats the key is the sender; for group chats the branch below
                    // uses getTo(), which is the group id.
                    fromUser = message.getFrom();
                    muteList = demoModel.getContactMuteList();
                } else {
                    fromUser = message.getTo();
                    muteList = demoModel.getGroupMuteList();
                }
                // 在静音名单中时不弹出通知
                return muteList == null || !muteList.contains(fromUser);
            }
        });
        // Emoji lookup is a linear scan of the provider's list on each call and returns null when
        // no identity code matches. The text-to-emoji mapping is null.
        easeUI.setEmojiconInfoProvider(new EaseUI.EaseEmojiconInfoProvider() {

            @Override
            public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {
                List<EaseEmojicon> data = EmojiconProvider.getInstance().getEmojiconList();
                for (EaseEmojicon emojicon : data) {
                    if (emojicon.getIdentityCode().equals(emojiconIdentityCode)) {

                        return emojicon;
                    }
                }
                return null;
            }

            @Override
            public Map<String, Object> getTextEmojiconMapping() {
                return null;
            }
        });

        //设置通知栏相关属性
        easeUI.getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {

            // The notification title is the app name for every message.
            @Override
            public String getTitle(EMMessage message) {
                return context.getString(R.string.app_name);
            }

            // Builds the notification body from the SDK message digest and prefixes the nickname
            // resolved through getUser2.
            @Override
            public String getDisplayedText(EMMessage message) {
                String ticker = EaseCommonUtils.getMessageDigest(message, context);
                if (message.getType() == EMMessage.Type.TXT) {
                    // Replaces any bracketed token of two or three characters with a generic emoji
                    // label. Example: "好[微笑]" becomes "好[表情]", while a four-character token such
                    // as "[哈哈大笑]" is left unchanged.
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                EaseUser user = getUser2(message.getFrom());
                if (user != null) {
                    if (EaseAtMessageHelper.get().isAtMeMsg(message)) {
                        return user.getNick() + ": " + ticker;
                    } else {
                        return user.getNick() + ": " + ticker;
                    }
                } else {
                    if (EaseAtMessageHelper.get().isAtMeMsg(message)) {
                        return "用户" + ": " + ticker;
                    } else {
                        return "用户" + ": " + ticker;
                    }
                }
            }

            // The sender and message counts are ignored; the summary text is the same as the text
            // for a single message.
            @Override
            public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                return getDisplayedText(message);
            }

            @Override
            public Intent getLaunchIntent(EMMessage message) {
                Intent intent = new Intent(context, ChatMessageActivity.class);

                //判断是否处于通话中
                if (videoCalling) {
                    intent = new Intent(context, VideoCallFragmentActivity.class);
                } else if (voiceCalling) {
                    intent = new Intent(context, VoiceCallFragmentActivity.class);
                } else {
                    EMMessage.ChatType chatType = message.getChatType();//获取会话类型
                    if (chatType == EMMessage.ChatType.Chat) {// 单聊信息
                        //点击消息通知，进入会话窗口
                        intent.putExtra("userId", message.getFrom());
                        intent.putExtra("chatType", 1);
                    } else { // 群聊信息
                        // message.getTo()为群聊id
                        intent.putExtra("userId", message.getTo());
                        if (chatType == EMMessage.ChatType.GroupChat) {
                            intent.putExtra("chatType", 2);
                        } else {
                            intent.putExtra("chatType", 3);
                        }
                    }
                }
                //点击消息通知，进入主页面
                intent = new Intent(context, MainActivity.class);

                return intent;
            }

            @Override
            public int getSmallIcon(EMMessage message) {
                // app图标
                return R.mipmap.ic_launcher;
            }
        });
    }

    /**
     * 初始化几个事件的监听函数。
     */
    @SuppressLint("DefaultLocale")
    protected void initEventListeners() {
        // Creating the lists here means a SyncListener added before init would hit a null list.
        groupSyncListeners = new ArrayList<>();
        contactSyncListeners = new ArrayList<>();
        blacklistSyncListeners = new ArrayList<>();

        // Restores the persisted sync state, so the first onConnected after a restart fetches only
        // the kinds that were not synced.
        groupsSynced = demoModel.isGroupsSynced();
        contactsSynced = demoModel.isContactsSynced();
        blacklistSynced = demoModel.isBlacklistSynced();


        // The connection listener only reacts; it never reconnects by itself.
        connectionListener = new EMConnectionListener() {

            @Override
            public void onDisconnected(int error) {
                // A removed account and a login from another device both start MainActivity with a
                // marker extra. Any other disconnect code is only logged, split by whether the
                // device has a network.
                if (error == EMError.USER_REMOVED) {
                    handleAccountRemoved();
                } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    handleLoginConflict();
                } else {
                    if (NetUtils.hasNetwork(context)) {
                        Logger.t(TAG).e("连接不到聊天服务器");
                    } else {
                        //当前网络不可用，请检查网络设置
                        Logger.t(TAG).e("当前网络不可用，请检查网络设置");
                    }
                }
            }

            @Override
            public void onConnected() {
                Logger.e("环信  链接成功");
                // When groups and contacts are both synced, nothing is fetched. The blacklist
                // fetch runs only on the else path, that is, when groups or contacts still need
                // syncing.
                if (groupsSynced && contactsSynced) {
                    Logger.t(TAG).e("group and contact already synced with server");
                } else {
                    if (!groupsSynced) {
                        // A null callback means results reach only the registered SyncListeners.
                        loadGroupsFromServer(null);
                    }

                    if (!contactsSynced) {
                        loadContactsFromServer(null);
                    }

                    if (!blacklistSynced) {
                        loadBlacklistFromServer(null);
                    }
                }
            }
        };

        //注册一个语音电话的接收器
        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        // The receiver is registered for the SDK's incoming-call broadcast action; it is created
        // lazily so repeat calls reuse one object.
        if (callReceiver == null) {
            callReceiver = new CallReceiver();
        }

        //注册通话广播接收者
        context.registerReceiver(callReceiver, callFilter);
        //注册连接监听
        EMClient.getInstance().addConnectionListener(connectionListener);
        //注册群组和联系人监听
        registerContactAndGroupListeners();

        // The message listener is registered after the contact and group listeners; all of them
        // are attached to the same EMClient instance.
        registerMessageListener();

        //会议监听
        EMClient.getInstance().conferenceManager().addConferenceListener(new EMConferenceListener() {
            // The conference callbacks below only log, except onReceiveInvite. The member count
            // comes from the conference manager's current list, not from the event.
            @Override
            public void onMemberJoined(EMConferenceMember member) {
                EMLog.i(TAG, String.format("member joined username: %s, member: %d", member.memberName, EMClient.getInstance().conferenceManager().getConferenceMemberList().size()));
            }

            @Override
            public void onMemberExited(EMConferenceMember member) {
                EMLog.i(TAG, String.format("member exited username: %s, member size: %d", member.memberName, EMClient.getInstance().conferenceManager().getConferenceMemberList().size()));
            }

            @Override
            public void onStreamAdded(EMConferenceStream stream) {
                EMLog.i(TAG, String.format("Stream added streamId: %s, streamName: %s, memberName: %s, username: %s, extension: %s, videoOff: %b, mute: %b",
                        stream.getStreamId(), stream.getStreamName(), stream.getMemberName(), stream.getUsername(), stream.getExtension(), stream.isVideoOff(), stream.isAudioOff()));
                // Logs the counts of streams that can be subscribed and streams already
                // subscribed, taken from the conference manager after the change.
                EMLog.i(TAG, String.format("Conference stream subscribable: %d, subscribed: %d", EMClient.getInstance().conferenceManager().getAvailableStreamMap().size(), EMClient.getInstance().conferenceManager().getSubscribedStreamMap().size()));
            }

            @Override
            public void onStreamRemoved(EMConferenceStream stream) {
                EMLog.i(TAG, String.format("Stream removed streamId: %s, streamName: %s, memberName: %s, username: %s, extension: %s, videoOff: %b, mute: %b",
                        stream.getStreamId(), stream.getStreamName(), stream.getMemberName(), stream.getUsername(), stream.getExtension(), stream.isVideoOff(), stream.isAudioOff()));
                EMLog.i(TAG, String.format("Conference stream subscribable: %d, subscribed: %d", EMClient.getInstance().conferenceManager().getAvailableStreamMap().size(), EMClient.getInstance().conferenceManager().getSubscribedStreamMap().size()));
            }

            @Override
            public void onStreamUpdate(EMConferenceStream stream) {
                // The update event reuses the "Stream added" wording, so log searches for stream
                // additions also match updates.
                EMLog.i(TAG, String.format("Stream added streamId: %s, streamName: %s, memberName: %s, username: %s, extension: %s, videoOff: %b, mute: %b",
                        stream.getStreamId(), stream.getStreamName(), stream.getMemberName(), stream.getUsername(), stream.getExtension(), stream.isVideoOff(), stream.isAudioOff()));
                EMLog.i(TAG, String.format("Conference stream subscribable: %d, subscribed: %d", EMClient.getInstance().conferenceManager().getAvailableStreamMap().size(), EMClient.getInstance().conferenceManager().getSubscribedStreamMap().size()));
            }

            @Override
            public void onPassiveLeave(int error, String message) {
                EMLog.i(TAG, String.format("passive leave code: %d, message: %s", error, message));
            }

            @Override
            public void onConferenceState(ConferenceState state) {
                EMLog.i(TAG, String.format("State code=%d", state.ordinal()));
            }

            @Override
            public void onStreamStatistics(EMStreamStatistics stats) {
                EMLog.d(TAG, stats.toString());
            }

            @Override
            public void onStreamSetup(String streamId) {
                EMLog.i(TAG, String.format("Stream id - %s", streamId));
            }

            @Override
            public void onSpeakers(List<String> speakers) {

            }

            // Invites delivered through the conference SDK take the same path as CMD invites, but
            // with an empty bill code because this callback carries none.
            @Override
            public void onReceiveInvite(String confId, String password, String extension) {
                EMLog.i(TAG, String.format("Receive conference invite confId: %s, password: %s, extension: %s", confId, password, extension));
                onConferenceInvite(confId, password, extension, "");
            }

            @Override
            public void onRoleChanged(EMConferenceManager.EMConferenceRole role) {

            }


        });


    }

    /**
     * Creates the invite and user stores against the application context; the contact listener
     * methods use both fields directly.
     */
    private void initStores() {
        inviteStore = new InviteMessageDao(context);
        userStore = new EaseUserStore(context);
    }

    /**
     * Group callbacks that record or change something end with an "action_group_changed" local
     * broadcast, so screens listening for it can reload; the mute, admin, owner, member,
     * announcement and file callbacks do nothing.
     */
    private class GroupEventListener implements EMGroupChangeListener {

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
            // 收到群成员的邀请
            new InviteMessageDao(context).deleteInvite(groupId);

            // The previous invite for this group was deleted just above, so one pending invitation
            // per group id is kept. The record's sender is the group id, not the inviter.
            InviteMessage msg = new InviteMessage();
            msg.setFrom(groupId);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            msg.setReason(reason);
            msg.setGroupInviter(inviter);
            Logger.t(TAG).e("receive invitation to join the group：" + groupName);
            msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION);
            notifyInvite(msg);
            localBroadcastManager.sendBroadcast(new Intent("action_group_changed"));

        }

        /**
         * Builds a received text message in the group conversation with a fresh UUID id and
         * SUCCESS status and saves it locally. Nothing goes over the network; the message only
         * shows up in the group history and triggers a tone.
         */
        @Override
        public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
            String st4 = context.getString(R.string.Agreed_to_your_group_chat_application);
            final EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setFrom(accepter);
            msg.setTo(groupId);
            msg.setMsgId(UUID.randomUUID().toString());
            msg.addBody(new EMTextMessageBody(accepter + " " + st4));
            msg.setStatus(EMMessage.Status.SUCCESS);
            // save accept message
            EMClient.getInstance().chatManager().saveMessage(msg);
            // notify the accept message
            getNotifier().vibrateAndPlayTone(msg);

            localBroadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        /**
         * A declined join request is ignored: nothing is stored, notified or broadcast.
         */
        @Override
        public void onRequestToJoinDeclined(String groupId, String groupName, String reason, String accepter) {
        }

        /**
         * After dropping the old invite, the group is looked up among the groups the SDK holds
         * locally. If it is not there, the handler returns without saving a record or
         * broadcasting.
         */
        @Override
        public void onInvitationAccepted(String groupId, String inviter, String reason) {
            new InviteMessageDao(context).deleteInvite(groupId);

            boolean hasGroup = false;
            EMGroup _group = null;
            // Linear scan of the local group list; the first id match wins.
            for (EMGroup group : EMClient.getInstance().groupManager().getAllGroups()) {
                if (group.getGroupId().equals(groupId)) {
                    hasGroup = true;
                    _group = group;
                    break;
                }
            }
            if (!hasGroup) {
                return;
            }

            InviteMessage msg = new InviteMessage();
            msg.setFrom(groupId);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(_group == null ? groupId : _group.getGroupName());
            msg.setReason(reason);
            msg.setGroupInviter(inviter);
            Logger.t(TAG).e(inviter + "Accept to join the group：" + (_group == null ? groupId : _group.getGroupName()));
            msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_ACCEPTED);
            notifyInvite(msg);
            localBroadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        /**
         * Same lookup and early return as onInvitationAccepted; only the stored status differs.
         */
        @Override
        public void onInvitationDeclined(String groupId, String inviter, String reason) {
            new InviteMessageDao(context).deleteInvite(groupId);

            boolean hasGroup = false;
            EMGroup _group = null;
            for (EMGroup group : EMClient.getInstance().groupManager().getAllGroups()) {
                if (group.getGroupId().equals(groupId)) {
                    hasGroup = true;
                    _group = group;
                    break;
                }
            }
            if (!hasGroup) {
                return;
            }

            InviteMessage msg = new InviteMessage();
            msg.setFrom(groupId);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(_group == null ? groupId : _group.getGroupName());
            msg.setReason(reason);
            msg.setGroupInviter(inviter);
            Logger.t(TAG).e(inviter + "Declined to join the group：" + (_group == null ? groupId : _group.getGroupName()));
            msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_DECLINED);
            notifyInvite(msg);
            localBroadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }


        /**
         * Removal and group destruction only broadcast; no invite record or local message is
         * written.
         */
        @Override
        public void onUserRemoved(String groupId, String groupName) {

            localBroadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            // 群被解散
            localBroadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        /**
         * The record's sender is the applicant and the status is BEAPPLYED. Unlike the invitation
         * handlers, no earlier record is deleted first.
         */
        @Override
        public void onRequestToJoinReceived(String groupId, String groupName, String applyer, String reason) {
            // 接收加群申请
            // 需要群主或管理员审核, 加群申请需要显示到通知的界面
            InviteMessage msg = new InviteMessage();
            msg.setFrom(applyer);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            msg.setReason(reason);
            Logger.t(TAG).e(applyer + " Apply to join group：" + groupName);
            msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
            notifyInvite(msg);
            localBroadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        /**
         * Follows the same pattern as onRequestToJoinAccepted: a locally saved, randomly
         * identified group text message with SUCCESS status, followed by a tone and a broadcast.
         */
        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter,
                                                    String inviteMessage) {
            // 自动接受邀请后 进入群聊
            String st3 = context.getString(R.string.Invite_you_to_join_a_group_chat);
            EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setFrom(inviter);
            msg.setTo(groupId);
            msg.setMsgId(UUID.randomUUID().toString());
            msg.addBody(new EMTextMessageBody(inviter + " " + st3));
            msg.setStatus(EMMessage.Status.SUCCESS);
            // save invitation as message
            EMClient.getInstance().chatManager().saveMessage(msg);
            // notify invitation message
            getNotifier().vibrateAndPlayTone(msg);
            Logger.t(TAG).e("onAutoAcceptInvitationFromGroup groupId:" + groupId);
            localBroadcastManager.sendBroadcast(new Intent("action_group_changed"));
        }

        @Override
        public void onMuteListAdded(String groupId, List<String> mutes, final long muteExpire) {

        }

        @Override
        public void onMuteListRemoved(final String groupId, final List<String> mutes) {

        }

        @Override
        public void onAdminAdded(String groupId, String administrator) {

        }

        @Override
        public void onAdminRemoved(String groupId, String administrator) {

        }

        @Override
        public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {

        }

        @Override
        public void onMemberJoined(String groupId, String member) {

        }

        @Override
        public void onMemberExited(String groupId, String member) {

        }

        @Override
        public void onAnnouncementChanged(String groupId, String announcement) {

        }

        @Override
        public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {

        }

        @Override
        public void onSharedFileDeleted(String groupId, String fileId) {

        }
    }

    /**
     * Contact callbacks share the "action_contact_changed" broadcast and the in-memory cache
     * returned by getContacts.
     */
    private class ContactEventListener implements EMContactListener {

        /**
         * Persists the contact only if the cache lacks it, but then puts a fresh EaseUser into the
         * cache either way. When a cache exists, getContacts returns it, so putAll updates it in
         * place.
         */
        @Override
        public void onContactAdded(String username) {
            Map<String, EaseUser> localUsers = getContacts();
            Map<String, EaseUser> toAddUsers = new HashMap<String, EaseUser>();
            EaseUser user = new EaseUser(username);
            if (!localUsers.containsKey(username)) {
                // save contact
                addContact(user);
            }
            toAddUsers.put(username, user);
            localUsers.putAll(toAddUsers);
            // send broadcast
            localBroadcastManager.sendBroadcast(new Intent("action_contact_changed"));
        }

        /**
         * Removes the user from the memory cache, the user store and the invite store, in that
         * order, before broadcasting.
         */
        @Override
        public void onContactDeleted(String username) {
            Map<String, EaseUser> localUsers = getContacts();
            localUsers.remove(username);
            userStore.deleteUser(username);
            inviteStore.deleteInvite(username);

            // send broadcast
            localBroadcastManager.sendBroadcast(new Intent("action_contact_changed"));
        }


        /**
         * Deletes earlier friend invitations from the same user (records with no group id) before
         * saving a new BEINVITEED one, so repeated requests do not pile up.
         */
        @Override
        public void onContactInvited(String username, String reason) {
            List<InviteMessage> msgs = inviteStore.getMessagesList();
            for (InviteMessage m : msgs) {
                // Only friend invites count here, because group invites carry a group id.
                if (m.getGroupId() == null && m.getFrom().equals(username)) {
                    inviteStore.deleteInvite(username);
                }
            }
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            msg.setReason(reason);
            Logger.e(username + "apply to be your friend,reason: " + reason);

            // set invitation status
            msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
            notifyInvite(msg);
            localBroadcastManager.sendBroadcast(new Intent("action_contact_changed"));
        }

        /**
         * Returns early if any stored invite, friend or group, has this username as sender.
         * Otherwise it saves a BEAGREED record, notifies and broadcasts.
         */
        @Override
        public void onFriendRequestAccepted(String username) {
            List<InviteMessage> msgs = inviteStore.getMessagesList();
            for (InviteMessage m : msgs) {
                if (m.getFrom().equals(username)) {
                    return;
                }
            }
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            Logger.e(username + "accept your request");
            msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
            notifyInvite(msg);
            localBroadcastManager.sendBroadcast(new Intent("action_contact_changed"));
        }

        /**
         * A declined friend request is only logged.
         */
        @Override
        public void onFriendRequestDeclined(String username) {
            Logger.e(username + " 拒绝你的请求");
        }
    }

    /**
     * save and notify invitation message
     *
     * @param msg 邀请信息
     */
    private void notifyInvite(InviteMessage msg) {
        // Saves the invite, sets the unread invite count to 1 and plays the alert. The count is
        // set, not incremented, so three invites in a row still leave it at 1.
        if (inviteStore == null)
            inviteStore = new InviteMessageDao(context);
        inviteStore.save(msg);
        inviteStore.setUnreadMessageCount(1);
        getNotifier().vibrateAndPlayTone(null);
    }

    /**
     * Starts MainActivity with a "conflict" extra. FLAG_ACTIVITY_NEW_TASK is needed because
     * context is the application context, not an Activity.
     */
    private void handleLoginConflict() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("conflict", true);
        context.startActivity(intent);
    }

    /**
     * Same launch as handleLoginConflict, but with the "account_removed" extra.
     */
    private void handleAccountRemoved() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("account_removed", true);
        context.startActivity(intent);
    }

    /**
     * 根据环信ID取 EaseUser
     * 依次处理系统消息、当前登录用户、医院、医生
     *
     * @param username
     * @return
     */
    public EaseUser getUser2(String username) {
        // Starts from a default user named "消息" with an empty avatar. "admin" becomes "服务消息".
        // Otherwise the id must parse as an int: a match with the session uid uses the session's
        // name and avatar, then the hospital table is queried by IM id, then the doctor table by
        // uid. A non-numeric id throws at the first parseInt, skips all three lookups and returns
        // the default. A non-null user is returned in every case.
        EaseUser user = new EaseUser(username);
        user.setAvatar("");
        user.setInitialLetter("消息");
        user.setNickname("消息");
        // 系统消息
        if ("admin".equals(username)) {
            user.setInitialLetter("服务消息");
            user.setNickname("服务消息");
            return user;
        }
        try {
            // 当前登录用户
            if (UserSession.getInstance().getUid() == Integer.parseInt(username)) {
                user.setInitialLetter(UserSession.getInstance().getName2());
                user.setNickname(UserSession.getInstance().getName2());
                user.setAvatar(UserSession.getInstance().getHeadImage());
                return user;
            }
            List<HospitalIMInfo> itemsHospital = MyApplication.getInstance().getDaoSession()
                    .getHospitalIMInfoDao()
                    .queryBuilder()
                    .where(HospitalIMInfoDao.Properties.Imid.eq(username))
                    .list();
            // 取医院信息
            if (!itemsHospital.isEmpty()) {
                // When several rows match, the first one returned by the query is used.
                HospitalIMInfo info = itemsHospital.get(0);
                user.setInitialLetter(info.getHospitalName());
                user.setNickname(info.getHospitalName());
                user.setAvatar(info.getImgurl());
                return user;
            }
            // 取医生信息
            List<DoctorEntity> itemDoctor = MyApplication.getInstance().getDaoSession().getUserInfoDao()
                    .queryBuilder()
                    .where(UserInfoDao.Properties.Uid.eq(Integer.parseInt(username)))
                    .list();
            if (!itemDoctor.isEmpty()) {
                DoctorEntity info = itemDoctor.get(0);
                user.setInitialLetter(info.getNickname());
                user.setNickname(info.getNickname());
                user.setAvatar(info.getAvatar());
                return user;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }


    /**
     * Builds a single message listener that handles normal messages, CMD messages and the dispatch
     * helpers, then attaches it to the chat manager.
     */
    protected void registerMessageListener() {
        messageListener = new EMMessageListener() {

            // Runs on an SDK thread. Per-message bookkeeping and the consult start and end
            // handling go to a new worker thread, while notification runs on this thread at the
            // same time, so the two are not ordered relative to each other.
            @Override
            public void onMessageReceived(final List<EMMessage> messages) {
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        for (EMMessage emMessage : messages) {
                            String from = emMessage.getFrom();
                            Logger.e("消息：from " + from);
                            // Messages from "admin" skip contact and medical-record-permission
                            // bookkeeping but still reach the consult-marker checks below.
                            if (!"admin".equals(from)) {
                                //保存或者更新联系人
                                ChatDataStore.saveUserFromMessage(emMessage);
                                //尝试信息是否有查看病历的权限
                                ChatDataStore.saveMedicalRecordAuth(emMessage);
                            }
                            // With a getSex2() of 0 the consult markers are not processed; the
                            // contact bookkeeping above has already run.
                            if (UserSession.getInstance().getSex2() == 0) {
                                continue;
                            }
                            String attribute = emMessage.getStringAttribute("attribute_consult_message_begin_or_finish", null);
                            if (!TextUtils.isEmpty(attribute)) {
                                // A start marker records the sender as the current consult partner
                                // in the SERVER_CONFIG preference. If the user type is not already
                                // 2, it asks the server to set online state 2 on an IO thread.
                                // Only a result of 200 posts the consulting event, sets type 2 and
                                // broadcasts the new state; network errors are swallowed.
                                if (TextUtils.equals(attribute, "**sample&consult&start**")) {
                                    // 开始咨询
                                    PreferenceStore.getPreferences(context).put(PreferenceStore.SERVER_CONFIG, from);
                                    if (UserSession.getInstance().getUserType() != 2) {
                                        ApiClient.getInstance().getApiService().updateOnlineState(
                                                new UpdateOnlineStateBean(2, UserSession.getInstance().getUid(), UserSession.getInstance().getSex2())
                                        ).subscribeOn(Schedulers.io()).subscribe(new Consumer<ResponseBaseBean>() {
                                            @Override
                                            public void accept(ResponseBaseBean responseBaseBean) throws Exception {
                                                if (200 == responseBaseBean.getResult()) {
                                                    // 15 * 60 * 1000 = 900000 ms, a fifteen-minute
                                                    // consulting period carried on the event.
                                                    EventBus.getDefault().post(new ConsultingBean(15 * 60 * 1000L));
                                                    UserSession.getInstance().setUserType(2);
                                                    EventBus.getDefault().post(new UpdateOnlineStateBean(UserSession.getInstance().getSex2(), UserSession.getInstance().getUserType()));
                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                // do nothing
                                            }
                                        });
                                    }
                                    // A missing consult-type attribute defaults to 1, so only
                                    // messages sent with type 2 save a consultation and refresh
                                    // the list.
                                    if (2 == emMessage.getIntAttribute("attribute_consult_type", 1)) {
                                        ChatDataStore.saveConsultationFromMessage(emMessage);
                                        EventBus.getDefault().post(new NotifyConsultationListRefresh());
                                    }
                                } else if (TextUtils.equals(attribute, "**sample&consult&end**")) {
                                    // 结束咨询
                                    if (TextUtils.equals((String) PreferenceStore.getPreferences(context).get(PreferenceStore.SERVER_CONFIG, ""), from)) {
                                        PreferenceStore.getPreferences(context).remove(PreferenceStore.SERVER_CONFIG);
                                        if (UserSession.getInstance().getUserType() != 1) {
                                            ApiClient.getInstance().getApiService().updateOnlineState(
                                                    new UpdateOnlineStateBean(1, UserSession.getInstance().getUid(), UserSession.getInstance().getSex2())
                                            ).subscribeOn(Schedulers.io()).subscribe(new Consumer<ResponseBaseBean>() {
                                                @Override
                                                public void accept(ResponseBaseBean responseBaseBean) throws Exception {
                                                    if (200 == responseBaseBean.getResult()) {
                                                        // A zero duration goes with type 1 on the end path,
                                                        // mirroring the fifteen-minute value on the start
                                                        // path.
                                                        EventBus.getDefault().post(new ConsultingBean(0L));
                                                        UserSession.getInstance().setUserType(1);
                                                        EventBus.getDefault().post(new UpdateOnlineStateBean(UserSession.getInstance().getSex2(), UserSession.getInstance().getUserType()));
                                                    }
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    // do nothing
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }
                };
                // The worker thread runs concurrently with the notification code that follows.
                thread.start();
                // notify new message
                if (EasyUtils.isAppRunningForeground(context)) { // 前台运行
                    // 只播放提示音
                    for (EMMessage message : messages) {
                        getNotifier().vibrateAndPlayTone(message);
                    }
                } else {
                    // 通知栏显示新消息
                    for (EMMessage message : messages) {
                        getNotifier().onNewMsg(message);
                    }
                    // 启动震动
                    try {
                        Logger.e("启动震动的入口");
                        // A RemoteException from the bound service is printed and the rest of the
                        // callback continues.
                        startShake();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            /**
             * 接收透传CMD消息
             * @param messages
             */
            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                // For each CMD message the nickname defaults to "用户" when the attribute is
                // missing, because getStringAttribute without a default throws. The body's action
                // string picks the branch; unmatched actions only reach the log line at the end.
                for (EMMessage message : messages) {
                    EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
                    String nick_name = "用户";
                    try {
                        nick_name = message.getStringAttribute("nick_name");
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    String from = message.getFrom();
                    String action = cmdMsgBody.action();//获取透传的action
                    switch (action) {
                        case "text_request":
                        case "voice_request":
                        case "video_request":
                        case "action_consultation_more_request":
                            // A continue here also skips the trailing log line for this message.
                            if (UserSession.getInstance().getSex2() == 0) {
                                // 患者，不弹框
                                continue;
                            }
                            Logger.e("收到咨询请求的透传 " + action);
                            final String nick_name2 = nick_name;
                            // Handed to the main thread; the nickname is copied into an
                            // effectively final local so the lambda can capture it.
                            mainHandler.post(() -> dispatchConsultRequest(message, from, action, nick_name2));
                            break;
                        // Accept, reject and the two patient payment actions are re-broadcast
                        // locally with the CMD action as the intent action and the sender's IM id
                        // under "attribute_cmd_from_uid".
                        case "accept":
                            Logger.e("接受问诊请求");
                            Intent acceptIntent = new Intent("accept");
                            acceptIntent.putExtra("attribute_cmd_from_uid", from);
                            localBroadcastManager.sendBroadcast(acceptIntent);
                            break;
                        case "reject":
                            Logger.e("拒绝问诊请求");
                            Intent rejectIntent = new Intent("reject");
                            rejectIntent.putExtra("attribute_cmd_from_uid", from);
                            localBroadcastManager.sendBroadcast(rejectIntent);
                            break;
                        case "action_consultation_patient_pay_success":
                            Intent paySuccessIntent = new Intent("action_consultation_patient_pay_success");
                            paySuccessIntent.putExtra("attribute_cmd_from_uid", from);
                            localBroadcastManager.sendBroadcast(paySuccessIntent);
                            break;
                        case "action_consultation_patient_pay_cancel":
                            Intent payCancelIntent = new Intent("action_consultation_patient_pay_cancel");
                            payCancelIntent.putExtra("attribute_cmd_from_uid", from);
                            localBroadcastManager.sendBroadcast(payCancelIntent);
                            break;
                        case "action_consultation_notify_patient":
                            // Unlike consult requests, this branch has no role check.
                            mainHandler.post(() -> dispatchConsultationNotify(message, from, action));
                            break;
                        case "action_user_paying":
                        case "action_user_pay_cancel":
                        case "action_user_pay_success":
                            // Payment popups need a getSex2() other than 0 and the app in the
                            // foreground; otherwise the message is dropped, log line included.
                            if (UserSession.getInstance().getSex2() == 0) {
                                // 患者，不弹框
                                continue;
                            }
                            if (!EasyUtils.isAppRunningForeground(context)) {
                                // 后台运行中，不弹窗
                                continue;
                            }
                            final String nick_name3 = nick_name;
                            mainHandler.post(() -> dispatchUserPayment(action, nick_name3, message));
                            break;
                        case "action_consultation_more_invite":
                            // Without a conference id the invite is ignored. The password, bill
                            // code and extension default to empty strings when absent.
                            String conferenceId = message.getStringAttribute("conferenceId",  "");
                            if (!TextUtils.isEmpty(conferenceId)) {
                                String password = message.getStringAttribute("password", "");
                                String orderCode = message.getStringAttribute("msg_attr_consultation_order_bill_code", "");
                                String extension = message.getStringAttribute("msg_extension",  "");
                                onConferenceInvite(conferenceId, password, extension, orderCode);
                            }
                            break;
                    }
                    // Logged for every message that did not hit one of the continue statements.
                    Logger.e("收到透传消息 >> " + action + "," + nick_name);
                }
            }

            // Reads subject and patient info; if the subject is missing, the exception leaves both
            // empty. In the foreground, a consult dialog already on top makes this reply "reject"
            // to the sender and stop. Otherwise multi-party requests open the doctor notify screen
            // and other requests open the dialog. In the background MainActivity is started.
            // Either target receives the same extras.
            private void dispatchConsultRequest(EMMessage message, String from, String action, String nick_name) {
                String subject = "";
                String patientInfo = "";
                try {
                    subject = message.getStringAttribute("attribute_consultation_subject");
                    patientInfo = message.getStringAttribute("attribute_consultation_patient_info");
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                Intent mBackIntent;
                if (EasyUtils.isAppRunningForeground(context)) {//判断app进程是否存活
                    //如果咨询弹框已经显示，则拒绝新的咨询
                    String className = ActivityStack.getInstance().getTopActivity().getComponentName().getClassName();
                    if (TextUtils.equals(className, ConsultRequestDialogActivity.class.getName())) {
                        // 先拒绝新的咨询
                        sendPassThroughMessage(from, "reject", "");
                        Logger.e("新的咨询，但是当前已经有了");
                        return;// 直接结束，不跳转
                    }
                    // 跳转过去
                    if (action.equals("action_consultation_more_request")) {
                        mBackIntent = new Intent(context, ConsultationNotifyDoctorActivity.class);
                    } else {
                        mBackIntent = new Intent(context, ConsultRequestDialogActivity.class);
                    }
                } else {//如果app不在前台则启动主页面
                    mBackIntent = new Intent(Intent.ACTION_MAIN);
                    ComponentName comp = new ComponentName(context.getPackageName(), MainActivity.class.getName());
                    mBackIntent.setComponent(comp);
                }
                mBackIntent.putExtra("userId", from);
                mBackIntent.putExtra("nick_name", nick_name);
                mBackIntent.putExtra("action", action);
                // setFlags replaces any earlier flags with NEW_TASK alone, which is needed to
                // start an activity from the application context.
                mBackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mBackIntent.putExtra("attribute_consultation_subject", subject);
                mBackIntent.putExtra("attribute_consultation_patient_info", patientInfo);

                Context ctx = context.getApplicationContext();//需要context
                ctx.startActivity(mBackIntent);
            }

            // Reads five consultation attributes and opens the patient notify screen in the
            // foreground, or MainActivity in the background, passing all five as extras alongside
            // the sender id and action.
            private void dispatchConsultationNotify(EMMessage message, String from, String action) {
                String subject = "";
                String patientInfo = "";
                String doctorInfo = "";
                String billCode = "";
                String cost = "";
                // 任一属性读取失败时，其后的属性都留空
                try {
                    subject = message.getStringAttribute("attribute_consultation_subject");
                    patientInfo = message.getStringAttribute("attribute_consultation_patient_info");
                    doctorInfo = message.getStringAttribute("attribute_consultation_doctor_info");
                    billCode = message.getStringAttribute("attribute_consultation_bill_code");
                    cost = message.getStringAttribute("attribute_consultation_cost");
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                Intent mBackIntent;
                if (EasyUtils.isAppRunningForeground(context)) {//判断app进程是否存活
                    // 跳转过去
                    mBackIntent = new Intent(context, ConsultationNotifyPatientActivity.class);
                } else {//如果app不在前台则启动主页面
                    mBackIntent = new Intent(Intent.ACTION_MAIN);
                    ComponentName comp = new ComponentName(context.getPackageName(), MainActivity.class.getName());
                    mBackIntent.setComponent(comp);
                }
                mBackIntent.putExtra("userId", from);
                mBackIntent.putExtra("action", action);
                mBackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mBackIntent.putExtra("attribute_consultation_subject", subject);
                mBackIntent.putExtra("attribute_consultation_patient_info", patientInfo);
                mBackIntent.putExtra("attribute_consultation_doctor_info", doctorInfo);
                mBackIntent.putExtra("attribute_consultation_bill_code", billCode);
                mBackIntent.putExtra("attribute_consultation_cost", cost);

                Context ctx = context.getApplicationContext();//需要context
                ctx.startActivity(mBackIntent);
            }

            // "Paying" opens the result screen every time. Success and cancel return early when
            // that screen is already on top, so a second copy is not stacked. A missing pay amount
            // is sent as "".
            private void dispatchUserPayment(String action, String nick_name, EMMessage message) {
                switch (action) {
                    case "action_user_paying":
                        PaymentResultByDoctorActivity.Companion.startPaymentResult(context, nick_name);
                        break;
                    case "action_user_pay_success":
                        String payAmount = "";
                        try {
                            payAmount = message.getStringAttribute("attribute_pay_amount");
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                        if (ActivityStack.getInstance().getTopActivity() instanceof PaymentResultByDoctorActivity) {
                            return;
                        }
                        PaymentResultByDoctorActivity.Companion.startPaymentResultWithAction(context, nick_name, action, payAmount);
                        break;
                    case "action_user_pay_cancel":
                        if (ActivityStack.getInstance().getTopActivity() instanceof PaymentResultByDoctorActivity) {
                            return;
                        }
                        PaymentResultByDoctorActivity.Companion.startPaymentResultWithAction(context, nick_name, action, "");
                        break;
                    default:
                        break;
                }
            }


            // 收到已读回执
            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            // 收到已送达回执
            @Override
            public void onMessageDelivered(List<EMMessage> message) {
            }

            // 消息被撤回
            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private void notifyOfflineMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            Logger.t(TAG).e("onMessageReceived id : " + message.getMsgId() + "内容： " + message.getBody().toString());
            if (!easeUI.hasForegroundActivies()) {
                getNotifier().onNewMsg(message);
            }
        }
    }


    /**
     * Reflects the SDK's remembered login; each sync thread checks it after its server call to
     * detect a logout that happened meanwhile.
     */
    public boolean isLoggedIn() {

        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * 注销
     */
    public void logout2(boolean unbindDeviceToken, final EMCallBack callBack) {
        // Ends any call before logging out. On success and on error alike, clearSessionState runs
        // before the caller's callback, so local sync state is reset even if the server logout
        // fails.
        endCall();
        Logger.d("logout: " + unbindDeviceToken);
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

            @Override
            public void onSuccess() {
                Logger.e("logout: onSuccess");
                clearSessionState();
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callBack != null) {
                    callBack.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String message) {
                Logger.e("logout: onError" + message);
                clearSessionState();
                if (callBack != null) {
                    callBack.onError(code, message);
                }
            }
        });
    }

    /**
     * Needs easeUI, so it cannot be used before a successful init.
     */
    public EaseNotifier getNotifier() {
        return easeUI.getNotifier();
    }

    public DemoModel getModel() {
        return (demoModel);
    }

    /**
     * 设置震动开关
     *
     * @param enabled 使用震动
     */
    public void setVibrateEnabled(boolean enabled) {
        // Each setter writes the same preference key that its getter reads; every getter defaults
        // to true when the key has never been written.
        PreferenceHelper store = PreferenceStore.getPreferences(context);
        store.put("shared_key_setting_vibrate", enabled);
    }

    /**
     * 获取现在震动状况
     *
     * @return 现在使用震动
     */
    public boolean isVibrateEnabled() {
        PreferenceHelper store = PreferenceStore.getPreferences(context);
        // Defaults to true, so vibration is on until the user turns it off.
        return (boolean) store.get("shared_key_setting_vibrate", true);
    }

    /**
     * 设置声音开关
     *
     * @param enabled 是否使用声音
     */
    public void setSoundEnabled(boolean enabled) {
        PreferenceHelper store = PreferenceStore.getPreferences(context);
        store.put("shared_key_setting_sound", enabled);
    }

    /**
     * 获取当前声音状况
     *
     * @return 现在使用声音
     */
    public boolean isSoundEnabled() {
        PreferenceHelper store = PreferenceStore.getPreferences(context);
        return (boolean) store.get("shared_key_setting_sound", true);
    }

    /**
     * 设置扬声器开关
     *
     * @param enabled
     */
    public void setSpeakerEnabled(boolean enabled) {
        PreferenceHelper store = PreferenceStore.getPreferences(context);
        store.put("shared_key_setting_speaker", enabled);
    }

    /**
     * 获取当前扬声器状况
     *
     * @return
     */
    public boolean isSpeakerEnabled() {
        PreferenceHelper store = PreferenceStore.getPreferences(context);
        // Defaults to true; EaseUI reads it through the settings provider's isSpeakerOpened.
        return (boolean) store.get("shared_key_setting_speaker", true);
    }

    /**
     * 设置获取消息提醒开启当前设备
     *
     * @param enabled 如果enable，则启用通知
     */
    public void setNotificationEnabled(boolean enabled) {
        PreferenceHelper store = PreferenceStore.getPreferences(context);
        store.put("shared_key_setting_notification", enabled);
    }

    /**
     * 如果启用了通知，则返回true
     *
     * @return true启用应用程序设置通知
     */
    public boolean isNotificationEnabled() {
        PreferenceHelper store = PreferenceStore.getPreferences(context);
        // Feeds isMsgNotifyAllowed, where false suppresses every notification regardless of mute
        // lists.
        return (boolean) store.get("shared_key_setting_notification", true);
    }

    /**
     * 设置具有所有联系人信息的当前用户的HXContactCache
     *
     * @param contactList app中的所有联系人
     */
    public void setContactCache(Map<String, EaseUser> contactList) {
        // Null clears the current map in place instead of dropping it, so any caller still holding
        // the map from getContacts sees it empty. A non-null map is stored by reference, not
        // copied.
        if (contactList == null) {
            if (contactCache != null) {
                contactCache.clear();
            }
            return;
        }
        contactCache = contactList;
    }

    /**
     * 将新联系人添加到内存和数据库
     *
     * @param user 添加新联系人
     */
    public void addContact(EaseUser user) {
        // Needs contactCache to be loaded already, for example by getContacts while logged in; it
        // writes to the cache and to DemoModel.
        Map<String, EaseUser> userlist = contactCache;
        userlist.put(user.getUsername(), user);
        demoModel.saveContact(user);
    }

    /**
     * 获取现在登录用户的联系人
     *
     * @return 如果未登录或没有联系人，则返回空
     */
    public Map<String, EaseUser> getContacts() {
        // Loads the cache from DemoModel on first use while logged in. When no cache exists, it
        // returns a new empty Hashtable that is not kept, so writes to that map are lost.
        if (isLoggedIn() && contactCache == null) {
            contactCache = demoModel.loadContacts();
        }
        if (contactCache == null) {
            return new Hashtable<String, EaseUser>();
        }
        return contactCache;
    }

    /**
     * 将联系人合并到内存缓存，并保存在本地
     *
     * @param contacts
     */
    public void saveContacts(List<EaseUser> contacts) {
        // Merges by username, so an incoming entry replaces an existing one. It then rewrites the
        // whole cache to DemoModel, not just the new entries. Needs a non-null cache.
        for (EaseUser user : contacts) {
            contactCache.put(user.getUsername(), user);
        }

        // save contact list in db
        ArrayList<EaseUser> mList = new ArrayList<EaseUser>();
        mList.addAll(contactCache.values());
        demoModel.saveContacts(mList);
    }


    /**
     * Created on first use; init calls it before the listeners are registered.
     */
    public ImSyncHelper getSyncHelper() {
        if (syncHelper == null) {
            syncHelper = new ImSyncHelper();
        }

        return syncHelper;
    }

    /**
     * Any exception from the call manager is printed and swallowed, so logout2 continues to the
     * SDK logout.
     */
    void endCall() {
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null and duplicate registrations are ignored. Removal of a null or unknown listener is also
     * a no-op.
     */
    public void addGroupSyncListener(SyncListener listener) {
        if (listener == null) {
            return;
        }

        if (!groupSyncListeners.contains(listener)) {
            groupSyncListeners.add(listener);
        }
    }

    public void removeGroupSyncListener(SyncListener listener) {
        if (listener == null) {
            return;
        }

        if (groupSyncListeners.contains(listener)) {
            groupSyncListeners.remove(listener);
        }
    }


    public void addContactSyncListener(SyncListener listener) {
        if (listener == null) {
            return;
        }

        if (!contactSyncListeners.contains(listener)) {
            contactSyncListeners.add(listener);
        }
    }

    public void removeContactSyncListener(SyncListener listener) {
        if (listener == null) {
            return;
        }

        if (contactSyncListeners.contains(listener)) {
            contactSyncListeners.remove(listener);
        }
    }

    public void addBlacklistSyncListener(SyncListener listener) {
        if (listener == null) {
            return;
        }

        if (!blacklistSyncListeners.contains(listener)) {
            blacklistSyncListeners.add(listener);
        }
    }

    public void removeBlacklistSyncListener(SyncListener listener) {
        if (listener == null) {
            return;
        }

        if (blacklistSyncListeners.contains(listener)) {
            blacklistSyncListeners.remove(listener);
        }
    }


    /**
     * Synchronized only around the flag check and set; the fetch runs on its own thread. If the
     * user logged out while the fetch ran, the flags are cleared and listeners get false, nothing
     * is persisted, and the callback is not invoked on that path.
     */
    public synchronized void loadGroupsFromServer(final EMCallBack callback) {
        if (groupSyncing) {
            return;
        }
        groupSyncing = true;

        new Thread() {
            @Override
            public void run() {
                try {
                    List<EMGroup> groups = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    // in case that logout already before server returns, we should return immediately
                    if (!isLoggedIn()) {
                        groupsSynced = false;
                        groupSyncing = false;
                        notifyGroupSyncListeners(false);
                        return;
                    }

                    // Persisted before the in-memory flag and the listeners are updated.
                    demoModel.setGroupsSynced(true);

                    groupsSynced = true;
                    groupSyncing = false;
                    notifyGroupSyncListeners(true);

                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (HyphenateException e) {
                    // A server error also clears the persisted flag, so the next onConnected tries
                    // again.
                    demoModel.setGroupsSynced(false);
                    groupsSynced = false;
                    groupSyncing = false;
                    notifyGroupSyncListeners(false);
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.toString());
                    }
                }

            }
        }.start();
    }

    /**
     * Listeners are called on whatever thread calls this, which for the load methods is the
     * background fetch thread.
     */
    public void notifyGroupSyncListeners(boolean success) {
        for (SyncListener listener : groupSyncListeners) {
            listener.onSyncChanged(success);
        }
    }

    /**
     * Unlike the group loader, this method is not synchronized. It fetches contact names, builds
     * users with initial letters, replaces the cache contents, stores them, marks contacts synced
     * and notifies. It then starts a profile sync and calls back with the names without waiting
     * for that sync.
     */
    public void loadContactsFromServer(final EMValueCallBack<List<String>> callback) {
        if (contactSyncing) {
            return;
        }
        contactSyncing = true;

        new Thread() {
            @Override
            public void run() {
                try {
                    List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    // in case that logout already before server returns, we should return immediately
                    if (!isLoggedIn()) {
                        contactsSynced = false;
                        contactSyncing = false;
                        notifyContactSyncListeners(false);
                        return;
                    }

                    Map<String, EaseUser> userlist = new HashMap<String, EaseUser>();
                    for (String username : usernames) {
                        EaseUser user = new EaseUser(username);
                        EaseCommonUtils.setUserInitialLetter(user);
                        userlist.put(username, user);
                    }

                    // 存入内存
                    getContacts().clear();
                    getContacts().putAll(userlist);
                    // 存入db
                    EaseUserStore userStore = new EaseUserStore(context);

                    List<EaseUser> users = new ArrayList<>(userlist.values());

                    userStore.saveUsers(users);

                    demoModel.setContactsSynced(true);
                    Logger.t(TAG).e("set contact syn status to true");
                    contactsSynced = true;
                    contactSyncing = false;
                    notifyContactSyncListeners(true);

                    // Profile data arrives later. On success it is merged into the cache and
                    // persisted, and the helper is marked synced; errors are ignored.
                    getSyncHelper().syncContacts(usernames, new EMValueCallBack() {
                        @Override
                        public void onSuccess(Object value) {
                            handleSyncSuccess((List<EaseUser>) value);
                        }

                        public void handleSyncSuccess(List<EaseUser> users) {
                            saveContacts(users);

                            getSyncHelper().setSynced(true);
                        }

                        @Override
                        public void onError(int error, String errorMsg) {

                        }
                    });

                    if (callback != null) {
                        callback.onSuccess(usernames);
                    }
                } catch (HyphenateException e) {
                    demoModel.setContactsSynced(false);
                    contactsSynced = false;
                    contactSyncing = false;
                    notifyContactSyncListeners(false);
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.toString());
                    }
                }

            }
        }.start();
    }


    public void notifyContactSyncListeners(boolean success) {
        for (SyncListener listener : contactSyncListeners) {
            listener.onSyncChanged(success);
        }
    }

    /**
     * Follows the same flag and callback pattern as the group loader. The fetched names are only
     * passed to the callback and are not stored here.
     */
    public void loadBlacklistFromServer(final EMValueCallBack<List<String>> callback) {
        if (blacklistSyncing) {
            return;
        }
        blacklistSyncing = true;

        new Thread() {
            @Override
            public void run() {
                try {
                    List<String> usernames = EMClient.getInstance().contactManager().getBlackListFromServer();
                    // in case that logout already before server returns, we should return immediately
                    if (!isLoggedIn()) {
                        blacklistSynced = false;
                        blacklistSyncing = false;
                        notifyBlacklistSyncListeners(false);
                        return;
                    }

                    demoModel.setBlacklistSynced(true);

                    blacklistSynced = true;
                    blacklistSyncing = false;
                    notifyBlacklistSyncListeners(true);
                    if (callback != null) {
                        callback.onSuccess(usernames);
                    }
                } catch (HyphenateException e) {
                    demoModel.setBlacklistSynced(false);

                    blacklistSynced = false;
                    blacklistSyncing = false;
                    notifyBlacklistSyncListeners(false);
                    e.printStackTrace();

                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.toString());
                    }
                }

            }
        }.start();
    }

    public void notifyBlacklistSyncListeners(boolean success) {
        for (SyncListener listener : blacklistSyncListeners) {
            listener.onSyncChanged(success);
        }
    }

    /**
     * These getters expose the in-memory flags, which can differ briefly from DemoModel while a
     * fetch is running.
     */
    public boolean isGroupSyncing() {
        return groupSyncing;
    }

    public boolean isContactSyncing() {
        return contactSyncing;
    }

    public boolean isBlacklistSyncing() {
        return blacklistSyncing;
    }

    public boolean isGroupsSynced() {
        return groupsSynced;
    }

    public boolean isContactsSynced() {
        return contactsSynced;
    }

    public boolean isBlacklistSynced() {
        return blacklistSynced;
    }


    /**
     * Resets in-memory and persisted sync flags, clears the contact cache in place and resets the
     * sync helper and session manager. It also clears listenersRegistered, so the next
     * registerContactAndGroupListeners call registers again.
     */
    synchronized void clearSessionState() {
        // reset state of the SDK.
        groupSyncing = false;
        contactSyncing = false;
        blacklistSyncing = false;
        demoModel.setGroupsSynced(false);
        demoModel.setContactsSynced(false);
        demoModel.setBlacklistSynced(false);

        groupsSynced = false;
        contactsSynced = false;
        blacklistSynced = false;
        listenersRegistered = false;
        setContactCache(null);

        getSyncHelper().reset();

        ImSessionManager.getInstance().clear();
    }

    /**
     * Pushing and popping activities feeds EaseUI's foreground check and top activity, which
     * isConferenceScreenForeground relies on.
     */
    public void registerActivity(Activity activity) {
        easeUI.pushActivity(activity);
    }

    public void unregisterActivity(Activity activity) {
        easeUI.popActivity(activity);
    }

    /**
     * Guard for registerContactAndGroupListeners; cleared only by clearSessionState.
     */
    private boolean listenersRegistered;

    /**
     * 注册好友和群变化监听
     */
    private void registerContactAndGroupListeners() {
        // The group listener is added and the contact listener is set, so only the contact side
        // replaces an earlier registration.
        if (!listenersRegistered) {
            EMClient.getInstance().groupManager().addGroupChangeListener(new GroupEventListener());
            EMClient.getInstance().contactManager().setContactListener(new ContactEventListener());
            listenersRegistered = true;
        }
    }

    /**
     * Receives true after a fetch that finished while still logged in, and false after a server
     * error or a logout during the fetch.
     */
    public interface SyncListener {
        void onSyncChanged(boolean success);
    }

    /**
     * 判断前台显示的Activity是否是Conference中的Activity
     */
    private boolean isConferenceScreenForeground() {
        // Compares the simple class name of EaseUI's top activity with "LiveActivity" and
        // "ConferenceActivity", so renaming either class changes the result.
        if (easeUI.hasForegroundActivies()) {
            Activity activity = easeUI.getTopActivity();
            String actName = activity.getClass().getSimpleName();
            if (easeUI.hasForegroundActivies() && ("LiveActivity".equals(actName) || "ConferenceActivity".equals(actName))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null until the service connects; stopShake, startOnlineMaintenance and setShakeMode check
     * for null first.
     */
    public ShakeAidl shakeService;


    private ServiceConnection shakeServiceConnection;

    /**
     * 解析获取环信的音视频通话邀请消息extension
     */
    public void onConferenceInvite(String confId, String password, String extension, String billCode) {
        // Ignored while a conference screen is on top. Otherwise the extension JSON supplies
        // inviter and group_id, and optString yields "" for a missing key. Malformed JSON leaves
        // inviter as "" and groupId as null before routing.
        if (isConferenceScreenForeground()) {

            return;
        }
        String inviter = "";
        String groupId = null;
        JSONObject msgjson;
        try {
            msgjson = new JSONObject(extension);
            inviter = msgjson.optString("inviter");
            groupId = msgjson.optString("group_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        routeConferenceInvite(confId, password, billCode, inviter, groupId);
    }

    /**
     * While the payment result screen is on top, the check repeats every 300 ms through
     * retryConferenceInvite with no limit; the conference screen opens on the first check that
     * finds it gone. Example: if the screen stays for one second, about four checks run before the
     * invite is shown.
     */
    private void routeConferenceInvite(String confId, String password, String billCode, String inviter, String groupId) {
        // 结算页面在前台时，延时再处理多人通话邀请
        if (ActivityStack.getInstance().getTopActivity() instanceof PaymentResultByDoctorActivity) {
            mainHandler.postDelayed(() -> {
                retryConferenceInvite(confId, password, billCode, inviter, groupId);
            }, 300L);
        } else {
            ConferenceActivity.receiveConferenceCall(context, confId, password, inviter, groupId, billCode);
        }
    }

    /**
     * Re-enters routeConferenceInvite so each delayed attempt checks the top activity again.
     */
    private void retryConferenceInvite(String confId, String password, String billCode, String inviter, String groupId) {
        routeConferenceInvite(confId, password, billCode, inviter, groupId);
    }

    /**
     * On connection the proxy is stored, and users with a getSex2() other than 0 start the
     * heartbeat with their uid and role as strings. The implicit action is resolved to an explicit
     * component because bindService rejects implicit service intents on current Android versions.
     */
    public void bindShakeService() {
        shakeServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                shakeService = ShakeAidl.ShakeAidlStub.asInterface(service);
                Logger.e("震动服务 onServiceConnected");
                // 非患者角色开启在线状态维护
                if (UserSession.getInstance().getSex2() != 0) {
                    try {
                        startOnlineMaintenance(String.valueOf(UserSession.getInstance().getUid()), String.valueOf(UserSession.getInstance().getSex2()));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Logger.e("震动服务 onServiceDisconnected");
            }
        };

        Intent intent = new Intent();
        // 设置 Service 的 Action
        intent.setAction("com.zalratec.mtyl.IShakeService");

        // 显式调用 Service
        Intent eintent = new Intent(createExplicitIntent(MyApplication.applicationContext, intent));
        MyApplication.applicationContext.bindService(eintent, shakeServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 根据隐式Intent创建显式Intent
     *
     * @param context
     * @param implicitIntent
     * @return
     */
    public Intent createExplicitIntent(Context context, Intent implicitIntent) {
        // 根据Intent创建显式Intent
        PackageManager pm = context.getPackageManager();
        // Requires exactly one matching service. It returns null for none or several; otherwise it
        // copies the implicit intent, keeping its action and extras, and sets the resolved
        // component.
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);

        if (resolveInfo == null || resolveInfo.size() != 1) {
            // 找到多个服务或找不到服务时返回 null
            return null;
        }

        // 获得 Service 的包名和类名
        // 构造 ComponentName 对象
        // 添加到新的Intent对象
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);

        return explicitIntent;
    }

    /**
     * No-op for a getSex2() of 0. Otherwise it stops vibration and unbinds; an exception, such as
     * unbinding a connection that was never bound, is only logged.
     */
    public void unbindShakeService() {
        if (UserSession.getInstance().getSex2() == 0) {
            return;
        }
        try {
            stopShake();
            MyApplication.applicationContext.unbindService(shakeServiceConnection);
            Logger.e("解绑响铃震动的服务成功");
        } catch (Exception e) {
            Logger.e("解绑震动服务出错" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 开启震动服务
     */
    public void startShake() throws RemoteException {
        // Skipped for a getSex2() of 0; otherwise it forwards to the bound service.
        if (UserSession.getInstance().getSex2() == 0) {
            return;
        }
        shakeService.startShake();
    }

    /**
     * 停止震动服务
     */
    public void stopShake() throws RemoteException {
        // Safe to call before the service connects, because a null proxy returns early.
        if (shakeService == null) {
            return;
        }
        shakeService.stopShake();
    }

    /**
     * 开启状态维护
     *
     * @param userId
     * @param userType
     * @throws RemoteException
     */
    public void startOnlineMaintenance(String userId, String userType) throws RemoteException {
        // Called from onServiceConnected once the proxy exists; the null check covers calls made
        // before then.
        if (shakeService == null)
            return;
        shakeService.startHeartbeat(userId, userType);
        Logger.e("开启在线状态维护  startMaintainOnlinState");
    }

    /**
     * 设置震动服务 mode值
     *
     * @param mode
     * @throws RemoteException
     */
    public void setShakeMode(int mode) throws RemoteException {
        // Forwards the mode value to the service's heartbeat switch.
        if (shakeService == null)
            return;
        shakeService.setHeartbeatEnabled(mode);
    }

    /**
     * 发送透传消息，并附带昵称
     */
    public void sendPassThroughMessage(String uId, String action, String nickname) {
        // The action string becomes the CMD action that onCmdMessageReceived switches on, so the
        // two must use the same names; the nickname travels as "nick_name".
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody(action);
        cmdMsg.setTo(uId);
        cmdMsg.addBody(body);
        //extension中添加的字段是留给接受方使用的
        cmdMsg.setAttribute("nick_name", nickname);

        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
        Logger.e("发送了一条透传消息 uid:" + uId + ",action:" + action + ",nickName" + nickname);
    }

    /**
     * 发送支付透传消息，并附带昵称和支付金额
     */
    public void sendPayPassThroughMessage(String uId, String action, String nickname, String payAmount) {
        // Adds "attribute_pay_amount", which dispatchUserPayment reads only for the pay-success
        // action.
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody(action);
        cmdMsg.setTo(uId);
        cmdMsg.addBody(body);
        //extension中添加的字段是留给接受方使用的
        cmdMsg.setAttribute("nick_name", nickname);
        cmdMsg.setAttribute("attribute_pay_amount", payAmount);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
        Logger.e("发送了一条透传消息 uid:" + uId + ",action:" + action + ",nickName" + nickname + ",pay_amount" + payAmount);
    }

    /**
     * 患者发起问诊请求
     */
    public void sendConsultationCmd(String uId, String action, String nickname, String consultationSubject, String patientInfo) {
        // Sets the subject, nickname and patient-info attributes that dispatchConsultRequest reads
        // on the receiving side.
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody(action);
        cmdMsg.setTo(uId);
        cmdMsg.addBody(body);
        //extension中添加的字段是留给接受方使用的
        cmdMsg.setAttribute("attribute_consultation_subject", consultationSubject);
        cmdMsg.setAttribute("nick_name", nickname);
        cmdMsg.setAttribute("attribute_consultation_patient_info", patientInfo);

        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
        Logger.e("发送了一条透传消息 uid:" + uId + ",action:" + action + ",nickName" + nickname);
    }

    /**
     * 医生发送消费金额
     */
    public void sendConsultationBillCmd(String uId, String action, String doctorInfo, String consultationSubject,
                                        String patientInfo, String billCode, String cost) {
        // Sets the five attributes dispatchConsultationNotify reads. No "nick_name" is set, so the
        // receiver's nickname falls back to "用户".
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody(action);
        cmdMsg.setTo(uId);
        cmdMsg.addBody(body);
        //extension中添加的字段是留给接受方使用的
        cmdMsg.setAttribute("attribute_consultation_subject", consultationSubject);
        cmdMsg.setAttribute("attribute_consultation_doctor_info", doctorInfo);
        cmdMsg.setAttribute("attribute_consultation_patient_info", patientInfo);
        cmdMsg.setAttribute("attribute_consultation_bill_code", billCode);
        cmdMsg.setAttribute("attribute_consultation_cost", cost);

        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
        Logger.e("发送了一条透传消息 uid:" + uId + ",action:" + action);
    }

    /**
     * Sends a text tip carrying the end marker, which the peer's onMessageReceived uses to end the
     * consult state when this user is its stored partner. Throttled by the one-second window
     * shared with the begin tip.
     */
    public void sendEndConsultTip(String uId) {
        if (System.currentTimeMillis() - lastSendTime < 1000) {
            return;
        }
        lastSendTime = System.currentTimeMillis();

        EMMessage emMessage = EMMessage.createTxtSendMessage(context.getString(R.string.end_ask_msg), uId);
        emMessage.setAttribute("attribute_consult_message_begin_or_finish", "**sample&consult&end**");
        addUserAttributes(emMessage);

        EMClient.getInstance().chatManager().sendMessage(emMessage);
        //尝试信息是否有查看病历的权限
        ChatDataStore.saveMedicalRecordAuth(emMessage);
    }

    /**
     * The consult type is 2 when the sender's getSex2() is 1, and 1 otherwise; the receiver saves
     * a consultation only for type 2.
     */
    public void sendBeginConsultTip(String uId) {
        if (System.currentTimeMillis() - lastSendTime < 1000) {
            return;
        }
        lastSendTime = System.currentTimeMillis();
        EMMessage emMessage = EMMessage.createTxtSendMessage(context.getString(R.string.begin_ask_msg), uId);
        emMessage.setAttribute("attribute_consult_message_begin_or_finish", "**sample&consult&start**");
        emMessage.setAttribute("attribute_consult_type",
                1 == UserSession.getInstance().getSex2() ? 2 : 1);
        addUserAttributes(emMessage);

        EMClient.getInstance().chatManager().sendMessage(emMessage);
        //尝试信息是否有查看病历的权限
        ChatDataStore.saveMedicalRecordAuth(emMessage);
    }

    /**
     * Sends "[表情]" as visible text with the expression id and the big-expression flag as
     * attributes.
     */
    public void sendEmojiMessage(String uId, String code) {
        EMMessage emMessage = EMMessage.createTxtSendMessage("[表情]", uId);
        emMessage.setAttribute("em_expression_id", code);
        emMessage.setAttribute("em_is_big_expression", true);
        addUserAttributes(emMessage);

        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }

    /**
     * The "msg_type" attribute tags the text as a team invitation, with the send time stamped by
     * DateUtils2 at the moment of sending.
     */
    public void sendTeamInvitation(String doctorName, String teamName, String teamInt, String teamId, String uId) {
        Logger.e(doctorName + "," + teamName + "," + teamInt + "," + teamId);
        EMMessage emMessage = EMMessage.createTxtSendMessage("邀请加入专家团队", uId);
        emMessage.setAttribute("msg_type", "attribute_msg_type_team_invitation");//约定好的字段，添加后可对消息做自定义处理
        //可以添加任意属性
        emMessage.setAttribute("attribute_team_invitation_doctor_name", doctorName);
        emMessage.setAttribute("attribute_team_invitation_team_name", teamName);
        emMessage.setAttribute("attribute_team_invitation_team_int", teamInt);
        emMessage.setAttribute("attribute_team_invitation_date", DateUtils2.getCurrentDateTime());
        emMessage.setAttribute("attribute_team_invitation_apply_expert_team_id", teamId);

        //用户的昵称和头像
        addUserAttributes(emMessage);

        EMClient.getInstance().chatManager().sendMessage(emMessage);
        //尝试信息是否有查看病历的权限
        ChatDataStore.saveMedicalRecordAuth(emMessage);
    }

    /**
     * Tags the message as a hospital medical record and passes the visit ids string through
     * unchanged.
     */
    public void sendMedicalRecordHospital(String hospitalId, String name, String visitIds, int type, String uId) {
        Logger.e(hospitalId + "," + name + "," + visitIds + "," + type);
        EMMessage emMessage = EMMessage.createTxtSendMessage("我的病历", uId);
        //可以添加任意属性，extension中添加的字段是留给接受方使用的
        emMessage.setAttribute("msg_type", "attribute_msg_type_medical_record_hospital");
        emMessage.setAttribute("attribute_medical_record_hospital_name", name);
        emMessage.setAttribute("attribute_medical_record_hospital_id", hospitalId);
        emMessage.setAttribute("attribute_medical_record_visit_ids", visitIds);
        emMessage.setAttribute("attribute_medical_record_type", type);

        //用户的昵称和头像
        addUserAttributes(emMessage);

        EMClient.getInstance().chatManager().sendMessage(emMessage);
        //尝试信息是否有查看病历的权限
        ChatDataStore.saveMedicalRecordAuth(emMessage);
    }

    /**
     * The visit id is sent combined with the hospital id as "visitId$hospitalId". Example: "V12"
     * and "H3" give "V12$H3"; if both extras are missing, Java string concatenation gives
     * "null$null". A missing type extra defaults to 0.
     */
    public void sendMedicalRecord(Intent intent, String uId) {
        int type = intent.getIntExtra("medical_record_type", 0);
        String hospitalId = intent.getStringExtra("hospital_id");
        String visitId = intent.getStringExtra("visit_id");
        String medicalNo = intent.getStringExtra("medical_no");
        String visitTime = intent.getStringExtra("visit_time");
        Logger.e(type + hospitalId + visitId + visitTime);
        EMMessage emMessage = EMMessage.createTxtSendMessage("我的病历", uId);
        //可以添加任意属性，extension中添加的字段是留给接受方使用的
        emMessage.setAttribute("msg_type", "attribute_msg_type_medical_record");
        emMessage.setAttribute("attribute_medical_record_type", type);
        emMessage.setAttribute("attribute_medical_record_hospital_id", hospitalId);
        emMessage.setAttribute("attribute_medical_record_visit_id", visitId + "$" + hospitalId);
        emMessage.setAttribute("attribute_medical_record_medical_no", medicalNo);
        emMessage.setAttribute("attribute_medical_record_visit_time", visitTime);


        //用户的昵称和头像
        addUserAttributes(emMessage);

        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }

    /**
     * Both int extras default to 0 when absent; the value read from the "uid" extra is sent as the
     * photo uid attribute.
     */
    public void sendMedicalRecordPhoto(Intent intent, String uId) {
        int mrpId = intent.getIntExtra("mrp_id", 0);
        int visitId = intent.getIntExtra("uid", 0);
        String name = intent.getStringExtra("name");
        EMMessage emMessage = EMMessage.createTxtSendMessage("我的病历", uId);
        //可以添加任意属性，extension中添加的字段是留给接受方使用的
        emMessage.setAttribute("msg_type", "attribute_msg_type_medical_record_photo");
        emMessage.setAttribute("attribute_msg_type_medical_record_photo_mrp_id", mrpId);
        emMessage.setAttribute("attribute_msg_type_medical_record_photo_name", name);
        emMessage.setAttribute("attribute_msg_type_medical_record_photo_uid", visitId);

        //用户的昵称和头像
        addUserAttributes(emMessage);

        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }

    /**
     * The nickname and avatar are read from the session when each message is built, so a profile
     * change applies only to messages sent afterwards.
     */
    public void addUserAttributes(EMMessage emMessage) {
        //用户的昵称和头像
        emMessage.setAttribute("attribute_user_nickname", UserSession.getInstance().getName2());
        emMessage.setAttribute("attribute_user_avatar", UserSession.getInstance().getHeadImage());
    }

    /**
     * 邀请入会
     */
    public void inviteToConference(ArrayList<String> selectedIMIdList, String extension, EMConference conference, String consultationOrderBillCode) {
        // Builds one extension JSON holding the current user as "inviter" and the extension
        // argument as "group_id", matching what onConferenceInvite parses. It then sends a CMD
        // invite to each selected id with a resend count of 0.
        try {
            JSONObject extenjsonObj = new JSONObject();
            extenjsonObj.put("inviter", EMClient.getInstance().getCurrentUser());
            extenjsonObj.put("group_id", extension);
            for (String imId : selectedIMIdList) {
                sendConferenceCmdInvite(imId, extenjsonObj.toString(), conference, consultationOrderBillCode, 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送会议通话的邀请消息
     *
     * @param username
     */
    private void sendConferenceInviteMessage(String username, String msg, EMConference emConference, String consultationOrderBillCode) {
        final EMConversation conversation = EMClient.getInstance().chatManager().getConversation(username,
                EMConversation.EMConversationType.Chat, true);
        final EMMessage inviteMessage = EMMessage.createTxtSendMessage("请加入会诊", username);
        inviteMessage.setAttribute("conferenceId", emConference.getConferenceId());
        inviteMessage.setAttribute("password", emConference.getPassword());
        inviteMessage.setAttribute("msg_attr_consultation_order_bill_code", consultationOrderBillCode);

        inviteMessage.setAttribute("msg_extension", msg);

        addUserAttributes(inviteMessage);//用户昵称等信息

        inviteMessage.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                EMLog.d(TAG, "Invite join conference success");
                conversation.removeMessage(inviteMessage.getMsgId());
                //发送完会议邀请通知会话窗口刷新
                EventBus.getDefault().post("refresh_list_**_&_$");
            }

            @Override
            public void onError(int error, String errorMsg) {
                EMLog.e(TAG, "Invite join conference error " + error + ", " + errorMsg);
                conversation.removeMessage(inviteMessage.getMsgId());
                //发送完会议邀请通知会话窗口刷新
                EventBus.getDefault().post("refresh_list_**_&_$");
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });

        EMClient.getInstance().chatManager().sendMessage(inviteMessage);


    }

    /**
     * Builds the CMD that onCmdMessageReceived turns into a conference invite. On a send error a
     * brand-new message is sent with the count raised by one while the count is below
     * CONFERENCE_INVITE_MAX_RESENDS, so each recipient gets at most four attempts: counts 0, 1, 2
     * and 3.
     */
    private void sendConferenceCmdInvite(String username, String msg, EMConference emConference, String consultationOrderBillCode, int resends) {
        //创建透传消息
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody("action_consultation_more_invite");
        cmdMsg.setTo(username);
        cmdMsg.addBody(body);
        //extension中添加的字段是留给接受方使用的
        cmdMsg.setAttribute("conferenceId", emConference.getConferenceId());
        cmdMsg.setAttribute("password", emConference.getPassword());
        cmdMsg.setAttribute("msg_attr_consultation_order_bill_code", consultationOrderBillCode);
        cmdMsg.setAttribute("msg_extension", msg);

        //用户的昵称和头像
        addUserAttributes(cmdMsg);

        cmdMsg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int error, String errorMsg) {
                // Example: failures at counts 0, 1 and 2 each trigger another send; a failure at
                // count 3 stops.
                if (resends < CONFERENCE_INVITE_MAX_RESENDS) {
                    sendConferenceCmdInvite(username, msg, emConference, consultationOrderBillCode, resends + 1);
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });

        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }
}

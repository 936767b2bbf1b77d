/*
 * Runs a multi-party conference in one of two modes, chosen by the is_creator extra. The creator
 * path creates and joins a conference as soon as requestRuntimePermissions runs, then invites the
 * members passed in along with the group id and bill code. The invited path shows the inviter's
 * nick with answer and refuse buttons, and answering joins using the conference id and password
 * from the intent. Both paths end in onJoined, which sets joined, starts the timer and lists
 * member names. Hang-up or back leaves the conference only if joined, and finishes the page either
 * way.
 */
package com.zalratec.mtyl.common.im.call.conference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConference;
import com.hyphenate.chat.EMConferenceMember;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.im.ImManager;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 多人会诊通话：发起人建会并邀请医生，被邀请的医生接听或拒绝后入会
 */
public class ConferenceActivity extends BaseActivity {

    /**
     * Intent extra keys shared by the static starters and the lifecycle methods.
     */
    private static final String EXTRA_IS_CREATOR = "is_creator";
    private static final String EXTRA_MEMBERS = "members";
    private static final String EXTRA_CONFERENCE_ID = "conference_id";
    private static final String EXTRA_PASSWORD = "password";
    private static final String EXTRA_INVITER = "inviter";
    private static final String EXTRA_GROUP_ID = "group_id";
    private static final String EXTRA_BILL_CODE = "bill_code";
    private static final String EXTRA_HOSPITAL_ID = "hospital_id";
    private static final String EXTRA_IN_HOSPITAL = "in_hospital";

    private TextView stateView;
    private TextView membersView;
    private Chronometer chronometer;
    private View incomingLayout;
    private Button answerButton;
    private Button refuseButton;
    private Button hangupButton;
    /**
     * True only after a successful create or join. exitConference checks it so that a conference
     * that was never entered is not exited.
     */
    private boolean joined;

    /**
     * 发起会诊并邀请医生
     *
     * @param doctorUids 被邀请医生的环信ID
     * @param billCode   会诊单号
     */
    public static void startConsultation(Context context, ArrayList<String> doctorUids, String billCode) {
        Intent intent = new Intent(context, ConferenceActivity.class);
        intent.putExtra(EXTRA_IS_CREATOR, true);
        intent.putStringArrayListExtra(EXTRA_MEMBERS, doctorUids);
        intent.putExtra(EXTRA_BILL_CODE, billCode);
        context.startActivity(intent);
    }

    /**
     * 为门诊患者发起会诊
     */
    public static void startConferenceCall(Context context, String hospitalId, String patientId) {
        startForPatient(context, hospitalId, patientId, false);
    }

    /**
     * 为住院患者发起会诊
     */
    public static void startConferenceCallInHospital(Context context, String hospitalId, String patientId) {
        startForPatient(context, hospitalId, patientId, true);
    }

    /**
     * No member list is added, so createConference skips the invitation step. The patient id
     * travels as the group id.
     */
    private static void startForPatient(Context context, String hospitalId, String patientId, boolean inHospital) {
        Intent intent = new Intent(context, ConferenceActivity.class);
        intent.putExtra(EXTRA_IS_CREATOR, true);
        intent.putExtra(EXTRA_HOSPITAL_ID, hospitalId);
        intent.putExtra(EXTRA_GROUP_ID, patientId);
        intent.putExtra(EXTRA_IN_HOSPITAL, inHospital);
        context.startActivity(intent);
    }

    /**
     * 收到会诊邀请，打开接听页
     */
    public static void receiveConferenceCall(Context context, String conferenceId, String password, String inviter,
                                             String groupId, String billCode) {
        Intent intent = new Intent(context, ConferenceActivity.class);
        intent.putExtra(EXTRA_CONFERENCE_ID, conferenceId);
        intent.putExtra(EXTRA_PASSWORD, password);
        intent.putExtra(EXTRA_INVITER, inviter);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_BILL_CODE, billCode);
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The view fields are null until this runs, and both requestRuntimePermissions and
        // initListener use them.
        setContentView(R.layout.activity_conference);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.conference_title);
        stateView = findViewById(R.id.tvConferenceState);
        membersView = findViewById(R.id.tvConferenceMembers);
        chronometer = findViewById(R.id.chronometerConference);
        incomingLayout = findViewById(R.id.llConferenceIncoming);
        answerButton = findViewById(R.id.btnConferenceAnswer);
        refuseButton = findViewById(R.id.btnConferenceRefuse);
        hangupButton = findViewById(R.id.btnConferenceHangup);
    }

    @Override
    protected void requestRuntimePermissions() {
        // A missing extra means invited mode.
        if (getIntent().getBooleanExtra(EXTRA_IS_CREATOR, false)) {
            incomingLayout.setVisibility(View.GONE);
            stateView.setText(R.string.conference_creating);
            createConference();
        } else {
            hangupButton.setVisibility(View.GONE);
            String inviter = getIntent().getStringExtra(EXTRA_INVITER);
            // The invitation text is filled with the nick that getUser2 returns for the inviter id
            // from the intent.
            stateView.setText(getString(R.string.conference_invited, ImManager.getInstance().getUser2(inviter).getNick()));
        }
    }

    @Override
    protected void initListener() {
        answerButton.setOnClickListener(v -> joinConference());
        // Refusing only closes the page; nothing has been joined, so there is nothing to leave.
        refuseButton.setOnClickListener(v -> finish());
        hangupButton.setOnClickListener(v -> exitConference());
    }

    private void createConference() {
        EMClient.getInstance().conferenceManager().createAndJoinConference("", new EMValueCallBack<EMConference>() {
            @Override
            public void onSuccess(EMConference conference) {
                // The result is handed to runOnUiThread because it updates views.
                runOnUiThread(() -> {
                    onJoined();
                    ArrayList<String> members = getIntent().getStringArrayListExtra(EXTRA_MEMBERS);
                    // Invitations go out only when a non-empty member list came in; a null group
                    // id is sent as "".
                    if (members != null && !members.isEmpty()) {
                        String groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
                        ImManager.getInstance().inviteToConference(members, groupId == null ? "" : groupId,
                                conference, getIntent().getStringExtra(EXTRA_BILL_CODE));
                        // The state text shows the count: with 3 invited doctors, the string is
                        // filled with 3.
                        stateView.setText(getString(R.string.conference_inviting, members.size()));
                    }
                });
            }

            @Override
            public void onError(int error, String errorMsg) {
                // On failure, the SDK error message replaces the state text and the page stays
                // open. joined stays false, so hang-up just closes the page.
                runOnUiThread(() -> stateView.setText(errorMsg));
            }
        });
    }

    private void joinConference() {
        // The answer and refuse row is hidden before the join result is known. If joining fails,
        // only the error text remains, and back still closes the page through exitConference.
        incomingLayout.setVisibility(View.GONE);
        EMClient.getInstance().conferenceManager().joinConference(getIntent().getStringExtra(EXTRA_CONFERENCE_ID),
                getIntent().getStringExtra(EXTRA_PASSWORD), new EMValueCallBack<EMConference>() {
                    @Override
                    public void onSuccess(EMConference conference) {
                        runOnUiThread(() -> {
                            onJoined();
                            // In invited mode, hang-up appears only after joining succeeds.
                            hangupButton.setVisibility(View.VISIBLE);
                        });
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        runOnUiThread(() -> stateView.setText(errorMsg));
                    }
                });
    }

    private void onJoined() {
        joined = true;
        stateView.setText(R.string.conference_in_progress);
        // The timer counts from now, on the elapsedRealtime clock that Chronometer uses.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        List<String> names = new ArrayList<>();
        // Names come from the SDK member list at join time and are joined with "、". This class
        // does not update them afterwards.
        for (EMConferenceMember member : EMClient.getInstance().conferenceManager().getConferenceMemberList()) {
            names.add(ImManager.getInstance().getUser2(member.memberName).getNick());
        }
        membersView.setText(TextUtils.join("、", names));
    }

    private void exitConference() {
        // The timer is stopped first so it halts even when exiting fails.
        chronometer.stop();
        if (!joined) {
            finish();
            return;
        }
        EMClient.getInstance().conferenceManager().exitConference(new EMValueCallBack<Object>() {
            @Override
            public void onSuccess(Object value) {
                runOnUiThread(() -> finish());
            }

            @Override
            public void onError(int error, String errorMsg) {
                // An exit failure is only logged, and the page closes anyway.
                Logger.e("退出会议失败：" + errorMsg);
                runOnUiThread(() -> finish());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through exitConference instead of the default, so leaving the page also leaves
        // the conference.
        exitConference();
    }
}

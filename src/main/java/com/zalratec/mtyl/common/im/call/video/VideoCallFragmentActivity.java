/*
 * Hosts a video call screen with a tab bar that swaps between the call fragment and two
 * record-list fragments built for the same userId. initData inflates the layout and finds the
 * views. requestRuntimePermissions reads the intent extras, builds the three fragments and shows
 * only the call one. initListener wires the tab bar and back button, so the views and the
 * fragments list must exist before the tab listener first fires. onTabChecked records the wanted
 * tab in selectedTab, and switchFragment moves the visible fragment from currentTab to it, while
 * onBackPressed routes back presses through the same tab change.
 */
package com.zalratec.mtyl.common.im.call.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hyphenate.chat.EMCallSession;
import com.hyphenate.chat.EMClient;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseFragmentActivity;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.specialist.ui.consult.medicalrecord.MedicalRecordListFragment;
import com.zalratec.mtyl.specialist.ui.consult.medicalrecord.OutpatientRecordFragment;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class VideoCallFragmentActivity extends BaseFragmentActivity {

    /**
     * Index into fragments (0 call, 1 OutpatientRecordFragment, 2 MedicalRecordListFragment);
     * switchFragment compares it with currentTab and only builds a transaction when the two
     * differ.
     */
    private int selectedTab = 0;//当前tab位置

    private int currentTab = 0;//当前已显示的tab位置
    /**
     * Set by onBackPressed just before it checks the call tab. While it is set, a check of either
     * record tab only clears it and leaves selectedTab unchanged; a check of the call tab also
     * clears it.
     */
    private boolean backToCommunication;//通过返回键切回通话tab的标记

    private RadioGroup tabGroup;//选项卡

    private ArrayList<Fragment> fragments;//选项卡对应的fragment

    private LinearLayout backButton;//返回键
    private TextView titleView;//title

    private VideoCallFragment callFragment;//视频通话fragment

    /**
     * Created lazily by acquireWakeLock and released in onPause; it stays null until the first
     * acquire.
     */
    private PowerManager.WakeLock wakeLock;

    @Override
    protected void initData(Bundle savedInstanceState) {
        //锁屏时显示、解除锁屏、保持并点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // 设置contentview
        setContentView(R.layout.activity_voice_call_fragment);

        backButton = findViewById(R.id.titlebar__lefticon_container);
        titleView = findViewById(R.id.tvTitle);

        //选项卡
        tabGroup = findViewById(R.id.rgMedicalRecord);

        // When the session's getSex2() is 0 the tab bar is hidden, so the call fragment is the
        // only content the UI can reach.
        if (UserSession.getInstance().getSex2() == 0) {
            tabGroup.setVisibility(View.GONE);
        }
    }


    @Override
    protected void requestRuntimePermissions() {
        //获取参数
        boolean isChaFang = getIntent().getBooleanExtra("is_cha_fang", false);
        String userId = getIntent().getStringExtra("userId");
        boolean isComingCall = getIntent().getBooleanExtra("isComingCall", false);
        // Missing extras fall back to false or 0; userId also feeds both record fragments, and
        // isChaFang also picks the title below.
        long surplusTime = getIntent().getLongExtra("surplusTime", 0);

        //选项卡中的fragment
        fragments = new ArrayList();

        //视频通话fragment
        callFragment = VideoCallFragment.newInstance(userId, isComingCall, surplusTime, isChaFang);

        OutpatientRecordFragment menzhenHistoryFragment = OutpatientRecordFragment.newInstance(userId);
        MedicalRecordListFragment hospitalHistoryFragment = MedicalRecordListFragment.newInstance(userId);

        fragments.add(callFragment);//0
        fragments.add(menzhenHistoryFragment);//1
        fragments.add(hospitalHistoryFragment);//2

        // Only the call fragment is added here; each record fragment is added the first time
        // switchFragment selects it.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.aflContent, callFragment)//显示视频通话的fragment
                .show(callFragment)
                .commit();

        // The boolean result is ignored: when audio or camera access is missing, a system request
        // is launched and setup carries on regardless.
        checkPermission();

        String ext = null;
        // Any exception from the session lookup, including a null current session, is caught and
        // leaves ext null, which skips handleExt below.
        try {
            //获取当前通话的扩展字段
            EMCallSession callSession = EMClient.getInstance().callManager().getCurrentCallSession();
            ext = callSession.getExt();
        } catch (Exception e) {
            e.printStackTrace();
        }

        titleView.setText(R.string.video_ask);//title
        // The constant-first equals gives false for a null ext. Either an ext of CHA_FANG or the
        // is_cha_fang extra swaps the title to the plain video-call text and hides the tabs;
        // otherwise R.string.video_ask stays.
        if ("CHA_FANG".equals(ext)) {
            titleView.setText("视频通话");//title

            //查房时隐藏选项卡
            tabGroup.setVisibility(View.GONE);
        }


        if (isChaFang) {
            //查房
            tabGroup.setVisibility(View.GONE);

            titleView.setText("视频通话");//title
        }

        //根据命令扩展字段进行处理
        if (!TextUtils.isEmpty(ext)) {
            callFragment.handleExt(ext);
        }

    }

    /**
     * The final check of the call tab leaves selectedTab at 0, equal to currentTab, so
     * switchFragment commits nothing and the call fragment added earlier stays visible.
     */
    @Override
    protected void initListener() {
        //返回按钮
        backButton.setOnClickListener(this::onBackClicked);

        //选项卡
        tabGroup.setOnCheckedChangeListener(this::onTabChecked);

        //选项卡默认选中
        tabGroup.check(R.id.rbCommunication);
    }


    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Maps the checked radio button to selectedTab, then always calls switchFragment. Example:
     * checking the hospital tab from the call tab sets selectedTab to 2, so switchFragment hides
     * index 0 and shows index 2. An id outside the three cases leaves selectedTab unchanged.
     */
    private void onTabChecked(RadioGroup radioGroup, int checkId) {

        switch (checkId) {
            case R.id.rbCommunication://通话
                backToCommunication = false;
                selectedTab = 0;
                break;
            case R.id.rgMenZhenHistory://门诊
                // With the back flag set, the record tab is not stored as the selection; the flag
                // is only consumed.
                if (backToCommunication) {
                    backToCommunication = false;
                } else {
                    selectedTab = 1;
                }
                break;
            case R.id.rgHospitalHistory://住院
                if (backToCommunication) {
                    backToCommunication = false;
                } else {
                    selectedTab = 2;
                }
                break;
        }

        switchFragment();//切换fragment
    }

    /**
     * Returns true below SDK 23 or when both RECORD_AUDIO and CAMERA are held. Otherwise it
     * requests only the missing ones with request code 1 and returns false before the user
     * answers.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionToRequest = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionToRequest.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionToRequest.add(Manifest.permission.CAMERA);
            }
            if (permissionToRequest.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissionToRequest.toArray(new String[permissionToRequest.size()]),
                        1);
                return false;
            }
        }
        return true;
    }

    /**
     * Hides the fragment at currentTab, adds the target to aflContent if it is not yet added,
     * shows it and commits. Hidden fragments stay added, so switching back keeps their state.
     * currentTab is updated even when no transaction was needed.
     */
    private void switchFragment() {
        if (currentTab != selectedTab) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments.get(currentTab));
            if (!fragments.get(selectedTab).isAdded()) {
                trx.add(R.id.aflContent, fragments.get(selectedTab));
            }
            trx.show(fragments.get(selectedTab)).commit();
        }
        currentTab = selectedTab;
    }


    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Forwards the system's leave hint, sent when the user navigates away (for example with
        // Home), to the call fragment.
        callFragment.onActivityUserLeaveHint();
    }

    @Override
    public void onBackPressed() {

        // On a record tab, back returns to the call tab instead of leaving. Checking
        // rbCommunication runs onTabChecked, which clears the flag and sets selectedTab to 0.
        if (selectedTab != 0) {
            backToCommunication = true;
            tabGroup.check(R.id.rbCommunication);
            return;
        }
        // On the call tab the activity is never finished directly: only confirming the dialog
        // calls endCall, and cancel just dismisses it.
        new AlertDialog.Builder(this)
                .setTitle("确定中断并退出吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callFragment.endCall();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取电源锁，唤醒屏幕并保持常亮
     */
    @SuppressLint("InvalidWakeLockTag")
    @SuppressWarnings({"deprecation", "unused"})
    protected void acquireWakeLock() {
        // The lock is built once and reused; every call acquires it again without a timeout until
        // onPause releases it.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(this.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Loneworker - FULL WAKE LOCK");
        }
        wakeLock.acquire();
    }

    /**
     * Disables the keyguard through a KeyguardLock created with an empty tag, then logs at error
     * level.
     */
    private void unlockScreen() {
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("");
        kl.disableKeyguard();

        Logger.e("突破锁屏");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guarded because wakeLock exists only after acquireWakeLock has run.
        if (wakeLock != null) {
            wakeLock.release();
        }
    }


}

/*
 * Hosts a voice call screen with a tab bar that swaps between the call fragment and two
 * record-list fragments built for the intent's userId. initData inflates the layout, sets the
 * title and finds the views. requestRuntimePermissions builds all three fragments and adds them at
 * once, with the two record ones hidden. initListener wires the back button and tab bar.
 * selectedTab holds the wanted tab and currentTab the shown one, and switchFragment moves the
 * visible fragment between them. Only RECORD_AUDIO is requested. Back on a record tab returns to
 * the call tab, while back on the call tab asks before ending the call.
 */
package com.zalratec.mtyl.common.im.call.voice;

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
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseFragmentActivity;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.specialist.ui.consult.medicalrecord.MedicalRecordListFragment;
import com.zalratec.mtyl.specialist.ui.consult.medicalrecord.OutpatientRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class VoiceCallFragmentActivity extends BaseFragmentActivity {
    /**
     * Index into fragments (0 call, 1 OutpatientRecordFragment, 2 MedicalRecordListFragment), set
     * by the tab listener before switchFragment runs.
     */
    private int selectedTab = 0;//当前tab位置
    /**
     * Index of the fragment actually shown; switchFragment hides it and then sets it to
     * selectedTab.
     */
    private int currentTab = 0;
    /**
     * Created lazily by acquireWakeLock and released in onPause when present.
     */
    private PowerManager.WakeLock wakeLock;
    private PowerManager.WakeLock spareWakeLock;

    private ArrayList<Fragment> fragments;

    private LinearLayout backButton;

    private VoiceCallFragment callFragment;

    private RadioGroup tabGroup;

    @Override
    protected void initData(Bundle savedInstanceState) {
        //锁屏时显示、解除锁屏、保持并点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // 设置contentview
        setContentView(R.layout.activity_voice_call_fragment);

        backButton = findViewById(R.id.titlebar__lefticon_container);
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.voice_ask));

        //选项卡
        tabGroup = findViewById(R.id.rgMedicalRecord);

        // When the session's getSex2() is 0 the tab bar is hidden, leaving the call fragment as
        // the only content the UI can reach.
        if (UserSession.getInstance().getSex2() ==0){
            tabGroup.setVisibility(View.GONE);
        }


    }


    @Override

    protected void requestRuntimePermissions() {
        //获取参数
        String userId = getIntent().getStringExtra("userId");

        // isComingCall falls back to false and surplusTime to 0 when the extras are absent; userId
        // goes unchanged to all three fragments.
        callFragment = VoiceCallFragment.newInstance(userId,
                getIntent().getBooleanExtra("isComingCall", false),
                getIntent().getLongExtra("surplusTime", 0));

        OutpatientRecordFragment menzhenHistoryFragment = OutpatientRecordFragment.newInstance(userId);
        MedicalRecordListFragment hospitalHistoryFragment = MedicalRecordListFragment.newInstance(userId);

        fragments = new ArrayList<>();
        fragments.add(callFragment);
        fragments.add(menzhenHistoryFragment);
        fragments.add(hospitalHistoryFragment);

        // All three fragments are added in one transaction with the record ones hidden, so a later
        // tab switch normally only hides and shows. switchFragment still adds a fragment that is
        // not yet added.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.aflContent, callFragment)
                .add(R.id.aflContent, menzhenHistoryFragment)
                .add(R.id.aflContent, hospitalHistoryFragment)
                .hide(menzhenHistoryFragment)
                .hide(hospitalHistoryFragment)
                .show(callFragment).commit();

        // The result is ignored: if RECORD_AUDIO is missing, a request is launched and setup
        // continues.
        checkPermission();
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Checking the call tab only sets selectedTab to 0; backToCommunication is cleared by
        // onBackPressed after check returns. For either record tab, a set flag is consumed instead
        // of changing selectedTab.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbCommunication://通话的fragment
                        selectedTab = 0;
                        break;
                    case R.id.rgMenZhenHistory://门诊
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
                switchFragment();
            }
        });

        // selectedTab and currentTab are both 0 here, so the resulting switchFragment commits
        // nothing and the call fragment shown earlier stays visible; fragments must already be
        // built.
        tabGroup.check(R.id.rbCommunication);
    }

    /**
     * Returns true below SDK 23 or when RECORD_AUDIO is held. Otherwise it starts a request for it
     * with request code 1 and returns false before the user answers.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionToRequest = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionToRequest.add(Manifest.permission.RECORD_AUDIO);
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
     * Example: from currentTab 1 with selectedTab 0, it hides the outpatient fragment, skips the
     * add because the call fragment is already added, shows it and commits, then sets currentTab
     * to 0. With equal indices nothing is committed.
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


    /**
     * Set only by onBackPressed while it switches back to the call tab, and cleared once that switch returns.
     */
    private boolean backToCommunication;//通过返回键切回通话tab的标记

    @Override
    public void onBackPressed() {
        // On a record tab, back only returns to the call tab: check runs the tab listener, which
        // sets selectedTab to 0 and switches fragments, and the flag is cleared once it returns.
        if (selectedTab != 0) {
            backToCommunication = true;
            tabGroup.check(R.id.rbCommunication);
            backToCommunication = false;
            return;
        }
        // On the call tab nothing finishes the activity directly: confirming calls endCall, and
        // cancel only dismisses the dialog.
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
        // Built once with FULL_WAKE_LOCK and ACQUIRE_CAUSES_WAKEUP, so acquiring also turns the
        // screen on. Each call acquires again with no timeout until onPause releases it.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(this.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Loneworker - FULL WAKE LOCK");
        }
        wakeLock.acquire();
    }

    /**
     * Disables the keyguard through a KeyguardLock created with the tag TAG.
     */
    private void unlockScreen() {
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("TAG");
        kl.disableKeyguard();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guarded because the lock exists only after acquireWakeLock has run.
        if (wakeLock != null) {
            wakeLock.release();
        }
    }
}

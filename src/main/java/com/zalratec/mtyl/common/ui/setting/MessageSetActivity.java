/*
 * Provides message settings. Sound and vibration alerts are read from and written to ImManager
 * straight away, on each toggle. For provider accounts a consultation section is shown as well. It
 * is seeded from the cached doctor info, and each toggle sends an update request to the server. On
 * success the cached doctor info is changed, so the screen shows the same state when it is opened
 * again.
 */
package com.zalratec.mtyl.common.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.LoginSuccessBean;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 消息设置
 */
public class MessageSetActivity extends BaseSwipeActivity {
    private CheckBox soundHintBox;
    private CheckBox shakeHintBox;
    private CheckBox consultBox;
    private CheckBox consultationBox;
    /**
     * Only set when AppHelper.isProvider() is true; the consultation handlers write to it on
     * success.
     */
    LoginSuccessBean.InfoEntity.UserEntity.DoctorInfoEntity doctorInfo;
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_set);

        soundHintBox = (CheckBox) findViewById(R.id.cbSoundHint);
        shakeHintBox = (CheckBox) findViewById(R.id.cbShakeHint);
        consultBox = (CheckBox) findViewById(R.id.cbConsult_ConsultSet);
        consultationBox = (CheckBox) findViewById(R.id.cbConsultation_ConsultSet);
        TextView titleView = findViewById(R.id.title);
        titleView.setText(getString(R.string.message_set));
        // The consultation section is only made visible for provider accounts.
        if (AppHelper.isProvider()) {
            findViewById(R.id.llConsultSet).setVisibility(View.VISIBLE);
            doctorInfo = UserSession.getInstance().getLoginInfo().getInfo().getUser().getDoctor_info();
            // A flag value of 1 means on; any other value leaves the box unchecked.
            consultBox.setChecked(doctorInfo.getConsulting_service() == 1);
            consultationBox.setChecked(doctorInfo.getConsulting_group_service() == 1);
        }
    }

    @Override
    protected void requestRuntimePermissions() {
        /*新消息到来时是否振动*/
        boolean isVibrate = ImManager.getInstance().isVibrateEnabled();
        /*新消息到来时是否有声音提醒*/
        boolean isSound = ImManager.getInstance().isSoundEnabled();

        // These boxes are set here, and their listeners are attached in initListener. If this runs
        // first, restoring the state does not write it back.
        shakeHintBox.setChecked(isVibrate);
        soundHintBox.setChecked(isSound);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each change is handed to ImManager at once; there is no save step.
        shakeHintBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ImManager.getInstance().setVibrateEnabled(isChecked);
            }
        });

        soundHintBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ImManager.getInstance().setSoundEnabled(isChecked);
            }
        });
        // Checking or unchecking sends a request to the server. The box keeps its new state even
        // if the server rejects it; only a toast reports the failure.
        consultBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateConsultService(isChecked);
            }
        });
        consultationBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateGroupConsult(isChecked);
            }
        });
    }

    private void updateGroupConsult(boolean isOpne) {
                // Sends null in the individual-consult slot and "1" or "0" in the group slot, so
                // only the group setting is given a value.
                ApiClient.getInstance().getApiService().updateConsultSettings(String.valueOf(UserSession.getInstance().getUid()), null,(isOpne ? "1" : "0")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object bean) {
                        handleResponse((ResponseBaseBean) bean);
                    }

                    public void handleResponse(ResponseBaseBean bean) {
                        if (bean.getResult() == 200) {
                            DisplayUtils.showLastToast(context,bean.getInfo());
                            // Keeps the cached login info in step with the server, so initData
                            // shows the new state next time.
                            doctorInfo.setConsulting_group_service(isOpne ? 1 : 0);
                        } else {
                            DisplayUtils.showLastToast(context, bean.getError());
                        }
                    }
                });
    }

    private void updateConsultService(boolean isOpne) {
                // Mirrors updateGroupConsult: the individual flag is sent as "1" or "0", and the
                // group slot is null.
                ApiClient.getInstance().getApiService().updateConsultSettings(String.valueOf(UserSession.getInstance().getUid()),(isOpne ? "1" : "0"), null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object bean) {
                        handleResponse((ResponseBaseBean) bean);
                    }

                    public void handleResponse(ResponseBaseBean bean) {
                        if (bean.getResult() == 200) {
                            DisplayUtils.showLastToast(context,bean.getInfo());
                            doctorInfo.setConsulting_service(isOpne ? 1 : 0);
                        } else {
                            DisplayUtils.showLastToast(context, bean.getError());
                        }
                    }
                });
    }
}

/*
 * Lets the user pick online (1), busy (2) or offline (0) and sends the choice to the server with
 * the user's uid and getSex2 value. Only a 200 reply changes local state: the session, a
 * preference whose key depends on getSex2, and an EventBus post. After that the screen returns
 * RESULT_OK and closes.
 */
package com.zalratec.mtyl.specialist.ui.me;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.UpdateOnlineStateBean;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 切换在线状态：在线、忙碌、离线。服务器接受后记入会话与偏好，发出状态变更事件，回到"我的"。
 */
public class ChangeOnlineStateActivity extends BaseActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_online_state);
        ((TextView) findViewById(R.id.tvTitle)).setText("在线状态");
    }

    @Override
    protected void requestRuntimePermissions() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.allBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tvOnline).setOnClickListener(v -> changeState(1));
        findViewById(R.id.tvBusy).setOnClickListener(v -> changeState(2));
        findViewById(R.id.tvOffline).setOnClickListener(v -> changeState(0));
    }

    /**
     * Shows the loading indicator on each tap; onNext dismisses it before checking the result, so
     * a non-200 reply hides it too.
     */
    private void changeState(int state) {
        showLoading();
        UserSession session = UserSession.getInstance();
        ApiClient.getInstance().getApiService().updateOnlineState(new UpdateOnlineStateBean(state, session.getUid(), session.getSex2()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<ResponseBaseBean>() {
                    @Override
                    public void onNext(ResponseBaseBean response) {
                        dismissLoading();
                        if (response.getResult() != 200) {
                            // A non-200 reply goes to the observer's onError with the server's
                            // error text, and nothing is saved.
                            onError(new Throwable(response.getError()));
                            return;
                        }
                        session.setUserType(state);
                        PreferenceStore.getPreferences(context)
                                .put(session.getSex2() == 1 ? "online_state_doctor" : "online_state_specialist", state);
                        // The event is built with getSex2 first and the state second, the opposite
                        // order from the request, which puts state first and getSex2 last.
                        EventBus.getDefault().post(new UpdateOnlineStateBean(session.getSex2(), state));
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }
}

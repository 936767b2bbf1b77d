/*
 * Provides a screen for changing the user's nickname. On confirm, the trimmed input is sent to the
 * server together with the user id. Only a response result of 200 updates the local session and
 * the push-notification nickname and closes the screen. Any other result shows the server's error
 * text.
 */
package com.zalratec.mtyl.common.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.UpdateNicknameInfoBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The layout is expected to bind a click handler to confirmUpdateNickname, because no listener for
 * it is set here.
 */
public class ChangeNicknameActivity extends BaseSwipeActivity {
    private EditText nicknameInput;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set first, because the findViewById calls below return null before it
        // is inflated.
        setContentView(R.layout.activity_change_nickname);
        nicknameInput = findViewById(R.id.etNickname_ChangeNickname);
        TextView titleView = findViewById(R.id.title);
        titleView.setText(R.string.upate_nickname);
    }

    @Override
    protected void requestRuntimePermissions() {
        // Shows the current name as a hint rather than as text, so the field starts empty and a
        // blank submit is rejected.
        nicknameInput.setHint(UserSession.getInstance().getName2());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void confirmUpdateNickname(View v) {
        // Trimming makes input made only of spaces count as empty, so it is caught by the check
        // below.
        final String nickname = nicknameInput.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            DisplayUtils.showShortToastQuietly(context, R.string.input_nickname);
            return;
        }
        // The loading indicator stays up until the response handler dismisses it.
        showLoading();
        UpdateNicknameInfoBean bean = new UpdateNicknameInfoBean(nickname, String.valueOf(UserSession.getInstance().getUid()));
        ApiClient.getInstance().getApiService().updateNickname(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object bean) {
                        handleResponse((ResponseBaseBean) bean);
                    }

                    public void handleResponse(ResponseBaseBean bean) {
                        // Dismisses the indicator first, so it closes whatever the result.
                        dismissLoading();
                        if (200 == bean.getResult()) {
                            // The local session, the push nickname and the screen are only changed
                            // after a 200 result, so a failed request leaves the old name
                            // everywhere.
                            UserSession.getInstance().setNickname(nickname);
                            DisplayUtils.showLastToast(context, bean.getInfo());
                            EMClient.getInstance().pushManager().updatePushNickname(nickname);
                            onBackPressed();
                        } else {
                            DisplayUtils.showLastToast(context, bean.getError());
                        }
                    }
                });
    }
}

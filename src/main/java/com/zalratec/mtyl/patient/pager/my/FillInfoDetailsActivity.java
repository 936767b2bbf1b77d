/*
 * Edits one personal profile field on a single text screen, picked by the integer "type" extra.
 * initViews stores that type in infoType and sets the matching hint and warning tip. The save
 * button calls commit, which trims and checks the input, copies it into the matching FillUserInfo
 * setter along with the session uid, and posts the bean through fillUserInfo. ID card numbers take
 * a longer path: checkIdCard asks the server whether the number is free, checks its format
 * locally, and only then posts. A reply with result 200 shows a success toast and closes the
 * screen.
 */
package com.zalratec.mtyl.patient.pager.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.FillUserInfo;
import com.zalratec.mtyl.common.bean.RegisterInfoAvailableBean;
import com.zalratec.mtyl.common.bean.UserCenterInfo;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.ValidateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FillInfoDetailsActivity extends BaseSwipeActivity {

    /**
     * Set from the "type" extra in initViews. A missing extra gives 0, which matches no case, so
     * no hint is set and commit posts a bean holding only the uid.
     */
    private int infoType;
    private EditText inputEdit;

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.personal);
        TextView saveTv = findViewById(R.id.tv_choose);
        LinearLayout linearLayout = findViewById(R.id.ll_base_phaber);
        linearLayout.setVisibility(View.VISIBLE);
        saveTv.setText("保存");
        // Nothing is sent until the user taps save, which runs commit.
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
        inputEdit = findViewById(R.id.et_input);
        TextView tipTv = findViewById(R.id.tv_tips);

        Intent intent = getIntent();
        infoType = intent.getIntExtra("type", 0);
        //1.昵称 2.真实姓名 3.身份证号 4.单位名称 5.职业
        switch (infoType) {
            case 1:
                inputEdit.setHint("请输入昵称");
                break;
            // Type 2 sets no hint, only the tip warning that the name cannot be changed after
            // saving.
            case 2:
                tipTv.setText("请正确输入您的姓名，保存后不支持修改");
                tipTv.setVisibility(View.VISIBLE);
                break;
            case 3:
                inputEdit.setHint("请输入身份证号");
                tipTv.setText("请正确输入您的身份证号，保存后不支持修改");
                tipTv.setVisibility(View.VISIBLE);
                break;
            case 4:
                inputEdit.setHint("请输入单位名称");
                break;
            case 5:
                inputEdit.setHint("请输入您的职业");
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info_fill);
        initViews();
    }

    /**
     * Validates the trimmed input, fills the one field that infoType selects, and posts the
     * request; for type 3 the post is left to checkIdCard.
     */
    private void commit() {
        FillUserInfo info = new FillUserInfo();
        // Trimming first means input made only of spaces counts as empty and stops at the toast
        // below.
        String inputText = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(inputText)) {
            Toast.makeText(this, "输入信息不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        // The uid is joined to an empty string to make the String the bean takes. It is set before
        // the switch because the same bean is passed on to checkIdCard.
        info.setUid("" + UserSession.getInstance().getUid());

        switch (infoType) {
            case 1:
                info.setNickname(inputText);
                break;
            case 2:
                info.setName(inputText);
                break;
            case 3:
                // Only 18-character input reaches the server check; any other length shows the
                // invalid-number toast and stops at the type 3 early return below.
                if (inputText.length() == 18) {
                    checkIdCard(info, inputText);
                } else {
                    Toast.makeText(this, R.string.idcard_disable, Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
                info.setPatient_company(inputText);
                break;
            case 5:
                info.setPatient_profession(inputText);
                break;
        }
        if (infoType == 3) return;
        // Runs on the io scheduler, and the reply is handled on the main thread so the toast and
        // finish touch the UI safely.
        ApiClient.getInstance().getApiService().fillUserInfo(info).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    private String pendingText;

                    // Only result 200 shows the success toast and closes the screen; any other
                    // result leaves the screen open with no message.
                    public void handleCommitResult(UserCenterInfo info) {
                        if (200 == info.getResult()) {
                            DisplayUtils.showLastToast(context, "提交信息成功！");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        AppHelper.showNetworkError(context, e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleCommitResult((UserCenterInfo) o);
                    }
                });
    }

    /**
     * Handles the ID card in three steps: a server availability check, then the local format check
     * with ValidateUtils, then the same fillUserInfo post as commit. The loading indicator shown
     * here is dismissed as soon as the availability reply arrives.
     */
    private void checkIdCard(FillUserInfo info, String cardId) {
        showLoading();
        ApiClient.getInstance().getApiService().checkIdCardAvailable(cardId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    public void handleAvailability(RegisterInfoAvailableBean infoAvailableBean) {
                        dismissLoading();
                        // Result 200 only means the query succeeded, and isAvailable says whether
                        // the number is still free. A non-200 result shows the server's error text
                        // instead.
                        if (200 == infoAvailableBean.getResult()) {
                            if (infoAvailableBean.isAvailable()) {
                                // The local format check runs only after the server reports the
                                // number free, so an 18-character number with a bad format still
                                // costs one request.
                                if (!ValidateUtils.isValidIdCard(cardId)) {
                                    DisplayUtils.showCenteredShortToast(context, R.string.idcard_disable);
                                    return;
                                }
                                // The ID number goes into the bean only here, after both checks
                                // pass, so a rejected number is never posted.
                                info.setIdcard(cardId);
                                ApiClient.getInstance().getApiService().fillUserInfo(info).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new TokenObserver() {
                                            private String pendingText;

                                            public void handleCommitResult(UserCenterInfo info) {
                                                if (200 == info.getResult()) {
                                                    DisplayUtils.showLastToast(context, "提交信息成功！");
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                dismissLoading();
                                                AppHelper.showNetworkError(context, e);
                                            }

                                            @Override
                                            public void onNext(Object o) {
                                                handleCommitResult((UserCenterInfo) o);
                                            }
                                        });
                            } else {
                                // The number is already taken: the not-available message is shown
                                // and nothing is posted.
                                DisplayUtils.showCenteredShortToast(context, getString(R.string.idcard_no_available));
                            }
                        } else {
                            DisplayUtils.showLastToast(context, infoAvailableBean.getError());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleAvailability((RegisterInfoAvailableBean) o);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void requestRuntimePermissions() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.img_base_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}

/*
 * Collects a famous-doctor help request made of an illness description, a phone number and help
 * details, with optional voice input into the description. On submit, the three trimmed fields are
 * checked for emptiness and the description and phone for emoji. Input that passes is wrapped in a
 * SpecialHelpInfoEntity with the session uid and posted through the API service. A result of 200
 * opens the result screen with the response info as the bill code.
 */
package com.zalratec.mtyl.patient.pager.home.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.SpeechManager;
import com.zalratec.mtyl.patient.bean.SpecialHelpInfoEntity;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.ValidateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 找明医
 */
public class SpecialHelpByDoctorActivity extends BaseSwipeActivity{

    // 病例描述文本框
    private EditText illnessDescribeEdit;
    // 手机号码输入框
    private EditText phoneEdit;
    // 求助事项输入框
    private EditText helpDetailsEdit;
    // 语音输入
    private ImageView voiceInputButton;

    @Override
    protected void requestRuntimePermissions() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Set before the lookups below; the EditText fields found here are read later by the
        // submit and voice handlers.
        setContentView(R.layout.activity_help_describe);
        phoneEdit = findViewById(R.id.etTelPhone);
        illnessDescribeEdit = findViewById(R.id.etIllnessDescribe);
        ((TextView)findViewById(R.id.title_tv)).setText(R.string.famous_doctor_help);
        voiceInputButton = findViewById(R.id.ivInputVoice_Help );
        helpDetailsEdit = findViewById(R.id.etHelpDetails_help);

    }

    @Override
    protected void initListener() {
        findViewById(R.id.imageViewBack).setOnClickListener(view -> goBack(view));
        findViewById(R.id.btnCommit_Help).setOnClickListener(view -> submitHelpRequest(view));
        // voiceInputButton comes from initData, so this must run after it.
        voiceInputButton.setOnClickListener(view -> openVoiceInput(view));
    }

    /**
     * 返回
     */
    private void goBack(View view){
        onBackPressed();
    }

    /**
     * 提交求助请求
     */
    private void submitHelpRequest(View view){
        // Trimming makes whitespace-only input count as empty: "   " becomes "" and the check
        // below shows the no_information toast.
        String illnessDescribe = illnessDescribeEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String helpDetails = helpDetailsEdit.getText().toString().trim();

        if(TextUtils.isEmpty(illnessDescribe) || TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(helpDetails)){
            DisplayUtils.showLastToast(context, getString(R.string.no_information));
            return;
        }
        // A hit shows a toast and nothing is sent; the fields keep their text so the user can
        // correct it.
        if(ValidateUtils.containsEmoji(illnessDescribe) || ValidateUtils.containsEmoji(phone)){
            DisplayUtils.showLastToast(context, getString(R.string.please_do_not_enter_illegal_characters));
        }else {
            submitRequest(illnessDescribe, phone, helpDetails);
        }
    }

    /**
     * 语音输入
     */
    private void openVoiceInput(View view){
        // Only the description field is handed to the recognizer; the phone and details fields are
        // not passed.
        SpeechManager.getInstance().startRecognition(context,true,illnessDescribeEdit, null);
    }

    /**
     * 提交求助信息
     */
    private void submitRequest(String illnessDescribe, String phone, String helpDetails){
        // The fixed "200" goes in as the second constructor argument and the uid comes from the
        // current UserSession; the other values are the checked form input.
        SpecialHelpInfoEntity infoEntity = new SpecialHelpInfoEntity(illnessDescribe, "200",
                phone, UserSession.getInstance().getUid(), helpDetails);

        showLoading();

        // The request runs on the RxJava io scheduler and callbacks arrive on the Android main
        // thread, which lets handleResult start an activity.
        ApiClient.getInstance().getApiService().submitSpecialHelp(infoEntity)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver< ResponseDataBaseBean<String>>(){
                    @Override
                    public void onNext(ResponseDataBaseBean<String> stringResponseDataBaseBean) {
                        // onNext only forwards, so ResponseObserver's own handleResult runs first
                        // via super, then the success check below.
                        handleResult(stringResponseDataBaseBean);
                    }

                    @Override
                    public void handleResult(ResponseDataBaseBean<String> responseDataBaseBean) {
                        super.handleResult(responseDataBaseBean);

                        // Only a result of exactly 200 opens the result screen; any other value
                        // does nothing more here.
                        if(200 == responseDataBaseBean.getResult()){
                            Intent intent = new Intent(context, SpecialHelpResultActivity.class);
                            // The response info is passed on as the bill code. A non-String info
                            // would throw here.
                            intent.putExtra("bill_code", responseDataBaseBean.getInfo());
                            // 开启结果页面
                            startActivity(intent,true);
                        }
                    }
                });
    }
}

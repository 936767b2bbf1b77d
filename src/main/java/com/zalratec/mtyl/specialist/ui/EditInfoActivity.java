/*
 * Collects a line of text, typed or entered through the shared speech-input helper, and hands it
 * back to the calling screen. The launch extra "info" is either shown as a hint or pre-filled for
 * editing, and "GAO_ZHI" picks the mode. In remote mode the text is sent to the server together
 * with the id of the TeachLiveBean passed as "data", and the page closes with RESULT_OK only after
 * a 200 result. Otherwise the text is returned directly in an "info" extra.
 */
package com.zalratec.mtyl.specialist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.uitls.SpeechManager;
import com.zalratec.mtyl.specialist.bean.TeachLiveBean;
import com.zalratec.mtyl.specialist.bean.TeachLiveUpdateNoticeInfoEntity;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 专家编辑信息页面
 */
public class EditInfoActivity extends BaseSwipeActivity{

    private LinearLayout backLayout;
    //底部语音输入按钮
    private ImageView voiceInputButton;
    //文本输入框
    private EditText inputEditText;
    /**
     * True when the launch extra "GAO_ZHI" is set; decides whether confirm posts the text to the
     * server or returns it to the caller.
     */
    private boolean updateRemotely;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_info);
        backLayout = (LinearLayout) findViewById(R.id.title_back);
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        inputEditText = (EditText) findViewById(R.id.etInfo);
        titleText.setText(getString(R.string.edit1));
        voiceInputButton = (ImageView) findViewById(R.id.imgBtn);
    }

    @Override
    protected void requestRuntimePermissions() {
        // Reads the launch extras here and uses inputEditText, so the view lookups in initData
        // must already have run.
        String getinfo = getIntent().getStringExtra("info");
        updateRemotely = getIntent().getBooleanExtra("GAO_ZHI", false);
        // Two cases show "info" only as a hint with an empty box: "info" equals the R.string.edit
        // text, or remote mode. In every other case it is pre-filled as editable text. For
        // example, "info" = "abc" sets the text to "abc" and puts the cursor at index 3, the end.
        if(getString(R.string.edit).equals(getinfo)){
            inputEditText.setHint(getinfo+"，"+"或点击右下角图标使用语音输入" );
        }else if(updateRemotely){
            inputEditText.setHint(getinfo+"，"+"或点击右下角图标使用语音输入" );
        }else{
            inputEditText.setText(getinfo);
            inputEditText.setSelection(inputEditText.getText().length());
        }
    }

    @Override
    protected void initListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        voiceInputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the input box to the SpeechManager singleton; the flag true and the null
                // argument are passed unchanged.
                SpeechManager.getInstance().startRecognition(context, true, inputEditText, null);
            }
        });
    }

    public void confirm(View v){
        String str = inputEditText.getText().toString();
        // Only a zero-length string is rejected; text made only of spaces passes.
        if(str.isEmpty()){
            DisplayUtils.showCenteredShortToast(context,"输入为空");
            return;
        }
        if(updateRemotely){
            showLoading();
            // Remote mode needs a TeachLiveBean under "data"; its id tells the server which notice
            // to update.
            TeachLiveBean bean = (TeachLiveBean) getIntent().getSerializableExtra("data");
            ApiClient.getInstance().getApiService().updateTeachLiveNoticeInfo(new TeachLiveUpdateNoticeInfoEntity(bean.getId(), inputEditText.getText().toString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver(){
                        @Override
                        public void onNext(Object data) {
                            handleResult((ResponseDataBaseBean) data);
                        }

                        @Override
                        public void handleResult(ResponseDataBaseBean data) {
                            super.handleResult(data);
                            // Any other result code leaves the page open after the base handler
                            // has run.
                            if(data.getResult() == 200){
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                onBackPressed();
                            }
                        }
                    });
        }else{
            Intent intent = new Intent();
            // The caller gets the text back under the same "info" key it used to pass the starting
            // value.
            intent.putExtra("info", inputEditText.getText().toString());
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }
}

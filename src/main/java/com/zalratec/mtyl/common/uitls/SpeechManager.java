/*
 * Wraps an iFlytek speech singleton for two jobs: cloud text-to-speech through one
 * SpeechSynthesizer, and recognition through a dialog whose text is inserted at an EditText's
 * caret and passed to a per-call callback. init must run before speak, stopSpeaking or release,
 * because it creates the synthesizer they use; startRecognition does not need it. Recognition
 * first checks the record-audio permission and shows nothing if a request had to be made. Each
 * JSON result is flattened by parseRecognizedText before insertText places it.
 */
package com.zalratec.mtyl.common.uitls;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SpeechManager {

    /**
     * Static, so the context from the latest init call is shared by every reference; it is only
     * handed to the synthesizer.
     */
    private static Context appContext;
    /**
     * Read and written only through getCallback and setCallback; startRecognition reports to its
     * own callback parameter, not to this field.
     */
    private SpeechCallback callback;
    /**
     * Null until init runs.
     */
    private SpeechSynthesizer synthesizer;
    private static SpeechManager instance;

    /**
     * Each call creates a new synthesizer and replaces the field; returns this so it can be
     * chained after getInstance().
     */
    public SpeechManager init(Context context) {
        appContext = context;
        synthesizer = SpeechSynthesizer.createSynthesizer(appContext, initListener);
        return this;
    }

    private SpeechManager() {
    }

    public static SpeechManager getInstance() {
        if (instance == null) {
            synchronized (SpeechManager.class) {
                if (instance == null) {
                    instance = new SpeechManager();
                }
            }
        }
        return instance;
    }

    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // A failed init is only logged; callers are not told.
            if (code != ErrorCode.SUCCESS) {
                Logger.e("科大讯飞 初始化失败");
            }
        }
    };

    private InitListener recognizerInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                Logger.e("科大讯飞 初始化失败");
            }
        }
    };

    /**
     * Returns true when recording may start. On API 23 and above without RECORD_AUDIO, it requests
     * that permission with request code 1 and returns false, so the caller must try again after
     * the user answers. That path casts context to Activity.
     */
    public boolean checkRecordPermission(Context context) {

        // 为了兼容android 6.0 动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }

            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions((Activity) context,
                        permissions.toArray(new String[permissions.size()]), 1);
                return false;
            }
        }
        return true;

    }

    /**
     * useMutex sets asr_ptt to "1" when true and "0" otherwise. A new dialog is built on each
     * call.
     */
    public void startRecognition(Context context, boolean useMutex, EditText editText, SpeechCallback callback) {
        if (!checkRecordPermission(context)) {
            return;
        }
        // 1.初始化讯飞语音对象
        //1.创建 RecognizerDialog 对象
        RecognizerDialog mDialog = new RecognizerDialog(context, recognizerInitListener);
        //2.设置参数
        mDialog.setParameter(SpeechConstant.PARAMS, null);
        if (useMutex) {
            mDialog.setParameter("asr_ptt", "1");
        } else {
            mDialog.setParameter("asr_ptt", "0");
        }

        // 设置语音前端点: 静音超时时间，即用户多长时间不说话则当做超时处理
        mDialog.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mDialog.setParameter(SpeechConstant.VAD_EOS, "2000");
        //3.设置回调接口
        mDialog.setListener(new RecognizerDialogListener() {
            // The boolean is not read, so every result the dialog delivers is parsed, inserted and
            // forwarded.
            public void onResult(com.iflytek.cloud.RecognizerResult recognizerResult, boolean b) {
                String text = parseRecognizedText(recognizerResult.getResultString());
                insertText(editText, text);
                if (callback != null) {
                    callback.onRecognizeResult(text);
                }
            }

            public void onError(SpeechError speechError) {

                int errorCode = speechError.getErrorCode();
                DisplayUtils.showLastToast(context, "发生错误：" + errorCode);
                if (callback != null) {
                    callback.onRecognizeError(speechError.getErrorCode());
                }
            }
        });
        //4.显示dialog，接收语音输入
        mDialog.show();
    }

    /**
     * Setting PARAMS to null first clears earlier parameters, so each call starts from the same
     * cloud voice, speed, pitch and volume.
     */
    public void speak(String text) {
        //合成参数设置
        synthesizer.setParameter(SpeechConstant.PARAMS, null);
        //设置使用云端引擎
        synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
        synthesizer.setParameter(SpeechConstant.VOICE_NAME, "xiaoyu");//设置发音人
        synthesizer.setParameter(SpeechConstant.SPEED, "50");//设置语速
        synthesizer.setParameter(SpeechConstant.PITCH, "50");//设置音调
        synthesizer.setParameter(SpeechConstant.VOLUME, "100");//设置音量

        //3.播放
        synthesizer.startSpeaking(text, synthesizerListener);
    }


    /**
     * Every method is empty, so completion and synthesis errors are not reported to callers.
     */
    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {
        }

        @Override
        public void onCompleted(SpeechError speechError) {
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };

    public void stopSpeaking() {
        synthesizer.stopSpeaking();
    }

    public void release() {
        stopSpeaking();
        synthesizer.destroy();
    }

    /**
     * Joins the first candidate word of each ws entry:
     * {"ws":[{"cw":[{"w":"ab"}]},{"cw":[{"w":"c"}]}]} gives "abc". On any parse error the stack
     * trace is printed and the words gathered so far are returned, possibly an empty string.
     */
    private static String parseRecognizedText(String str) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(str);
            JSONObject joResult = new JSONObject(tokener);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret.toString();
    }

    public SpeechCallback getCallback() {
        return callback;
    }

    public void setCallback(SpeechCallback callback) {
        this.callback = callback;
    }

    public interface SpeechCallback {
        void onRecognizeResult(String result);

        void onRecognizeError(int errorCode);
    }

    /**
     * A caret strictly inside the text gets the insertion and then moves past it: "abc" with caret
     * 1 and "X" gives "aXbc", caret 2. A caret at the end, a negative selection start or an empty
     * field goes to the else branch, which appends and puts the caret at the end.
     */
    public void insertText(EditText editText, String text) {
        int currentPosition = editText.getSelectionStart();
        Editable editable = editText.getEditableText();
        if (currentPosition >= 0 && currentPosition < editable.length()) {
            editable.insert(currentPosition, text);
            editText.setSelection(currentPosition + text.length());
        } else {
            editable.append(text);
            editText.setSelection(editText.length());
        }

    }
}

package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for iFlytek speech's RecognizerDialog (speech to text; the real one needs the
 * microphone and iFlytek's cloud). It hears nothing: once shown it waits the front-end silence
 * time (SpeechConstant.VAD_BOS, in ms), then closes and reports that no speech came.
 */
public class RecognizerDialog extends Dialog {
    private static final int ERROR_NO_SPEECH = 10118;
    private static final long DEFAULT_VAD_BOS = 4000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        TextView prompt = new TextView(context);
        prompt.setText("请说话…");
        prompt.setPadding(48, 48, 48, 48);
        setContentView(prompt);
        if (initListener != null) {
            mainHandler.post(() -> initListener.onInit(ErrorCode.SUCCESS));
        }
    }

    /** A null value for SpeechConstant.PARAMS clears the parameters set before. */
    public void setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        String vadBos = parameters.get(SpeechConstant.VAD_BOS);
        long silence = vadBos == null ? DEFAULT_VAD_BOS : Long.parseLong(vadBos);
        mainHandler.postDelayed(() -> {
            if (!isShowing()) {
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onError(new SpeechError(ERROR_NO_SPEECH, "没有检测到说话"));
            }
        }, silence);
    }
}

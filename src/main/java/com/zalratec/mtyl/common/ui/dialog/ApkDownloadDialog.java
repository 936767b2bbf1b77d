/*
 * Shows download progress in an AlertDialog as a bar, a size line in megabytes and a percentage.
 * Values set before onCreate are parked in the message, maxProgress and progress fields and
 * replayed once the layout's views exist. After that the setters write to the views and post an
 * empty message to a Handler that redraws both texts from the bar's current state. The showing
 * flag, raised in onStart and lowered in onStop, decides whether setProgress touches the bar or
 * only records the value.
 */
package com.zalratec.mtyl.common.ui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalratec.mtyl.R;

import java.text.NumberFormat;

@SuppressLint({"HandlerLeak"})
public class ApkDownloadDialog extends AlertDialog {

    // Built in the constructor with no fraction digits, so a ratio of 0.5 prints as 50% in the
    // default locale.
    private NumberFormat percentFormat;
    private String sizeFormat;
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView sizeText;
    private TextView messageText;
    // True only between onStart and onStop; setProgress checks this flag instead of whether the
    // bar exists.
    private boolean showing;
    // Pending values for calls made before onCreate; onCreate applies them and later calls go to
    // the views directly.
    private CharSequence message;
    private int maxProgress;
    private int progress;

    private Handler handler;

    public ApkDownloadDialog(Context context) {
        super(context);
        initFormats();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_download_apk);
        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        sizeText = (TextView) findViewById(R.id.textView6);
        percentText = (TextView) findViewById(R.id.textView5);
        messageText = (TextView) findViewById(R.id.textView4);

        // The texts are recomputed from the bar itself, not from the value passed in, so they
        // match the bar when the message is handled. Example: progress 5242880 and max 10485760
        // divided by 1048576 give "5.00M/10.00M", and the ratio 0.5 shows as 50%.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int progress = progressBar.getProgress();
                int max = progressBar.getMax();
                double dProgress = (double)progress / 1048576.0D;
                double dMax = (double)max / 1048576.0D;
                if (sizeFormat != null) {
                    sizeText.setText(String.format(sizeFormat, dProgress, dMax));
                } else {
                    sizeText.setText("");
                }

                if (percentFormat != null) {
                    double percent = (double)progress / (double)max;
                    SpannableString tmp = new SpannableString(percentFormat.format(percent));
                    tmp.setSpan(
                        new StyleSpan(1), 0, tmp.length(),
                        33);
                    percentText.setText(tmp);
                } else {
                    percentText.setText("");
                }

            }
        };
        // Posted first so the texts are filled even with no pending values; max is replayed before
        // progress because the bar clamps a progress value to its current max.
        postProgressUpdate();
        if (message != null) {
            setMessage(message);
        }
        if (maxProgress > 0) {
            setMaxProgress(maxProgress);
        }
        if (progress > 0) {
            progressBar.setProgress(progress);
            postProgressUpdate();
        }
    }

    private void initFormats() {
        sizeFormat = "%1.2fM/%2.2fM";
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(0);
    }

    private void postProgressUpdate() {
        handler.sendEmptyMessage(0);
    }

    public int getMaxProgress() {
        // Before onCreate the bar is null, so the stored pending value is returned instead.
        return progressBar != null ? progressBar.getMax() : maxProgress;
    }

    public void setMaxProgress(int value) {
        if (progressBar != null) {
            progressBar.setMax(value);
            postProgressUpdate();
        } else {
            maxProgress = value;
        }

    }

    // Has no pending field, so a call made before onCreate has no effect.
    public void setIndeterminate(boolean value) {
        if (progressBar != null) {
            progressBar.setIndeterminate(value);
        }

    }

    // While not showing, the value is only stored, and it is applied by the next onCreate.
    public void setProgress(int value) {
        if (showing) {
            progressBar.setProgress(value);
            postProgressUpdate();
        } else {
            progress = value;
        }
    }

    @Override
    public void setMessage(CharSequence value) {
        if (messageText != null) {
            messageText.setText(value);
        } else {
            message = value;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        showing = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        showing = false;
    }

}

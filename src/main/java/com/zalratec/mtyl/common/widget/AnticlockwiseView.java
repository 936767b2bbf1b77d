/*
 * Counts down whole seconds on top of the Chronometer tick: each tick reports the remaining
 * seconds to the listener, then lowers the count and redraws it as text through timeFormat.
 * startCountdown and setCountdownTime store the value both as the live count and as initialTime,
 * so restart can reuse it. pause and resume only stop and start the underlying Chronometer, so
 * remainingTime survives between them.
 */
package com.zalratec.mtyl.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 目前只实现倒计时功能
 * <p>
 * 倒计时
 */

@SuppressLint({"ViewConstructor", "SimpleDateFormat"})
public class AnticlockwiseView extends Chronometer {
    
    /**
     * 剩余的时间
     */
    private long remainingTime;
    /**
     * 时间格式
     */
    private SimpleDateFormat timeFormat;
    /**
     * 倒计时完成后的监听
     */
    private OnTimeCompleteListener timeCompleteListener;
    /**
     * 倒计时间
     */
    private long initialTime;
    
    public AnticlockwiseView(Context context) {
        super(context);
        // Default "mm:ss" pattern; the tick listener must be attached in every constructor, or the
        // count never advances.
        timeFormat = new SimpleDateFormat("mm:ss");
        setOnChronometerTickListener(tickListener);
    }
    
    public AnticlockwiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        timeFormat = new SimpleDateFormat("mm:ss");
        setOnChronometerTickListener(tickListener);
    }
    
    
    /**
     * 开始倒计时，time 为 -1 时使用上次设置的时间
     */
    public void startCountdown(long time) {
        // -1 is a sentinel that reuses initialTime and leaves it unchanged; any other value,
        // including 0 or a negative, replaces both fields.
        if (time == -1) {
            remainingTime = initialTime;
        } else {
            remainingTime = time;
            initialTime = time;
        }
        // The text is not refreshed here; the first tick reports the start value to onTick, then
        // shows one second less.
        start();
    }
    
    
    /**
     * 根据上次设置的值重新开始计时
     */
    public void restart() {
        startCountdown(-1);
    }
    
    /**
     * 恢复计时值暂定前的时间
     */
    public void resume() {
        // No reset of remainingTime, so counting continues from the value left by pause.
        start();
    }
    
    /**
     * 暂停计时
     */
    public void pause() {
        stop();
    }
    
    /**
     * 设置时间格式
     *
     * @param pattern 格式化字符串
     */
    public void setTimeFormat(String pattern) {
        // The UTC time zone is applied to the new formatter in updateText, so it need not be set
        // here.
        this.timeFormat = new SimpleDateFormat(pattern);
    }
    
    /**
     * 设置计时完成后的监听
     *
     * @param listener 监听回调
     */
    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        this.timeCompleteListener = listener;
    }
    
    /**
     * 设置倒计时时间
     *
     * @param time 以秒为单位
     */
    public void setCountdownTime(long time) {
        // Seconds; the text is drawn at once, but counting only begins on startCountdown or
        // resume.
        remainingTime = time;
        initialTime = time;
        updateText();
    }
    
    private void updateText() {
        // Seconds become milliseconds since the epoch, and formatting in UTC keeps a local offset
        // out of the result: 125 s gives 125000 ms, shown as "02:05".
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        setText(timeFormat.format(new Date(remainingTime * 1000)));
    }
    
    // Runs once per Chronometer tick and owns every change to remainingTime while the count is
    // running.
    Chronometer.OnChronometerTickListener tickListener = new OnChronometerTickListener() {
        
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            // onTick gets the value before this tick lowers it, so a count started at 3 reports 3,
            // 2, 1, 0.
            if (timeCompleteListener != null)// 回调time的间隔数据
            {
                timeCompleteListener.onTick(remainingTime);
            }
            if (remainingTime <= 0) // 0分0秒结束计时
            {
                // Only an exact 0 stops the timer and fires onComplete; a negative value is just
                // clamped to 0 below, with no completion callback.
                if (remainingTime == 0) {
                    stop();
                    if (timeCompleteListener != null)// 完成
                    {
                        timeCompleteListener.onComplete();
                    }
                }
                // Clamping keeps later ticks in this branch, so the display stays at zero.
                remainingTime = 0;
                updateText();
            } else {
                // A count of 1 becomes 0 here, and completion follows on the next tick.
                remainingTime--;
                updateText();
            }
        }
    };
    
    /**
     * 倒计时完成后的监听
     */
    public interface OnTimeCompleteListener {
        void onComplete();
        
        void onTick(long time);
    }
}

/*
 * Runs a background thread with its own message loop. run prepares the Looper and, holding the
 * thread's lock, creates the Handler, sets ready and wakes waiters before looping. Callers start
 * it, call waitForReady, and end it with exit.
 */
package com.zalratec.mtyl.specialist.ui.live.openlive.worker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 直播的工作线程：带消息循环的后台线程，MyApplication 创建一次，等它准备好后使用，退出时结束消息循环。
 */
public class WorkerThread extends Thread {
    private Handler handler;
    private boolean ready;

    public WorkerThread(Context context) {
        super("WorkerThread");
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (this) {
            handler = new Handler(Looper.myLooper());
            ready = true;
            notifyAll();
        }
        Looper.loop();
    }

    /**
     * 等到消息循环建好
     */
    public synchronized void waitForReady() {
        while (!ready) {
            try {
                // Waits in 50 ms slices; an interrupt is printed and the wait goes on until ready
                // is set.
                wait(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 结束消息循环，线程随之结束
     */
    public synchronized void exit() {
        if (handler != null) {
            handler.getLooper().quit();
        }
    }
}

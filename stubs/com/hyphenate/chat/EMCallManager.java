/*
 * Holds at most one call session at a time. makeVoiceCall or makeVideoCall opens it, and endCall
 * or rejectCall closes it. Each state change is posted to every registered listener.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate chat SDK's call manager (EMClient.callManager()). There is no call
 * service and no audio or video: a call that is made reports CONNECTING to the listeners and stays
 * there, since no one answers; ending it reports DISCONNECTED. No calls come in.
 */
public class EMCallManager {
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EMCallSession currentSession;

    EMCallManager() {
    }

    public String getIncomingCallBroadcastAction() {
        return "com.hyphenate.action.incomingcall";
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public EMCallSession getCurrentCallSession() {
        return currentSession;
    }

    public void makeVoiceCall(String username, String ext) throws HyphenateException {
        // The username is ignored here, whereas the SDK dials that user.
        startCall(username, ext);
    }

    public void makeVideoCall(String username, String ext) throws HyphenateException {
        startCall(username, ext);
    }

    public void pauseVoiceTransfer() throws HyphenateException {
        // Only checks that a call exists; unlike the SDK, nothing is paused.
        requireCall();
    }

    public void resumeVoiceTransfer() throws HyphenateException {
        requireCall();
    }

    public void pauseVideoTransfer() throws HyphenateException {
        requireCall();
    }

    public void resumeVideoTransfer() throws HyphenateException {
        requireCall();
    }

    public void answerCall() throws HyphenateException {
        requireCall();
        report(EMCallStateChangeListener.CallState.ACCEPTED, EMCallStateChangeListener.CallError.ERROR_NONE);
    }

    public void rejectCall() throws HyphenateException {
        requireCall();
        currentSession = null;
        report(EMCallStateChangeListener.CallState.DISCONNECTED, EMCallStateChangeListener.CallError.ERROR_NONE);
    }

    public void endCall() throws HyphenateException {
        requireCall();
        currentSession = null;
        report(EMCallStateChangeListener.CallState.DISCONNECTED, EMCallStateChangeListener.CallError.ERROR_NONE);
    }

    private void startCall(String username, String ext) throws HyphenateException {
        if (currentSession != null) {
            throw new HyphenateException(803, "a call is already in progress");
        }
        currentSession = new EMCallSession(ext);
        report(EMCallStateChangeListener.CallState.CONNECTING, EMCallStateChangeListener.CallError.ERROR_NONE);
    }

    private void requireCall() throws HyphenateException {
        if (currentSession == null) {
            throw new HyphenateException(802, "no call in progress");
        }
    }

    /** Listeners hear of a change on the main thread, after the call that caused it returns. */
    private void report(EMCallStateChangeListener.CallState state, EMCallStateChangeListener.CallError error) {
        for (EMCallStateChangeListener listener : listeners) {
            mainHandler.post(() -> listener.onCallStateChanged(state, error));
        }
    }
}

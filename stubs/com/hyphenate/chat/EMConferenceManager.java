package com.hyphenate.chat;

import com.hyphenate.EMConferenceListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate chat SDK's conference manager (EMClient.conferenceManager()). There
 * is no conference service and no media: joining puts the user alone in the conference, no other
 * member or stream ever appears, and leaving tells the listeners the conference is disconnected.
 */
public class EMConferenceManager {
    public enum EMConferenceRole {
        Audience, Talker, Admin
    }

    private final List<EMConferenceListener> listeners = new CopyOnWriteArrayList<>();
    private final List<EMConferenceMember> members = new ArrayList<>();
    private EMConference conference;

    EMConferenceManager() {
    }

    public void addConferenceListener(EMConferenceListener listener) {
        listeners.add(listener);
    }

    public synchronized List<EMConferenceMember> getConferenceMemberList() {
        return new ArrayList<>(members);
    }

    /**
     * Always a new empty map here, where the SDK gives the streams that other members publish in
     * the conference.
     */
    public Map<String, EMConferenceStream> getAvailableStreamMap() {
        return new HashMap<>();
    }

    public Map<String, EMConferenceStream> getSubscribedStreamMap() {
        return new HashMap<>();
    }

    /**
     * The id is a random UUID made on this device, where the SDK's conference server assigns the
     * id.
     */
    public void createAndJoinConference(String password, EMValueCallBack<EMConference> callback) {
        joinConference(UUID.randomUUID().toString(), password, callback);
    }

    public void joinConference(String confId, String password, EMValueCallBack<EMConference> callback) {
        EMConference joined;
        synchronized (this) {
            conference = joined = new EMConference(confId, password);
            members.clear();
            members.add(new EMConferenceMember(EMClient.getInstance().getCurrentUser()));
        }
        callback.onSuccess(joined);
    }

    public void exitConference(EMValueCallBack<Object> callback) {
        synchronized (this) {
            conference = null;
            members.clear();
        }
        for (EMConferenceListener listener : listeners) {
            listener.onConferenceState(EMConferenceListener.ConferenceState.STATE_DISCONNECTION);
        }
        callback.onSuccess(null);
    }
}

package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate chat SDK's group manager (EMClient.groupManager()): the groups the
 * user joined are kept on this device; accepting an invitation joins the group. There is no group
 * server, so applications to a group are answered by no one.
 */
public class EMGroupManager {
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager() {
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups.values());
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        return getAllGroups();
    }

    public synchronized EMGroup acceptInvitation(String groupId, String inviter) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup(groupId);
            groups.put(groupId, group);
        }
        return group;
    }

    public void declineInvitation(String groupId, String inviter, String reason) throws HyphenateException {
    }

    public void acceptApplication(String username, String groupId) throws HyphenateException {
    }

    public void declineApplication(String username, String groupId, String reason) throws HyphenateException {
    }
}

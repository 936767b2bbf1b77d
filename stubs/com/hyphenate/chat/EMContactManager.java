package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Hyphenate chat SDK's contact manager (EMClient.contactManager()): the contacts
 * are kept on this device; accepting an invitation adds one, deleting removes it, and the listener
 * is told of both. No invitations arrive from others.
 */
public class EMContactManager {
    private final Set<String> contacts = new LinkedHashSet<>();
    private EMContactListener listener;

    EMContactManager() {
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    public void removeContactListener(EMContactListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public synchronized List<String> getAllContactsFromServer() throws HyphenateException {
        return new ArrayList<>(contacts);
    }

    public List<String> getBlackListFromServer() throws HyphenateException {
        return new ArrayList<>();
    }

    public void acceptInvitation(String username) throws HyphenateException {
        synchronized (this) {
            contacts.add(username);
        }
        EMContactListener current = listener;
        if (current != null) {
            current.onContactAdded(username);
        }
    }

    public void declineInvitation(String username) throws HyphenateException {
    }

    public void deleteContact(String username) throws HyphenateException {
        synchronized (this) {
            contacts.remove(username);
        }
        EMContactListener current = listener;
        if (current != null) {
            current.onContactDeleted(username);
        }
    }
}

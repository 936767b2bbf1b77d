/*
 * Gives a do-nothing implementation of the Hyphenate contact listener, so a caller can override
 * only the event it needs. The outer class just holds that adapter.
 */
package com.zalratec.mtyl.common.helper;

import com.hyphenate.EMContactListener;

/**
 * 好友（联系人）变化的监听。
 */
public class ContactHelper {

    /**
     * Private, and nothing here calls it, so ContactHelper is never instantiated.
     */
    private ContactHelper() {
    }

    /**
     * 各事件都不做事，子类只覆盖关心的那个。
     */
    public static class ContactListenerAdapter implements EMContactListener {
        @Override
        public void onContactAdded(String username) {
        }

        @Override
        public void onContactDeleted(String username) {
        }

        @Override
        public void onContactInvited(String username, String reason) {
        }

        @Override
        public void onFriendRequestAccepted(String username) {
        }

        @Override
        public void onFriendRequestDeclined(String username) {
        }
    }
}

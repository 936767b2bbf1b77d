/*
 * Reads IM options and sync flags from the "im_model" preferences file, and passes contact storage
 * to an EaseUserStore that keeps contacts in a file of its own. Options default to true when never
 * written. Sync flags default to false, so a fresh install reports nothing as synced. Setters use
 * apply(), which writes to disk in the background, but a read right after a set already sees the
 * new value in memory.
 */
package com.zalratec.mtyl.common.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 环信的本地设置：群组和聊天室选项、免打扰名单、联系人/群组/黑名单的同步状态，以及联系人
 */
public class DemoModel {

    private final SharedPreferences preferences;
    private final EaseUserStore userStore;

    public DemoModel(Context context) {
        // The application context is used so the preferences are not tied to the Context that was
        // passed in.
        preferences = context.getApplicationContext().getSharedPreferences("im_model", Context.MODE_PRIVATE);
        userStore = new EaseUserStore(context);
    }

    public boolean isChatroomOwnerLeaveAllowed() {
        return preferences.getBoolean("chatroom_owner_leave", true);
    }

    public boolean isDeleteMessagesAsExitGroup() {
        return preferences.getBoolean("delete_messages_as_exit_group", true);
    }

    public boolean isAutoAcceptGroupInvitation() {
        return preferences.getBoolean("auto_accept_group_invitation", true);
    }

    /** 免打扰的联系人 */
    public List<String> getContactMuteList() {
        // The stored set is copied into a new list, so changing the result does not touch
        // preferences. The order follows the set and is not fixed, and a missing key gives an
        // empty list.
        return new ArrayList<>(preferences.getStringSet("contact_mute_list", Collections.<String>emptySet()));
    }

    /** 免打扰的群组 */
    public List<String> getGroupMuteList() {
        return new ArrayList<>(preferences.getStringSet("group_mute_list", Collections.<String>emptySet()));
    }

    public boolean isGroupsSynced() {
        return preferences.getBoolean("groups_synced", false);
    }

    public void setGroupsSynced(boolean synced) {
        preferences.edit().putBoolean("groups_synced", synced).apply();
    }

    public boolean isContactsSynced() {
        return preferences.getBoolean("contacts_synced", false);
    }

    public void setContactsSynced(boolean synced) {
        preferences.edit().putBoolean("contacts_synced", synced).apply();
    }

    public boolean isBlacklistSynced() {
        return preferences.getBoolean("blacklist_synced", false);
    }

    public void setBlacklistSynced(boolean synced) {
        preferences.edit().putBoolean("blacklist_synced", synced).apply();
    }

    public void saveContact(EaseUser user) {
        // One contact goes through the same batch path as saveContacts, as a one-element list.
        userStore.saveUsers(Collections.singletonList(user));
    }

    public void saveContacts(List<EaseUser> users) {
        userStore.saveUsers(users);
    }

    /**
     * The map is keyed by username and is rebuilt from storage on every call.
     */
    public Map<String, EaseUser> loadContacts() {
        return userStore.getUsers();
    }
}

/*
 * Stores each contact as one entry in the "im_contacts" preferences file, keyed by username, with
 * a JSON text holding "nick" and "avatar" as the value. getUsers turns every entry of that file
 * back into an EaseUser. Saving a username that already exists overwrites its entry.
 */
package com.zalratec.mtyl.common.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.easeui.domain.EaseUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 环信联系人的本地存储：每个联系人一条，键为环信ID，值为昵称和头像
 */
public class EaseUserStore {

    private final SharedPreferences preferences;

    public EaseUserStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("im_contacts", Context.MODE_PRIVATE);
    }

    public void saveUsers(List<EaseUser> users) {
        // All users go into one editor and are committed once with apply(), so a batch is written
        // together.
        SharedPreferences.Editor editor = preferences.edit();
        for (EaseUser user : users) {
            JSONObject json = new JSONObject();
            try {
                // With Android's JSONObject, putting a null value removes the key, so a null nick
                // or avatar is simply absent and getUsers falls back to its defaults.
                json.put("nick", user.getNick());
                json.put("avatar", user.getAvatar());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A JSON error is only logged, and the entry is still written with whatever fields
            // went in.
            editor.putString(user.getUsername(), json.toString());
        }
        editor.apply();
    }

    public void deleteUser(String username) {
        preferences.edit().remove(username).apply();
    }

    public Map<String, EaseUser> getUsers() {
        Map<String, EaseUser> users = new Hashtable<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            EaseUser user = new EaseUser(entry.getKey());
            try {
                JSONObject json = new JSONObject(String.valueOf(entry.getValue()));
                // A missing nick falls back to the username: an entry "u1" with value "{}" gets
                // nickname "u1". A missing avatar becomes an empty string. If the value cannot be
                // parsed, the user is still added with only its username.
                user.setNickname(json.optString("nick", entry.getKey()));
                user.setAvatar(json.optString("avatar", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            users.put(entry.getKey(), user);
        }
        return users;
    }
}

package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for UMeng push's PushAgent. The served push 6.0.1 needs its native libraries and the
 * push service: here registering gives this device a token of its own (kept across starts),
 * aliases and tags are kept on the device, and a message the push service delivers while the app
 * runs goes to the app's message handler, a tap on its notification to the app's click handler.
 */
public class PushAgent {
    public interface AliasCallback {
        void onMessage(boolean isSuccess, String message);
    }

    private static PushAgent instance;

    private final Context context;
    private final Map<String, String> aliases = new HashMap<>();
    private final Set<String> tags = new LinkedHashSet<>();
    private int displayNotificationNumber;
    private UmengNotificationClickHandler notificationClickHandler;
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        callback.onSuccess(token);
    }

    /** Counts the app's start for push statistics, which are not sent anywhere here. */
    public void onAppStart() {
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    /** The push service delivers a message: the message handler shows its notification. */
    public void messageArrived(UMessage msg) {
        messageHandler.dealWithNotificationMessage(context, msg);
    }

    /** The user taps the message's notification: the push service hands it to the click handler. */
    public void notificationTapped(UMessage msg) {
        notificationClickHandler.handleMessage(context, msg);
    }

    public void setAlias(String alias, String type, AliasCallback callback) {
        synchronized (aliases) {
            aliases.put(type, alias);
        }
        callback.onMessage(true, "");
    }

    public void deleteAlias(String alias, String type, AliasCallback callback) {
        boolean had;
        synchronized (aliases) {
            had = alias.equals(aliases.get(type));
            if (had) {
                aliases.remove(type);
            }
        }
        callback.onMessage(true, had ? "" : "no such alias");
    }

    public ITagManager getTagManager() {
        return (callback, newTags) -> {
            synchronized (tags) {
                tags.addAll(Arrays.asList(newTags));
            }
            callback.onMessage(true, new ITagManager.Result("ok"));
        };
    }
}

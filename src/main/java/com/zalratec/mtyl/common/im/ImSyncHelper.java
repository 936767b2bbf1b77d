/*
 * Resolves each username through ImManager.getUser2 and passes the resulting list straight to the
 * callback. init only stores a context. The synced flag is only set and cleared within this class.
 */
package com.zalratec.mtyl.common.im;

import android.content.Context;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人资料的同步：按环信ID取本地的医院、医生资料，交给回调
 */
public class ImSyncHelper {

    private Context context;
    private boolean synced;

    public void init(Context context) {
        this.context = context;
    }

    public void syncContacts(List<String> usernames, EMValueCallBack callback) {
        List<EaseUser> users = new ArrayList<>();
        for (String username : usernames) {
            users.add(ImManager.getInstance().getUser2(username));
        }
        // The callback runs synchronously on the calling thread. The list has the same order as
        // usernames, and empty input gives an empty list.
        callback.onSuccess(users);
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void reset() {
        synced = false;
    }
}

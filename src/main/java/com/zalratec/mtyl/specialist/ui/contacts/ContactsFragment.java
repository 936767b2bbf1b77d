/*
 * Shows the user's chat contacts below a header row that opens friend-invitation messages and
 * shows a badge while invitations are unread. loadContacts fetches contact names from the server
 * on a background thread, resolves each one to an EaseUser through ImManager, and hands the map to
 * the base list on the UI thread. A tap opens a chat, and a long press offers deletion, which also
 * runs on a worker thread and returns to the UI thread to refresh. refresh rebuilds the base list
 * and sets the badge from InviteMessageDao.
 */
package com.zalratec.mtyl.specialist.ui.contacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseContactListFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.im.InviteMessageDao;
import com.zalratec.mtyl.common.ui.ChatMessageActivity;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.NetworkUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人界面
 *
 */
public class ContactsFragment extends EaseContactListFragment {

    // 未读消息textview
    private TextView unreadCountView;
    /**
     * Created on the first refresh and reused after that.
     */
    private InviteMessageDao inviteHelper;

    @Override
    protected void initView() {
        super.initView();
        // The header becomes list position 0, which is why both click handlers treat position 0 as
        // the invitation row and contacts start at position 1.
        View headerView = View.inflate(getActivity(), R.layout.item_add_contacts, null);
        //红点（未读消息数）
        unreadCountView = (TextView) headerView.findViewById(R.id.unread_msg_number);
        listView.addHeaderView(headerView);
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        // The fetch starts in the background, so the refresh below first shows the base class's
        // current data and the badge. The list is refreshed again when the fetch completes.
        loadContacts();
        setItemClickListeners();
        refresh();
    }

    protected void setItemClickListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a network connection, both the header row and the contact rows only show
                // a toast.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    DisplayUtils.showCenteredShortToast(getActivity(), getActivity().getResources().getString(R.string.net_no_available));
                    return;
                }
                //0位置是新朋友
                if (position == 0) {
                    startActivity(new Intent(getActivity(), NewFriendsMsgActivity.class));
                } else {
                    // getItemAtPosition counts the header, so position maps straight to the
                    // contact entry.
                    EaseUser user = (EaseUser) listView.getItemAtPosition(position);
                    // The chat screen is keyed by the contact's username.
                    Intent intent = new Intent(getActivity(), ChatMessageActivity.class).putExtra("userId", user.getUsername());
                    startActivity(intent);
                }
            }
        });

        // Returning true consumes the long press, so the ordinary click handler does not also
        // fire.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                //0位置是新朋友
                if (position == 0) {
                    //直接返回
                    return true;
                } else {
                    //获取长按条目的实体对象(listview的条目是联系人对象)
                    final EaseUser user = (EaseUser) listView.getItemAtPosition(position);
                    //弹出一个对话框
                    new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.delete_contact))
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                // Deletion starts only on confirm; the cancel button has no
                                // listener and just closes the dialog.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //删除联系人
                                    deleteContact2(user);

                                }
                            }).setNegativeButton("取消", null).show();
                    return true;
                }
            }
        });
    }


    /**
     * 删除联系人
     */
    private void deleteContact2(final EaseUser user) {
        // The contact manager call blocks on the network, so it runs off the UI thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().contactManager().deleteContact(user.getUsername());

                    // If the fragment was detached while the call ran, the server-side deletion
                    // still stands but nothing on screen changes.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            //更新页面
                            refresh();
                            // The toast names the contact by nickname, not by username.
                            DisplayUtils.showCenteredShortToast(activity, "删除联系人:" + user.getNick());
                        }
                    });


                } catch (HyphenateException e) {
                    // On failure the contact stays in the list and a message is shown.
                    e.printStackTrace();
                    // This branch runs only for HyphenateException; it shows a failure toast if an
                    // activity is still attached.
                    final Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DisplayUtils.showCenteredShortToast(activity, "删除联系人失败:" + user.getNick());
                            }
                        });
                    }
                }
            }
        }.start();
    }


    @Override
    public void refresh() {
        super.refresh();
        // Uses getActivity() as the context, so the first refresh needs the fragment to be
        // attached.
        if (inviteHelper == null) {
            inviteHelper = new InviteMessageDao(getActivity());
        }
        // Any count above zero shows the badge. INVISIBLE, rather than GONE, keeps the header's
        // layout space.
        int unreadMsgCount = inviteHelper.getUnreadMessageCount();
        if (unreadMsgCount > 0) {
            unreadCountView.setVisibility(View.VISIBLE);
        } else {
            unreadCountView.setVisibility(View.INVISIBLE);
        }
        // Queries the unread count a second time just for the log line.
        Logger.e("未读消息总数【邀请】：" + inviteHelper.getUnreadMessageCount());
    }


    /**
     * 查询所有联系人
     */
    public synchronized void loadContacts() {
        // The synchronized keyword covers only the start of the thread, and the fetch itself runs
        // after the method returns.
        new Thread() {
            @Override
            public void run() {
                try {
                    // This is a blocking server call. A HyphenateException anywhere in the loop
                    // only prints a stack trace and leaves the list unchanged.
                    List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    Logger.e(usernames.toString());
                    Map<String, EaseUser> contactsMap = new HashMap<>();
                    //1.遍历集合，去根据id去查询数据
                    for (String username : usernames) {
                        //根据username查询好友对象
                        EaseUser user = ImManager.getInstance().getUser2(username);
                        //setUserInitialLetter()内部会赋值到user.initialLetter
                        EaseCommonUtils.setUserInitialLetter(user);
                        // Keyed by username, so a name returned twice yields a single entry.
                        contactsMap.put(username, user);
                    }

                    // setContactsMap() and refresh() below run on the UI thread.
                    final Map<String, EaseUser> loadedMap = contactsMap;
                    // If the fragment has been detached, the loaded map is discarded.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setContactsMap(loadedMap);
                            //刷新页面
                            refresh();
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

}

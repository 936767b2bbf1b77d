/*
 * Shows incoming friend requests, group applications and group invitations, and lets the user
 * accept or refuse the pending ones. getView picks each row's text and buttons from the
 * InviteMessage status. For a pending status both buttons are live and call agreeInvitation or
 * refuseInvitation. Those methods show a progress dialog and call the Hyphenate SDK on a new
 * thread. They then set the message status, persist it through InviteMessageDao and update the
 * buttons back on the UI thread. The Context must be an Activity, since results are posted with
 * runOnUiThread on it.
 */
package com.zalratec.mtyl.specialist.live;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.im.InviteMessage;
import com.zalratec.mtyl.common.im.InviteMessageDao;

import java.util.List;

public class NewFriendsAdapter extends ArrayAdapter<InviteMessage> {

    private Context context;
    /**
     * Created once per adapter from the same context; it stores the new status after an accept or
     * refuse.
     */
    private InviteMessageDao inviteDao;

    public NewFriendsAdapter(Context context, int resourceId, List<InviteMessage> objects) {
        // ArrayAdapter keeps the list, so getItem(position) in getView reads from objects;
        // resourceId goes to ArrayAdapter, while getView inflates its own row layout.
        super(context, resourceId, objects);
        this.context = context;
        inviteDao = new InviteMessageDao(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // 复用convertView
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the row root's layout params are not taken from
            // the list; the holder is built once here and kept in the tag for reuse.
            convertView = View.inflate(context, R.layout.item_new_friends_adapter, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.reason = (TextView) convertView.findViewById(R.id.message);
            holder.nickname = (TextView) convertView.findViewById(R.id.name);
            holder.agreeButton = (Button) convertView.findViewById(R.id.agree);
            holder.stateButton = (Button) convertView.findViewById(R.id.user_state);
            holder.groupLayout = (LinearLayout) convertView.findViewById(R.id.ll_group);
            holder.groupName = (TextView) convertView.findViewById(R.id.tv_groupName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every label is read from resources on each bind; the group-related ones are joined below
        // with the group name or the inviter.
        String Has_agreed_to_your_friend_request=context.getResources().getString(R.string.Has_agreed_to_your_friend_request);
        String agree = context.getResources().getString(R.string.agree);
        String Request_to_add_you_as_a_friend=context.getResources().getString(R.string.Request_to_add_you_as_a_friend);
        String Apply_to_the_group_of=context.getResources().getString(R.string.Apply_to_the_group_of);
        String Has_agreed_to=context.getResources().getString(R.string.Has_agreed_to);
        String Has_refused_to=context.getResources().getString(R.string.Has_refused_to);
        String refuse=context.getResources().getString(R.string.refuse);

        String invite_join_group=context.getResources().getString(R.string.invite_join_group);

        String accept_join_group=context.getResources().getString(R.string.accept_join_group);

        String refuse_join_group=context.getResources().getString(R.string.refuse_join_group);



        // 获得item实体
        final InviteMessage msg = getItem(position);


        if (msg != null) {
            // The agree button is hidden first, so a recycled row shows it again only in the
            // pending branch.
            holder.agreeButton.setVisibility(View.INVISIBLE);
            // 设置group info
            if (msg.getGroupId() != null) { // 显示群聊提示
                // A non-null group id marks a group message, which shows the group name block;
                // otherwise the block is removed from the layout.
                holder.groupLayout.setVisibility(View.VISIBLE);
                holder.groupName.setText(msg.getGroupName());
            } else {
                holder.groupLayout.setVisibility(View.GONE);
            }

            // The stored reason is shown first; the branches below replace it with a fixed text
            // for an accepted request, or when the reason is missing.
            holder.reason.setText(msg.getReason());
            String userName = msg.getFrom();
            EaseUserUtils.setUserNick(userName, holder.nickname);
            EaseUserUtils.setUserAvatar(getContext(), userName, holder.avatar);

            // BEAGREED means the other side accepted the user's request, so the state button is
            // hidden and the reason is replaced by a fixed text.
            if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEAGREED) {
                // 对方已同意你的好友申请
                holder.stateButton.setVisibility(View.INVISIBLE);
                holder.reason.setText(Has_agreed_to_your_friend_request);
            } else if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED
                    || msg.getStatus() == InviteMessage.InviteMesageStatus.BEAPPLYED || msg.getStatus() == InviteMessage.InviteMesageStatus.GROUPINVITATION) {
                // 你要处理的申请

                final Button agreeBtn = holder.agreeButton;
                // Final copies let the anonymous listeners pass these exact buttons on to
                // agreeInvitation and refuseInvitation.
                final Button stateBtn = holder.stateButton;
                holder.agreeButton.setVisibility(View.VISIBLE);
                // Both buttons are re-enabled with the default background, because a recycled row
                // may come from a settled message whose button was disabled and stripped of its
                // background.
                holder.agreeButton.setEnabled(true);
                holder.agreeButton.setBackgroundResource(android.R.drawable.btn_default);

                holder.agreeButton.setText(agree);

                holder.stateButton.setVisibility(View.VISIBLE);
                holder.stateButton.setEnabled(true);
                holder.stateButton.setBackgroundResource(android.R.drawable.btn_default);
                holder.stateButton.setText(refuse);
                if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED) {// 好友邀请
                    // A friend invitation falls back to the default text only when the reason is
                    // null, whereas the group cases below also treat an empty reason as missing.
                    if (msg.getReason() == null) {
                        holder.reason.setText(Request_to_add_you_as_a_friend);
                    }
                } else if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEAPPLYED) { // 入群申请
                    if (TextUtils.isEmpty(msg.getReason())) {
                        // Example: for group "g1" the text is the apply-to-group label followed
                        // directly by "g1", with no separator added here.
                        holder.reason.setText(Apply_to_the_group_of + msg.getGroupName());
                    }
                } else { // 被邀请
                    if (TextUtils.isEmpty(msg.getReason())) {

                        holder.reason.setText(invite_join_group + msg.getGroupName());
                    }
                }

                // 同意按钮点击事件
                holder.agreeButton.setOnClickListener(new View.OnClickListener() {
                    // Listeners are set on every bind, replacing those left by the view's previous
                    // message.
                    @Override
                    public void onClick(View v) {
                        agreeInvitation(agreeBtn, stateBtn, msg);
                    }
                });

                holder.stateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refuseInvitation(agreeBtn, stateBtn, msg);
                    }
                });
            } else if (msg.getStatus() == InviteMessage.InviteMesageStatus.AGREED) {
                // 自己已同意
                holder.stateButton.setVisibility(View.VISIBLE);
                // AGREED and REFUSED are the statuses that agreeInvitation and refuseInvitation
                // set, so these rows redraw a settled request as a label.
                holder.stateButton.setText(Has_agreed_to);
                // Clearing the background and disabling the button turns it into a plain status
                // label.
                holder.stateButton.setBackgroundDrawable(null);
                holder.stateButton.setEnabled(false);
            } else if (msg.getStatus() == InviteMessage.InviteMesageStatus.REFUSED) {
                // 自己已拒绝
                holder.stateButton.setVisibility(View.VISIBLE);
                holder.stateButton.setText(Has_refused_to);
                holder.stateButton.setBackgroundDrawable(null);
                holder.stateButton.setEnabled(false);
            } else if (msg.getStatus() == InviteMessage.InviteMesageStatus.GROUPINVITATION_ACCEPTED) {
                // 自己接受邀请
                holder.stateButton.setVisibility(View.VISIBLE);
                // Example: inviter "u1" and group "g1" give "u1", then the accept label, then
                // "g1", joined with no spaces added here.
                String reasonStr = msg.getGroupInviter() + accept_join_group + msg.getGroupName();
                holder.stateButton.setText(reasonStr);
                holder.stateButton.setBackgroundDrawable(null);
                holder.stateButton.setEnabled(false);
            } else if (msg.getStatus() == InviteMessage.InviteMesageStatus.GROUPINVITATION_DECLINED) {
                // 自己拒绝邀请
                holder.stateButton.setVisibility(View.VISIBLE);
                // Built the same way as the accepted case, with the refuse label between inviter
                // and group name.
                String reasonStr = msg.getGroupInviter() + refuse_join_group + msg.getGroupName();
                holder.stateButton.setText(reasonStr);
                holder.stateButton.setBackgroundDrawable(null);
                holder.stateButton.setEnabled(false);
            }
        }

        return convertView;
    }

    /**
     * 同意好友请求或者群申请
     */
    private void agreeInvitation(final Button button, final Button stateBtn, final InviteMessage msg) {
        // The dialog ignores outside taps until the background call ends, and it is dismissed on
        // both success and failure.
        final ProgressDialog pd = new ProgressDialog(context);
        String Are_agree_with=context.getResources().getString(R.string.Are_agree_with);
        String Has_agreed_to=context.getResources().getString(R.string.Has_agreed_to);
        String Agree_with_failure=context.getResources().getString(R.string.Agree_with_failure);
        pd.setMessage(Are_agree_with);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // The SDK calls block, so they run off the UI thread. Each pending status maps to one
        // call: a friend invitation goes to the contact manager, and a group application or group
        // invitation goes to the group manager.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 调用sdk的同意方法
                    if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED) {
                        EMClient.getInstance().contactManager().acceptInvitation(msg.getFrom());
                    } else if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEAPPLYED) // 同意加群申请
                        EMClient.getInstance().groupManager().acceptApplication(msg.getFrom(), msg.getGroupId());
                    else if (msg.getStatus() == InviteMessage.InviteMesageStatus.GROUPINVITATION)
                        EMClient.getInstance().groupManager().acceptInvitation(msg.getGroupId(), msg.getGroupInviter());
                    // 更新db
                    msg.setStatus(InviteMessage.InviteMesageStatus.AGREED);
                    // The status changes only after the SDK call returns; if that call throws, the
                    // catch runs and neither the message nor the database changes. The in-memory
                    // message is updated too, so a later getView draws it as agreed.
                    ContentValues values = new ContentValues();
                    // The status column holds the enum ordinal, so reordering InviteMesageStatus
                    // would change how stored rows read back.
                    values.put("status", msg.getStatus().ordinal());
                    inviteDao.updateMessage(msg.getId(), values);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        // Runs on the Activity's main thread: the agree button becomes a disabled
                        // "agreed" label and the refuse button is hidden.
                        public void run() {
                            pd.dismiss();
                            button.setText(Has_agreed_to);
                            button.setBackgroundDrawable(null);
                            button.setEnabled(false);
                            stateBtn.setVisibility(View.INVISIBLE);
                        }
                    });
                } catch (final Exception e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        // On failure the dialog closes and a long toast shows the failure label
                        // followed by the exception message; the buttons stay active for another
                        // try.
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(context, Agree_with_failure + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * 拒绝好友请求或者群申请
     */
    private void refuseInvitation(final Button agreeButton,final  Button button, final InviteMessage msg) {
        // Mirrors agreeInvitation with the decline calls; here the state button becomes the
        // disabled result label and the agree button is hidden.
        final ProgressDialog pd = new ProgressDialog(context);
        String Are_refuse_with=context.getResources().getString(R.string.Are_refuse_with);
        String Has_refused_to=context.getResources().getString(R.string.Has_refused_to);
        String Refuse_with_failure=context.getResources().getString(R.string.Refuse_with_failure);
        pd.setMessage(Are_refuse_with);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED) {
                        // 调用sdk的拒绝方法
                        EMClient.getInstance().contactManager().declineInvitation(msg.getFrom());
                    } else if (msg.getStatus() == InviteMessage.InviteMesageStatus.BEAPPLYED) // 拒绝加群申请
                        EMClient.getInstance().groupManager().declineApplication(msg.getFrom(), msg.getGroupId(), "");
                    else if (msg.getStatus() == InviteMessage.InviteMesageStatus.GROUPINVITATION)
                        EMClient.getInstance().groupManager().declineInvitation(msg.getGroupId(), msg.getGroupInviter(), "");
                    // 更新db
                    msg.setStatus(InviteMessage.InviteMesageStatus.REFUSED);
                    // As in agreeInvitation, REFUSED is stored as its ordinal only after the
                    // decline call has returned.
                    ContentValues values = new ContentValues();
                    values.put("status", msg.getStatus().ordinal());
                    inviteDao.updateMessage(msg.getId(), values);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            button.setText(Has_refused_to);
                            button.setBackgroundDrawable(null);
                            button.setEnabled(false);
                            agreeButton.setVisibility(View.INVISIBLE);

                        }
                    });
                } catch (final Exception e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            // The failure toast joins the refuse-failure label and the exception
                            // message; the status and both buttons are left as they were.
                            pd.dismiss();
                            Toast.makeText(context, Refuse_with_failure + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();

    }


    /**
     * Caches a row's child views, so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
        ImageView avatar;
        TextView nickname;
        TextView reason;
        Button agreeButton;
        Button stateButton;
        LinearLayout groupLayout;
        TextView groupName;
    }
}

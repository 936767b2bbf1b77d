/*
 * Renders a received chat message inviting the user to join a specialist team. It shows the
 * inviting doctor and team name, the team introduction, the invitation date, and an accept button.
 * The button's label and colour follow a boolean attribute. onSetUpView fills the four views that
 * onFindViewById binds, so it depends on that order.
 */
package com.zalratec.mtyl.common.im.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.zalratec.mtyl.R;
import com.zalratec.publicutils.DateUtils2;
import com.orhanobut.logger.Logger;

/**
 * @Desc 专家团队的邀请
 */
@SuppressLint("ViewConstructor")
public class ChatRowSpecialistTeamInvitation extends EaseChatRow {

    private TextView title,
            date,
            content,
            acceptButton;

    public ChatRowSpecialistTeamInvitation(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(R.layout.chat_row_received_team_inv, this);
    }

    @Override
    protected void onFindViewById() {
        title = (TextView) findViewById(R.id.tvTitle_specialistTeamInv);
        date = (TextView) findViewById(R.id.textView236);
        content = (TextView) findViewById(R.id.tvContent_specialistTeamInv);
        acceptButton = (TextView) findViewById(R.id.tvInvOk_specialistTeamInv);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSetUpView() {
        // An exception is both logged through Logger and printed. Set-up stops there, and later
        // views keep their old state.
        try {
            // 设置内容
            String doc_nick = message.getStringAttribute("attribute_team_invitation_doctor_name","");
            String team_name = message.getStringAttribute("attribute_team_invitation_team_name","");
            String team_intr = message.getStringAttribute("attribute_team_invitation_team_int","");
            String team_intiation_date = message.getStringAttribute("attribute_team_invitation_date","");
            // A missing flag counts as not accepted, so the button offers to accept.
            boolean team_intiation_ok = message.getBooleanAttribute("attribute_team_invitation_ok",false);

            // Keeps only the "yyyy-MM-dd" part of a "yyyy-MM-dd HH:mm:ss" date and prefixes it
            // with "发起时间：".
            date.setText("发起时间：" + DateUtils2.convertDateFormat(team_intiation_date,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
            // The title reads "<doctor>邀请你加入“<team>”", meaning the doctor invites you to join the
            // team, and the team name is wrapped in full-width quotation marks.
            title.setText(doc_nick + "邀请你加入“" + team_name + "”");
            content.setText(team_intr);

            // An accepted invitation shows "已接受邀请" on one background, and a pending one shows
            // "接受邀请" on another. Text and background change together.
            if (team_intiation_ok) {
                acceptButton.setText("已接受邀请");
                acceptButton.setBackgroundResource(R.drawable.bg_all_d68657_10);
            } else {
                acceptButton.setText("接受邀请");
                acceptButton.setBackgroundResource(R.drawable.bg_all_44c2ab_10);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onUpdateView() {
        // Makes the adapter redraw its list.
        adapter.notifyDataSetChanged();
    }

    /**
     * The bubble has no click behaviour, and the accept view has no listener set here.
     */
    @Override
    protected void onBubbleClick() {

    }
}

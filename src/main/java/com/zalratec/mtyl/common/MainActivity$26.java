package com.zalratec.mtyl.common;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.db.doctor.Consultation;
import com.zalratec.mtyl.common.repository.db.greendao.ConsultationDao;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.mvvm.common.bean.base.HospitalIMInfoBean;
import com.zalratec.publicutils.DateUtils2;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.Query;

    /**
     * Removes IM messages and consultation records older than one day before login. Conversations
     * with "admin" and with hospital IM ids are kept.
     */
    class MainActivity$26 extends BaseActivity.ResponseObserver
    {

        
        final MainActivity mainActivity;

        MainActivity$26(MainActivity mainactivity)
        {
            mainactivity.super();
            this.mainActivity = mainactivity;
        }

        @Override
        public void onNext(Object obj)
        {
            handleResult((ResponseDataBaseBean)obj);
        }

        // 清理登录时间一天以前的非医院会话消息及咨询记录
        @Override
        public void handleResult(ResponseDataBaseBean data)
        {
            // The base handling runs first. Without a 200 result the hospital id list stays empty,
            // so only "admin" is protected.
            super.handleResult(data);
            List imidList = new ArrayList();
            if (data.getResult() == 200)
            {
                java.util.Iterator iterator = ((ArrayList)data.getInfo()).iterator();
                do
                {
                    if (!iterator.hasNext())
                    {
                        break;
                    }
                    HospitalIMInfoBean info = (HospitalIMInfoBean)iterator.next();
                    // Empty IM ids are skipped so they never match a conversation.
                    if (!TextUtils.isEmpty(info.getImid()))
                    {
                        imidList.add(info.getImid());
                    }
                } while (true);
            }
            Map map = EMClient.getInstance().chatManager().getAllConversations();
            Logger.e((new StringBuilder("\u4F1A\u8BDD\u957F\u5EA6\u662F >>> ")).append(map.values().size()).toString());
            List messagesList = new ArrayList();
            // The conversation map is locked while it is iterated.
            synchronized (map)
            {
                java.util.Iterator iterator1 = map.values().iterator();
                do
                {
                    if (!iterator1.hasNext())
                    {
                        break;
                    }
                    EMConversation chat = (EMConversation)iterator1.next();
                    if ("admin".equals(chat.conversationId()) || imidList.contains(chat.conversationId()))
                    {
                        continue;
                    }

                    // Conversations with no loaded messages are skipped, since paging needs a
                    // first message id.
                    if(chat.getAllMessages().size() == 0){
                        continue;
                    }

                    messagesList.addAll(chat.getAllMessages());
                    List msgs = new ArrayList(messagesList);



                    while (true)
                    {
                        try
                        {
                            // Older messages are paged from the local DB, 20 at a time, starting
                            // before the first message of the previous page. A page shorter than
                            // 20 means history is exhausted.
                            List ms = chat.loadMoreMsgFromDB(((EMMessage)msgs.get(0)).getMsgId(), 20);
                            msgs.clear();
                            msgs.addAll(ms);
                            messagesList.addAll(ms);
                            if(ms.size() < 20){
                                break;
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                } while (true);
            }
            Logger.e((new StringBuilder("\u4FE1\u606F\u6570\u603B >>> ")).append(messagesList.size()).toString());
            // If the login time fails to parse, it stays 0. Then no difference is positive and
            // nothing is removed.
            long logintime = 0L;
            try
            {
                logintime = DateUtils2.parseToMillis(UserSession.getInstance().getLoginInfo().getInfo().getLoginTime(), "yyyy-MM-dd HH:mm:ss");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            java.util.Iterator iterator2 = messagesList.iterator();
            do
            {
                if (!iterator2.hasNext())
                {
                    break;
                }
                EMMessage msg = (EMMessage)iterator2.next();
                // 0x5265c00 is 86,400,000 ms, which is one day. For example, a message sent 25
                // hours before login is removed.
                if (!"admin".equals(msg.getFrom()) && !imidList.contains(msg.getFrom()) && logintime - msg.getMsgTime() > 0x5265c00L)
                {
                    String chatId = (new StringBuilder()).append(UserSession.getInstance().getUid()).toString();
                    // The peer id names the conversation. If the sender is the current user, the
                    // recipient is used; otherwise the sender is.
                    if (!chatId.equals(msg.getFrom()))
                    {
                        chatId = msg.getFrom();
                    } else
                    {
                        chatId = msg.getTo();
                    }
                    EMClient.getInstance().chatManager().getConversation(chatId).removeMessage(msg.getMsgId());
                }
            } while (true);
            ConsultationDao dao = MyApplication.getInstance().getDaoSession().getConsultationDao();
            Query query = dao.queryBuilder().build();
            // query.list() runs the query again on each call, so the list is re-read on every loop
            // step.
            if (query.list() != null && query.list().size() != 0)
            {
                int i = 0;
                do
                {
                    if (i >= query.list().size())
                    {
                        break;
                    }
                    Consultation consultation = (Consultation)query.list().get(i);
                    // The same one-day cutoff applies to consultation time. This assumes getTime()
                    // is in milliseconds, like the login time.
                    if (logintime - consultation.getTime() > 0x5265c00L)
                    {
                        dao.deleteByKey(consultation.getId());
                    }
                    i++;
                } while (true);
            }
            // Unread counts are refreshed after the removals.
            mainActivity.postUnreadRefresh();
        }
    }

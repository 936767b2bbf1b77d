/*
 * Runs one live-teaching room. Intent extras decide the room, the lesson and whether the user
 * hosts it, and then the PPT pages, the host-only payment summary and the chat room are wired up.
 * Slides come from the server through RetrofitManager and fill the pager adapter. Chat goes
 * through the Hyphenate chat manager, and both received messages for this channel and the user's
 * own sent lines end in addMessage. The message listener is registered once the extras are read
 * and removed in onDestroy, which also releases the worker thread started in initData.
 */
package com.zalratec.mtyl.specialist.ui.live.openlive.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.MyApplication
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.specialist.bean.LiveChatMessageBean
import com.zalratec.mtyl.specialist.bean.TeachLiveBean
import com.zalratec.mtyl.specialist.bean.TeachLivePPTInfoBean
import com.zalratec.mtyl.specialist.bean.TeachLivePayCountInfoBean
import com.zalratec.mtyl.specialist.bean.TeachLiveUpdateInfoEntity
import com.zalratec.mtyl.specialist.live.LiveChatMessageAdapter
import com.zalratec.mtyl.specialist.live.LivePptPagerAdapter
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 直播教室：讲课的 PPT 分页、公告和聊天室。C_Role 1 是主讲（看得到付费人数，可结束直播），2 是观众；
 * ecHANEL 是直播间（聊天室）号，data 是这场直播。消息文本为“昵称@!&*^@内容”，与 LiveChatMessageAdapter 的拆分一致。
 */
class LiveRoomActivity : BaseActivity() {
    /**
     * Stays ROLE_AUDIENCE until the C_Role extra is read; since only ROLE_HOST is checked, any
     * value other than 1 acts as an audience member.
     */
    private var role = ROLE_AUDIENCE
    private var channel: String = ""
    /**
     * Set from the data extra in requestRuntimePermissions; loadPpt, loadPayCount and finishLive
     * all read it, so they must not run before that.
     */
    private lateinit var bean: TeachLiveBean
    private val pptAdapter = LivePptPagerAdapter(ArrayList())
    private val chatAdapter = LiveChatMessageAdapter(ArrayList())

    private val messageListener = object : EMMessageListener {
        // Called by the chat SDK with a batch; the adapter is changed inside runOnUiThread, and a
        // batch with nothing left after filtering posts nothing.
        override fun onMessageReceived(messages: MutableList<EMMessage>) {
            // 只收本直播间的聊天室消息
            val lines = messages.filter { it.to == channel && it.body is EMTextMessageBody }
                    .map { LiveChatMessageBean(it.from, (it.body as EMTextMessageBody).message, false) }
            if (lines.isNotEmpty()) runOnUiThread { lines.forEach { addMessage(it) } }
        }

        override fun onCmdMessageReceived(messages: MutableList<EMMessage>) {}
        override fun onMessageRead(messages: MutableList<EMMessage>) {}
        override fun onMessageDelivered(messages: MutableList<EMMessage>) {}
        override fun onMessageRecalled(messages: MutableList<EMMessage>) {}
        override fun onMessageChanged(message: EMMessage, change: Any?) {}
    }

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_live_room)
        (application as MyApplication).initWorkerThread()
    }

    override fun requestRuntimePermissions() {
        // All setup happens here rather than in initData, and every findViewById below needs the
        // layout that initData's setContentView put in place.
        role = intent.getIntExtra("C_Role", ROLE_AUDIENCE)
        channel = intent.getStringExtra("ecHANEL") ?: ""
        // The data extra must be present and be a TeachLiveBean; a missing extra makes this cast
        // throw.
        bean = intent.getSerializableExtra("data") as TeachLiveBean
        findViewById<TextView>(R.id.tvTitle).text = bean.title
        findViewById<TextView>(R.id.tvNotice_liveRoom).text = bean.notice
        findViewById<ViewPager>(R.id.vpPpt_liveRoom).adapter = pptAdapter
        val rvChat = findViewById<RecyclerView>(R.id.rvChat_liveRoom)
        rvChat.layoutManager = LinearLayoutManager(mContext)
        rvChat.adapter = chatAdapter
        val isHost = role == ROLE_HOST
        // The finish button and the payment line share one visibility rule: shown for the host,
        // GONE otherwise so they take no space.
        findViewById<View>(R.id.tvFinish_liveRoom).visibility = if (isHost) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tvPayCount_liveRoom).visibility = if (isHost) View.VISIBLE else View.GONE
        EMClient.getInstance().chatManager().addMessageListener(messageListener)
        loadPpt()
        if (isHost) loadPayCount()
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
        findViewById<ViewPager>(R.id.vpPpt_liveRoom).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showPage(position)
            }
        })
        findViewById<TextView>(R.id.tvSend_liveRoom).setOnClickListener { send() }
        findViewById<TextView>(R.id.tvFinish_liveRoom).setOnClickListener {
            // Only onConfirm is overridden, so only confirming the dialog calls finishLive.
            CommonDialog(mContext).showMessage(R.string.hint, "确定结束本次直播？", R.string.cancel, R.string.confirm, false, object : EmptyDialogCallback() {
                override fun onConfirm() {
                    finishLive()
                }
            })
        }
    }

    private fun loadPpt() {
        RetrofitManager.getInstance().apiService.getLivePpt(bean.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ResponseDataBaseBean<ArrayList<TeachLivePPTInfoBean>>>() {
                    override fun handleResult(dataModel: ResponseDataBaseBean<ArrayList<TeachLivePPTInfoBean>>) {
                        // On result 200 the returned list replaces the adapter's pages and the
                        // counter is reset to the first page; any other result only shows the
                        // server's error text.
                        if (dataModel.result == 200) {
                            pptAdapter.pptList = dataModel.info
                            pptAdapter.notifyDataSetChanged()
                            showPage(0)
                        } else {
                            DisplayUtils.showCenteredShortToast(mContext, dataModel.error)
                        }
                    }
                })
    }

    private fun showPage(position: Int) {
        val count = pptAdapter.count
        // With no pages the counter reads 暂无课件; otherwise the zero-based position is shown
        // one-based, so position 0 of 5 pages reads 1/5.
        findViewById<TextView>(R.id.tvPage_liveRoom).text = if (count == 0) "暂无课件" else "${position + 1}/$count"
    }

    private fun loadPayCount() {
        RetrofitManager.getInstance().apiService.getLivePayCount(bean.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ResponseDataBaseBean<TeachLivePayCountInfoBean>>() {
                    override fun handleResult(dataModel: ResponseDataBaseBean<TeachLivePayCountInfoBean>) {
                        // A non-200 result leaves the line unchanged; for count 12 and sum 360 it
                        // reads 已付费12人，共360元.
                        if (dataModel.result == 200) {
                            findViewById<TextView>(R.id.tvPayCount_liveRoom).text =
                                    "已付费${dataModel.info.count}人，共${dataModel.info.sum}元"
                        }
                    }
                })
    }

    private fun send() {
        val etMessage = findViewById<EditText>(R.id.etMessage_liveRoom)
        val text = etMessage.text.toString().trim()
        if (TextUtils.isEmpty(text)) return
        val account = UserSession.getInstance().loginAccount
        // The body is the display name, SEPARATOR and the trimmed text, the same shape received
        // messages have, and it is addressed to the channel as a chat-room message.
        val message = EMMessage.createTxtSendMessage("${UserSession.getInstance().displayName}$SEPARATOR$text", channel)
        message.chatType = EMMessage.ChatType.ChatRoom
        EMClient.getInstance().chatManager().sendMessage(message)
        // The own line is added locally with the login account as sender and true as third
        // argument, where received lines carry the sender id and false.
        addMessage(LiveChatMessageBean(account, "${UserSession.getInstance().displayName}$SEPARATOR$text", true))
        etMessage.text.clear()
    }

    private fun addMessage(line: LiveChatMessageBean) {
        chatAdapter.addData(arrayListOf(line))
        // Scrolls to the last index, itemCount - 1, so the newest line stays in view.
        findViewById<RecyclerView>(R.id.rvChat_liveRoom).scrollToPosition(chatAdapter.itemCount - 1)
    }

    private fun finishLive() {
        showLoading()
        // Unlike the other calls, which send bean.id, ending the live sends bean.room_id.
        RetrofitManager.getInstance().apiService.finishLive(TeachLiveUpdateInfoEntity(bean.room_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FinishingObserver("直播已结束"))
    }

    override fun onDestroy() {
        // Removing the listener stops the chat SDK from feeding messages into this activity after
        // it is gone.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener)
        (application as MyApplication).deInitWorkerThread()
        super.onDestroy()
    }

    companion object {
        const val ROLE_HOST = 1
        const val ROLE_AUDIENCE = 2
        const val SEPARATOR = "@!&*^@"
    }
}

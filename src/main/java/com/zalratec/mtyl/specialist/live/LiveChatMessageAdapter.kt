/*
 * Binds one live chat message per row. The name and text come either from the message itself or
 * from the account field, and the colour marks the user's own messages.
 */
package com.zalratec.mtyl.specialist.live

import android.graphics.Color
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.specialist.bean.LiveChatMessageBean
import java.util.ArrayList

/**
 * 直播聊天信息adapter
 */

class LiveChatMessageAdapter(dataList: ArrayList<LiveChatMessageBean>) : BaseRecyclerAdapter<LiveChatMessageBean>(dataList){
    override fun getLayoutId(): Int {
        return R.layout.item_live_chat_message
    }

    override fun convert(holder: GenericViewHolder, bean: LiveChatMessageBean) {
        var tvName = holder.findView<TextView>(R.id.tvName_LiveChatMessageAdapter)
        var tvMessage = holder.findView<TextView>(R.id.tvMessage_LiveChatMessageAdapter)
        // A message holding the separator carries its own sender name before it and the text after
        // it. Anything after a second separator is not shown.
        if (bean.message.contains("@!&*^@")){
            val list= bean.message.split("@!&*^@")
            tvName.text=list[0]
            tvMessage.text=list[1]
        } else{
            tvName.text=bean.account
            tvMessage.text=bean.message
        }
        // Both colours are set on every bind, so a recycled row never keeps the previous message's
        // colour.
        if (bean.isSelf){
            tvName.setTextColor(Color.parseColor("#4DCEC4"))
            tvMessage.setTextColor(Color.parseColor("#4DCEC4"))
        } else {
            tvName.setTextColor(Color.parseColor("#FFFFFF"))
            tvMessage.setTextColor(Color.parseColor("#FFFFFF"))
        }
    }

}

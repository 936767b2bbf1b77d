/*
 * Shows the doctors who have joined a consultation record in a RecyclerView, with each doctor's
 * name, fee and round avatar. onCreateViewHolder and onBindViewHolder hand off to
 * createMemberViewHolder and bindViewHolder. The context captured while creating a holder is later
 * used by the image loader during binding. Click listeners must be set before holders are created,
 * because each holder copies the listener references when it is built. Both the item count and
 * binding read consultation.doctors through !!, so a null record or doctor list throws.
 */
package com.zalratec.mtyl.doctor.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.doctor.bean.ConsultationRecordInfoBean

/**
 * 问诊 - 加入的医生列表 适配器
 */
class ConsultationMemberAdapter(
        private var consultation: ConsultationRecordInfoBean?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Taken from the parent in createMemberViewHolder, so it stays null until the first holder is
     * created.
     */
    private var context: Context? = null

    private var itemClickListener: OnItemClickListener? = null
    private var itemLongClickListener: OnItemLongClickListener? = null


    /**
     * The cast holds because onCreateViewHolder only ever produces ConsultationMemberViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as ConsultationMemberViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createMemberViewHolder(parent, viewType)
    }

    fun createMemberViewHolder(parent: ViewGroup, viewType: Int): ConsultationMemberViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_consultation_member_list, parent, false)
        return ConsultationMemberViewHolder(view, itemClickListener, itemLongClickListener)
    }


    @SuppressLint("SetTextI18n")
    fun bindViewHolder(myViewHolder: ConsultationMemberViewHolder, position: Int) {

        // The position indexes consultation.doctors directly, so it must be below the size
        // returned by getItemCount.
        consultation!!.doctors!![position].run {
            myViewHolder.name.text = receiver_name
            // The fee gets a yuan-sign prefix; for example, a fee of 30 shows as "￥30".
            myViewHolder.price.text = "￥$fee"
            ImageLoader.loadCircleImage(context, myViewHolder.avatar, headimage)
            // Only the user who sent the consultation sees the doctors' fees; for any other uid
            // the price view is hidden.
            if (consultation!!.sender_uid != UserSession.getInstance().uid) {
                myViewHolder.price.visibility = View.GONE
            }
        }
    }


    override fun getItemCount(): Int {
        return consultation!!.doctors!!.size
    }


    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }


    interface OnItemLongClickListener {
        fun onItemLongClick(view: View, position: Int)
    }

    fun setItemLongClickListener(listener: OnItemLongClickListener) {
        this.itemLongClickListener = listener
    }

    /**
     * Listeners are captured here, so a listener set after this holder exists does not reach it.
     */
    inner class ConsultationMemberViewHolder(
            itemView: View,
            private val clickListener: OnItemClickListener?,
            private val longClickListener: OnItemLongClickListener?
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {
        val avatar: ImageView = itemView.findViewById<View>(R.id.ivAvatar_ConsultationMemberList) as ImageView
        val name: TextView = itemView.findViewById<View>(R.id.tvName_ConsultationMemberList) as TextView
        val price: TextView = itemView.findViewById<View>(R.id.tvPrice_ConsultationMemberList) as TextView


        init {
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
        }

        override fun onClick(v: View) {
            // Reports the holder's layout position at click time, not the position it was bound
            // with.
            clickListener?.onItemClick(v, layoutPosition)
        }

        override fun onLongClick(v: View): Boolean {
            // Returning true consumes the long press, so the same touch does not also deliver an
            // onClick.
            longClickListener?.onItemLongClick(v, layoutPosition)
            return true
        }

    }
}

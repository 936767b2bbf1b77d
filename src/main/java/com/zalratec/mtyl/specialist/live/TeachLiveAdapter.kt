/*
 * Binds lecture schedule rows with the lecturer name, course title, notice and start time. The
 * background highlights status 1 and otherwise stripes alternate rows. Each bind creates fresh
 * listeners holding the row's bean, so a recycled view acts on the item it now shows. Tapping the
 * name opens the lecturer's live page and the title opens course details. The notice opens in a
 * dialog, or, for the lecturer's own course with no notice yet, opens the notice editor.
 */
package com.zalratec.mtyl.specialist.live

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.specialist.bean.TeachLiveBean
import com.zalratec.mtyl.specialist.ui.EditInfoActivity
import com.zalratec.mtyl.specialist.ui.live.TeachLiveActivity
import com.zalratec.mtyl.specialist.ui.live.TeachLiveDetailsActivity
import com.zalratec.publicutils.DateUtils2
import java.util.ArrayList

/**
 * 科室专家教授 直播课表 adapter
 */

class TeachLiveAdapter(dataList: ArrayList<TeachLiveBean>) : BaseRecyclerAdapter<TeachLiveBean>(dataList) {
    override fun getLayoutId(): Int {
        return R.layout.item_live_ke_cheng_biao
    }

    override fun convert(holder: GenericViewHolder, bean: TeachLiveBean) {
        // 讲课专家姓名
        var tvName=holder.findView<TextView>(R.id.tvName_keChengBiaoItem)
        tvName.text=bean.doctor_name
        // 课程
        var tvContent=holder.findView<TextView>(R.id.tvContent_keChengBiaoItem)
        tvContent.text=bean.title
        // 特殊
        var tvTeShu=holder.findView<TextView>(R.id.tvTeShu_keChengBiaoItem)
        tvTeShu.text=bean.notice
        // 时间
        var tvTime=holder.findView<TextView>(R.id.tvTime_keChengBiaoItem)
        // Puts the date on the first line and the hour and minute on the second, dropping the
        // seconds.
        tvTime.text=DateUtils2.convertDateFormat(bean.live_time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd\nHH:mm")

        // 点击讲课专家姓名进入讲课专家直播简介
        tvName.setOnClickListener(LiveLecturerClickListener(holder,bean))
        // 样式
        var linearLayout=holder.findView<LinearLayout>(R.id.linearLayout2)
        if (bean.status == 1){
            linearLayout.setBackgroundColor(Color.parseColor("#DEF8C0"))
        } else {
            // Even layout positions get a translucent tint and odd ones a transparent colour. The
            // transparent case must be set too, or a recycled row would keep the tint.
            if (holder.layoutPosition %2 ==0){
                linearLayout.setBackgroundColor(Color.parseColor("#14D68657"))
            } else {
                linearLayout.setBackgroundColor(Color.parseColor("#00000000"))
            }
        }
        // 点击特殊都查看详细通知,默认不可点击
        tvTeShu.setOnClickListener(LiveNoticeDialogListener(bean,holder))

        // 点击查看课程详细信息
        tvContent.setOnClickListener(LiveDetailsClickListener(holder,bean))

        // 展示特殊告知或者编辑特殊告知
        if (bean.lecturer_uid == UserSession.getInstance().uid){
            if (TextUtils.isEmpty(bean.notice)){
                tvTeShu.text="点击编辑"
                tvTeShu.setOnClickListener(LiveEditNoticeListener(holder,bean))
            } else {
                tvTeShu.text=bean.notice
            }
        } else {
            tvTeShu.text=bean.notice
        }
    }

    /** 点击讲课专家召进去直播简介 */
    class LiveLecturerClickListener(private val holder: GenericViewHolder,private val bean: TeachLiveBean) : View.OnClickListener{
        override fun onClick(v: View?) {
            TeachLiveActivity.start(holder.context,bean.lecturer_uid)
        }
    }
    /** 点击特殊都查看详细通知,默认不可点击 */
    class LiveNoticeDialogListener(private val bean: TeachLiveBean,private val holder: GenericViewHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            // With an empty notice the tap does nothing.
            if (!TextUtils.isEmpty(bean.notice)){
                AlertDialog.Builder(holder.context).setMessage(bean.notice).setNegativeButton("确定", null).show()
            }
        }
    }
    class LiveDetailsClickListener(private val holder: GenericViewHolder,private val bean: TeachLiveBean) :View.OnClickListener{
        override fun onClick(v: View?) {
            TeachLiveDetailsActivity.start(holder.context,bean)
        }
    }
    /** 编辑特殊都通知 */
    class LiveEditNoticeListener(private val holder: GenericViewHolder,private val bean: TeachLiveBean) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Started with startActivity, not for a result. This adapter receives no reply, and
            // the row changes only when it is bound again.
            val intent = Intent(holder.context, EditInfoActivity::class.java)
            intent.putExtra("info", "请输入本次直播讲课的特殊告知，您输入的信息其它医生在直播课表上都可以看到")
            intent.putExtra("GAO_ZHI", true)
            intent.putExtra("data", bean)
            holder.context.startActivity(intent)
        }
    }

}

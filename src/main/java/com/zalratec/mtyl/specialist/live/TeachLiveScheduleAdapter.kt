/*
 * Binds rows of a personal lecture schedule: course title, a short start time and the notice, with
 * status 1 highlighted. It follows the same click rules as TeachLiveAdapter, without a lecturer
 * name or row striping. The title opens course details. The notice shows in a dialog, or opens the
 * editor when the signed-in user is the lecturer and no notice exists.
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
import com.zalratec.mtyl.specialist.ui.live.TeachLiveDetailsActivity
import com.zalratec.publicutils.DateUtils2
import java.util.ArrayList

/**
 * 我的课程表适配器
 */
class TeachLiveScheduleAdapter(dataList: ArrayList<TeachLiveBean>) : BaseRecyclerAdapter<TeachLiveBean>(dataList) {
    override fun getLayoutId(): Int {
        return R.layout.item_live_ke_cheng_biao_2
    }

    override fun convert(holder: GenericViewHolder, d: TeachLiveBean) {
        // 课程
        var tvContent=holder.findView<TextView>(R.id.tvContent_keChengBiaoItem)
        tvContent.text=d.title
        // 时间
        var tvTime=holder.findView<TextView>(R.id.tvTime_keChengBiaoItem)
        // Keeps only the month, day, hour and minute, dropping the year and seconds.
        tvTime.text=DateUtils2.convertDateFormat(d.live_time, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm")

        var linearLayout=holder.findView<LinearLayout>(R.id.linearLayout3)
        // Any status other than 1 resets the row to transparent, which a recycled row needs after
        // being highlighted.
        if (d.status == 1) {
            linearLayout.setBackgroundColor(Color.parseColor("#ACFFF0"))
        } else {
            linearLayout.setBackgroundColor(Color.parseColor("#00000000"))
        }

        // 特殊
        var tvTeShu=holder.findView<TextView>(R.id.tvTeShu_keChengBiaoItem)

        tvContent.setOnClickListener(ScheduleDetailsClickListener(holder,d))
        // Attached before the branch below, which may swap it for the edit listener.
        tvTeShu.setOnClickListener(ScheduleNoticeDialogListener(d,holder))
        // The notice text is filled only here. For the lecturer with no notice, the row shows the
        // edit prompt instead.
        if (d.lecturer_uid == UserSession.getInstance().uid){
            if (TextUtils.isEmpty(d.notice)){
                tvTeShu.text="点击编辑"
                tvTeShu.setOnClickListener(ScheduleEditNoticeListener(holder,d))
            } else {
                tvTeShu.text=d.notice
            }
        } else {
            tvTeShu.text=d.notice
        }
    }

    class ScheduleDetailsClickListener(private val holder: GenericViewHolder,private val bean: TeachLiveBean) : View.OnClickListener{
        override fun onClick(v: View?) {
            TeachLiveDetailsActivity.start(holder.context,bean)
        }
    }
    /** 点击特殊都查看详细通知,默认不可点击 */
    class ScheduleNoticeDialogListener(private val bean: TeachLiveBean,private val holder: GenericViewHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            // An empty notice makes the tap a no-op.
            if (bean.notice.isNotEmpty()) {
                AlertDialog.Builder(holder.context).setMessage(bean.notice).setNegativeButton("确定", null).show()
            }
        }
    }
    /** 编辑特殊都通知 */
    class ScheduleEditNoticeListener(private val holder: GenericViewHolder,private val bean: TeachLiveBean) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The GAO_ZHI flag and the data bean are extras read by EditInfoActivity. No result is
            // awaited here.
            val intent = Intent(holder.context, EditInfoActivity::class.java)
            intent.putExtra("info", "请输入本次直播讲课的特殊告知，您输入的信息其它医生在直播课表上都可以看到")
            intent.putExtra("GAO_ZHI", true)
            intent.putExtra("data", bean)
            holder.context.startActivity(intent)
        }
    }
}

/*
 * Binds reservation rows: the patient name, a status label chosen from reserve_status, an optional
 * description, a time line built from reserve_date and reserve_segment, and a confirm view.
 * formatWeekday turns the date into a weekday label for the time line.
 */
package com.zalratec.mtyl.common.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.ReserveListBean
import java.text.ParseException
import java.text.SimpleDateFormat

class ReserveListAdapter(dataList: ArrayList<ReserveListBean>) : BaseRecyclerAdapter<ReserveListBean>(dataList) {

    constructor() : this(ArrayList())

    override fun convert(viewHolder: GenericViewHolder, infoEntity: ReserveListBean) {
        val textView_name = viewHolder.findView<TextView>(R.id.tv_name)
        val textView_statu = viewHolder.findView<TextView>(R.id.tv_statu)
        val textView_descripe = viewHolder.findView<TextView>(R.id.tv_descripe)
        val textView_time = viewHolder.findView<TextView>(R.id.tv_time)
        val textView_confirm = viewHolder.findView<TextView>(R.id.tv_confirm)

        textView_name.text = infoEntity.patient_name
        // Codes 1 to 8 each get a fixed label; any other code sets no text, so the view keeps
        // whatever it showed before.
        when (infoEntity.reserve_status) {
            1 -> textView_statu.text = "等待医生接受"
            2 -> textView_statu.text = "等待患者支付确认"
            3 -> textView_statu.text = "待问诊"
            4 -> textView_statu.text = "患者取消预约"
            5 -> textView_statu.text = "医生拒绝预约"
            6 -> textView_statu.text = "过期未接受"
            7 -> textView_statu.text = "过期未支付"
            8 -> textView_statu.text = "待咨询"
        }

        if (!TextUtils.isEmpty(infoEntity.describe)) {
            textView_descripe.text = infoEntity.describe
            textView_descripe.visibility = View.VISIBLE
        } else {
            // Hidden here; a recycled row is made visible again when it gets a
            // non-empty description.
            textView_descripe.visibility = View.GONE
        }

        // 1 上午 2 下午 3 晚上
        val segment: String = when (infoEntity.reserve_segment) {
            // Segment codes 1, 2 and 3 become the morning, afternoon and evening labels; any other
            // code adds nothing to the time line.
            1 -> {
                "上午"
            }
            2 -> {
                "下午"
            }
            3 -> {
                "晚上"
            }
            else -> {
                ""
            }
        }

        // 预约时间
        textView_time.text = "预约时间: "+infoEntity.reserve_date + "(${formatWeekday(infoEntity.reserve_date)})" + segment


        // Only status 1, waiting for the doctor, shows the confirm view; setting GONE in every
        // other case hides it on recycled rows.
        when(infoEntity.reserve_status){
            1->{
                textView_confirm.visibility = View.VISIBLE
            }
            else->{
                textView_confirm.visibility = View.GONE
            }
        }
    }
    fun formatWeekday(dateString: String?): String? {
        var weekday = ""
        // The date must be in yyyy-MM-dd form; a string that fails to parse is logged and gives an
        // empty weekday, so the time line shows "()".
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        try {
            val date = sdf.parse(dateString)
            // EEEE uses the default locale. Under a Chinese locale it yields names such as 星期一,
            // which the replace shortens to 周一, while other locales keep their own names.
            val calendar = SimpleDateFormat("EEEE")
            val weekdayStr = calendar.format(date)
            weekday = weekdayStr.replace("星期", "周")
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return weekday
    }

    override fun getLayoutId(): Int {
        return R.layout.item_my_reserve_list
    }
}

/*
 * Shows each LiveInfoColumnsBean's name in a single TextView, with no click handling beyond what
 * BaseRecyclerAdapter provides.
 */
package com.zalratec.mtyl.common.adapter

import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.LiveInfoBtnsBean2

class LiveInfoColumnAdapter(dataList: ArrayList<LiveInfoBtnsBean2.InfoBean.ListOneBean.ListTwoBean.LiveInfoColumnsBean>) : BaseRecyclerAdapter<LiveInfoBtnsBean2.InfoBean.ListOneBean.ListTwoBean.LiveInfoColumnsBean>(dataList) {

    /**
     * Starts empty; rows appear once setData or addData supplies items.
     */
    constructor() : this(ArrayList())

    override fun convert(helper: GenericViewHolder, item: LiveInfoBtnsBean2.InfoBean.ListOneBean.ListTwoBean.LiveInfoColumnsBean) {
        helper.findView<TextView>(R.id.tvTypeName_liveinfoFillterSchoolType).text = item.name
    }

    override fun getLayoutId(): Int {
        return R.layout.item_liveinfo_fillter_school_type //列表布局
    }


}

/*
 * Mutable bean for a goods type: its id, name, a selection flag and the goods under it.
 */
package com.zalratec.mtyl.mvvm.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean
import com.zalratec.mtyl.patient.bean.SpecialHelpGoodsInfoBean

import java.util.ArrayList

class HelpGoodsTypeInfoBean:BaseBean() {
    var id:Int = 0
    var isCheck:Boolean = false
    var name:String = ""

    /**
     * Starts as an empty list, never null.
     */
    var goods:ArrayList<SpecialHelpGoodsInfoBean> = arrayListOf()
}

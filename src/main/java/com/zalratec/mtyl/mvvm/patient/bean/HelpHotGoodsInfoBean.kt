/*
 * Mutable bean for a goods group's id, name, image and goods list; every field defaults to zero or
 * empty.
 */
package com.zalratec.mtyl.mvvm.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean
import com.zalratec.mtyl.patient.bean.SpecialHelpGoodsInfoBean

import java.util.ArrayList

class HelpHotGoodsInfoBean : BaseBean() {
    var id: Int = 0
    var name: String = ""
    var image:String = ""
    var goods_list:ArrayList<SpecialHelpGoodsInfoBean> = arrayListOf()
}

/*
 * Serializable goods item from a hospital shop, holding its price, stock, counters and spec list.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

class SpecialHelpGoodsInfoBean : BaseBean(), Serializable{
    var image = ""
    var id = 0
    var type_id = 0
    var type_name = ""
    var hospital_id = ""
    var shop_name = ""
    var shop_id = ""
    var name = ""
    var describe = ""
    var price = 0.0
    var goods_code = ""
    /**
     * String flag that defaults to "N".
     */
    var is_hot_sale = "N"
    var stock = 0  //库存
    var sales_volume = 0  //结算量
    var browse_total = 0  //查看总数
    var purchase_total = 0  //购买总数
    var status = 0
    var isChecked = false
    /**
     * Defaults to an empty list rather than null.
     */
    var spe_list = ArrayList<GoodsSpeInfoBean>()

}

/*
 * A mutable, Serializable record of one cart line; since every field has a default, the class has
 * a no-argument constructor.
 */
package com.zalratec.mtyl.mvvm.patient.bean

import java.io.Serializable

class ShoppingCartItemInfoBean : Serializable {
    var goods_id: Int = 0
    var goods_num: Int = 0
    var goods_status: Int = 0
    /**
     * Starts unchecked; it is the only Boolean field.
     */
    var isChecked: Boolean = false
    var price: Double = 0.0
    var status: Int = 0
    var type_id: Int = 0
    /**
     * id is a String, while goods_id is an Int.
     */
    var id: String = ""
    var shop_name: String = ""
    var image: String = ""
    var goods_name: String = ""
    var merchant_id: String = ""
    var goods_code: String = ""
    var type_name: String = ""
}

/*
 * Describes adding goods to a cart: goods_num defaults to 1, and uid to the session uid read at
 * construction.
 */
package com.zalratec.mtyl.mvvm.patient.bean

import com.zalratec.mtyl.common.session.UserSession

data class ShoppingCartAddInfoEntity(
    var goods_id: Int,
    var goods_num: Int = 1,
    var uid:Int = UserSession.getInstance().uid
)

/*
 * Holds one line of a daily statement and turns its price, total and count into strings.
 */
package com.zalratec.mtyl.mvvm.patient.bean

data class SupermarketDailyStatementInfoBean(val goods_amount: Int, val goods_totalfee: Double, val id: Int, val name: String, val pay_time: String, val price: Double){
    /**
     * 单价
     */
    fun getP():String{
        // Double.toString keeps the decimal part, so a price of 12.0 becomes "12.0", not "12".
        return price.toString()
    }
    /**
     * 总价格
     */
    fun getT():String{
        return goods_totalfee.toString()
    }
    /**
     * 数量
     */
    fun getAmount():String{
        return goods_amount.toString()
    }
}

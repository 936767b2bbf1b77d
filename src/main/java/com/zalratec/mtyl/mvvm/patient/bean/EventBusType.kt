package com.zalratec.mtyl.mvvm.patient.bean

import androidx.annotation.IntDef

object EventBusType {

    /**
     * Checker has SOURCE retention, so it never reaches the runtime. New constants must also be
     * added to the IntDef list, or lint flags them.
     */
    const val GOODS_EDIT_SUCCESS = 0
    /**
     *   如何使用？
     * 定义常量，直接加  @Checker   val type: Int  在需要用的地方即可引用
     */
    @IntDef(
            GOODS_EDIT_SUCCESS
    )

    //声明为元注解,该注解作用在另一个注解上,用来限定另一个注解
    @Target(AnnotationTarget.FUNCTION,AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
    //注解的生命周期
    @Retention(AnnotationRetention.SOURCE)
    //检查类型为Int
    annotation class Checker


}

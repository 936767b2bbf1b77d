/*
 * Holds one chat message: account, text and an isSelf flag, all mutable and Serializable.
 */
package com.zalratec.mtyl.specialist.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

class LiveChatMessageBean
 constructor(var account: String, var message: String, var isSelf: Boolean) : BaseBean(),
    Serializable {
}

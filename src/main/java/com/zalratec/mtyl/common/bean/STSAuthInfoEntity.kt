/*
 * Four non-null strings that start empty; Expiration stays raw text, so any time check must parse
 * it first.
 */
package com.zalratec.mtyl.common.bean

class STSAuthInfoEntity {

    var AccessKeySecret: String = ""
    var AccessKeyId: String = ""
    var Expiration: String = ""
    var SecurityToken: String = ""
}

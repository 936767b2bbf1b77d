/*
 * Holds thirteen mutable values, each a String or Int, so Java serialization through Serializable
 * covers every field without extra handling.
 */
package com.zalratec.mtyl.common.bean

import java.io.Serializable

/**
 * No parameter has a default, so callers must supply all thirteen values, and none of the String
 * values may be null.
 */
class MedicalDynamicsBean(var page_url: String,
                          var sub_title: String,
                          var add_time: String,
                          var title: String,

                          var content: String,
                          var id: Int,
                          var type: Int,
                          var regionid: Int,

                          var nickname: String,
                          var headimage: String,
                          var cover_image: String,
                          var reg_name: String,
                          var read_count: Int
) : BaseBean(), Serializable

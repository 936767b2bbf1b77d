/*
 * Holds one content item's links, titles, text, read count, id and type, all required at
 * construction.
 */
package com.zalratec.mtyl.common.bean

import java.io.Serializable

class LiveInfoBean(var page_url: String, var images: String, var type_name: String, var sub_title: String, var title: String, var thumbnail_url: String, var content: String, var read_num: Int, var id: Int, var type: Int) : BaseBean(), Serializable {

}

package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

// 疫情防控新闻列表
class PlagueNewsInfoBean(
        var page_url: String,
        var sub_title: String,
        var add_time: String,
        var title: String,
        var content: String,
        var id: Int,
        var read_count: Int,
        var cover_image: String
) : BaseBean(), Serializable {
}

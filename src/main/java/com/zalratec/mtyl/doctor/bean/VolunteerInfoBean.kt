/*
 * Implements Serializable so instances can go through Java object streams; every field defaults,
 * text to empty and numbers to zero.
 */
package com.zalratec.mtyl.doctor.bean

import java.io.Serializable

/**
 * describe：志愿者信息
 */
 class VolunteerInfoBean : Serializable {

     var community_name = ""
     var mobile = ""
     var uid: Int = 0
     var community_id: Int = 0
     var county_id: Int = 0
     var province_id: Int = 0
     var city_name = ""
     var city_id: Int = 0
     var name = ""
     var add_time = ""
     var id: Int = 0
     var is_admin: Int = 0
     var county_name = ""
     var province_name = ""
}

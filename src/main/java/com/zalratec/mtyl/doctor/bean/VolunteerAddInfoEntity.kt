package com.zalratec.mtyl.doctor.bean

/**
 * describe：志愿者参数
 */
class VolunteerAddInfoEntity(var community_name: String, var mobile: String, var county_id: Int, var province_id: Int, var name: String, var city_id: Int){
}

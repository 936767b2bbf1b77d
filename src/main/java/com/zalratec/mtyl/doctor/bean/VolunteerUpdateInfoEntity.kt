package com.zalratec.mtyl.doctor.bean

/**
 * describe：志愿者更新信息
 */
class VolunteerUpdateInfoEntity(var community_name: String, var mobile: String, var id: Int, var county_id: Int, var province_id: Int, var name: String, var city_id: Int)

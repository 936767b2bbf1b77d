/*
 * Holds one pharmacy record: an integer id and region codes, coordinates, and non-null text fields
 * that start empty.
 */
package com.zalratec.mtyl.common.bean

import java.io.Serializable

/**
 * @Description: 药房
 */
class PharmacyBean : BaseBean(), Serializable {

    var id: Int = 0
    /**
     * Coordinates default to 0.0, so an unset record reads as latitude 0, longitude 0.
     */
    var lat: Double = 0.toDouble()
    var lng: Double = 0.toDouble()
    var regcity: Int = 0
    var regcounty: Int = 0
    var regprovince: Int = 0
    var image: String = ""
    var name: String = ""
    var telephone: String = ""
    var add_time: String = ""
    var introduction: String = ""
    var province_name: String = ""
    var city_name: String = ""
    var county_name: String = ""
}

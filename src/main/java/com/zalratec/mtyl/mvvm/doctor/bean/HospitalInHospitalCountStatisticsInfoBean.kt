package com.zalratec.mtyl.mvvm.doctor.bean

data class HospitalInHospitalCountStatisticsInfoBean(var settlecount: String,
                                                     var id: String,
                                                     var inhoscount: String,
                                                     var isinhoscount: String,
                                                     var name: String,
                                                     var ordersn: String,
                                                     var outhoscount: String) {
    /**
     * The getter reformats the stored text on every read, so whatever non-empty text is stored must
     * parse as a Double.
     */
    var currentsum: String = ""
        get() {
            return if (field.isEmpty()) field else format(field)
        }

    var settleinsum: String = ""
        get() {
            return if (field.isEmpty()) field else format(field)
        }

    /**
     * The no-arg constructor sets every property to an empty string.
     */
    constructor() : this("", "", "", "", "", "", "")

    // Formats a numeric string with two decimal places.
    fun format(s: String): String {
        // For example, "3.456" becomes "3.46". Uses the default locale, so the decimal separator
        // may be a comma.
        return String.format("%.2f", s.toDouble())
    }

}

/*
 * Five non-null strings, each starting empty; ID and FATHER_ID compare as text, not numbers.
 */
package com.zalratec.mtyl.common.bean

class MedicalRecordTypeInfoBean : BaseBean() {

    var FATHER_ID: String = ""
    var ID: String = ""
    var EMR_TEMPTYPE_ID: String = ""
    var NAME: String = ""
    var contenttype: String = ""
}

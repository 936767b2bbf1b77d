/*
 * Orders medical records by visit_time parsed as yyyy-MM-dd HH:mm:ss, newest first, so a sorted
 * list has the latest visit at index 0.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import com.zalratec.mtyl.patient.bean.MedicalRecordBean
import java.text.SimpleDateFormat

object SortByVisitTimeComparator : Comparator<MedicalRecordBean.InfoEntity> {
    override fun compare(entity1: MedicalRecordBean.InfoEntity, entity2: MedicalRecordBean.InfoEntity): Int {
        return compareVisitTime(entity1, entity2)
    }

    fun compareVisitTime(entity1: MedicalRecordBean.InfoEntity, entity2: MedicalRecordBean.InfoEntity): Int {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            val date1 = format.parse(entity1.visit_time);
            val date2 = format.parse(entity2.visit_time);
            return when {
                // A later time returns -1 and sorts first; a parse failure returns 0, so that pair
                // counts as equal.
                date1.time > date2.time -> -1
                date1.time < date2.time -> 1
                else -> 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }
}

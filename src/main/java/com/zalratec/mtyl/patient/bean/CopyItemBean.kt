/*
 * Parcelable item with private emr_item_id, if_case and name, held in ApplyCopyEntity's items
 * list.
 */
package com.zalratec.mtyl.patient.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class CopyItemBean(
        private val emr_item_id: Int,
        private val if_case: String,
        private val name: String) : Parcelable

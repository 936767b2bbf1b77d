package com.zalratec.mtyl.patient.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/***
 * 病历复印实体
 * *****************************************************************
 */
@SuppressLint("ParcelCreator")
@Parcelize
class ApplyCopyEntity(
        private val uid: Int,
        private val hospital_id: String,
        private val card_type: Int,
        private val idcard: String,
        private val card_imgs: String,
        val patient_name: String,
        private val copy_purpose: Int,
        private val items: List<CopyItemBean>) : Parcelable

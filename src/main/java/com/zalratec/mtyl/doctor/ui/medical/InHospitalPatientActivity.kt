/*
 * One patient list that serves several flows, chosen by the "type" extra read in setSomething:
 * rounds, two kinds of conference call, medical records and patient selection. The stored listType
 * steers the title, the adapter, the outpatient option and what a row tap does. Until setSomething
 * runs, listType is empty and every override takes its fallback branch. Callers use startForType,
 * or startForResult to get a chosen patient back under "data".
 */
package com.zalratec.mtyl.doctor.ui.medical

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.im.call.conference.ConferenceActivity
import com.zalratec.mtyl.common.im.call.video.VideoCallFragmentActivity
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.doctor.adapter.HospitalPatientAdapter
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean
import com.zalratec.publicutils.DisplayUtils

import java.io.Serializable

class InHospitalPatientActivity : BaseInHospitalPatientListActivity() {
    private var listType: String = ""

    override fun setSomething() {
        super.setSomething()
        listType = intent.getStringExtra(TYPE)
    }

    /**
     * Rounds, conference and selection lists disable the outpatient option; other types defer to
     * the base class.
     */
    override fun outPatientIsEnable(): Boolean {
        return if (listType == chaFangType || listType == huiZhenType || listType == huiZhenInHospitalType || listType == selectPatientType) {
            false
        } else super.outPatientIsEnable()
    }

    /**
     * Besides naming the screen, rounds mode sets isChaFang here as a side effect. Unknown types
     * get an empty title.
     */
    override fun setTitle(): String {
        return if (listType == huiZhenType || listType == huiZhenInHospitalType || listType == selectPatientType) {
            "选择会诊患者"
        } else if (listType == chaFangType) {
            isChaFang = true
            "住院患者"
        } else if (listType == bingLiType) {
            "住院患者"
        } else {
            ""
        }
    }

    /**
     * Only rounds mode swaps in HospitalPatientAdapter with its flag set to true; every other type
     * keeps the base adapter. The unchecked cast assumes the base list accepts that adapter for
     * its D.
     */
    override fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        return if (listType == huiZhenType || listType == huiZhenInHospitalType || listType == selectPatientType) {
            super.setAdapter()
        } else if (listType == chaFangType) {
            HospitalPatientAdapter(
                arrayListOf<HospitalMedicalInHospitalPatientInfoBean>(),
                true
            ) as BaseRecyclerAdapter<D>
        } else if (listType == bingLiType) {
            super.setAdapter()
        } else {
            super.setAdapter()
        }
    }

    /**
     * Each type has its own tap action. Records mode defers to the base class, and an unknown type
     * does nothing.
     */
    override fun onListClick(position: Int, infoEntityRecord: HospitalMedicalInHospitalPatientInfoBean) {
        if (listType == huiZhenType) {
            ConferenceActivity.startConferenceCall(
                mContext,
                UserSession.getInstance().deviceToken,
                infoEntityRecord.id
            )
        } else if (listType == huiZhenInHospitalType) {
            ConferenceActivity.startConferenceCallInHospital(
                mContext,
                UserSession.getInstance().deviceToken,
                infoEntityRecord.id
            )
        } else if (listType == selectPatientType) {
            // Selection mode returns the tapped patient as a Serializable under "data" with
            // RESULT_OK and closes.
            val intent = Intent()
            intent.putExtra("data", infoEntityRecord as Serializable)
            setResult(RESULT_OK, intent)
            onBackPressed()
        } else if (listType == chaFangType) {
            // A uid of 0 is treated as a patient with no bound card; the else branch tells the
            // doctor how the patient can bind one.
            if (infoEntityRecord.uid != 0) {
                // Calling one's own account is refused with a toast.
                if (infoEntityRecord.uid == UserSession.getInstance().uid) {
                    DisplayUtils.showCenteredShortToast(mContext, "这是您自己！")
                    return
                }
                // After confirmation, an outgoing video call starts with isComingCall false and
                // is_cha_fang true. It passes the uid as a string under "userId" and the value
                // 3600 under "surplusTime".
                CommonDialog(mContext).showConfirm("是否向" + infoEntityRecord.name + "患者进行视频远程查房？",
                    object : CommonDialog.EmptyDialogCallback() {
                        override fun onConfirm() {
                            super.onConfirm()

                            val intent =
                                Intent(
                                    mContext,
                                    VideoCallFragmentActivity::class.java
                                )
                            intent.putExtra("userId", infoEntityRecord.uid.toString())
                            intent.putExtra(
                                "surplusTime",
                                3600
                            )
                            intent.putExtra("isComingCall", false)
                            intent.putExtra("is_cha_fang", true)
                            startActivity(intent)
                        }

                    })

            } else {
                CommonDialog(mContext).showConfirm(
                    infoEntityRecord.name + "患者还未在APP中绑定就诊卡，不可远程查房，请提醒患者用户在APP的[患者端"
                            + "]->[我]->[患者管理]中添加" + infoEntityRecord.name + "患者并绑定本次住院的就诊卡",
                    null,
                    true, true
                )
            }
        } else if (listType == bingLiType) {
            super.onListClick(position, infoEntityRecord)
        }
    }

    /**
     * These strings are the accepted values of the TYPE extra; listType is compared against them.
     */
    companion object {
        val TYPE = "type"
        val chaFangType = "cha_fang"
        val huiZhenType = "hui_zhen"
        val huiZhenInHospitalType = "hui_zhen_in_hospital"
        val bingLiType = "bing_li"
        val selectPatientType = "select_patient"

        /**
         * Starts the list for one of the type constants without expecting a result.
         */
        fun startForType(context: Context, type: String) {
            val intent =
                Intent(context, InHospitalPatientActivity::class.java)
            intent.putExtra(
                TYPE,
                type
            )
            context.startActivity(intent)
        }

        /**
         * 选择会诊患者
         */
        fun startForResult(context: Activity, requestCode: Int) {
            // Always uses selection mode, so a tap ends the screen with the patient in the result
            // intent.
            val intent =
                Intent(context, InHospitalPatientActivity::class.java)
            intent.putExtra(
                TYPE,
                selectPatientType
            )
            context.startActivityForResult(
                intent, requestCode
            )
        }
    }
}

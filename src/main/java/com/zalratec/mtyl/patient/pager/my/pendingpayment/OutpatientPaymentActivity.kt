/*
 * Shows a hospital's outpatient payments for one patient as two fragments, paid records and unpaid
 * items, switched by a radio group. The companion start puts the hospital, patient and bound-card
 * beans into the intent, and requestRuntimePermissions reads them back and builds both fragments.
 * The order in which the fragments are added fixes the index each tab maps to. The radio listener
 * sets position, and switchFragment hides the fragment on screen and adds or shows the chosen one,
 * tracking the shown index in currentPosition. The top scan icon opens the bound card's display
 * screen.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.patient.bean.MedicalCardIsBindInfoBean
import com.zalratec.mtyl.patient.bean.MedicalRecordCardInfoBean
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.guide.GuideTipTwo
import com.zalratec.mtyl.patient.pager.my.patientmanage.MedicalCardShowActivity
import com.zalratec.publicutils.guideview.GuideBuilder
import kotlinx.android.synthetic.main.activity_outpatient_payment.*

//门诊缴费
class OutpatientPaymentActivity : BaseSwipeActivity() {
    private lateinit var hospitalInfo: HospitalBean.InfoEntity//医院信息
    private lateinit var patientInfo: PatientListBean.InfoEntity//患者信息
    private lateinit var bindMedical: MedicalCardIsBindInfoBean//绑定医疗卡信息
    // Index in fragments that the radio group last selected: 0 is the paid record list, 1 the
    // unpaid list.
    private var position: Int = 0
    // Index of the fragment now on screen; it starts at 0 like position, so nothing switches until
    // a different index is chosen.
    private var currentPosition = 0
    private val fragments = ArrayList<Fragment>()

    //初始化界面
    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_outpatient_payment)
        tvTitle.setText(R.string.medical_payment)
        ivScan_Top.setImageResource(R.drawable.icon_erweima_h)
        ivScan_Top.visibility = View.VISIBLE
    }

    //获取信息
    override fun requestRuntimePermissions() {
        // Each extra is cast to a non-null type, so an intent lacking these keys, as start always
        // fills them, makes the cast throw.
        hospitalInfo = intent.getSerializableExtra("hospitalInfo") as HospitalBean.InfoEntity
        patientInfo = intent.getSerializableExtra("patientInfo") as PatientListBean.InfoEntity
        bindMedical = intent.getSerializableExtra("bindMedical") as MedicalCardIsBindInfoBean

        // Adding order sets the indexes, 0 for paid records and 1 for unpaid, matching the values
        // the radio listener assigns to position.
        fragments.add(OutpatientPaymentRecordFragment.newInstance(hospitalInfo, patientInfo, bindMedical))//已完成缴费记录
        fragments.add(OutpatientPaymentNoFragment.newInstance(hospitalInfo, patientInfo, bindMedical))//未完成缴费记录
    }

    //操作
    override fun initListener() {
        allBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        //门诊缴费
        rg_outpatientPayment.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                //未付款
                    R.id.rbNo_outpatientPayment -> {
                        position = 1
                    }
                //已付款
                    R.id.rbYes_outpatientPayment -> {
                        position = 0
                    }
                }
                switchFragment()
            }
        })

        // Checking the button fires the listener, so the unpaid list shows first; fragments must
        // already hold both entries here or the index lookups fail.
        rg_outpatientPayment.check(R.id.rbNo_outpatientPayment)

        ivScan_Top.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Copies the hospital id and name and the card number into a card bean, using the
                // patient bind id as its id, for the card screen.
                var medicalRecordCardInfoBean = MedicalRecordCardInfoBean()
                medicalRecordCardInfoBean.hospital_id = hospitalInfo.hospital_id
                medicalRecordCardInfoBean.hospital_name = hospitalInfo.name
                medicalRecordCardInfoBean.card_no = bindMedical.card_no
                medicalRecordCardInfoBean.id = bindMedical.patient_bind_id

                MedicalCardShowActivity.start(mContext, medicalRecordCardInfoBean)
            }
        })
    }

    private fun switchFragment() {
        // Example: the first check sets position 1 while currentPosition is 0, so index 0 is
        // hidden, index 1 is added to the container because it was not yet added, then shown;
        // choosing the same index again does nothing.
        if (currentPosition != position) {
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            ft.hide(fragments[currentPosition])
            // Each fragment is added only once; later switches just hide and show it, so a
            // fragment stays alive between tabs.
            if (!fragments[position].isAdded) {
                ft.add(R.id.aflContent_outpatientPayment, fragments[position])
            }
            ft.show(fragments[position]).commit()
        }
        currentPosition = position
    }

    private fun showGuide() {
        // Waits 100 ms before building the overlay that highlights allText with a tip about the
        // paid records.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                val builder = GuideBuilder()
                builder.setTargetView(allText)
                        .setAlpha(130)
                        .setHighTargetCorner(20)
                        .setHighTargetPadding(3)
                        .setOverlayTarget(false)
                        .setOutsideTouchable(false)
                builder.setGuideListener(object : GuideBuilder.GuideListener {
                    override fun onShown() {

                    }

                    override fun onDismiss() {

                    }
                })
                builder.addGuideStep(GuideTipTwo("这里可以查看已缴费的记录"))
                val guide = builder.build()
                guide.setCancelable(false).show(this@OutpatientPaymentActivity)
                guide.show(mContext, false)
            }
        }, 100)
    }

    companion object {
        /**
         * The extra keys here must match the ones read in requestRuntimePermissions.
         */
        fun start(context: Context, hospitalInfo: HospitalBean.InfoEntity, patientInfo: PatientListBean.InfoEntity, bindMedical: MedicalCardIsBindInfoBean) {
            var intent = Intent(context, OutpatientPaymentActivity::class.java)
            intent.putExtra("hospitalInfo", hospitalInfo)//医院信息
            intent.putExtra("patientInfo", patientInfo)//患者信息
            intent.putExtra("bindMedical", bindMedical)//绑定医疗卡信息
            context.startActivity(intent)
        }
    }
}

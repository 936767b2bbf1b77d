/*
 * Shows one drug's details, which arrive as a serialized DrugInfoBean in the launching Intent, and
 * lets each detail section be shown or hidden by tapping its header. initData sets the layout,
 * initListener wires the back button and ten header-to-body toggles, and requestRuntimePermissions
 * fills the text views and keeps the bean. queryPharmacy then uses that kept bean to open the
 * pharmacy list for this drug.
 */
package com.zalratec.mtyl.common.ui.advertisement.medical.info

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.DrugInfoBean

import kotlinx.android.synthetic.main.activity_medical_info_details.*

class DrugInfoDetailsActivity : BaseSwipeActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        // The synthetic view properties used by the other methods resolve against this layout, so
        // it must be set before they touch any view.
        setContentView(R.layout.activity_medical_info_details)
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }

        // Each header view ending in S toggles the text view of the same name without the S, so
        // adding a section means adding both views and one such pair here.
        tvChengFenS_MedicalInfoDetailsActivity.setOnClickListener {
            // A hidden body becomes VISIBLE, while VISIBLE or INVISIBLE both become GONE, so two
            // taps from the GONE state return it to GONE.
            tvChengFen_MedicalInfoDetailsActivity.visibility = if (tvChengFen_MedicalInfoDetailsActivity.visibility == View.GONE) View.VISIBLE else View.GONE
        }
        tvXingZhuangS_MedicalInfoDetailsActivity.setOnClickListener {
            tvXingZhuang_MedicalInfoDetailsActivity.visibility = if (tvXingZhuang_MedicalInfoDetailsActivity.visibility == View.GONE) View.VISIBLE else View.GONE
        }
        tvShiYingZhengS_MedicalInfoDetailsActivity.setOnClickListener {
            tvShiYingZheng_MedicalInfoDetailsActivity.visibility = if (tvShiYingZheng_MedicalInfoDetailsActivity.visibility == View.GONE) View.VISIBLE else View.GONE
        }
        tvGuiGeS_MedicalInfoDetailsActivity.setOnClickListener {
            tvGuiGe_MedicalInfoDetailsActivity.visibility = if (tvGuiGe_MedicalInfoDetailsActivity.visibility == View.GONE) View.VISIBLE else View.GONE
        }
        tvYongFaS_MedicalInfoDetailsActivity.setOnClickListener {
            tvYongFa_MedicalInfoDetailsActivity.visibility = if (tvYongFa_MedicalInfoDetailsActivity.visibility == View.GONE) View.VISIBLE else View.GONE
        }
        tvBuLiangS_MedicalInfoDetailsActivity.setOnClickListener {
            tvBuLiang_MedicalInfoDetailsActivity.visibility = if (tvBuLiang_MedicalInfoDetailsActivity.visibility == View.GONE) View.VISIBLE else View.GONE
        }
        tvJinjiS_MedicalInfoDetailsActivity.setOnClickListener {
            tvJinji_MedicalInfoDetailsActivity.visibility = if (tvJinji_MedicalInfoDetailsActivity.visibility == View.GONE) View.VISIBLE else View.GONE
        }
        tvZhuYiS_MedicalInfoDetailsActivity.setOnClickListener {
            tvZhuYi_MedicalInfoDetailsActivity.visibility = if (tvZhuYi_MedicalInfoDetailsActivity.visibility == View.GONE) View.VISIBLE else View.GONE
        }
        tvChangJiaS_MedicalInfoDetailsActivity.setOnClickListener {
            tvChangJia_MedicalInfoDetailsActivity.visibility = if (tvChangJia_MedicalInfoDetailsActivity.visibility == View.GONE) View.VISIBLE else View.GONE
        }
        tvTelephoneS_MedicalInfoDetailsActivity.setOnClickListener {
            tvTelephone_MedicalInfoDetailsActivity.visibility = if (tvTelephone_MedicalInfoDetailsActivity.visibility == View.GONE) View.VISIBLE else View.GONE
        }
    }

    // Set only in requestRuntimePermissions; reading it earlier throws because it is lateinit.
    private lateinit var bean: DrugInfoBean
    override fun requestRuntimePermissions() {
        // The cast is to a non-null type, so a missing "data" extra or one of another type throws
        // here instead of leaving the screen blank.
        bean = intent.getSerializableExtra("data") as DrugInfoBean
        tvTitle.text = bean.name
        tvIntroduction_MedicalInfoDetailsActivity.text = bean.introduction
        tvChengFen_MedicalInfoDetailsActivity.text = bean.chengfen
        tvXingZhuang_MedicalInfoDetailsActivity.text = bean.xingzhuang
        tvShiYingZheng_MedicalInfoDetailsActivity.text = bean.shiyingzheng
        tvGuiGe_MedicalInfoDetailsActivity.text = bean.guige
        tvYongFa_MedicalInfoDetailsActivity.text = bean.yongliang
        tvBuLiang_MedicalInfoDetailsActivity.text = bean.buliang
        tvJinji_MedicalInfoDetailsActivity.text = bean.jinji
        tvZhuYi_MedicalInfoDetailsActivity.text = bean.zhuyi
        tvChangJia_MedicalInfoDetailsActivity.text = bean.changjia
        tvTelephone_MedicalInfoDetailsActivity.text = bean.telephone

        // The flag defaults to false, so the queryPharmacy view stays visible unless the caller
        // passes true.
        if (intent.getBooleanExtra("isNew", false)) findViewById<View>(R.id.queryPharmacy).visibility = View.GONE
    }

    // The View parameter is unused; the method relies on bean having been set by
    // requestRuntimePermissions.
    fun queryPharmacy(view: View) {
        val intent = Intent(context, PharmacyListActivity::class.java)
        // Only the drug's id is passed on, under the key "drug_id", not the whole bean.
        intent.putExtra("drug_id", bean.id)
        startActivity(intent)
    }
}

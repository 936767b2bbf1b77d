/*
 * Lists medical record cards with hospital, card number and phone, and makes each row either pick
 * the card or open its detail screen. In select mode a tap returns the card to the calling screen
 * as a result and finishes that screen. Otherwise a tap starts MedicalCardShowActivity for the
 * card. setSingleData cuts any list down to its first card before handing it to the base adapter.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.patient.bean.MedicalRecordCardInfoBean
import com.zalratec.mtyl.patient.pager.my.patientmanage.MedicalCardShowActivity
import java.io.Serializable

class MedicalRecordCardAdapter2(dataList: ArrayList<MedicalRecordCardInfoBean>) :
    BaseRecyclerAdapter<MedicalRecordCardInfoBean>(dataList) {

    /**
     * The Activity constructors are the forms that set activity, which every row click reads.
     */
    constructor(activity: Activity) : this(ArrayList()) {
        this.activity = activity
    }

    private lateinit var activity: Activity
    /**
     * Its false initializer runs before the secondary constructor body, so the isSelect value
     * assigned there is the one kept.
     */
    private var selectMode:Boolean=false

    constructor(activity: Activity,isSelect:Boolean):this(activity){
        this.selectMode=isSelect
    }

    override fun getLayoutId(): Int {
        return R.layout.item_medical_record_card_list
    }


    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, item: MedicalRecordCardInfoBean) {
        holder.findView<TextView>(R.id.tvHospitalName_MedicalRecordCardItem).text = item.hospital_name
        holder.findView<TextView>(R.id.tvCardNo_MedicalRecordCardItem).text = "卡号：" + item.card_no
        holder.findView<TextView>(R.id.tvPhone_MedicalRecordCardItem).text = "手机号：" + item.mobile
        holder.rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(selectMode){
                    // The card goes back under the extra key "bean", so the bean must be
                    // Serializable or the cast throws ClassCastException.
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("bean", item as Serializable))
                    activity.finish()
                }else{
                    MedicalCardShowActivity.start(activity,  item)
                }
            }
        })
    }

    /**
     * Keeps only index 0, so the given list must hold at least one card; an empty list throws
     * IndexOutOfBoundsException.
     */
    fun setSingleData(dataList: ArrayList<MedicalRecordCardInfoBean> ){
        val arrayList=ArrayList<MedicalRecordCardInfoBean>()
       arrayList.add(dataList[0])
        super.setData(arrayList)
    }
}

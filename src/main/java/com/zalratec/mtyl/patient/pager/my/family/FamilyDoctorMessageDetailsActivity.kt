/*
 * Displays a caller-supplied text in a scrollable view under a fixed title. start stores the
 * string in the intent under contentKey, and requestRuntimePermissions reads it back into
 * tvContent. That read relies on the layout that initData sets already being in place.
 */
package com.zalratec.mtyl.patient.pager.my.family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import kotlinx.android.synthetic.main.activity_family_doctor_message_details.*

/**
 * 描述: 家医信息详情
 */
class FamilyDoctorMessageDetailsActivity : BaseSwipeActivity() {


    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_family_doctor_message_details)

        tvTitle.text = "家医信息"

    }

    override fun requestRuntimePermissions() {
        // Lets long text scroll inside the TextView itself.
        tvContent.movementMethod=ScrollingMovementMethod.getInstance()

        // Yields null if the extra is absent, which leaves the view empty.
        tvContent.text = intent.getStringExtra(contentKey)
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
    }

    companion object {

        /**
         * Shared by start and the reading side, so both use the same extra name.
         */
        val contentKey="content"


        fun start(context: Context,content:String){
            val intent =Intent(context,FamilyDoctorMessageDetailsActivity::class.java)
            intent.putExtra(contentKey,content)

            context.startActivity(intent)
        }

    }


}

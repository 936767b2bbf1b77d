/*
 * Shows the epidemic-prevention commitment screen and sends the patient's answer. A caller starts
 * it through startForResult with a RegistrationInfoEntity extra. The agree and disagree handlers
 * record the choice and submit the hospital and patient ids with a five-field answer string. When
 * the view model posts a result, the screen closes, returning RESULT_OK only after agreeing.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.registration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.zalratec.mtyl.R
import com.zalratec.mtyl.mvvm.common.base.BaseSwipeDBActivity
import com.zalratec.mtyl.mvvm.patient.bean.RegistrationCommitmentInfoEntity
import com.zalratec.mtyl.patient.bean.RegistrationInfoEntity

class RegistrationCommitmentActivity : BaseSwipeDBActivity<RegistrationCommitmentViewModel, ViewDataBinding>() {

    /**
     * Set before each request so the observer knows whether to report success.
     */
    private var agree: Boolean = false

    override fun layoutId() = R.layout.activity_registration_commitment

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).apply {
            setOnClickListener { onBackPressed() }
        }
    }

    override fun requestRuntimePermissions() {}

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).apply {
            text = "疫情防控承诺书"
        }
        // The observer is registered once, before either button can send a request.
        observeViewModel()
    }

    /**
     * Sends the answer string made of five 0 fields; a missing extra means nothing is sent and the
     * screen stays open.
     */
    fun agree(view: View) {//同意
        agree = true
        val infoEntity = intent.getSerializableExtra(registrationInfoKey)
        if (infoEntity != null) {
            // The cast throws if the extra holds some other Serializable type.
            val info = infoEntity as RegistrationInfoEntity
            viewModel.commitment(RegistrationCommitmentInfoEntity(
                    info.hospital_id, info.patient_id,
                    "0|0|0|0|0"))
        }
    }

    fun disagree(view: View) {//拒绝
        agree = false

        val infoEntity = intent.getSerializableExtra(registrationInfoKey)
        if (infoEntity != null) {
            val info = infoEntity as RegistrationInfoEntity
            viewModel.commitment(RegistrationCommitmentInfoEntity(
                    info.hospital_id, info.patient_id,
                    "1|1|1|1|1"))
        }
    }

    companion object {

        val registrationInfoKey = "registration_info_entity"

        fun startForResult(mContext: Activity, registrationInfoEntity: RegistrationInfoEntity, requestCode: Int) {
            val intent = Intent(mContext, RegistrationCommitmentActivity::class.java)
            intent.putExtra(registrationInfoKey, registrationInfoEntity)
            mContext.startActivityForResult(intent, requestCode)
        }

    }

    fun observeViewModel() {
        // Any posted value closes the screen; its content is not read.
        viewModel.resultLiveData.observe(this@RegistrationCommitmentActivity, Observer {
            val intent = Intent()
            if (agree) {
                // Disagreeing sets no result, so the caller gets Android's default
                // RESULT_CANCELED.
                setResult(Activity.RESULT_OK, Intent())
                onBackPressed()
            } else {
                onBackPressed()
            }
        })
    }

}

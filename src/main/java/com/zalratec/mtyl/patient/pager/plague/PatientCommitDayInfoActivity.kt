/*
 * Collects one patient's daily health report and sends it to the server. The patient bean arrives
 * as an Intent extra, and the click handlers bind each of the five checkbox pairs so they act like
 * a two-way choice. commit() checks the temperature and every pair, builds the entity and posts it
 * off the main thread through Retrofit. CommitObserver then handles the reply: on success it sets
 * RESULT_OK and closes the screen, and on any other result it shows the server's error and keeps
 * the screen open.
 */
package com.zalratec.mtyl.patient.pager.plague

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.uitls.SpeechManager
import com.zalratec.mtyl.patient.bean.PatientByPlagueInfoBean
import com.zalratec.mtyl.patient.bean.PatientCommitDayInfoEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast

class PatientCommitDayInfoActivity : BaseSwipeActivity() {
    /**
     * Accessing this before requestRuntimePermissions assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var info : PatientByPlagueInfoBean

    companion object {
        /**
         * Both start helpers write the extra under this key, and requestRuntimePermissions reads
         * it back, so all three must use the same key.
         */
        val patientInfoKey = "patient_info"

        fun start(mContext: Context, patientInfo: PatientByPlagueInfoBean) {
            val intent = Intent(mContext, PatientCommitDayInfoActivity::class.java)
            intent.putExtra(patientInfoKey, patientInfo)
            mContext.startActivity(intent)
        }

        /**
         * The caller gets RESULT_OK for requestCode only when the server answers 200. Leaving by
         * the back button sets no result, so the caller sees the platform default.
         */
        fun startForResult(mContext : Activity, patientInfo: PatientByPlagueInfoBean, requestCode: Int) {
            val intent = Intent(mContext, PatientCommitDayInfoActivity::class.java)
            intent.putExtra(patientInfoKey, patientInfo)
            mContext.startActivityForResult(intent, requestCode)
        }
    }



    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_patient_commit_day_info)
        // The title view lives in the layout inflated just above, so it can only be set after
        // setContentView.
        findViewById<TextView>(R.id.tvTitle).text = "填写每日信息"
    }

    override fun requestRuntimePermissions() {
        // The bean is read here, not in initData, and commit() relies on it being set before any
        // click, because it reads info.name and info.id.
        info = intent.getSerializableExtra(patientInfoKey) as PatientByPlagueInfoBean
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener{onBackPressed()}

        // Recognized speech goes into the free-text day info field, which commit() later reads.
        findViewById<ImageView>(R.id.ivInputVoice_commitDayInfo).setOnClickListener {
            SpeechManager.getInstance().startRecognition(mContext,true,
                    findViewById<EditText>(R.id.etInfo_commitDayInfo),null)
        }

        // Each pair works the same way: clicking a box forces it checked and its partner
        // unchecked, so tapping an already checked box cannot clear it. The pair can still have
        // both boxes unchecked if the layout starts them that way, which commit() checks for.
        findViewById<CheckBox>(R.id.cbKeSou0_commitDayInfo).setOnClickListener{
            findViewById<CheckBox>(R.id.cbKeSou0_commitDayInfo).isChecked = true
            findViewById<CheckBox>(R.id.cbKeSou1_commitDayInfo).isChecked = false
        }

        findViewById<CheckBox>(R.id.cbKeSou1_commitDayInfo).setOnClickListener{
            findViewById<CheckBox>(R.id.cbKeSou0_commitDayInfo).isChecked = false
            findViewById<CheckBox>(R.id.cbKeSou1_commitDayInfo).isChecked = true
        }

        findViewById<CheckBox>(R.id.cbFaShao0_commitDayInfo).setOnClickListener{
            findViewById<CheckBox>(R.id.cbFaShao0_commitDayInfo).isChecked = true
            findViewById<CheckBox>(R.id.cbFaShao1_commitDayInfo).isChecked = false
        }

        findViewById<CheckBox>(R.id.cbFaShao1_commitDayInfo).setOnClickListener{
            findViewById<CheckBox>(R.id.cbFaShao0_commitDayInfo).isChecked = false
            findViewById<CheckBox>(R.id.cbFaShao1_commitDayInfo).isChecked = true
        }

        findViewById<CheckBox>(R.id.cbGanMao0_commitDayInfo).setOnClickListener{
            findViewById<CheckBox>(R.id.cbGanMao0_commitDayInfo).isChecked = true
            findViewById<CheckBox>(R.id.cbGanMao1_commitDayInfo).isChecked = false
        }

        findViewById<CheckBox>(R.id.cbGanMao1_commitDayInfo).setOnClickListener{
            findViewById<CheckBox>(R.id.cbGanMao0_commitDayInfo).isChecked = false
            findViewById<CheckBox>(R.id.cbGanMao1_commitDayInfo).isChecked = true
        }

        findViewById<CheckBox>(R.id.cbWaiLai0_commitDayInfo).setOnClickListener{
            findViewById<CheckBox>(R.id.cbWaiLai0_commitDayInfo).isChecked = true
            findViewById<CheckBox>(R.id.cbWaiLai1_commitDayInfo).isChecked = false
        }

        findViewById<CheckBox>(R.id.cbWaiLai1_commitDayInfo).setOnClickListener{
            findViewById<CheckBox>(R.id.cbWaiLai0_commitDayInfo).isChecked = false
            findViewById<CheckBox>(R.id.cbWaiLai1_commitDayInfo).isChecked = true
        }

        findViewById<CheckBox>(R.id.cbWuHan0_commitDayInfo).setOnClickListener{
            findViewById<CheckBox>(R.id.cbWuHan0_commitDayInfo).isChecked = true
            findViewById<CheckBox>(R.id.cbWuHan1_commitDayInfo).isChecked = false
        }

        findViewById<CheckBox>(R.id.cbWuHan1_commitDayInfo).setOnClickListener{
            findViewById<CheckBox>(R.id.cbWuHan0_commitDayInfo).isChecked = false
            findViewById<CheckBox>(R.id.cbWuHan1_commitDayInfo).isChecked = true
        }

        findViewById<Button>(R.id.btnCommit_commitDayInfo).setOnClickListener{
            commit()
        }
    }

    fun commit() {
        val T = findViewById<EditText>(R.id.etT_commitDayInfo).text.trim().toString()
        val dayInfo = findViewById<EditText>(R.id.etInfo_commitDayInfo).text.trim().toString()
        // A flag is 0 when the box ending in 0 is checked, otherwise 1. For example, with only
        // cbKeSou1 checked, keSou = 1. Having neither box checked would also give 1, but the
        // validation below stops the request in that case.
        val keSou = if (findViewById<CheckBox>(R.id.cbKeSou0_commitDayInfo).isChecked) 0 else 1
        val fashao = if (findViewById<CheckBox>(R.id.cbFaShao0_commitDayInfo).isChecked) 0 else 1
        val ganmao = if (findViewById<CheckBox>(R.id.cbGanMao0_commitDayInfo).isChecked) 0 else 1
        val waiLai = if (findViewById<CheckBox>(R.id.cbWaiLai0_commitDayInfo).isChecked) 0 else 1
        val wuHan = if (findViewById<CheckBox>(R.id.cbWuHan0_commitDayInfo).isChecked) 0 else 1


        // Branches are tested in order, so only the first failing check shows a toast. The
        // temperature is trimmed text, so "  " counts as empty. It is never parsed as a number, so
        // any non-blank text passes.
        when {
            T.isEmpty() -> toast("请输入体温")
            !findViewById<CheckBox>(R.id.cbKeSou0_commitDayInfo).isChecked && !findViewById<CheckBox>(R.id.cbKeSou1_commitDayInfo).isChecked -> toast("勾选不全")
            !findViewById<CheckBox>(R.id.cbFaShao0_commitDayInfo).isChecked && !findViewById<CheckBox>(R.id.cbFaShao1_commitDayInfo).isChecked -> toast("勾选不全")
            !findViewById<CheckBox>(R.id.cbGanMao0_commitDayInfo).isChecked && !findViewById<CheckBox>(R.id.cbGanMao1_commitDayInfo).isChecked -> toast("勾选不全")
            !findViewById<CheckBox>(R.id.cbWaiLai0_commitDayInfo).isChecked && !findViewById<CheckBox>(R.id.cbWaiLai1_commitDayInfo).isChecked -> toast("勾选不全")
            !findViewById<CheckBox>(R.id.cbWuHan0_commitDayInfo).isChecked && !findViewById<CheckBox>(R.id.cbWuHan1_commitDayInfo).isChecked -> toast("勾选不全")
            else -> {
                // Arguments are positional: name, id, the five flags, the day info (which may be
                // empty), then the temperature string.
                val entity = PatientCommitDayInfoEntity(
                        info.name,info.id, keSou,fashao,ganmao,waiLai,
                        wuHan, dayInfo, T)



                // The loading indicator is shown before the request is subscribed.
                showLoading()
                // The request runs on the IO scheduler and its result is delivered on the main
                // thread, so the toasts and setResult in CommitObserver run on the UI thread.
                RetrofitManager.getInstance().apiService.commitPatientDayInfo(entity)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CommitObserver())
            }
        }
    }

    // Handles the server response to the submitted day info
    inner class CommitObserver : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {
        /**
         * Delegating here means super.handleResult in the base observer runs before this class's
         * own result handling.
         */
        override fun onNext(t: ResponseDataBaseBean<*>) {
            handleResult(t)
        }

        override fun handleResult(t: ResponseDataBaseBean<*>?) {
            super.handleResult(t)
            // The !! throws if a null response reaches this point. Only result 200 counts as
            // success. setResult is called before onBackPressed so the result is attached before
            // the screen closes. Any other code shows t.error and leaves the form filled in for
            // another attempt.
            when(t!!.result) {
                200 -> {
                    toast("提交成功")
                    setResult(Activity.RESULT_OK, Intent())
                    onBackPressed()
                }
                else -> toast(t.error)
            }
        }
    }
}

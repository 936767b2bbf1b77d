/*
 * Lists daily health reports for a volunteer and lets the volunteer handle each one. A bind fills
 * the sex, age, name, temperature, symptom and note views and wires the handle button. The button
 * opens one shared bottom dialog whose five options send a status code to the server. A success
 * response removes the matching row from the list. Only the Activity constructor creates the
 * dialog and stores the activity, so both handling paths need an adapter built with that
 * constructor.
 */
package com.zalratec.mtyl.doctor.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.doctor.bean.UpdatePatientStatusByVolunteerInfoEntity
import com.zalratec.mtyl.patient.bean.PatientQueryDayInfoBean
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 报备列表适配器
 */
class NotifyListByVolunteerAdapter : BaseRecyclerAdapter<PatientQueryDayInfoBean> {

    /**
     * Set only by the Activity constructor; the list constructor leaves both unset, and reading
     * them would throw.
     */
    private lateinit var activity: Activity
    private lateinit var pickDialog: Dialog

    constructor(dataList: ArrayList<PatientQueryDayInfoBean>) : super(dataList)

    /**
     * Starts with an empty list, then builds one dialog that is reused for every row.
     */
    constructor(mActivity: Activity) : this(ArrayList<PatientQueryDayInfoBean>()) {
        activity = mActivity
        pickDialog = Dialog(mActivity, R.style.floag_dialog)
        pickDialog.setContentView(R.layout.layout_handle_notify_by_volunteer)
        val manager = mActivity.windowManager
        val defaultDisplay = manager.defaultDisplay
        val window = pickDialog.window!!
        val wl = window.attributes
        // The dialog sits at the bottom of the window and spans the full display width.
        window.setGravity(Gravity.BOTTOM)
        wl.width = defaultDisplay.width
        pickDialog.window!!.setAttributes(wl)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_notify_list_by_volunteer
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, item: PatientQueryDayInfoBean) {
        val tvSex = holder.findView<TextView>(R.id.tvSex_notifyListByVolunteer)
        // Sex 1 and 2 get a label and colour; other values clear the label.
        when (item.sex) {
            1 -> {
                tvSex.text = "男"
                tvSex.setTextColor(Color.parseColor("#4A8EC7"))
            }
            2 -> {
                tvSex.text = "女"
                tvSex.setTextColor(Color.parseColor("#DB5E98"))
            }
            else -> {
                tvSex.text = ""
            }
        }
        val tvAge = holder.findView<TextView>(R.id.tvAge_notifyListByVolunteer)
        // The age number gets "岁" appended, so 30 shows as "30岁".
        tvAge.text = item.age.toString() + "岁"
        val tvName = holder.findView<TextView>(R.id.tvName_notifyListByVolunteer)
        tvName.text = item.name
        val tvTi = holder.findView<TextView>(R.id.tvTi_notifyListByVolunteer)
        tvTi.text = "今日体温：" + item.animal_heat + "度"
        val tvKeSou = holder.findView<TextView>(R.id.tvKeSou_notifyListByVolunteer)
        // Five yes-or-no flags become three lines; only the value 1 counts as yes, so cough 1 with
        // the rest 0 reads "咳嗽、没有感冒、没有发烧", then the two contact lines.
        val sb1 = StringBuilder()
        sb1.append(if (item.if_cough == 1) "咳嗽" else "没有咳嗽")
        sb1.append('、')
        sb1.append(if (item.if_catch_cold == 1) "感冒" else "没有感冒")
        sb1.append('、')
        sb1.append(if (item.if_fever == 1) "发烧" else "没有发烧")
        sb1.append('\n')
        sb1.append(if (item.if_stranger == 1) "有接触外来人员" else "没有接触外来人员")
        sb1.append('\n')
        sb1.append(if (item.if_wuhan == 1) "有接触武汉返乡人员" else "没有接触武汉返乡人员")
        tvKeSou.text = sb1.toString()
        val tvFuJia = holder.findView<TextView>(R.id.tvFuJia_notifyListByVolunteer)
        // A null or empty note shows as "--".
        tvFuJia.text =
                if (TextUtils.isEmpty(item.content))
                    "--"
                else
                    item.content



        val tvHandle = holder.findView<View>(R.id.tvHandle_notifyListByVolunteer)
        tvHandle.setOnClickListener {
            // The layout position is captured at bind time; the row is later removed by its record
            // id once the server accepts the update.
            showHandleDialog(item.es_patient_id, item.id, holder.layoutPosition)
        }


    }

    /**
     * Each call sets new click listeners on the same dialog views, so the options always act on
     * the row tapped last.
     */
    private fun showHandleDialog(patientId: Int, recordId: Int, position: Int) {
        val tvJK = pickDialog.findViewById<View>(R.id.tvJK_handleNotifyByVolunteer)
        val tvFS = pickDialog.findViewById<View>(R.id.tvFS_handleNotifyByVolunteer)
        val tvKS = pickDialog.findViewById<View>(R.id.tvKS_handleNotifyByVolunteer)
        val tvGL = pickDialog.findViewById<View>(R.id.tvGL_handleNotifyByVolunteer)
        val tvZY = pickDialog.findViewById<View>(R.id.tvZY_handleNotifyByVolunteer)
        tvJK.setOnClickListener {
            pickDialog.dismiss()
            // The five options send status codes 0 to 4 in this order: 健康, 发烧, 咳嗽, 隔离 and 住院,
            // matching the labels in PatientByVolunteerAdapter.
            updatePatientStatus(patientId, 0, recordId, position)
        }

        tvFS.setOnClickListener {
            pickDialog.dismiss()
            updatePatientStatus(patientId, 1, recordId, position)
        }

        tvKS.setOnClickListener {
            pickDialog.dismiss()
            updatePatientStatus(patientId, 2, recordId, position)
        }

        tvGL.setOnClickListener {
            pickDialog.dismiss()
            updatePatientStatus(patientId, 3, recordId, position)
        }

        tvZY.setOnClickListener {
            pickDialog.dismiss()
            updatePatientStatus(patientId, 4, recordId, position)
        }
        pickDialog.show()
    }


    /**
     * 志愿者对报备进行处理
     */
    private fun updatePatientStatus(patientId: Int, status: Int, recordId: Int, position: Int) {
        // The updater is the signed-in user taken from the session.
        val updaterUid = UserSession.getInstance().uid
        val entity = UpdatePatientStatusByVolunteerInfoEntity(patientId, status, updaterUid, recordId)
        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // it is safe to touch the list and views.
        ApiClient.getInstance().apiService.updatePatientStatus(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean: ResponseDataBaseBean<String> ->
                    if (bean.result == 200) {
                        DisplayUtils.showLastToast(activity, "处理完成")
                        // The row is found again by record id, because the list may have changed
                        // since the tap; if it is gone, nothing is removed.
                        val index = dataList.indexOfFirst { it.id == recordId }
                        if (index >= 0) {
                            dataList.removeAt(index)
                            notifyItemRemoved(index)
                        }
                    } else {
                        // A result other than 200 shows the server's error text and leaves the
                        // list as it is.
                        DisplayUtils.showLastToast(activity, bean.error)
                    }
                }, {
                    // A failed request goes to the shared network error handler.
                    AppHelper.showNetworkError(activity, it)
                })
    }
}

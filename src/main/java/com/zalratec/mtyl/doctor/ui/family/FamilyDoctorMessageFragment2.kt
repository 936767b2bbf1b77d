/*
 * Shows a form for sending a text message to one chosen user or to everyone, and posts it to the
 * server. Clicking send checks the text, then builds an entity whose recipient stays 0 unless the
 * "all" box is unchecked, in which case a user must already have been picked. Picking a user
 * starts SelectUserActivity with request code 101, and onActivityResult stores the returned user
 * in selectedUser and shows the name on the recipient label. The send button relies on that label
 * text, so a user must be picked before a single send can go out.
 */
package com.zalratec.mtyl.doctor.ui.family

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.common.uitls.SpeechManager
import com.zalratec.mtyl.doctor.bean.FamilyDoctorPushMessageInfoEntity
import com.zalratec.mtyl.doctor.bean.FamilyDoctorUserListInfoBean
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.layout_message_push_family.*

/**
 * Des: 家庭医生——消息推送
 */
class FamilyDoctorMessageFragment2 : BaseUiFragment() {

    // 已选客户
    private var selectedUser: FamilyDoctorUserListInfoBean? = null

    override fun createView(savedInstanceState: Bundle?): View {
        return View.inflate(mContext, R.layout.layout_message_push_family, null)
    }

    override fun initData() {

        // 发送
        btnSend_familyDoctor.setOnClickListener {

            // The text is trimmed first, so input made only of spaces counts as empty and stops
            // the send with a toast.
            val text = etInfo_familyDoctor.text.trim().toString()
            if (TextUtils.isEmpty(text)) {
                DisplayUtils.showCenteredShortToast(mContext, "请输入信息内容")
                return@setOnClickListener
            }

            // 默认——群发
            val message = FamilyDoctorPushMessageInfoEntity(0, UserSession.getInstance().uid, text)
            // When "all" is unchecked, the label text tells whether a user was picked: it still
            // reads "点击选择" until onActivityResult replaces it with a user name.
            if (!cbAll_family.isChecked) {
                if (tvSendTo_familyDoctor.text.toString() == "点击选择") {
                    DisplayUtils.showCenteredShortToast(mContext, "请选择发送给谁")
                    return@setOnClickListener
                } else {
                    // 单发
                    message.to_uid = selectedUser!!.user_uid
                }
            }

            // For a group send, to_uid keeps the 0 given in the constructor.
            sendMessage(message)
        }

        // 点击指定目标
        tvSendTo_familyDoctor.setOnClickListener {

            val intentToSelectUser = Intent(mContext, SelectUserActivity::class.java).apply {
                // Forwards the type given to newInstance, so the picker receives the same value
                // this fragment was built with.
                putExtra(typeKey, arguments?.getInt(typeKey))
            }
            // Request code 101 must match the check in onActivityResult, or the picked user is
            // ignored.
            startActivityForResult(intentToSelectUser, 101)
        }

        // 语音输入
        ivInputVoice_EditInfo.setOnClickListener {
            SpeechManager.getInstance()
                    .startRecognition(mContext, true, etInfo_familyDoctor, null)
        }

        // 发送给全部
        cbAll_family.setOnCheckedChangeListener { _, isChecked ->

            if (isChecked) {
                // The recipient label is hidden while "all" is checked, so no single user can be
                // picked during a group send.
                tvSendTo_familyDoctor.visibility = View.GONE
            } else {
                tvSendTo_familyDoctor.visibility = View.VISIBLE
            }
        }
        tvAll_family.setOnClickListener {
            // Toggling the box here also fires the change listener above, so the label's
            // visibility stays in step.
            cbAll_family.isChecked = !cbAll_family.isChecked
        }
    }

    /**
     * 发送消息
     */
    private fun sendMessage(pushMessageInfoEntity: FamilyDoctorPushMessageInfoEntity) {
        showLoading()
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // the callback can show a dialog.
        RetrofitManager.getInstance().apiService
                .sendMessage(pushMessageInfoEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SendMessageCallback())
    }

    inner class SendMessageCallback : ResponseObserver<ResponseDataBaseBean<Any>>() {
        override fun handleResult(responseDataBaseBean: ResponseDataBaseBean<Any>?) {
            super.handleResult(responseDataBaseBean)
            // Only a result code of 200 shows the success dialog; any other code gets only the
            // handling in super.
            if (responseDataBaseBean!!.result == 200) {
                CommonDialog(mContext).showConfirm("发送成功", null, true, true)
            }
        }
    }

    override fun requestRuntimePermissions() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Reads the user from the "data" extra; once the label shows this name, the send
            // button no longer sees the placeholder text.
            selectedUser = data!!.getSerializableExtra("data") as FamilyDoctorUserListInfoBean
            tvSendTo_familyDoctor.text = selectedUser!!.user_name
            // 停止勾选
            cbAll_family.isChecked = false
        }
    }

    companion object {

        val typeKey = "type"

        /**
         * Stores type under typeKey, which initData reads back when it opens the user picker.
         */
        fun newInstance(type: Int): FamilyDoctorMessageFragment2 {
            val fragment = FamilyDoctorMessageFragment2()
            val args = Bundle()
            args.putInt(typeKey, type)
            fragment.arguments = args
            return fragment
        }
    }
}

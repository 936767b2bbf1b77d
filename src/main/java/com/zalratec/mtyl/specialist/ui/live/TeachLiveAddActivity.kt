/*
 * Form for submitting a lecture plan for review. It takes a title, a summary (typed or entered by
 * voice), a start time from a date picker chained to a time picker, an optional PPT file, and a
 * fee. PPT files come from a scan run by QueryPPTHelper, whose results are read from
 * SelectionStore. If the user taps while the scan is still running, waitingForPpt makes the
 * EventBus completion event open the picker later. A successful upload fills pptName and pptUrl,
 * which commitAudit sends with the form. A successful submit shows a confirm dialog that returns
 * RESULT_OK and closes the screen.
 */
package com.zalratec.mtyl.specialist.ui.live

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.bean.UploadImgSuccessBean
import com.zalratec.mtyl.common.helper.QueryPPTHelper
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.common.uitls.MultipartBuilder
import com.zalratec.mtyl.common.uitls.SpeechManager
import com.zalratec.mtyl.specialist.bean.TeachLiveAddInfoEntity
import com.zalratec.publicutils.DisplayUtils
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_teach_live_add.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.toast
import java.util.Calendar

class TeachLiveAddActivity : BaseSwipeActivity() {

    private var selectedTime = ""
    private var selectedDate = ""
    /**
     * Both pickers are created in initData; the click listeners assume they already exist.
     */
    private lateinit var datePicker: DatePickerDialog
    private lateinit var timePicker: TimePickerDialog
    var pptUrl = ""
    var pptName = ""
    /**
     * Set only when the PPT button is tapped during a scan. onMessageEvent clears it, so the
     * picker opens once, and only because the user asked for it.
     */
    private var waitingForPpt = false
    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_teach_live_add)
        tvTitle.setText(R.string.i_want_lecture)
        initDatePicker()
        initTimePicker()

        val userSession = UserSession.getInstance()
        // The history link (allText) is shown and labelled only when the session's sex2 equals 2.
        if(userSession.sex2 == 2) {
            allText.visibility = View.VISIBLE
            tvText.setText(R.string.lecture_record)
        }
    }

    override fun requestRuntimePermissions() {
        // The EventBus registration happens here, paired with the unregister in onDestroy, and
        // onMessageEvent is delivered only after this call.
        EventBus.getDefault().register(this)
    }

    override fun initListener() {

        allBack.setOnClickListener { onBackPressed() }
        tvVoiceEnter_TeachLiveAddActivity.setOnClickListener {
            // The summary EditText is passed to SpeechManager as the target view for recognition.
            SpeechManager.getInstance().startRecognition(
                    context,
                    true,
                    etContentSummary_TeachLiveAddActivity,
                    null
            )
        }

        tvTime_TeachLiveAddActivity.setOnClickListener {
            // Only the date picker is opened here; its listener then opens the time picker.
            datePicker.show()
        }

        allText.setOnClickListener {
            startActivity(Intent(context,TeachLiveHistoryActivity::class.java))
        }

        tvPPT_TeachLiveAddActivity.setOnClickListener {
            val helper = QueryPPTHelper.getInstance()
            // While a scan is running, the loading message stays up and the result check waits for
            // the completion event; otherwise the stored results are checked right away.
            if (helper.isSearching()) {
                waitingForPpt = true
                showLoading("扫描PPT文件，可能用时较长，请耐心等待,当手机内存占用过大时，则需要扫描的文件较多。")
            } else checkPptFiles()
        }

    }

    private fun checkPptFiles() {
        // This dismisses the wait message from the scanning path; the direct path calls it too.
        dismissLoading()
        val selectionStore = SelectionStore.getInstance()
        if (selectionStore.fileDetails.isEmpty()) DisplayUtils.showCenteredShortToast(context,"手机内没有扫描到PPT文件")
        else showPptPicker()
    }

    // Posted once the PPT file scan has finished
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(list: ArrayList<QueryPPTHelper.FileDetails>) {
        // The event's list argument is not used; checkPptFiles reads the results from
        // SelectionStore instead.
        if (!waitingForPpt) return
        waitingForPpt = false
        checkPptFiles()
    }

    private fun showPptPicker() {
        val selectionStore = SelectionStore.getInstance()
        val pptList = selectionStore.fileDetails
        // The dialog labels are file names, in the same order as the stored list.
        val items = arrayOfNulls<CharSequence>(pptList.size)
        var i = 0
        for (details in pptList) {
            items[i++] = details.name
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle("请点击选择")
        builder.setItems(items) { dialogInterface, i ->
            val value = items.get(i)
            for (details in pptList) {
                if (details.name == value) {
                    uploadPpt(details)
                    break
                }
            }
        }
        builder.show()
    }

    private fun uploadPpt(details: QueryPPTHelper.FileDetails) {
        showLoading("正在上传...")
        // The upload address is read from the system property "mtyl.upload.url", with a built-in
        // default when it is not set.
        ApiClient.getInstance().apiService.uploadFile(
            System.getProperty("mtyl.upload.url", "https://upload.example/storage/upload/image"),
            MultipartBuilder.getInstance().createFilePart(details.path)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PptUploadObserver(details))
    }

    inner class PptUploadObserver(private val details: QueryPPTHelper.FileDetails)
        : TokenObserver<UploadImgSuccessBean>() {
        override fun onNext(t: UploadImgSuccessBean) {
            super.onNext(t)
            // Only a result of 200 records the file. Any other result shows the error and keeps
            // the earlier pptName and pptUrl, so a failed re-upload leaves the previous PPT
            // attached.
            if (t.result == 200) {
                tvPPT_TeachLiveAddActivity.setText(details.name)
                pptName = details.name
                // The server returns the stored file's URL in the imgurl field.
                pptUrl = t.info.imgurl
                Logger.e(t.info.imgurl)
            } else {
                DisplayUtils.showLastToast(context,t.error)
            }
        }
    }

    private fun initDatePicker() {
        val calendar = Calendar.getInstance()
        // The month is zero-based, hence the +1, and nothing is zero-padded: month index 2 and day
        // 5 become "-3-5".
        datePicker = DatePickerDialog(
                context, DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth ->
            selectedDate = "" + year + "-" + (month + 1) + "-" + dayOfMonth
            // The time picker opens only after a date is set; selectedTime changes only when a
            // time is set too, so cancelling either picker keeps the shown value.
            timePicker.show()
        },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePicker.setCancelable(true)
        datePicker.setCanceledOnTouchOutside(true)
    }

    private fun initTimePicker() {
        val calendar = Calendar.getInstance()
        // The picker uses a 24-hour view. Hour and minute are not padded, so 9:05 is stored as "…
        // 9:5:00" after the chosen date.
        timePicker = TimePickerDialog(
                context, TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
            selectedTime = "$selectedDate $hourOfDay:$minute:00"
            tvTime_TeachLiveAddActivity.setText(selectedTime)
        },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true
        )
        timePicker.setCancelable(true)
        timePicker.setCanceledOnTouchOutside(true)
    }

    fun commitAudit(view: View) {
        // Whitespace is trimmed, so a title or summary that is only spaces counts as empty.
        val title = etCourseTopics_TeachLiveAddActivity.text.trim().toString()
        val content = etContentSummary_TeachLiveAddActivity.text.trim().toString()
        // selectedTime is only checked for being non-empty; it holds a date and a time once both
        // were picked.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)
                || TextUtils.isEmpty(selectedTime)) {
            DisplayUtils.showCenteredShortToast(context, R.string.no_information)
            return
        }
        val price : String = etPrice_TeachLiveAddActivity.text.toString()
        // Text that does not parse as a number, such as "" or "abc", is rejected here; "0" and
        // "-2" parse and are caught by the next check.
        if(price.toDoubleOrNull() == null) {
            DisplayUtils.showCenteredShortToast(context, R.string.please_enter_teach_price)
            return
        }
        val teachPrice = price.toDouble()
        if(teachPrice <= 0) {
            DisplayUtils.showCenteredShortToast(context, "听课费不可为0")
            return
        }

        // If no PPT was uploaded, pptName and pptUrl still hold their initial values and are sent
        // as they are.
        ApiClient.getInstance().apiService.addTeachLive(TeachLiveAddInfoEntity(
                title, content, UserSession.getInstance().uid,
                selectedTime, pptName, pptUrl,teachPrice
        )).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubmitObserver())
    }


    inner class SubmitObserver : TokenObserver<ResponseDataBaseBean<String>?>() {
        override fun onNext(t: ResponseDataBaseBean<String>?) {
            super.onNext(t)

            // The response is asserted non-null, and only a result of 200 counts as success.
            if (t!!.result == 200) {
                CommonDialog(context).showConfirm(
                        "提交审核成功，在审核通过后，您的讲课计划即会出现在在线医教的课程表中，请您留意",
                        SubmitDialogCallback(),
                        false,
                        true
                )
            } else {
                toast(t.error)
            }
        }

        inner class SubmitDialogCallback : CommonDialog.EmptyDialogCallback() {
            override fun onOk() {
                val intent = Intent()
                // RESULT_OK, with an empty intent, is set for the starting activity before
                // onBackPressed closes this one.
                setResult(Activity.RESULT_OK, intent)
                onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        // This unregisters the subscriber added in requestRuntimePermissions before the base class
        // tears the activity down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}

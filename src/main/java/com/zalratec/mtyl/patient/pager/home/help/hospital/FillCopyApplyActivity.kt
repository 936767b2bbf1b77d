/*
 * Collects a copy-request form made of a reason picked from a dialog, an ID number and at least
 * three uploaded photos, then submits it with the patient name and item list taken from the
 * launching intent. Each photo goes from PhotoPicker through onActivityResult into uploadImage,
 * which compresses, uploads, stores the returned URL in uploadedImageUrls and shows it in one of
 * three image slots. The submit handler reads those URLs, the selected reason index and
 * selectedCard's hospital_id. selectedCard is filled by CardListObserver from the card list
 * request. The layout set in initData must exist before initListener looks up its views.
 */
package com.zalratec.mtyl.patient.pager.home.help.hospital

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseBaseBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.bean.UploadImgSuccessBean
import com.zalratec.mtyl.common.helper.PhotoPicker
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.ui.dialog.ApplyReasonDialog
import com.zalratec.mtyl.common.uitls.BitmapCompressor
import com.zalratec.mtyl.common.uitls.file.FileUtils
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.common.uitls.MultipartBuilder
import com.zalratec.mtyl.patient.adapter.HospitalMedicalCardAdapter
import com.zalratec.mtyl.patient.bean.ApplyCopyEntity
import com.zalratec.mtyl.patient.bean.CopyItemBean
import com.zalratec.mtyl.patient.bean.MedicalRecordCardInfoBean
import com.zalratec.publicutils.DisplayUtils
import com.orhanobut.logger.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MultipartBody

import org.jetbrains.anko.toast

class FillCopyApplyActivity : BaseSwipeActivity() {
    /**
     * Filled by CardListObserver and dereferenced there with !!, so it must be assigned before
     * card results arrive.
     */
    var cardAdapter: HospitalMedicalCardAdapter? = null

    /**
     * The first card with a non-empty card_no from the card list. Submit reads hospital_id from
     * it, so cards must have loaded before submitting.
     */
    var selectedCard: MedicalRecordCardInfoBean? = null
    /**
     * Position of the reason chosen in ApplyReasonDialog, sent as-is in the request. It stays 0
     * until a reason is picked, so submit checks the tv_age text rather than this value.
     */
    private var ageIndex = 0
    /**
     * Created on the first tap and reused afterwards.
     */
    private var ageDialog: ApplyReasonDialog? = null
    /**
     * Slot the next upload result is written to. The picker click sets it to the current URL
     * count.
     */
    private var uploadIndex = 0
    private var hint = ""
    /**
     * Server URLs in upload order. Submit refuses fewer than three and joins every entry.
     */
    private val uploadedImageUrls = ArrayList<String>()
    /**
     * Its request codes are the ones matched in onActivityResult.
     */
    private val uploadImageDialogHelper = PhotoPicker(this)
    var patient_name = ""
    /**
     * Passed unchanged into ApplyCopyEntity on submit.
     */
    var items: MutableList<CopyItemBean> = ArrayList()

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_apply_fill_layout)
        val tvTitle= findViewById<TextView>(R.id.tvTitle)
        tvTitle.text="填写申请资料"
    }

    override fun requestRuntimePermissions() {
        // Reads the patient name and item list from the launching intent's "name" and "list"
        // extras.
        patient_name = intent.getStringExtra("name")
        items = intent.getParcelableArrayListExtra("list")
    }

    /**
     * Fetches the user's cards for one hospital on the io scheduler and hands the result to
     * CardListObserver on the main thread.
     */
    private fun loadMedicalCards(hospitalId: String) {
        ApiClient.getInstance().getApiService().getMedicalRecordCards(UserSession.getInstance().uid, hospitalId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CardListObserver())
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener({
            this.onBackPressed()
        })
        //上传照片
        findViewById<AppCompatImageView>(R.id.ivUpload_pneumoniaConsult).setOnClickListener ({
            // Targets the next empty slot.
            uploadIndex = uploadedImageUrls.size
            uploadImageDialogHelper.showPickDialog()
        })

        // The listener is set again on every tap, so the reused dialog always writes back to this
        // screen's fields.
        findViewById<TextView>(R.id.tvClickSelectNurse_help).setOnClickListener {
            if (ageDialog == null) {
                ageDialog = ApplyReasonDialog(context)
            }
            ageDialog!!.setListener(object : ApplyReasonDialog.OnReasonSelectedListener {
                override fun onReasonSelected(name: String, index: Int) {
                    updateAge(name, index)
                }

                // Stores the index and writes the name into tv_age, which is the field submit
                // validates.
                private fun updateAge(name: String, index: Int) {
                    ageIndex = index
                    findViewById<TextView>(R.id.tv_age).text = name
                }
            })
            ageDialog!!.show()
        }

        //提交
        findViewById<Button>(R.id.btnCommit_helpByInHospital).setOnClickListener {

            // Checks run in order: reason, ID number, then photos. Each failure shows a message
            // and returns before any loading or network call.
            val ageView = findViewById<TextView>(R.id.tv_age)
            if (TextUtils.isEmpty(ageView.text)) {
                toast("请选择申请原因！")
                return@setOnClickListener
            }

            val txtIdCard= findViewById<EditText>(R.id.et_idcard)
            val idCard = txtIdCard.text.toString().trim()
            if (TextUtils.isEmpty(idCard)) {
                DisplayUtils.showLastToast(context,"身份证不能为空")
                return@setOnClickListener
            }

            // Each URL is prefixed with a comma and substring(1) drops the leading one, e.g. [a,
            // b, c] gives ",a,b,c" and then "a,b,c". The size check above guarantees the string is
            // not empty when substring runs.
            var images = ""
            if (uploadedImageUrls.size < 3) {
                DisplayUtils.showLastToast(context,"请按要求上传三张身份证照片！")
                return@setOnClickListener
            }
            for (i in uploadedImageUrls.indices) {
                images = "$images,${uploadedImageUrls[i]}"
            }
            images = images.substring(1)
            // Dismissed in onNext once the server answers.
            showLoading()
            val data = ApplyCopyEntity(
                UserSession.getInstance().uid,
                selectedCard!!.hospital_id,
                1,
                idCard,
                images,patient_name,ageIndex,items)
            ApiClient.getInstance().getApiService().applyCopy(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : TokenObserver<ResponseBaseBean?>() {
                    // A 200 result shows the success dialog with true. Any other code shows the
                    // server's error text with false. A null result only dismisses the loading.
                    override fun onNext(result: ResponseBaseBean?) {
                        dismissLoading()
                        result?.run {
                            if (200 == this.result) {
                                showErrorDialog("申请病历复印提交成功！",true)
                            } else {
                                showErrorDialog(error,false)
                            }
                        }
                    }
                })
        }

    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks return here without uploading.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            PhotoPicker.REQUEST_CAMERA    // 拍照
            -> {
                // Uploads the file PhotoPicker wrote for the camera shot, by its absolute path.
                val imageFile = uploadImageDialogHelper.getCameraOutputImage()
                Logger.e(imageFile.absolutePath)
                uploadImage(uploadImageDialogHelper.getCameraOutputImage().absolutePath)

            }
            PhotoPicker.REQUEST_GALLERY   // 从相册选择
            -> {
                // Converts the gallery Uri to a file path. An empty path is skipped silently, with
                // no upload and no message.
                val uri = data!!.data
                val path = FileUtils.getPathFromUri(this, uri)
                if (!TextUtils.isEmpty(path)) {
                    Logger.e("startPhotoZoom->path:" + path)
                    uploadImage(path)
                }

            }
        }
    }


    /**
     * Compresses the file, builds multipart parts for the single compressed path and uploads the
     * first part. The target URL comes from the mtyl.upload.url system property, falling back to
     * the default given.
     */
    private fun uploadImage(fileInputPath: String, ) {
        showLoading("图片处理中...")
        // Lets the user dismiss the dialog while compression and upload are still running.
        loadingDialog.setCancelable(true)
        BitmapCompressor(context).compress(fileInputPath, object : BitmapCompressor.CompressCallback {
            override fun onSuccess(fileOutputPath: String) {
                val path = arrayOf(fileOutputPath)
                val parts: MutableList<MultipartBody.Part> = MultipartBuilder.getInstance().buildImageParts(*path)
                    ApiClient.getInstance().getApiService().uploadFile(
                        System.getProperty("mtyl.upload.url", "https://upload.app.example/storage/upload/image"),
                        parts[0])
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(

                    object : TokenObserver<UploadImgSuccessBean>() {
                        override fun onNext(result: UploadImgSuccessBean) {
                            super.onNext(result)
                            // A non-200 upload result adds no URL and shows no message here.
                            if (result.result == 200) {
                                val realUrl = if ("https://api.app.example/api/v1.1/".contains("192.168.1.161")) {
                                    result.info.imgurl.replace("www.app.example", "192.168.1.161")
                                } else {
                                    result.info.imgurl
                                }
                                // Inserts at uploadIndex. The picker click sets uploadIndex to the
                                // current list size, so each new upload goes to the end. The index
                                // must not exceed the list size, or add throws
                                // IndexOutOfBoundsException.
                                uploadedImageUrls.add(uploadIndex, realUrl)
                                // Picks the view for the new URL. Slot 0 loads into the first
                                // view, reveals the second and hides the hint. Slot 1 loads into
                                // the second view and reveals the third. Slot 2 loads into the
                                // third view. For example, the third upload has uploadIndex 2 and
                                // fills ivUpload3. An index of 3 or more still stores the URL but
                                // shows nothing.
                                when (uploadIndex) {
                                    0 -> {
                                        findViewById<AppCompatImageView>(R.id.ivUpload2_pneumoniaConsult).visibility=View.VISIBLE
                                        findViewById<TextView>(R.id.tvUploadHint_pneumoniaConsult).visibility=View.GONE
                                        ImageLoader.loadImageWithSize(
                                            context,
                                            findViewById<AppCompatImageView>(R.id.ivUpload_pneumoniaConsult),
                                        realUrl,
                                            R.drawable.case_picture_loading,
                                            R.drawable.case_picture_load_fail)
                                    }
                                    1 -> {
                                        findViewById<AppCompatImageView>(R.id.ivUpload3_pneumoniaConsult).visibility=View.VISIBLE
                                        ImageLoader.loadImageWithSize(
                                            context,
                                            findViewById<AppCompatImageView>(R.id.ivUpload2_pneumoniaConsult),
                                            realUrl,
                                            R.drawable.case_picture_loading,
                                            R.drawable.case_picture_load_fail)
                                    }
                                    2 -> ImageLoader.loadImageWithSize(
                                        context,
                                        findViewById<AppCompatImageView>(R.id.ivUpload3_pneumoniaConsult),
                                        realUrl,
                                        R.drawable.case_picture_loading,
                                        R.drawable.case_picture_load_fail)
                                }
                                // Tells the picker the compressed file has been uploaded.
                                uploadImageDialogHelper.onImageUploaded(fileOutputPath)
                            }
                        }
                    })
            }
            // A failed compression closes the loading dialog with an error.
            override fun onFailure(t: String) {
                showErrorDialog("图片处理出错", false)
            }
        })
    }

    /**
     * Inner so it can write selectedCard and cardAdapter on the activity.
     */
    inner class CardListObserver
        : BaseActivity.TokenObserver<ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>>>() {

        override fun onNext(result: ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>>) {
            onCardsLoaded(result)
        }

        // Skips null items and items with an empty card_no. Only the first remaining card is
        // marked selected, and all remaining cards are added to the adapter. A non-200 result
        // shows the server's error instead.
        open fun onCardsLoaded(result: ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>>?) {
            result?.let {
                if (200 == it.result) {
                    // Assumes info is present whenever the result is 200.
                    for (item in it.info!!) {
                        if (item != null &&!TextUtils.isEmpty(item.card_no) ) {
                            if (null == selectedCard) {
                                selectedCard = item
                                item.isSelect = true
                            }
                            cardAdapter!!.addData(item)
                        }
                    }
                } else {
                    showErrorDialog(it.error,false)
                }
            }
        }
    }

}

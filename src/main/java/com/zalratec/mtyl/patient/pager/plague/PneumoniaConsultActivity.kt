/*
 * Collects a consultation request: the patient to ask about, a typed or dictated symptom text and
 * up to four uploaded images, then passes them to DoctorListActivity with type 4. Each image box
 * records its slot and opens the PhotoPicker dialog. The camera or gallery result arrives in
 * onActivityResult, which passes a file path to uploadImage. That method compresses and uploads
 * the file and, on a 200 result, stores the URL in imageList and shows it in the slot's box,
 * revealing the next box. The patient comes back from SelectPatientActivity through the same
 * onActivityResult and is kept by showPatient.
 */
package com.zalratec.mtyl.patient.pager.plague

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.UploadImgSuccessBean
import com.zalratec.mtyl.common.helper.PhotoPicker
import com.zalratec.mtyl.common.uitls.file.FileUtils
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.uitls.BitmapCompressor
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.common.uitls.MultipartBuilder
import com.zalratec.mtyl.common.uitls.SpeechManager
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.pager.my.patientmanage.SelectPatientActivity
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast

/**
 * 肺炎咨询
 */
class PneumoniaConsultActivity : BaseSwipeActivity() {

    /**
     * Built with this activity at construction; its camera output file is read back after
     * REQUEST_CAMERA returns, so the same instance serves the whole pick round trip.
     */
    private val uploadImageDialogHelper = PhotoPicker(this)
    /**
     * Request code for SelectPatientActivity, matched in onActivityResult.
     */
    private val patientSelectRequestCode = 17

    /**
     * Slot, 0 to 3, of the upload box last tapped; each upload keeps the slot it started with to
     * decide which box shows the image.
     */
    private var currentImageIndex = 0

    /**
     * Null until a patient comes back from SelectPatientActivity; commit is refused while it is
     * null.
     */
    private var patientInfo: PatientListBean.InfoEntity? = null

    /**
     * Holds the uploaded images' URLs, handed to DoctorListActivity on commit.
     */
    private var imageList = arrayListOf<String>()

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_pneumonia_consult)
        findViewById<TextView>(R.id.tvTitle).text = "症状描述"
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvSelectPatient_pneumoniaConsult).setOnClickListener {
            val intent = Intent(mContext, SelectPatientActivity::class.java)
            // Sends the "select" extra to SelectPatientActivity; the chosen patient is read back
            // under the "patientInfo" key.
            intent.putExtra("select", "select")
            startActivityForResult(intent, patientSelectRequestCode)
        }
        findViewById<AppCompatImageView>(R.id.ivUpload_pneumoniaConsult).setOnClickListener {
            // Each box sets its slot before opening the dialog, so the later upload knows which
            // box to fill.
            currentImageIndex = 0
            uploadImageDialogHelper.showPickDialog()
        }
        findViewById<AppCompatImageView>(R.id.ivUpload2_pneumoniaConsult).setOnClickListener {
            currentImageIndex = 1
            uploadImageDialogHelper.showPickDialog()
        }
        findViewById<AppCompatImageView>(R.id.ivUpload3_pneumoniaConsult).setOnClickListener {
            currentImageIndex = 2
            uploadImageDialogHelper.showPickDialog()
        }
        findViewById<AppCompatImageView>(R.id.ivUpload4_pneumoniaConsult).setOnClickListener {
            currentImageIndex = 3
            uploadImageDialogHelper.showPickDialog()
        }
        findViewById<ImageView>(R.id.ivInputVoice_pneumoniaConsult).setOnClickListener {
            // Dictation targets the symptom EditText, the same field that is read on commit.
            SpeechManager.getInstance().startRecognition(mContext, true, findViewById(R.id.etContent_pneumoniaConsult), null)
        }
        findViewById<Button>(R.id.btnCommit_pneumoniaConsult).setOnClickListener {
            if (patientInfo == null) {
                toast("请选择问诊人")
            } else {
                // Trims surrounding whitespace; an empty text is still sent, because only the
                // patient is checked.
                val content = findViewById<EditText>(R.id.etContent_pneumoniaConsult).text.trim().toString()
                // imageList is passed as it stands at this moment, so an image whose upload has
                // not finished yet is left out.
                DoctorListActivity.launch(mContext, patientInfo!!, imageList, content, "肺炎咨询", type = 4)
            }
        }
    }

    override fun requestRuntimePermissions() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every cancelled result is ignored, which leaves the previous patient and images in
        // place.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PhotoPicker.REQUEST_CAMERA -> {
                    // A camera capture is read from the file the picker prepared, not from the
                    // result intent.
                    Logger.e(uploadImageDialogHelper.cameraOutputImage.absolutePath)
                    uploadImage(uploadImageDialogHelper.cameraOutputImage.absolutePath)
                }
                PhotoPicker.REQUEST_GALLERY -> {
                    // A gallery pick is resolved from its content Uri to a file path; when that
                    // gives null, nothing is uploaded and no message is shown.
                    val path = FileUtils.getPathFromUri(this, data!!.data)
                    if (path != null) {
                        Logger.e("->path:$path")
                        uploadImage(path)
                    }
                }
            }
            if (patientSelectRequestCode == requestCode) {
                // A null data intent or a missing "patientInfo" extra throws at this cast.
                val patientInfo = data!!.getSerializableExtra("patientInfo") as PatientListBean.InfoEntity
                showPatient(patientInfo)
            }
        }
    }

    private fun uploadImage(path: String) {
        // Taken before compression starts, so tapping another box while this upload runs changes
        // currentImageIndex but not where this image lands.
        val slot = currentImageIndex
        showLoading("图片处理中...")
        // Cancelable so the user can dismiss the dialog; a failed compression closes it with an
        // error.
        loadingDialog.setCancelable(true)
        BitmapCompressor(mContext).compress(path, object : BitmapCompressor.CompressCallback {
            override fun onSuccess(fileOutputPath: String) {
                // Only the first part built from the compressed file is sent.
                val parts = MultipartBuilder.getInstance().buildImageParts(fileOutputPath)
                // The upload address comes from the mtyl.upload.url system property and falls back
                // to a fixed default when it is unset.
                RetrofitManager.getInstance().apiService.uploadImage(System.getProperty("mtyl.upload.url", "https://upload.example/storage/upload/image"), parts[0])
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : TokenObserver<UploadImgSuccessBean>() {
                            override fun onNext(uploadImgSuccessBean: UploadImgSuccessBean) {
                                super.onNext(uploadImgSuccessBean)
                                // Any other result code leaves imageList and the boxes unchanged,
                                // and this callback shows no message for it.
                                if (uploadImgSuccessBean.result == 200) {
                                    // When the API points at the LAN test server, image URLs are rewritten to it
                                    val imageUrl = if ("https://api.example/api/v1.1/".contains("192.168.1.161")) {
                                        uploadImgSuccessBean.info.imgurl.replace("www.example", "192.168.1.161")
                                    } else {
                                        uploadImgSuccessBean.info.imgurl
                                    }
                                    // A filled slot is replaced; an empty slot is added at its
                                    // index, which throws if the index exceeds the list size, so
                                    // slots should be filled in order, as the reveal below enforces.
                                    if (slot < imageList.size) {
                                        imageList[slot] = imageUrl
                                    } else {
                                        imageList.add(slot, imageUrl)
                                    }
                                    // Each slot loads the image into its own box and reveals the
                                    // next one, so box n+1 appears only after box n holds an
                                    // upload; slot 0 also hides the hint text.
                                    when (slot) {
                                        0 -> {
                                            findViewById<AppCompatImageView>(R.id.ivUpload2_pneumoniaConsult).visibility = View.VISIBLE
                                            findViewById<TextView>(R.id.tvUploadHint_pneumoniaConsult).visibility = View.GONE
                                            ImageLoader.loadImageWithSize(mContext, findViewById(R.id.ivUpload_pneumoniaConsult), imageUrl, R.drawable.case_picture_loading, R.drawable.case_picture_load_fail)
                                        }
                                        1 -> {
                                            findViewById<AppCompatImageView>(R.id.ivUpload3_pneumoniaConsult).visibility = View.VISIBLE
                                            ImageLoader.loadImageWithSize(mContext, findViewById(R.id.ivUpload2_pneumoniaConsult), imageUrl, R.drawable.case_picture_loading, R.drawable.case_picture_load_fail)
                                        }
                                        2 -> {
                                            findViewById<AppCompatImageView>(R.id.ivUpload4_pneumoniaConsult).visibility = View.VISIBLE
                                            ImageLoader.loadImageWithSize(mContext, findViewById(R.id.ivUpload3_pneumoniaConsult), imageUrl, R.drawable.case_picture_loading, R.drawable.case_picture_load_fail)
                                        }
                                        3 -> {
                                            findViewById<AppCompatImageView>(R.id.ivUpload4_pneumoniaConsult).visibility = View.VISIBLE
                                            ImageLoader.loadImageWithSize(mContext, findViewById(R.id.ivUpload4_pneumoniaConsult), imageUrl, R.drawable.case_picture_loading, R.drawable.case_picture_load_fail)
                                        }
                                    }
                                    // Runs only after a successful upload and hands the compressed
                                    // file's path back to the picker.
                                    uploadImageDialogHelper.onImageUploaded(fileOutputPath)
                                }
                            }
                        })
            }

            override fun onFailure(errorMessage: String) {
                // Only compression failures reach this callback; upload errors are not handled in
                // it.
                showErrorDialog("图片处理出错", false)
            }
        })
    }

    private fun showPatient(patientInfo: PatientListBean.InfoEntity) {
        // Replaces any earlier choice and shows the patient's name on the select button.
        this.patientInfo = patientInfo
        findViewById<TextView>(R.id.tvSelectPatient_pneumoniaConsult).text = patientInfo.name
    }
}

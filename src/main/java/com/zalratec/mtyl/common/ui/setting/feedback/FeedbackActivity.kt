/*
 * Collects a feedback message, a contact number and up to three images, then submits them as one
 * feedback entry. Tapping an image slot records that slot and opens the photo picker, and
 * onActivityResult turns the camera or gallery result into a file path. uploadImage compresses and
 * uploads the file, stores the returned URL in imageList at the slot, shows the thumbnail and
 * reveals the next slot. The commit button checks the text fields and sends the category label
 * from the starting intent, the user id, imageList and a hospital id. The slot index, the URL list
 * and the category are shared by these steps.
 */
package com.zalratec.mtyl.common.ui.setting.feedback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.FeedbackInfoEntity
import com.zalratec.mtyl.common.bean.ResponseBaseBean
import com.zalratec.mtyl.common.bean.UploadImgSuccessBean
import com.zalratec.mtyl.common.helper.PhotoPicker
import com.zalratec.mtyl.common.uitls.file.FileUtils
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.BitmapCompressor
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.common.uitls.MultipartBuilder
import com.zalratec.mtyl.common.uitls.SpeechManager
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_opinion_feedback.*
import org.jetbrains.anko.toast

class FeedbackActivity : BaseSwipeActivity() {

    /**
     * Selects which of the three upload slots (0, 1 or 2) the next uploaded image fills; it is
     * read when the upload starts, so a tap on another slot in the meantime does not redirect
     * that result.
     */
    private var imageIndex = 0
    /**
     * Bound to this activity; onActivityResult reads its cameraOutputImage when the request code
     * is 0.
     */
    private val uploadImageDialogHelper = PhotoPicker(this)
    /**
     * Holds the category label that start() puts under TYPE; it is sent unchanged as the entity's
     * type.
     */
    private var feedbackType: String = ""
    /**
     * Holds uploaded image URLs by slot position; it holds only slots whose upload succeeded and
     * is passed to the entity as it stands.
     */
    private var imageList: ArrayList<String> = arrayListOf()

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_opinion_feedback)
        tvTitle.setText(R.string.problem_description)
    }

    override fun requestRuntimePermissions() {
        // Reads the category label from the intent's TYPE extra, which is the key start() writes
        // it under.
        feedbackType = intent.getStringExtra(TYPE)
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }

        // Each of the three slot listeners sets the slot before it opens the pick dialog, so the
        // chosen image goes to the view that was tapped.
        ivUpload_feedback.setOnClickListener {
            imageIndex = 0
            uploadImageDialogHelper.showPickDialog()
        }

        ivUpload2_feedback.setOnClickListener {
            imageIndex = 1
            uploadImageDialogHelper.showPickDialog()
        }

        ivUpload3_feedback.setOnClickListener {
            imageIndex = 2
            uploadImageDialogHelper.showPickDialog()
        }
        ivInputVoice_feedback.setOnClickListener {
            SpeechManager.getInstance().startRecognition(mContext, true, etContent_feedback, null)
        }

        // Content is checked before the contact number; a blank value in either shows a prompt and
        // stops the submission before the loading dialog appears.
        btnCommit_feedback.setOnClickListener {
            val content = etContent_feedback.text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                toast("请输入反馈信息")
                return@setOnClickListener
            }

            val tel = etTellPhone_feedback.text.toString().trim()
            if (TextUtils.isEmpty(tel)) {
                toast("请输入联系方式")
                return@setOnClickListener
            }

            showLoading()
            val entity = FeedbackInfoEntity(tel, content, feedbackType, UserSession.getInstance().uid, imageList)
            // These two checks run in this order, so when both hold, the selected hospital's id
            // replaces the device token.
            if (UserSession.getInstance().sex2 == 1) {
                entity.hospital_id = UserSession.getInstance().deviceToken
            }
            if (UserSession.getInstance().isDoctorLogin) {
                val hospital = UserSession.getInstance().selectedHospital
                entity.hospital_id = hospital.hospital_id
            }
            // Only a result of 200 shows a success toast and closes the screen; any other result
            // keeps the form and its entries.
            RetrofitManager.getInstance().apiService.submitFeedback(entity).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : TokenObserver<ResponseBaseBean>() {
                    override fun onNext(t: ResponseBaseBean) {
                        super.onNext(t)
                        if (t.result == 200) {
                            toast("反馈成功")
                            onBackPressed()
                        }
                    }
                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, and so is a request code other than 0 or 1,
        // because imgPath stays null.
        when (resultCode) {
            Activity.RESULT_OK -> {
                var imgPath: String? = null
                // 0: photo taken with the camera, 1: photo picked from the gallery
                when (requestCode) {
                    0 -> {
                        Logger.e(uploadImageDialogHelper.cameraOutputImage.absolutePath)
                        imgPath = uploadImageDialogHelper.cameraOutputImage.absolutePath
                    }
                    1 -> {
                        // A gallery result must carry data; the URI is resolved to a file path,
                        // and a null path means nothing is uploaded.
                        imgPath = FileUtils.getPathFromUri(this, data!!.data)
                        if (imgPath != null) {
                            Logger.e("->path:${imgPath}")
                        }
                    }
                }
                if (imgPath != null) {
                    uploadImage(imgPath)
                }
            }
        }
    }

    private fun uploadImage(imagePath: String) {
        val slot = imageIndex
        showLoading("图片处理中...")
        // Lets the user dismiss the processing dialog while compression and upload run.
        loadingDialog.setCancelable(true)
        // The compressed output is uploaded, not the picked file.
        BitmapCompressor(mContext).compress(imagePath, object : BitmapCompressor.CompressCallback {
            override fun onSuccess(fileOutputPath: String) {
                // Only the first part built from the compressed file is sent.
                val list = MultipartBuilder.getInstance().buildImageParts(fileOutputPath)
                RetrofitManager.getInstance().apiService
                    .uploadFile(System.getProperty("mtyl.upload.url", "https://upload.clinicapp.example/storage/upload/image"), list[0])
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(object : TokenObserver<UploadImgSuccessBean>() {
                        override fun onNext(uploadImgSuccessBean: UploadImgSuccessBean) {
                            super.onNext(uploadImgSuccessBean)
                            if (uploadImgSuccessBean.result == 200) {
                                var imgUrl: String
                                // When the API points at the LAN test server, image URLs are redirected there too
                                if ("https://api.clinicapp.example/api/v1.1/".contains("192.168.1.161")) {
                                    imgUrl =
                                        uploadImgSuccessBean.info.imgurl.replace("www.clinicapp.example", "192.168.1.161")
                                } else {
                                    imgUrl = uploadImgSuccessBean.info.imgurl
                                }
                                // Example: the first upload to slot 0 finds size 0 and adds at
                                // index 0; a second pick for slot 0 finds size 1 and replaces it;
                                // then slot 1 finds size 1 and appends at index 1.
                                if (slot < imageList.size) {
                                    imageList[slot] = imgUrl
                                } else {
                                    imageList.add(slot, imgUrl)
                                }
                                // Slots unlock in order: success in slot 0 shows slot 1 and hides
                                // the hint, success in slot 1 shows slot 2, and slot 2 only loads
                                // its own thumbnail.
                                when (slot) {
                                    0 -> {
                                        ivUpload2_feedback.visibility = View.VISIBLE
                                        tvUploadHint_feedback.visibility=View.GONE
                                        ImageLoader.loadImageWithSize(
                                            mContext,
                                            ivUpload_feedback,
                                            imgUrl,
                                            R.drawable.case_picture_loading,
                                            R.drawable.case_picture_load_fail
                                        )
                                    }
                                    1 -> {
                                        ivUpload3_feedback.visibility = View.VISIBLE
                                        ImageLoader.loadImageWithSize(
                                            mContext,
                                            ivUpload2_feedback,
                                            imgUrl,
                                            R.drawable.case_picture_loading,
                                            R.drawable.case_picture_load_fail
                                        )
                                    }
                                    2 -> {
                                        ivUpload3_feedback.visibility = View.VISIBLE
                                        ImageLoader.loadImageWithSize(
                                            mContext,
                                            ivUpload3_feedback,
                                            imgUrl,
                                            R.drawable.case_picture_loading,
                                            R.drawable.case_picture_load_fail
                                        )
                                    }
                                }
                                // Passes the compressed file's path back to the picker once the
                                // URL has been stored and the thumbnail requested.
                                uploadImageDialogHelper.onImageUploaded(fileOutputPath)
                            }
                        }
                    })
            }

            // A compression failure dismisses the loading dialog and shows a message.
            override fun onFailure(reason: String) {
                dismissLoading()
                toast("图片处理失败")
            }
        })
    }

    /**
     * Closes with no transition animation, which matches the zero animation that start() uses.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(0, 0)
    }

    companion object {
        /**
         * The same key is used by start() to write the category and by the activity to read it.
         */
        var TYPE = "TYPE"
            private set

        /**
         * Opens the feedback form with the given category label and no transition animation.
         */
        fun start(context: Activity, type: String) {
            val intent = Intent(context, FeedbackActivity::class.java)
            intent.putExtra(TYPE, type)
            context.startActivity(intent)
            context.overridePendingTransition(0, 0)
        }
    }
}

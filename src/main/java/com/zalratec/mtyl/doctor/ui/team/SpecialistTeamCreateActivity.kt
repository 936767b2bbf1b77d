/*
 * Runs one screen in three modes chosen by the "action" extra: a new team application, a read-only
 * view of an application under audit, and editing an existing team. requestRuntimePermissions
 * first registers observers on the view model's apply, update and delete results. It then builds
 * the photo picker and compressor, and finally fills or locks the fields for the chosen mode. A
 * picked photo comes back through onActivityResult to uploadImage, which compresses it, uploads it
 * and stores the returned address in imageUrl. The commit button needs that address and three
 * non-empty text fields before it sends a create or update entity to the view model.
 */
package com.zalratec.mtyl.doctor.ui.team

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.bean.UploadImgSuccessBean
import com.zalratec.mtyl.common.helper.PhotoPicker
import com.zalratec.mtyl.common.uitls.file.FileUtils
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.common.uitls.BitmapCompressor
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.common.uitls.MultipartBuilder
import com.zalratec.mtyl.common.uitls.SpeechManager
import com.zalratec.mtyl.doctor.bean.SpecialistTeamApplyInfoBean
import com.zalratec.mtyl.doctor.bean.SpecialistTeamCreateInfoEntity
import com.zalratec.mtyl.doctor.bean.SpecialistTeamDeleteInfoEntity
import com.zalratec.mtyl.doctor.bean.SpecialistTeamUpdateInfoEntity
import com.zalratec.mtyl.mvvm.common.base.BaseSwipeDBActivity
import com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean
import com.zalratec.publicutils.DisplayUtils
import com.orhanobut.logger.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * 名医团队 申请
 */
class SpecialistTeamCreateActivity : BaseSwipeDBActivity<SpecialistConsultViewModel, ViewDataBinding>() {
    
    /**
     * 照片选择弹窗
     */
    private lateinit var uploadImageDialogHelper: PhotoPicker
    
    /**
     * 图片压缩工具
     */
    private lateinit var bitmapCompressUtil: BitmapCompressor
    
    /**
     * Set only in the edit branch; at commit it picks the update entity over the create entity.
     */
    private var isEdit = false
    /**
     * Set only in the audit branch; it makes the image click handler return early, and the commit
     * button is hidden in that mode too.
     */
    private var isAudit = false
    
    /**
     * Remote address of the team image. It starts empty, so a new application fails the commit
     * check until an upload succeeds; in edit mode it is preset from the existing team, so saving
     * works without a new photo.
     */
    private var imageUrl = ""
    /**
     * Stays empty unless edit mode fills it; both the update and the delete entities are built
     * from it.
     */
    private var teamInfoId = ""
    
    override fun layoutId() = R.layout.activity_specialist_team_create
    
    override fun initData(bundle: Bundle?) {
        // The title is set only here and none of the mode branches below change it.
        findViewById<TextView>(R.id.tvTitle).text = "创建团队"
    }
    
    override fun requestRuntimePermissions() {
        // Each observer shows a dialog that ends with onBackPressed, so any successful apply,
        // update or delete closes this screen.
        viewModel.applyResult.observe(this, Observer {
            
            fun showSubmitResult(result: String) {
                
                // The submit dialog reuses the payment-success layout, with its title and message
                // text replaced.
                val msgView = View.inflate(mContext, R.layout.layout_payment_success_dialog, null)
                
                val tvMsg = msgView.findViewById<TextView>(R.id.tvMsg_paymentSuccessDialog)
                
                val btnOK = msgView.findViewById<TextView>(R.id.tvOK_paymentSuccessDialog)
                
                val title = msgView.findViewById<TextView>(R.id.textView42)
                
                title.text = "提交成功"
                
                tvMsg.text = "创建团队的申请已提交，请耐心等待审核结果。"
                
                val dialog = Dialog(mContext, R.style.BaseDialogTheme)
                dialog.setContentView(msgView)
                dialog.show()
                
                btnOK.setOnClickListener { dialog.dismiss() }
                
                // Leaving is tied to dismissal rather than to the button alone, so closing the
                // dialog by any route also leaves the screen.
                dialog.setOnDismissListener {
                    onBackPressed()
                }
            }
            
            // A null emission becomes an empty string, so the dialog still appears.
            showSubmitResult(it ?: "")
            
        })
        
        viewModel.updateResult.observe(this, Observer {
            
            fun showUpdateResult(result: String) {
                
                CommonDialog(mContext).showConfirm("更新成功", object : CommonDialog.EmptyDialogCallback() {
                    
                    override fun onOk() {
                        super.onOk()
                        onBackPressed()
                    }
                    
                }, true, true)
            }
            
            showUpdateResult(it ?: "")
            
        })
        
        // The delete action that triggers this is reachable only through allText, which only the
        // edit branch below makes visible.
        viewModel.deleteResult.observe(this, Observer {
    
            fun showDeleteResult(result: String) {
        
                CommonDialog(mContext).showConfirm("团队已删除", object : CommonDialog.EmptyDialogCallback() {
    
                    override fun onOk() {
                        super.onOk()
                        onBackPressed()
                    }
    
                }, true, true)
            }
    
            showDeleteResult(it ?: "")
    
        })
        
        // These lateinit fields must be assigned before the picker click or onActivityResult uses
        // them; reading them earlier throws UninitializedPropertyAccessException.
        uploadImageDialogHelper = PhotoPicker(this)
        bitmapCompressUtil = BitmapCompressor(this)
        bitmapCompressUtil.setQuality(100)
        
        // A missing extra gives null, which matches neither branch and leaves the empty form in
        // create mode.
        val action = intent.getStringExtra(actionExtraKey)
        if (action == auditActionValue) {
            
            // 审核中：只读展示申请内容
            val serializableExtra = intent.getSerializableExtra("data")
            // The cast on the next line throws if the "data" extra is missing or of another type,
            // so startAudit is the expected way in.
            isAudit = true
            val auditedInfo = serializableExtra as SpecialistTeamApplyInfoBean
            
            // Hides the commit button and voice input, then swaps the icons and text colours of
            // two indicator views.
            findViewById<Button>(R.id.btnCommit_specialistTeamCreate).visibility = View.GONE
            findViewById<ImageView>(R.id.ivVoiceInput_specialistTeamCreate).visibility = View.GONE
            
            findViewById<AppCompatImageView>(R.id.appCompatImageView48)
                .setImageResource(R.drawable.ic_icon_team_tianxie_n)
            findViewById<TextView>(R.id.textView243).setTextColor(Color.parseColor("#666666"))
            findViewById<AppCompatImageView>(R.id.appCompatImageView47)
                .setImageResource(R.drawable.ic_icon_team_shenhe_o)
            findViewById<TextView>(R.id.textView226).setTextColor(Color.parseColor("#D7783F"))
            
            val etRongYu = findViewById<EditText>(R.id.etRongYu_specialistTeamCreate)
            etRongYu.setText(auditedInfo.academic_title)
            // Each field is filled and then disabled, so audit mode shows the application without
            // allowing edits.
            etRongYu.isEnabled = false
            
            ImageLoader.loadImage(
                mContext,
                findViewById<AppCompatImageView>(R.id.ivUpload_specialistTeamCreate),
                auditedInfo.image_url,
                0
            )
            
            val etTeamName = findViewById<EditText>(R.id.etTeamName_specialistTeamCreate)
            etTeamName.setText(auditedInfo.name)
            etTeamName.isEnabled = false
            
            val etDetails = findViewById<EditText>(R.id.etDetails_specialistTeamCreate)
            etDetails.setText(auditedInfo.introduction)
            etDetails.isEnabled = false
            
        } else if (action == editActionValue) {
            
            isEdit = true
            val teamInfo = intent.getSerializableExtra("data") as SpecialistTeamInfoBean
            // The id and image address are cached so that the commit check and the update or
            // delete entities can use them without a new upload.
            teamInfoId = teamInfo.id
            imageUrl = teamInfo.image_url
            
            findViewById<ConstraintLayout>(R.id.constraintLayout40).visibility = View.GONE
            findViewById<Button>(R.id.btnCommit_specialistTeamCreate).text = "确认保存"
            
            findViewById<EditText>(R.id.etRongYu_specialistTeamCreate).setText(teamInfo.academic_title)
            ImageLoader.loadImage(
                mContext,
                findViewById<AppCompatImageView>(R.id.ivUpload_specialistTeamCreate),
                teamInfo.image_url,
                0
            )
            findViewById<EditText>(R.id.etTeamName_specialistTeamCreate).setText(teamInfo.name)
            findViewById<EditText>(R.id.etDetails_specialistTeamCreate).setText(teamInfo.introduction)
            
            // The delete entry becomes visible only in this edit branch.
            findViewById<TextView>(R.id.tvText).setText(R.string.delete_team)
            findViewById<LinearLayout>(R.id.allText).visibility = View.VISIBLE
        }
    }
    
    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
        
        findViewById<ImageView>(R.id.ivVoiceInput_specialistTeamCreate)
            .setOnClickListener {
                
                // Speech recognition writes into the details field; its icon is hidden in audit
                // mode.
                SpeechManager.getInstance().startRecognition(
                    mContext,
                    true,
                    findViewById(R.id.etDetails_specialistTeamCreate),
                    null
                )
                
            }
        
        findViewById<AppCompatImageView>(R.id.ivUpload_specialistTeamCreate)
            .setOnClickListener {
                
                // In audit mode the image cannot be replaced, so the click does nothing.
                if (isAudit) return@setOnClickListener
                
                uploadImageDialogHelper.showPickDialog()
                
            }
        
        findViewById<Button>(R.id.btnCommit_specialistTeamCreate)
            .setOnClickListener {
                
                val etRongyu = findViewById<EditText>(R.id.etRongYu_specialistTeamCreate)
                val rongyu = etRongyu.text.toString().trim()
                
                val etTeamName = findViewById<EditText>(R.id.etTeamName_specialistTeamCreate)
                val teamName = etTeamName.text.toString().trim()
                
                val etDetails = findViewById<EditText>(R.id.etDetails_specialistTeamCreate)
                val details = etDetails.text.toString().trim()
                
                // All four values are required. The texts are trimmed first, so a field holding
                // only spaces, such as "   ", becomes "" and fails the check.
                val check = !(
                    TextUtils.isEmpty(rongyu)
                        || TextUtils.isEmpty(teamName)
                        || TextUtils.isEmpty(details)
                        || TextUtils.isEmpty(imageUrl)
                    )
                
                if (!check) {
                    
                    // A failed check shows a toast and returns without calling the view model.
                    DisplayUtils.showCenteredShortToast(mContext, R.string.no_information)
                    
                    return@setOnClickListener
                    
                }
                
                // Edit mode sends an update carrying teamInfoId; otherwise a create entity is
                // built from session data.
                if (isEdit) {
                    
                    val createInfoEntity = SpecialistTeamUpdateInfoEntity(
                        teamInfoId,
                        teamName,
                        details,
                        imageUrl,
                        rongyu
                    )
                    
                    viewModel.updateExpertTeamInfo(createInfoEntity)
                    
                } else {
                    
                    // The session uid is passed for two arguments, and the invite code is also
                    // read from the session.
                    val createInfoEntity = SpecialistTeamCreateInfoEntity(
                        1,
                        UserSession.getInstance().uid,
                        UserSession.getInstance().uid,
                        teamName,
                        details,
                        imageUrl,
                        UserSession.getInstance().inviteCode,
                        rongyu
                    )
                    
                    viewModel.applyExpertTeam(createInfoEntity)
                    
                }
                
            }
        
        findViewById<LinearLayout>(R.id.allText).setOnClickListener {
            
            CommonDialog(mContext).showConfirm(
                "确定删除团队吗？",
                object : CommonDialog.EmptyDialogCallback() {
    
                    // Deletion runs only after confirmation and sends the cached teamInfoId.
                    override fun onConfirm() {
                        super.onConfirm()
    
                        viewModel.deleteExpertTeam(SpecialistTeamDeleteInfoEntity(teamInfoId))
                    }
    
                })
            
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick is only logged, and imageUrl keeps its previous value.
        if (resultCode != Activity.RESULT_OK) {
            Logger.e("onActivityResult->failed for request: $requestCode/$resultCode")
        } else {
            when (requestCode) {
                // 拍照
                PhotoPicker.REQUEST_CAMERA -> {
                    // The camera writes to a file the picker owns, so its absolute path is read
                    // back from the picker.
                    val outputFile = uploadImageDialogHelper.cameraOutputImage
                    uploadImage(outputFile.absolutePath)
                }
                // 相册选图
                PhotoPicker.REQUEST_GALLERY -> {
                    // The gallery result is a Uri that must be turned into a file path; data!!
                    // throws if the result intent is null.
                    val path: String = FileUtils.getPathFromUri(
                        this,
                        data!!.data
                    )
                    uploadImage(path)
                }
            }
        }
    }
    
    /**
     * Shows loading, compresses the file, then uploads the compressed copy as a multipart part.
     * Loading is cleared in onComplete after the upload, or in onFailure if compression fails.
     */
    private fun uploadImage(filePath: String) {
        
        showLoading()
        
        // Sizes are logged in whole kilobytes through integer division; for example, 2,560,000
        // bytes logs as 2500K.
        Logger.e("图片大小  压缩前 >> " + File(filePath).length() / 1024 + "K  ")
        
        bitmapCompressUtil.compress(filePath, object : BitmapCompressor.CompressCallback {
            override fun onSuccess(fileOutputPath: String) {
                
                Logger.e("图片大小  压缩前 >> " + File(fileOutputPath).length() / 1024 + "K  ")
                
                RetrofitManager.getInstance()
                    .        apiService
                    .uploadImage(System.getProperty("mtyl.upload.url", "https://upload.example/storage/upload/image"), MultipartBuilder.getInstance().createFilePart(fileOutputPath))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseActivity.TokenObserver<UploadImgSuccessBean>() {
                        
                        override fun onNext(info: UploadImgSuccessBean) {
                            handleUploadResult(info)
                        }
                        
                        private fun handleUploadResult(bean: UploadImgSuccessBean) {
                            // Only a result of 200 counts as success. It replaces imageUrl,
                            // reloads the preview from the remote address and tells the picker
                            // which local file was uploaded.
                            if (200 == bean.result) {
                                val responseData = bean.info
                                val imgurl = responseData.imgurl
                                imageUrl = imgurl
                                ImageLoader.loadImage(
                                    mContext,
                                    findViewById<AppCompatImageView>(R.id.ivUpload_specialistTeamCreate),
                                    imgurl,
                                    0
                                )
                                
                                uploadImageDialogHelper.onImageUploaded(fileOutputPath)
                                
                            } else {
                                
                                // Any other result shows the server's error text, and imageUrl
                                // keeps its previous value.
                                showErrorDialog(bean.error, false)
                                
                            }
                        }
                        
                        override fun onError(throwable: Throwable?) {
                            super.onError(throwable)
                            // An error without a message is logged by its string form instead.
                            Logger.e(throwable?.message ?: throwable.toString())
                        }
                        
                        // Normal completion clears the loading indicator shown at the start of
                        // uploadImage.
                        override fun onComplete() {
                            dismissLoading()
                        }
                        
                    })
                
            }
            
            // A compression failure clears loading and shows a fixed message, and nothing is
            // uploaded.
            override fun onFailure(t: String) {
                dismissLoading()
                showErrorDialog("图片处理出错", false)
            }
            
        })
    }
    
    
    companion object {
        
        /**
         * These keys and values are shared by the start helpers below and the mode check in
         * requestRuntimePermissions.
         */
        val actionExtraKey = "action"
        val editActionValue = "edit"
        val auditActionValue = "audit"
    
        /**
         * 待审核数据
         */
        fun startAudit(mContext: Context, info: SpecialistTeamApplyInfoBean) {
            // Passes the application bean as the "data" extra, which the audit branch casts back
            // to SpecialistTeamApplyInfoBean.
            val intent = Intent(mContext, SpecialistTeamCreateActivity::class.java)
            intent.putExtra("data", info)
            intent.putExtra(actionExtraKey, auditActionValue)
            mContext.startActivity(intent)
        }
    
        /**
         * 编辑已有团队
         */
        fun startEdit(mContext: Context, info: SpecialistTeamInfoBean) {
            // Passes the team bean as "data", which the edit branch casts to
            // SpecialistTeamInfoBean to prefill the form and cache the id.
            val intent = Intent(mContext, SpecialistTeamCreateActivity::class.java)
            intent.putExtra("data", info)
            intent.putExtra(actionExtraKey, editActionValue)
            mContext.startActivity(intent)
        }
        
    }
    
}

/*
 * Collects a doctor's qualification-authentication form and submits it to the server. On start,
 * requestRuntimePermissions reads the intent extras and seeds commitCheckUserInfoBean from
 * UserSession. It then loads an earlier not-passed application, loads the latest application in
 * update mode, or just pre-fills the ID card number, and it always fetches the label list. Picker
 * taps record uploadTarget. onActivityResult routes camera, gallery, crop, hospital, department
 * and editor results into the views and the shared bean, and uploadImage compresses and uploads
 * images and stores the returned URL. commit validates the form in a fixed order, derives
 * apply_type and doctor_class from the checkboxes and posts the bean, while the inner observers
 * feed server responses back into the activity.
 */
package com.zalratec.mtyl.common.ui.auth

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.DoctorLabelAdapter
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.DoctorApplyPassedBean
import com.zalratec.mtyl.common.bean.DoctorLabelInfoBean
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.common.bean.UploadImgSuccessBean
import com.zalratec.mtyl.common.helper.PhotoPicker
import com.zalratec.mtyl.common.uitls.file.FileUtils
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.BitmapCompressor
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.common.uitls.MultipartBuilder
import com.zalratec.mtyl.patient.pager.home.web.H5Activity
import com.zalratec.mtyl.specialist.bean.CommitCheckUserInfoBean
import com.zalratec.mtyl.specialist.live.HospitalNameAdapter
import com.zalratec.mtyl.specialist.model.DepartmentInfo
import com.zalratec.mtyl.specialist.ui.EditInfoActivity
import com.zalratec.mtyl.specialist.ui.SelectDepartmentActivity
import com.zalratec.publicutils.DisplayUtils
import com.zalratec.publicutils.ValidateUtils
import com.orhanobut.logger.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.activity_info_auth.*

import org.jetbrains.anko.toast
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean

/**
 * Screen state lives in commitCheckUserInfoBean, which every handler writes into and commit sends.
 * The views mostly mirror it, except the ID card and licence number fields, whose text commit
 * copies into the bean itself.
 */
class InfoAuthActivity : BaseSwipeActivity() {
    /**
     * Holds the chosen hospital. Its name and hospital_id are copied into the form on a hospital
     * pick, and its access_mode is handed to the department picker.
     */
    lateinit var infoEntity: HospitalBean.InfoEntity
    /**
     * Set from the loaded application in setData or from a hospital pick. It is passed to the
     * department picker and matched against the hospital lookup results in HospitalObserver.
     */
    var hospitalId: String? = null
    /**
     * 是更新页面
     */
    private var isUpdate = false

    /**
     * Read from the intent. When true, the earlier application is fetched with getDoctorApply, and
     * this takes priority over isUpdate.
     */
    private var isApplyNotPassed = false
    /**
     * Is 0 when the extra is absent. restoreRoleSelection maps 1 to selectDoctor and 2 to
     * selectSpecialist; any other non-zero value selects neither box.
     */
    private var identityType = 0

    /**
     * Configured with quality 50 in requestRuntimePermissions. uploadImage compresses every picked
     * image through it before the upload request.
     */
    private lateinit var bitmapCompressUtil: BitmapCompressor
    /**
     * Shows the pick dialog and owns the camera output file and crop Uri that onActivityResult
     * reads for request codes 0, 1 and 2.
     */
    private lateinit var uploadImageDialogHelper: PhotoPicker
    /**
     * The single request body. It is filled from the session, then overwritten by setData, picker
     * results, the title dialog and uploads, and finally validated and sent by commit.
     */
    private lateinit var commitCheckUserInfoBean: CommitCheckUserInfoBean

    /**标签*/
    var labelList = ArrayList<DoctorLabelInfoBean>()
    /**
     * Last department picked. It is cleared when a different hospital is picked, so a department
     * from the old hospital is not kept.
     */
    private var selectedDepartment: DepartmentInfo? = null

    /**
     * Only inflates the layout and sets the title. The synthetic view references used by the other
     * methods need this layout to be set first.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_info_auth)
        tvTitle.setText(R.string.qualifications_authentication)
    }

    /**
     * Field setup runs here instead of in initData. bindRoleCheckBoxes must run before setData or
     * restoreRoleSelection set checkboxes, so the visibility listeners fire for the values they
     * restore.
     */
    override fun requestRuntimePermissions() {
        bindRoleCheckBoxes()

        val userSession = UserSession.getInstance()

        val roles = userSession.roles2

        // Role codes 2 or 9 set isDoctor, and 3 or 4 set isZyds; either makes action 2, otherwise
        // action 1. Example: roles [3] gives action 2, while roles [5] gives action 1.
        val isDoctor = roles.contains(2) || roles.contains(9)
        val isZyds = roles.contains(3) || roles.contains(4)

        val action = if (isDoctor || isZyds) 2 else 1

        // Missing extras default to false and 0, so startWithType yields a fresh application that
        // carries only an identity type.
        isUpdate = intent.getBooleanExtra(ExtraKeys.updateKey, false)
        isApplyNotPassed = intent.getBooleanExtra(ExtraKeys.applyNotPassedKey, false)
        identityType = intent.getIntExtra(ExtraKeys.identityTypeKey, 0)

        bitmapCompressUtil = BitmapCompressor(this)
        bitmapCompressUtil.setQuality(50)
        uploadImageDialogHelper = PhotoPicker(this)

        // Account, action, uid, name and sex come from the session here; setData may later replace
        // sex with the stored application's value.
        commitCheckUserInfoBean = CommitCheckUserInfoBean()
        commitCheckUserInfoBean.account = userSession.loginAccount
        commitCheckUserInfoBean.action = action
        commitCheckUserInfoBean.uid = userSession.uid
        commitCheckUserInfoBean.name = userSession.displayName
        commitCheckUserInfoBean.sex = userSession.sex2

        // The fresh-application branch dismisses loading at once, because nothing is fetched
        // there.
        showLoading()

        // Branch order matters: a not-passed application wins over update mode. Only update mode
        // hides appCompatImageView53 and appCompatImageView54 and pre-ticks the protocol box.
        if (isApplyNotPassed) {
            RetrofitManager.getInstance().apiService.getDoctorApply(userSession.uid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DoctorApplyObserver(this))
        } else if (isUpdate) {
            RetrofitManager.getInstance().apiService.getApplyList(userSession.uid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApplyListObserver(this))
            appCompatImageView53.visibility = View.INVISIBLE
            appCompatImageView54.visibility = View.INVISIBLE
            cbProtocol_doctor.isChecked = true
        } else {
            dismissLoading()
            // Pre-fills the ID card field from the session, using an empty string when none is
            // stored.
            etIDCardNo.setText(if (TextUtils.isEmpty(userSession.idCard)) "" else userSession.idCard)
        }

        // Runs synchronously on the main thread, so the role checkboxes are set before any
        // response can reach setData.
        restoreRoleSelection()

        //请求标签
        RetrofitManager.getInstance().apiService.labelList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LabelListObserver(this))
    }

    /**
     * Each image tap sets uploadTarget before opening the pick dialog, because onActivityResult
     * and uploadImage use that value to decide where the image goes.
     */
    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }

        arlAvatar.setOnClickListener {
            uploadTarget = uploadTargetAvatar
            uploadImageDialogHelper.showPickDialog()
        }

        // In update mode the hospital and department stay fixed to the loaded application, so
        // these rows ignore taps.
        arlSelectHospital.setOnClickListener {
            if (!isUpdate) {
                openHospitalPicker()
            }
        }

        arlSelectKeShi.setOnClickListener {
            if (!isUpdate) {
                openDepartmentPicker()
            }
        }

        allSpecialty.setOnClickListener {
            openSpecialtyEditor()
        }

        allIntroduction.setOnClickListener {
            openIntroductionEditor()
        }

        arlDoctorTitle.setOnClickListener {
            showDoctorTitleDialog()
        }

        ivIDCard.setOnClickListener {
            uploadTarget = uploadTargetIdCard
            uploadImageDialogHelper.showPickDialog()
        }

        ivProfessionalTitle.setOnClickListener {
            uploadTarget = uploadTargetProfessionalTitle
            uploadImageDialogHelper.showPickDialog()
        }

        ivPhysicianLicense.setOnClickListener {
            uploadTarget = uploadTargetPhysicianLicense
            uploadImageDialogHelper.showPickDialog()
        }

        // cbDoctor and cbSpecialist form a two-way exclusive choice through selectDoctor and
        // selectSpecialist.
        cbDoctor.setOnClickListener {
            selectDoctor()
        }

        cbSpecialist.setOnClickListener {
            selectSpecialist()
        }

        // Opens the doctor manual page through H5Activity with a fixed address.
        tvConsent_doctor.setOnClickListener { //打开医生用户手册页面
            H5Activity.startActivity(mContext, "https://www.manual.example/html/user-manual-doctor.html", 0)
        }

        // Builds a new dialog and adapter on every tap. The adapter gets labelList as it is at tap
        // time, so a label fetch that finishes later only affects dialogs opened afterwards.
        arlLabels.setOnClickListener {
            val selectLabelLayout = View.inflate(mContext, R.layout.layout_select_label_dialog, null)
            val dialog = Dialog(mContext, R.style.BaseDialogTheme)
            dialog.setContentView(selectLabelLayout)
            dialog.show()
            dialog.setCanceledOnTouchOutside(false)
            val rvLabel = selectLabelLayout.findViewById<RecyclerView>(R.id.rvContent_selectLabelDialog)
            //设置3列
            rvLabel.layoutManager = GridLayoutManager(mContext, 3)
            val adapter = DoctorLabelAdapter(labelList)
            rvLabel.adapter = adapter
            val cancel = selectLabelLayout.findViewById<TextView>(R.id.tvCancel_selectLabelDialog)
            val confirm = selectLabelLayout.findViewById<TextView>(R.id.tvConfirm_selectLabelDialog)
            cancel.setOnClickListener(DialogDismissListener(dialog))
            confirm.setOnClickListener {
                //点击确认后关闭弹出框，然后获取点击的标签，赋值给tvLabel
                dialog.dismiss()
                // An empty result leaves tvLabel unchanged, so a previous choice or the
                // placeholder stays; commit sends the placeholder as no labels.
                val names = adapter.getCheckedNames()
                if (!TextUtils.isEmpty(names)) tvLabel.text = names
            }
        }
    }

    /**
     * The four role checkboxes form one exclusive group. Click listeners enforce the exclusivity,
     * and change listeners set row visibility. Visibility changes only on a check: the nurse box
     * hides the title, specialist and licence rows, and any of the three doctor boxes shows them
     * again.
     */
    private fun bindRoleCheckBoxes() {
        // Checking the nurse box also forces selectDoctor, since the specialist layout is hidden
        // along with the other rows.
        cbIsNurse_doctor.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectDoctor()
                arlDoctorTitle.visibility = View.GONE
                rlTitleImg_doctorInfo.visibility = View.GONE
                viewLineTitleImg_doctorInfo.visibility = View.GONE
                rlSpecialistLayout_Auth.visibility = View.GONE
                rlPhysicianLicenseNo_InfoAuth.visibility = View.GONE
                linePhysicianLicenseNo_InfoAuth.visibility = View.GONE
                rlPhysicianLicense_InfoAuth.visibility = View.GONE
                linePhysicianLicense_InfoAuth.visibility = View.GONE
            }
        }
        // The three doctor-class boxes share identical visibility handling, so a new row must be
        // added to all three listeners and hidden in the nurse listener.
        cbIsDoctor_doctor.setOnCheckedChangeListener { view, isChecked ->
            if (isChecked) {
                arlDoctorTitle.visibility = View.VISIBLE
                rlTitleImg_doctorInfo.visibility = View.VISIBLE
                viewLineTitleImg_doctorInfo.visibility = View.VISIBLE
                rlSpecialistLayout_Auth.visibility = View.VISIBLE
                rlPhysicianLicenseNo_InfoAuth.visibility = View.VISIBLE
                linePhysicianLicenseNo_InfoAuth.visibility = View.VISIBLE
                rlPhysicianLicense_InfoAuth.visibility = View.VISIBLE
                linePhysicianLicense_InfoAuth.visibility = View.VISIBLE
            }
        }

        cbIsDoctorZ_doctor.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                arlDoctorTitle.visibility = View.VISIBLE
                rlTitleImg_doctorInfo.visibility = View.VISIBLE
                viewLineTitleImg_doctorInfo.visibility = View.VISIBLE
                rlSpecialistLayout_Auth.visibility = View.VISIBLE
                rlPhysicianLicenseNo_InfoAuth.visibility = View.VISIBLE
                linePhysicianLicenseNo_InfoAuth.visibility = View.VISIBLE
                rlPhysicianLicense_InfoAuth.visibility = View.VISIBLE
                linePhysicianLicense_InfoAuth.visibility = View.VISIBLE
            }
        }

        cbDoctorZX_doctor.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                arlDoctorTitle.visibility = View.VISIBLE
                rlTitleImg_doctorInfo.visibility = View.VISIBLE
                viewLineTitleImg_doctorInfo.visibility = View.VISIBLE
                rlSpecialistLayout_Auth.visibility = View.VISIBLE
                rlPhysicianLicenseNo_InfoAuth.visibility = View.VISIBLE
                linePhysicianLicenseNo_InfoAuth.visibility = View.VISIBLE
                rlPhysicianLicense_InfoAuth.visibility = View.VISIBLE
                linePhysicianLicense_InfoAuth.visibility = View.VISIBLE
            }
        }

        // Click listeners set the whole group explicitly instead of relying on the toggle, so
        // tapping a box that is already checked leaves it checked.
        cbIsNurse_doctor.setOnClickListener {
            cbIsNurse_doctor.isChecked = true
            cbIsDoctor_doctor.isChecked = false
            cbIsDoctorZ_doctor.isChecked = false
            cbDoctorZX_doctor.isChecked = false
        }

        cbIsDoctor_doctor.setOnClickListener {
            cbIsDoctor_doctor.isChecked = true
            cbIsNurse_doctor.isChecked = false
            cbIsDoctorZ_doctor.isChecked = false
            cbDoctorZX_doctor.isChecked = false
        }

        cbIsDoctorZ_doctor.setOnClickListener {
            cbIsDoctorZ_doctor.isChecked = true
            cbIsNurse_doctor.isChecked = false
            cbIsDoctor_doctor.isChecked = false
            cbDoctorZX_doctor.isChecked = false
        }

        cbDoctorZX_doctor.setOnClickListener {
            cbIsDoctorZ_doctor.isChecked = false
            cbIsNurse_doctor.isChecked = false
            cbIsDoctor_doctor.isChecked = false
            cbDoctorZX_doctor.isChecked = true
        }

        // textView194, textView195, textView240 and textView244 act as tap targets for the nurse,
        // cbIsDoctor_doctor, cbIsDoctorZ_doctor and cbDoctorZX_doctor boxes. They mirror the
        // checkbox click listeners.
        textView194.setOnClickListener {
            cbIsNurse_doctor.isChecked = true
            cbIsDoctor_doctor.isChecked = false
            cbIsDoctorZ_doctor.isChecked = false
            cbDoctorZX_doctor.isChecked = false
        }

        textView195.setOnClickListener {
            cbIsDoctor_doctor.isChecked = true
            cbIsNurse_doctor.isChecked = false
            cbIsDoctorZ_doctor.isChecked = false
            cbDoctorZX_doctor.isChecked = false
        }

        textView240.setOnClickListener {
            cbIsDoctorZ_doctor.isChecked = true
            cbIsNurse_doctor.isChecked = false
            cbIsDoctor_doctor.isChecked = false
            cbDoctorZX_doctor.isChecked = false
        }

        textView244.setOnClickListener {
            cbIsDoctorZ_doctor.isChecked = false
            cbIsNurse_doctor.isChecked = false
            cbIsDoctor_doctor.isChecked = false
            cbDoctorZX_doctor.isChecked = true
        }
    }

    /**
     * 恢复角色选择
     */
    private fun restoreRoleSelection() {
        // An explicit identityType wins. With none, update mode retitles the screen and chooses
        // from session sex2 (1 selects doctor, 2 selects specialist), while a fresh application
        // defaults to doctor.
        if (identityType != 0) {
            if (identityType == 2) selectSpecialist()
            if (identityType == 1) selectDoctor()

        } else {
            if (isUpdate) {
                tvTitle.text = "个人信息"
                val userSession = UserSession.getInstance()
                if (userSession.sex2 == 1) selectDoctor()
                if (userSession.sex2 == 2) selectSpecialist()
            } else {
                selectDoctor()
            }
        }
    }

    /**
     * Sets cbDoctor and clears cbSpecialist. commit turns this pair into apply_type 1 or 2 for
     * non-nurse roles.
     */
    fun selectDoctor() {
        cbSpecialist.isChecked = false
        cbDoctor.isChecked = true//医生为1
    }

    fun selectSpecialist() {
        cbSpecialist.isChecked = true
        cbDoctor.isChecked = false//医生为1
    }

    /**
     * Fills both the bean and the views from a stored application, then looks up the hospital to
     * fill infoEntity. A null bean leaves the form untouched; ApplyListObserver passes null for an
     * empty list.
     */
    fun setData(bean: DoctorApplyPassedBean?) {
        if (bean == null) {
            return
        }

        // doctor_class 1, 2 or 3 checks the matching doctor box, and apply_type 4 is consulted
        // only when doctor_class is none of these. The check fires the change listener bound
        // earlier, which sets row visibility. Example: doctor_class 0 with apply_type 4 checks the
        // nurse box.
        if (bean.doctor_class == 1) {
            cbIsDoctor_doctor.isChecked = true
        } else if (bean.doctor_class == 2) {
            cbIsDoctorZ_doctor.isChecked = true
        } else if (bean.doctor_class == 3){
            cbDoctorZX_doctor.isChecked = true
        } else if (bean.apply_type == 4) {
            cbIsNurse_doctor.isChecked = true
        }

        // Copies every stored field into the bean, so commit can resubmit values the user does not
        // touch. The application id is stored as text in original_apply_id.
        commitCheckUserInfoBean.original_apply_id = bean.id.toString()
        commitCheckUserInfoBean.hospital_id = bean.hospital_id
        commitCheckUserInfoBean.hospital_name = bean.hospital_name
        commitCheckUserInfoBean.department_id = bean.department_id
        commitCheckUserInfoBean.department_name = bean.department_name
        commitCheckUserInfoBean.titleid = bean.titleid.toInt()
        commitCheckUserInfoBean.title_name = bean.title_name
        commitCheckUserInfoBean.speciality = bean.speciality
        commitCheckUserInfoBean.introduction = bean.introduction
        commitCheckUserInfoBean.headimage = bean.headimage
        commitCheckUserInfoBean.idcard = bean.idcard
        commitCheckUserInfoBean.idcard_image = bean.idcard_image
        commitCheckUserInfoBean.physician_license_no = bean.physician_license_no
        commitCheckUserInfoBean.physician_license_image = bean.physician_license_image
        commitCheckUserInfoBean.professional_title_image = bean.professional_title_image
        commitCheckUserInfoBean.attach_certificate_image = bean.attach_certificate_image
        commitCheckUserInfoBean.sex = bean.sex
        tvHospital.text = bean.hospital_name
        hospitalId = bean.hospital_id
        tvKeShi.text = bean.department_name
        tvDoctorTitle.text = bean.title_name

        ImageLoader.loadCircleImage(mContext, ivAvater, bean.headimage)
        ImageLoader.loadImage(mContext, ivIDCard, bean.idcard_image, R.drawable.ic_order_photo)
        ImageLoader.loadImage(mContext, ivProfessionalTitle, bean.professional_title_image, R.drawable.ic_order_photo)
        ImageLoader.loadImage(mContext, ivPhysicianLicense, bean.physician_license_image, R.drawable.ic_order_photo)
        etPhysicianLicenseNo.setText(bean.physician_license_no)
        etIDCardNo.setText(bean.idcard)
        tvIntroduction.text = bean.introduction
        tvSpecialty.text = bean.speciality

        // A stored image value of "*" switches that hint to the uploaded message in a fixed
        // colour. The value is still passed to ImageLoader as it stands.
        if (bean.idcard_image == "*") {
            tvIDCardHint.text = "已上传，如需修改请重新上传"
            tvIDCardHint.setTextColor(Color.parseColor("#4DCEC4"))
        }

        if (bean.professional_title_image == "*") {
            tvProfessionalTitleHint.text = "已上传，如需修改请重新上传"
            tvProfessionalTitleHint.setTextColor(Color.parseColor("#4DCEC4"))
        }

        if (bean.physician_license_image == "*") {
            tvPhysicianLicenseHint.text = "已上传，如需修改请重新上传"
            tvPhysicianLicenseHint.setTextColor(Color.parseColor("#4DCEC4"))
        }

        // Looks hospitals up by SelectionStore's displayName rather than by id. HospitalObserver
        // then picks the entry whose hospital_id matches the hospitalId set above.
        RetrofitManager.getInstance().apiService.getHospitalInfo(SelectionStore.getInstance().displayName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HospitalObserver(this))
    }

    /**
     * uploadTarget records which image the last picker tap was for. Each upload keeps the value it
     * started with, so a tap on another image before an upload finishes does not redirect it.
     */
    private var uploadTarget = 0
    /**
     * Request codes for this screen's pickers and editors. They must stay distinct from 0, 1 and
     * 2, which onActivityResult treats as PhotoPicker's camera, gallery and crop results.
     */
    private val departmentRequestCode = 19
    private val hospitalRequestCode = 23
    private val introductionRequestCode = 20
    private val specialtyRequestCode = 21

    /**
     * Values stored in uploadTarget. In onActivityResult only target 1, the avatar, is routed
     * through PhotoPicker's crop and camera handling; the others upload directly.
     */
    private val uploadTargetAvatar = 1
    private val uploadTargetIdCard = 2
    private val uploadTargetProfessionalTitle = 3
    private val uploadTargetPhysicianLicense = 4

    /**
     * Sends the current text under "info", and onActivityResult reads the edited text back under
     * the same key.
     */
    private fun openIntroductionEditor() {
        val str = tvIntroduction.text.toString()
        val intent = Intent(mContext, EditInfoActivity::class.java)
        intent.putExtra("info", str)
        startActivityForResult(intent, introductionRequestCode)
    }

    private fun openSpecialtyEditor() {
        val text = tvSpecialty.text.toString()
        val intent = Intent(mContext, EditInfoActivity::class.java)
        intent.putExtra("info", text)
        startActivityForResult(intent, specialtyRequestCode)
    }

    /**
     * 打开医院选择
     */
    private fun openHospitalPicker() {
        // Opened without a hospital_id. onActivityResult casts the "info" extra of this result to
        // HospitalBean.InfoEntity.
        val intent = Intent(mContext, SelectDepartmentActivity::class.java)
        startActivityForResult(intent, hospitalRequestCode)
    }

    /**
     * 打开科室选择
     */
    private fun openDepartmentPicker() {
        // If the hospital label still shows the placeholder string, no hospital is chosen, so the
        // picker is refused with a toast.
        if (getString(R.string.please_select_hospital) == tvHospital.text.toString()) {
            DisplayUtils.showShortToastQuietly(mContext, R.string.please_select_hospital)
            return
        }
        val intent = Intent(mContext, SelectDepartmentActivity::class.java)
        intent.putExtra("hospital_id", hospitalId)
        // infoEntity is lateinit and set by a hospital pick or the hospital lookup. If neither has
        // set it yet, the picker is opened without an access mode.
        // Entering the picker at all needs the hospital label to differ from the "please select"
        // text.
        if (::infoEntity.isInitialized) intent.putExtra("access_mode", infoEntity.access_mode)
        startActivityForResult(intent, departmentRequestCode)
    }

    /**
     * Reuses the cached dialog when it exists and is hidden. On the first call, or while the
     * cached dialog is showing, a new list and dialog are built and replace the reference.
     */
    fun showDoctorTitleDialog() {
        if (selectDoctorTitleDialog != null && !selectDoctorTitleDialog!!.isShowing) {
            selectDoctorTitleDialog!!.show()
            return
        }
        val context = this
        val listView = ListView(context)
        listView.adapter = HospitalNameAdapter(context, doctorTitles)
        selectDoctorTitleDialog = AlertDialog.Builder(context)
                .setView(listView)
                .show()

        // position indexes doctorTitles directly, because the adapter is built over the same
        // array.
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, id ->
            selectDoctorTitleDialog!!.dismiss()
            tvDoctorTitle.text = doctorTitles[position]
            // titleid is derived from the display name through AppHelper.getDoctorTitleCode, so the names
            // in doctorTitles must stay in step with that lookup.
            commitCheckUserInfoBean.titleid = AppHelper.getDoctorTitleCode(doctorTitles[position])
            commitCheckUserInfoBean.title_name = doctorTitles[position]
        }
    }

    private var selectDoctorTitleDialog: AlertDialog? = null
    /**
     * This order defines both the list shown and the position mapping used in the item listener.
     */
    private val doctorTitles = arrayOf("博导主任", "硕导主任", "主任医师", "副主任医师", "主治医师", "住院医师")

    /**
     * Any non-OK result is logged and ignored, so a cancelled picker or editor leaves the bean
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            Logger.e("onActivityResult->failed for request: $requestCode/$resultCode")
            return
        }

        // For the avatar, the camera result is handed to PhotoPicker's onCameraResult; other
        // targets upload the camera output file directly.
        if (requestCode == 0) {
            // 拍照返回
            if (uploadTarget == uploadTargetAvatar) {
                uploadImageDialogHelper.onCameraResult()
            } else {
                val outputImage = uploadImageDialogHelper.cameraOutputImage
                uploadImage(outputImage.absolutePath)
            }
        } else if (requestCode == 1) {
            // 相册返回
            val actualPath = FileUtils.getPathFromUri(this, data!!.data)
            if (uploadTarget == uploadTargetAvatar) {
                Logger.e("startPhotoZoom->path:$actualPath")
                val imageFile = File(actualPath)
                this.uploadImageDialogHelper.startCrop(PhotoPicker.getUriForFile(mContext, imageFile))
            } else {
                uploadImage(actualPath)
            }
        } else if (requestCode == 2) {
            // 裁剪返回
            val uri = uploadImageDialogHelper.iconCrop
            Logger.e(uri.path)
            uploadImage(FileUtils.getPathFromUri(mContext, uri))
        } else if (requestCode == departmentRequestCode) {
            // Only the department fields of the bean change here; the hospital fields are left as
            // they were.
            val serializable = data!!.getSerializableExtra("info")
            selectedDepartment = serializable as DepartmentInfo
            tvKeShi.text = selectedDepartment!!.name
            commitCheckUserInfoBean.department_id = selectedDepartment!!.department_id
            commitCheckUserInfoBean.department_name = selectedDepartment!!.name
        } else if (requestCode == hospitalRequestCode) {
            val serializable = data!!.getSerializableExtra("info")
            infoEntity = serializable as HospitalBean.InfoEntity
            // A different hospital invalidates the department, so the label, selectedDepartment
            // and bean fields are reset. Example: switching from hospital A to B clears the
            // department, while picking A again keeps it.
            if (tvHospital.text.toString() != this.infoEntity.name) {
                tvKeShi.setText(R.string.please_select_departments)
                selectedDepartment = null
                commitCheckUserInfoBean.department_id = ""
                commitCheckUserInfoBean.department_name = ""
            }
            tvHospital.text = infoEntity.name
            hospitalId = infoEntity.hospital_id

            commitCheckUserInfoBean.hospital_id = hospitalId
            commitCheckUserInfoBean.hospital_name = infoEntity.name
        } else if (requestCode == introductionRequestCode) {
            // The edited text replaces both the label and the bean field, which commit later
            // checks against the edit placeholder.
            val introduction = data!!.getStringExtra("info")
            tvIntroduction.text = introduction
            commitCheckUserInfoBean.introduction = introduction
        } else if (requestCode == specialtyRequestCode) {
            val specialty = data!!.getStringExtra("info")
            tvSpecialty.text = specialty
            commitCheckUserInfoBean.speciality = specialty
        }
    }

    /**
     * Captures uploadTarget first, so the response updates the image that started this upload.
     * Compression runs before the request. Loading is dismissed on a compression failure or when
     * the request completes, and the URL reaches the bean only on result 200.
     */
    private fun uploadImage(path: String) {
        val target = uploadTarget
        showLoading()
        Logger.e("图片大小  压缩前 >> " + File(path).length() / 1024 + "K  ")
        bitmapCompressUtil.compress(path, object : BitmapCompressor.CompressCallback {
            override fun onSuccess(compressedFilePath: String) {
                Logger.e("图片大小  压缩前 >> " + File(compressedFilePath).length() / 1024 + "K  ")
                // The upload address is read from the mtyl.upload.url system property, falling
                // back to a fixed default. The compressed file is sent as a single multipart part.
                RetrofitManager.getInstance().apiService.uploadImage(System.getProperty("mtyl.upload.url", "https://upload.example/storage/upload/image"), MultipartBuilder
                        .getInstance()
                        .createFilePart(compressedFilePath)
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : TokenObserver<Any>() {
                            // The response arrives untyped and is cast to UploadImgSuccessBean
                            // before handling.
                            override fun onNext(obj: Any) {
                                handleUploadResult(obj as UploadImgSuccessBean)
                            }

                            private fun handleUploadResult(bean: UploadImgSuccessBean) {
                                if (200 == bean.result) {
                                    val url = bean.info.imgurl
                                    if (target == uploadTargetAvatar) {
                                        commitCheckUserInfoBean.headimage = url
                                        ImageLoader.loadCircleImage(mContext, ivAvater, url)
                                    } else if (target == uploadTargetIdCard) {
                                        commitCheckUserInfoBean.idcard_image = url
                                        ImageLoader.loadImage(mContext, ivIDCard, url, R.drawable.ic_order_photo)
                                    } else if (target == uploadTargetProfessionalTitle) {
                                        commitCheckUserInfoBean.professional_title_image = url
                                        ImageLoader.loadImage(mContext, ivProfessionalTitle, url, R.drawable.ic_order_photo)
                                    } else if (target == uploadTargetPhysicianLicense) {
                                        commitCheckUserInfoBean.physician_license_image = url
                                        ImageLoader.loadImage(mContext, ivPhysicianLicense, url, R.drawable.ic_order_photo)
                                    }
                                    // Only reached after a 200 result, with the URL already stored
                                    // in the bean for this upload's target.
                                    uploadImageDialogHelper.onImageUploaded(compressedFilePath)
                                } else {
                                    showErrorDialog(bean.error, false)
                                }
                            }

                            // After the base handling, logs the throwable's message, or its string
                            // form when the message is null.
                            override fun onError(throwable: Throwable?) {
                                super.onError(throwable)
                                Logger.e(throwable?.message ?: throwable.toString())
                            }

                            override fun onComplete() {
                                dismissLoading()
                            }
                        })
            }

            // A compression failure ends the flow here: loading is dismissed and no request is
            // made.
            override fun onFailure(message: String) {
                dismissLoading()
                showErrorDialog("图片处理出错", false)
            }
        })
    }

    /**
     * The entry points differ only in extras: start sets isUpdate and optionally identityType,
     * startWithType sets only identityType, and startNotPassed marks the not-passed flow.
     */
    companion object {
        fun start(context: Context, isUpdate: Boolean) {
            val intent = Intent(context, InfoAuthActivity::class.java)
            intent.putExtra(ExtraKeys.updateKey, isUpdate)
            context.startActivity(intent)
        }

        fun start(context: Context, isUpdate: Boolean, identityType: Int) {
            val intent = Intent(context, InfoAuthActivity::class.java)
            intent.putExtra(ExtraKeys.updateKey, isUpdate)
            intent.putExtra(ExtraKeys.identityTypeKey, identityType)
            context.startActivity(intent)
        }

        /**
         * 开始认证，不能是修改认证
         */
        fun startWithType(context: Context, identityType: Int) {
            val intent = Intent(context, InfoAuthActivity::class.java)
            intent.putExtra(ExtraKeys.identityTypeKey, identityType)
            context.startActivity(intent)
        }

        /**
         * 从审核未通过到此
         */
        fun startNotPassed(context: Context, identityType: Int) {
            val intent = Intent(context, InfoAuthActivity::class.java)
            intent.putExtra(ExtraKeys.applyNotPassedKey, true)
            intent.putExtra(ExtraKeys.identityTypeKey, identityType)
            context.startActivity(intent)
        }
    }

    /**
     * Keys shared by the start functions and requestRuntimePermissions; both sides must use the
     * same names for the extras to be found.
     */
    object ExtraKeys {
        var updateKey = "is_update"
        var applyNotPassedKey = "is_apply_not_passed"
        var identityTypeKey = "identity_type"
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast, so only one problem
     * is reported per tap. The nurse role waives the licence number, title certificate and licence
     * image, and later clears the title fields. Typed values are copied into the bean as each
     * check passes.
     */
    fun commit(view: View) {
        if (!cbIsDoctor_doctor.isChecked && !cbIsDoctorZ_doctor.isChecked && !cbIsNurse_doctor.isChecked && !cbDoctorZX_doctor.isChecked) {
            toast(R.string.please_select_role)
            return
        }

        if (TextUtils.isEmpty(commitCheckUserInfoBean.headimage)) {
            toast(R.string.please_upload_avater)
            return
        }

        // A blank licence number blocks only non-nurse roles; either way the trimmed value,
        // possibly empty, is stored.
        if (etPhysicianLicenseNo.text.toString().trim() == "") {
            if (!cbIsNurse_doctor.isChecked) {
                toast(R.string.enter_physician_license_no)
                return
            }
        }
        commitCheckUserInfoBean.physician_license_no = etPhysicianLicenseNo.text.toString().trim()

        if (etIDCardNo.text.toString().trim() == "") {
            toast(R.string.IDCard4)
            return
        }
        // Format check through ValidateUtils, run after the empty check so the two cases get
        // different messages.
        if (!ValidateUtils.isValidIdCard(etIDCardNo.text.toString().trim())) {
            toast(R.string.idcard_disable)
            return
        }
        commitCheckUserInfoBean.idcard = etIDCardNo.text.toString().trim()

        if (TextUtils.isEmpty(commitCheckUserInfoBean.idcard_image)) {
            toast("请上传身份证照片")
            return
        }

        if (TextUtils.isEmpty(commitCheckUserInfoBean.professional_title_image) && !cbIsNurse_doctor.isChecked) {
            toast("请上传职称证书照片")
            return
        }

        if (TextUtils.isEmpty(commitCheckUserInfoBean.physician_license_image) && !cbIsNurse_doctor.isChecked) {
            toast("请上传执业证书照片")
            return
        }

        if (!cbSpecialist.isChecked && !cbDoctor.isChecked) {
            toast(getString(R.string.please_select_your_function))
            return
        }

        // An editor label still equal to the edit placeholder string counts as not filled in.
        if (tvSpecialty.text.toString() == getString(R.string.edit)) {
            toast(R.string.please_enter_specialty)
            return
        }

        if (tvIntroduction.text.toString() == getString(R.string.edit)) {
            toast(R.string.please_enter_introduction)
            return
        }

        if (!cbProtocol_doctor.isChecked) {
            toast(R.string.please_consent_protocol_doctor)
            return
        }

        //申请类型id 1为医生 ,2为专家
        if (cbIsNurse_doctor.isChecked) {
            // Example: cbIsDoctorZ_doctor checked with cbSpecialist checked gives apply_type 2;
            // the nurse box gives 4 whatever the function choice.
            commitCheckUserInfoBean.apply_type = 4
        } else {
            commitCheckUserInfoBean.apply_type = if (cbSpecialist.isChecked) 2 else 1
        }

        // 0 is for the nurse box, 1 for cbIsDoctor_doctor and 2 for cbIsDoctorZ_doctor; otherwise
        // 3, which can only be cbDoctorZX_doctor because the first check requires one box. setData
        // reads the same mapping back.
        var doctorClazz = 3
        if (cbIsNurse_doctor.isChecked) {
            doctorClazz = 0
        } else {
            if (cbIsDoctor_doctor.isChecked) {
                doctorClazz = 1
            } else if(cbIsDoctorZ_doctor.isChecked) {
                doctorClazz = 2
            }
            else {
                doctorClazz = 3
            }
        }
        commitCheckUserInfoBean.setDoctor_class(doctorClazz)

        // A hospital or department id of "0" is sent as an empty string.
        commitCheckUserInfoBean.hospital_id =
                if (commitCheckUserInfoBean.hospital_id == "0") "" else commitCheckUserInfoBean.hospital_id

        commitCheckUserInfoBean.department_id =
                if (commitCheckUserInfoBean.department_id == "0") "" else commitCheckUserInfoBean.department_id

        // Nurse applications drop the title data; all other roles must have a title name from the
        // dialog or the loaded application.
        if (cbIsNurse_doctor.isChecked) {
            commitCheckUserInfoBean.titleid = 0
            commitCheckUserInfoBean.title_name = ""
            commitCheckUserInfoBean.professional_title_image = ""
        } else {
            if (TextUtils.isEmpty(commitCheckUserInfoBean.title_name)) {
                toast(R.string.please_select_title)
                return
            }
        }

        // The label placeholder string is sent as an empty label list.
        val labels = tvLabel.text.toString()
        commitCheckUserInfoBean.setLabels(if (labels == getString(R.string.please_select_label)) "" else labels)

        showLoading()

        // On result 200, AuthSubmitObserver opens AuditDoctorInfoActivity; otherwise it shows the
        // server error.
        RetrofitManager.getInstance().apiService.submitDoctorInfo(commitCheckUserInfoBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AuthSubmitObserver(this))
    }

    /**
     * Handles the update-mode fetch. It takes the first application in the list, or passes null to
     * setData for an empty list so the form stays as it was.
     */
    inner class ApplyListObserver(private val activity: InfoAuthActivity): BaseActivity.TokenObserver<ResponseDataBaseBean<ArrayList<DoctorApplyPassedBean>>>() {
        override fun onNext(o: ResponseDataBaseBean<ArrayList<DoctorApplyPassedBean>>) {
            handleApplyList(o)
        }

        fun handleApplyList(bean: ResponseDataBaseBean<ArrayList<DoctorApplyPassedBean>>) {
            // Calls the base onNext before its own handling, as each observer here does.
            super.onNext(bean)
            if (bean.result == 200) {
                activity.setData(if (bean.info.size == 0) null else bean.info[0])
            } else {
                activity.toast(bean.error)
            }
        }
    }

    /**
     * On result 200 it opens the audit screen; any other result shows the server error in a
     * dialog.
     */
    inner class AuthSubmitObserver(private val activity: InfoAuthActivity) : BaseActivity.TokenObserver<ResponseDataBaseBean<String>>() {
        override fun onNext(o: ResponseDataBaseBean<String>) {
            handleAuditResult(o)
        }

        fun handleAuditResult(t: ResponseDataBaseBean<String>) {
            super.onNext(t)
            if (t.result == 200) {
                activity.startActivity(Intent(activity.context, AuditDoctorInfoActivity::class.java), true)
            } else {
                activity.showErrorDialog(t.error, false)
            }
        }
    }

    /**
     * Handles the not-passed fetch by passing the single application to setData, which returns
     * early when info is null.
     */
    inner class DoctorApplyObserver(private val activity: InfoAuthActivity): BaseActivity.TokenObserver<ResponseDataBaseBean<DoctorApplyPassedBean>>() {


        override fun onNext(o: ResponseDataBaseBean<DoctorApplyPassedBean>) {
            handleDoctorApply(o)
        }

        fun handleDoctorApply(bean: ResponseDataBaseBean<DoctorApplyPassedBean>) {
            super.onNext(bean)
            if (bean.result == 200) {
                activity.setData(bean.info)
            } else {
                activity.toast(bean.error)
            }
        }
    }

    /**
     * Completes setData's hospital lookup. A null or empty list shows an error dialog; otherwise
     * the entry whose hospital_id equals hospitalId becomes infoEntity. With several matches the
     * last one wins, and with none infoEntity stays as it was.
     */
    inner class HospitalObserver(private val activity:InfoAuthActivity): BaseActivity.TokenObserver<HospitalBean>() {
        override fun onNext(o: HospitalBean) {
            handleHospitalList(o)
        }

        fun handleHospitalList(hospitalBean: HospitalBean) {
            super.onNext(hospitalBean)
            if (200 == hospitalBean.result) {
                if(hospitalBean.info == null || hospitalBean.info.isEmpty()){
                    activity.showErrorDialog(activity.getString(R.string.no_hospital3), true)
                    return
                }
                for (infoBean in hospitalBean.info) {
                    if (infoBean.hospital_id == activity.hospitalId){
                        activity.infoEntity = infoBean
                    }
                }
            } else {
                activity.showErrorDialog(hospitalBean.error, true)
            }
        }
    }

    /**
     * Replaces labelList with the fetched list, so label dialogs opened afterwards show it; a
     * non-200 result leaves the old list and shows a toast.
     */
    inner class LabelListObserver(private val activity:InfoAuthActivity): BaseActivity.TokenObserver<ResponseDataBaseBean<ArrayList<DoctorLabelInfoBean>>>() {


        override fun onNext(o: ResponseDataBaseBean<ArrayList<DoctorLabelInfoBean>>) {
            handleLabelList(o)
        }

        fun handleLabelList(bean: ResponseDataBaseBean<ArrayList<DoctorLabelInfoBean>>) {
            super.onNext(bean)
            if (bean.result == 200) {
                activity.labelList = bean.info
            } else {
                activity.toast(bean.error)
            }
        }
    }
}

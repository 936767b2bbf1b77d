/*
 * Lets a user bind a hospital medical card to a patient. It reads the patient identity and the
 * hospital from the launch intent, the session or a hospital picker, then asks the server for the
 * patient's registration record at that hospital and fills in the registered phone and card
 * number. Every change of the hospital label re-runs that lookup and a hospital config check that
 * decides whether the card-number field is shown. The user then requests an SMS or voice code to
 * the chosen phone. submit checks the inputs and fills commitEntity, which commit posts. All
 * requests go into one CompositeDisposable, which each lookup and onDestroy clear.
 */
package com.zalratec.mtyl.patient.pager.my.patientmanage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.ui.SelectHospitalActivity
import com.zalratec.mtyl.common.uitls.ActivityStack
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.TextHelper
import com.zalratec.mtyl.patient.adapter.PopListAdapter
import com.zalratec.mtyl.patient.bean.HospitalSupportMedicalCardInfoBean
import com.zalratec.mtyl.patient.bean.MedicalCardAddInfoBean
import com.zalratec.mtyl.patient.bean.MedicalCardAddInfoEntity
import com.zalratec.mtyl.patient.bean.MedicalCardIsHospitalInfoBean
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.publicutils.DisplayUtils
import com.zalratec.publicutils.ValidateUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_bind_medical_card.*
import java.util.ArrayList

class BindMedicalCardActivity : Activity() {
    /**
     * Set only for firstAction and fourthAction launches. If both this and addInfo are non-null,
     * addInfo wins in queryMedicalCard and submit because it is read second.
     */
    private var patientInfo: PatientListBean.InfoEntity? = null
    /**
     * Set only for secondAction and thirdAction launches. In submit it becomes commitEntity
     * itself, so its fields are overwritten in place.
     */
    private var addInfo: MedicalCardAddInfoEntity? = null

    /**
     * Matched in onActivityResult to recognise the hospital picker's result.
     */
    private val selectHospitalRequestCode = 23
    /**
     * Sent with both server requests. In patient mode without a doctor login it stays empty until
     * the picker returns a hospital.
     */
    private var hospitalId = ""
    /**
     * Reset by every lookup and filled from the first server record or a popup choice. It is the
     * number the verification code goes to and the one submit checks.
     */
    private var mobile = ""
    private val disposables = CompositeDisposable()
    /**
     * Defaults to 0 when the extra is missing. Any value other than 1 to 4 matches no branch in
     * setupViews, so neither patientInfo nor addInfo is set.
     */
    private var actionType = 0
    private var hospitalName: String? = null

    /**
     * setupViews treats 1 and 4 the same and 2 and 3 the same. Only the extra each pair reads
     * differs.
     */
    object IntentActionConstants {
        val startActionKey = "start_action"
        val firstAction = 1     // 携带 patientInfo
        val secondAction = 2    // 携带 addInfo 和医院名称
        val thirdAction = 3     // 同 secondAction
        val fourthAction =4     // 同 firstAction
    }

    companion object {
        /**
         * Writes the same extra keys that setupViews reads back. The patient branch only runs when
         * actionType is firstAction or fourthAction.
         */
        fun startForPatient(mContext: Context, patientInfo: PatientListBean.InfoEntity, actionType: Int) {
            val intent = Intent(mContext, BindMedicalCardActivity::class.java)
            intent.putExtra("patientInfo", patientInfo)
            intent.putExtra(IntentActionConstants.startActionKey, actionType)
            mContext.startActivity(intent)
        }

        /**
         * The caller receives RESULT_OK from commit after the server accepts the card.
         */
        fun startForPatientForResult(mContext: Activity, patientInfo: PatientListBean.InfoEntity, actionType: Int, requestCode: Int) {
            val intent = Intent(mContext, BindMedicalCardActivity::class.java)
            intent.putExtra("patientInfo", patientInfo)
            intent.putExtra(IntentActionConstants.startActionKey, actionType)
            mContext.startActivityForResult(intent, requestCode)
        }

        /**
         * setupViews casts the "addInfo" extra to a non-null type and reads its hospital_id. So a
         * secondAction or thirdAction launch needs a non-null entity.
         */
        fun startForAddInfo(mContext: Context, entity: MedicalCardAddInfoEntity?, hospitalName: String, actionType: Int) {
            val intent = Intent(mContext, BindMedicalCardActivity::class.java)
            intent.putExtra("addInfo", entity)
            intent.putExtra("hospital_name", hospitalName)
            intent.putExtra(IntentActionConstants.startActionKey, actionType)
            mContext.startActivity(intent)
        }

        /**
         * Same extras as startForAddInfo, and the caller receives RESULT_OK after a successful
         * commit.
         */
        fun startForAddInfoForResult(mContext: Activity, entity: MedicalCardAddInfoEntity?, hospitalName: String, actionType: Int, requestCode: Int) {
            val intent = Intent(mContext, BindMedicalCardActivity::class.java)
            intent.putExtra("addInfo", entity)
            intent.putExtra("hospital_name", hospitalName)
            intent.putExtra(IntentActionConstants.startActionKey, actionType)
            mContext.startActivityForResult(intent, requestCode)
        }

    }

    /**
     * Suppresses the lint warning for forcing portrait orientation in code.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        // Registered in ActivityStack here and removed in onDestroy, so the stack only holds live
        // instances.
        ActivityStack.getInstance().addActivity(this)

        setContentView(R.layout.activity_bind_medical_card)
        // setupViews runs before bindClickListeners. The hospital label it sets starts the first
        // lookup before any button is wired.
        setupViews()
        bindClickListeners()
    }

    private fun setupViews() {

        //  绑定医院调用事件
        tvHospitalName_addMedicalCard.addTextChangedListener(object : TextWatcher {
            // Runs on every change to the label, including the text set by code in setupViews and
            // onActivityResult. The lookup goes first because it clears pending requests, and the
            // config check is started after it.
            override fun afterTextChanged(s: Editable?) {
                queryMedicalCard()
                checkMedicalCardSupport()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })


        // The TextWatcher is attached above this point so that setting the label in each branch
        // starts a lookup at once.
        actionType = intent.getIntExtra(IntentActionConstants.startActionKey, 0)
        when(actionType){
            IntentActionConstants.firstAction, IntentActionConstants.fourthAction ->{
                //  携带的patientInfo
                patientInfo = intent.getSerializableExtra("patientInfo") as PatientListBean.InfoEntity
                // A doctor login fixes the hospital to the session's selected one and hides the
                // picker arrow. Otherwise the label only becomes a picker button, so no lookup
                // runs until a hospital is picked.
                if(UserSession.getInstance().isDoctorLogin) {
                    ivRightIcon_AddMedicalCard.visibility = View.GONE
                    hospitalId = UserSession.getInstance().selectedHospital.hospital_id
                    tvHospitalName_addMedicalCard.text = UserSession.getInstance().selectedHospital.name
                } else {
                    tvHospitalName_addMedicalCard.setOnClickListener {
                        openHospitalSelector()
                    }
                }
            }
            IntentActionConstants.secondAction -> {
                // 携带的addInfo
                hospitalName = intent.getStringExtra("hospital_name")
                ivRightIcon_AddMedicalCard.visibility = View.GONE
                addInfo = intent.getSerializableExtra("addInfo") as MedicalCardAddInfoEntity
                hospitalId = addInfo!!.hospital_id
                tvHospitalName_addMedicalCard.text = hospitalName
            }
            // Handled exactly as secondAction.
            IntentActionConstants.thirdAction -> {
                hospitalName = intent.getStringExtra("hospital_name")
                ivRightIcon_AddMedicalCard.visibility = View.GONE
                addInfo = intent.getSerializableExtra("addInfo") as MedicalCardAddInfoEntity
                hospitalId = addInfo!!.hospital_id
                tvHospitalName_addMedicalCard.text = hospitalName
            }
        }

        // Runs even when no label text was set. The card-number field stays hidden until the
        // server reports support.
        checkMedicalCardSupport()

        val prompt = SpannableString("没有收到短信验证码？试试 语音验证码")
        // Offset 13 is where the last five characters of the prompt begin, the voice-code link
        // text. Both spans must move if the string changes.
        prompt.setSpan(ForegroundColorSpan(Color.parseColor("#D7783F")), 13, prompt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        prompt.setSpan(UnderlineSpan(), 13, prompt.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvVoiceCode_addMedicalCard.setText(prompt)
    }

    /**
     * Hides the card-number field first, so it ends up visible only when the result is 200 and
     * HSP_USE_MEDICAL_CARD equals "1". Any other result shows the server error as a toast. A
     * transport failure goes to AppHelper.showNetworkError.
     */
    private fun checkMedicalCardSupport() {
        textView84.visibility = View.GONE
        etCardNumber_addMedicalCard.visibility = View.GONE
        val api = ApiClient.getInstance().getApiService()
        api.getHospitalConfig(hospitalId, "HSP_USE_MEDICAL_CARD")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.result == 200) {
                        // The generic type is unchecked at runtime. A different payload shape
                        // would fail when info's getter is called, not at this cast.
                        val bean = (it as ResponseDataBaseBean<HospitalSupportMedicalCardInfoBean>).info
                        if (bean.getHSP_USE_MEDICAL_CARD() == "1") {
                            textView84.visibility = View.VISIBLE
                            etCardNumber_addMedicalCard.visibility = View.VISIBLE
                        }
                    } else {
                        DisplayUtils.showCenteredShortToast(this, it.error)
                    }
                }, {
                    AppHelper.showNetworkError(this, it)
                }, {

                }, {
                    disposables.add(it)
                })

    }

    /**
     * Wipes the phone, card number and error hint before the request. Values from the previous
     * hospital cannot stay on screen if the new lookup fails.
     */
    private fun queryMedicalCard() {
        mobile = ""
        tvPhoneNumber_AddMedicalCard.text = "--"
        etCardNumber_addMedicalCard.setText("")
        tvErrorHint_addMedicalCard.visibility = View.GONE
        ivErrorHint_AddMedicalCard.visibility = View.GONE

        var cardno = ""
        var name = ""
        if (patientInfo != null) {
            cardno = patientInfo!!.cardno
            name = patientInfo!!.name
        }
        if (addInfo != null) {
            cardno = addInfo!!.idcard
            name = addInfo!!.name
        }
        // Clearing here disposes requests still pending for the previous hospital; the watcher
        // starts the config check after this call, so that check keeps its result.
        disposables.clear()
        val api = ApiClient.getInstance().getApiService()
        api.bindMedicalCard(UserSession.getInstance().uid, name, null, cardno, hospitalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only the first record in the list is used. An empty list shows the
                    // no-visit-record hint, and a non-200 result shows the server's error text in
                    // the hint.
                    if (it.result == 200) {
                        val list = (it as ResponseDataBaseBean<ArrayList<MedicalCardIsHospitalInfoBean>>).info
                        if (!list.isEmpty()) {
                            mobile = list[0].mobile
                            showMobileOptions(list[0])
                            // The raw number goes to mobile and only the masked form is displayed.
                            // The popup choice follows the same split.
                            tvPhoneNumber_AddMedicalCard.text = AppHelper.maskPhoneNumber(mobile)
                            etCardNumber_addMedicalCard.setText(list[0].card_no)
                            // An invalid registered number is still stored and shown. The hint
                            // explains it, and submit later refuses to continue.
                            if (!ValidateUtils.isValidPhone(mobile)) {
                                showErrorHint("在医院登记的手机号错误，请携带身份证到医院挂号登记窗口修改个人信息。")
                            }
                        } else {
                            showErrorHint("在该医院没有就诊记录，无法绑定。")
                        }
                    } else {
                        showErrorHint(it.error)
                    }
                }, {
                    AppHelper.showNetworkError(this, it)
                }, {

                }, {
                    disposables.add(it)
                })
    }

    /**
     * Collects the non-empty numbers from mobile, orig_mobile and contactphone in that order,
     * skipping repeats. For example, mobile "A", orig_mobile "A" and contactphone "B" give ["A",
     * "B"], so the popup is built.
     */
    private fun showMobileOptions(itemBean: MedicalCardIsHospitalInfoBean) {
        val phoneNumberList = ArrayList<String>()
        if (!TextUtils.isEmpty(TextHelper.nullToEmpty(itemBean.mobile)) && !phoneNumberList.contains(TextHelper.nullToEmpty(itemBean.mobile))) {
            phoneNumberList.add(itemBean.mobile)
        }
        if (!TextUtils.isEmpty(TextHelper.nullToEmpty(itemBean.orig_mobile)) && !phoneNumberList.contains(TextHelper.nullToEmpty(itemBean.orig_mobile))) {
            phoneNumberList.add(itemBean.orig_mobile)
        }
        if (!TextUtils.isEmpty(TextHelper.nullToEmpty(itemBean.contactphone)) && !phoneNumberList.contains(TextHelper.nullToEmpty(itemBean.contactphone))) {
            phoneNumberList.add(itemBean.contactphone)
        }

        // A picker only makes sense with at least two distinct numbers. With one number, mobile
        // already holds it from queryMedicalCard.
        if (phoneNumberList.size > 1) {
            //填充布局
            val contentView = View.inflate(this, R.layout.layout_pop_list, null)
            val popWindow = PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            val rv = contentView.findViewById<RecyclerView>(R.id.rv_popList)
            val adapter = PopListAdapter(phoneNumberList)
            rv.layoutManager = LinearLayoutManager(this)
            rv.adapter = adapter
            adapter.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClick(itemView: View, position: Int) {
                    // Replaces the number the code is sent to. An error hint shown for an earlier
                    // choice is not hidden here.
                    mobile = phoneNumberList[position]
                    tvPhoneNumber_AddMedicalCard.text = AppHelper.maskPhoneNumber(mobile)
                    if (!ValidateUtils.isValidPhone(mobile)) {
                        showErrorHint("在医院登记的手机号错误，请携带身份证到医院挂号登记窗口修改个人信息。")
                    }
                    popWindow.dismiss()
                }
            })

            // 设置背景
            popWindow.setBackgroundDrawable(null)
            // 设置点击窗口外边窗口消失
            popWindow.isOutsideTouchable = true

            // The badge shows how many numbers can be chosen.
            tvMobileCount_AddMedicalCard.visibility = View.VISIBLE
            tvMobileCount_AddMedicalCard.text = phoneNumberList.size.toString()

            // Both views open the same popup anchored under the phone text. The popup is rebuilt
            // on every lookup that finds two or more numbers.
            tvPhoneNumber_AddMedicalCard.setOnClickListener { popWindow.showAsDropDown(tvPhoneNumber_AddMedicalCard) }
            tvMobileCount_AddMedicalCard.setOnClickListener { popWindow.showAsDropDown(tvPhoneNumber_AddMedicalCard) }

        } else {
            // 号码不多于一个时隐藏号码数量
            tvMobileCount_AddMedicalCard.visibility = View.GONE
            // Clearing matters after switching hospital: listeners left from an earlier record
            // would otherwise reopen that record's popup.
            tvPhoneNumber_AddMedicalCard.setOnClickListener(null)
            tvMobileCount_AddMedicalCard.setOnClickListener(null)
        }
    }

    /**
     * Shows the text and the icon and shakes the text on every call. Only the next
     * queryMedicalCard hides them again.
     */
    private fun showErrorHint(content: String) {
        tvErrorHint_addMedicalCard.visibility = View.VISIBLE
        ivErrorHint_AddMedicalCard.visibility = View.VISIBLE
        tvErrorHint_addMedicalCard.text = content
        val shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake)
        tvErrorHint_addMedicalCard.startAnimation(shakeAnimation)
    }

    private fun bindClickListeners() {
        tvSaveCard_addMedicalCard.setOnClickListener {
            submit()
        }

        tvCancel_addMedicalCard.setOnClickListener {
            onBackPressed()
        }

        tvGetVerificationCode_AddMedicalCard.setOnClickListener {
            sendVerificationCode("sms")
        }

        tvVoiceCode_addMedicalCard.setOnClickListener {
            this.sendVerificationCode("voice")
        }

        aivCancel_addMedicalCard.setOnClickListener {
            onBackPressed()
        }

        rlCancel_addMedicalCard.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * The parameter carries the channel, "sms" or "voice". It passes whatever mobile holds at the
     * moment of the tap.
     */
    private fun sendVerificationCode(voice: String) {
        AppHelper.startVerificationCountdown(mobile, tvGetVerificationCode_AddMedicalCard, this, "176533740", voice, tvVoiceCode_addMedicalCard)
    }

    /**
     * Built by submit immediately before commit. In addInfo mode it is the same object as addInfo.
     */
    var commitEntity: MedicalCardAddInfoEntity? = null
    /**
     * On a 200 result, shows a success toast, sets RESULT_OK and closes. Otherwise it shows the
     * server error as a hint. The subscription is added to disposables, so a hospital change or
     * onDestroy disposes it.
     */
    private fun commit() {
        val api = ApiClient.getInstance().getApiService()
        api.addMedicalCard(commitEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseDataBaseBean<MedicalCardAddInfoBean>> {
                    override fun onNext(t: ResponseDataBaseBean<MedicalCardAddInfoBean>) {
                        if (200 == t.result) {
                            DisplayUtils.showCenteredShortToast(this@BindMedicalCardActivity, R.string.add_card_success)
                            val intent = Intent()
                            // setResult must come before onBackPressed finishes the activity, or
                            // the caller would not receive RESULT_OK.
                            setResult(Activity.RESULT_OK, intent)
                            onBackPressed()
                        } else {
                            showErrorHint(t.error)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.addAll(d)
                    }

                    override fun onError(e: Throwable) {
                        AppHelper.showNetworkError(this@BindMedicalCardActivity, e)
                    }

                    override fun onComplete() {

                    }

                })
    }

    private fun openHospitalSelector() {
        startActivityForResult(Intent(this, SelectHospitalActivity::class.java), selectHospitalRequestCode)
    }

    /**
     * Cancelled picker results return here early. A picked hospital updates hospitalId before the
     * label, and the label's TextWatcher then looks up the record for the new id.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == selectHospitalRequestCode) {
            // Expects the picker to return a HospitalBean.InfoEntity under "info" with RESULT_OK.
            var result = data!!.getSerializableExtra("info") as HospitalBean.InfoEntity
            hospitalId = result.hospital_id
            tvHospitalName_addMedicalCard.text = result.name
        }
    }

    /**
     * Checks run in order: a valid phone, then a hospital name, then a non-empty code. The first
     * failure shows a toast and stops. An empty card number is allowed.
     */
    private fun submit() {
        // The trim predicate removes spaces and control characters from both ends.
        val cardNumber = etCardNumber_addMedicalCard.text.toString().trim { it <= ' ' }
        val verifyCode = etVerificationCode_AddMedicalCard.text.toString().trim { it <= ' ' }

        if (!ValidateUtils.isValidPhone(mobile)) {
            DisplayUtils.showShortToastQuietly(this, R.string.phone_disable)
            return
        }
        // A label still equal to the R.string.select text counts as no hospital chosen.
        if (getString(R.string.select) == tvHospitalName_addMedicalCard.text.toString()) {
            DisplayUtils.showCenteredShortToast(this, R.string.please_select_hospital)
            return
        }
        if (TextUtils.isEmpty(verifyCode)) {
            DisplayUtils.showCenteredShortToast(this, R.string.verification_code2)
            return
        }

        if (patientInfo != null) {
            // Patient mode builds a fresh entity from the patient's birth date, id, name and ID
            // number plus the entered phone, code and card number.
            commitEntity = MedicalCardAddInfoEntity(hospitalId, UserSession.getInstance().uid, patientInfo!!.birthdate, 0, patientInfo!!.id, patientInfo!!.name, mobile, verifyCode, cardNumber, patientInfo!!.cardno)
        }
        // addInfo mode reuses the incoming entity and overwrites only the phone, card number and
        // code.
        if (addInfo != null) {
            commitEntity = addInfo
            commitEntity!!.mobile = mobile
            commitEntity!!.card_no = cardNumber
            commitEntity!!.verify_code = verifyCode
        }
        this.commit()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        ActivityStack.getInstance().removeActivity(this)
        // Clears all pending requests so that no callback touches this activity's views after it
        // is destroyed.
        disposables.clear()
        super.onDestroy()
    }
}

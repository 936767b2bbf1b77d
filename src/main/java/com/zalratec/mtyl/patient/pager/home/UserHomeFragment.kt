/*
 * Runs the patient home page. It shows the selected hospital's name and switches between a
 * platform edition and a hospital edition based on that hospital. It loads banner fragments, user
 * counts and a city-based hospital list, and wires the page's entry tiles to their target screens.
 * The edition flag is UserSession.isDoctorLogin; requestRuntimePermissions and onActivityResult
 * set it from the hospital id before initAdvertisement and the count loaders read it, so that
 * order must be kept. Network calls run on the io scheduler and deliver results on the main thread
 * to inner observer classes, which write into this fragment's views and adapter, while city
 * changes arrive through EventBus between initData and onDestroy.
 */
package com.zalratec.mtyl.patient.pager.home

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.MainActivity
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.common.bean.LoginSuccessBean
import com.zalratec.mtyl.common.bean.ResponseBaseBean
import com.zalratec.mtyl.common.bean.UserInfoBean
import com.zalratec.mtyl.common.repository.db.ChatDataStore
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.ui.SelectHospitalActivity2
import com.zalratec.mtyl.common.ui.advertisement.Advertisement4Activity
import com.zalratec.mtyl.common.ui.advertisement.AdvertisementFragment2
import com.zalratec.mtyl.common.ui.advertisement.AdvertisementFragment3
import com.zalratec.mtyl.common.ui.advertisement.HealthyDietctivity
import com.zalratec.mtyl.common.ui.advertisement.HealthyHouseholdActivity
import com.zalratec.mtyl.common.ui.advertisement.HealthyTravelActivity
import com.zalratec.mtyl.common.ui.advertisement.medical.info.Advertisement3Activity
import com.zalratec.mtyl.common.ui.advertisement.medical.info.PatientQuestionListActivity
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.common.uitls.PreferenceStore
import com.zalratec.mtyl.common.uverify.OneKeyLoginActivity
import com.zalratec.mtyl.common.widget.MarqueeTextView
import com.zalratec.mtyl.patient.adapter.HospitalListAdapter
import com.zalratec.mtyl.patient.bean.City
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.pager.home.help.HuDongActivity
import com.zalratec.mtyl.patient.pager.home.help.SpecialHelpActivity
import com.zalratec.mtyl.patient.pager.home.help.hospital.SpecialHelpOfHospitalActivity
import com.zalratec.mtyl.patient.pager.home.hospitalized.HospitalizedReservationActivity
import com.zalratec.mtyl.patient.pager.home.hospitalized.departments.HospitalizedReservationDepartmentsListActivity
import com.zalratec.mtyl.patient.pager.home.module.AuxiliaryFragment
import com.zalratec.mtyl.patient.pager.home.module.FamousDoctorActivity
import com.zalratec.mtyl.patient.pager.home.module.PatientRecommendActivity
import com.zalratec.mtyl.patient.pager.home.registration.RegistrationActivity
import com.zalratec.mtyl.patient.pager.home.registration.hospital.details.DepartmentsDoctorListActivity
import com.zalratec.mtyl.patient.pager.home.registration.hospital.details.HospitalHomepageActivity
import com.zalratec.mtyl.patient.pager.home.specialist.guide.SpecialistConsultGuideActivity
import com.zalratec.mtyl.patient.pager.home.teaching.TeachingActivity
import com.zalratec.mtyl.patient.pager.my.family.UserInfoEnterActivity
import com.zalratec.mtyl.patient.pager.my.pendingpayment.AutoQueryActivity
import com.zalratec.mtyl.patient.pager.my.pendingpayment.HospitalPaymentQueryActivity
import com.zalratec.mtyl.patient.pager.my.pendingpayment.PersonalDoctorActivity
import com.zalratec.mtyl.patient.pager.my.pendingpayment.QueryQueueActivity
import com.zalratec.mtyl.patient.pager.plague.PlagueActivity
import com.zalratec.mtyl.specialist.model.DepartmentInfo
import com.zalratec.publicutils.DateUtils2
import com.zalratec.publicutils.DisplayUtils
import com.zalratec.publicutils.PreferenceHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 患者主页的Fragment
 * 用户可以选择 平台版 和 医院版显示内容不同
 */
class UserHomeFragment : BaseUiFragment() {

    /**
     * Request code passed to startActivityForResult when the hospital name label is tapped;
     * onActivityResult acts only on results carrying this same code.
     */
    private val selectHospitalRequestCode = 0x111

    companion object {
        /**
         * Factory with no arguments: the fragment takes no bundle and reads its state from
         * UserSession, SelectionStore and stored preferences instead.
         */
        fun newInstance(): UserHomeFragment {
            return UserHomeFragment()
        }
    }

    override fun createView(savedInstanceState: Bundle?): View {
        // Inflates layout_home_user with no parent view, so no container layout params are applied
        // at inflation time.
        return View.inflate(mContext, R.layout.layout_home_user, null)
    }

    /**
     * Count label found in the host activity's view tree, not in this fragment's root. It is
     * assigned only by loadCountByHospital and initUserCountView, which is why UserCountObserver
     * checks isInitialized before writing to it.
     */
    lateinit var userCountView: TextView
    /**
     * Hospital matched for the hospitalization reservation flow; null means the next tap on either
     * hospitalization view must look it up from the server again.
     */
    private var selectedHospital: HospitalBean.InfoEntity? = null
    private var hospitalId: String = ""
    /**
     * Created once with the fragment: initLy registers its item listener,
     * requestRuntimePermissions attaches it to the RecyclerView, and LocationHospitalObserver
     * fills it with data.
     */
    private val hospitalAdapter: HospitalListAdapter = HospitalListAdapter()
    /**
     * Builds the home content rather than asking for permissions. It labels the current hospital
     * and applies its edition, sets up the banner and, for a logged-in user only, the recommended
     * hospital list, city label, user count and client info upload. It runs again on each
     * LoginSuccessBean event, so the logged-in part is filled in after a login.
     */
    override fun requestRuntimePermissions() {
        // Copying the mutable property into a local val lets Kotlin smart-cast it to non-null
        // inside the block below.
        val currentHospital = currentHospital
        if (currentHospital != null) {
            val textView = findViewById<MarqueeTextView>(R.id.textView38)
            textView.text = currentHospital.name
            // Hospital id "8888" takes the branch that clears isDoctorLogin and requests the count
            // with an empty project; any other id sets isDoctorLogin and loads counts for that
            // hospital. Example: id "1024" sets the flag true, calls getHospitalCount("1024") and
            // getUserCountByHospital("1024"), and both responses write the same label, so
            // whichever arrives later is shown.
            if (currentHospital.hospital_id.equals("8888")) {
                UserSession.getInstance().isDoctorLogin=false
                loadCountByHospital("")
            } else {
                UserSession.getInstance().isDoctorLogin=true
                initUserCountView()
                loadCountByHospital(currentHospital.hospital_id)
            }
        }

        // Runs after the edition flag is set above, because initAdvertisement picks the banner
        // fragment from isDoctorLogin; with no current hospital the flag keeps whatever value the
        // session already had.
        initAdvertisement()

        // Everything below requires a logged-in user; a logged-out user still gets the hospital
        // label and the banner set above.
        if (!AppHelper.isLoggedIn()) return
        // The anonymous manager gives child views that lack layout params MATCH_PARENT width and
        // height instead of LinearLayoutManager's default WRAP_CONTENT.
        findViewById<RecyclerView>(R.id.rvMainRecommendHospital_userHome).layoutManager = object : LinearLayoutManager(mContext) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        findViewById<RecyclerView>(R.id.rvMainRecommendHospital_userHome).adapter = hospitalAdapter
        // Shows the stored city name; loadHospitalByLocation queries the server with this same
        // displayName value.
        findViewById<TextView>(R.id.tvHomeGps_userHome).text = SelectionStore.getInstance().displayName
        loadUserCount()
        loadHospitalByLocation()
        initLocation()
        // Loads the entry image at full size, passing R.mipmap.yiqingrukou as the local image
        // resource alongside the remote address.
        ImageLoader.loadImageFull(mContext, findViewById(R.id.ivPlague_patientHome),
            "http://assets.example/image/publick/%E7%96%AB%E6%83%85%E9%87%87%E9%9B%86%E5%8A%9F%E8%83%BD%E5%85%A5%E5%8F%A3--%E6%82%A3%E8%80%85%E7%AB%AF.png", R.mipmap.yiqingrukou)
    }

    /**
     * Fetches the user's profile by uid and hands it to PatientInfoObserver, which stores it
     * through ChatDataStore only when the result is 200.
     */
    private fun loadUserInfo() {
        ApiClient.getInstance().apiService
            .getUserInfo(UserSession.getInstance().uid.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PatientInfoObserver(this))
    }

    /**
     * Replaces the banner container with AdvertisementFragment2 when isDoctorLogin is false, or
     * AdvertisementFragment3 for the selected hospital's id when it is true. With the flag true
     * but no selected hospital, no transaction is committed and the previous banner stays. Both
     * branches use the same tag and back-stack name, so a repeated call swaps the banner in the
     * same container.
     */
    private fun initAdvertisement() {
        Log.e("banner1","平台版")
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        if(!UserSession.getInstance().isDoctorLogin){//平台版
            transaction.replace(R.id.flTop_userHome, AdvertisementFragment2.newInstance(), "AdvertisementFragment")
            transaction.addToBackStack("AdvertisementFragment")
            // commitAllowingStateLoss does not throw when called after the activity state is
            // saved, as can happen from onActivityResult or an event handler; the change may then
            // be lost if that state is restored.
            transaction.commitAllowingStateLoss()
        }else{//医院版

            if(UserSession.getInstance().selectedHospital!=null){

                val entity= UserSession.getInstance().selectedHospital
                entity?.run {
                    transaction.replace(R.id.flTop_userHome, AdvertisementFragment3.newInstance(entity.hospital_id), "AdvertisementFragment")
                    transaction.addToBackStack("AdvertisementFragment")
                    transaction.commitAllowingStateLoss()
                }
            }
        }
    }


    /**
     * Puts AuxiliaryFragment into the flAuxiliary_userHome container with the same replace,
     * back-stack and state-loss commit pattern as the banner.
     */
    private fun initAuxiliaryFragment() {
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.flAuxiliary_userHome, AuxiliaryFragment.newInstance(), "AuxiliaryFragment")
        transaction.addToBackStack("AuxiliaryFragment")
        transaction.commitAllowingStateLoss()
    }

    /**
     * Delegates entirely to AppHelper.uploadClientInfo; no location value is read or stored in
     * this method.
     */
    private fun initLocation() { //定位
        AppHelper.uploadClientInfo()
    }

    /**
     * Queries hospitals by the stored city display name, so callers must update SelectionStore
     * first; LocationHospitalObserver then loads the result into the list adapter.
     */
    private fun loadHospitalByLocation() {
        ApiClient.getInstance().apiService
            .getHospitalsByCity(SelectionStore.getInstance().displayName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LocationHospitalObserver(this))
    }

    /**
     * Requests the user count only for an account UserSession marks as isDoctor, a different flag
     * from isDoctorLogin, which selects the edition.
     */
    private fun loadUserCount() { //用户数量加载
        if (UserSession.getInstance().isDoctor) {
            ApiClient.getInstance().apiService.getUserCount(UserSession.getInstance().uid.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserCountObserver(this))
        }
    }

    //获取当前正在用的用户
    private fun loadPatientRecord(patientId: Int, hospitalId: String) {
        // Requests the current patient record for the uid, patient id and hospital id, returning
        // without a request when logged out; PatientRecordObserver keeps the hospital id only to
        // label a logged error.
        if (!AppHelper.isLoggedIn()) return
        ApiClient.getInstance().apiService
            .getCurrentPatient(UserSession.getInstance().uid, patientId.toString(), hospitalId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PatientRecordObserver(this, hospitalId))
    }

    /**
     * Looks up hospital info by port and address; HospitalInfoObserver reacts only to failures, by
     * showing the server's error text as a toast.
     */
    private fun loadHospitalInfoByCode(port: Int, ip: String) {
        ApiClient.getInstance().apiService
            .getHospitalInfo(port, ip)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HospitalInfoObserver(this))
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Re-reads on every resume which patient and hospital were last chosen for payment. The
     * hospital key depends on the edition: with isDoctorLogin it is hospital_payment_select_auto,
     * the key onActivityResult writes, otherwise hospital_payment_select. An empty stored string
     * skips the request, and a missing patient id defaults to 0.
     */
    override fun onResume() {
        super.onResume()
        // The preference helper returns an untyped value, so these casts require the stored values
        // to be an Int and a String; any other stored type throws ClassCastException.
        val patientId: Int = PreferenceHelper.getInstance(mContext).get("hospital_payment_select_patient", 0) as Int
        val patientJson =
            if (UserSession.getInstance().isDoctorLogin) PreferenceHelper.getInstance(mContext).get("hospital_payment_select_auto", "") as String
            else PreferenceHelper.getInstance(mContext).get("hospital_payment_select", "") as String
        if (!TextUtils.isEmpty(patientJson)) {
            // Only hospital_id is used from the parsed entity. Example: stored
            // {"hospital_id":"1024","name":"A","lng":120.1,"lat":30.2} with patient id 7 leads to
            // getCurrentPatient(uid, "7", "1024").
            val hospitalInfo = Gson().fromJson(patientJson, HospitalBean.InfoEntity::class.java)
            loadPatientRecord(patientId, hospitalInfo!!.hospital_id)
        }
    }


    /**
     * Looks up the count label in the host activity, gives it the digital font from assets, then
     * fetches the count for the given project id; the "8888" branches pass an empty string here.
     * The font file is read from assets again on every call.
     */
    private fun loadCountByHospital(project: String) {
        userCountView = activity!!.findViewById(R.id.tvUserCount_home)
        userCountView.typeface = Typeface.createFromAsset(activity!!.assets, "fonts/digital_font.otf")
        ApiClient.getInstance().apiService.getUserCountByHospital(project)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UserCountByHospitalObserver(this))
    }

    /**
     * Wires click listeners once, from initData. Most features have two views, a text label and an
     * icon, that run the same action, so a change to one must be copied to its twin. Guarded
     * entries send a logged-out user to OneKeyLoginActivity, while the hospital picker, city
     * label, doctor and medicine search, health tiles and department tiles open without a login
     * check.
     */
    private fun initLy() {
        findViewById<ImageView>(R.id.ivPlague_patientHome).setOnClickListener {
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                startActivity(Intent(mContext, PlagueActivity::class.java))
            }
        }

        findViewById<MarqueeTextView>(R.id.textView38).setOnClickListener {
            val intent = Intent(mContext, SelectHospitalActivity2::class.java)
            // The picked hospital comes back in onActivityResult under selectHospitalRequestCode.
            startActivityForResult(intent, selectHospitalRequestCode)
        }
        findViewById<TextView>(R.id.textView930).setOnClickListener {
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                HospitalPaymentQueryActivity.start(mContext, 4)
            }
        }
        findViewById<RelativeLayout>(R.id.bed_pay_userHome).setOnClickListener {//待办住院费 图标点击
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                HospitalPaymentQueryActivity.start(mContext, 4)
            }
        }


        findViewById<TextView>(R.id.textView93).setOnClickListener {//我的账单文字点击
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                startActivity(Intent(mContext, HuDongActivity::class.java))
            }
        }

        findViewById<AppCompatImageView>(R.id.bill_record_userHome).setOnClickListener {//我的账单图标点击
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                startActivity(Intent(mContext, HuDongActivity::class.java))
            }
        }

        //点击在线问诊
        findViewById<TextView>(R.id.textView94).setOnClickListener {
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                val intent = Intent(mContext, PatientQuestionListActivity::class.java)
                startActivity(intent)
            }
        }
        //点击在线问诊
        findViewById<AppCompatImageView>(R.id.hospital_seek_help).setOnClickListener {
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                val intent = Intent(mContext, PatientQuestionListActivity::class.java)
                startActivity(intent)
            }
        }

        findViewById<TextView>(R.id.textView900).setOnClickListener {//候诊提醒
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                QueryQueueActivity.start(mContext)
            }
        }

        findViewById<AppCompatImageView>(R.id.query_queen_userHome).setOnClickListener {//候诊查询
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                QueryQueueActivity.start(mContext)
            }
        }

        findViewById<TextView>(R.id.textView89).setOnClickListener {//自助缴费
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                HospitalPaymentQueryActivity.start(mContext, 0)
            }
        }

        //自助缴费
        findViewById<AppCompatImageView>(R.id.auto_pay_userHome).setOnClickListener {
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                HospitalPaymentQueryActivity.start(mContext, 0)
            }
        }



        findViewById<TextView>(R.id.tvHomeGps_userHome).setOnClickListener {
            val intent = Intent(mContext, GpsCityActivity::class.java)
            startActivity(intent)
        }
        // Registration. In the hospital edition it fetches the registration hospital list with the
        // filter arguments null and the last two as 0 and Int.MAX_VALUE, then scans it for the
        // session's selected hospital id. A match opens that hospital's homepage, no match shows a
        // toast, and a result other than 200 does nothing. Unlike hospitalization the match is not
        // cached, so every tap makes a request; the platform edition opens RegistrationActivity.
        findViewById<TextView>(R.id.textView88).setOnClickListener {
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                if (UserSession.getInstance().isDoctorLogin) {
                    showLoading()
                    ApiClient.getInstance().apiService
                        .getRegistrationHospitals(ApiClient.getCacheControl(), null, null, null, null, null, 0, Int.MAX_VALUE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : DialogObserver<HospitalBean>() {
                            override fun onNext(value: HospitalBean) {
                                super.onNext(value)
                                if (value.result == 200) {
                                    var find: HospitalBean.InfoEntity? = null
                                    for (hos in value.info) {
                                        // Matching is by hospital_id string equality; the session
                                        // must hold a selected hospital, since its id is read here
                                        // without a null check.
                                        if (hos.hospital_id == UserSession.getInstance().getSelectedHospital().hospital_id) {
                                            find = hos
                                            break
                                        }
                                    }
                                    if (find != null) {
                                        val intent = Intent(mContext, HospitalHomepageActivity::class.java)
                                        // Passes the matched entry from the fetched list rather
                                        // than the session's copy, so the homepage receives the
                                        // hospital as this endpoint returns it.
                                        intent.putExtra("data", find)
                                        mContext.startActivity(intent)
                                    } else {
                                        DisplayUtils.showLastToast(mContext, "未开通挂号功能")
                                    }
                                }
                            }
                        })
                } else {
                    val intent = Intent(mContext, RegistrationActivity::class.java)
                    startActivity(intent)
                }
            }

        }
        //挂号图标点击
        findViewById<AppCompatImageView>(R.id.aivRegistration_userHome).setOnClickListener {
            // Same flow as the registration text label above; both copies must be changed
            // together.
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                if (UserSession.getInstance().isDoctorLogin) {
                    showLoading()
                    ApiClient.getInstance().apiService
                        .getRegistrationHospitals(ApiClient.getCacheControl(), null, null, null, null, null, 0, Int.MAX_VALUE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : DialogObserver<HospitalBean>() {
                            override fun onNext(value: HospitalBean) {
                                super.onNext(value)
                                if (value.result == 200) {
                                    var find: HospitalBean.InfoEntity? = null
                                    for (hos in value.info) {
                                        if (hos.hospital_id == UserSession.getInstance().getSelectedHospital().hospital_id) {
                                            find = hos
                                            break
                                        }
                                    }
                                    if (find != null) {
                                        val intent = Intent(mContext, HospitalHomepageActivity::class.java)
                                        intent.putExtra("data", find)
                                        mContext.startActivity(intent)
                                    } else {
                                        DisplayUtils.showLastToast(mContext, "未开通挂号功能")
                                    }
                                }
                            }
                        })
                } else {
                    val intent = Intent(mContext, RegistrationActivity::class.java)
                    startActivity(intent)
                }
            }
        }
        // Hospitalization reservation. In the hospital edition it searches
        // getHospitalizedHospitals for the session's selected hospital id. A match opens the
        // department list with today's date formatted as year, month and day in Chinese and
        // IS_HOSPITAL set true; no match shows a toast, and a non-200 result does nothing. The
        // platform edition opens HospitalizedReservationActivity.
        findViewById<TextView>(R.id.textView91).setOnClickListener {
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                if (UserSession.getInstance().isDoctorLogin) {
                    // selectedHospital caches the first successful match for the hospitalization
                    // flow, so later taps skip the network call. onActivityResult clears it when
                    // a hospital is picked, so the next tap looks up the newly selected hospital.
                    if(selectedHospital==null) {
                        showLoading()
                        ApiClient.getInstance().apiService
                            .getHospitalizedHospitals(ApiClient.getCacheControl(), null, null, null, null, null, 0, Int.MAX_VALUE)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : DialogObserver<HospitalBean>() {
                                override fun onNext(value: HospitalBean) {
                                    super.onNext(value)
                                    if (value.result == 200) {
                                        var find: HospitalBean.InfoEntity? = null
                                        for (hos in value.info) {
                                            if (hos.hospital_id == UserSession.getInstance().getSelectedHospital().hospital_id) {
                                                find = hos
                                                break
                                            }
                                        }
                                        if (find != null) {
                                            // Stored before the activity starts so the else branch
                                            // below can reuse it on later taps without a request.
                                            selectedHospital = find
                                            val intent = Intent(mContext, HospitalizedReservationDepartmentsListActivity::class.java)
                                            intent.putExtra("data", selectedHospital)
                                            // The date is formatted when the tap is handled, not
                                            // when the hospital was cached, so a cached hospital
                                            // still gets the current date.
                                            intent.putExtra("date", DateUtils2.formatNow("yyyy年MM月dd日"))
                                            intent.putExtra("IS_HOSPITAL", true)
                                            startActivity(intent)
                                        } else {
                                            DisplayUtils.showLastToast(mContext, "未开通住院预约功能")
                                        }
                                    }
                                }
                            })
                    }else{
                        val intent = Intent(mContext, HospitalizedReservationDepartmentsListActivity::class.java)
                        intent.putExtra("data", selectedHospital)
                        intent.putExtra("date", DateUtils2.formatNow("yyyy年MM月dd日"))
                        intent.putExtra("IS_HOSPITAL", true)
                        startActivity(intent)
                    }
                } else {
                    startActivity(Intent(mContext, HospitalizedReservationActivity::class.java))
                }
            }

        }
        //住院预约图标点击
        findViewById<AppCompatImageView>(R.id.aivAppointment_userHome).setOnClickListener {
            // Twin of the hospitalization text handler and shares the same selectedHospital field,
            // so a lookup from either view serves both.
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                if (UserSession.getInstance().isDoctorLogin) {
                    if(selectedHospital==null) {
                        showLoading()
                        ApiClient.getInstance().apiService
                            .getHospitalizedHospitals(ApiClient.getCacheControl(), null, null, null, null, null, 0, Int.MAX_VALUE)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : DialogObserver<HospitalBean>() {
                                override fun onNext(value: HospitalBean) {
                                    super.onNext(value)
                                    if (value.result == 200) {
                                        var find: HospitalBean.InfoEntity? = null
                                        for (hos in value.info) {
                                            if (hos.hospital_id == UserSession.getInstance().getSelectedHospital().hospital_id) {
                                                find = hos
                                                break
                                            }
                                        }
                                        if (find != null) {
                                            selectedHospital = find
                                            val intent = Intent(mContext, HospitalizedReservationDepartmentsListActivity::class.java)
                                            intent.putExtra("data", selectedHospital)
                                            intent.putExtra("date", DateUtils2.formatNow("yyyy年MM月dd日"))
                                            intent.putExtra("IS_HOSPITAL", true)
                                            startActivity(intent)
                                        } else {
                                            DisplayUtils.showLastToast(mContext, "未开通住院预约功能")
                                        }
                                    }
                                }
                            })
                    }else{
                        val intent = Intent(mContext, HospitalizedReservationDepartmentsListActivity::class.java)
                        intent.putExtra("data", selectedHospital)
                        intent.putExtra("date", DateUtils2.formatNow("yyyy年MM月dd日"))
                        intent.putExtra("IS_HOSPITAL", true)
                        startActivity(intent)
                    }
                } else {
                    startActivity(Intent(mContext, HospitalizedReservationActivity::class.java))
                }

            }
        }
        // Opens the specialist consultation guide for a logged-in user; the icon handler below
        // does the same.
        findViewById<TextView>(R.id.textView90).setOnClickListener {
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                startActivity(Intent(mContext, SpecialistConsultGuideActivity::class.java))
            }
        }
        //专家会诊图标点击
        findViewById<AppCompatImageView>(R.id.aivConsult_userHome).setOnClickListener {
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                startActivity(Intent(mContext, SpecialistConsultGuideActivity::class.java))
            }
        }

        // Medical record lookup; the text label and the icon below both open AutoQueryActivity
        // once logged in.
        findViewById<TextView>(R.id.textView9000).setOnClickListener {
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                AutoQueryActivity.start(mContext)
            }
        }

        findViewById<AppCompatImageView>(R.id.aivQueryMedicalRecord_userHome).setOnClickListener {//病历调阅
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                AutoQueryActivity.start(mContext)
            }
        }
        //找名医
        findViewById<TextView>(R.id.textView881).setOnClickListener {
            startActivity(Intent(mContext, FamousDoctorActivity::class.java))
        }

        findViewById<AppCompatImageView>(R.id.search_doctor).setOnClickListener {
            startActivity(Intent(mContext, FamousDoctorActivity::class.java))
        }
        //找药品
        findViewById<TextView>(R.id.textView9311).setOnClickListener {
            startActivity(Intent(mContext, Advertisement3Activity::class.java))
        }
        findViewById<AppCompatImageView>(R.id.search_medicine).setOnClickListener {
            startActivity(Intent(mContext, Advertisement3Activity::class.java))
        }

        // Picks the target by edition: the hospital-specific help screen when isDoctorLogin is
        // true, the general help screen otherwise; the icon below mirrors this.
        findViewById<TextView>(R.id.textView941).setOnClickListener {
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                if (UserSession.getInstance().isDoctorLogin) {
                    startActivity(Intent(mContext, SpecialHelpOfHospitalActivity::class.java))
                } else
                    startActivity(Intent(mContext, SpecialHelpActivity::class.java))
            }

        }
        //专科求助图标点击
        findViewById<AppCompatImageView>(R.id.aivSpecialHelp_userHome).setOnClickListener {
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                if (UserSession.getInstance().isDoctorLogin) {
                    startActivity(Intent(mContext, SpecialHelpOfHospitalActivity::class.java))
                } else
                    startActivity(Intent(mContext, SpecialHelpActivity::class.java))
            }

        }
        //健康教育
        findViewById<TextView>(R.id.textView102).setOnClickListener {
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                startActivity(Intent(mContext, TeachingActivity::class.java))
            }
        }
        //健康视像图标点击
        findViewById<AppCompatImageView>(R.id.aivHealthVideo_userHome).setOnClickListener {
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                startActivity(Intent(mContext, TeachingActivity::class.java))
            }
        }

        findViewById<TextView>(R.id.family_doctor).setOnClickListener {//家庭医生
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                // Inside the lambda, this still refers to the fragment, so checkFamilyDoctor
                // receives the fragment itself along with the context.
                UserInfoEnterActivity.checkFamilyDoctor(mContext, this, 1)
            }
        }
        //家庭医生图标点击
        findViewById<AppCompatImageView>(R.id.aivFamilyDoctor_userHome).setOnClickListener {
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                UserInfoEnterActivity.checkFamilyDoctor(mContext, this, 1)
            }
        }
        //私人医生
        findViewById<TextView>(R.id.personal_doctor).setOnClickListener {
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                startActivity(Intent(mContext, PersonalDoctorActivity::class.java))
            }
        }
        //私人医生图标点击
        findViewById<AppCompatImageView>(R.id.aivPrivateDoctor_userHome).setOnClickListener {
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                startActivity(Intent(mContext, PersonalDoctorActivity::class.java))
            }
        }
        //健康饮食点击
        findViewById<RelativeLayout>(R.id.rl1).setOnClickListener {
            // The health information tiles open directly, without a login check.
            startActivity(Intent(mContext, HealthyDietctivity::class.java))
        }
        //居家保健点击
        findViewById<RelativeLayout>(R.id.rl2).setOnClickListener {
            HealthyHouseholdActivity.launch(mContext, 1)
        }
        //健康出行点击
        findViewById<RelativeLayout>(R.id.ll2_rl1).setOnClickListener {
            HealthyTravelActivity.start(mContext,"安全出行");
        }
        //生活信息点击
        findViewById<RelativeLayout>(R.id.aivLifeInfo_userHome).setOnClickListener {
            Advertisement4Activity.start(mContext, 3)
        }
        findViewById<TextView>(R.id.patient_share).setOnClickListener {
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                startActivity(Intent(mContext, PatientRecommendActivity::class.java))
            }
        }
        //患者分享
        findViewById<AppCompatImageView>(R.id.aivMedicalShare_userHome).setOnClickListener {
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

            } else {
                startActivity(Intent(mContext, PatientRecommendActivity::class.java))
            }
        }
        findViewById<AppCompatImageView>(R.id.tvHomeGuKe_userHome).setOnClickListener {
            // Department tiles open the doctor list for a fixed code and name without a login
            // check, unlike the More tile below, which requires login and opens
            // RegistrationActivity with the extra more set.
            DepartmentsDoctorListActivity.startActivity(mContext, DepartmentInfo("0403", "骨科"))
        }
        findViewById<AppCompatImageView>(R.id.tvHomeKouQiangKe_userHome).setOnClickListener {
            DepartmentsDoctorListActivity.startActivity(mContext, DepartmentInfo("12", "口腔科"))
        }
        findViewById<AppCompatImageView>(R.id.tvHomeXiaoHuaNeiKe_userHome).setOnClickListener {
            DepartmentsDoctorListActivity.startActivity(mContext, DepartmentInfo("0302", "消化内科"))
        }
        findViewById<AppCompatImageView>(R.id.tvHomeWaiKe_userHome).setOnClickListener {
            DepartmentsDoctorListActivity.startActivity(mContext, DepartmentInfo("04", "外科"))
        }
        findViewById<AppCompatImageView>(R.id.tvHomeErKe_userHome).setOnClickListener {
            DepartmentsDoctorListActivity.startActivity(mContext, DepartmentInfo("07", "儿科"))
        }
        findViewById<AppCompatImageView>(R.id.tvHomeFuChanKe_userHome).setOnClickListener {
            DepartmentsDoctorListActivity.startActivity(mContext, DepartmentInfo("05", "妇产科"))
        }
        findViewById<AppCompatImageView>(R.id.tvHomeErBiHouKe_userHome).setOnClickListener {
            DepartmentsDoctorListActivity.startActivity(mContext, DepartmentInfo("11", "耳鼻喉科"))
        }
        findViewById<AppCompatImageView>(R.id.tvHomeMore_userHome).setOnClickListener {
            if (!AppHelper.isLoggedIn()) {
                startActivity(Intent(mContext, OneKeyLoginActivity::class.java))
            } else {
                val intent = Intent(mContext, RegistrationActivity::class.java)
                intent.putExtra("more", "more")
                startActivity(intent)
            }
        }
        // Item clicks open the homepage of the hospital at that position through getItem2; the
        // adapter must already hold the list set by LocationHospitalObserver.
        hospitalAdapter.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                if (!AppHelper.isLoggedIn()) {
                    startActivity(Intent(mContext, OneKeyLoginActivity::class.java))

                } else {
                    val intent = Intent(mContext, HospitalHomepageActivity::class.java)
                    intent.putExtra("data", hospitalAdapter.getItem2(position))
                    mContext.startActivity(intent)
                }
            }
        })
    }

    /**
     * Snapshot of the session's selected hospital taken when the fragment is constructed; being
     * private, it changes after that only in onActivityResult, not when the session's selection
     * changes elsewhere.
     */
    private var currentHospital: HospitalBean.InfoEntity? = UserSession.getInstance().getSelectedHospital()
    /**
     * Handles the hospital picker result. On RESULT_OK it makes the returned hospital current,
     * clears the hospitalization cache, saves it under hospital_payment_select_auto for onResume,
     * stores it in UserSession and updates the label. It then records use_is_hospital, asks
     * MainActivity to change and reapplies the edition. Other request codes and cancelled results
     * do nothing beyond the superclass call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == selectHospitalRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                val info = data!!.getSerializableExtra("info") as HospitalBean.InfoEntity
                if (info != null) {
                    currentHospital = info
                    selectedHospital = null
                    // Example: id "1024", name "A", lng 120.1 and lat 30.2 give
                    // {"hospital_id":"1024","name":"A","lng":120.1,"lat":30.2}, with lng and lat
                    // written unquoted as numbers; onResume parses this back with Gson to read the
                    // id.
                    val patientJson = "{\"hospital_id\":\"" + info.hospital_id + "\",\"name\":\"" + info.name + "\",\"lng\":" + info.lng + ",\"lat\":" + info.lat + "}"
                    PreferenceStore.getPreferences(mContext).put("hospital_payment_select_auto", patientJson)
                    UserSession.getInstance().setSelectedHospital(info)
                    findViewById<MarqueeTextView>(R.id.textView38).text = info.name
                    // use_is_hospital is 1 for any id other than "8888" and 0 for "8888", matching
                    // the isDoctorLogin value set further down.
                    if ("8888" != info.hospital_id) {
                        PreferenceStore.getPreferences(mContext).put("use_is_hospital", 1)
                    } else {
                        PreferenceStore.getPreferences(mContext).put("use_is_hospital", 0)
                    }
                    (activity as MainActivity).change()
                    val currentHospital = currentHospital
                    if (currentHospital != null) {
                        val textView = findViewById<MarqueeTextView>(R.id.textView38)
                        textView.text = currentHospital.name
                        // This repeats the edition switch from requestRuntimePermissions, and
                        // initAdvertisement runs for both editions so the banner follows the pick.
                        if (currentHospital.hospital_id.equals("8888")) {
                            UserSession.getInstance().isDoctorLogin=false
                            initAdvertisement()
                            loadCountByHospital("")
                        } else {
                            UserSession.getInstance().isDoctorLogin=true
                            initUserCountView()

                            initAdvertisement()
                            loadCountByHospital(info.hospital_id)
                        }
                    }

                } else {
                    DisplayUtils.showCenteredShortToast(mContext, "切换失败")
                }
            }
        }
    }

    /**
     * Fetches the count for currentHospital, which must be non-null here; both callers invoke it
     * only inside their non-null branch. Unlike loadCountByHospital, it does not set the digital
     * font on the label.
     */
    private fun initUserCountView() {
        userCountView = activity!!.findViewById(R.id.tvUserCount_home)
        ApiClient.getInstance().apiService.getHospitalCount(currentHospital!!.hospital_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HospitalCountObserver(this))
    }

    /**
     * Registers with EventBus only when not already registered, because EventBus throws on a
     * second registration of the same subscriber, then wires the click listeners.
     */
    override fun initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initLy()
    }

    /**
     * The empty body means neither the superclass's handling nor any local logic runs when the
     * visibility hint changes.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Each login success event reruns requestRuntimePermissions on the main thread, filling in the
     * logged-in parts of the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(loginSuccessBean: LoginSuccessBean?) {
        requestRuntimePermissions()
    }

    /**
     * Applies a chosen or located city. hideLoading runs first, even for a null event or a
     * logged-out user, and nothing else happens unless the city has a name and the user is logged
     * in. A city whose pinyin is gps is stored as SelectionStore's default name, any other through
     * setCityName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(city: City?) {
        hideLoading()
        if (city == null) return
        val cityName = city.name
        if (cityName != null && AppHelper.isLoggedIn()) {

            // Hospitals are reloaded only when the city actually changes. The label is compared
            // before it is overwritten, and the city is stored before loadHospitalByLocation
            // queries by SelectionStore's displayName.
            val changed = (findViewById<TextView>(R.id.tvHomeGps_userHome)).text.toString() != cityName

            (findViewById<TextView>(R.id.tvHomeGps_userHome)).text = cityName
            if ("gps" == city.pinyin) {
                SelectionStore.getInstance().defaultName = cityName
            } else {
                SelectionStore.getInstance().setCityName(cityName)
            }
            // Example: label 杭州 and event 杭州 give changed false, so only the label and the store
            // are written; an event for 上海 also reloads the hospital list.
            if (changed) {
                loadHospitalByLocation()
            }
        }
    }

    /**
     * Unregisters from EventBus in onDestroy, pairing with the registration made in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Views of this page's layout, looked up in the fragment's root view.
     */
    private fun <T : View> findViewById(id: Int): T = rootView.findViewById(id)

    /**
     * 本人的用户信息：保存到本地，聊天等页面从本地读取
     */
    inner class PatientInfoObserver(val fragment: UserHomeFragment) : DialogObserver<UserInfoBean>() {
        // Saves the profile only on result 200; any other result is dropped without a message.
        override fun onNext(infoBean: UserInfoBean) {
            super.onNext(infoBean)
            if (infoBean.result == 200) {
                ChatDataStore.saveUserInfo(infoBean)
            }
        }
    }

    /**
     * 所在城市的医院：填入推荐医院列表
     */
    inner class LocationHospitalObserver(val fragment: UserHomeFragment) : DialogObserver<HospitalBean>() {
        /**
         * A 200 result with a non-null list replaces the adapter's data; a non-200 result or a
         * missing list shows the server's error text as a toast.
         */
        override fun onNext(hospitalBean: HospitalBean) {
            super.onNext(hospitalBean)
            if (hospitalBean.result == 200 && hospitalBean.info != null) {
                fragment.hospitalAdapter.setData(hospitalBean.info)
            } else {
                DisplayUtils.showLastToast(fragment.mContext, hospitalBean.error)
            }
        }
    }

    /**
     * 用户数量：显示在首页的用户数上
     */
    open inner class UserCountObserver(val fragment: UserHomeFragment) : DialogObserver<ResponseBaseBean>() {
        /**
         * Writes the returned info text as the count only when result is 200 and the label has
         * been assigned. If no count loader has run yet, for example when there was no current
         * hospital, the isInitialized check prevents an UninitializedPropertyAccessException.
         */
        override fun onNext(countBean: ResponseBaseBean) {
            super.onNext(countBean)
            if (countBean.result == 200 && fragment::userCountView.isInitialized) {
                fragment.userCountView.text = countBean.info
            }
        }
    }

    /**
     * 平台或所选医院的用户数量
     */
    inner class UserCountByHospitalObserver(fragment: UserHomeFragment) : UserCountObserver(fragment)

    /**
     * 所选医院的用户数量
     */
    inner class HospitalCountObserver(fragment: UserHomeFragment) : UserCountObserver(fragment)

    /**
     * 上次选择的就诊人在这家医院的就诊记录；不是200时显示服务器的错误信息
     */
    inner class PatientRecordObserver(val fragment: UserHomeFragment, val hospitalId: String) : DialogObserver<PatientListBean>() {
        /**
         * Only failures are acted on, by logging the hospital id with the server error; a 200
         * response is not read further here.
         */
        override fun onNext(recordBean: PatientListBean) {
            super.onNext(recordBean)
            if (recordBean.result != 200) {
                Log.e("patientRecord", hospitalId + ": " + recordBean.error)
            }
        }
    }

    /**
     * 按端口与地址查到的医院信息
     */
    inner class HospitalInfoObserver(val fragment: UserHomeFragment) : DialogObserver<ResponseBaseBean>() {
        /**
         * Shows the server's error text as a toast for any result other than 200; a successful
         * response is not read.
         */
        override fun onNext(hospitalInfo: ResponseBaseBean) {
            super.onNext(hospitalInfo)
            if (hospitalInfo.result != 200) {
                DisplayUtils.showLastToast(fragment.mContext, hospitalInfo.error)
            }
        }
    }


}

/*
 * Collects a patient's family-doctor profile (name, sex, age, disease, region, address parts and
 * an optional chronic-disease list), validates it and posts it to the server. On success it opens
 * FamilyDoctorByUserActivity with the type this screen was launched with, then finishes. The
 * companion functions run first, from other screens: each fetches the current uid's family-doctor
 * info and sends the user to FamilyDoctorByUserActivity, JoinFamilyDoctorActivity or this form.
 * The region is not typed; SelectCity1Activity stores a city in SelectionStore, onResume copies it
 * into the field and regionId, and confirm later reads both.
 */
package com.zalratec.mtyl.patient.pager.my.family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.patient.bean.FamilyDoctorUserInfoBean
import com.zalratec.mtyl.patient.pager.my.patientmanage.SelectCity1Activity
import com.zalratec.mtyl.patient.pager.my.pendingpayment.JoinFamilyDoctorActivity
import com.zalratec.publicutils.DisplayUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UserInfoEnterActivity : BaseSwipeActivity() {

    companion object {

        /**
         * Key for the Int type extra. UserInfoCheckObserver writes it when it opens this form, and
         * SaveUserInfoObserver reads it back from the launch intent, falling back to 0 if it is
         * absent.
         */
        val  extraKey :String ="type"
            get() {
                return  field
            }

        /**
         * Shows the fragment's loading state before the request. FamilyDoctorCheckObserver hides
         * it again in onComplete or onError, so the fragment has to outlive the call.
         */
        fun  checkFamilyDoctor(mContext: Context,ac: BaseUiFragment,type:Int):Unit{
            ac.showLoading()
            var call = RetrofitManager.getInstance().apiService.getFamilyDoctorUserInfo(UserSession.getInstance().uid)
            call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(FamilyDoctorCheckObserver(ac,mContext,type))
        }

        /**
         * Does the same lookup as checkFamilyDoctor but shows no loading indicator. It routes
         * through UserInfoCheckObserver, which can open this form.
         */
        fun checkUserInfo(mContext:Context,type:Int):Unit{
            var call =  RetrofitManager.getInstance().apiService.getFamilyDoctorUserInfo(UserSession.getInstance().uid)
            call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(UserInfoCheckObserver(mContext,type))
        }
        /**
         * Routes the user once the family-doctor info lookup returns. It holds the fragment only
         * to hide its loading state at the end.
         */
        class  FamilyDoctorCheckObserver(private val fragment: BaseUiFragment, private val context: Context,private val type: Int):Observer<Any>{

            override fun onNext(t: Any) {
                // The observer is typed Observer<Any>, so each item is cast unchecked to the
                // response bean before it is handled.
                handleResponse(t as ResponseDataBaseBean<FamilyDoctorUserInfoBean>)
            }
            override fun onComplete() {
                fragment.hideLoading()
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onError(e: Throwable) {
                AppHelper.showNetworkError(context, e)
                fragment.hideLoading()
            }
            /**
             * A result of 200 with info whose name is non-empty opens FamilyDoctorByUserActivity.
             * A result of 200 with info that is null or has an empty name opens
             * JoinFamilyDoctorActivity. For example, info with name "" counts as not joined. Any
             * other result shows the server's error text.
             */
            fun  handleResponse(bean:ResponseDataBaseBean<FamilyDoctorUserInfoBean>):Unit{
                if(bean.result==200){
                    if(bean.info!=null&&!TextUtils.isEmpty(bean.info.name)){
                         FamilyDoctorByUserActivity.start(context, type)
                    }else{
                        var intent =  Intent(context,JoinFamilyDoctorActivity::class.java)
                        context.startActivity(intent)
                    }
                }else{
                    DisplayUtils.showCenteredShortToast(context,bean.error)
                }
            }
        }

        /**
         * Decides whether the profile form is needed before the family-doctor screen opens.
         */
        class  UserInfoCheckObserver(private val context: Context,private val type: Int):Observer<Any>{

            override fun onNext(t: Any) {
                handleResponse(t as ResponseDataBaseBean<FamilyDoctorUserInfoBean>)

            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }
            override fun onError(e: Throwable) {
                AppHelper.showNetworkError(context, e)
            }

            /**
             * Unlike FamilyDoctorCheckObserver, this checks only whether info is null and ignores
             * the name. Null info opens this form with the caller's type, so the type can survive
             * until saving succeeds.
             */
            fun  handleResponse(bean:ResponseDataBaseBean<FamilyDoctorUserInfoBean>):Unit{
                if(bean.result==200){
                    if(bean.info!=null){
                        FamilyDoctorByUserActivity.start(context, type)
                    }else{
                        var intent =  Intent(context,UserInfoEnterActivity::class.java)
                        intent.putExtra(UserInfoEnterActivity.extraKey, type)
                        context.startActivity(intent)
                    }
                }else{
                    DisplayUtils.showCenteredShortToast(context,bean.error)
                }
            }
        }
    }

    /**
     * Id of the city picked in SelectCity1Activity, set in onResume. It stays 0 until a city is
     * held in SelectionStore, and confirm passes it to the bean as it stands.
     */
    private var regionId:Int = 0

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_user_info_enter)
        var  tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text="信息录入"
    }

    /**
     * Prefills the name field from the session's display name. The lookup depends on the layout
     * set in initData.
     */
    override fun requestRuntimePermissions() {
        var  etName = findViewById<EditText>(R.id.etName_userInfo)
        etName.setText(UserSession.getInstance().displayName)
    }

    override fun initListener() {
        var allBack = findViewById<LinearLayout>(R.id.allBack)
        allBack.setOnClickListener {
            onBackPressed()
        }
        var btnConfirm_userInfo = findViewById<Button>(R.id.btnConfirm_userInfo)
        btnConfirm_userInfo.setOnClickListener {
            confirm()
        }
        // The two check boxes act as a radio pair: clicking one clears the other. Clicking a box
        // that is already checked unchecks it and leaves neither selected, which confirm then
        // rejects.
        var cbMen_userInfo = findViewById<CheckBox>(R.id.cbMen_userInfo)
        cbMen_userInfo.setOnClickListener {
            var cb = findViewById<CheckBox>(R.id.cbwoMen_userInfo)
            cb.isChecked=false
        }
        var cbwoMen_userInfo = findViewById<CheckBox>(R.id.cbwoMen_userInfo)
        cbwoMen_userInfo.setOnClickListener {
            var cb = findViewById<CheckBox>(R.id.cbMen_userInfo)
            cb.isChecked=false
        }
        var etRegion_userInfo = findViewById<EditText>(R.id.etRegion_userInfo)
        // Opens the city picker instead of taking typed text. The chosen city comes back through
        // SelectionStore in onResume, not through an activity result.
        etRegion_userInfo.setOnClickListener {
            startActivity(Intent(mContext,SelectCity1Activity::class.java))
        }
    }

    /**
     * This runs on every return from SelectCity1Activity. It reads the picked city from
     * SelectionStore rather than from an activity result, so any city already held there is shown
     * even on first open.
     */
    override fun onResume() {
        super.onResume()
        var cityBean = SelectionStore.getInstance().city
        if(cityBean!=null){
            var  etRegion_userInfo = findViewById<EditText>(R.id.etRegion_userInfo)
            etRegion_userInfo.setText(cityBean.name)
            regionId = cityBean.id
        }
    }

    private fun confirm(){
        // Every field is trimmed before checking, so input made only of spaces counts as empty.
        var etName_userInfo = findViewById<EditText>(R.id.etName_userInfo).text.toString().trim()
        var etAge_userInfo = findViewById<EditText>(R.id.etAge_userInfo).text.toString().trim()
        var etDisease_userInfo = findViewById<EditText>(R.id.etDisease_userInfo).text.toString().trim()
        var etRegion_userInfo = findViewById<EditText>(R.id.etRegion_userInfo).text.toString().trim()
        var etHouseName_userInfo = findViewById<EditText>(R.id.etHouseName_userInfo).text.toString().trim()
        var etBuildingNumber_userInfo = findViewById<EditText>(R.id.etBuildingNumber_userInfo).text.toString().trim()
        var etUnit_userInfo = findViewById<EditText>(R.id.etUnit_userInfo).text.toString().trim()
        var etHouseNumber_userInfo = findViewById<EditText>(R.id.etHouseNumber_userInfo).text.toString().trim()
        var etChronicDisease_userInfo =  findViewById<EditText>(R.id.etChronicDisease_userInfo).text.toString().trim()

        // The validation order fixes which single toast the user sees. Only the first empty or
        // invalid field is reported per press, and chronic disease is optional.
        if(TextUtils.isEmpty(etName_userInfo)){
            DisplayUtils.showCenteredShortToast(mContext,R.string.Please_input_name)
            return
        }
        var cbMen_userInfo = findViewById<CheckBox>(R.id.cbMen_userInfo)
        var cbwoMen_userInfo = findViewById<CheckBox>(R.id.cbwoMen_userInfo)
        if(!cbMen_userInfo.isChecked&&!cbwoMen_userInfo.isChecked){
            DisplayUtils.showCenteredShortToast(mContext,R.string.please_select_sex)
            return
        }
        if(TextUtils.isEmpty(etAge_userInfo)||etAge_userInfo.toIntOrNull()==null){
            DisplayUtils.showCenteredShortToast(mContext,R.string.please_enter_age)
            return

        }
        if(TextUtils.isEmpty(etDisease_userInfo)){
            DisplayUtils.showCenteredShortToast(mContext,R.string.please_enter_disease)
            return
        }
        if(TextUtils.isEmpty(etRegion_userInfo)){
            DisplayUtils.showCenteredShortToast(mContext,R.string.select_region_name)
            return
        }
        if(TextUtils.isEmpty(etHouseName_userInfo)){
            DisplayUtils.showCenteredShortToast(mContext,R.string.please_enter_house_name)
            return
        }
        if(TextUtils.isEmpty(etBuildingNumber_userInfo)||etBuildingNumber_userInfo.toIntOrNull()==null){
            DisplayUtils.showCenteredShortToast(mContext,R.string.please_enter_building_number)
            return
        }
        if(TextUtils.isEmpty(etUnit_userInfo)||etUnit_userInfo.toIntOrNull()==null){
            DisplayUtils.showCenteredShortToast(mContext,R.string.please_enter_house_unit)
            return
        }
        if(TextUtils.isEmpty(etHouseNumber_userInfo)||etHouseNumber_userInfo.toIntOrNull()==null){
            DisplayUtils.showCenteredShortToast(mContext,R.string.please_enter_house_number)
            return
        }

        // The check above guarantees one box is checked, so men maps to 1 and anything else to 2.
        var sex =  if(cbMen_userInfo.isChecked){ 1 }else{ 2 }
        // full-width commas are normalized to ASCII commas
        var chronicDisease  = if(!TextUtils.isEmpty(etChronicDisease_userInfo)){
            Regex("，").replace(etChronicDisease_userInfo, ",")

        }else{""}
        // The arguments are positional, so their order must match the FamilyDoctorUserInfoBean
        // constructor exactly. The house number, unit, age and building number all go through
        // String.toInt(). The checks above have already rejected empty text and text that does not
        // parse as an Int, such as "3A" or a value past Int range.
        var userInfoBean = FamilyDoctorUserInfoBean(

            chronicDisease,

            Regex("，").replace(etDisease_userInfo, ","),

            sex,

            regionId,

            etHouseNumber_userInfo.toInt(),

            UserSession.getInstance().uid,

            etUnit_userInfo.toInt(),

            etHouseName_userInfo,

            etName_userInfo,

            0,

            etRegion_userInfo,

            etAge_userInfo.toInt(),

            etBuildingNumber_userInfo.toInt()

        )
        // The loading state is shown only after every check passes and the bean is built. An early
        // return from a failed check never leaves a spinner up.
        showLoading()
        var call = RetrofitManager.getInstance().apiService.saveFamilyDoctorUserInfo(userInfoBean)
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(SaveUserInfoObserver())
    }

    /**
     * Handles the save response through BaseActivity.ResponseObserver and calls super.handleResult
     * first. A result of 200 moves on to the family-doctor screen; any other result shows the
     * server's error and keeps the form open for another try.
     */
    inner  class SaveUserInfoObserver :BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>(){
        override fun handleResult(bean: ResponseDataBaseBean<*>) {
            super.handleResult(bean)
            if(bean.result==200){
                DisplayUtils.showCenteredShortToast(this@UserInfoEnterActivity.mContext,"保存成功")
                var  intent = this@UserInfoEnterActivity.intent
                // The type comes from this activity's own launch intent. For example, a form
                // opened by UserInfoCheckObserver with type 2 passes 2 on; a launch without the
                // extra passes 0.
                var   type = intent.getIntExtra( UserInfoEnterActivity.extraKey, 0)
                     FamilyDoctorByUserActivity.startWithLoginCheck(this@UserInfoEnterActivity.mContext, type, true)
                     // Finishing after the next screen starts removes the filled form from the
                     // back stack, so Back does not return to it.
                     this@UserInfoEnterActivity.finish()
                }else{
                DisplayUtils.showCenteredShortToast(this@UserInfoEnterActivity.mContext,bean.error)

            }

        }
    }
}

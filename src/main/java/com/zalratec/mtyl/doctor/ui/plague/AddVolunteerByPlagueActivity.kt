/*
 * Provides a screen that either adds a volunteer or edits one, collecting a name, a community, a
 * mobile number and a province/city/county region. The mode comes from a boolean intent extra:
 * start() sets it and passes the volunteer bean, while any launch without it adds and prefills the
 * region from the current user's volunteer info. The region is kept as three id fields plus
 * comma-joined names in the address field, filled from the bean, the server reply or the shared
 * SelectionStore on resume. saveVolunteer validates, sends an add or update call, and SaveObserver
 * updates the bean and closes with RESULT_OK on a 200 result.
 */
package com.zalratec.mtyl.doctor.ui.plague

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.bean.VolunteerAddInfoEntity
import com.zalratec.mtyl.doctor.bean.VolunteerInfoBean
import com.zalratec.mtyl.doctor.bean.VolunteerUpdateInfoEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast

class AddVolunteerByPlagueActivity : BaseSwipeActivity() {
    /**
     * Zero means no region level is chosen, and saveVolunteer refuses to save while any of the
     * three ids is zero.
     */
    var provinceID = 0
    var cityID = 0
    var countyID = 0
    /**
     * Only assigned in edit mode, so it may be read only on paths guarded by isEdit.
     */
    lateinit var volunteerInfo: VolunteerInfoBean
    var isEdit = false

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_add_volunteer_by_plague)
    }

    @SuppressLint("SetTextI18n")
    override fun requestRuntimePermissions() {
        // Clears the shared region picks because onResume applies whatever the store holds to the
        // address field and ids.
        SelectionStore.getInstance().province = null
        SelectionStore.getInstance().city = null
        SelectionStore.getInstance().district = null
        isEdit = intent.getBooleanExtra(EXTRA_EDIT_INFO, false)
        if (isEdit) {
            // The cast fails if edit mode is set without a volunteer bean in the intent.
            volunteerInfo = intent.getSerializableExtra(EXTRA_VOLUNTEER_INFO) as VolunteerInfoBean
            val etName = findViewById<EditText>(R.id.etName_addVolunteerByPlague)
            etName.setText(volunteerInfo.name)
            val etHouse = findViewById<EditText>(R.id.etHouse_addVolunteerByPlague)
            etHouse.setText(volunteerInfo.community_name)
            val etMobile = findViewById<EditText>(R.id.etMobile_addVolunteerByPlague)
            etMobile.setText(volunteerInfo.mobile)
            provinceID = volunteerInfo.province_id
            cityID = volunteerInfo.city_id
            countyID = volunteerInfo.county_id
            val etAddress = findViewById<EditText>(R.id.etAddress_addVolunteerByPlague)
            // Names are joined as "province,city,county"; SaveObserver later splits this text on
            // commas by position.
            etAddress.setText(volunteerInfo.province_name + "," + volunteerInfo.city_name+","+volunteerInfo.county_name)
            etAddress.isClickable = false
            val tvTitle = findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = "编辑志愿者"
        } else {
            val tvTitle = findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = "添加志愿者"
            showLoading()
            // In add mode the current user's volunteer info is fetched by uid, and
            // LoadInfoObserver fills the region or closes the screen.
            ApiClient.getInstance().apiService.getVolunteerInfo(UserSession.getInstance().uid.toString()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LoadInfoObserver())
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // A province pick replaces the address text and a city or district pick appends ",name",
        // so choosing all three gives "P,C,D". Levels left null keep their earlier ids.
        val province = SelectionStore.getInstance().province
        val city = SelectionStore.getInstance().city
        val district = SelectionStore.getInstance().district
        if (province != null) {
            val etAddress = findViewById<EditText>(R.id.etAddress_addVolunteerByPlague)
            etAddress.setText(province.name)
            provinceID = province.id
        }
        if (city != null) {
            val etAddress = findViewById<EditText>(R.id.etAddress_addVolunteerByPlague)
            etAddress.setText(etAddress.text.toString() + "," + city.name)
            cityID = city.id
        }
        if (district != null) {
            val etAddress = findViewById<EditText>(R.id.etAddress_addVolunteerByPlague)
            etAddress.setText(etAddress.text.toString() + "," + district.name)
            countyID = district.id
        }
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.btnSave_addVolunteerByPlague).setOnClickListener { saveVolunteer() }
    }

    private fun saveVolunteer() {
        val name = findViewById<EditText>(R.id.etName_addVolunteerByPlague).text.trim().toString()
        val community = findViewById<EditText>(R.id.etHouse_addVolunteerByPlague).text.trim().toString()
        val mobile = findViewById<EditText>(R.id.etMobile_addVolunteerByPlague).text.trim().toString()
        if (TextUtils.isEmpty(name)) {
            toast("请输入姓名")
            return
        }
        // The region check runs before the mobile check, so a missing region is reported first.
        if (provinceID == 0 || cityID == 0 || countyID == 0) {
            toast("请输入负责地区")
            return
        }

        if (TextUtils.isEmpty(mobile)) {
            toast("请输入手机号码")
            return
        }
        // Arguments follow the constructor order: community, mobile, county, province, name, city.
        val request = VolunteerAddInfoEntity(community, mobile, countyID, provinceID, name, cityID)
        showLoading()
        // In edit mode the update call replaces this add call, and only the observable left in
        // response gets subscribed.
        var response: Observable<ResponseDataBaseBean<String>> = ApiClient.getInstance().apiService.addVolunteerInfo(request)
        if (isEdit) {
            val updateInfoEntity = VolunteerUpdateInfoEntity(community, mobile, volunteerInfo.id, countyID, provinceID, name, cityID)

            response = ApiClient.getInstance().apiService.updateVolunteerInfo(updateInfoEntity)
        }
        UserSession.getInstance().roles2
        response.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveObserver(name, mobile, community))
    }

    /**
     * Keeps the trimmed values that were sent, so they can be copied into volunteerInfo once the
     * save succeeds.
     */
    private inner class SaveObserver internal constructor(private val name: String, private val mobile: String, private val community: String) : BaseActivity.ResponseObserver<ResponseDataBaseBean<String>>() {

        override fun onNext(o: ResponseDataBaseBean<String>) {
            handleResult(o)
        }

        override fun handleResult(s: ResponseDataBaseBean<String>?) {
            super.handleResult(s)
            // A result of 200 counts as success, and any other code shows the server's error text.
            if (s!!.result == 200) {
                if (isEdit) {
                    // Indices 1 and 2 need the address text to contain at least two commas, as the
                    // prefill and onResume build it.
                    val strs = findViewById<EditText>(R.id.etAddress_addVolunteerByPlague)
                            .text.toString().split(",")
                    volunteerInfo.province_id = provinceID
                    volunteerInfo.province_name = strs[0]
                    volunteerInfo.city_id = cityID
                    volunteerInfo.city_name = strs[1]
                    volunteerInfo.county_id = countyID
                    volunteerInfo.county_name = strs[2]
                    volunteerInfo.community_name = community
                    volunteerInfo.mobile = mobile
                    volunteerInfo.name = name
                    toast("修改成功")
                } else {
                    toast("添加成功")
                }
                // The result intent carries no extras, so the caller only learns that the save
                // succeeded.
                val intent = Intent()
                setResult(Activity.RESULT_OK, intent)
                onBackPressed()
            } else {
                toast(s.error)
            }
        }
    }

    /**
     * In add mode, a 200 reply with non-null info sets the three ids and the address text. Any
     * other reply closes the screen.
     */
    private inner class LoadInfoObserver : BaseActivity.ResponseObserver<ResponseDataBaseBean<VolunteerInfoBean>>() {
        override fun handleResult(response: ResponseDataBaseBean<VolunteerInfoBean>) {
            super.handleResult(response)
            if (response.result == 200 && response.info != null) {
                provinceID = response.info!!.province_id
                cityID = response.info!!.city_id
                countyID = response.info!!.county_id
                findViewById<EditText>(R.id.etAddress_addVolunteerByPlague)
                        .setText(response.info!!.province_name + "," + response.info!!.city_name+","+response.info!!.county_name)
                // Turns off clicks on the address field once the region comes from the server, as
                // edit mode does for the bean's region.
                findViewById<EditText>(R.id.etAddress_addVolunteerByPlague)
                        .isClickable = false
            } else {
                onBackPressed()
            }
        }

        override fun onNext(value: ResponseDataBaseBean<VolunteerInfoBean>) {
            handleResult(value)
        }

        /**
         * A failed load also closes the screen, so the add form is never left without its
         * prefilled region.
         */
        override fun onError(e: Throwable?) {
            super.onError(e)
            onBackPressed()
        }
    }

    companion object {
        /**
         * The getters below expose these keys to code outside the class that builds or reads these
         * extras.
         */
        private var EXTRA_EDIT_INFO = "edit_info"
        private var EXTRA_VOLUNTEER_INFO = "volunteer_info"

        fun getEditExtraKey(): String {
            return EXTRA_EDIT_INFO
        }

        fun getVolunteerInfoExtraKey(): String {
            return EXTRA_VOLUNTEER_INFO
        }

        /**
         * Always opens the screen in edit mode. Without EXTRA_EDIT_INFO the flag defaults to false
         * and the screen adds, and requestCode identifies the RESULT_OK result for the caller.
         */
        fun start(mContext: Activity, volunteerInfoBean: VolunteerInfoBean, requestCode: Int) {
            val intent = Intent(mContext, AddVolunteerByPlagueActivity::class.java)
            intent.putExtra(EXTRA_VOLUNTEER_INFO, volunteerInfoBean)
            intent.putExtra(EXTRA_EDIT_INFO, true)
            mContext.startActivityForResult(intent, requestCode)
        }
    }
}

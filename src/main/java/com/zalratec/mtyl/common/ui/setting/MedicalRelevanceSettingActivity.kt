/*
 * Shows a settings screen with two family-doctor service switches and a region list.
 * requestRuntimePermissions fetches both switch states. Each observer sets its checkbox from the
 * response and only then attaches a listener, so the loaded value is not sent back. Toggling the
 * first checkbox posts through updateRegionFamilyDoctor. Toggling the second posts through
 * updateFamilyDoctor; on success, setListVisible shows or hides the region list and loads it from
 * the server. regionId and the adapter share the chosen region, taken from the first list entry or
 * from the SelectionStore district on resume.
 */
package com.zalratec.mtyl.common.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.adapter.FamilyDoctorRegionServiceAdapter
import com.zalratec.mtyl.doctor.bean.FamilyDoctorGetServiceStatusInfoBean
import com.zalratec.mtyl.doctor.bean.FamilyDoctorRegionServiceInfoBean
import com.zalratec.mtyl.doctor.bean.FamilyDoctorSetServiceStatusInfoEntity
import com.zalratec.mtyl.patient.pager.my.patientmanage.SelectCity1Activity
import com.zalratec.publicutils.DisplayUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MedicalRelevanceSettingActivity : BaseSwipeActivity() {
    /**
     * Starts at 0. RegionListObserver sets it to the first server entry and onResume sets it to
     * the SelectionStore district, whichever runs last.
     */
    private var regionId = 0
    /**
     * Assigned in requestRuntimePermissions. onResume and RegionListObserver read it, so that
     * method must have run first or the lateinit access throws.
     */
    private lateinit var adapter: FamilyDoctorRegionServiceAdapter

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_medical_relevance_setting)
        findViewById<TextView>(R.id.tvTitle).setText(R.string.medical_relevance)
        // When sex2 is 2, the region switch row and its hint text are hidden for the life of the
        // screen.
        if (UserSession.getInstance().sex2 == 2) {
            findViewById<RelativeLayout>(R.id.rlRegionFamilyDoctorToggle_setting).visibility = View.GONE
            findViewById<TextView>(R.id.tvRegionFamilyDoctorToggle_setting).visibility = View.GONE
        }
    }

    /**
     * Creates the region list with an empty adapter and starts both status requests at once. Their
     * responses may arrive in either order, because each observer touches only its own checkbox.
     */
    override fun requestRuntimePermissions() {
        adapter = FamilyDoctorRegionServiceAdapter(ArrayList<FamilyDoctorRegionServiceInfoBean>())
        findViewById<RecyclerView>(R.id.rvFamilyDoctorRegion_setting).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvFamilyDoctorRegion_setting).adapter = adapter
        RetrofitManager.getInstance().apiService.getFamilyDoctorServiceStatus(UserSession.getInstance().uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FamilyDoctorToggleObserver())
        RetrofitManager.getInstance().apiService.getRegionFamilyDoctorServiceStatus(UserSession.getInstance().uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RegionToggleObserver())
    }

    /**
     * True shows the list and region field, hides the hint and reloads the list from the server
     * each time. False reverses the visibility but leaves the adapter's data in place.
     */
    private fun setListVisible(visible: Boolean) {
        // When sex2 is 2 the region controls are hidden in initData, so they stay hidden and the
        // region list is never loaded.
        if (UserSession.getInstance().sex2 == 2) {
            return
        }
        if (visible) {
            findViewById<RecyclerView>(R.id.rvFamilyDoctorRegion_setting).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rlRegion_setting).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvRegionFamilyDoctorToggle_setting).visibility = View.GONE
            loadRegionList()
        } else {
            findViewById<RecyclerView>(R.id.rvFamilyDoctorRegion_setting).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rlRegion_setting).visibility = View.GONE
            findViewById<TextView>(R.id.tvRegionFamilyDoctorToggle_setting).visibility = View.VISIBLE
        }
    }

    private fun loadRegionList() {
        showLoading()
        // This request is keyed by inviteCode rather than uid. The response goes to
        // RegionListObserver.
        RetrofitManager.getInstance().apiService.getFamilyDoctorRegionService(UserSession.getInstance().inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RegionListObserver())
    }

    override fun onResume() {
        super.onResume()
        // Picks up a district chosen in SelectCity1Activity. If none is stored, nothing changes. A
        // region list response that arrives after this still overwrites the field and regionId
        // with the server's first entry.
        SelectionStore.getInstance().district?.let {
            findViewById<EditText>(R.id.etRegion_setting).setText(it.name)
            regionId = it.id
            adapter.setRegionId(regionId)
        }
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
        findViewById<EditText>(R.id.etRegion_setting).setOnClickListener {
            // The picked region comes back through SelectionStore and is read in onResume, not
            // through an activity result.
            startActivity(Intent(mContext, SelectCity1Activity::class.java))
        }
    }

    /**
     * Sends the first checkbox's state as 1 or 0 for the current uid. Success only shows a toast.
     * A non-200 result leaves the checkbox in its toggled state.
     */
    internal fun updateRegionFamilyDoctor(visible: Boolean) {
        showLoading()
        RetrofitManager.getInstance().apiService.setFamilyDoctorServiceStatus(
                FamilyDoctorSetServiceStatusInfoEntity(
                        UserSession.getInstance().uid,
                        if (visible) 1 else 0
                )
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UpdateStatusObserver())
    }

    /**
     * Sends the region checkbox's state as 1 or 0. On a 200 result, RegionUpdateObserver applies
     * the same flag to the list: true shows the list and reloads it, false hides it.
     */
    internal fun updateFamilyDoctor(visible: Boolean) {
        showLoading()
        RetrofitManager.getInstance().apiService.setRegionFamilyDoctorServiceStatus(
                FamilyDoctorSetServiceStatusInfoEntity(
                        UserSession.getInstance().uid,
                        if (visible) 1 else 0
                )
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RegionUpdateObserver(visible))
    }

    inner class FamilyDoctorToggleObserver : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {
        override fun onNext(it: ResponseDataBaseBean<*>) {
            handleResult(it)
        }

        override fun handleResult(it: ResponseDataBaseBean<*>) {
            super.handleResult(it)
            // Only a 200 result sets the box and attaches the listener. Otherwise the box keeps
            // its layout state, and toggling it sends nothing.
            if (it.result == 200) {
                findViewById<CheckBox>(R.id.cbFamilyDoctorToggle_setting).isChecked =
                        (it.info as FamilyDoctorGetServiceStatusInfoBean).family_doctor == 1
                // Attached after isChecked is set, so applying the server value does not trigger
                // updateRegionFamilyDoctor.
                findViewById<CheckBox>(R.id.cbFamilyDoctorToggle_setting).setOnCheckedChangeListener(FamilyDoctorToggleListener())
            }
        }

        inner class FamilyDoctorToggleListener : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                updateRegionFamilyDoctor(isChecked)
            }
        }
    }

    inner class RegionToggleObserver : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {
        override fun onNext(it: ResponseDataBaseBean<*>) {
            handleResult(it)
        }

        override fun handleResult(it: ResponseDataBaseBean<*>) {
            super.handleResult(it)
            if (it.result == 200) {
                findViewById<CheckBox>(R.id.cbRegionFamilyDoctorToggle_setting).isChecked =
                        (it.info as FamilyDoctorGetServiceStatusInfoBean).region_family_doctor == 1
                // Visibility follows the loaded value, so a stored 1 also triggers loadRegionList.
                setListVisible(findViewById<CheckBox>(R.id.cbRegionFamilyDoctorToggle_setting).isChecked)
                findViewById<CheckBox>(R.id.cbRegionFamilyDoctorToggle_setting).setOnCheckedChangeListener(RegionToggleListener())
            }
        }

        inner class RegionToggleListener : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                updateFamilyDoctor(isChecked)
            }
        }
    }

    inner class RegionListObserver : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {
        override fun onNext(it: ResponseDataBaseBean<*>) {
            handleResult(it)
        }

        override fun handleResult(it: ResponseDataBaseBean<*>) {
            super.handleResult(it)
            if (it.result == 200) {
                // For a non-empty list, the first entry sets regionId, the region field text and
                // the adapter's region id. For example, with two entries the second appears only
                // as a list row.
                if ((it.info as ArrayList<FamilyDoctorRegionServiceInfoBean>).size != 0) {
                    regionId = (it.info as ArrayList<FamilyDoctorRegionServiceInfoBean>)[0].region_id
                    findViewById<EditText>(R.id.etRegion_setting).setText((it.info as ArrayList<FamilyDoctorRegionServiceInfoBean>)[0].region_name)
                    adapter.setRegionId((it.info as ArrayList<FamilyDoctorRegionServiceInfoBean>)[0].region_id)
                    adapter.setData(it.info as ArrayList<FamilyDoctorRegionServiceInfoBean>)
                } else {
                    // No region configured yet: show a single empty entry for this doctor
                    adapter.setData(ArrayList<FamilyDoctorRegionServiceInfoBean>().apply {
                        add(FamilyDoctorRegionServiceInfoBean(UserSession.getInstance().inviteCode, "", 0))
                    })
                }
            }
        }
    }

    /**
     * Keeps the requested flag because the response is not read for it. The flag is applied to the
     * list only after a 200 result.
     */
    inner class RegionUpdateObserver(private val visible: Boolean) : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {
        override fun onNext(it: ResponseDataBaseBean<*>) {
            handleResult(it)
        }

        override fun handleResult(it: ResponseDataBaseBean<*>) {
            super.handleResult(it)
            if (it.result == 200) {
                DisplayUtils.showShortToastQuietly(mContext, R.string.set_succeed)
                setListVisible(visible)
            }
        }
    }

    /**
     * Handles the result of updateRegionFamilyDoctor. It changes no views and only shows a toast
     * on a 200 result.
     */
    inner class UpdateStatusObserver : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {
        override fun onNext(it: ResponseDataBaseBean<*>) {
            handleResult(it)
        }

        override fun handleResult(it: ResponseDataBaseBean<*>) {
            super.handleResult(it)
            if (it.result == 200) {
                DisplayUtils.showShortToastQuietly(mContext, R.string.set_succeed)
            }
        }
    }
}

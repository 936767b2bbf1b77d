/*
 * Lists fever clinics for the user's district. Setup registers with EventBus, loads the header
 * image, prepares both lists, and asks for location permission and the location. When a City is
 * posted, onMessageEvent fires two requests: nearby hospitals fill adapterNearby, and the region's
 * hospitals, filtered to the matching district, fill adapterRegion. A refused permission marks the
 * location as not ready and prompts again. Tapping a hospital in either list only shows a notice.
 * The EventBus registration made during setup is released in onDestroy.
 */
package com.zalratec.mtyl.patient.pager.plague

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.adapter.FeverClinicNearbyAdapter
import com.zalratec.mtyl.patient.adapter.FeverClinicRegionAdapter
import com.zalratec.mtyl.patient.bean.City
import com.zalratec.mtyl.patient.bean.HospitalByFeverInfoBean
import com.zalratec.mtyl.patient.bean.HospitalByFeverRegionInfoBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_fever_clinics.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.toast

class FeverClinicsActivity : BaseSwipeActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_fever_clinics)
        tvTitle.text = "发热门诊"
    }

    override fun requestRuntimePermissions() {
        // Registering before the location request means a City posted while that request is in
        // flight still reaches onMessageEvent.
        EventBus.getDefault().register(this)

        ImageLoader.loadImage(this.mContext, ivTop_feverClinics, "http://cdn.example/image/publick/%E5%8F%91%E7%83%AD%E9%97%A8%E8%AF%8A.png", 0)

        // A plain LinearLayoutManager gives children without their own params WRAP_CONTENT. This
        // override gives them MATCH_PARENT in both directions.
        rvClinicNearby_feverClinic.layoutManager = object : LinearLayoutManager(mContext) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
            }
        }

        // Both adapters are property initializers, so they already exist when setup runs.
        rvClinicNearby_feverClinic.adapter = adapterNearby

        rvClinicRegion_feverClinic.layoutManager = object : LinearLayoutManager(mContext) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
            }
        }
        rvClinicRegion_feverClinic.adapter = adapterRegion

        requestLocationPermission()
        requestLocation()
    }

    /**
     * Runs on the main thread so that it can set the text views and lists directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onMessageEvent(city: City) {
        tvRegion_feverClinic.text = "我的位置：" + city.district
        tvClinicRegion_feverClinic.text = city.district + "发热门诊"
        showLoading()
        // Nearby hospitals use the district code plus the stored coordinates, first page of 10;
        // location must already be set in SelectionStore.
        RetrofitManager.getInstance().apiService
                .getNearbyHospitals(city.adCode, SelectionStore.getInstance().location.longitude, SelectionStore.getInstance().location.latitude, 0, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : TokenObserver<ResponseDataBaseBean<ArrayList<HospitalByFeverInfoBean>>>() {
                    // A result of 200 replaces the nearby list with info. Any other result leaves
                    // the list as it was and shows the error text.
                    override fun onNext(t: ResponseDataBaseBean<ArrayList<HospitalByFeverInfoBean>>) {
                        super.onNext(t)
                        if (t.result == 200) {
                            adapterNearby.setData(t.info)
                        } else
                            toast(t.error)
                    }

                })


        // An offset of 0 with Integer.MAX_VALUE as the page size asks for every region hospital at
        // once. This request runs alongside the nearby one, with no set order between them.
        RetrofitManager.getInstance().apiService
                .getRegionHospitals(city.name, 0, Integer.MAX_VALUE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : TokenObserver<ResponseDataBaseBean<ArrayList<HospitalByFeverRegionInfoBean>>>() {
                    override fun onNext(t: ResponseDataBaseBean<ArrayList<HospitalByFeverRegionInfoBean>>) {
                        super.onNext(t)
                        if (t.result == 200) {
                            // Every county whose county_name equals the district calls setData
                            // with its children. If counties "A" and "B" come back and the
                            // district is "B", the list shows B's hospitals. If several counties
                            // match, the last one wins; if none match, the list is unchanged.
                            t.info.forEach {
                                if (it.county_name == city.district)
                                    adapterRegion.setData(it.children)
                            }
                        } else
                            toast(t.error)
                    }

                })
    }

    /**
     * Each refusal clears the location-ready flag and shows a dialog whose confirm button asks for
     * the permission again, so the prompt repeats until it is granted.
     */
    override fun permissionRejectL() {
        super.permissionRejectL()
        SelectionStore.getInstance().setLocationReady(false)
        CommonDialog(mContext).showConfirm("请打开定位权限", object : CommonDialog.EmptyDialogCallback() {
            override fun onConfirm() {
                super.onConfirm()
                requestLocationPermission()
            }
        })
    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }

        //发热评估按钮
        tvFeverAssEss_feverClinic.setOnClickListener {
            // Opens the assessment with no transition, mirroring how that screen closes.
            startActivity(Intent(mContext, FeverAssEssActivity::class.java))
            overridePendingTransition(0,0)
        }

        adapterNearby.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Looks up the tapped row with getItem2 and names its hospital in a notice that
                // queue lookup is not yet available. The row is cast to the nearby bean type.
                CommonDialog(mContext).showConfirm("${(adapterNearby.getItem2(position) as HospitalByFeverInfoBean).hospital_name}暂未接入排队查询", null, true, true)
            }
        })

        adapterRegion.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Does the same as the nearby list, but the rows here are region children.
                CommonDialog(mContext).showConfirm("${(adapterRegion.getItem2(position) as HospitalByFeverRegionInfoBean.ChildrenEntity).hospital_name}暂未接入排队查询", null, true, true)
            }
        })
    }




    val adapterNearby = FeverClinicNearbyAdapter()
    val adapterRegion = FeverClinicRegionAdapter()

    /**
     * Undoes the registration made in requestRuntimePermissions, so the finished activity stops
     * receiving City events.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}

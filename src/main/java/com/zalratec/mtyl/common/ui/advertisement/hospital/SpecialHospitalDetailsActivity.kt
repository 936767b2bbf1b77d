/*
 * Shows one speciality hospital's details. The id passed in the intent drives a network request,
 * and the response fills a header (image, name, level, insurance badge, address, distance,
 * department names) and a department list. requestRuntimePermissions builds the adapter and starts
 * the request, and initListener relies on that adapter already existing. The observer runs on the
 * main thread, stores the first hospital in hospitalBean and feeds its departments to the adapter.
 * A tap on a department opens its detail screen together with that stored hospital.
 */
package com.zalratec.mtyl.common.ui.advertisement.hospital

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.maps2d.model.LatLng
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.DepartmentAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.bean.SpecialityHospitalBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.ImageLoader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_characteristic_details_hospital.*

import org.jetbrains.anko.toast

class SpecialHospitalDetailsActivity : BaseSwipeActivity() {

    /**
     * Created in requestRuntimePermissions; the listener and the observer dereference it with !!,
     * so it must be set before either of them runs.
     */
    var adapter: DepartmentAdapter? = null
    /**
     * Set by setHospitalHead from the first response item; department taps pass it on, and the
     * list only has rows after this assignment.
     */
    var hospitalBean: SpecialityHospitalBean? = null

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_characteristic_details_hospital)
        tvTitle.setText(R.string.special_hospital)
    }

    override fun requestRuntimePermissions() {
        val hospitalId = intent.getStringExtra("hospital_id")
        adapter = DepartmentAdapter()
        rvContent_CharacteristicHospitalDetailsActivity.adapter = adapter
        rvContent_CharacteristicHospitalDetailsActivity.layoutManager = LinearLayoutManager(mContext)

        loadHospitalDetail(hospitalId)
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }

        // Must run after requestRuntimePermissions, otherwise adapter is still null and the !!
        // throws.
        adapter!!.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val department =
                    adapter!!.getItem2(position)
                SpecialDepartmentDetailsActivity.start(mContext, department, hospitalBean!!)
            }
        })
    }

    private fun loadHospitalDetail(hospitalId: String?) {
        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // observer can update views directly.
        RetrofitManager.getInstance().apiService.getSpecialityHospitalDetail(hospitalId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HospitalResponseObserver())
    }

    private fun setHospitalHead(hospitalBean: SpecialityHospitalBean) {
        this.hospitalBean = hospitalBean
        ImageLoader.loadImage(
            this,
            ivHospital,
            hospitalBean.imgurl,
            R.drawable.bg_home_hospital_loading
        )
        tvHospitalName.text = hospitalBean.name
        tvLevel.text = AppHelper.getLevelName(hospitalBean.level)
        // Only 0 and 1 are handled; any other value leaves the badge's current visibility
        // unchanged.
        when (hospitalBean.medinsurance) {
            0 -> {
                tvYiBao.visibility = View.GONE
            }
            1 -> {
                tvYiBao.visibility = View.VISIBLE
            }
        }
        tvAddress.text = hospitalBean.reg_name
        // Distance is shown only when both coordinates are non-zero; for example, lat 0.0 with any
        // lng hides it.
        if (hospitalBean.lat != 0.0 && hospitalBean.lng != 0.0) {
            tvDistance.visibility = View.VISIBLE
            tvDistance.visibility = View.VISIBLE
            tvDistance.text = AppHelper.getDistanceText(LatLng(hospitalBean.lat, hospitalBean.lng))
        } else {
            tvDistance.visibility = View.GONE
        }
        val appDataHolder = SelectionStore.getInstance()
        // Overrides the coordinate check: an uninitialized store hides the distance even when the
        // coordinates are valid.
        if (!appDataHolder.isInitialized) {
            tvDistance.visibility = View.GONE
        }
        var departmentText = ""
        // Joins department names with "、", so names A, B, C give "A、B、C"; an empty list leaves the
        // text empty, and a null list throws.
        for ((index, department) in hospitalBean.departments!!.withIndex()) {
            when (index) {
                0 -> {
                    departmentText = department.name!!
                }
                else -> {
                    departmentText += "、" + department.name
                }
            }
        }
        tvDepartmentName_TeSe.text = departmentText
    }

    private inner class HospitalResponseObserver :
        BaseActivity.TokenObserver<ResponseDataBaseBean<ArrayList<SpecialityHospitalBean>>>() {
        override fun onNext(t: ResponseDataBaseBean<ArrayList<SpecialityHospitalBean>>?) {
            handleResponse(t)
        }

        fun handleResponse(response: ResponseDataBaseBean<ArrayList<SpecialityHospitalBean>>?) {
            // Parent handling runs first, before the result code is checked.
            super.onNext(response)
            if (response!!.result == 200) {
                // Only the first hospital in info is used; an empty list with code 200 shows an
                // error toast instead.
                if (!response.info.isEmpty()) {
                    setHospitalHead(response.info[0])
                    adapter!!.addData(response.info[0].departments!!)
                } else {
                    toast("数据有误")
                }
            } else {
                // Any non-200 result shows the server's error text and leaves the screen unfilled.
                toast(response.error)
            }
        }
    }
}

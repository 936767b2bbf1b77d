/*
 * Shows a hospital's guidance as two lists: departments on the left, fetched by the "hospital_id"
 * argument, and the chosen department's symptoms on the right, where tapping a symptom toggles its
 * expansion. initLayout builds both adapters and starts the request. initData then attaches click
 * listeners to those adapters, so it must run after initLayout. A successful response fills the
 * left list and preselects its first department.
 */
package com.zalratec.mtyl.patient.pager.home.registration.hospital.details

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.patient.adapter.HospitalGuidanceAdapter
import com.zalratec.mtyl.patient.adapter.SymptomAdapter
import com.zalratec.mtyl.patient.bean.HospitalGuidanceInfoBean
import kotlinx.android.synthetic.main.layout_hospital_guidance.*

class HospitalGuidanceFragment : BaseUiFragment() {

    companion object Factory {
        // 创建携带医院id参数的实例
        fun newInstance(hospital_id: String): HospitalGuidanceFragment {
            val f = HospitalGuidanceFragment()
            val b = Bundle()
            b.putString("hospital_id", hospital_id)
            f.arguments = b
            return f
        }
    }

    override fun createView(savedInstanceState: Bundle?): View {
        return View.inflate(mContext, R.layout.layout_hospital_guidance, null)
    }

    // 左列表适配器
    private lateinit var leftAdapter: HospitalGuidanceAdapter
    // 右列表适配器
    private lateinit var rightAdapter: SymptomAdapter

    override fun initLayout() {
        leftAdapter = HospitalGuidanceAdapter(this)
        rvLeft_hospitalGuidance.adapter = leftAdapter
        rvLeft_hospitalGuidance.layoutManager = LinearLayoutManager(mContext)

        // The host must be a HospitalHomepageActivity, or this cast throws.
        rightAdapter = SymptomAdapter(mContext as HospitalHomepageActivity)
        rvRight_hospitalGuidance.adapter = rightAdapter
        rvRight_hospitalGuidance.layoutManager = LinearLayoutManager(mContext)

        // Loading starts only once both adapters exist, because the observer writes to both.
        loadData()
    }

    private fun loadData() {
        showLoading()
        // The request runs on the io scheduler and is observed on the main thread, so the observer
        // may touch adapters directly.
        RetrofitManager.getInstance()
            .apiService.getHospitalGuidance(arguments?.getString("hospital_id"))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(HospitalGuidanceObserver())
    }

    override fun initData() {
        leftAdapter.setOnItemClickListener { _, position ->
            selectDepartment(position)
        }

        rightAdapter.setOnItemClickListener { _, position ->
            rightAdapter.toggleExpand(position)
        }
    }

    // Highlights the row, then replaces the right list with that department's symptoms; position
    // must be a valid index into dataList.
    fun selectDepartment(position: Int) {
        leftAdapter.selectPosition(position)

        val hospitalGuidanceInfoBean = leftAdapter.dataList.get(position)
        rightAdapter.setData(hospitalGuidanceInfoBean.symptomList)
    }

    fun hideEmptyView() {
        tvNo_hospitalGuidance.visibility = View.GONE
    }

    inner class HospitalGuidanceObserver : ResponseObserver<ResponseDataBaseBean>() {

        override fun handleResult(bean: ResponseDataBaseBean?) {
            super.handleResult(bean)
            // A null bean throws here; any result other than 200 leaves both lists as they were.
            if (bean!!.result == 200) {
                leftAdapter.setData(bean.info as ArrayList<HospitalGuidanceInfoBean>)

                // Selects the first department by default when the info list is not empty.
                if ((bean.info as ArrayList<HospitalGuidanceInfoBean>).isNotEmpty()) {
                    // Same effect as selectDepartment(0): with three departments, the first is
                    // highlighted and its symptoms fill the right list; with none, the right list
                    // keeps its old data.
                    leftAdapter.selectPosition(0)
                    rightAdapter.setData((bean.info as ArrayList<HospitalGuidanceInfoBean>)[0].symptomList)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows a paged doctor list that can be filtered by department and by name, with a right-side
 * drawer for choosing the department. When a doctor is logged in, requestRuntimePermissions puts a
 * hospital department fragment into the drawer; otherwise it puts a public department filter
 * there. initListener then wires whichever fragment was created, so it must run after that step
 * and see the same login state. Each department choice or search stores its filter in a field and
 * calls onRefresh, and setObservable builds the request from those fields. Tapping a row opens the
 * consult screen for that entry.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.mvvm.patient.adapter.SpecialistConsultNurseAdapter
import com.zalratec.mtyl.patient.bean.DoctorListBean
import com.zalratec.mtyl.patient.pager.home.registration.hospital.details.HospitalDepartmentFragment
import com.zalratec.mtyl.patient.pager.home.specialist.SpecialistConsultActivity

import io.reactivex.Observable

import java.io.Serializable
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_specialist_consult_hurse.*

class SpecialistConsultNurseActivity : BaseRecyclerViewActivity<DoctorListBean.InfoEntity>() {
    // Set only for doctor logins, from the selected hospital; otherwise it stays null and is sent
    // that way.
    var hospital_id: String? = null
    // Initialized only when no doctor is logged in, so it must not be read on the doctor path.
    lateinit var publicDepartmentFragment: DepartmentFilterFragment
    // Null means no department filter: it starts null and is reset to null when the unlimited
    // entry is chosen.
    var department_id: String? = null
    // Initialized only when a doctor is logged in.
    lateinit var departmentFragment: HospitalDepartmentsFragment
    // Trimmed search text; it is null until the first search and an empty string after an empty
    // search.
    var name: String? = null

    // Department code picked in the public filter; it is set only on the non-doctor path.
    var pub_dep_code: String? = null

    override fun setLayout(): Int {
        return R.layout.activity_specialist_consult_hurse
    }

    // The fragment is added before the base call runs, and the isDoctorLogin branch taken here
    // must match the one in initListener, or a lateinit fragment would be read uninitialized.
    override fun requestRuntimePermissions() {
        if (UserSession.getInstance().isDoctorLogin) {
            hospital_id = UserSession.getInstance().selectedHospital.hospital_id
            departmentFragment =
                HospitalDepartmentsFragment.newInstance(UserSession.getInstance().selectedHospital.hospital_id)
            supportFragmentManager.beginTransaction().add(R.id.frameLayout_specialistConsultNurse, departmentFragment)
                .show(departmentFragment)
                .commit()
        } else {
            publicDepartmentFragment = DepartmentFilterFragment.newInstance()
            supportFragmentManager.beginTransaction().add(R.id.frameLayout_specialistConsultNurse, publicDepartmentFragment)
                .show(publicDepartmentFragment)
                .commit()
        }

        super.requestRuntimePermissions()
    }

    override fun setTitle(): String {
        return "护理咨询"
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        swipeToLoadLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))

        // Shows the button that opens the drawer; tvText keeps the generic label until a
        // department is picked.
        allText.visibility = View.VISIBLE

        tvText.text = "科室查询"

    }


    override fun initListener() {
        super.initListener()
        allBack.setOnClickListener {
            onBackPressed()
        }

        allText.setOnClickListener {
            //开启右侧抽屉菜单
            dl_specialistConsultNurse.openDrawer(Gravity.END)
        }

        if (UserSession.getInstance().isDoctorLogin) {
            departmentFragment.setClickListener(object : HospitalDepartmentFragment.DepartmentClickListener {
                override fun onClick(departmentId: String?, departmentName: String?) {
                    dl_specialistConsultNurse.closeDrawer(Gravity.END)
                    //收起右侧抽屉
                    this@SpecialistConsultNurseActivity.department_id =
                        if (departmentId == HospitalDepartmentFragment.UNLIMITED_ID) null else departmentId
                    tvText.text = departmentName
                    onRefresh()
                }
            })
        } else {
            publicDepartmentFragment.setListener(object : DepartmentFilterFragment.OnDepartmentSelectedListener {
                override fun onClick(department_id: String?, department_name: String?) {
                    dl_specialistConsultNurse.closeDrawer(Gravity.END)
                    pub_dep_code = department_id
                    tvText.text = department_name
                    onRefresh()
                }

            })
        }

        // Only the search action is consumed and returns true; any other action returns false so
        // default handling goes on.
        etEnter_specialistConsultNurse.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //搜索功能
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                //隐藏键盘
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                name = etEnter_specialistConsultNurse.text.toString().trim()
                onRefresh()
                return@setOnEditorActionListener true
            } else return@setOnEditorActionListener false
        }
    }

    override fun onBackPressed() {
        // While the drawer is open, back only closes it, and a second press leaves the screen.
        if (dl_specialistConsultNurse.isDrawerOpen(llDrawer_specialistConsultNurse)) {
            dl_specialistConsultNurse.closeDrawer(Gravity.END)
        } else super.onBackPressed()
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<DoctorListBean.InfoEntity>>> {
        // Any filter may be null and the page size is fixed at 10, for example a doctor who picked
        // unlimited sends a null department_id and pub_dep_code with the hospital_id set.
        return ApiClient.getInstance().apiService.getDoctorList(department_id, pub_dep_code, name, hospital_id, pageIndex, 10)
    }

    override fun onListClick(position: Int, infoEntityRecord: DoctorListBean.InfoEntity) {
        val infoEntity = adapter.getItem2(position) as DoctorListBean.InfoEntity
        val intent = Intent(context, SpecialistConsultActivity::class.java)
        // The entry goes under the key "data", and the TYPE extra marks the request as
        // TYPE_TEAM_NURSE.
        intent.putExtra("data", infoEntity as Serializable)
        intent.putExtra(SpecialistConsultActivity.TYPE, SpecialistConsultActivity.TYPE_TEAM_NURSE)
        startActivity(intent)
    }

    override fun <D : Any?> setAdapter(): BaseRecyclerAdapter<D> {
        // This is an unchecked cast, so the adapter must hold DoctorListBean.InfoEntity items.
        return SpecialistConsultNurseAdapter() as BaseRecyclerAdapter<D>
    }

    companion object {
        /**
         * No extras are passed, so the screen opens with all filters empty.
         */
        fun start(context: Context) {
            val intent = Intent(context, SpecialistConsultNurseActivity::class.java)
            context.startActivity(intent)
        }
    }
}

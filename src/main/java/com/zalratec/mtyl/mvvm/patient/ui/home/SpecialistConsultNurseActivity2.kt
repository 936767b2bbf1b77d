/*
 * Shows a paged list of entries from getDoctorList and lets the user narrow it by department,
 * picked in an end-side drawer, or by a keyword typed in the search box. The department picker
 * depends on whether a doctor is logged in: a hospital department fragment scoped to the selected
 * hospital, or a public department filter fragment. Each picker callback or search action stores a
 * filter field, closes the drawer where needed and calls onRefresh. setObservable then reads all
 * the filter fields to build each page request. Tapping an entry opens SpecialistConsultActivity
 * in team nurse mode.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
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

class SpecialistConsultNurseActivity2 : BaseRecyclerViewActivity<DoctorListBean.InfoEntity>() {
    companion object {

        fun start(context: Context) {

            context.startActivity(Intent(context, SpecialistConsultNurseActivity2::class.java))
        }
    }

    /**
     * Filter fields read by setObservable on every page request, where null sends no filter for
     * that field; hospital_id is set only for a doctor login, department_id only by the hospital
     * picker and pub_dep_code only by the public picker.
     */
    var hospital_id: String? = null
    var department_id: String? = null
    var pub_dep_code: String? = null
    var name: String? = null

    /**
     * Initialized only when a doctor is logged in, and initListener touches it only in that same
     * branch; requestRuntimePermissions must run before initListener, or the lateinit access
     * throws.
     */
    lateinit var departmentFragment:HospitalDepartmentsFragment
    lateinit var publicDepartmentFragment:DepartmentFilterFragment


    /**
     * Adds the picker that matches the login type into the drawer frame before delegating to the
     * base class, and assigns the fragment field that initListener later needs.
     */
    override fun requestRuntimePermissions() {
        if (UserSession.getInstance().isDoctorLogin) {
            hospital_id = UserSession.getInstance().selectedHospital.hospital_id
            departmentFragment = HospitalDepartmentsFragment.newInstance(
                UserSession.getInstance().selectedHospital.hospital_id
            )
            supportFragmentManager.beginTransaction()
                .add(R.id.frameLayout_specialistConsultNurse, departmentFragment!!)
                .show(departmentFragment!!).commit()
        } else {
            publicDepartmentFragment = DepartmentFilterFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .add(R.id.frameLayout_specialistConsultNurse, publicDepartmentFragment!!)
                .show(publicDepartmentFragment!!).commit()
        }
        super.requestRuntimePermissions()
    }

    override fun initData(saveInstanceState: Bundle?) {
        super.initData(saveInstanceState)
        findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setBackgroundColor(
            Color.parseColor(
                "#FFFFFF"
            )
        )
        // Shows the label that opens the drawer; once a department is chosen, the label shows that
        // department's name.
        findViewById<LinearLayout>(R.id.allText).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvText).text = "科室查询"

    }

    override fun initListener() {
        super.initListener()
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<LinearLayout>(R.id.allText).setOnClickListener {
            findViewById<DrawerLayout>(R.id.dl_specialistConsultNurse).openDrawer(
                GravityCompat.END
            )
        }
        if (UserSession.getInstance().isDoctorLogin) {
            departmentFragment.setClickListener(object :HospitalDepartmentFragment.DepartmentClickListener{
                override fun onClick(
                    departmentId: String? ,departmentName: String? ) {
                    findViewById<DrawerLayout>(R.id.dl_specialistConsultNurse).closeDrawer(GravityCompat.END)
                    // The unlimited entry maps to null, so the request carries no department
                    // filter.
                    this@SpecialistConsultNurseActivity2.department_id = if (departmentId == HospitalDepartmentFragment.UNLIMITED_ID) null else departmentId
                    findViewById<TextView>(R.id.tvText).text = departmentName
                    onRefresh()
                }

            })

        } else {
            publicDepartmentFragment.setListener(object :DepartmentFilterFragment.OnDepartmentSelectedListener{
                override fun onClick(departmentId: String?, departmentName: String?) {
                    findViewById<DrawerLayout>(R.id.dl_specialistConsultNurse).closeDrawer(GravityCompat.END)
                    this@SpecialistConsultNurseActivity2.pub_dep_code = departmentId
                    findViewById<TextView>(R.id.tvText).text = departmentName
                    onRefresh()
                }

            })

        }
        //关键字查询
        findViewById<EditText>(R.id.etEnter_specialistConsultNurse)
            .setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {

                        // Hides the keyboard, then stores the trimmed query; an emptied box sends
                        // an empty string rather than null.
                        val inputMethodManager =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.toggleSoftInput(
                            0,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                        name = findViewById<EditText>(R.id.etEnter_specialistConsultNurse).text.toString().trim()

                        onRefresh()
                        // Only the search action is consumed; any other IME action falls through
                        // to false so the default handling still runs.
                        return@OnEditorActionListener true
                    }
                    else -> {
                    }
                }
                false
            })
    }

    override fun onBackPressed() {


        // Back first closes an open drawer and keeps the screen; only when the drawer is closed
        // does back leave the activity.
        if (findViewById<DrawerLayout>(
                R.id.dl_specialistConsultNurse
            ).isDrawerOpen(findViewById<LinearLayout>(R.id.llDrawer_specialistConsultNurse))) {

            findViewById<DrawerLayout>(R.id.dl_specialistConsultNurse).closeDrawer(
                GravityCompat.END
            )
            return
        } else {
            super.onBackPressed()
        }
    }

    override fun setTitle(): String {
        return "护理咨询"
    }

    override fun setLayout(): Int {
        return R.layout.activity_specialist_consult_hurse
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<DoctorListBean.InfoEntity>>> {
        // The page size is fixed at 10, and pageIndex comes from the base class.
        return ApiClient.getInstance().apiService.getDoctorList(
            department_id,
            pub_dep_code,
            name,
            hospital_id,
            pageIndex,
            10
        )
    }

    override fun onListClick(position: Int, infoEntityRecord: DoctorListBean.InfoEntity) {
        // The entry is passed whole as the data extra, and the team nurse type tells
        // SpecialistConsultActivity which mode to use.
        val infoEntity = adapter.getItem2(position) as DoctorListBean.InfoEntity
        val intent = Intent(context, SpecialistConsultActivity::class.java)
        intent.putExtra("data", infoEntity)
        intent.putExtra(SpecialistConsultActivity.TYPE, SpecialistConsultActivity.TYPE_TEAM_NURSE)
        startActivity(intent)
    }

    override fun <D : Any?> setAdapter(): BaseRecyclerAdapter<D> {
        // The cast is unchecked; the adapter holds InfoEntity items, matching this activity's type
        // argument.
        return SpecialistConsultNurseAdapter() as BaseRecyclerAdapter<D>
    }
}

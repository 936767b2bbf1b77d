/*
 * Shows a paged list of one hospital's patients. It switches between inpatient and clinic queries,
 * and between the signed-in doctor's own patients and a chosen department's patients. The mode and
 * scope radio buttons, the drawer's two department fragments, the department popup menu and the
 * search popup all write the shared filters (filterDepartmentId, filterDoctorId, like_name and the
 * two date pairs) and then call onRefresh. setObservable reads those filters to build the request.
 * Departments and a department's doctors are fetched into departments and doctorListAdapter, which
 * the menu and the doctor grid read. startRefreshing must inflate the search popup before any of
 * its lateinit views is touched.
 */
package com.zalratec.mtyl.doctor.ui.medical

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.lujun.androidtagview.TagContainerLayout
import co.lujun.androidtagview.TagView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.PreferenceStore
import com.zalratec.mtyl.doctor.adapter.HospitalPatientAdapter
import com.zalratec.mtyl.doctor.adapter.InHospitalDoctorAdapter
import com.zalratec.mtyl.doctor.bean.DoctorDepartmentInfoBean
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean
import com.zalratec.mtyl.patient.pager.home.registration.hospital.details.HospitalDepartmentFragment
import com.zalratec.mtyl.patient.pager.my.medicalrecord.MedicalRecordDetailActivity
import com.zalratec.publicutils.DateUtils2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_base_in_hospital_patient_list.*
import org.jetbrains.anko.toast
import java.io.Serializable
import java.util.Calendar

/**
 * 住院病人列表
 *
 * Lint's "Registered" check is suppressed because this open base activity is not declared in the
 * manifest itself.
 */
@SuppressLint("Registered")
open class BaseInHospitalPatientListActivity : BaseRecyclerViewActivity<HospitalMedicalInHospitalPatientInfoBean>() {
    /**
     * Created on the first successful doctor-list response in setOtherDataOnInitData and only fed
     * new lists through updateData after that. The search button reads the ticked doctor from it,
     * and the reset button clears its ticks.
     */
    var doctorListAdapter: InHospitalDoctorAdapter? = null
    /**
     * Starts as "0". showSelectedFragment compares it only with "1", where it lets inpatient and
     * outpatient doctors swap the drawer's department lists.
     */
    var isAllAccess: String = "0"
    /**
     * Taken from UserSession's payAccount when the activity object is constructed. The list
     * queries send filterDepartmentId instead, and the department click listeners have a parameter
     * of the same name that shadows this field.
     */
    var departmentId: String? = null
    /**
     * Starts as UserSession's otherId and appears in the "my patients" label. showMenu overwrites
     * it with the name of the department picked from the menu.
     */
    var department_name: String? = null
    /**
     * Taken from UserSession's deviceToken at construction. It is sent as the hospital argument of
     * the config request and of both patient list queries.
     */
    var hospitalId: String? = null
    /**
     * Keyword filter passed to both list queries, where null means no keyword. The search button
     * sets it from the search box, and onRefresh(true), clearSearchKeyword and
     * resetSearchConditions set it back to null.
     */
    var like_name: String? = null
    /**
     * Passed as the second argument of every HospitalPatientAdapter built when the inpatient or
     * clinic radio button is clicked. It starts false.
     */
    var isChaFang = false
    /**
     * The popup and its root view are created in startRefreshing. initListener, the department
     * listeners and onRefresh all use them, so startRefreshing has to run first, or Kotlin throws
     * UninitializedPropertyAccessException on the first access.
     */
    lateinit var searchPop: PopupWindow
    lateinit var popView: View
    /**
     * Starts with an empty list so setAdapter has an adapter to return from the start. Each mode
     * switch replaces it with a new adapter built for inpatient (true) or clinic (false) rows.
     */
    var patientAdapter: HospitalPatientAdapter
    /**
     * Date range of the clinic query, in yyyy-MM-dd form. The init block sets it to today, and the
     * date pickers and the search button overwrite it. The search button sets it to null when the
     * no-date box is ticked.
     */
    private var startDate: String?
    private var endDate: String?
    lateinit var clinicDepartmentFragment: DepartmentListFragment

    /**
     * Views of the search popup. They are looked up from popView in startRefreshing, not from the
     * activity layout, so each stays unbound until that method has run.
     */
    lateinit var tvSearch_hospitalPatientSearch: TextView
    lateinit var tvReset_hospitalPatientSearch: TextView
    lateinit var layoutStatus: View
    lateinit var tvStatusAll_hospitalPatientSearch: TextView
    lateinit var cbStatusAll_hospitalPatientSearch: CheckBox
    lateinit var tvStatusIn_hospitalPatientSearch: TextView
    lateinit var cbStatusIn_hospitalPatientSearch: CheckBox
    lateinit var layoutDate: View
    lateinit var cbDate_hospitalPatientSearch: CheckBox
    lateinit var tvStartDate_hospitalPatientSearch: TextView
    lateinit var tvEndDate_hospitalPatientSearch: TextView
    lateinit var cbNoDate_hospitalPatientSearch: CheckBox
    lateinit var layoutDoctor: View
    lateinit var rvDoctorList_hospitalPatientSearch: RecyclerView
    /**
     * Created and added in loadData next to clinicDepartmentFragment in the same container.
     * showSelectedFragment hides one of the two and shows the other when the mode changes.
     */
    lateinit var inHospitalDepartmentFragment: InHospitalDepartmentFragment
    lateinit var etEnterSearch: EditText
    lateinit var textView217: TextView
    /**
     * Shows the saved keyword history as tags. Clicking a tag copies its text into etEnterSearch.
     */
    lateinit var tagLayout: TagContainerLayout

    /**
     * Runs when the activity object is constructed, before any lifecycle callback, so these values
     * are a snapshot of UserSession at that moment. Both default dates are today in yyyy-MM-dd
     * form, so the first clinic request sends today as both ends of its range.
     */
    init {
        departmentId = UserSession.getInstance().payAccount
        department_name = UserSession.getInstance().otherId
        hospitalId = UserSession.getInstance().deviceToken
        patientAdapter = HospitalPatientAdapter(java.util.ArrayList<HospitalMedicalInHospitalPatientInfoBean>())
        startDate = DateUtils2.formatNow("yyyy-MM-dd")
        endDate = DateUtils2.formatNow("yyyy-MM-dd")
    }
    /**
     * Keyword history, newest first, stored as a JSON array of strings under the preference key
     * search_keyword. startRefreshing reloads it from preferences, and so does each opening of the
     * search popup.
     */
    private var searchHistory: ArrayList<String>? = ArrayList()

    /**
     * The two filters sent with every list request. filterDepartmentId also decides whether
     * setOtherDataOnInitData requests anything and whether the search popup shows its doctor
     * section.
     */
    private var filterDepartmentId: String? = null
    private var filterDoctorId: String? = null
    /**
     * Date range of the inpatient query. Unlike startDate and endDate these start null, so the
     * first inpatient request has no date range.
     */
    var startDateIn: String? = null
    var endDateIn: String? = null

    /**
     * Requests the hospital config entry HSP_EMR_ALL_ACCESS_BY_DOCTOR, builds the search popup,
     * then picks the first scope from UserSession's accessToken. An empty token, or one naming
     * neither 院领导 nor 信息管理员, gets the doctor's own scope: department from payAccount, doctor from
     * inviteCode, drawer locked closed and the in-hospital status box ticked. The two listed roles
     * keep both filters null, get the top radio group hidden and start with the all-status box
     * ticked.
     */
    @SuppressLint("SetTextI18n")
    override fun setSomething() {
        // Runs on the io scheduler and delivers on the main thread. The rest of this method
        // carries on without waiting, and AccessCheckSubscriber receives the result whenever it
        // arrives.
        ApiClient.getInstance().apiService.getHospitalConfig(hospitalId, "HSP_EMR_ALL_ACCESS_BY_DOCTOR")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AccessCheckSubscriber(this))
        // Must come before the checkbox assignments below, because startRefreshing is what binds
        // cbStatusIn and cbStatusAll from the popup layout.
        startRefreshing()
        if (TextUtils.isEmpty(UserSession.getInstance().accessToken)) {
            filterDepartmentId = UserSession.getInstance().payAccount
            filterDoctorId = UserSession.getInstance().inviteCode
            // LOCK_MODE_LOCKED_CLOSED stops the user from swiping the department drawer open in
            // this scope.
            findViewById<DrawerLayout>(R.id.drawerLayout_inHospitalPatient).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            cbStatusIn_hospitalPatientSearch.isChecked = true
        } else if (UserSession.getInstance().accessToken.contains("院领导") || UserSession.getInstance().accessToken.contains("信息管理员")) {
            // For these two roles filterDepartmentId and filterDoctorId stay null, so the first
            // list is not limited to a department or a doctor.
            findViewById<RadioGroup>(R.id.rgTop_inHospitalPatient).visibility = View.GONE
            cbStatusAll_hospitalPatientSearch.isChecked = true
        } else {
            filterDepartmentId = UserSession.getInstance().payAccount
            filterDoctorId = UserSession.getInstance().inviteCode
            findViewById<DrawerLayout>(R.id.drawerLayout_inHospitalPatient).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            cbStatusIn_hospitalPatientSearch.isChecked = true
        }
        // The label uses department_name, which the init block took from otherId. selectMyPatients
        // and showMenu rewrite it later.
        findViewById<RadioButton>(R.id.rbMy_inHospitalPatient).text = "我的病人($department_name)"
    }

    /**
     * Inflates the search popup layout, binds each popup view into its lateinit field, sets both
     * date labels to today and fills the tag layout from the saved history. The popup is only
     * built here. The search button in initListener is what shows it.
     */
    private fun startRefreshing() {
        popView = View.inflate(context, R.layout.layout_hospital_patient_search, null)
        tagLayout = popView.findViewById<View>(R.id.taglayout) as TagContainerLayout
        cbDate_hospitalPatientSearch = popView.findViewById<CheckBox>(R.id.cbDate_hospitalPatientSearch)
        cbNoDate_hospitalPatientSearch = popView.findViewById<CheckBox>(R.id.cbNoDate_hospitalPatientSearch) //无需时间
        textView217 = popView.findViewById<TextView>(R.id.textView217)
        tvStartDate_hospitalPatientSearch = popView.findViewById<View>(R.id.tvStartDate_hospitalPatientSearch) as TextView
        tvEndDate_hospitalPatientSearch = popView.findViewById<View>(R.id.tvEndDate_hospitalPatientSearch) as TextView
        rvDoctorList_hospitalPatientSearch = popView.findViewById<View>(R.id.rvDoctorList_hospitalPatientSearch) as RecyclerView
        etEnterSearch = popView.findViewById<View>(R.id.etEnterSearch_hospitalPatientSearch) as EditText
        tvReset_hospitalPatientSearch = popView.findViewById<View>(R.id.tvReset_hospitalPatientSearch) as TextView
        tvSearch_hospitalPatientSearch = popView.findViewById<View>(R.id.tvSearch_hospitalPatientSearch) as TextView
        layoutDate = popView.findViewById(R.id.layoutDate_hospitalPatientSearch)
        layoutStatus = popView.findViewById(R.id.layoutStatus_hospitalPatientSearch)
        layoutDoctor = popView.findViewById(R.id.layoutDoctor_hospitalPatientSearch)
        cbStatusIn_hospitalPatientSearch = popView.findViewById<CheckBox>(R.id.cbStatusIn_hospitalPatientSearch)
        cbStatusAll_hospitalPatientSearch = popView.findViewById<CheckBox>(R.id.cbStatusAll_hospitalPatientSearch)
        tvStatusAll_hospitalPatientSearch = popView.findViewById<TextView>(R.id.tvStatusAll_hospitalPatientSearch)
        tvStatusIn_hospitalPatientSearch = popView.findViewById<TextView>(R.id.tvStatusIn_hospitalPatientSearch)

        // Created non-focusable. isFocusable is turned on just below so the keyword EditText can
        // take input, and together with isOutsideTouchable a tap outside closes the popup and
        // fires its dismiss listener.
        searchPop = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false)
        searchPop.isOutsideTouchable = true
        searchPop.isFocusable = true
        tvStartDate_hospitalPatientSearch.text = DateUtils2.formatNow("yyyy-MM-dd")
        tvEndDate_hospitalPatientSearch.text = DateUtils2.formatNow("yyyy-MM-dd")
        // Restore the saved search keywords as tags
        val keyword = PreferenceStore.getPreferences(context).get("search_keyword", "") as String
        if (!TextUtils.isEmpty(keyword)) {
            searchHistory = Gson().fromJson(keyword, StringListTypeToken().type)
        }
        // Walks the history with an iterator so empty entries can be removed during the loop. An
        // empty keyword saved by a blank search is dropped here and never becomes a tag. Example:
        // ["abc", "", "x"] leaves ["abc", "x"] and two tags.
        val iterator = searchHistory!!.iterator()
        tagLayout.removeAllTags()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next == "") {
                iterator.remove()
            } else {
                tagLayout.addTag(next)
            }
        }
        val tags = tagLayout.tags
        if (tags.size > searchHistory!!.size) {
            tagLayout.removeTag(tags.size - 1)
        }
        // Clicking a tag copies its text into the keyword box. The keyword takes effect only when
        // the search button is pressed. The cross, drag and long-click callbacks are empty, so
        // those gestures change nothing.
        tagLayout.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagClick(position: Int, text: String) {
                val tag = tagLayout.getTagView(position)
                tag.setIsViewSelectable(true)
                etEnterSearch.setText(text)
                if (!tag.getIsViewSelected()) {
                    tag.selectView()
                } else {
                    tag.setTagTextColor(resources.getColor(R.color.color_377FF4))
                    tag.setTagBorderColor(resources.getColor(R.color.color_377FF4))
                }
                if (!tag.getIsViewSelected()) {
                    tag.setTagTextColor(resources.getColor(R.color.color_377FF4))
                } else {
                    tag.setTagTextColor(resources.getColor(R.color.color_377FF4))
                }
            }

            override fun onTagCrossClick(position: Int) {
            }

            override fun onSelectedTagDrag(position: Int, text: String) {

            }

            override fun onTagLongClick(position: Int, text: String) {
            }


        })
    }

    /**
     * Shows the drawer trigger labelled for inpatient departments and puts both department
     * fragments, built for the hospital in deviceToken, into one container with the inpatient one
     * visible. Both fragment listeners close the drawer, switch to department scope with the
     * picked id, reload doctors and departments, and refresh. The listeners use layoutDoctor,
     * which startRefreshing binds.
     */
    @SuppressLint("SetTextI18n")
    final fun loadData() {
        // allText is the drawer trigger. showSelectedFragment later switches its tvText label
        // between the inpatient and clinic wording.
        findViewById<LinearLayout>(R.id.allText).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvText).text = "住院科室查找"
        findViewById<LinearLayout>(R.id.allText).setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawerLayout_inHospitalPatient).openDrawer(GravityCompat.END)
        }

        inHospitalDepartmentFragment = InHospitalDepartmentFragment.newInstance(
            UserSession.getInstance().deviceToken)
        clinicDepartmentFragment = DepartmentListFragment.newInstance(
            UserSession.getInstance().deviceToken)

        // Both fragments are added once and then toggled with hide and show, so
        // showSelectedFragment can swap them without creating either again.
        supportFragmentManager.beginTransaction()
            .add(R.id.frameLayout_inHospitalPatient, inHospitalDepartmentFragment)
            .add(R.id.frameLayout_inHospitalPatient, clinicDepartmentFragment)
            .hide(clinicDepartmentFragment)
            .show(inHospitalDepartmentFragment)
            .commit()

        inHospitalDepartmentFragment.setClickListener(object : HospitalDepartmentFragment.DepartmentClickListener{
            // departmentId here is the callback parameter and shadows the class field, so the
            // field keeps its payAccount value and only filterDepartmentId changes.
            override fun onClick(departmentId: String?, departmentName: String?) {
                findViewById<DrawerLayout>(R.id.drawerLayout_inHospitalPatient).closeDrawer(GravityCompat.END)
                showLoading()
                findViewById<RadioButton>(R.id.rbDepartment_inHospitalPatient).isChecked = true
                findViewById<RadioButton>(R.id.rbDepartment_inHospitalPatient).text = "科室病人($departmentName)"
                filterDepartmentId = departmentId
                // Passing true clears filterDoctorId, so the list covers the whole department
                // until a doctor is ticked in the search popup. The reset comes before
                // setOtherDataOnInitData and onRefresh so both requests see the new department
                // with cleared conditions.
                resetSearchConditions(true)
                setOtherDataOnInitData()
                onRefresh()
                // The doctor section of the search popup is shown because a department filter is
                // now set.
                layoutDoctor.visibility = View.VISIBLE
            }
        })

        clinicDepartmentFragment.setClickListener(object : HospitalDepartmentFragment.DepartmentClickListener {
            override fun onClick(departmentId: String?, departmentName: String?) {
                findViewById<DrawerLayout>(R.id.drawerLayout_inHospitalPatient).closeDrawer(GravityCompat.END)
                showLoading()
                findViewById<RadioButton>(R.id.rbDepartment_inHospitalPatient).isChecked = true
                findViewById<RadioButton>(R.id.rbDepartment_inHospitalPatient).text = "科室病人($departmentName)"
                filterDepartmentId = departmentId
                // This listener matches the one above, except that it passes false, so
                // filterDoctorId is kept.
                resetSearchConditions(false)
                setOtherDataOnInitData()
                onRefresh()
                layoutDoctor.visibility = View.VISIBLE
            }
        })
    }

    /**
     * 重置搜索条件
     */
    private fun resetSearchConditions(isInhospital: Boolean = findViewById<RadioButton>(R.id.rbDepartment_inHospitalPatient).isChecked)
    {
        // The default argument is evaluated on each call, so the reset button clears
        // filterDoctorId only while the department radio button is checked. The branch follows the
        // mode radio. Inpatient clears the keyword and the inpatient dates and ticks no-date.
        // Clinic ticks the date box and sets startDate and endDate to today. Neither branch
        // touches the other mode's date pair.
        if (findViewById<RadioButton>(R.id.rbInHospital_medicalPatient).isChecked) {
            cbDate_hospitalPatientSearch.isChecked = false
            cbNoDate_hospitalPatientSearch.isChecked = true
            like_name = null
            startDateIn = null
            endDateIn = null
            // The labels go back to today while startDateIn stays null. If the user then ticks the
            // date box and searches, the search button copies today into both ends of the range.
            tvStartDate_hospitalPatientSearch.text = com.zalratec.publicutils.DateUtils2.formatNow("yyyy-MM-dd")
            tvEndDate_hospitalPatientSearch.text = com.zalratec.publicutils.DateUtils2.formatNow("yyyy-MM-dd")
            // Only the in-hospital department picker clears filterDoctorId. The clinic picker
            // passes false and keeps it.
            if (isInhospital)
                filterDoctorId = null
            // The role check here reads hsp_roles, while setSomething reads accessToken. The two
            // listed roles get the all-status box. Everyone else gets the in-hospital box, which
            // makes setObservable send status 1.
            if (!android.text.TextUtils.isEmpty(UserSession.getInstance().hsp_roles)
                    && (UserSession.getInstance().hsp_roles.contains("院领导")
                    || UserSession.getInstance().hsp_roles.contains("信息管理员"))){
                cbStatusIn_hospitalPatientSearch.isChecked = false
                cbStatusAll_hospitalPatientSearch.isChecked = true
            } else {
                cbStatusIn_hospitalPatientSearch.isChecked = true
                cbStatusAll_hospitalPatientSearch.isChecked = false
            }
        } else {
            // A reset in clinic mode ticks the date box and puts today in both ends, so the next
            // clinic request sends today as startDate and endDate.
            cbDate_hospitalPatientSearch.isChecked = true
            cbNoDate_hospitalPatientSearch.isChecked = false
            startDate = com.zalratec.publicutils.DateUtils2.formatNow("yyyy-MM-dd")
            endDate = com.zalratec.publicutils.DateUtils2.formatNow("yyyy-MM-dd")
            tvStartDate_hospitalPatientSearch.text = com.zalratec.publicutils.DateUtils2.formatNow("yyyy-MM-dd")
            tvEndDate_hospitalPatientSearch.text = com.zalratec.publicutils.DateUtils2.formatNow("yyyy-MM-dd")
            like_name = null
            if (isInhospital)
                filterDoctorId = null
        }
    }

    /**
     * 日期选择器
     */
    @SuppressLint("SetTextI18n")
    private fun pickDate(dateView: TextView): String {
        // Opens a DatePickerDialog preset to today's date from Calendar. The listener writes the
        // chosen date into dateView after the user confirms. The search button reads these labels
        // again when the date box is ticked, so the range it sends is the one shown on screen.
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(context,
            object: DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                    // The dialog's month is zero-based, so one is added, and month and day are
                    // padded to two digits. Example: month 2 and day 7 give "-03-07" after the
                    // year.
                    val day = if (dayOfMonth<10) "0$dayOfMonth" else "$dayOfMonth"
                    val mon = if (month+1<10) "0${(month+1).toString()}" else "${(month+1).toString()}"
                    dateView.text = "$year-${mon}-${day}"
                    // Picking a date also ticks the date box and unticks no-date, so the picked
                    // range is used by the next search.
                    cbDate_hospitalPatientSearch.isChecked = true
                    cbNoDate_hospitalPatientSearch.isChecked =false
                }
            },
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        )
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

        return dateView.text.toString()
    }

    /**
     * Fills a base-class hook. It loads the doctors of filterDepartmentId into the four-column
     * doctor grid, then reloads the department list. The drawer listeners,
     * selectDepartmentPatients and showMenu call it again after changing filterDepartmentId, so
     * the grid follows the chosen department.
     */
    override fun setOtherDataOnInitData() {
        val userSession = UserSession.getInstance()
        // Doctors and departments are fetched only with a non-empty access token and a
        // filterDepartmentId. Otherwise this step requests nothing.
        if (!TextUtils.isEmpty(userSession.accessToken) && filterDepartmentId != null) {
            var apiService = ApiClient.getInstance().apiService
            var observable = apiService.getDepartmentDoctors(filterDepartmentId)
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // 获取医生列表
                    if (it.result == 200) {
                        // The adapter and its GridLayoutManager are created once. Later 200
                        // responses pass the new doctor list to updateData on the same adapter.
                        if (doctorListAdapter == null) {
                            doctorListAdapter = InHospitalDoctorAdapter(it.info)
                            rvDoctorList_hospitalPatientSearch.adapter = doctorListAdapter
                            rvDoctorList_hospitalPatientSearch.layoutManager = GridLayoutManager(context, 4)
                        } else {
                            doctorListAdapter?.updateData(it.info)
                        }
                    } else {
                        // Any result other than 200 shows the server's error text. A failed
                        // request goes to AppHelper.showNetworkError instead.
                        toast(it.error)
                    }
                }, Consumer {
                    AppHelper.showNetworkError(context, it)
                })

            // Inside the same guarded block, so departments is not fetched while accessToken is
            // empty or filterDepartmentId is null.
            loadDepartments()
        }
    }

    /**
     * 获取科室
     */
    private fun loadDepartments() {
        // The mode radio picks the endpoint, and both endpoints are keyed by UserSession's
        // inviteCode, so a mode switch reloads the matching list. Until a 200 response arrives,
        // departments keeps its previous value, null at first. selectMyPatients,
        // selectDepartmentPatients and showMenu all read it.
        val observable = if (findViewById<RadioButton>(R.id.rbInHospital_medicalPatient).isChecked) {
            ApiClient.getInstance().apiService.getInHospitalDepartments(UserSession.getInstance().inviteCode)
        } else {
            ApiClient.getInstance().apiService.getClinicDepartments(UserSession.getInstance().inviteCode)
        }
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (it.result == 200) {
                    // The whole list is replaced, not merged, so the menu shows only the
                    // departments of the latest response.
                    departments = it.info
                } else {
                    toast(it.error)
                }
            }, Consumer {
                AppHelper.showNetworkError(context, it)
            })
    }

    override fun setTitle(): String {
        return getString(R.string.in_hospital_patient)
    }

    /**
     * Unchecked cast: the generic base class asks for an adapter of any D and gets whatever
     * patientAdapter holds at the time of the call.
     */
    override
    fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        return patientAdapter as BaseRecyclerAdapter<D>
    }

    /**
     * Builds the request for the current pageIndex from the mode radio and the filter fields as
     * they are when it runs. That is why every listener sets the filters before calling onRefresh.
     */
    override
    fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<HospitalMedicalInHospitalPatientInfoBean>>> {
        // paged by 10 records
        return if (findViewById<RadioButton>(R.id.rbInHospital_medicalPatient).isChecked) {
            // Offset is pageIndex * 10 with a limit of 10, so pageIndex 2 skips 20 records and
            // asks for records 21 to 30. The in-hospital query sends status 1 only when the
            // checkbox is ticked, otherwise null, and filters by startDateIn and endDateIn.
            ApiClient.getInstance().apiService.getInHospitalPatients(
                if (cbStatusIn_hospitalPatientSearch.isChecked) 1 else null,
                hospitalId,
                filterDoctorId,
                filterDepartmentId,
                like_name,
                startDateIn,
                endDateIn,
                pageIndex * 10,
                10)
        } else {
            // The clinic query has no status flag and filters by startDate and endDate instead of
            // startDateIn and endDateIn.
            ApiClient.getInstance().apiService.getClinicPatients(
                hospitalId,
                filterDoctorId,
                filterDepartmentId,
                like_name,
                startDate,
                endDate,
                pageIndex * 10,
                10)
        }
    }

    /**
     * Opens MedicalRecordDetailActivity for the tapped row. Inpatient mode sends
     * medical_record_type 2, event_type 1 and the row's id as visit_id. Clinic mode sends 1, 0 and
     * clinic_record_id. hospital_id comes from deviceToken.
     */
    override fun onListClick(position: Int, infoEntityRecord: HospitalMedicalInHospitalPatientInfoBean) {
        val intent = Intent(context, MedicalRecordDetailActivity::class.java)
        intent.putExtra("medical_record_type", if (findViewById<RadioButton>(R.id.rbInHospital_medicalPatient).isChecked) 2 else 1)
        intent.putExtra("hospital_id", UserSession.getInstance().deviceToken)
        intent.putExtra("visit_id", if (findViewById<RadioButton>(R.id.rbInHospital_medicalPatient).isChecked) { infoEntityRecord.id } else { infoEntityRecord.clinic_record_id })
        intent.putExtra("event_type", if (findViewById<RadioButton>(R.id.rbInHospital_medicalPatient).isChecked) 1 else 0)
        // The whole row travels as the patient_info extra. The cast throws ClassCastException
        // unless the bean implements Serializable.
        intent.putExtra("patient_info", infoEntityRecord as Serializable)
        startActivity(intent)
    }

    /**
     * 换了列表的 adapter 后，给新的 adapter 接上条目点击
     */
    private fun setListener() {
        // The click reads the row through the base-class adapter field, so it always uses the
        // adapter that is current when the click happens.
        adapter.registerOnItemClickListener { _, position -> onListClick(position, adapter.getItem2(position)) }
    }

    // Wires the click and dismiss listeners of the in-hospital patient search panel: the mode
    // radio buttons, the status and date checkboxes, the date pickers, the reset and search
    // buttons, and the search history.
    override fun initListener() {
        // The base listeners are registered first. All the handlers below use popup views bound in
        // startRefreshing.
        super.initListener()

        // These two buttons only dispatch. The scope logic lives in selectMyPatients and
        // selectDepartmentPatients.
        rbMy_inHospitalPatient.setOnClickListener {
            selectMyPatients()
        }

        rbDepartment_inHospitalPatient.setOnClickListener {
            selectDepartmentPatients()
        }

        // Before the popup opens, the status section is shown only in inpatient mode. The doctor
        // section is shown only when a department filter is set and the user is a leader, an
        // administrator, or not in "my patients" scope.
        tvSearch_inHospitalPatient.setOnClickListener {
            if (rbInHospital_medicalPatient.isChecked) {
                layoutStatus.visibility = View.VISIBLE
            } else {
                layoutStatus.visibility = View.GONE
            }

            if (filterDepartmentId != null) {
                if (UserSession.getInstance().hsp_roles.contains("院领导")
                    || UserSession.getInstance().hsp_roles.contains("信息管理员")
                ) {
                    layoutDoctor.visibility = View.VISIBLE
                } else if (rbMy_inHospitalPatient.isChecked) {
                    layoutDoctor.visibility = View.GONE
                } else {
                    layoutDoctor.visibility = View.VISIBLE
                }
            } else {
                layoutDoctor.visibility = View.GONE
            }

            // The history is reloaded from preferences each time the popup opens, so a keyword
            // saved by the previous search appears as a tag. megnban_inHospitalPatient is made
            // visible here and hidden again by the dismiss listener below.
            searchPop.showAsDropDown(tvSearch_inHospitalPatient)

            val keyword = PreferenceStore.getPreferences(mContext)["search_keyword", ""] as String
            if (!TextUtils.isEmpty(keyword)) {
                searchHistory = Gson().fromJson(keyword, object : TypeToken<ArrayList<String>>() {}.type)
            }
            tagLayout.setTags(searchHistory)

            megnban_inHospitalPatient.visibility = View.VISIBLE
        }

        searchPop.setOnDismissListener {
            // Runs however the popup closes, including the dismiss calls in onRefresh and
            // selectMyPatients.
            megnban_inHospitalPatient.visibility = View.GONE
        }

        // Each status box and its label force their own box on and the other off. The pair
        // therefore acts like a radio group, and a second tap on the ticked box leaves it ticked.
        cbStatusIn_hospitalPatientSearch.setOnClickListener {
            cbStatusIn_hospitalPatientSearch.isChecked = true
            cbStatusAll_hospitalPatientSearch.isChecked = false
        }
        tvStatusIn_hospitalPatientSearch.setOnClickListener {
            cbStatusIn_hospitalPatientSearch.isChecked = true
            cbStatusAll_hospitalPatientSearch.isChecked = false
        }
        cbStatusAll_hospitalPatientSearch.setOnClickListener {
            cbStatusIn_hospitalPatientSearch.isChecked = false
            cbStatusAll_hospitalPatientSearch.isChecked = true
        }
        tvStatusAll_hospitalPatientSearch.setOnClickListener {
            cbStatusIn_hospitalPatientSearch.isChecked = false
            cbStatusAll_hospitalPatientSearch.isChecked = true
        }
        // The date and no-date boxes pair up the same way, and textView217 is the label that picks
        // no-date.
        cbDate_hospitalPatientSearch.setOnClickListener {
            cbDate_hospitalPatientSearch.isChecked = true
            cbNoDate_hospitalPatientSearch.isChecked = false
        }
        cbNoDate_hospitalPatientSearch.setOnClickListener {
            cbNoDate_hospitalPatientSearch.isChecked = true
            cbDate_hospitalPatientSearch.isChecked = false
        }
        textView217.setOnClickListener {
            cbNoDate_hospitalPatientSearch.isChecked = true
            cbDate_hospitalPatientSearch.isChecked = false
        }
        // Reset clears the keyword box and the doctor ticks, and calls resetSearchConditions with
        // its default argument, so filterDoctorId is cleared only in department scope. It does not
        // reload the list. The cleared conditions apply on the next search.
        tvReset_hospitalPatientSearch.setOnClickListener {
            resetSearchConditions()
            doctorListAdapter?.clearChecked()
            etEnterSearch.text.clear()
        }
        // When the date box is ticked, the labels are copied into both date pairs. Otherwise all
        // four dates become null. setObservable sends only the pair that belongs to the current
        // mode.
        tvSearch_hospitalPatientSearch.setOnClickListener {
            if (cbDate_hospitalPatientSearch.isChecked) {
                startDate = tvStartDate_hospitalPatientSearch.text.toString()
                endDate = tvEndDate_hospitalPatientSearch.text.toString()
                startDateIn = tvStartDate_hospitalPatientSearch.text.toString()
                endDateIn = tvEndDate_hospitalPatientSearch.text.toString()
            } else {
                startDate = null
                endDate = null
                startDateIn = null
                endDateIn = null
            }
            // The keyword is trimmed. An empty result is turned into null further down, after the
            // history has been updated.
            like_name = etEnterSearch.text.trim().toString()

            //搜索关键字
            val size = searchHistory?.size
            // While the history holds fewer than 15 entries, the new keyword goes to the front
            // unless it is already present. Example: ["b", "a"] plus "c" gives ["c", "b", "a"],
            // and searching "a" again leaves it unchanged. At 15 or more entries the last entry is
            // removed instead, and this search's keyword is not added.
            if (size!! < 15) {
                var judge = false
                for (mkeyword in searchHistory!!) {
                    if (mkeyword == like_name) {
                        judge = true
                    }
                }
                if (!judge) {
                    searchHistory?.add(0, like_name!!)
                }
            } else {
                searchHistory?.removeAt(searchHistory!!.size - 1)
            }
            // Saved on every search, so startRefreshing and the popup opener read the same list.
            // Gson writes an empty list as "[]", so the emptiness check passes whenever
            // searchHistory is set.
            val json = Gson().toJson(searchHistory)
            if (!TextUtils.isEmpty(json)) {
                PreferenceStore.getPreferences(mContext).put("search_keyword", json)
            }

            if (TextUtils.isEmpty(like_name)) {
                like_name = null
            }
            // The box is cleared only after the keyword is read. like_name keeps its value until
            // onRefresh(true) or a reset clears it.
            etEnterSearch.text.clear()
            // In "my patients" mode filterDoctorId keeps its previous value instead of coming from the
            // doctor list.
            if (!rbMy_inHospitalPatient.isChecked) {
                filterDoctorId = doctorListAdapter?.getCheckedDoctorId()
            }
            // onRefresh(false) keeps like_name for this request, whereas the plain onRefresh()
            // used elsewhere clears it.
            showLoading()
            onRefresh(false)
        }

        // A RadioButton toggles its checked state before its click listener runs, so
        // resetSearchConditions, loadDepartments and showSelectedFragment already see inpatient
        // mode. The new adapter is set on the base adapter field and on swipe_target before
        // onRefresh, and setListener reattaches row clicks to it.
        rbInHospital_medicalPatient.setOnClickListener {
            showLoading()
            patientAdapter = HospitalPatientAdapter(true, isChaFang)
            adapter = patientAdapter
            swipe_target!!.adapter = patientAdapter
            setListener()
            resetSearchConditions()
            loadDepartments()
            onRefresh()
            showSelectedFragment()
        }

        // When outPatientIsEnable returns false, checking the inpatient button in code does not
        // run its click listener, so nothing is reloaded and the current inpatient list stays.
        // Otherwise this mirrors the inpatient handler with a clinic adapter.
        rbOutPatient_medicalPatient.setOnClickListener {
            if (!outPatientIsEnable()) {
                toast("门诊患者不可用于该功能，请选择住院患者")
                rbInHospital_medicalPatient.isChecked = true
                return@setOnClickListener
            }

            showLoading()
            patientAdapter = HospitalPatientAdapter(false, isChaFang)
            adapter = patientAdapter
            swipe_target!!.adapter = patientAdapter
            setListener()
            resetSearchConditions()
            loadDepartments()
            onRefresh()
            showSelectedFragment()
        }

        // Both date pairs get the text pickDate returns. The search button reads the label again
        // when the date box is ticked.
        tvStartDate_hospitalPatientSearch.setOnClickListener {
            val date = pickDate(tvStartDate_hospitalPatientSearch)
            startDate = date
            startDateIn = date
        }

        tvEndDate_hospitalPatientSearch.setOnClickListener {
            val date = pickDate(tvEndDate_hospitalPatientSearch)
            endDate = date
            endDateIn = date
        }
    }

    /**
     * Called by onRefresh(true) to drop the keyword before a reload.
     */
    private fun clearSearchKeyword() {
        like_name = null
    }

    /**
     * Swaps the visible drawer fragment and the tvText label to match the mode radio. In the
     * condition, && binds tighter than ||, so isAllAccess matters only for the two doctor roles.
     * For any other user nothing changes, and the inpatient fragment shown by loadData stays
     * visible.
     */
    private fun showSelectedFragment() {

        // Inpatient or outpatient doctors (when isAllAccess is "1"), hospital leaders and
        // information administrators may switch between the department lists
        if (isAllAccess == "1" && (UserSession.getInstance().hsp_roles.contains("住院医生") ||
                        UserSession.getInstance().hsp_roles.contains("门诊医生")) ||
                UserSession.getInstance().hsp_roles.contains("院领导") ||
                UserSession.getInstance().hsp_roles.contains("信息管理员")) {
            val isChecked = findViewById<RadioButton>(R.id.rbInHospital_medicalPatient).isChecked
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(if (isChecked) {
                clinicDepartmentFragment
            } else {
                inHospitalDepartmentFragment
            })
                    .show(if (isChecked) {
                        inHospitalDepartmentFragment
                    } else {
                        clinicDepartmentFragment
                    })
                    .commit()
            // The label switches between the inpatient and clinic department-search text, matching
            // the fragment now shown.
            findViewById<TextView>(R.id.tvText).text = if (isChecked) {
                "住院科室查找"
            } else {
                "门诊科室查找"
            }
        }
    }


    /**
     * Handles the "my patients" button. Without hsp_roles, or while departments is still null, it
     * only shows the missing-role toast. With exactly one department it filters by the doctor's
     * inviteCode alone and refreshes. With more it opens the department menu, and if the doctor
     * section is showing, the department button is checked back until an item is chosen.
     */
    @SuppressLint("SetTextI18n")
    private fun selectMyPatients() {
        if (!TextUtils.isEmpty(UserSession.getInstance().hsp_roles) && departments != null) {
            if (departments!!.size == 1) {
                showLoading()
                // filterDepartmentId and filterDoctorId are kept mutually exclusive. "My patients"
                // filters by filterDoctorId only, and "department patients" filters by
                // filterDepartmentId only.
                filterDepartmentId = null
                filterDoctorId = UserSession.getInstance().inviteCode
                // The label uses otherId from UserSession, not department_name.
                findViewById<RadioButton>(R.id.rbMy_inHospitalPatient).text = "我的病人(${UserSession.getInstance().otherId})"
                // Passing false keeps filterDoctorId, which was just set from inviteCode.
                resetSearchConditions(false)
                onRefresh()
            } else {
                if (layoutDoctor.visibility == View.VISIBLE) {
                    findViewById<RadioButton>(R.id.rbDepartment_inHospitalPatient).isChecked = true
                }
                showMenu(findViewById<RadioButton>(R.id.rbMy_inHospitalPatient), false)
            }
            // Closes the search popup in both branches. onRefresh would also close it when it
            // runs.
            searchPop.dismiss()
        } else {
            toast("账号缺少医务角色")
        }
    }

    /**
     * Handles the "department patients" button in the same way as selectMyPatients. With one
     * department it filters by payAccount alone, reloads the doctor grid and refreshes. With more
     * it opens the menu with reset true, and if the doctor section is hidden, the "my patients"
     * button is checked back until an item is chosen.
     */
    @SuppressLint("SetTextI18n")
    private fun selectDepartmentPatients() {
        if (!TextUtils.isEmpty(UserSession.getInstance().hsp_roles) && departments != null) {
            if (departments!!.size == 1) {
                showLoading()
                filterDoctorId = null
                filterDepartmentId = UserSession.getInstance().payAccount
                findViewById<RadioButton>(R.id.rbDepartment_inHospitalPatient).text = "科室病人(${UserSession.getInstance().otherId})"
                // Passing true clears filterDoctorId again, so no doctor ticked in an earlier
                // search carries over.
                resetSearchConditions(true)
                setOtherDataOnInitData()
                onRefresh()
            } else {
                if (layoutDoctor.visibility == View.GONE) {
                    findViewById<RadioButton>(R.id.rbMy_inHospitalPatient).isChecked = true
                }
                showMenu(findViewById<RadioButton>(R.id.rbDepartment_inHospitalPatient), true)
            }
        } else {
            toast("账号缺少医务角色")
        }
    }


    /**
     * A call with no arguments resolves to this override rather than to onRefresh(isLikeName) with
     * its default, because Kotlin prefers the overload that needs no default arguments. Every
     * plain onRefresh() therefore clears like_name.
     */
    override fun onRefresh() {
        onRefresh(true)
    }

    /**
     * Closes the search popup if it is showing, clears the keyword when asked, then calls the base
     * refresh.
     */
    fun onRefresh(isLikeName: Boolean = false) {
        if (searchPop.isShowing) {
            searchPop.dismiss()
        }

        if (isLikeName) {
            clearSearchKeyword()
        }
        super.onRefresh()
    }

    /**
     * Departments of the current mode, filled by loadDepartments and null until its first 200
     * response. Its size decides which menu items showMenu keeps visible.
     */
    var departments: ArrayList<DoctorDepartmentInfoBean>? = null

    /**
     * Shows a menu of up to 20 departments anchored at rb. A chosen item sets department_name and
     * filterDepartmentId from the department at the item's index and resets conditions with reset.
     * In "my patients" scope it sets filterDoctorId from inviteCode and hides the doctor section.
     * In department scope it reloads the doctor grid and shows that section. Either way rb is
     * checked and labelled, and the list refreshes.
     */
    @SuppressLint("SetTextI18n")
    fun showMenu(rb: RadioButton, reset: Boolean) {
        val popup = PopupMenu(context, rb)
        popup.setOnMenuItemClickListener { item ->
            when (item!!.itemId) {
                R.id.doctor_department_1 -> {
                    selectedDepartmentIndex = 0
                }

                R.id.doctor_department_2 -> {
                    selectedDepartmentIndex = 1
                }
                R.id.doctor_department_3 -> {
                    selectedDepartmentIndex = 2
                }
                R.id.doctor_department_4 -> {
                    selectedDepartmentIndex = 3
                }
                R.id.doctor_department_5 -> {
                    selectedDepartmentIndex = 4
                }
                R.id.doctor_department_6 -> {
                    selectedDepartmentIndex = 5
                }
                R.id.doctor_department_7 -> {
                    selectedDepartmentIndex = 6
                }
                R.id.doctor_department_8 -> {
                    selectedDepartmentIndex = 7
                }
                R.id.doctor_department_9 -> {
                    selectedDepartmentIndex = 8
                }
                R.id.doctor_department_10 -> {
                    selectedDepartmentIndex = 9
                }
                R.id.doctor_department_11 -> {
                    selectedDepartmentIndex = 10
                }
                R.id.doctor_department_12 -> {
                    selectedDepartmentIndex = 11
                }
                R.id.doctor_department_13 -> {
                    selectedDepartmentIndex = 12
                }
                R.id.doctor_department_14 -> {
                    selectedDepartmentIndex = 13
                }
                R.id.doctor_department_15 -> {
                    selectedDepartmentIndex = 14
                }
                R.id.doctor_department_16 -> {
                    selectedDepartmentIndex = 15
                }
                R.id.doctor_department_17 -> {
                    selectedDepartmentIndex = 16
                }
                R.id.doctor_department_18 -> {
                    selectedDepartmentIndex = 17
                }
                R.id.doctor_department_19 -> {
                    selectedDepartmentIndex = 18
                }
                R.id.doctor_department_20 -> {
                    selectedDepartmentIndex = 19
                }
            }
            // Example: picking doctor_department_3 reads departments[2]. For lists of up to 20
            // only items below departments.size stay visible, so a shown item's index is in range.
            department_name = departments!![selectedDepartmentIndex].department_name
            filterDepartmentId = departments!![selectedDepartmentIndex].department_id
            resetSearchConditions(reset)
            val radioButton: RadioButton = rb
            // Comparing rb with the view found by id tells which button opened the menu.
            if (radioButton == findViewById<RadioButton>(R.id.rbMy_inHospitalPatient)) {
                // In own-patients mode, filterDoctorId comes from UserSession's inviteCode. The
                // department branch below does not assign filterDoctorId directly.
                filterDoctorId = UserSession.getInstance().inviteCode
                val rbMy: RadioButton = findViewById(R.id.rbMy_inHospitalPatient)
                rbMy.text = "我的病人($department_name)"
                // The doctor section is hidden because in this scope the doctor is fixed to
                // inviteCode.
                layoutDoctor.visibility = View.GONE
            } else {
                setOtherDataOnInitData()
                val rbDepartment: RadioButton =
                    findViewById(R.id.rbDepartment_inHospitalPatient)
                rbDepartment.text = "科室病人($department_name)"
                layoutDoctor.visibility = View.VISIBLE
            }
            // Checking the button in code does not run its click listener, so selectMyPatients or
            // selectDepartmentPatients is not triggered a second time.
            radioButton.isChecked = true
            showLoading()
            onRefresh()
            return@setOnMenuItemClickListener true
        }
        popup.menuInflater.inflate(R.menu.menu_doctor_departments, popup.menu)
        popup.show()
        // For n departments, items 1 to n take the names of departments[0] to departments[n-1],
        // and items n+1 to 20 are hidden. Example: with 3 departments, items 1 to 3 show the three
        // names and 4 to 20 are hidden.
        when (departments!!.size) {
            // With an empty list every item is hidden, so the menu offers nothing to pick and no
            // filter changes.
            0 -> {
                //没有科室
                popup.menu.findItem(R.id.doctor_department_1).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_2).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_3).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_4).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_5).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_6).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_7).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_8).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_9).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_10).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_11).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_12).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_13).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_14).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_15).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_16).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_17).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_18).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_19).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_20).setVisible(false)
            }
            1 -> {
                //有一个科室
                popup.menu.findItem(R.id.doctor_department_1).apply {
                    title = departments!![0].department_name
                }
                popup.menu.findItem(R.id.doctor_department_2).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_3).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_4).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_5).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_6).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_7).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_8).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_9).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_10).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_11).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_12).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_13).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_14).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_15).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_16).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_17).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_18).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_19).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_20).setVisible(false)

            }
            2 -> {
                //有两个科室
                popup.menu.findItem(R.id.doctor_department_1).apply {
                    title = departments!![0].department_name
                }
                popup.menu.findItem(R.id.doctor_department_2).apply {
                    title = departments!![1].department_name
                }
                popup.menu.findItem(R.id.doctor_department_3).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_4).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_5).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_6).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_7).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_8).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_9).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_10).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_11).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_12).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_13).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_14).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_15).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_16).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_17).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_18).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_19).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_20).setVisible(false)

            }
            3 -> {
                //有3个科室
                popup.menu.findItem(R.id.doctor_department_1).apply {
                    title = departments!![0].department_name
                }
                popup.menu.findItem(R.id.doctor_department_2).apply {
                    title = departments!![1].department_name
                }
                popup.menu.findItem(R.id.doctor_department_3).apply {
                    title = departments!![2].department_name
                }
                popup.menu.findItem(R.id.doctor_department_4).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_5).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_6).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_7).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_8).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_9).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_10).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_11).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_12).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_13).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_14).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_15).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_16).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_17).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_18).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_19).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_20).setVisible(false)

            }
            4 -> {
                //有4个科室
                popup.menu.findItem(R.id.doctor_department_1).apply {
                    title = departments!![0].department_name
                }
                popup.menu.findItem(R.id.doctor_department_2).apply {
                    title = departments!![1].department_name
                }
                popup.menu.findItem(R.id.doctor_department_3).apply {
                    title = departments!![2].department_name
                }
                popup.menu.findItem(R.id.doctor_department_4).apply {
                    title = departments!![3].department_name
                }
                popup.menu.findItem(R.id.doctor_department_5).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_6).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_7).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_8).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_9).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_10).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_11).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_12).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_13).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_14).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_15).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_16).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_17).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_18).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_19).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_20).setVisible(false)
            }
            // Items 1 to 5 take departments[0] to departments[4], and items 6 to 20 are hidden.
            5 -> {
                //有5个科室
                popup.menu.findItem(R.id.doctor_department_1).apply {
                    title = departments!![0].department_name
                }
                popup.menu.findItem(R.id.doctor_department_2).apply {
                    title = departments!![1].department_name
                }
                popup.menu.findItem(R.id.doctor_department_3).apply {
                    title = departments!![2].department_name
                }
                popup.menu.findItem(R.id.doctor_department_4).apply {
                    title = departments!![3].department_name
                }
                popup.menu.findItem(R.id.doctor_department_5).apply {
                    title = departments!![4].department_name
                }
                popup.menu.findItem(R.id.doctor_department_6).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_7).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_8).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_9).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_10).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_11).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_12).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_13).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_14).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_15).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_16).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_17).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_18).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_19).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_20).setVisible(false)
            }
            6 -> {
                //有6个科室
                popup.menu.findItem(R.id.doctor_department_1).apply {
                    title = departments!![0].department_name
                }
                popup.menu.findItem(R.id.doctor_department_2).apply {
                    title = departments!![1].department_name
                }
                popup.menu.findItem(R.id.doctor_department_3).apply {
                    title = departments!![2].department_name
                }
                popup.menu.findItem(R.id.doctor_department_4).apply {
                    title = departments!![3].department_name
                }
                popup.menu.findItem(R.id.doctor_department_5).apply {
                    title = departments!![4].department_name
                }
                popup.menu.findItem(R.id.doctor_department_6).apply {
                    title = departments!![5].department_name
                }
                popup.menu.findItem(R.id.doctor_department_7).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_8).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_9).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_10).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_11).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_12).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_13).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_14).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_15).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_16).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_17).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_18).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_19).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_20).setVisible(false)
            }
            7 -> {
                //有7个科室
                popup.menu.findItem(R.id.doctor_department_1).apply {
                    title = departments!![0].department_name
                }
                popup.menu.findItem(R.id.doctor_department_2).apply {
                    title = departments!![1].department_name
                }
                popup.menu.findItem(R.id.doctor_department_3).apply {
                    title = departments!![2].department_name
                }
                popup.menu.findItem(R.id.doctor_department_4).apply {
                    title = departments!![3].department_name
                }
                popup.menu.findItem(R.id.doctor_department_5).apply {
                    title = departments!![4].department_name
                }
                popup.menu.findItem(R.id.doctor_department_6).apply {
                    title = departments!![5].department_name
                }
                popup.menu.findItem(R.id.doctor_department_7).apply {
                    title = departments!![6].department_name
                }
                popup.menu.findItem(R.id.doctor_department_8).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_9).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_10).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_11).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_12).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_13).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_14).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_15).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_16).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_17).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_18).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_19).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_20).setVisible(false)
            }
            8 -> {
                //有8个科室
                popup.menu.findItem(R.id.doctor_department_1).apply {
                    title = departments!![0].department_name
                }
                popup.menu.findItem(R.id.doctor_department_2).apply {
                    title = departments!![1].department_name
                }
                popup.menu.findItem(R.id.doctor_department_3).apply {
                    title = departments!![2].department_name
                }
                popup.menu.findItem(R.id.doctor_department_4).apply {
                    title = departments!![3].department_name
                }
                popup.menu.findItem(R.id.doctor_department_5).apply {
                    title = departments!![4].department_name
                }
                popup.menu.findItem(R.id.doctor_department_6).apply {
                    title = departments!![5].department_name
                }
                popup.menu.findItem(R.id.doctor_department_7).apply {
                    title = departments!![6].department_name
                }
                popup.menu.findItem(R.id.doctor_department_8).apply {
                    title = departments!![7].department_name
                }

                popup.menu.findItem(R.id.doctor_department_9).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_10).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_11).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_12).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_13).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_14).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_15).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_16).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_17).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_18).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_19).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_20).setVisible(false)

            }
            9 -> {
                //有9个科室
                popup.menu.findItem(R.id.doctor_department_1).apply {
                    title = departments!![0].department_name
                }
                popup.menu.findItem(R.id.doctor_department_2).apply {
                    title = departments!![1].department_name
                }
                popup.menu.findItem(R.id.doctor_department_3).apply {
                    title = departments!![2].department_name
                }
                popup.menu.findItem(R.id.doctor_department_4).apply {
                    title = departments!![3].department_name
                }
                popup.menu.findItem(R.id.doctor_department_5).apply {
                    title = departments!![4].department_name
                }
                popup.menu.findItem(R.id.doctor_department_6).apply {
                    title = departments!![5].department_name
                }
                popup.menu.findItem(R.id.doctor_department_7).apply {
                    title = departments!![6].department_name
                }
                popup.menu.findItem(R.id.doctor_department_8).apply {
                    title = departments!![7].department_name
                }
                popup.menu.findItem(R.id.doctor_department_9).apply {
                    title = departments!![8].department_name
                }
                popup.menu.findItem(R.id.doctor_department_10).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_11).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_12).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_13).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_14).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_15).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_16).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_17).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_18).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_19).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_20).setVisible(false)

            }
            // Items 1 to 10 take departments[0] to departments[9], and items 11 to 20 are hidden.
            10 -> {
                //有10个科室
                popup.menu.findItem(R.id.doctor_department_1).apply {
                    title = departments!![0].department_name
                }
                popup.menu.findItem(R.id.doctor_department_2).apply {
                    title = departments!![1].department_name
                }
                popup.menu.findItem(R.id.doctor_department_3).apply {
                    title = departments!![2].department_name
                }
                popup.menu.findItem(R.id.doctor_department_4).apply {
                    title = departments!![3].department_name
                }
                popup.menu.findItem(R.id.doctor_department_5).apply {
                    title = departments!![4].department_name
                }
                popup.menu.findItem(R.id.doctor_department_6).apply {
                    title = departments!![5].department_name
                }
                popup.menu.findItem(R.id.doctor_department_7).apply {
                    title = departments!![6].department_name
                }
                popup.menu.findItem(R.id.doctor_department_8).apply {
                    title = departments!![7].department_name
                }
                popup.menu.findItem(R.id.doctor_department_9).apply {
                    title = departments!![8].department_name
                }
                popup.menu.findItem(R.id.doctor_department_10).apply {
                    title = departments!![9].department_name
                }
                popup.menu.findItem(R.id.doctor_department_11).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_12).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_13).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_14).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_15).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_16).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_17).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_18).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_19).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_20).setVisible(false)
            }
            11 -> {
                //有11个科室
                popup.menu.findItem(R.id.doctor_department_1).apply {
                    title = departments!![0].department_name
                }
                popup.menu.findItem(R.id.doctor_department_2).apply {
                    title = departments!![1].department_name
                }
                popup.menu.findItem(R.id.doctor_department_3).apply {
                    title = departments!![2].department_name
                }
                popup.menu.findItem(R.id.doctor_department_4).apply {
                    title = departments!![3].department_name
                }
                popup.menu.findItem(R.id.doctor_department_5).apply {
                    title = departments!![4].department_name
                }
                popup.menu.findItem(R.id.doctor_department_6).apply {
                    title = departments!![5].department_name
                }
                popup.menu.findItem(R.id.doctor_department_7).apply {
                    title = departments!![6].department_name
                }
                popup.menu.findItem(R.id.doctor_department_8).apply {
                    title = departments!![7].department_name
                }
                popup.menu.findItem(R.id.doctor_department_9).apply {
                    title = departments!![8].department_name
                }
                popup.menu.findItem(R.id.doctor_department_10).apply {
                    title = departments!![9].department_name
                }
                popup.menu.findItem(R.id.doctor_department_11).apply {
                    title = departments!![10].department_name
                }
                popup.menu.findItem(R.id.doctor_department_12).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_13).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_14).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_15).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_16).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_17).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_18).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_19).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_20).setVisible(false)
            }
            12 -> {
                //有12个科室
                popup.menu.findItem(R.id.doctor_department_1).apply {
                    title = departments!![0].department_name
                }
                popup.menu.findItem(R.id.doctor_department_2).apply {
                    title = departments!![1].department_name
                }
                popup.menu.findItem(R.id.doctor_department_3).apply {
                    title = departments!![2].department_name
                }
                popup.menu.findItem(R.id.doctor_department_4).apply {
                    title = departments!![3].department_name
                }
                popup.menu.findItem(R.id.doctor_department_5).apply {
                    title = departments!![4].department_name
                }
                popup.menu.findItem(R.id.doctor_department_6).apply {
                    title = departments!![5].department_name
                }
                popup.menu.findItem(R.id.doctor_department_7).apply {
                    title = departments!![6].department_name
                }
                popup.menu.findItem(R.id.doctor_department_8).apply {
                    title = departments!![7].department_name
                }
                popup.menu.findItem(R.id.doctor_department_9).apply {
                    title = departments!![8].department_name
                }
                popup.menu.findItem(R.id.doctor_department_10).apply {
                    title = departments!![9].department_name
                }
                popup.menu.findItem(R.id.doctor_department_11).apply {
                    title = departments!![10].department_name
                }
                popup.menu.findItem(R.id.doctor_department_12).apply {
                    title = departments!![11].department_name
                }
                popup.menu.findItem(R.id.doctor_department_13).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_14).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_15).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_16).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_17).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_18).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_19).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_20).setVisible(false)
            }
            13 -> {
                //有13个科室
                popup.menu.findItem(R.id.doctor_department_1).apply {
                    title = departments!![0].department_name
                }
                popup.menu.findItem(R.id.doctor_department_2).apply {
                    title = departments!![1].department_name
                }
                popup.menu.findItem(R.id.doctor_department_3).apply {
                    title = departments!![2].department_name
                }
                popup.menu.findItem(R.id.doctor_department_4).apply {
                    title = departments!![3].department_name
                }
                popup.menu.findItem(R.id.doctor_department_5).apply {
                    title = departments!![4].department_name
                }
                popup.menu.findItem(R.id.doctor_department_6).apply {
                    title = departments!![5].department_name
                }
                popup.menu.findItem(R.id.doctor_department_7).apply {
                    title = departments!![6].department_name
                }
                popup.menu.findItem(R.id.doctor_department_8).apply {
                    title = departments!![7].department_name
                }
                popup.menu.findItem(R.id.doctor_department_9).apply {
                    title = departments!![8].department_name
                }
                popup.menu.findItem(R.id.doctor_department_10).apply {
                    title = departments!![9].department_name
                }
                popup.menu.findItem(R.id.doctor_department_11).apply {
                    title = departments!![10].department_name
                }
                popup.menu.findItem(R.id.doctor_department_12).apply {
                    title = departments!![11].department_name
                }
                popup.menu.findItem(R.id.doctor_department_13).apply {
                    title = departments!![12].department_name
                }
                popup.menu.findItem(R.id.doctor_department_14).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_15).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_16).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_17).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_18).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_19).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_20).setVisible(false)
            }
            14 -> {
                //有14个科室
                popup.menu.findItem(R.id.doctor_department_1).apply {
                    title = departments!![0].department_name
                }
                popup.menu.findItem(R.id.doctor_department_2).apply {
                    title = departments!![1].department_name
                }
                popup.menu.findItem(R.id.doctor_department_3).apply {
                    title = departments!![2].department_name
                }
                popup.menu.findItem(R.id.doctor_department_4).apply {
                    title = departments!![3].department_name
                }
                popup.menu.findItem(R.id.doctor_department_5).apply {
                    title = departments!![4].department_name
                }
                popup.menu.findItem(R.id.doctor_department_6).apply {
                    title = departments!![5].department_name
                }
                popup.menu.findItem(R.id.doctor_department_7).apply {
                    title = departments!![6].department_name
                }
                popup.menu.findItem(R.id.doctor_department_8).apply {
                    title = departments!![7].department_name
                }
                popup.menu.findItem(R.id.doctor_department_9).apply {
                    title = departments!![8].department_name
                }
                popup.menu.findItem(R.id.doctor_department_10).apply {
                    title = departments!![9].department_name
                }
                popup.menu.findItem(R.id.doctor_department_11).apply {
                    title = departments!![10].department_name
                }
                popup.menu.findItem(R.id.doctor_department_12).apply {
                    title = departments!![11].department_name
                }
                popup.menu.findItem(R.id.doctor_department_13).apply {
                    title = departments!![12].department_name
                }
                popup.menu.findItem(R.id.doctor_department_14).apply {
                    title = departments!![13].department_name
                }
                popup.menu.findItem(R.id.doctor_department_15).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_16).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_17).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_18).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_19).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_20).setVisible(false)
            }
            // Items 1 to 15 take departments[0] to departments[14], and items 16 to 20 are hidden.
            15 -> {
                //有15个科室
                popup.menu.findItem(R.id.doctor_department_1).apply {
                    title = departments!![0].department_name
                }
                popup.menu.findItem(R.id.doctor_department_2).apply {
                    title = departments!![1].department_name
                }
                popup.menu.findItem(R.id.doctor_department_3).apply {
                    title = departments!![2].department_name
                }
                popup.menu.findItem(R.id.doctor_department_4).apply {
                    title = departments!![3].department_name
                }
                popup.menu.findItem(R.id.doctor_department_5).apply {
                    title = departments!![4].department_name
                }
                popup.menu.findItem(R.id.doctor_department_6).apply {
                    title = departments!![5].department_name
                }
                popup.menu.findItem(R.id.doctor_department_7).apply {
                    title = departments!![6].department_name
                }
                popup.menu.findItem(R.id.doctor_department_8).apply {
                    title = departments!![7].department_name
                }
                popup.menu.findItem(R.id.doctor_department_9).apply {
                    title = departments!![8].department_name
                }
                popup.menu.findItem(R.id.doctor_department_10).apply {
                    title = departments!![9].department_name
                }
                popup.menu.findItem(R.id.doctor_department_11).apply {
                    title = departments!![10].department_name
                }
                popup.menu.findItem(R.id.doctor_department_12).apply {
                    title = departments!![11].department_name
                }
                popup.menu.findItem(R.id.doctor_department_13).apply {
                    title = departments!![12].department_name
                }
                popup.menu.findItem(R.id.doctor_department_14).apply {
                    title = departments!![13].department_name
                }
                popup.menu.findItem(R.id.doctor_department_15).apply {
                    title = departments!![14].department_name
                }
                popup.menu.findItem(R.id.doctor_department_16).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_17).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_18).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_19).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_20).setVisible(false)
            }
            16 -> {
                //有16个科室
                popup.menu.findItem(R.id.doctor_department_1).apply {
                    title = departments!![0].department_name
                }
                popup.menu.findItem(R.id.doctor_department_2).apply {
                    title = departments!![1].department_name
                }
                popup.menu.findItem(R.id.doctor_department_3).apply {
                    title = departments!![2].department_name
                }
                popup.menu.findItem(R.id.doctor_department_4).apply {
                    title = departments!![3].department_name
                }
                popup.menu.findItem(R.id.doctor_department_5).apply {
                    title = departments!![4].department_name
                }
                popup.menu.findItem(R.id.doctor_department_6).apply {
                    title = departments!![5].department_name
                }
                popup.menu.findItem(R.id.doctor_department_7).apply {
                    title = departments!![6].department_name
                }
                popup.menu.findItem(R.id.doctor_department_8).apply {
                    title = departments!![7].department_name
                }
                popup.menu.findItem(R.id.doctor_department_9).apply {
                    title = departments!![8].department_name
                }
                popup.menu.findItem(R.id.doctor_department_10).apply {
                    title = departments!![9].department_name
                }
                popup.menu.findItem(R.id.doctor_department_11).apply {
                    title = departments!![10].department_name
                }
                popup.menu.findItem(R.id.doctor_department_12).apply {
                    title = departments!![11].department_name
                }
                popup.menu.findItem(R.id.doctor_department_13).apply {
                    title = departments!![12].department_name
                }
                popup.menu.findItem(R.id.doctor_department_14).apply {
                    title = departments!![13].department_name
                }
                popup.menu.findItem(R.id.doctor_department_15).apply {
                    title = departments!![14].department_name
                }
                popup.menu.findItem(R.id.doctor_department_16).apply {
                    title = departments!![15].department_name
                }
                popup.menu.findItem(R.id.doctor_department_17).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_18).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_19).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_20).setVisible(false)
            }
            17 -> {
                //有17个科室
                popup.menu.findItem(R.id.doctor_department_1).apply {
                    title = departments!![0].department_name
                }
                popup.menu.findItem(R.id.doctor_department_2).apply {
                    title = departments!![1].department_name
                }
                popup.menu.findItem(R.id.doctor_department_3).apply {
                    title = departments!![2].department_name
                }
                popup.menu.findItem(R.id.doctor_department_4).apply {
                    title = departments!![3].department_name
                }
                popup.menu.findItem(R.id.doctor_department_5).apply {
                    title = departments!![4].department_name
                }
                popup.menu.findItem(R.id.doctor_department_6).apply {
                    title = departments!![5].department_name
                }
                popup.menu.findItem(R.id.doctor_department_7).apply {
                    title = departments!![6].department_name
                }
                popup.menu.findItem(R.id.doctor_department_8).apply {
                    title = departments!![7].department_name
                }
                popup.menu.findItem(R.id.doctor_department_9).apply {
                    title = departments!![8].department_name
                }
                popup.menu.findItem(R.id.doctor_department_10).apply {
                    title = departments!![9].department_name
                }
                popup.menu.findItem(R.id.doctor_department_11).apply {
                    title = departments!![10].department_name
                }
                popup.menu.findItem(R.id.doctor_department_12).apply {
                    title = departments!![11].department_name
                }
                popup.menu.findItem(R.id.doctor_department_13).apply {
                    title = departments!![12].department_name
                }
                popup.menu.findItem(R.id.doctor_department_14).apply {
                    title = departments!![13].department_name
                }
                popup.menu.findItem(R.id.doctor_department_15).apply {
                    title = departments!![14].department_name
                }
                popup.menu.findItem(R.id.doctor_department_16).apply {
                    title = departments!![15].department_name
                }
                popup.menu.findItem(R.id.doctor_department_17).apply {
                    title = departments!![16].department_name
                }
                popup.menu.findItem(R.id.doctor_department_18).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_19).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_20).setVisible(false)
            }
            18 -> {
                //有18个科室
                popup.menu.findItem(R.id.doctor_department_1).apply {
                    title = departments!![0].department_name
                }
                popup.menu.findItem(R.id.doctor_department_2).apply {
                    title = departments!![1].department_name
                }
                popup.menu.findItem(R.id.doctor_department_3).apply {
                    title = departments!![2].department_name
                }
                popup.menu.findItem(R.id.doctor_department_4).apply {
                    title = departments!![3].department_name
                }
                popup.menu.findItem(R.id.doctor_department_5).apply {
                    title = departments!![4].department_name
                }
                popup.menu.findItem(R.id.doctor_department_6).apply {
                    title = departments!![5].department_name
                }
                popup.menu.findItem(R.id.doctor_department_7).apply {
                    title = departments!![6].department_name
                }
                popup.menu.findItem(R.id.doctor_department_8).apply {
                    title = departments!![7].department_name
                }
                popup.menu.findItem(R.id.doctor_department_9).apply {
                    title = departments!![8].department_name
                }
                popup.menu.findItem(R.id.doctor_department_10).apply {
                    title = departments!![9].department_name
                }
                popup.menu.findItem(R.id.doctor_department_11).apply {
                    title = departments!![10].department_name
                }
                popup.menu.findItem(R.id.doctor_department_12).apply {
                    title = departments!![11].department_name
                }
                popup.menu.findItem(R.id.doctor_department_13).apply {
                    title = departments!![12].department_name
                }
                popup.menu.findItem(R.id.doctor_department_14).apply {
                    title = departments!![13].department_name
                }
                popup.menu.findItem(R.id.doctor_department_15).apply {
                    title = departments!![14].department_name
                }
                popup.menu.findItem(R.id.doctor_department_16).apply {
                    title = departments!![15].department_name
                }
                popup.menu.findItem(R.id.doctor_department_17).apply {
                    title = departments!![16].department_name
                }
                popup.menu.findItem(R.id.doctor_department_18).apply {
                    title = departments!![17].department_name
                }

                popup.menu.findItem(R.id.doctor_department_19).setVisible(false)
                popup.menu.findItem(R.id.doctor_department_20).setVisible(false)
            }
            19 -> {
                //有19个科室
                popup.menu.findItem(R.id.doctor_department_1).apply {
                    title = departments!![0].department_name
                }
                popup.menu.findItem(R.id.doctor_department_2).apply {
                    title = departments!![1].department_name
                }
                popup.menu.findItem(R.id.doctor_department_3).apply {
                    title = departments!![2].department_name
                }
                popup.menu.findItem(R.id.doctor_department_4).apply {
                    title = departments!![3].department_name
                }
                popup.menu.findItem(R.id.doctor_department_5).apply {
                    title = departments!![4].department_name
                }
                popup.menu.findItem(R.id.doctor_department_6).apply {
                    title = departments!![5].department_name
                }
                popup.menu.findItem(R.id.doctor_department_7).apply {
                    title = departments!![6].department_name
                }
                popup.menu.findItem(R.id.doctor_department_8).apply {
                    title = departments!![7].department_name
                }
                popup.menu.findItem(R.id.doctor_department_9).apply {
                    title = departments!![8].department_name
                }
                popup.menu.findItem(R.id.doctor_department_10).apply {
                    title = departments!![9].department_name
                }
                popup.menu.findItem(R.id.doctor_department_11).apply {
                    title = departments!![10].department_name
                }
                popup.menu.findItem(R.id.doctor_department_12).apply {
                    title = departments!![11].department_name
                }
                popup.menu.findItem(R.id.doctor_department_13).apply {
                    title = departments!![12].department_name
                }
                popup.menu.findItem(R.id.doctor_department_14).apply {
                    title = departments!![13].department_name
                }
                popup.menu.findItem(R.id.doctor_department_15).apply {
                    title = departments!![14].department_name
                }
                popup.menu.findItem(R.id.doctor_department_16).apply {
                    title = departments!![15].department_name
                }
                popup.menu.findItem(R.id.doctor_department_17).apply {
                    title = departments!![16].department_name
                }
                popup.menu.findItem(R.id.doctor_department_18).apply {
                    title = departments!![17].department_name
                }
                popup.menu.findItem(R.id.doctor_department_19).apply {
                    title = departments!![18].department_name
                }
                popup.menu.findItem(R.id.doctor_department_20).setVisible(false)
            }
            // The menu has 20 items, so this case titles every one of them and hides none.
            20 -> {
                //有20个科室
                popup.menu.findItem(R.id.doctor_department_1).apply {
                    title = departments!![0].department_name
                }
                popup.menu.findItem(R.id.doctor_department_2).apply {
                    title = departments!![1].department_name
                }
                popup.menu.findItem(R.id.doctor_department_3).apply {
                    title = departments!![2].department_name
                }
                popup.menu.findItem(R.id.doctor_department_4).apply {
                    title = departments!![3].department_name
                }
                popup.menu.findItem(R.id.doctor_department_5).apply {
                    title = departments!![4].department_name
                }
                popup.menu.findItem(R.id.doctor_department_6).apply {
                    title = departments!![5].department_name
                }
                popup.menu.findItem(R.id.doctor_department_7).apply {
                    title = departments!![6].department_name
                }
                popup.menu.findItem(R.id.doctor_department_8).apply {
                    title = departments!![7].department_name
                }
                popup.menu.findItem(R.id.doctor_department_9).apply {
                    title = departments!![8].department_name
                }
                popup.menu.findItem(R.id.doctor_department_10).apply {
                    title = departments!![9].department_name
                }
                popup.menu.findItem(R.id.doctor_department_11).apply {
                    title = departments!![10].department_name
                }
                popup.menu.findItem(R.id.doctor_department_12).apply {
                    title = departments!![11].department_name
                }
                popup.menu.findItem(R.id.doctor_department_13).apply {
                    title = departments!![12].department_name
                }
                popup.menu.findItem(R.id.doctor_department_14).apply {
                    title = departments!![13].department_name
                }
                popup.menu.findItem(R.id.doctor_department_15).apply {
                    title = departments!![14].department_name
                }
                popup.menu.findItem(R.id.doctor_department_16).apply {
                    title = departments!![15].department_name
                }
                popup.menu.findItem(R.id.doctor_department_17).apply {
                    title = departments!![16].department_name
                }
                popup.menu.findItem(R.id.doctor_department_18).apply {
                    title = departments!![17].department_name
                }
                popup.menu.findItem(R.id.doctor_department_19).apply {
                    title = departments!![18].department_name
                }
                popup.menu.findItem(R.id.doctor_department_20).apply {
                    title = departments!![19].department_name
                }
            }
        }
    }

    /**
     * Index into departments set by the last menu click. It keeps its value between menu openings.
     */
    private var selectedDepartmentIndex: Int = 0

    /**
     * Back first closes the department drawer if llDrawer_inHospitalPatient is open, and only
     * otherwise leaves the screen through the default handling.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawerLayout_inHospitalPatient).isDrawerOpen(
                findViewById<LinearLayout>(R.id.llDrawer_inHospitalPatient))) {
            findViewById<DrawerLayout>(R.id.drawerLayout_inHospitalPatient).closeDrawer(GravityCompat.END)
        } else {
            super.onBackPressed()

        }
    }


    /**
     * Layout resource of this screen. The synthetic accessors imported for
     * activity_base_in_hospital_patient_list, such as swipe_target and rbMy_inHospitalPatient,
     * refer to views in it.
     */
    override fun setLayout(): Int {
        return R.layout.activity_base_in_hospital_patient_list

    }
    /**
     * Subclasses can return false to block clinic mode. The clinic button then shows a toast and
     * checks the inpatient button again.
     */
    open fun outPatientIsEnable(): Boolean {
        return true
    }

}

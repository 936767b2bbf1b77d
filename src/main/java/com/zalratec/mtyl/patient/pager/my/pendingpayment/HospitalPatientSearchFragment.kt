/*
 * Shows a paged list of in-hospital patients that the user can tick and return to the calling
 * activity, with a popup filter for keyword and date range. initPopupView builds the popup and
 * loads its keyword history, and initData wires the list and popup controls. The popup's Search
 * button writes keyword, startDate and endDate, then applySearch calls onRefresh so that
 * createRequest reads those fields for the next load. Keyword history is kept as a JSON string
 * list under the "search_keyword" preference and shown as tags. The Submit button in onViewReady
 * puts either every loaded row or only the ticked rows into the result under "list" and finishes
 * the activity.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.lujun.androidtagview.TagContainerLayout
import co.lujun.androidtagview.TagView
import com.google.gson.Gson
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseListFragment
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.PreferenceStore
import com.zalratec.mtyl.doctor.bean.DoctorDepartmentInfoBean
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean
import com.zalratec.mtyl.patient.adapter.InHospitalPatientAdapter
import com.zalratec.publicutils.DateUtils2
import io.reactivex.Observable
import java.io.Serializable
import java.util.Calendar

class HospitalPatientSearchFragment : BaseListFragment<HospitalMedicalInHospitalPatientInfoBean>() {
    /**
     * Maps a view id to the view found in the fragment's layout; findViewCached creates it on
     * first use and onDestroyView empties it.
     */
    private var viewCache: HashMap<Int, View?>? = null
    override val title: String
        get() = ""

    /**
     * Created once in initPopupView and reused each time the filter popup is opened.
     */
    lateinit var searchPop: PopupWindow
    lateinit var popView: View
    lateinit var layoutDate: View
    lateinit var layoutStatus: View
    lateinit var layoutDoctor: View
    lateinit var cbStatusIn_hospitalPatientSearch: CheckBox
    lateinit var tvStatusIn_hospitalPatientSearch: TextView
    lateinit var cbStatusAll_hospitalPatientSearch: CheckBox
    lateinit var tvStatusAll_hospitalPatientSearch: TextView
    lateinit var cbDate_hospitalPatientSearch: CheckBox
    lateinit var cbNoDate_hospitalPatientSearch: CheckBox
    lateinit var textView217: TextView
    lateinit var tvStartDate_hospitalPatientSearch: TextView
    lateinit var tvEndDate_hospitalPatientSearch: TextView
    lateinit var rvDoctorList_hospitalPatientSearch: RecyclerView
    lateinit var etEnterSearch: EditText
    lateinit var tvReset_hospitalPatientSearch: TextView
    lateinit var tvSearch_hospitalPatientSearch: TextView
    lateinit var tagLayout: TagContainerLayout
    /**
     * Recent search keywords, newest first. The list is replaced from preferences whenever the
     * popup is built or opened, and the same list is handed to tagLayout.
     */
    private var tagList = ArrayList<String>()
    /**
     * Filter values that createRequest passes as-is to getInHospitalPatientList, including when
     * they are null.
     */
    var keyword: String? = null
    var departments: ArrayList<DoctorDepartmentInfoBean>? = null
    var startDate: String? = null
    var endDate: String? = null
    /**
     * These session fields are read once, when the fragment is constructed, so later changes to
     * UserSession do not reach the request.
     */
    var userId: String? = UserSession.getInstance().otherId
    var hospitalCode: String? = UserSession.getInstance().inviteCode
    var deptCode: String? = UserSession.getInstance().deviceToken
    /**
     * Hold the dates last confirmed through the pickers or the Search button; Search sets them to
     * null when the no-date option is chosen.
     */
    var defaultStartDate = DateUtils2.formatNow("yyyy-MM-dd")
    var defaultEndDate = DateUtils2.formatNow("yyyy-MM-dd")
    var roleCode: String? = UserSession.getInstance().payAccount

    /**
     * Stores the three filters and then calls onRefresh, so the next createRequest call picks them
     * up.
     */
    fun applySearch(keyword: String?, startDate: String?, endDate: String?) {
        this.startDate = startDate
        this.keyword = keyword
        this.endDate = endDate
        onRefresh()
    }

    override fun createRequest(): Observable<ResponseDataBaseBean<ArrayList<HospitalMedicalInHospitalPatientInfoBean>>> {
        // Paging is by offset: page times 10 rows are skipped and 10 rows are asked for, so page 2
        // requests 10 rows starting at offset 20.
        return RetrofitManager.getInstance().apiService.getInHospitalPatientList(null, deptCode, hospitalCode, roleCode, keyword, startDate, endDate, page * 10, 10)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    companion object {

        fun newInstance(): HospitalPatientSearchFragment {
            return HospitalPatientSearchFragment()
        }
    }

    override fun requestRuntimePermissions() {
        super.requestRuntimePermissions()
        // Every lateinit popup view is assigned in initPopupView, and initData's handlers
        // dereference those views, so those handlers depend on this having run first.
        initPopupView()
    }

    private fun initPopupView() {
        popView = View.inflate(mContext, R.layout.layout_hospital_patient_search, null)
        tagLayout = popView.findViewById(R.id.taglayout)
        cbDate_hospitalPatientSearch = popView.findViewById(R.id.cbDate_hospitalPatientSearch)
        cbNoDate_hospitalPatientSearch = popView.findViewById(R.id.cbNoDate_hospitalPatientSearch)
        textView217 = popView.findViewById(R.id.textView217)
        tvStartDate_hospitalPatientSearch = popView.findViewById(R.id.tvStartDate_hospitalPatientSearch)
        tvEndDate_hospitalPatientSearch = popView.findViewById(R.id.tvEndDate_hospitalPatientSearch)
        rvDoctorList_hospitalPatientSearch = popView.findViewById(R.id.rvDoctorList_hospitalPatientSearch)
        etEnterSearch = popView.findViewById(R.id.etEnterSearch_hospitalPatientSearch)
        tvReset_hospitalPatientSearch = popView.findViewById(R.id.tvReset_hospitalPatientSearch)
        tvSearch_hospitalPatientSearch = popView.findViewById(R.id.tvSearch_hospitalPatientSearch)
        layoutDate = popView.findViewById(R.id.layoutDate_hospitalPatientSearch)
        layoutStatus = popView.findViewById(R.id.layoutStatus_hospitalPatientSearch)
        layoutDoctor = popView.findViewById(R.id.layoutDoctor_hospitalPatientSearch)
        cbStatusIn_hospitalPatientSearch = popView.findViewById(R.id.cbStatusIn_hospitalPatientSearch)
        cbStatusAll_hospitalPatientSearch = popView.findViewById(R.id.cbStatusAll_hospitalPatientSearch)
        tvStatusAll_hospitalPatientSearch = popView.findViewById(R.id.tvStatusAll_hospitalPatientSearch)
        tvStatusIn_hospitalPatientSearch = popView.findViewById(R.id.tvStatusIn_hospitalPatientSearch)

        // The popup is made focusable and outside-touchable so that its EditText can take input
        // and a touch outside closes it. Closing fires the dismiss listener, which restores full
        // window alpha.
        searchPop = PopupWindow(
                popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false)
        searchPop.isOutsideTouchable = true
        searchPop.isFocusable = true
        searchPop.setOnDismissListener {
            setWindowAlpha(1.0f)
        }
        tvStartDate_hospitalPatientSearch.text = DateUtils2.formatNow("yyyy-MM-dd")
        tvEndDate_hospitalPatientSearch.text = DateUtils2.formatNow("yyyy-MM-dd")
        // set tag layout
        val keywordBean = PreferenceStore.getPreferences(mContext).getString("search_keyword", "") as String
        if (!TextUtils.isEmpty(keywordBean)) {
            tagList = Gson().fromJson(keywordBean, KeywordListToken().type)
        }
        tagLayout.tags = tagList
        tagLayout.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagClick(position: Int, text: String) {
                // Tapping a tag only copies its text into the search box; the search itself runs
                // when the Search button is pressed.
                val item = tagLayout.getTagView(position)
                item.setIsViewSelectable(true)
                etEnterSearch.setText(text)
                item.isViewSelected
            }

            override fun onTagCrossClick(position: Int) {
            }

            override fun onTagLongClick(position: Int, text: String) {
            }

            override fun onSelectedTagDrag(position: Int, text: String) {
            }
        })
    }

    override fun <D> createAdapter(): BaseRecyclerAdapter<D> {
        // The cast bridges the base class's generic D to the adapter built for
        // HospitalMedicalInHospitalPatientInfoBean rows.
        return InHospitalPatientAdapter(this) as BaseRecyclerAdapter<D>
    }

    fun setSelectAllChecked(isChecked: Boolean) {
        val cbSelectAllPatient = findViewCached(R.id.cbSelectAll_Patient) as CheckBox
        // Setting isChecked does not run the box's click listener, so the rows' isCheck flags are
        // left as they are.
        cbSelectAllPatient.isChecked = isChecked
    }

    override fun onRequestFinished() {
        // Submit is shown once a load returns rows; nothing here hides it again.
        if (!adapter!!.dataList.isEmpty()) {
            (findViewCached(R.id.submit) as TextView).visibility = View.VISIBLE
        }
        adapter?.dataList?.size!!
    }

    override fun initData() {
        super.initData()

        (findViewCached(R.id.cbSelectAll_Patient) as CheckBox).setOnClickListener {
            // The CheckBox has already toggled itself when its click listener runs, so isChecked
            // is the new state, which is copied to every loaded row.
            val selectAll = (findViewCached(R.id.cbSelectAll_Patient) as CheckBox).isChecked
            adapter!!.dataList.forEach {
                (it as HospitalMedicalInHospitalPatientInfoBean).isCheck = selectAll
            }
            adapter!!.notifyDataSetChanged()
        }

        (findViewCached(R.id.tvSelectAll_OutpatientPaymentNoFragment) as TextView).setOnClickListener {
            (findViewCached(R.id.cbSelectAll_Patient) as CheckBox).isChecked = !(findViewCached(R.id.cbSelectAll_Patient) as CheckBox).isChecked
            // The label flips the box by hand, because setting isChecked does not fire the box's
            // own click listener. It then applies the new state to every row.
            val selectAll = (findViewCached(R.id.cbSelectAll_Patient) as CheckBox).isChecked
            adapter!!.dataList.forEach {
                it.isCheck = selectAll
            }
            adapter!!.notifyDataSetChanged()
        }

        (findViewCached(R.id.tvSearch_inHospitalPatient) as TextView).setOnClickListener {
            // When the popup opens from this button, the status section is shown and the doctor
            // section is hidden.
            layoutStatus.visibility = View.VISIBLE
            layoutDoctor.visibility = View.GONE
            setWindowAlpha(0.5f)
            // Dims the activity window to half alpha while the popup hangs below the button.
            searchPop.showAsDropDown(findViewCached(R.id.tvSearch_inHospitalPatient) as TextView)
            // set tag layout
            val keywordBean = PreferenceStore.getPreferences(mContext).getString("search_keyword", "") as String
            if (!TextUtils.isEmpty(keywordBean)) {
                // History is read again on every opening, so keywords saved by the previous search
                // appear.
                tagList = Gson().fromJson(keywordBean, KeywordHistoryToken().type)
            }
            tagLayout.tags = tagList
        }

        tvStartDate_hospitalPatientSearch.setOnClickListener {
            defaultStartDate = showDatePicker(tvStartDate_hospitalPatientSearch)
            startDate = defaultStartDate
        }

        tvEndDate_hospitalPatientSearch.setOnClickListener {
            defaultEndDate = showDatePicker(tvEndDate_hospitalPatientSearch)
            endDate = defaultEndDate
        }

        // Each status checkbox and its label keep the In/All pair mutually exclusive. Clicking a
        // box that is already checked leaves it checked, because the handler sets it back to true
        // after the toggle.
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

        // The date and no-date options follow the same exclusive-pair rule; textView217 acts as a
        // label for the no-date option.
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

        tvReset_hospitalPatientSearch.setOnClickListener {
            // Reset applies the defaults for whichever radio button is checked on the main screen,
            // then empties the search box.
            updateStatusChecks()
            etEnterSearch.text.clear()
        }

        tvSearch_hospitalPatientSearch.setOnClickListener {
            // With the date option on, the range comes from the two TextViews, which the picker
            // callback fills. Without it, all four date fields become null, so the request carries
            // no dates.
            if (cbDate_hospitalPatientSearch.isChecked) {
                defaultStartDate = tvStartDate_hospitalPatientSearch.text.toString()
                defaultEndDate = tvEndDate_hospitalPatientSearch.text.toString()
                startDate = tvStartDate_hospitalPatientSearch.text.toString()
                endDate = tvEndDate_hospitalPatientSearch.text.toString()
            } else {
                defaultStartDate = null
                defaultEndDate = null
                startDate = null
                endDate = null
            }
            // Editable.trim() returns a CharSequence, which is turned back into a String here.
            keyword = (etEnterSearch.text as Editable).trim().toString()
            // save keyword
            var hasSame = false
            // Below 15 entries, a new keyword goes to the front unless an equal one is already
            // stored. At 15 or more, the last entry is removed and the new keyword is not added on
            // this search.
            if (tagList.size < 15) {
                tagList.forEach { word ->
                    if (word == keyword)
                        hasSame = true
                }
                if (!hasSame)
                    tagList.add(0, keyword!!)
            } else {
                tagList.removeAt(tagList.size - 1)
            }
            // The whole list is rewritten to the preference after each search.
            val json = Gson().toJson(tagList)
            if (!TextUtils.isEmpty(json))
                PreferenceStore.getPreferences(mContext).putString("search_keyword", json)


            if (TextUtils.isEmpty(keyword))
                keyword = null
            etEnterSearch.text.clear()
            // dismissPopup(false) keeps the keyword, closes the popup and calls applySearch, which
            // starts the reload.
            showLoading()
            dismissPopup(false)

        }

    }

    /**
     * Changes the alpha of the whole activity window; both steps do nothing when the fragment has
     * no activity.
     */
    fun setWindowAlpha(alpha: Float) {
        val params = activity?.window?.attributes
        params?.alpha = alpha
        activity?.window?.attributes = params
    }


    fun dismissPopup(clearKeyword: Boolean = false) {
        // Dismissing first runs the popup's dismiss listener, which restores alpha, before the
        // filters are applied; with clearKeyword true, the keyword is dropped from this search.
        if (searchPop.isShowing)
            searchPop.dismiss()
        if (clearKeyword)
            this.clearKeyword()
        applySearch(keyword, startDate, endDate)
    }

    private fun clearKeyword() {
        keyword = null
    }

    /**
     * Resets the popup to the defaults for the current main-screen mode, which is read from the
     * checked radio buttons.
     */
    private fun updateStatusChecks(isInDepartment: Boolean = (findViewCached(R.id.rbDepartment_inHospitalPatient) as RadioButton).isChecked) {
        val isInHospital = (findViewCached(R.id.rbInHospital_medicalPatient) as RadioButton).isChecked
        // In-hospital mode turns off the date filter, sets the date labels back to today and
        // clears keyword and dates. Status defaults to All when hsp_roles contains either of the
        // two listed role names, and to In otherwise.
        if (isInHospital) {
            cbDate_hospitalPatientSearch.isChecked = false
            cbNoDate_hospitalPatientSearch.isChecked = true
            tvStartDate_hospitalPatientSearch.text = DateUtils2.formatNow("yyyy-MM-dd")
            tvEndDate_hospitalPatientSearch.text = DateUtils2.formatNow("yyyy-MM-dd")
            keyword = null
            startDate = null
            endDate = null
            if (!TextUtils.isEmpty(UserSession.getInstance().hsp_roles) &&
                    (UserSession.getInstance().hsp_roles.contains("院领导") || UserSession.getInstance().hsp_roles.contains("信息管理员"))
            ) {
                cbStatusAll_hospitalPatientSearch.isChecked = true
                cbStatusIn_hospitalPatientSearch.isChecked = false
            } else {
                cbStatusIn_hospitalPatientSearch.isChecked = true
                cbStatusAll_hospitalPatientSearch.isChecked = false
            }
        } else {
            // Other modes turn on the date filter with today at both ends; startDate and endDate
            // keep their current values.
            cbDate_hospitalPatientSearch.isChecked = true
            cbNoDate_hospitalPatientSearch.isChecked = false
            defaultStartDate = DateUtils2.formatNow("yyyy-MM-dd")
            defaultEndDate = DateUtils2.formatNow("yyyy-MM-dd")
            tvStartDate_hospitalPatientSearch.text = DateUtils2.formatNow("yyyy-MM-dd")
            tvEndDate_hospitalPatientSearch.text = DateUtils2.formatNow("yyyy-MM-dd")
            keyword = null
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showDatePicker(dateView: TextView): String {
        val c = Calendar.getInstance()
        // DatePickerDialog months are zero-based, so one is added before padding: monthOfYear 2
        // and dayOfMonth 5 give "-03-05" after the year, which matches the yyyy-MM-dd text set
        // elsewhere.
        val dialog = DatePickerDialog(mContext, { _, year, monthOfYear, dayOfMonth ->
            val dayText = if (dayOfMonth < 10) "0$dayOfMonth" else "" + dayOfMonth
            val monthText = if (monthOfYear + 1 < 10) "0" + (monthOfYear + 1) else "" + (monthOfYear + 1)
            dateView.text = "" + year + "-" + monthText + "-" + dayText
            // Choosing a date switches the popup to the date-range option.
            cbDate_hospitalPatientSearch.isChecked = true
            cbNoDate_hospitalPatientSearch.isChecked = false
        }, c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH])
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

        return dateView.text.toString()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_select_patient
    }

    override fun onViewReady() {

        (findViewCached(R.id.submit) as TextView).setOnClickListener {
            val selectAll = (findViewCached(R.id.cbSelectAll_Patient) as CheckBox).isChecked
            // With select-all ticked, the whole loaded list is returned and each row's isCheck is
            // ignored; otherwise only the rows with isCheck set are copied into a new list.
            if (selectAll) {
                // 返回所有查询到的病人
                activity?.setResult(0, Intent().putExtra("list", adapter!!.dataList as Serializable))
                activity?.finish()
            } else {
                val list = ArrayList<HospitalMedicalInHospitalPatientInfoBean>()
                adapter!!.dataList.forEach {
                    if (it.isCheck)
                        list.add(it)
                }
                activity?.setResult(0, Intent().putExtra("list", list as Serializable))
                activity?.finish()
            }
        }

    }

    override fun onItemClick(position: Int, infoEntity: HospitalMedicalInHospitalPatientInfoBean) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache stops views from the destroyed layout from being returned after the
        // view is recreated.
        clearFindViewCache()
    }

    /**
     * Each view is looked up once and then reused. If the fragment's view does not exist yet, the
     * result is null and nothing is cached. A null lookup result is stored, but it counts as a
     * miss, so it is looked up again next time.
     */
    override fun findViewCached(id: Int): View? {

        if (viewCache == null) {
            viewCache = HashMap()
        }
        var contentView: View? = viewCache!!.get(id)
        if (contentView == null) {
            val parentView = view ?: return null
            contentView = parentView.findViewById(id)
            viewCache!!.put(id, contentView)
        }
        return contentView
    }

    fun clearFindViewCache() {
        viewCache?.clear()
    }
}

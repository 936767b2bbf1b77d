/*
 * Shows a patient list as two HospitalPatientSearchFragment pages, switched by a radio group, plus
 * a drop-down popup for filtering by name keyword, date range and status. initData sets the
 * layout. requestRuntimePermissions builds the fragments and the popup views, and initListener
 * wires the controls; initListener reads the popup's lateinit views, so they must exist before it
 * runs. The popup's search button fills the fields like_name, startDateIn and endDateIn, and
 * onRefresh passes them to the fragment on screen through applySearch. Recent name keywords are
 * kept as a JSON list under "search_keyword" in PreferenceStore and shown as tags in the popup.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import co.lujun.androidtagview.TagContainerLayout
import co.lujun.androidtagview.TagView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.PreferenceStore
import com.zalratec.mtyl.doctor.adapter.InHospitalDoctorAdapter
import com.zalratec.mtyl.doctor.bean.DoctorDepartmentInfoBean
import com.zalratec.mtyl.patient.bean.MedicalCardIsBindInfoBean
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.publicutils.DateUtils2
import java.util.ArrayList
import java.util.Calendar

/**
 * 标题：选择患者
 */

class SelectMyPatientActivity : BaseSwipeActivity() {
    /**
     * These three are seeded in the init block from the UserSession getters payAccount, otherId
     * and deviceToken.
     */
    var departmentId: String? = null
    var departmentIdSelected: String? = null
    var department_name: String? = null
    var hospitalId: String? = null
    var like_name: String? = null
    lateinit var searchPop: PopupWindow
    var doctorListAdapter: InHospitalDoctorAdapter? = null
    var departments: ArrayList<DoctorDepartmentInfoBean>? = null
    /**
     * startDate and endDate hold the range set by the pickers or a reset; only startDateIn and
     * endDateIn are passed to the fragment by onRefresh.
     */
    var startDate: String?
    var endDate: String?
    var startDateIn: String? = null
    var endDateIn: String? = null
    var isAllAccess: String = "0"
    /**
     * Holds the recent-keyword history, newest first; it is replaced by the list parsed from
     * preferences whenever that stored JSON is non-empty.
     */
    private var searchKeywords: ArrayList<String>? = ArrayList()
    /**
     * Index 0 and index 1 are the two fragment pages; position and fragmentIndex index into this
     * list.
     */
    private var fragments: ArrayList<Fragment> = ArrayList()
    private var position: Int = 0// 默认已缴费
    /**
     * Index of the page currently shown; switchFragment compares it with position to decide
     * whether a transaction is needed.
     */
    private var fragmentIndex: Int = 0 // 默认已缴费
    lateinit var etEnterSearch: EditText
    lateinit var rvDoctorList_hospitalPatientSearch: RecyclerView
    lateinit var popView: View
    lateinit var tagLayout: TagContainerLayout
    lateinit var cbDate_hospitalPatientSearch: CheckBox
    lateinit var cbNoDate_hospitalPatientSearch: CheckBox
    lateinit var textView217: TextView
    lateinit var tvStartDate_hospitalPatientSearch: TextView
    lateinit var tvEndDate_hospitalPatientSearch: TextView
    lateinit var tvReset_hospitalPatientSearch: TextView
    lateinit var tvSearch_hospitalPatientSearch: TextView
    lateinit var layoutDate: View
    lateinit var layoutStatus: View
    lateinit var cbStatusIn_hospitalPatientSearch: CheckBox
    lateinit var cbStatusAll_hospitalPatientSearch: CheckBox
    lateinit var tvStatusIn_hospitalPatientSearch: TextView
    lateinit var tvStatusAll_hospitalPatientSearch: TextView
    lateinit var layoutDoctor: View


    /**
     * Both dates start as today, formatted yyyy-MM-dd, so the range means a single day until the
     * user changes it.
     */
    init {
        departmentId = UserSession.getInstance().payAccount
        department_name = UserSession.getInstance().otherId
        hospitalId = UserSession.getInstance().deviceToken
        startDate = DateUtils2.formatNow("yyyy-MM-dd")
        endDate = DateUtils2.formatNow("yyyy-MM-dd")
    }


    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_patient_select)
        (findViewById<View>(R.id.tvTitle) as TextView).text = "我的患者"
    }

    /**
     * Creates the two fragment pages before building the popup, because switchFragment and
     * onRefresh index fragments[0] and fragments[1].
     */
    override fun requestRuntimePermissions() {
        fragments.add(HospitalPatientSearchFragment.newInstance())
        fragments.add(HospitalPatientSearchFragment.newInstance())

        initPopView()
    }

    /**
     * Binds every popup view once and keeps the references, so the listeners set in initListener
     * and the reset logic work on the same popup instance.
     */
    private fun initPopView() {
        popView = View.inflate(context, R.layout.layout_hospital_patient_search, null)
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
        // The popup fills the screen width and wraps its height; it starts non-focusable, and the
        // next lines make it focusable so the search EditText can take input.
        searchPop = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)

        searchPop.isOutsideTouchable = true
        searchPop.isFocusable = true
        // Restores full window opacity whenever the popup closes, undoing the 0.5 dim applied when
        // it opens.
        searchPop.setOnDismissListener { backgroundAlpha(1f) }
        tvStartDate_hospitalPatientSearch.text = DateUtils2.formatNow("yyyy-MM-dd")
        tvEndDate_hospitalPatientSearch.text = DateUtils2.formatNow("yyyy-MM-dd")
        // The stored value is a JSON array of strings; an empty string means no history yet, and
        // the default empty list is kept.
        val keyWord = PreferenceStore.getPreferences(context).get("search_keyword", "") as String
        if (!TextUtils.isEmpty(keyWord)) {
            searchKeywords = Gson().fromJson<ArrayList<String>>(keyWord, object : TypeToken<ArrayList<String>>() {

            }.type)
        }
        tagLayout.setTags(searchKeywords)
        tagLayout.setOnTagClickListener(object : TagView.OnTagClickListener {
            // Tapping a tag copies its text into the search box, so the next search uses that
            // keyword.
            override fun onTagClick(position: Int, text: String) {
                val tagView = tagLayout.getTagView(position)
                tagView.setIsViewSelectable(true)
                etEnterSearch.setText(text)
                tagView.getIsViewSelected()

            }

            override fun onTagCrossClick(position: Int) {

            }

            override fun onTagLongClick(position: Int, text: String) {

            }

            override fun onSelectedTagDrag(position: Int, text: String) {

            }
        })
    }

    private fun clearLikeName() {
        like_name = null
    }


    /**
     * Sets the whole window's alpha, where 1.0 is opaque; 0.5 is used while the popup is open to
     * dim the screen behind it.
     */
    fun backgroundAlpha(bgAlpha: Float) {
        val lp = window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        window.attributes = lp
    }

    override fun initListener() {
        findViewById<View>(R.id.allBack).setOnClickListener { onBackPressed() }

        (findViewById<View>(R.id.tvSearch_inHospitalPatient) as TextView).setOnClickListener(View.OnClickListener {
            // Each time the popup opens it shows the status section and hides the doctor list.
            layoutStatus.visibility = View.VISIBLE
            layoutDoctor.visibility = View.GONE
            backgroundAlpha(0.5f)
            searchPop.showAsDropDown((findViewById<View>(R.id.tvSearch_inHospitalPatient) as TextView))

            // Rereads the history from preferences so the tags show keywords saved by earlier
            // searches.
            val keyWord = PreferenceStore.getPreferences(context).get("search_keyword", "") as String
            if (!TextUtils.isEmpty(keyWord)) {
                searchKeywords = Gson().fromJson<ArrayList<String>>(keyWord, object : TypeToken<ArrayList<String>>() {

                }.type)
            }
            tagLayout.setTags(searchKeywords)
        })

        tvStartDate_hospitalPatientSearch.setOnClickListener {
            // The actual chosen date reaches the text view later, through the picker's listener;
            // the search button reads the text views again, so that text is what the search uses.
            startDate = pickDate(tvStartDate_hospitalPatientSearch)
            startDateIn = startDate
        }

        tvEndDate_hospitalPatientSearch.setOnClickListener {
            endDate = pickDate(tvEndDate_hospitalPatientSearch)
            endDateIn = endDate
        }


        (findViewById<View>(R.id.rg_outpatientPayment) as RadioGroup).setOnCheckedChangeListener { radioGroup, checkId ->
            when (checkId) {
                // Radio choice maps to a page index: the No button selects page 1 and the Yes
                // button page 0, then switchFragment shows that page.
                R.id.rbNo_outpatientPayment -> position = 1
                R.id.rbYes_outpatientPayment -> position = 0

            }
            // Checking the No button right after the listener is set fires this listener once.
            // Page 1 is added and shown at start-up while fragmentIndex moves from 0 to 1.
            switchFragment()
        }
        (findViewById<View>(R.id.rg_outpatientPayment) as RadioGroup).check(R.id.rbNo_outpatientPayment)

        // Each checkbox pair acts like a radio pair: clicking either box or its label checks one
        // box and unchecks the other.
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

        cbDate_hospitalPatientSearch.setOnClickListener {
            cbDate_hospitalPatientSearch.isChecked = true
            cbNoDate_hospitalPatientSearch.isChecked = false
        }

        cbNoDate_hospitalPatientSearch.setOnClickListener {
            cbNoDate_hospitalPatientSearch.isChecked = true
            cbDate_hospitalPatientSearch.isChecked = false
        }
        // This label belongs to the no-date choice and selects it, like cbNoDate.
        textView217.setOnClickListener {
            cbNoDate_hospitalPatientSearch.isChecked = true
            cbDate_hospitalPatientSearch.isChecked = false
        }

        /**
         * 弹出层 重置
         */
        tvReset_hospitalPatientSearch.setOnClickListener {
            // The argument is whether the department radio button is checked; resetFilters chooses
            // its branch from the in-hospital radio button.
            resetFilters((findViewById<View>(R.id.rbDepartment_inHospitalPatient) as RadioButton).isChecked)
            doctorListAdapter?.clearChecked()
            etEnterSearch.text.clear()
        }

        /**
         * 弹出层 查询
         */
        tvSearch_hospitalPatientSearch.setOnClickListener {
            // With the date box checked, the range is read from both text views; unchecked, all
            // four date fields become null, so the fragment searches without dates.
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

            // Trimmed keyword; an empty box gives "", which becomes null further down before the
            // search runs.
            like_name = etEnterSearch.text.trim().toString()
            // With fewer than 15 entries, the keyword is put at the front unless an equal entry
            // exists. With 15 or more, the last (oldest) entry is removed and nothing is added.
            // For example, 14 entries without "li" grow to 15 with "li" first.
            if (searchKeywords?.size!! < 15) {
                var containName = false
                for (key in searchKeywords!!) {
                    if (key == like_name) {
                        containName = true
                    }
                }
                if (!containName) {
                    searchKeywords?.add(0, like_name!!)
                }
            } else {
                searchKeywords?.removeAt(searchKeywords!!.size - 1)
            }

            // The history is saved back to preferences as JSON, so the popup and the next screen
            // opening both see it.
            val keyword = Gson().toJson(searchKeywords)
            if (!TextUtils.isEmpty(keyword)) {
                PreferenceStore.getPreferences(context).put("search_keyword", keyword)
            }

            if (TextUtils.isEmpty(like_name)) {
                like_name = null
            }
            // The box is cleared after like_name has been captured, so the search still uses the
            // typed text.
            etEnterSearch.text.clear()
            showLoading()
            // Passing false keeps like_name; onRefresh dismisses the popup and calls applySearch
            // on the visible page.
            onRefresh(false)

        }

    }

    /**
     * Closes the filter popup if it is open, then passes the current filters to the fragment
     * currently shown. With isLikeName true, the name filter is cleared first, so the search runs on dates
     * alone.
     */
    fun onRefresh(isLikeName: Boolean = false) {
        if (this.searchPop.isShowing) {
            this.searchPop.dismiss()
        }
        if (isLikeName) {
            clearLikeName()
        }
        (fragments[fragmentIndex] as HospitalPatientSearchFragment).applySearch(like_name, startDateIn, endDateIn)
    }


    /**
     * Example: with fragmentIndex 1 and position 0, page 1 is hidden, page 0 is added to the
     * container if this is its first display, and then shown; fragmentIndex becomes 0. If they are
     * equal, no transaction is made.
     */
    private fun switchFragment() {
        if (fragmentIndex != position) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(fragments[fragmentIndex])
            // A fragment is added only the first time it is shown; after that, hide and show reuse
            // the same instance and keep its state.
            if (!fragments[position].isAdded) {
                transaction.add(R.id.aflContent_outpatientPayment, fragments[position])
            }
            transaction.show(fragments[position]).commit()
        }
        fragmentIndex = position
    }

    /**
     * On the in-hospital tab, the reset clears the date filter and puts today in both text views.
     * It also picks a status default from the session's accessToken.
     */
    private fun resetFilters(byDepartment: Boolean) {
        val isChecked = (findViewById<View>(R.id.rbInHospital_medicalPatient) as RadioButton).isChecked
        if (isChecked) {
            cbDate_hospitalPatientSearch.isChecked = false
            cbNoDate_hospitalPatientSearch.isChecked = true
            startDateIn = null
            endDateIn = null
            tvStartDate_hospitalPatientSearch.text = DateUtils2.formatNow("yyyy-MM-dd")
            tvEndDate_hospitalPatientSearch.text = DateUtils2.formatNow("yyyy-MM-dd")
            like_name = null
            val accessToken = UserSession.getInstance().accessToken
            // A token containing either listed role text defaults to the "all" status; any other
            // token, including an empty one, defaults to "in".
            if (!TextUtils.isEmpty(accessToken) && (accessToken.contains("院领导") || accessToken.contains("信息管理员"))) {
                cbStatusIn_hospitalPatientSearch.isChecked = false
                cbStatusAll_hospitalPatientSearch.isChecked = true
            } else {
                cbStatusIn_hospitalPatientSearch.isChecked = true
                cbStatusAll_hospitalPatientSearch.isChecked = false
            }
        } else {
            // On any other tab, the date filter stays on and both the range fields and the text
            // views are reset to today.
            cbDate_hospitalPatientSearch.isChecked = true
            cbNoDate_hospitalPatientSearch.isChecked = false
            startDate = DateUtils2.formatNow("yyyy-MM-dd")
            endDate = DateUtils2.formatNow("yyyy-MM-dd")
            tvStartDate_hospitalPatientSearch.text = DateUtils2.formatNow("yyyy-MM-dd")
            tvEndDate_hospitalPatientSearch.text = DateUtils2.formatNow("yyyy-MM-dd")
            like_name = null
        }
    }

    @SuppressLint("SetTextI18n")
    private fun pickDate(dateView: TextView): String {
        // The picker opens on today's date.
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(context,
                DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    var dateStr: String? = ""
                    var monthStr: String? = ""
                    dateStr = if (dayOfMonth < 10) {
                        "0" + dayOfMonth!!
                    } else {
                        java.lang.String.valueOf(dayOfMonth)
                    }

                    // DatePickerDialog months are zero-based, so 1 is added. Month 2 and day 5
                    // become "03" and "05", giving year-03-05.
                    monthStr = if ((month + 1) < 10) {
                        "0" + (month + 1)
                    } else {
                        (month + 1).toString()
                    }
                    dateView.text = "$year-$monthStr-$dateStr"
                    // Picking a date also switches the popup to the date-filtered choice.
                    cbDate_hospitalPatientSearch.isChecked = true
                    cbNoDate_hospitalPatientSearch.isChecked = false
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        // dialog.show() returns without waiting, so this returns the text the view holds when the
        // picker opens.
        return dateView.text.toString()
    }

    /**
     * Opens a new instance of this screen from the given activity; the result comes back under
     * requestCode.
     */
    fun startActivityForResult(context: Activity, requestCode: Int) {
        val intent = Intent(context, SelectMyPatientActivity::class.java)
        context.startActivityForResult(intent, requestCode)
    }

    companion object {


        fun launch(mContext: Context, hospitalInfo: HospitalBean.InfoEntity, patientInfo: PatientListBean.InfoEntity, bindMedical: MedicalCardIsBindInfoBean) {
            // Currently a no-op.
        }
    }


}

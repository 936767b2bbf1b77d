package com.zalratec.mtyl.doctor.ui.medical

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import co.lujun.androidtagview.TagContainerLayout
import co.lujun.androidtagview.TagView
import com.google.gson.Gson
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.PreferenceStore
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean
import com.zalratec.publicutils.DateUtils2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * This open base activity is never launched itself, so it is not declared in the manifest.
 */
@SuppressLint("Registered")
open class BaseInHospitalPatientListActivity : BaseRecyclerViewActivity<HospitalMedicalInHospitalPatientInfoBean>() {
    lateinit var tvStartDate_hospitalPatientSearch: TextView //开始时间
    lateinit var tvEndDate_hospitalPatientSearch: TextView //结束时间
    lateinit var cbStatusIn_hospitalPatientSearch: CheckBox //住院
    lateinit var cbStatusAll_hospitalPatientSearch: CheckBox //所有
    lateinit var tvStatusIn_hospitalPatientSearch: TextView
    lateinit var tvStatusAll_hospitalPatientSearch: TextView
    lateinit var etEnterSearch: EditText //输入框
    lateinit var tvReset_hospitalPatientSearch: TextView //重置
    lateinit var tvSearch_hospitalPatientSearch: TextView //搜索

    lateinit var cbDate_hospitalPatientSearch: CheckBox
    lateinit var cbNoDate_hospitalPatientSearch: CheckBox //无需时间
    lateinit var textView217: TextView
    /**
     * This starts empty and is replaced only when a saved history exists.
     */
    private var searchHistory: ArrayList<String>? = ArrayList()

    lateinit var layoutDate: View
    lateinit var layoutStatus: View
    lateinit var layoutDoctor: View
    lateinit var rvDoctorList_hospitalPatientSearch: RecyclerView

    private var allAccess: String = "0"
    private var departmentId2: String? = null
    private var departmentName2: String? = null
    private var departmentId3: String? = null
    private var departmentName: String? = null
    var startDateIn: String? = null
    var endDateIn: String? = null

    @SuppressLint("SetTextI18n")
    override fun setSomething() {
        // The config result arrives asynchronously on the main thread, so AccessCheckSubscriber
        // runs after the rest of this method has finished.
        ApiClient.getInstance().apiService.getHospitalConfig(departmentName2, "HSP_EMR_ALL_ACCESS_BY_DOCTOR")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AccessCheckSubscriber(this))
        // This must run before the checkbox assignments below, because it inflates the search
        // popup and binds the lateinit views; touching them earlier throws
        // UninitializedPropertyAccessException.
        startRefreshing()
        // With no token, or a token naming neither of the two roles, the list is limited to the
        // user's own department, the filter drawer stays locked shut, and the "in hospital" status
        // is preset.
        if (TextUtils.isEmpty(UserSession.getInstance().accessToken)) {
            departmentId2 = UserSession.getInstance().payAccount
            departmentId3 = UserSession.getInstance().inviteCode
            findViewById<DrawerLayout>(R.id.drawerLayout_inHospitalPatient).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            cbStatusIn_hospitalPatientSearch.isChecked = true
        } else if (UserSession.getInstance().accessToken.contains("院领导") || UserSession.getInstance().accessToken.contains("信息管理员")) {
            findViewById<RadioGroup>(R.id.rgTop_inHospitalPatient).visibility = View.GONE
            cbStatusAll_hospitalPatientSearch.isChecked = true
        } else {
            departmentId2 = UserSession.getInstance().payAccount
            departmentId3 = UserSession.getInstance().inviteCode
            findViewById<DrawerLayout>(R.id.drawerLayout_inHospitalPatient).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            cbStatusIn_hospitalPatientSearch.isChecked = true
        }
        findViewById<RadioButton>(R.id.rbMy_inHospitalPatient).text = "我的病人($departmentName)"
    }

    lateinit var searchPop: PopupWindow

    var startDate: String? = null
    var endDate: String? = null

    lateinit var popView: View
    lateinit var tagLayout: TagContainerLayout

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

        searchPop = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false)
        // Lets a touch outside the popup dismiss it.
        searchPop.isOutsideTouchable = true
        // The popup has to be focusable, or etEnterSearch cannot take keyboard input.
        searchPop.isFocusable = true
        // Both dates start as today, in yyyy-MM-dd form, giving a one-day range until the user
        // changes them.
        tvStartDate_hospitalPatientSearch.text = DateUtils2.formatNow("yyyy-MM-dd")
        tvEndDate_hospitalPatientSearch.text = DateUtils2.formatNow("yyyy-MM-dd")
        // Restore the saved search keywords as tags
        val keyword = PreferenceStore.getPreferences(context).get("search_keyword", "") as String
        if (!TextUtils.isEmpty(keyword)) {
            searchHistory = Gson().fromJson(keyword, StringListTypeToken().type)
        }
        val iterator = searchHistory!!.iterator()
        tagLayout.removeAllTags()
        // Blank entries are removed from the history itself, not just skipped, so the size check
        // below counts only non-blank keywords.
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next == "") {
                iterator.remove()
            } else {
                tagLayout.addTag(next)
            }
        }
        val tags = tagLayout.tags
        // This compares against the cleaned list; with three non-blank keywords and four tags, it
        // passes index 3.
        if (tags.size > searchHistory!!.size) {
            tagLayout.removeTag(tags.size - 1)
        }
        tagLayout.setOnTagClickListener(object : TagView.OnTagClickListener {
            override fun onTagClick(position: Int, text: String) {
                val tag = tagLayout.getTagView(position)
                tag.setIsViewSelectable(true)
                // Clicking a tag copies its text into the search box.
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
}

package com.zalratec.mtyl.doctor.ui.medical

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.bean.DoctorDepartmentInfoBean
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean

/**
 * Open base for activities that list HospitalMedicalInHospitalPatientInfoBean rows. The lint check
 * for an activity missing from the manifest is silenced here.
 */
@SuppressLint("Registered")
open class BaseInHospitalPatientListActivity : BaseRecyclerViewActivity<HospitalMedicalInHospitalPatientInfoBean>() {
    /**
     * Must be set before showMenu is called. Every access uses !!, so a null list throws
     * NullPointerException as soon as the menu is built. At most the first 20 entries can appear
     * in the menu. An empty list gives a menu with every item hidden.
     */
    var departments: ArrayList<DoctorDepartmentInfoBean>? = null

    /**
     * Shows a department popup anchored to rb. When a department is picked, the list switches to
     * that department and is reloaded. SetTextI18n is silenced because the radio button labels are
     * built by joining a literal with department_name rather than from string resources. reset is
     * passed to resetSearchConditions unchanged.
     */
    @SuppressLint("SetTextI18n")
    fun showMenu(rb: RadioButton, reset: Boolean) {
        // A new PopupMenu is built and inflated on every call, so items hidden on one call are not
        // hidden the next time. Each branch below therefore only has to hide the items past its
        // own count.
        val popup = PopupMenu(context, rb)
        // Item ids map to zero-based positions: doctor_department_1 gives 0 and
        // doctor_department_20 gives 19. An id not listed leaves selectedDepartmentIndex at its
        // earlier value, so the department read below is then the previously picked one, or
        // departments[0] if nothing was picked before. item!! throws if the listener is ever
        // passed a null item.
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
            // departments is read again at tap time rather than when the menu was built, so the
            // index refers to whatever list the field holds when the user taps. Name and id come
            // from the same entry, so they always describe one department. Both are stored before
            // resetSearchConditions, showLoading and onRefresh are called, so any of those that
            // read these fields see the new department.
            department_name = departments!![selectedDepartmentIndex].department_name
            departmentIdSelected = departments!![selectedDepartmentIndex].department_id
            resetSearchConditions(reset)
            val radioButton: RadioButton = rb
            // The same popup serves both radio buttons, and the tapped one is compared by
            // reference with rbMy_inHospitalPatient. That button switches to the current user's
            // own patients and hides layoutDoctor. Any other button is treated as the department
            // button and shows layoutDoctor.
            if (radioButton == findViewById<RadioButton>(R.id.rbMy_inHospitalPatient)) {
                // In own-patients mode, doctorId comes from UserSession's inviteCode. The
                // department branch below does not assign doctorId directly.
                doctorId = UserSession.getInstance().inviteCode
                val rbMy: RadioButton = findViewById(R.id.rbMy_inHospitalPatient)
                // The label carries the picked department. For example, a department_name of "Ward
                // A" gives "我的病人(Ward A)".
                rbMy.text = "我的病人($department_name)"
                layoutDoctor.visibility = View.GONE
            } else {
                // Only the department branch calls setOtherDataOnInitData, and it does so before
                // that button's label and layoutDoctor are updated.
                setOtherDataOnInitData()
                val rbDepartment: RadioButton =
                    findViewById(R.id.rbDepartment_inHospitalPatient)
                // Same labelling as the own-patients button. For example, "Ward A" gives
                // "科室病人(Ward A)".
                rbDepartment.text = "科室病人($department_name)"
                layoutDoctor.visibility = View.VISIBLE
            }
            // The tapped button is checked after its label is changed. This happens even when it
            // was already checked.
            radioButton.isChecked = true
            // Loading is shown before onRefresh is called, so the indicator is up before the
            // reload for the new department begins.
            showLoading()
            onRefresh()
            // Returning true reports the click to PopupMenu as handled.
            return@setOnMenuItemClickListener true
        }
        // The menu resource must contain all twenty doctor_department ids. findItem returns null
        // for an id it lacks, and the setVisible or title call on that null item would throw.
        popup.menuInflater.inflate(R.menu.menu_doctor_departments, popup.menu)
        popup.show()
        // The department count decides how many of the twenty fixed menu items are used. Items
        // 1..n get the names of departments[0..n-1], and items n+1..20 are hidden. For example,
        // with 3 departments, items 1–3 show departments[0], [1] and [2], and items 4–20 are
        // hidden. A count above 20 matches no branch, so no item is retitled or hidden. The
        // item-to-position order here must stay the same as in the click listener above, or a tap
        // would select a different department from the one whose name was shown.
        when (departments!!.size) {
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
                    // Used items only get a new title, and their visibility stays as inflated.
                    // That is enough because each call starts from a freshly inflated menu.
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
                    // With 20 departments every item is titled and none is hidden. This is the
                    // largest count the menu can represent.
                    title = departments!![19].department_name
                }
            }
        }
    }

    /**
     * Zero-based position in departments, written only by the menu click listener. It keeps its
     * value from one popup to the next, and it starts at 0, so the first entry is used until a
     * known item is tapped.
     */
    private var selectedDepartmentIndex: Int = 0

    override fun onBackPressed() {
        // Back first closes the drawer and consumes the press when the drawer is open. Only with
        // the drawer closed does the activity handle back as usual.
        if (findViewById<DrawerLayout>(R.id.drawerLayout_inHospitalPatient).isDrawerOpen(
                findViewById<LinearLayout>(R.id.llDrawer_inHospitalPatient))) {
            // The open check uses the llDrawer_inHospitalPatient view, but the close uses END
            // gravity. That view must therefore be the drawer at the END edge for this call to
            // close the drawer that was found open.
            findViewById<DrawerLayout>(R.id.drawerLayout_inHospitalPatient).closeDrawer(GravityCompat.END)
        } else {
            super.onBackPressed()

        }
    }


    /**
     * The views looked up by id in this class must exist in this layout: both radio buttons,
     * drawerLayout_inHospitalPatient and llDrawer_inHospitalPatient. Otherwise findViewById
     * returns null, and assigning it to a non-null type or calling a method on it throws
     * NullPointerException.
     */
    override fun setLayout(): Int {
        return R.layout.activity_base_in_hospital_patient_list

    }
    /**
     * The base class always returns true. It is open so subclasses can return a different value.
     */
    open fun outPatientIsEnable(): Boolean {
        return true
    }

}

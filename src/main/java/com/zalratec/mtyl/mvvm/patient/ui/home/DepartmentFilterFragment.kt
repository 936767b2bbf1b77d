/*
 * Shows a two-pane department picker: when requestRuntimePermissions runs, it asks DataPreloader
 * for secondary data, and on success it copies the top-level departments and their grouped
 * sub-lists from SelectionStore and binds them to a left and a right ListView. Tapping a left row
 * replaces the right list with the group at the same index. Tapping a right row reports that
 * entry's code and name to the registered listener. Groups must line up index for index with the
 * top-level list, and a load failure leaves both lists unbound.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.callback.MessageCallback
import com.zalratec.mtyl.common.helper.DataPreloader
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.uitls.XmlParseUtils
import com.zalratec.mtyl.patient.adapter.filtratelist.DepartmentSubListAdapter
import com.zalratec.mtyl.patient.adapter.filtratelist.DepartmentsAdapter

class DepartmentFilterFragment : BaseUiFragment() {
    /**
     * Set through setListener; while null, taps on right rows report nothing.
     */
    private var listener: OnDepartmentSelectedListener? = null
    private var departments: ArrayList<XmlParseUtils.DepartmentsBean>? = null
    /**
     * Entry i holds the sub-list shown for departments entry i, so both lists are read by the same
     * position.
     */
    private var subDepartments: ArrayList<ArrayList<XmlParseUtils.DepartmentsBean>>? = null
    private var leftAdapter: DepartmentsAdapter? = null
    private var rightAdapter: DepartmentSubListAdapter? = null

    interface OnDepartmentSelectedListener {
        fun onClick(department_id: String?, doctor_name: String?)
    }

    fun setListener(listener: OnDepartmentSelectedListener?) {
        this.listener = listener
    }

    override fun createView(savedInstanceState: Bundle?): View {
        return View.inflate(mContext, R.layout.layout_filtrate_erji, null)
    }

    override fun requestRuntimePermissions() {
        DataPreloader.getInstance(activity)
            .loadSecondaryData(object : MessageCallback {
                override fun onSuccess() {
                    this@DepartmentFilterFragment.departments = SelectionStore.getInstance().deptBeans
                    this@DepartmentFilterFragment.subDepartments = SelectionStore.getInstance().deptBeanGroups
                    bindAdapters()
                }

                // Nothing happens here, so after a failed load neither ListView gets an adapter
                // and the click listeners are never attached.
                override fun onFailure(errorMsg: String) {

                }
            })
    }

    override fun initData() {

    }

    private fun  bindAdapters(){
        val context  = mContext
        leftAdapter = DepartmentsAdapter(context, departments)
        requireView().findViewById<ListView>(R.id.lvLeft).adapter = leftAdapter
        // The right pane starts on group 0 to match the first left row, which requires
        // subDepartments to be non-null and hold at least one group.
        rightAdapter = DepartmentSubListAdapter(context, this.subDepartments!![0])
        requireView().findViewById<ListView>(R.id.lvRight).adapter = rightAdapter
        // Listeners are attached only after both adapters exist, because the left-row handler
        // dereferences rightAdapter with !!.
        bindItemListeners()
    }

    private fun bindItemListeners() {
        requireView().findViewById<ListView>(R.id.lvLeft)
            .onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?, position: Int, id: Long
            ) {
                // For example, tapping left row 2 loads subDepartments[2] into the right adapter
                // and highlights row 2.
                rightAdapter!!.setData(subDepartments!![position])
                leftAdapter!!.setSelectedPosition(position)
                // Scrolls the right list back to the top so the new group is shown from its first
                // entry.
                requireView().findViewById<ListView>(R.id.lvRight)
                    .setSelection(0)
            }
        }
        requireView().findViewById<ListView>(R.id.lvRight)
            .onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val department_id = rightAdapter!!.getItem(position).code
            val doctor_name = rightAdapter!!.getItem(position).name
            // The "不限" (no limit) entry selects no department
            listener?.onClick(if (doctor_name == "不限") null else department_id, doctor_name)
        }
    }

    companion object {
        /**
         * The fragment gets an empty Bundle, since all of its data comes from SelectionStore.
         */
        fun newInstance(): DepartmentFilterFragment {
            val fragment = DepartmentFilterFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Screen where a team member manages a specialist team's member list, with bulk selection and
 * removal of members. It reads the team from the launching intent, and the base list activity
 * loads members through setObservable and renders them with the member adapter. The select-all
 * checkbox and its label both flip every member's checked flag except the current user's. The
 * delete button gathers the checked ids, asks for confirmation, and then posts them to the server.
 * On a 200 result it refreshes the list, and onSetDataComplete then updates the member count and
 * team name.
 */
package com.zalratec.mtyl.doctor.ui.team

import android.annotation.SuppressLint
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.doctor.adapter.SpecialistTeamManageMemberAdapter
import com.zalratec.mtyl.doctor.bean.ExpertTeamMemberDeleteInfoEntity
import com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean
import com.zalratec.mtyl.patient.bean.SpecialistTeamMemberInfoBean
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

/**
 * 管理团队成员
 */
class SpecialistTeamManageMemberActivity : BaseRecyclerViewActivity<SpecialistTeamMemberInfoBean>() {

    lateinit var info: SpecialistTeamInfoBean

    override fun setSomething() {
        super.setSomething()
        // The intent must carry a SpecialistTeamInfoBean under "info". Because info is lateinit,
        // setObservable or onSetDataComplete throw UninitializedPropertyAccessException if they
        // run before this assignment.
        info = intent.getSerializableExtra("info") as SpecialistTeamInfoBean
    }

    override fun requestRuntimePermissions() {
        super.requestRuntimePermissions()

    }

    override fun initListener() {
        super.initListener()
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvSelectAll_specialistTeamManageMember).setOnClickListener { selectAll() }
        // Clicking a CheckBox already flips its state, so toggle() undoes that flip and selectAll
        // applies the single flip itself. This keeps a tap on the box and a tap on the label
        // behaving the same.
        findViewById<CheckBox>(R.id.cbSelectAll_specialistTeamManageMember).setOnClickListener { (it as CheckBox).toggle(); selectAll() }
        findViewById<Button>(R.id.btnDelete_specialistTeamManageMember).setOnClickListener {
            val selectList = mutableListOf<String>()
            // Ids come from the adapter's live list, so only rows whose isChecked flag is set at
            // the moment of the click are removed.
            adapter.dataList.forEach {
                if (it.isChecked) selectList.add(it.id)
            }
            // With nothing checked, a toast is shown and neither the dialog nor the request is
            // started.
            if (selectList.isEmpty()) {
                DisplayUtils.showCenteredShortToast(mContext, "请选择")
                return@setOnClickListener
            }
            CommonDialog(mContext)
                    .showConfirm("确定移除？", object : CommonDialog.EmptyDialogCallback() {
                        override fun onConfirm() {
                            super.onConfirm()
                            showLoading()
                            // All selected ids go in one request as a comma-joined string, for
                            // example ids "a" and "b" become "a,b".
                            RetrofitManager.getInstance().apiService
                                    .deleteExpertTeamMember(ExpertTeamMemberDeleteInfoEntity(selectList.joinToString(separator = ",")))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {

                                        // Each response is routed through handleResult, so the
                                        // base handling and the success check below run for every
                                        // emitted bean.
                                        override fun onNext(any: ResponseDataBaseBean<*>) {
                                            handleResult(any)
                                        }

                                        override fun handleResult(bean: ResponseDataBaseBean<*>?) {
                                            super.handleResult(bean)
                                            // Only result 200 shows the success toast and calls
                                            // onRefresh. Any other result, or a null bean, gets
                                            // only the base class handling.
                                            if (bean?.result == 200) {
                                                DisplayUtils.showCenteredShortToast(mContext, "移除成功")
                                                onRefresh()
                                            }
                                        }
                                    })
                        }
                    })
        }
    }

    fun selectAll() {
        // The new state is the inverse of the box's current state. Every eligible row is then set
        // to that one value rather than being inverted row by row.
        findViewById<CheckBox>(R.id.cbSelectAll_specialistTeamManageMember).isChecked = !findViewById<CheckBox>(R.id.cbSelectAll_specialistTeamManageMember).isChecked
        for (bean in adapter.dataList) {
            adapter.dataList.forEach {
                // the current user's own entry is never toggled
                if (it.uid != UserSession.getInstance().uid) {
                    it.isChecked = findViewById<CheckBox>(R.id.cbSelectAll_specialistTeamManageMember).isChecked
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onSetDataComplete() {
        // The count is the size of the loaded list, so the current user is included; a team of 5
        // rows shows "（当前共有5人）".
        findViewById<TextView>(R.id.textView231).text = "（当前共有" + adapter.dataList.size + "人）"
        findViewById<TextView>(R.id.tvTeamName_specialistTeamManageMember).text = info.name
    }

    override fun setTitle(): String {
        return getString(R.string.team_member_manage)
    }

    override fun <D : Any?> setAdapter(): BaseRecyclerAdapter<D> {
        // The cast is unchecked and relies on the base class only ever using D as
        // SpecialistTeamMemberInfoBean.
        return SpecialistTeamManageMemberAdapter() as BaseRecyclerAdapter<D>
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<SpecialistTeamMemberInfoBean>>> {
        return RetrofitManager.getInstance().apiService
                .getExpertTeamMember(info.id)
    }

    override fun onListClick(position: Int, infoEntityRecord: SpecialistTeamMemberInfoBean) {

    }

    override fun setLayout(): Int {
        return R.layout.activity_specialist_team_manage_member
    }

}

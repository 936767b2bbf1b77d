/*
 * Backs the specialist team screens: each public method sends one repository call through
 * BaseViewModel's launchRequest, and the result handed to its second lambda is written to a
 * matching LiveData for the UI to observe. Every method forwards an optional complete callback to
 * launchRequest. Team list paging depends on the shared page counter.
 */
package com.zalratec.mtyl.doctor.ui.team

import androidx.lifecycle.MutableLiveData
import com.zalratec.mtyl.doctor.bean.SpecialistTeamCreateInfoEntity
import com.zalratec.mtyl.doctor.bean.SpecialistTeamDeleteInfoEntity
import com.zalratec.mtyl.doctor.bean.SpecialistTeamUpdateInfoEntity
import com.zalratec.mtyl.mvvm.common.base.BaseViewModel
import com.zalratec.mtyl.mvvm.common.data.ApiRepository
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider
import com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean
import com.zalratec.mtyl.patient.bean.SpecialistTeamMemberInfoBean

class SpecialistConsultViewModel : BaseViewModel() {


    /**
     * Created on first use and shared by every request method below.
     */
    private val allRepository: ApiRepository by lazy { DataRepositoryProvider.getRepository() }

    /**
     * Counts non-empty team pages received; nothing here resets it, so it stays above 0 after the
     * first non-empty page.
     */
    var page = 0

    //团队列表
    var teamList: MutableLiveData<ArrayList<SpecialistTeamInfoBean>> = MutableLiveData()

    //团队详情
    var teamInfo: MutableLiveData<SpecialistTeamInfoBean> = MutableLiveData()

    //团队成员列表
    var memberList: MutableLiveData<ArrayList<SpecialistTeamMemberInfoBean>> = MutableLiveData()

    /**
     * Receives the string returned by createSpecialistTeam.
     */
    var applyResult: MutableLiveData<String?> = MutableLiveData()
    var updateResult: MutableLiveData<String?> = MutableLiveData()
    var deleteResult: MutableLiveData<String?> = MutableLiveData()

    /**
     * 分页获取专家团队列表，首页请求时显示加载
     */
    fun getExpertTeam(pageStart: Int, pageSize: Int, complete: () -> Unit = {}) {
        // showLoading is read from page when the call is made, so only a request made while page
        // is 0 shows loading; the increment happens later in the callback.
        launchRequest({
            allRepository
                .getSpecialistTeams(pageStart, pageSize)
        }, {
            // An empty page leaves page unchanged (2 stays 2) but is still posted to teamList.
            if (it!!.isNotEmpty())
                ++page
            teamList.value = it

        }, showLoading = page == 0, complete = complete)

    }

    fun getExpertTeamMember(expert_team_id: String, complete: () -> Unit = {}) {
        launchRequest({
            allRepository
                .getSpecialistTeamMembers(expert_team_id)
        }, {
            memberList.value = it

        }, complete = complete)

    }

    fun applyExpertTeam(infoEntity: SpecialistTeamCreateInfoEntity, complete: () -> Unit = {}) {
        launchRequest({
            allRepository
                .createSpecialistTeam(infoEntity)
        }, {
            applyResult.value = it

        }, complete = complete)

    }

    fun updateExpertTeamInfo(infoEntity: SpecialistTeamUpdateInfoEntity, complete: () -> Unit = {}) {
        launchRequest({
            allRepository
                .updateSpecialistTeam(infoEntity)
        }, {
            updateResult.value = it

        }, complete = complete)

    }

    fun deleteExpertTeam(infoEntity: SpecialistTeamDeleteInfoEntity, complete: () -> Unit = {}) {
        launchRequest({
            allRepository
                .deleteSpecialistTeam(infoEntity)
        }, {
            deleteResult.value = it

        }, complete = complete)

    }

    fun queryExpertTeam(uid: Int, complete: () -> Unit = {}) {
        launchRequest({
            allRepository
                .getSpecialistTeam(uid)
        }, {
            // Holds the single team fetched by uid.
            teamInfo.value = it

        }, complete = complete)

    }

}

/*
 * Shows a volunteer's observation screen with a patient-list tab and a notification-list tab,
 * switched by a radio group. Volunteer info for the current user is fetched first. On success,
 * both fragments are built from it and the patient tab is checked, which runs the first fragment
 * transaction through the radio listener. A failed reply shows the error and closes the screen.
 */
package com.zalratec.mtyl.doctor.ui.plague

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.bean.VolunteerInfoBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_volunteer.*
import org.jetbrains.anko.toast

/**
 * 疫情观察
 */


class VolunteerActivity : BaseSwipeActivity() {
    override fun requestRuntimePermissions() {
        showLoading()
        ApiClient.getInstance().apiService.getVolunteerInfo(UserSession.getInstance().uid
                .toString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FragmentsObserver())
    }


    /**
     * Starts at 1, not 0, so the first switch to position 0 sees a difference and runs the
     * transaction that adds the patient fragment.
     */
    private var currentIndex = 1

    var fragments = ArrayList<Fragment>()

    private var position = 0

    inner class FragmentsObserver : TokenObserver<ResponseDataBaseBean<VolunteerInfoBean>>() {
        override fun onNext(t: ResponseDataBaseBean<VolunteerInfoBean>) {
            super.onNext(t)
            if (t.result == 200 && t.info != null) {
                // Index 0 is patients and index 1 is notifications. Both must exist before the
                // radio group changes, because switchFragment indexes the list directly.
                fragments.add(PatientListByVolunteerFragment.newInstance(t.info))
                fragments.add(NotifyListByVolunteerFragment.newInstance(t.info))
                rgBtn_volunteer.check(R.id.rbPatient_volunteer)
            } else {
                toast(t.error)
                onBackPressed()
            }
        }
    }

    override fun initData(icicle: Bundle?) {
        setContentView(R.layout.activity_volunteer)
        tvTitle.text = "疫情观察"
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
        rgBtn_volunteer.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbPatient_volunteer -> {
                    position = 0
                }
                R.id.rbDayInfo_volunteer -> {
                    position = 1
                }
            }

            switchFragment()
        }
    }

    /**
     * Switch fragment.
     */
    private fun switchFragment() {
        // On the first call, currentIndex is 1 and position is 0. So fragments[1] is hidden, and
        // fragments[0] is added to flContent__volunteer and then shown. Later switches only hide
        // and show.
        if (currentIndex != position) {
            val ft = supportFragmentManager.beginTransaction()
            ft.hide(fragments[currentIndex])
            if (!fragments[position].isAdded) {
                ft.add(R.id.flContent__volunteer, fragments[position])
            }
            ft.show(fragments[position]).commit()
        }
        currentIndex = position
    }
}

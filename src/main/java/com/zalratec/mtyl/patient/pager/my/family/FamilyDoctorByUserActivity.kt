/*
 * Shows two fragments built for the same service type from the intent: index 0 lists the doctors
 * and index 1 their messages. The type also picks the title, 1 for the family doctor and anything
 * else for the private one. A radio group sets position, and switchFragment hides the fragment at
 * lastPosition and shows the one at position. It adds a fragment to the container only on its
 * first showing, so a hidden fragment keeps its state.
 */
package com.zalratec.mtyl.patient.pager.my.family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uverify.OneKeyLoginActivity
import kotlinx.android.synthetic.main.activity_family_doctor_by_user.*

/**
 * The patient's side of a signed family or private doctor service: the doctors the user has (0)
 * and the messages they pushed (1). Type 1 is the family doctor, any other value the private one.
 */
class FamilyDoctorByUserActivity : BaseSwipeActivity() {
    // Indexed by position and lastPosition; entries are added in requestRuntimePermissions.
    private val fragments: ArrayList<Fragment> = ArrayList()
    private var position = 0
    private var lastPosition = 0

    companion object {
        private var typeKey = "type"

        fun start(context: Context, type: Int) {
            val intent = Intent(context, FamilyDoctorByUserActivity::class.java)
            intent.putExtra(typeKey, type)
            context.startActivity(intent)
        }

        /**
         * With checkLogin a guest is sent to the login page instead.
         */
        fun startWithLoginCheck(context: Context, type: Int, checkLogin: Boolean) {
            // With checkLogin false the screen opens even for a guest.
            if (checkLogin && !AppHelper.isLoggedIn()) {
                context.startActivity(Intent(context, OneKeyLoginActivity::class.java))
            } else {
                start(context, type)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_family_doctor_by_user)
    }

    override fun requestRuntimePermissions() {
        // A missing extra reads as 0, which shows the private doctor title.
        val type: Int = intent.getIntExtra(typeKey, 0)
        tvTitle.setText(if (type == 1) R.string.family_doctor else R.string.family_doctor_private)
        fragments.add(FamilyDoctorFragment.newInstance(type))
        fragments.add(FamilyDoctorMessageFragment.newInstance(type))
        // Only the doctor list is placed here, with replace; the message fragment is added on its
        // first selection.
        supportFragmentManager.beginTransaction().replace(R.id.flFamilyDoctor_user, fragments[0]).commit()
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
        rgFamilyDoctor_user.setOnCheckedChangeListener { _, checkedId ->
            position = if (checkedId == R.id.rbMessage_familyDoctor) 1 else 0
            switchFragment()
        }
        // Any callback this causes sets position 0, equal to lastPosition, so switchFragment runs
        // no transaction.
        rgFamilyDoctor_user.check(R.id.rbDoctor_familyDoctor)
    }

    private fun switchFragment() {
        // Reselecting the current tab does nothing. Example: the first move to messages hides 0,
        // adds 1 and shows it; moving back only hides 1 and shows 0.
        if (lastPosition != position) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(fragments[lastPosition])
            if (!fragments[position].isAdded) {
                transaction.add(R.id.flFamilyDoctor_user, fragments[position])
            }
            transaction.show(fragments[position]).commit()
        }
        lastPosition = position
    }
}

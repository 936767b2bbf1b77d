/*
 * Hosts three fragments in one container and switches between them from a radio group. All three
 * get the same type value, which also picks the title. Fragments are hidden and shown rather than
 * replaced, so each keeps its state. The first transaction shows fragments[0] with fragments[1]
 * added but hidden, and fragments[2] is added only on its first selection.
 */
package com.zalratec.mtyl.doctor.ui.family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import kotlinx.android.synthetic.main.activity_family_doctor_by_doctor.*

class FamilyDoctorByDoctorActivity : BaseSwipeActivity() {
    // List order must match the positions 0, 1, 2 set for the three radio buttons.
    private val fragments: ArrayList<Fragment> = ArrayList()
    private var position = 0
    // Index of the fragment currently shown. It starts at 0 to match the fragment shown by the
    // first transaction.
    private var lastPosition = 0

    companion object {
        private var typeKey = "type"
        fun getTypeKey(): String {
            return typeKey
        }

        fun start(context: Context, type: Int) {
            val intent = Intent(context, FamilyDoctorByDoctorActivity::class.java)
            intent.putExtra(getTypeKey(), type)
            context.startActivity(intent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_family_doctor_by_doctor)
    }

    override fun requestRuntimePermissions() {
        // 1 selects the family_doctor title. Any other value, including the default 0 when the
        // extra is absent, selects the private title.
        val type: Int = intent.getIntExtra(typeKey, 0)
        if (type == 1) {
            tvTitle.setText(R.string.family_doctor)
        } else {
            tvTitle.setText(R.string.family_doctor_private)
        }

        var formFragment: FamilyDoctorFormFragment = FamilyDoctorFormFragment.newInstance(type)
        var managementFragment: ManagementFragment = ManagementFragment.newInstance(type)
        var msgFragment: FamilyDoctorMessageFragment2 = FamilyDoctorMessageFragment2.newInstance(type)

        fragments.add(formFragment)
        fragments.add(managementFragment)
        fragments.add(msgFragment)

        // replace clears anything already in the container before the first two fragments are
        // attached.
        supportFragmentManager.beginTransaction().replace(R.id.flFamilyDoctor_doctor, fragments[0])
            .add(R.id.flFamilyDoctor_doctor, fragments[1]).hide(fragments[1]).show(fragments[0])
            .commit()
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
        rgFamilyDoctor_doctor.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbTJ_familyDoctor -> {
                    position = 0
                }
                R.id.rbGL_familyDoctor -> {
                    position = 1
                }
                R.id.rbTS_familyDoctor -> {
                    position = 2
                }
            }
            switchFragment()
        }
        // Selects the first tab. Position 0 equals lastPosition, so switchFragment commits no
        // transaction here.
        rgFamilyDoctor_doctor.check(R.id.rbTJ_familyDoctor)
    }

    private fun switchFragment() {
        // Example: moving from 0 to 2 hides fragments[0], adds fragments[2] on the first visit,
        // shows it, then sets lastPosition to 2.
        if (lastPosition != position) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(fragments[lastPosition])
            // Without the isAdded check, a second visit would try to add the same fragment again.
            if (!fragments[position].isAdded) {
                transaction.add(R.id.flFamilyDoctor_doctor, fragments[position])
            }
            transaction.show(fragments[position]).commit()
        }
        lastPosition = position
    }
}

/*
 * Hosts two performance fragments in one container and switches between them with a radio group,
 * hiding the previous fragment instead of removing it. The type extra in the launch Intent picks
 * the starting tab and title: the quality type checks the first tab and the efficiency type the
 * second. fragments must hold both entries before any tab is checked, because switchFragment
 * indexes that list by position.
 */
package com.zalratec.mtyl.mvvm.doctor.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.mvvm.doctor.ui.home.fragment.PerformanceFragmentFactory
import kotlinx.android.synthetic.main.activity_hospital_performance.*

/**
 * 公立医院绩效考核指标统计
 */
class HospitalPerformanceActivity : BaseSwipeActivity() {


    companion object {
        /**
         * The key and the two type codes are reached through the getters below; the codes are 1
         * for quality and 2 for efficiency.
         */
        private var typeKey = "type"
        private var qualityType = 1
        private var efficiencyType = 2

        fun getTypeKey(): String {
            return typeKey
        }

        fun getQualityType(): Int {
            return qualityType
        }

        fun getEfficiencyType(): Int {
            return efficiencyType
        }

        /**
         * type is stored under typeKey and compared against the type codes in initListener.
         */
        fun start(context: Context, type: Int) {
            val mIntent = Intent(context, HospitalPerformanceActivity::class.java)
            mIntent.putExtra(getTypeKey(),type)
            context.startActivity(mIntent)
        }
    }
    // position is the selected tab, and lastPosition is the index of the fragment currently shown.
    private var position = 0
    private var lastPosition = 0
    var fragments = ArrayList<Fragment>()


    override fun requestRuntimePermissions() {
        // Index 0 gets factory type 1 and index 1 gets type 2, matching the radio button order.
        fragments.add(PerformanceFragmentFactory.create(1))
        fragments.add(PerformanceFragmentFactory.create(2))


    }
    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hospital_performance)

        tvTitle.text = "公立医院考核指标统计"

    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }
        // Maps the checked button to a fragment index and then switches to it.
        rgBtn_hospitalPerformance.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb1_hospitalPerformance -> {
                    position = 0
                }
                R.id.rb2_hospitalPerformance -> {
                    position = 1
                }
            }
            switchFragment()
        }

        // lastPosition is set to the other tab so that checking the button below triggers a switch
        if(intent.getIntExtra(getTypeKey(),0) == getQualityType()){
            tvTitle.text = "医疗质量分析"

            lastPosition = 1
            rgBtn_hospitalPerformance.check(R.id.rb1_hospitalPerformance)

        }

        // A type that matches neither code, including the default 0 when the extra is missing,
        // checks no button, so no fragment is added.
        if(intent.getIntExtra(getTypeKey(),0) == getEfficiencyType()){
            tvTitle.text = "运营效率分析"

            lastPosition = 0
            rgBtn_hospitalPerformance.check(R.id.rb2_hospitalPerformance)

        }



    }



    private fun switchFragment() {
        // A repeat selection of the shown tab does nothing.
        if (lastPosition != position) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(fragments[lastPosition])
            // The fragment is added only the first time, so later switches reuse the existing
            // instance.
            if (!fragments[position].isAdded) {
                transaction.add(R.id.flContent_hospitalPerformance, fragments[position])
            }
            transaction.show(fragments[position]).commit()
        }
        // Records which fragment is now shown, for the next switch.
        lastPosition = position
    }

}

/*
 * Home-page module with six image tiles. Each tile opens its own screen. newInstance builds the
 * fragment with an empty argument bundle, and createView inflates the tile layout. initData then
 * finds each tile in that inflated view and attaches a click listener that starts an activity.
 * Because it uses requireView(), initData has to run after createView has produced the view. No
 * runtime permissions are requested.
 */
package com.zalratec.mtyl.patient.pager.home.module

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.ui.advertisement.dynamics.Advertisement5Activity
import com.zalratec.mtyl.common.ui.advertisement.medical.info.Advertisement3Activity

/**
 *  辅助模块
 */
class AuxiliaryFragment : BaseUiFragment() {

    companion object {
        /**
         * The bundle stays empty; this fragment reads no arguments back.
         */
        fun newInstance(): AuxiliaryFragment {
            val args = Bundle()
            val fragment = AuxiliaryFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createView(savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the caller decides where the returned view is attached.
        return View.inflate(mContext, R.layout.layout_auxiliary, null)
    }

    /**
     * Left empty because no tile needs a runtime permission.
     */
    override fun requestRuntimePermissions() {
    }


    /**
     * requireView() throws if the view is not created yet, so this must run after createView.
     */
    override fun initData() {
        requireView().findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.appCompatImageView).setOnClickListener {
            // The first four targets are used without imports, so they resolve to classes in this
            // package.
            val intent = Intent(mContext, FamousDoctorActivity::class.java)
            startActivity(intent)
        }
        requireView().findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.appCompatImageView2).setOnClickListener {
            val intent = Intent(mContext, MedicalSkillsActivity::class.java)
            startActivity(intent)
        }
        requireView().findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.appCompatImageView3).setOnClickListener {
            val intent = Intent(mContext, PatientRecommendActivity::class.java)
            startActivity(intent)
        }
        requireView().findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.appCompatImageView4).setOnClickListener {
            val intent = Intent(mContext, DrugNewActivity::class.java)
            startActivity(intent)
        }
        requireView().findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.appCompatImageView5).setOnClickListener {
            // The last two tiles open activities from the common advertisement package.
            val intent = Intent(mContext, Advertisement3Activity::class.java)
            startActivity(intent)
        }
        requireView().findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.appCompatImageView6).setOnClickListener {
            val intent = Intent(mContext, Advertisement5Activity::class.java)
            startActivity(intent)
        }
    }
}

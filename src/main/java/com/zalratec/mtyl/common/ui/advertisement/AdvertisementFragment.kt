/*
 * Shows an advertisement layout of six images and turns each image into a link that starts a
 * different activity. createView inflates the layout, and initData then looks the images up in
 * that inflated view, so initData depends on the view already existing.
 */
package com.zalratec.mtyl.common.ui.advertisement

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.ui.advertisement.dynamics.Advertisement5Activity
import com.zalratec.mtyl.common.ui.advertisement.medical.info.Advertisement3Activity
import com.zalratec.mtyl.common.ui.advertisement.nofity.Advertisement6Activity
import com.zalratec.mtyl.patient.pager.home.module.FamousDoctorActivity
import com.zalratec.mtyl.patient.pager.home.module.MedicalSkillsActivity

class AdvertisementFragment : BaseUiFragment() {

    /**
     * Inflates with no parent view; the returned root is the whole content the fragment shows.
     */
    override fun createView(savedInstanceState: Bundle?): View {
        return View.inflate(context, R.layout.layout_advertisement2, null)
    }

    /**
     * Each listener builds an explicit Intent with no extras, so the target activities receive no
     * data from this screen. requireView throws IllegalStateException if this runs before the view
     * is created or after it is destroyed.
     */
    override fun initData() {
        val ivDoctor = requireView().findViewById<AppCompatImageView>(R.id.appCompatImageView)
        val appCompatImageView2 = requireView().findViewById<AppCompatImageView>(R.id.appCompatImageView2)
        val appCompatImageView3 = requireView().findViewById<AppCompatImageView>(R.id.appCompatImageView3)
        val appCompatImageView4 = requireView().findViewById<AppCompatImageView>(R.id.appCompatImageView4)
        val appCompatImageView5 = requireView().findViewById<AppCompatImageView>(R.id.appCompatImageView5)
        val appCompatImageView6 = requireView().findViewById<AppCompatImageView>(R.id.appCompatImageView6)
        ivDoctor.setOnClickListener {
            startActivity(Intent(context, FamousDoctorActivity::class.java))
        }
        appCompatImageView2.setOnClickListener {
            startActivity(Intent(context, MedicalSkillsActivity::class.java))
        }
        appCompatImageView3.setOnClickListener {
            startActivity(Intent(context, Advertisement3Activity::class.java))
        }
        appCompatImageView4.setOnClickListener {
            startActivity(Intent(context, Advertisement4Activity::class.java))
        }
        appCompatImageView5.setOnClickListener {
            startActivity(Intent(context, Advertisement5Activity::class.java))
        }
        appCompatImageView6.setOnClickListener {
            startActivity(Intent(context, Advertisement6Activity::class.java))
        }
    }

    override fun requestRuntimePermissions() {
    }

    companion object{
        /**
         * Attaches an empty arguments bundle, so the fragment starts with arguments set but
         * carrying no keys.
         */
        fun newInstance(): AdvertisementFragment{
            val fragment = AdvertisementFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}

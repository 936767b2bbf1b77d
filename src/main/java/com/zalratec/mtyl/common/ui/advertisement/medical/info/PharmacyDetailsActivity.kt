/*
 * Shows one pharmacy that arrives as a serialized PharmacyBean. initData sets the layout, then
 * requestRuntimePermissions fills the title, image, name, introduction, phone and city/county
 * views from the bean. contactPharmacy opens the phone dialer with the stored number.
 */
package com.zalratec.mtyl.common.ui.advertisement.medical.info

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.PharmacyBean
import com.zalratec.mtyl.common.uitls.ImageLoader

import kotlinx.android.synthetic.main.activity_pharmacy_details.*

class PharmacyDetailsActivity : BaseSwipeActivity() {


    // Set in requestRuntimePermissions. contactPharmacy also reads it, so a call before that point
    // throws UninitializedPropertyAccessException.
    private lateinit var infoEntity: PharmacyBean

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_pharmacy_details)

    }

    override fun requestRuntimePermissions() {
        // Requires a "data" extra holding a PharmacyBean; a missing or different extra makes this
        // cast throw. Reading it here assumes the base class calls this after initData has set
        // the layout.
        infoEntity = intent.getSerializableExtra("data") as PharmacyBean
        tvTitle.text=infoEntity.name
        ImageLoader.loadImage(context,ivImage_PharmacyDetailsActivity,infoEntity.image,R.drawable.bg_home_hospital_loading)
        tvName_PharmacyDetailsActivity.text=infoEntity.name
        // Two tab characters indent the first line of the introduction.
        tvIntroduction_PharmacyDetailsActivity.text="\t\t"+infoEntity.introduction
        tvTelephone_PharmacyDetailsActivity.text=infoEntity.telephone
        // City and county names are joined with two spaces, so a null part shows as the text
        // "null".
        tvAddress_PharmacyDetailsActivity.text=infoEntity.city_name+"  "+infoEntity.county_name
    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }
    }

    // The single View parameter matches the signature of a layout onClick handler. ACTION_DIAL
    // only pre-fills the dialer with the tel: URI and does not place the call.
    fun contactPharmacy(view: View){
        var intent =  Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:${infoEntity.telephone}"));
        startActivity(intent);
    }

}

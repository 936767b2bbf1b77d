/*
 * Shows a navigation image for the selected hospital. Once permission handling starts, it fetches
 * the same base contact info that the contact page uses and hands it to NavigationObserver on the
 * main thread. The observer takes the value of the first navigation entry and has Glide load it as
 * a bitmap into a custom target, which puts the bitmap into pvHospitalNavigation. An empty
 * navigation list gives a toast instead.
 */
package com.zalratec.mtyl.patient.pager.home

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.bean.HospitalBaseContactInfoBean
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_hospital_navigation.*

/**
 * 医院导航
 */
class HospitalNavigationActivity : BaseSwipeActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hospital_navigation)
        tvTitle.setText(R.string.hospital_navigation)
    }

    // As on the contact page, the request starts from the permission hook rather than from
    // initData.
    override fun requestRuntimePermissions() {
        showLoading()
        ApiClient.getInstance().apiService.getHospitalBaseContactInfo(UserSession.getInstance().selectedHospital.hospital_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NavigationObserver())
    }

    inner class NavigationObserver : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {
        internal inner class NavigationImageTarget(view: View) : ImageLoader.ViewBackgroundTarget(view) {
            /**
             * After the parent target's own handling, the same bitmap is also set as the image of
             * pvHospitalNavigation.
             */
            override fun onBitmapReady(bitmap: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
                super.onBitmapReady(bitmap, glideAnimation)
                pvHospitalNavigation.setImageBitmap(bitmap)
            }
        }


        @SuppressLint("SetTextI18n")
        override fun handleResult(responseDataBaseBean: ResponseDataBaseBean<*>?) {
            super.handleResult(responseDataBaseBean)
            // Only the first navigation entry is used, and its value goes to Glide as the image
            // source.
            if ((responseDataBaseBean!!.info as HospitalBaseContactInfoBean).HSP_NAVIGATE!!.isNotEmpty()) {
                Glide
                        .with(mContext)
                        .load((responseDataBaseBean.info as HospitalBaseContactInfoBean).HSP_NAVIGATE!![0].value)
                        .asBitmap()
                        .format(DecodeFormat.PREFER_ARGB_8888)// 设置 Bitmap 的解码格式
                        .placeholder(R.drawable.case_picture_loading)
                        .error(R.drawable.case_picture_load_fail)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存该资源的所有尺寸，包括原始图像和转换后的图像
                        .into(NavigationImageTarget(pvHospitalNavigation) as com.bumptech.glide.request.target.Target<Bitmap>)
            } else {
                DisplayUtils.showCenteredShortToast(mContext, "医院未提交数据")
            }
        }

    }

    override fun initListener() {
        // The back control behaves like the system back action.
        allBack.setOnClickListener { onBackPressed() }
    }
}

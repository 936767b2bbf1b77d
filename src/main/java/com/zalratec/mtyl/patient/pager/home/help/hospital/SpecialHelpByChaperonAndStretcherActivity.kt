/*
 * Shows the stretcher and chaperon help page for the currently selected hospital. It has no form,
 * only the phone number passed at launch and an image fetched from the server.
 * requestRuntimePermissions fills in the number and then requests the hospital's info for the
 * "SPECIAL_HELP" and "ACCOMPANY_DETAILS_IMAGE" keys, using the hospital id from the session.
 * HospitalImageObserver receives the response on the main thread, takes the first entry's value as
 * the image URL, and loads it with Glide into a zoomable view. The layout set in initData must
 * exist before either step touches a view.
 */
package com.zalratec.mtyl.patient.pager.home.help.hospital

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.HospitalSomeInfoBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_special_help_by_chaperon_and_stretcher.*
import uk.co.senab.photoview.PhotoViewAttacher

/**
 * 担架陪护
 *
 */
class SpecialHelpByChaperonAndStretcherActivity : BaseSwipeActivity() {
    override fun initData(savedInstanceState: Bundle?) {
        // Set first, so the synthetic references used in the later callbacks resolve to views in
        // this layout.
        setContentView(R.layout.activity_special_help_by_chaperon_and_stretcher)
        tvTitle.setText(R.string.proxy_peihu_danjia)
    }

    override fun requestRuntimePermissions() {
        // Same key that start() writes; an empty number skips showing the phone line, but the
        // image request below still runs.
        val tell = intent.getStringExtra(tellKey)
        if (tell.isNotEmpty()) {
            tvPhoneNumber_specialHelpByChaperonAndStretcher.visibility = View.VISIBLE
            tvPhoneNumber_specialHelpByChaperonAndStretcher.text = "您可直接拨打我院陪护电话：$tell"
        }

        //获取陪护担架的图片
        RetrofitManager
                .getInstance()
                .apiService
                .getHospitalSomeInfo(UserSession.getInstance().selectedHospital.hospital_id, "SPECIAL_HELP", "ACCOMPANY_DETAILS_IMAGE")
                .subscribeOn(Schedulers.io())                                      //子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HospitalImageObserver())
    }

    /**
     * The back button is the only listener, since this screen only displays information.
     */
    override fun initListener() {
        //返回
        allBack.setOnClickListener { onBackPressed() }
    }

    /**
     * 医院格外的关键字信息
     */
    inner class HospitalImageObserver : ResponseObserver<ResponseDataBaseBean<*>>() {
        /**
         * Every response goes through handleResult, which holds the success logic.
         */
        override fun onNext(httpResult: ResponseDataBaseBean<*>) {
            handleResult(httpResult)
        }

        override fun handleResult(httpResult: ResponseDataBaseBean<*>) {
            // Base handling runs before the result code is checked.
            super.handleResult(httpResult)
            // The URL is the first entry's value when the list is non-empty and that value is
            // non-blank; an empty list, or a first entry whose value is blank, gives an empty URL,
            // and later entries are never read.
            if (httpResult.result == 200) {
                //刷新UI
                val url = if ((httpResult.info as ArrayList<HospitalSomeInfoBean>).isNotEmpty() && !TextUtils.isEmpty((httpResult.info as ArrayList<HospitalSomeInfoBean>)[0].value)) {
                    //获取Url成功
                    (httpResult.info as ArrayList<HospitalSomeInfoBean>)[0].value
                } else {
                    ""
                }
                //显示图片
                val mAttacher = PhotoViewAttacher(image_specialHelpByChaperonAndStretcher)
                // The placeholder shows while the image loads, and the fail drawable shows if the
                // load does not succeed.
                Glide.with(mContext)
                        .load(url)
                        .crossFade()
                        .placeholder(R.drawable.case_picture_loading)
                        .error(R.drawable.case_picture_load_fail)
                        .into(object : GlideDrawableImageViewTarget(image_specialHelpByChaperonAndStretcher) {
                            // The custom target keeps the default behaviour of setting the
                            // drawable and adds a zoom refresh once the image arrives.
                            override fun onResourceReady(resource: GlideDrawable?, animation: GlideAnimation<in GlideDrawable>?) {
                                super.onResourceReady(resource, animation)
                                // This comes after super.onResourceReady, which puts the drawable
                                // in the view, so update measures the loaded image and not the
                                // placeholder.
                                mAttacher.update()
                            }
                        })
                // The attacher is created before the load; update() runs again once the image is ready
                // so the zoom bounds match the loaded image.
                mAttacher.update()
            }
        }
    }



    /**
     * Launcher
     */
    companion object {
        /**
         * Shared by start() and requestRuntimePermissions so the written extra is the one read
         * back.
         */
        private val tellKey = "tell"
        fun getTellKey(): String {
            return tellKey
        }

        /**
         * Entry point; tell is the phone number shown on the page, and the hospital comes from the
         * session, not from the intent.
         */
        fun start(context: Context, tell: String) {
            val intent = Intent(context, SpecialHelpByChaperonAndStretcherActivity::class.java)
            intent.putExtra(getTellKey(), tell)
            context.startActivity(intent)
        }
    }
}
